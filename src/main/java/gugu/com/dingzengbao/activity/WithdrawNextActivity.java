/*
 * Shows the commission records for one level, chosen by the "tag" extra. getData posts the user id
 * and that tag, and the shared callback handles the reply. The callback shows the total with a "份"
 * suffix and copies every enter and exit entry into the produce list. It then sorts the combined
 * list newest first by update time and binds it to a new adapter. An empty result shows a
 * placeholder image instead of the content area.
 */
package gugu.com.dingzengbao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.adapter.WithdrawNextAdapter;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.WithdrawBen;
import gugu.com.dingzengbao.utlis.TimeData;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WithdrawNextActivity extends BaseActivity {
    private String TAG = "WithdrawNextActivity";
    /**
     * After a reply, holds the server's produce entries plus copies of the enter and exit entries,
     * sorted newest first.
     */
    private List<WithdrawBen.ListBean.ProduceListBean> produceListBeen;
    private TextView tv_assets;
    private ListView lv_assets;
    private List<WithdrawBen.ListBean.ExitListBean> exitListBeen;
    private List<WithdrawBen.ListBean.EnterListBean> enterListBeen;
    private WithdrawNextAdapter withdrawNextAdapter;
    private WithdrawBen withdrawBen;
    private String tag = "";
    private TextView asset_tishi;
    private ImageView tv_meitu;
    private LinearLayout ll_myasset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_myassets);
        initView();
        getData();
    }

    private void initView() {
        // The extra must be present, since equals is called on it; values other than "1" and "2"
        // leave the label's layout text.
        tag = getIntent().getStringExtra("tag");
        changeTitleText("我的佣金");
        asset_tishi = (TextView) findViewById(R.id.asset_tishi);
        if (tag.equals("1")) {
            asset_tishi.setText("一级佣金：");
        } else if (tag.equals("2")) {
            asset_tishi.setText("二级佣金：");
        }
        tv_assets = (TextView) findViewById(R.id.tv_assets);
        tv_meitu = (ImageView) findViewById(R.id.tv_meitu);
        lv_assets = (ListView) findViewById(R.id.lv_assets);
        ll_myasset = (LinearLayout) findViewById(R.id.ll_myasset);
    }

    /**
     * Kept in a field initialized with the instance, so it exists before onCreate calls getData.
     */
    StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            withdrawBen = new Gson().fromJson(response, WithdrawBen.class);
            String zong = withdrawBen.getZong();
            tv_assets.setText(zong + "份");
            // The reply must contain a list object with all three arrays, or the calls below fail
            // on null.
            exitListBeen = withdrawBen.getList().getExit_list();
            enterListBeen = withdrawBen.getList().getEnter_list();
            produceListBeen = withdrawBen.getList().getProduce_list();
            // Each enter entry becomes a produce-style row, and its attorn price fills the price
            // field; the produce list must support add.
            for (int i = 0; i < enterListBeen.size(); i++) {
                WithdrawBen.ListBean.ProduceListBean produceListBeans = new WithdrawBen.ListBean.ProduceListBean();
                produceListBeans.setFlag(enterListBeen.get(i).getFlag());
                produceListBeans.setUpdate_time(enterListBeen.get(i).getUpdate_time());
                produceListBeans.setInvest_lot(enterListBeen.get(i).getInvest_lot());
                produceListBeans.setName(enterListBeen.get(i).getName());
                produceListBeans.setPrice(enterListBeen.get(i).getAttorn_price());
                produceListBeen.add(produceListBeans);
            }
            for (int i = 0; i < exitListBeen.size(); i++) {
                WithdrawBen.ListBean.ProduceListBean produceListBeans = new WithdrawBen.ListBean.ProduceListBean();
                produceListBeans.setFlag(exitListBeen.get(i).getFlag());
                produceListBeans.setUpdate_time(exitListBeen.get(i).getUpdate_time());
                produceListBeans.setInvest_lot(exitListBeen.get(i).getInvest_lot());
                produceListBeans.setName(exitListBeen.get(i).getName());
                produceListBeans.setPrice(exitListBeen.get(i).getAttorn_price());
                produceListBeen.add(produceListBeans);
            }
            // Exchange sort by parsed update time, O(n²) and not stable. For each i, any later row
            // with a newer time is swapped in. Example: times 1,3,2 become 3,1,2 at i=0 and then
            // 3,2,1 at i=1.
            for (int i = 0; i < produceListBeen.size() - 1; i++) {
                for (int j = i + 1; j < produceListBeen.size(); j++) {
                    if (TimeData.getTime2(produceListBeen.get(i).getUpdate_time()) < TimeData.getTime2(produceListBeen.get(j).getUpdate_time())) {
                        WithdrawBen.ListBean.ProduceListBean produceListBean = produceListBeen.get(i);
                        produceListBeen.set(i, produceListBeen.get(j));
                        produceListBeen.set(j, produceListBean);
                    }
                }
            }
            // Toggles between the placeholder image for no rows and the content area for at least
            // one row.
            if (produceListBeen.size() > 0) {
                tv_meitu.setVisibility(View.GONE);
                tv_meitu.setVisibility(View.GONE);
                ll_myasset.setVisibility(View.VISIBLE);
            } else {
                tv_meitu.setVisibility(View.VISIBLE);
                ll_myasset.setVisibility(View.GONE);
            }
            // A fresh adapter is created for every reply, so the list always shows the latest
            // merged result.
            withdrawNextAdapter = new WithdrawNextAdapter(mActivity, produceListBeen);
            lv_assets.setAdapter(withdrawNextAdapter);
        }
    };

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "052");
        map.put("user_id", Utils.getString(mActivity, "user_id"));
        // The level tag is sent as the request type, so the server returns records for that level
        // only.
        map.put("type", tag);
        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(callback);
    }
}
