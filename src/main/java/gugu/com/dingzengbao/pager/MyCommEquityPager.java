/*
 * One tab of a list screen whose request depends on the position fixed at construction. Position 0
 * sends a GET with faceid "033", and position 1 sends a POST with faceid "034". Both requests
 * carry the stored user_id and share one callback. The callback parses the reply into MyCommBen
 * and puts a MyCommAdapter on the ListView found in initView, so initView must run before any
 * response arrives.
 */
package gugu.com.dingzengbao.pager;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.adapter.MyCommAdapter;
import gugu.com.dingzengbao.base.MenuDetailBasePager;
import gugu.com.dingzengbao.ben.MyCommBen;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyCommEquityPager extends MenuDetailBasePager {
    private List<MyCommBen.ListBean> list;
    private MyCommBen myCommBen;
    private ListView listview;
    /**
     * Any value other than 0 or 1 makes initData send no request at all, leaving the list empty.
     */
    private int position;

    public MyCommEquityPager(Activity mActivity, int position) {
        super(mActivity);
        this.position = position;
    }

    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.tab_detail_pager, null);
        // The adapter is set on the ListView wrapped inside the PullToRefreshListView, which
        // getRefreshableView returns.
        listview = ((PullToRefreshListView) view.findViewById(R.id.listview)).getRefreshableView();
        return view;
    }

    @Override
    public void initData() {
        if (position == 0) {
            Map<String, String> map = new HashMap<>();
            map.put("faceid", "033");
            map.put("user_id", Utils.getString(mActivity, "user_id"));
            OkHttpUtils
                    .get()
                    .url(UrlUtils.MAJORURL)
                    .params(map)
                    .build()
                    .execute(callback);
        } else if (position == 1) {
            Map<String, String> map = new HashMap<>();
            map.put("faceid", "034");
            map.put("user_id", Utils.getString(mActivity, "user_id"));
            OkHttpUtils
                    .post()
                    .url(UrlUtils.MAJORURL)
                    .params(map)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * A field shared by both request branches; each successful response builds a new adapter over
     * the returned list.
     */
    Callback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            myCommBen = new Gson().fromJson(response, MyCommBen.class);
            list = myCommBen.getList();
            // If the list is null, no adapter is set, so an adapter from an earlier response stays
            // in place.
            if (list != null) {
                listview.setAdapter(new MyCommAdapter(mActivity, list));
            }
        }
    };
}
