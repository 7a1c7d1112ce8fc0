/*
 * Shows one tab of investment news as a pull-to-refresh list. The tab index given to the
 * constructor picks which type is requested, the shared execute callback turns each answer into a
 * new adapter, and pulling down runs initData again to fetch fresh rows. Tapping a row stores two
 * of its values in preferences and opens the detail screen on its url.
 */
package gugu.com.dingzengbao.pager;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.activity.MessageDetailsActivity;
import gugu.com.dingzengbao.adapter.MyInvestMessageAdapter;
import gugu.com.dingzengbao.base.MenuDetailBasePager;
import gugu.com.dingzengbao.ben.InvestMessageBen;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 投资资讯
 */
public class InvestMessagePager extends MenuDetailBasePager {
    private PullToRefreshListView listview;
    /**
     * Rows of the latest answer; the item click indexes into this list.
     */
    private List<InvestMessageBen.ListBean> list;
    MyInvestMessageAdapter myInvestMessageAdapter;
    private ImageView tv_meitu;
    /**
     * Tab index from the constructor; initData uses it to pick the request type, and it is passed
     * on to the adapter.
     */
    private int position;
    /**
     * Both tabs share this callback. An error only shows a toast and stops the refresh indicator,
     * keeping the current rows. Each successful answer builds a new adapter, so a refresh replaces
     * the rows rather than adding to them.
     */
    Callback execute = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
            Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
            listview.onRefreshComplete();
        }

        @Override
        public void onResponse(String response, int id) {
            Gson gson = new Gson();
            InvestMessageBen investMessageBen = gson.fromJson(response, InvestMessageBen.class);
            list = investMessageBen.getList();
            if (list != null) {
                myInvestMessageAdapter = new MyInvestMessageAdapter(mActivity, list, position);
                listview.setAdapter(myInvestMessageAdapter);

                myInvestMessageAdapter.notifyDataSetChanged();
                listview.onRefreshComplete();
                tv_meitu.setVisibility(View.GONE);
            } else {
                // No list: the old rows go, so no tap can reach them.
                listview.setAdapter(null);
                listview.onRefreshComplete();
                tv_meitu.setVisibility(View.VISIBLE);
            }
        }
    };


    public InvestMessagePager(Activity mActivity, int position) {
        super(mActivity);
        this.position = position;

    }

    /**
     * 初始化视图
     */
    @Override
    protected View initView() {

        View view = View.inflate(mActivity, R.layout.tab_detail_pager, null);
        tv_meitu = (ImageView) view.findViewById(R.id.tv_meitu);
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        listview.setOnItemClickListener(new MyOnItemClickListener());
        listview.setOnRefreshListener(new MyOnRefreshListener());//刷新数据
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Index 0 requests type "0" and index 1 requests type "1"; any other index sends no
        // request at all.
        if (position == 0) {
            Map<String, String> map = new HashMap<>();
            map.put("faceid", "017");
            map.put("type", "0");
            OkHttpUtils.post().url(UrlUtils.MAJORURL)
                    .params(map)
                    .build()
                    .execute(execute);
        } else if (position == 1) {
            Map<String, String> map = new HashMap<>();
            map.put("faceid", "017");
            map.put("type", "1");
            OkHttpUtils.post().url(UrlUtils.MAJORURL)
                    .params(map)
                    .build()
                    .execute(execute);
        }

    }

    /**
     * 刷新事件
     */
    private class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            // 显示最后更新的时间
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + label);
            // 加载最新数据
            initData();
        }

    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!Utils.isFastClick()) {
                // This position parameter hides the tab-index field and also counts the header row
                // the pull-to-refresh list puts above the data. Hence the minus one: tapping the
                // first data row gives position 1 and reads list.get(0).
                Utils.putString(mActivity, "fenxiang", list.get(position - 1).getImg());
                Utils.putString(mActivity, "fenxiang2", list.get(position - 1).getTotal());
                Intent intent = new Intent(mActivity, MessageDetailsActivity.class);
                intent.putExtra("url", list.get(position - 1).getUrl());
                mActivity.startActivity(intent);
            }

        }
    }

}
