/*
 * Shows one tab of a pull-to-refresh list whose rows come from a form POST to UrlUtils.MAJORURL
 * with faceid 110, the stored user_id and a type equal to the tab position. initData sends the
 * request, and the shared execute callback parses the reply with Gson and swaps in a new adapter.
 * Pulling down calls initData again. Tapping a row starts OtherZhuanrangActivity with that row's
 * fields as extras.
 */
package gugu.com.dingzengbao.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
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
import gugu.com.dingzengbao.activity.OtherZhuanrangActivity;
import gugu.com.dingzengbao.adapter.MyTabListViewAdapter;
import gugu.com.dingzengbao.base.MenuDetailBasePager;
import gugu.com.dingzengbao.ben.ZhuanXiangBen2;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TabDetailPager2 extends MenuDetailBasePager  {

    /**
     * Tab index given by the caller. It becomes the "type" parameter and is passed to the adapter.
     * Values other than 0, 1 and 2 make initData send nothing.
     */
    private int position;
    private PullToRefreshListView listview;
    private ZhuanXiangBen2 zhuanXiangBen;
    /**
     * Rows from the latest successful response. The click handler indexes into it, so it must
     * match what the adapter is showing.
     */
    private List<ZhuanXiangBen2.ListBean> list;
    /**
     * Placeholder image, shown only when a reply carries no list.
     */
    private ImageView tv_meitu;
    private MyTabListViewAdapter myTabListViewAdapter;

    public TabDetailPager2(Activity mActivity, int position) {
        super(mActivity);
       this.position = position;
    }

    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.tab_detail_pager, null);
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        tv_meitu = (ImageView) view.findViewById(R.id.tv_meitu);
        // The refresh listener is registered before any data arrives, so a pull works even on an
        // empty list.
        listview.setOnRefreshListener(new MyOnRefreshListener());

        listview.setOnItemClickListener(new MyOnItemClickListener());
        return view;

    }

    @Override
    public void initData() {
        super.initData();

        // The branches differ only in the type value, so tab 1 posts faceid=110, type=1 and
        // user_id. The order of puts does not matter in a HashMap.
        if (position == 0) {
            Map<String, String> map = new HashMap<>();
            map.put( "faceid", "110");
            map.put("user_id", Utils.getString(mActivity, "user_id"));
            map.put("type", "0");
            OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(execute);

        }else if ( position == 1) {
            Map<String, String> map = new HashMap<>();
            map.put( "faceid", "110");
            map.put( "type", "1");
            map.put("user_id", Utils.getString(mActivity, "user_id"));
            OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(execute);

        } else if (position == 2) {
            Map<String, String> map = new HashMap<>();
            map.put( "faceid", "110");
            map.put("user_id", Utils.getString(mActivity, "user_id"));
            map.put( "type", "2");
            OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(execute);

        }



    }


    /**
     * Shared by every branch of initData and by each refresh, so all of them run through the same
     * parse-and-display path.
     */
    Callback execute = new StringCallback() {
        // A failure keeps the current rows, says so and ends the refresh.
        @Override
        public void onError(Call call, Exception e, int id) {
            Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
            listview.onRefreshComplete();
        }

        @Override
        public void onResponse(String response, int id) {

            // Gson maps the body onto ZhuanXiangBen2, and its list becomes the new row source for
            // both the adapter and the click handler.
            zhuanXiangBen = new Gson().fromJson(response, ZhuanXiangBen2.class);
            list = zhuanXiangBen.getList();
            if (list != null) {
                // A fresh adapter is built for each reply instead of refilling the old one, so the
                // rows shown are exactly the latest list.
                myTabListViewAdapter = new MyTabListViewAdapter(mActivity, list, position);
                listview.setAdapter(myTabListViewAdapter);
                myTabListViewAdapter.notifyDataSetChanged();
                listview.onRefreshComplete();
                // An empty but non-null list still takes this branch and hides the placeholder.
                // Only a missing list shows it.
                tv_meitu.setVisibility(View.GONE);

            } else {
                listview.onRefreshComplete();
                tv_meitu.setVisibility(View.VISIBLE);
            }
        }
    };
    private class MyOnItemClickListener implements android.widget.AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Taps that Utils.isFastClick reports as too quick are ignored.
            if (!Utils.isFastClick()) {
                // position 0 is the pull-to-refresh header, so items start at 1
                Intent intent = new Intent(mActivity, OtherZhuanrangActivity.class);
                // TabDetailPager3 sends "y" under this same key.
                intent.putExtra("tag", "x");
                intent.putExtra("id", list.get(position - 1).getId());
                intent.putExtra("project_id", list.get(position - 1).getProject_id());
                intent.putExtra("attorn_price", list.get(position - 1).getAttorn_price());
                intent.putExtra("attorn_lot", list.get(position - 1).getAttorn_lot());
                intent.putExtra("term", list.get(position - 1).getTerm());
                // Sent as an empty string here, whereas TabDetailPager3 passes each row's own
                // type.
                intent.putExtra("type","");

                mActivity.startActivity(intent);

            }
        }
    }
    private class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

        @Override
        public void onRefresh(final PullToRefreshBase<ListView> refreshView) {

            // The current date and time in abbreviated form, shown as the last-updated label.
            String currentTime = DateUtils.formatDateTime(mActivity, System
                    .currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);


            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + currentTime);

            // Re-sends the same request for this tab. The callback then replaces the rows.
            initData();

            //刷新完成
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listview.onRefreshComplete();
                }
            }, 1000);


        }
    }

}
