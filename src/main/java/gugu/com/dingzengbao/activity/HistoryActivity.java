/*
 * Shows the user's list of records, fetched from the server each time the screen becomes visible.
 * onResume calls getData, which posts faceid "128" with the stored user_id. callback then parses
 * the reply into HistoryBen, replaces listBeen, builds a new adapter and shows the empty-state
 * image when there are no rows. Tapping a row opens DeleteProject with that row's id. The id is
 * read from listBeen, so listBeen has to be the same list the adapter shows.
 */
package gugu.com.dingzengbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.adapter.HisttoryAdapter;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.HistoryBen;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HistoryActivity extends BaseActivity {
    private String TAG = "HistoryActivity";
    private ListView lv_history;
    private HisttoryAdapter histtoryAdapter;
    private HistoryBen historyBen;
    /**
     * Replaced by each server response. The item click listener indexes into it by position.
     */
    private List<HistoryBen.ListBean> listBeen = new ArrayList<>();
    private ImageView tv_meitu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_history_project);

        initView();

    }

    private void initView() {
        changeTitleText("记录");
        lv_history = (ListView) findViewById(R.id.lv_history);
        tv_meitu = (ImageView) findViewById(R.id.tv_meitu);
        lv_history.setOnItemClickListener(new MyItemClickListener());
    }

    /**
     * Fetching here rather than in onCreate refreshes the list each time the screen comes back,
     * for example after returning from DeleteProject.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "128");
        map.put("user_id", Utils.getString(mActivity, "user_id"));
        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(callback);
    }

    StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            historyBen = new Gson().fromJson(response, HistoryBen.class);
            listBeen = historyBen.getList();
            // A new adapter is created on every response instead of updating the old one.
            histtoryAdapter = new HisttoryAdapter(mActivity, listBeen);
            lv_history.setAdapter(histtoryAdapter);
            // The empty-state image is shown when the list is null or has no entries, and hidden
            // otherwise.
            if (listBeen != null && listBeen.size() > 0) {
                tv_meitu.setVisibility(View.GONE);
            } else {
                tv_meitu.setVisibility(View.VISIBLE);
            }

        }
    };

    private class MyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(mActivity, DeleteProject.class);
            // The position maps directly into listBeen because the adapter was built from that
            // same list.
            intent.putExtra("id", listBeen.get(position).getId());
            startActivity(intent);
        }
    }
}
