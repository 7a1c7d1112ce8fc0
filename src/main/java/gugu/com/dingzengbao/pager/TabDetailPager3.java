/*
 * Shows one tab of a pull-to-refresh list filled from a form POST to UrlUtils.MAJORURL with faceid
 * 116, the stored user_id and a type equal to the tab position. The execute callback turns the
 * JSON reply into ZhuanYongBen rows and installs a MyTabListViewAdapter3 over them, or shows a
 * placeholder image when there is no list. Pulling down repeats initData. Tapping a row opens
 * OtherZhuanrangActivity with that row's fields.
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
import gugu.com.dingzengbao.adapter.MyTabListViewAdapter3;
import gugu.com.dingzengbao.base.MenuDetailBasePager;
import gugu.com.dingzengbao.ben.ZhuanYongBen;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TabDetailPager3 extends MenuDetailBasePager  {

    /**
     * Chosen tab, 0 to 2. It is both the "type" sent to the server and an argument to the adapter.
     * Any other value sends no request.
     */
    private int position;
    private ZhuanYongBen zhuanYongBen;
    private PullToRefreshListView listview;
    private ImageView tv_meitu;
    /**
     * Replaced with each reply and read by the click handler, so clicks always refer to the rows
     * currently displayed.
     */
    private List<ZhuanYongBen.ListBean> list;

    public TabDetailPager3(Activity mActivity, int position) {
        super(mActivity);
       this.position = position;
    }

    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.tab_detail_pager, null);
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        tv_meitu = (ImageView) view.findViewById(R.id.tv_meitu);
        // Click and refresh listeners are both set before returning, so the empty list already
        // reacts to a pull.
        listview.setOnItemClickListener(new MyOnItemClickListener());
        listview.setOnRefreshListener(new MyOnRefreshListener());


        return view;

    }

    @Override
    public void initData() {
        super.initData();
        // Read once per load and shared by whichever branch runs.
        String user_id = Utils.getString(mActivity, "user_id");
        // Example: position 2 posts faceid=116, type=2 and user_id. The three branches differ only
        // in type.
        if (position == 0) {

            Map<String, String> map = new HashMap<>();
            map.put( "faceid", "116");
            map.put( "type", "0");
            map.put("user_id", user_id);
            // The reply goes to the shared execute callback, which swaps in the new rows.
            OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(execute);

        }else if ( position == 1) {
            Map<String, String> map = new HashMap<>();
            map.put( "faceid", "116");
            map.put( "type", "1");
            map.put("user_id", user_id);
            OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(execute);

        } else if (position == 2) {

            Map<String, String> map = new HashMap<>();
            map.put( "faceid", "116");
            map.put( "type", "2");
            map.put("user_id", user_id);
            OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(execute);
        }



    }
    /**
     * Used by every request this pager sends, so initial load and refresh end in the same display
     * logic.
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
            // Gson maps the body onto ZhuanYongBen. Its list drives both the adapter and later
            // clicks.
            zhuanYongBen = new Gson().fromJson(response, ZhuanYongBen.class);
            list = zhuanYongBen.getList();
            if (list != null) {
                // A new adapter is created for each reply, so stale rows never mix with new ones.
                listview.setAdapter(new MyTabListViewAdapter3(mActivity, list, position));
                listview.onRefreshComplete();
                // Any non-null list hides the placeholder, even an empty one.
                tv_meitu.setVisibility(View.GONE);

            } else {
                // No list in the reply leaves the old adapter in place and shows the placeholder
                // image over it.
                listview.onRefreshComplete();
                tv_meitu.setVisibility(View.VISIBLE);
            }

        }
    };
    private class MyOnItemClickListener implements android.widget.AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Clicks that Utils.isFastClick flags as rapid repeats do nothing.
            if (!Utils.isFastClick()) {
                // position 0 is the pull-to-refresh header, so items start at 1
                Intent intent = new Intent(mActivity, OtherZhuanrangActivity.class);
                // TabDetailPager2 uses "x" under this key.
                intent.putExtra("tag", "y");
                intent.putExtra("id", list.get(position - 1).getId());
                intent.putExtra("project_id", list.get(position - 1).getProject_id());
                intent.putExtra("attorn_price", list.get(position - 1).getAttorn_price());
                // Sent under the "attorn_lot" key but taken from getInvest_lot, so the receiver
                // reads it by the same name TabDetailPager2 uses.
                intent.putExtra("attorn_lot", list.get(position - 1).getInvest_lot());
                intent.putExtra("term", list.get(position - 1).getTerm());
                // The row's own type is forwarded, unlike TabDetailPager2, which sends an empty
                // string.
                intent.putExtra("type", list.get(position - 1).getType());
                mActivity.startActivity(intent);

            }
        }
    }

    private class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

        @Override
        public void onRefresh(final PullToRefreshBase<ListView> refreshView) {

            // Abbreviated date and time, used as the last-refresh label text.
            String currentTime = DateUtils.formatDateTime(mActivity, System
                    .currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);


            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + currentTime);

            // Reloads the same tab. The reply replaces list and the adapter.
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
