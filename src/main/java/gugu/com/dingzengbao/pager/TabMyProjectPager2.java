/*
 * Shows one of two lists of the signed-in user's records in a pull-to-refresh list, chosen by the
 * tab position given at construction. initData sends the request for that tab, the shared callback
 * parses the reply into list and rebuilds the adapter, and pulling down calls initData again.
 * Tapping a row packs that row's fields into an Intent for CommenDetailActivity, with a tag and
 * extra fields that depend on the tab. The list field is shared by the callback and the click
 * listener, so clicks do nothing until a reply has set it.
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
import gugu.com.dingzengbao.activity.CommenDetailActivity;
import gugu.com.dingzengbao.adapter.MyCommAdapter;
import gugu.com.dingzengbao.base.MenuDetailBasePager;
import gugu.com.dingzengbao.ben.MyCommBen;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TabMyProjectPager2 extends MenuDetailBasePager {

    /**
     * Tab index from the constructor: 0 and 1 each pick a request and the extras sent on click,
     * and any other value makes initData send nothing.
     */
    private int position;
    /**
     * Rows of the last parsed reply; null before the first reply and after a reply without a list.
     */
    private List<MyCommBen.ListBean> list;
    private PullToRefreshListView listview;
    private MyCommBen myProjectBen;
    private MyCommAdapter myProjectAdapter;
    /**
     * Placeholder image, shown only when a reply carries no list.
     */
    private ImageView tv_meitu;

    public TabMyProjectPager2(Activity mActivity, int position) {
        super(mActivity);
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
        // Tab 0 fetches with GET and faceid 033, tab 1 with POST and faceid 034; both send the
        // stored user_id and share one callback.
        if (position == 0) {
            Map<String, String> map = new HashMap<>();
            map.put("faceid", "033");
            map.put("user_id", Utils.getString(mActivity, "user_id"));
            OkHttpUtils.get().url(UrlUtils.MAJORURL).params(map).build().execute(callback);
        } else if (position == 1) {
            Map<String, String> map = new HashMap<>();
            map.put("faceid", "034");
            map.put("user_id", Utils.getString(mActivity, "user_id"));
            OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(callback);
        }

    }

    /**
     * Both requests use this callback, and each reply replaces list and the adapter instead of
     * appending to them.
     */
    Callback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
            // Ends the pull-to-refresh animation so a failed refresh does not leave the header
            // spinning.
            listview.onRefreshComplete();
        }

        @Override
        public void onResponse(String response, int id) {
            myProjectBen = new Gson().fromJson(response, MyCommBen.class);
            list = myProjectBen.getList();

            // The adapter is built even when list is null, so the list view is always reset and
            // rows from an earlier reply are cleared.
            myProjectAdapter = new MyCommAdapter(mActivity, list,position);
            // A non-null but empty list still hides the placeholder; only a missing list shows it.
            if (list != null) {
                listview.setAdapter(myProjectAdapter);
                myProjectAdapter.notifyDataSetChanged();
                tv_meitu.setVisibility(View.GONE);
                listview.onRefreshComplete();
            } else {
                listview.setAdapter(myProjectAdapter);
                myProjectAdapter.notifyDataSetChanged();
                listview.onRefreshComplete();
                tv_meitu.setVisibility(View.VISIBLE);
            }
        }
    };

    private class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

       @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Formats the current time as abbreviated date and time for the header's last-refresh
            // label.
            String label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + label);

            // Do work to refresh the list here.
            initData();
        }
    }


    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Does nothing while no reply has supplied rows. Row position p reads element p - 1 of
            // list, so the first data row arrives as position 1.
            if (list != null) {
                //项目详情
                String itemid = "";
                //隐藏字段
                String project_status = list.get(position - 1).getProject_status();
                String status = list.get(position - 1).getStatus();
                String term = list.get(position - 1).getTerm();
                String name = list.get(position - 1).getName();
                String create_time = list.get(position - 1).getCreate_time();
                String invest_lot = list.get(position - 1).getInvest_lot();
                String investor = list.get(position - 1).getInvestor();
                String type = list.get(position - 1).getType();
                String end_time = list.get(position - 1).getEnd_time();
                String project_id = list.get(position - 1).getProject_id();
                Intent intent = new Intent(mActivity, CommenDetailActivity.class);
                // The parameter position shadows the field, so the tab is read through
                // TabMyProjectPager2.this. Tab 0 sends tag 1 with the row id as itemid plus nick;
                // tab 1 sends tag 2 with the row id as zhuan_id plus attorn_price, and leaves
                // itemid empty.
                if (TabMyProjectPager2.this.position == 0) {
                    intent.putExtra("tag", "1");
                    itemid = list.get(position - 1).getId();
                    String nick = list.get(position - 1).getNick();
                    intent.putExtra("nick", nick);
                } else if (TabMyProjectPager2.this.position == 1) {
                    intent.putExtra("tag", "2");
                    String zhuan_id = list.get(position - 1).getId();
                    String attorn_price = list.get(position - 1).getAttorn_price();
                    intent.putExtra("zhuan_id", zhuan_id);
                    intent.putExtra("attorn_price", attorn_price);
                }

                // These extras are sent for both tabs.
                intent.putExtra("itemid", itemid);
                intent.putExtra("type", type);
                intent.putExtra("end_time", end_time);
                intent.putExtra("investor", investor);
                intent.putExtra("project_id", project_id);
                intent.putExtra("project_status", project_status);
                intent.putExtra("invest_lot",invest_lot);
                intent.putExtra("status",status);
                intent.putExtra("term",term);
                intent.putExtra("name",name);
                intent.putExtra("create_time", create_time);

                mActivity.startActivity(intent);
            }
        }
    }

}
