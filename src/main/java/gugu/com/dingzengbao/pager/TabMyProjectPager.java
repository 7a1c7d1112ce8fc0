/*
 * Shows one of two project tabs in a pull-to-refresh list, chosen by the position given to the
 * constructor. initData posts to UrlUtils.MAJORURL with the stored user id, type 0 and faceid 015
 * or 016 depending on the tab. The shared callback parses the reply with Gson into MyProjectBen or
 * MyProjectBen2, attaches a new MyProjectAdapter and ends any refresh. A pull to refresh repeats
 * the same request. A row click copies the clicked entry's fields into extras and opens
 * TotalDetailActivity, using the same keys for both tabs.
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
import gugu.com.dingzengbao.activity.TotalDetailActivity;
import gugu.com.dingzengbao.adapter.MyProjectAdapter;
import gugu.com.dingzengbao.base.MenuDetailBasePager;
import gugu.com.dingzengbao.ben.MyProjectBen;
import gugu.com.dingzengbao.ben.MyProjectBen2;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TabMyProjectPager extends MenuDetailBasePager {

    private PullToRefreshListView listview;
    private List<MyProjectBen.ListBean> list;
    private MyProjectAdapter myProjectAdapter;
    private MyProjectBen myProjectBen;
    private MyProjectBen2 myProjectBen2;
    /**
     * Tab-1 entries; null when the reply has none.
     */
    private List<MyProjectBen2.ListBean> list2;
    private ImageView tv_meitu;
    /**
     * Tab index; only 0 and 1 send a request, and it also picks the bean type in the callback and
     * in onItemClick.
     */
    private int position;
    public TabMyProjectPager(Activity activity, int position) {
        super(activity);
        this.position = position;
    }
    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.tab_detail_pager, null);
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        tv_meitu = (ImageView) view.findViewById(R.id.tv_meitu);
        listview.setOnItemClickListener(new MyOnItemClickListener());
        listview.setOnRefreshListener(new MyOnRefreshListener());
        return view;
    }
    @Override
    public void initData() {
        super.initData();
        // Both tabs send type 0; only the faceid differs.
        if (position == 0) {
            Map<String, String> map = new HashMap<>();
            map.put("faceid", "015");
            map.put("user_id", Utils.getString(mActivity, "user_id"));//用户id
            map.put("type", "0");
            OkHttpUtils.post()
                    .url(UrlUtils.MAJORURL)
                    .params(map)
                    .build()
                    .execute(callback);
        } else if (position == 1) {
            Map<String, String> map = new HashMap<>();
            map.put("faceid", "016");
            map.put("user_id", Utils.getString(mActivity, "user_id"));//用户id
            map.put("type", "0");
            OkHttpUtils.post()
                    .url(UrlUtils.MAJORURL)
                    .params(map)
                    .build()
                    .execute(callback);
        }
    }

    Callback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
            listview.onRefreshComplete();
        }

        @Override
        public void onResponse(String response, int id) {
            if (position == 0) {
                myProjectBen = new Gson().fromJson(response, MyProjectBen.class);
                list = myProjectBen.getList();//项目数据
                // The adapter is built before the null check and attached in both branches, so a
                // null list still reaches the adapter while the empty image is shown.
                myProjectAdapter = new MyProjectAdapter(mActivity, list, position);
                if (list != null) {
                    tv_meitu.setVisibility(View.GONE);
                    listview.setAdapter(myProjectAdapter);
                    myProjectAdapter.notifyDataSetChanged();
                    listview.onRefreshComplete();
                } else {
                    myProjectAdapter.notifyDataSetChanged();
                    listview.setAdapter(myProjectAdapter);
                    listview.onRefreshComplete();
                    tv_meitu.setVisibility(View.VISIBLE);
                }
            } else if (position == 1) {
                myProjectBen2 = new Gson().fromJson(response, MyProjectBen2.class);
                list2 = myProjectBen2.getList();//项目数据
                // The extra string argument calls the four-argument constructor, which is distinct
                // from the one used for tab 0; the tab index is still passed as position.
                myProjectAdapter = new MyProjectAdapter(mActivity, list2, position, "");
                if (list2 != null) {
                    tv_meitu.setVisibility(View.GONE);
                    listview.setAdapter(myProjectAdapter);
                    myProjectAdapter.notifyDataSetChanged();
                    listview.onRefreshComplete();
                } else {
                    myProjectAdapter.notifyDataSetChanged();
                    listview.setAdapter(myProjectAdapter);
                    listview.onRefreshComplete();
                    tv_meitu.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    // 刷新监听
    private class MyOnRefreshListener implements
            PullToRefreshBase.OnRefreshListener<ListView> {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // 更新显示最后刷新时间
            String label = DateUtils.formatDateTime(mActivity,
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + label);
            // Re-sends the tab's request; the callback calls onRefreshComplete on success and on
            // error.
            initData();
        }
    }

    // 点击监听
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Defaults stay empty for fields a tab does not supply. Tab 1 sends no update_time or
            // assets, and any other tab value sends every field empty.
            String id1 = "";
            String audit_type = "";
            String status = "";
            String update_time = "";
            String invest_lot = "";
            String name = "";
            String term = "";
            String end_time = "";
            String assets = "";
            Intent intent = new Intent(mActivity, TotalDetailActivity.class);
            if (TabMyProjectPager.this.position == 0) {
                // position - 1 turns the clicked row, which starts at 1, into a list index.
                MyProjectBen.ListBean listBean = list.get(position - 1);
                id1 = listBean.getId();
                audit_type = listBean.getAudit_type();
                status = listBean.getStatus();
                update_time = listBean.getUpdate_time();
                invest_lot = listBean.getInvest_lot();
                name = listBean.getName();
                term = listBean.getTerm();
                end_time = listBean.getEnd_time();
                assets = listBean.getOwn_asset();
                // tag 1 marks a tab-0 entry; only this tab sends nick.
                intent.putExtra("tag", "1");
                intent.putExtra("nick", listBean.getNick());

            } else if (TabMyProjectPager.this.position == 1) {
                MyProjectBen2.ListBean listBean = list2.get(position - 1);
                // Tab-1 fields are placed under the tab-0 keys: project_id as id, attorn_status as
                // audit_type and attorn_lot as invest_lot. The detail screen therefore reads one
                // set of keys and tells the tabs apart by tag.
                id1 = listBean.getProject_id();
                audit_type = listBean.getAttorn_status();
                status = listBean.getStatus();
                invest_lot = listBean.getAttorn_lot();
                name = listBean.getName();
                term = listBean.getTerm();
                end_time = listBean.getEnd_time();
                intent.putExtra("tag", "2");
                intent.putExtra("attorn_price", listBean.getAttorn_price());
            }
            intent.putExtra("id",id1);//项目id
            intent.putExtra("audit_type",audit_type);//审核状态
            intent.putExtra("status",status);//状态
            intent.putExtra("update_time",update_time);//更新时间
            intent.putExtra("invest_lot",invest_lot);//项目金额
            intent.putExtra("name",name);//项目名
            intent.putExtra("term", term);//项目期限
            intent.putExtra("end_time",end_time);//项目到期时间
            intent.putExtra("assets",assets);//自身折合资产
            mActivity.startActivity(intent);
        }
    }
}
