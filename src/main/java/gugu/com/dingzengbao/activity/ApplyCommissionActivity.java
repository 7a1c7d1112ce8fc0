/*
 * Fetches the user's commissions filtered by status and hands them to ApplyCommAdapter, which gets
 * the same tag. The request runs once, from onCreate.
 */
package gugu.com.dingzengbao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.adapter.ApplyCommAdapter;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.ApplyCommBen;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 佣金申请: the user's commissions in the application state named by the "tag" extra ("0" not applied, "1" applying,
 * "2" applied), loaded with faceid 302.
 */
public class ApplyCommissionActivity extends BaseActivity {
    private ListView listview;
    private ImageView tv_meitu;
    /**
     * Sent as the status parameter and also passed to the adapter, so the request and the rows use
     * the same state; it is null when the extra is missing.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stair_team);
        changeTitleText("佣金申请");
        tag = getIntent().getStringExtra("tag");
        listview = (ListView) findViewById(R.id.listview);
        tv_meitu = (ImageView) findViewById(R.id.tv_meitu);
        initData();
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "302");
        map.put("user_id", Utils.getString(this, "user_id"));
        map.put("status", tag);
        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                ApplyCommBen applyCommBen = new Gson().fromJson(response, ApplyCommBen.class);
                // A reply with no list key parses to a null list and shows tv_meitu instead of
                // rows; an empty list still gets an adapter.
                if (applyCommBen.getList() != null) {
                    listview.setAdapter(new ApplyCommAdapter(mActivity, applyCommBen.getList(), tag));
                    tv_meitu.setVisibility(View.GONE);
                } else {
                    tv_meitu.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
