/*
 * Shows the signed-in user's asset total or share total, picked by the "tag" extra, above a list
 * of their entries. onCreate binds the views, then getData posts the user id to UrlUtils.MAJORURL.
 * The reply arrives in callback, which fills the header and merges the enter, exit and buy lists
 * into one AssetCommonBen list. It then orders that list by update time and hands it to
 * TotalAssetsNextAdapter. The callback branches on the tag read in initView, so initView must run
 * before the request is sent. A reply carrying a non-empty msg hides the list layout and shows
 * tv_meitu instead.
 */
package gugu.com.dingzengbao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.adapter.TotalAssetsNextAdapter;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.AssetCommonBen;
import gugu.com.dingzengbao.ben.TotalAssetsNextBen2;
import gugu.com.dingzengbao.utlis.TimeData;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 总资产明细
 */

public class TotalAssetsNextActivity extends BaseActivity {
    private String TAG = "TotalAssetsNextActivity";
    private TextView tv_assets, asset_tishi;
    private ListView lv_assets;
    private TotalAssetsNextAdapter totalAssetsNextAdapter;
    private String tag = "";
    /**
     * Two decimals with at least one integer digit: 12.5 becomes "12.50" and 0.3 becomes "0.30".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    private ImageView tv_meitu;
    private LinearLayout ll_myasset;
    /**
     * Raw lists from the last reply; commonBens holds their merged copy that backs the adapter.
     */
    private List<TotalAssetsNextBen2.ListBean.EnterListBean> enterListBeen;
    private List<TotalAssetsNextBen2.ListBean.ExitListBean> exitListBeen;
    private List<TotalAssetsNextBen2.ListBean.BuyListBean> buyListBeen;
    private List<AssetCommonBen> commonBens;
    private TotalAssetsNextBen2 totalAssetsNextBen2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_myassets);
        initView();
        initData();

    }

    private void initView() {
        // The "tag" extra picks the mode: "1" for assets, "2" for shares. Any other value leaves
        // the title and asset_tishi as the layout has them.
        tag = getIntent().getStringExtra("tag");
        asset_tishi = (TextView) findViewById(R.id.asset_tishi);
        if (tag.equals("1")) {
            changeTitleText("我的资产");
            asset_tishi.setText("资产/成本：");
        } else if (tag.equals("2")) {
            changeTitleText("我的份额");
            asset_tishi.setText("项目份额：");
        }
        tv_assets = (TextView) findViewById(R.id.tv_assets);
        tv_meitu = (ImageView) findViewById(R.id.tv_meitu);
        lv_assets = (ListView) findViewById(R.id.lv_assets);
        ll_myasset = (LinearLayout) findViewById(R.id.ll_myasset);
        //条目点击事件
        lv_assets.setOnItemClickListener(new MyItemListener());
    }

    private void initData() {
        //获取总资产明细数据
        getData();

    }

    /**
     * 获取详情数据
     */
    private void getData() {
        // Only the fixed faceid and the stored user id are sent; the reply covers the whole
        // account, not one project.
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "050");
        map.put("user_id", Utils.getString(mActivity, "user_id"));
        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(callback);
    }

    /**
     * 条目点击事件
     */
    private class MyItemListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        }
    }

    StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {

                // optString returns "" when msg is absent, so only a reply with no msg or an empty
                // one is treated as data.
                JSONObject jsonObject = new JSONObject(response);
                String msg = jsonObject.optString("msg");
                if (msg.equals("")) {
                    tv_meitu.setVisibility(View.GONE);
                    ll_myasset.setVisibility(View.VISIBLE);
                    // Gson maps the same reply onto TotalAssetsNextBen2, which supplies the header
                    // numbers and the three lists.
                    totalAssetsNextBen2 = new Gson().fromJson(response, TotalAssetsNextBen2.class);
                    float own_asset = totalAssetsNextBen2.getOwn_asset();
                    float invest_lot = totalAssetsNextBen2.getInvest_lot();
                    // A zero own_asset skips the amount text of mode "1"; mode "2" prints invest_lot.
                    if (own_asset != 0.0 || tag.equals("2")) {
                        if (tag.equals("1")) {
                            // The float goes through its string form so the double keeps the
                            // printed value: 0.1f becomes 0.1, not 0.10000000149..., before df
                            // rounds it to "0.10".
                            String asset = df.format(Double.parseDouble(String.valueOf(own_asset)));
                            tv_assets.setText(asset + "万元");
                        } else if (tag.equals("2")) {
                            // The raw float is concatenated here without df, so 3 shows as "3.0万".
                            tv_assets.setText(invest_lot + "万");
                        }
                    }
                    enterListBeen = totalAssetsNextBen2.getList().getEnter_list();
                    exitListBeen = totalAssetsNextBen2.getList().getExit_list();
                    buyListBeen = totalAssetsNextBen2.getList().getBuy_list();
                    // A fresh list is built for each reply. Each source row is copied with only
                    // the fields its source provides, and every row keeps its own flag.
                    commonBens = new ArrayList<>();
                    for (int i = 0; i < enterListBeen.size(); i++) {
                        AssetCommonBen assetCommonBen = new AssetCommonBen();
                        assetCommonBen.setName(enterListBeen.get(i).getName());
                        assetCommonBen.setAttorn_price(enterListBeen.get(i).getAttorn_price());
                        assetCommonBen.setUpdate_time(enterListBeen.get(i).getUpdate_time());
                        assetCommonBen.setAttorn_lot(enterListBeen.get(i).getAttorn_lot());
                        assetCommonBen.setFlag(enterListBeen.get(i).getFlag());
                        commonBens.add(assetCommonBen);
                    }
                    for (int i = 0; i < exitListBeen.size(); i++) {
                        AssetCommonBen assetCommonBen = new AssetCommonBen();
                        assetCommonBen.setName(exitListBeen.get(i).getName());
                        assetCommonBen.setAttorn_lot(exitListBeen.get(i).getAttorn_lot());
                        assetCommonBen.setAssets(exitListBeen.get(i).getAssets());
                        assetCommonBen.setRemarks(exitListBeen.get(i).getRemarks());
                        assetCommonBen.setRemarks_lot(exitListBeen.get(i).getRemarks_lot());
                        assetCommonBen.setAttorn_price(exitListBeen.get(i).getAttorn_price());
                        assetCommonBen.setUpdate_time(exitListBeen.get(i).getUpdate_time());
                        assetCommonBen.setFlag(exitListBeen.get(i).getFlag());
                        commonBens.add(assetCommonBen);
                    }
                    for (int i = 0; i < buyListBeen.size(); i++) {
                        AssetCommonBen assetCommonBen = new AssetCommonBen();
                        assetCommonBen.setName(buyListBeen.get(i).getName());
                        assetCommonBen.setInvest_lot(buyListBeen.get(i).getInvest_lot());
                        assetCommonBen.setOwn_asset(buyListBeen.get(i).getOwn_asset());
                        assetCommonBen.setUpdate_time(buyListBeen.get(i).getUpdate_time());
                        assetCommonBen.setFlag(buyListBeen.get(i).getFlag());
                        commonBens.add(assetCommonBen);
                    }
                    // Exchange sort in descending order of TimeData.getTime2(update_time): each
                    // position i is compared with every later one and swapped when the later value
                    // is larger. For values 5, 9, 7, i=0 swaps to 9, 5, 7, then i=1 swaps to 9, 7,
                    // 5.
                    for (int i = 0; i < commonBens.size() - 1; i++) {
                        for (int j = i + 1; j < commonBens.size(); j++) {
                            if (TimeData.getTime2(commonBens.get(i).getUpdate_time()) < TimeData.getTime2(commonBens.get(j).getUpdate_time())) {
                                AssetCommonBen assetCommonBen = commonBens.get(i);
                                commonBens.set(i, commonBens.get(j));
                                commonBens.set(j, assetCommonBen);
                            }
                        }

                    }
                    // The adapter receives the mode as the number 1 or 2 together with the sorted
                    // list, so rows are drawn for assets or for shares.
                    if (tag.equals("1")) {
                        //资产
                        totalAssetsNextAdapter = new TotalAssetsNextAdapter(mActivity, commonBens, 1);
                    } else if (tag.equals("2")) {
                        //份额
                        totalAssetsNextAdapter = new TotalAssetsNextAdapter(mActivity, commonBens, 2);
                    }

                    lv_assets.setAdapter(totalAssetsNextAdapter);
                } else {
                    // A non-empty msg shows only the tv_meitu image; the header and list keep
                    // whatever they held before.
                    tv_meitu.setVisibility(View.VISIBLE);
                    ll_myasset.setVisibility(View.GONE);
                }


            } catch (JSONException e) {
                // Only the JSONException from the org.json parse is handled here, by logging it
                // and showing a short toast.
                e.printStackTrace();
                Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
            }


        }
    };
}
