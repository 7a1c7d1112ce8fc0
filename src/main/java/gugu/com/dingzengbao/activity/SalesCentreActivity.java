/*
 * Shows the distribution centre dashboard: the user's profile, sales total, commission total,
 * first- and second-level team sizes, and three commission application counts. Each onResume
 * rereads user_id and fires six independent POSTs to UrlUtils.MAJORURL. Each request fills only
 * its own views from its own response, so they can complete in any order. Seven row layouts open
 * other screens; three of them open ApplyCommissionActivity with a "tag" extra of "0", "1" or "2".
 */
package gugu.com.dingzengbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.HomePagerBen2;
import gugu.com.dingzengbao.ben.SakesCentreBen;
import gugu.com.dingzengbao.ben.SalesBen;
import gugu.com.dingzengbao.ben.XiaoShouBen;
import gugu.com.dingzengbao.ben.YongJinBen;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SalesCentreActivity extends BaseActivity {

    private ImageView iv_mine_head;
    private TextView tv_mine_name;
    private TextView tv_mine_tab;
    private TextView tv_mine_id;
    private TextView tv_sell_sum;
    private TextView tv_brokerage_sum;
    /**
     * Set trimmed in initData and read by every request except personalDetails, which fetches
     * user_id from Utils itself.
     */
    private String user_id;
    private LinearLayout linear_layout;
    private LinearLayout linear_layout2;
    private LinearLayout linear_layout3;
    private LinearLayout linear_layout4;
    private LinearLayout linear_layout5;
    private LinearLayout linear_layout6;
    private LinearLayout linear_layout7;
    private TextView tv_sales_apply;
    private String status = "";
    private TextView tv_sales_apply2;
    private TextView tv_sales_apply3;
    private TextView tv_one_mate;
    private TextView tv_two_mate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_sales_centre);
        changeTitleText("分销中心");
        initViews();
    }

    private void initViews() {
        iv_mine_head = (ImageView) findViewById(R.id.iv_mine_head);
        tv_mine_name = (TextView) findViewById(R.id.tv_mine_name);
        tv_mine_tab = (TextView) findViewById(R.id.tv_mine_tab);
        tv_mine_id = (TextView) findViewById(R.id.tv_mine_id);
        tv_sell_sum = (TextView) findViewById(R.id.tv_sell_sum);
        tv_brokerage_sum = (TextView) findViewById(R.id.tv_brokerage_sum);
        linear_layout = (LinearLayout) findViewById(R.id.linear_layout);
        linear_layout2 = (LinearLayout) findViewById(R.id.linear_layout2);
        linear_layout3 = (LinearLayout) findViewById(R.id.linear_layout3);
        linear_layout4 = (LinearLayout) findViewById(R.id.linear_layout4);
        linear_layout5 = (LinearLayout) findViewById(R.id.linear_layout5);
        linear_layout6 = (LinearLayout) findViewById(R.id.linear_layout6);
        linear_layout7 = (LinearLayout) findViewById(R.id.linear_layout7);

        tv_sales_apply = (TextView) findViewById(R.id.tv_sales_apply);
        tv_sales_apply2 = (TextView) findViewById(R.id.tv_sales_apply2);
        tv_sales_apply3 = (TextView) findViewById(R.id.tv_sales_apply3);
        tv_one_mate = (TextView) findViewById(R.id.tv_one_mate);
        tv_two_mate = (TextView) findViewById(R.id.tv_two_mate);

        linear_layout.setOnClickListener(new MyOnClickListener());
        linear_layout2.setOnClickListener(new MyOnClickListener());
        linear_layout3.setOnClickListener(new MyOnClickListener());
        linear_layout4.setOnClickListener(new MyOnClickListener());
        linear_layout5.setOnClickListener(new MyOnClickListener());
        linear_layout6.setOnClickListener(new MyOnClickListener());
        linear_layout7.setOnClickListener(new MyOnClickListener());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate means every return from a child screen requests
        // all six figures again.
        initData();
    }

    private void initData() {
        // Must be assigned before the calls below, since each one puts user_id into its params map
        // when it runs.
        user_id = Utils.getString(this, "user_id").trim();

        // Call order here sets only the send order; each callback writes to separate views, so no
        // response depends on another.
        firstLevelTeam();
        secondLevelTeam();
        personalDetails();
        myCommission();
        marketSale();
        commissionSale();
    }

    private void commissionSale() {
        //佣金售卖

        Map<String, String> map = new HashMap<>();
        // faceid 053 returns the commission total as a string, which is shown as-is.
        map.put("faceid", "053");
        map.put("user_id", user_id);
        OkHttpUtils
                .post()
                .url(UrlUtils.MAJORURL)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        YongJinBen yongJinBen = new Gson().fromJson(response, YongJinBen.class);
                        String zong = yongJinBen.getZong();
                        // The string is written unformatted; a null zong is shown as an empty
                        // view.
                        tv_brokerage_sum.setText(zong);

                    }
                });


    }

    private void marketSale() {
        //销售总额
        Map<String, String> map = new HashMap<>();
        // faceid 043 returns the sales total as an int.
        map.put("faceid", "043");
        map.put("user_id", user_id);
        OkHttpUtils
                .post()
                .url(UrlUtils.MAJORURL)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        XiaoShouBen xiaoShouBen = new Gson().fromJson(response, XiaoShouBen.class);
                        int zong = xiaoShouBen.getZong();
                        // Concatenating with "" turns the int into text, e.g. 0 shows "0".
                        tv_sell_sum.setText(zong + "");
                    }
                });

    }

    /**
     * Fills tv_two_mate with the size of the returned list. A null list shows "0".
     */
    private void secondLevelTeam() {
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "027");
        map.put("user_id", user_id);
        OkHttpUtils
                .post()
                .url(UrlUtils.MAJORURL)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        SalesBen salesBen = new Gson().fromJson(response, SalesBen.class);
                        if (salesBen.getList() == null) {
                            tv_two_mate.setText("0");
                        } else {
                            tv_two_mate.setText(salesBen.getList().size() + "");
                        }


                    }
                });

    }

    /**
     * Mirrors secondLevelTeam with faceid 026, filling tv_one_mate with the list size or "0" when
     * the list is null.
     */
    private void firstLevelTeam() {
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "026");
        map.put("user_id", user_id);
        OkHttpUtils
                .post()
                .url(UrlUtils.MAJORURL)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        SalesBen salesBen = new Gson().fromJson(response, SalesBen.class);
                        if (salesBen.getList() == null) {
                            tv_one_mate.setText("0");
                        } else {
                            tv_one_mate.setText(salesBen.getList().size() + "");

                        }

                    }
                });

    }

    private void myCommission() {
//佣金申请信息
        Map<String, String> map = new HashMap<>();
        // faceid 121 returns one object holding the three application counts.
        map.put("faceid", "121");
        map.put("user_id", user_id);
        OkHttpUtils
                .post()
                .url(UrlUtils.MAJORURL)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        SakesCentreBen sakesCentreBen = new Gson().fromJson(response, SakesCentreBen.class);
                        String already_applied = sakesCentreBen.getList().getAlready_applied();
                        String applying = sakesCentreBen.getList().getApplying();
                        String not_apply = sakesCentreBen.getList().getNot_apply();
                        // applying goes to tv_sales_apply, already_applied to tv_sales_apply2 and
                        // not_apply to tv_sales_apply3, each with a 份 suffix, e.g. "3" shows "3份".
                        tv_sales_apply.setText(applying + "份");
                        tv_sales_apply2.setText(already_applied + "份");
                        tv_sales_apply3.setText(not_apply + "份");


                    }
                });

    }

    private void personalDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "021");
        // Reads user_id straight from Utils without the trim applied in initData.
        map.put("user_id", Utils.getString(mActivity, "user_id"));
        OkHttpUtils
                .post()
                .url(UrlUtils.MAJORURL)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        HomePagerBen2 homePagerBen2 = new Gson().fromJson(response, HomePagerBen2.class);
                        // Only the first detail entry is used, for the image and for every text
                        // field below.
                        ImageLoader.getInstance()
                                .displayImage(homePagerBen2.getDetail().get(0).getImg(),
                                        iv_mine_head, BitmapOption.options);
                        // The phone number, not a nickname, fills the name view.
                        tv_mine_name.setText(homePagerBen2.getDetail().get(0).getPhone());
                        // user_type "0" shows 个人 and "1" shows 机构; any other value leaves the tab
                        // text unchanged.
                        if (homePagerBen2.getDetail().get(0).getUser_type().equals("0")) {
                            tv_mine_tab.setText("个人");
                        } else if (homePagerBen2.getDetail().get(0).getUser_type().equals("1")) {
                            tv_mine_tab.setText("机构");
                        }
                        tv_mine_id.setText("ID: " + homePagerBen2.getDetail().get(0).getUnique());
                    }
                });
    }

    /**
     * Each row gets its own instance, but the class holds no state, so all seven behave the same
     * and dispatch on the view id.
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_layout:
                    Intent intent = new Intent(SalesCentreActivity.this, StairTeamActivity.class);
                    SalesCentreActivity.this.startActivity(intent);
                    break;
                case R.id.linear_layout2:
                    Intent intent2 = new Intent(SalesCentreActivity.this, StairTeamActivity2.class);
                    SalesCentreActivity.this.startActivity(intent2);
                    break;
                // The tag follows the case, not the layout number: linear_layout5 sends "0",
                // linear_layout3 sends "1", linear_layout4 sends "2".
                case R.id.linear_layout5:
                    Intent intent3 = new Intent(SalesCentreActivity.this, ApplyCommissionActivity.class);
                    intent3.putExtra("tag", "0");
                    SalesCentreActivity.this.startActivity(intent3);
                    break;
                case R.id.linear_layout3:
                    Intent intent4 = new Intent(SalesCentreActivity.this, ApplyCommissionActivity.class);
                    intent4.putExtra("tag", "1");
                    SalesCentreActivity.this.startActivity(intent4);
                    break;
                case R.id.linear_layout4:
                    Intent intent5 = new Intent(SalesCentreActivity.this, ApplyCommissionActivity.class);
                    intent5.putExtra("tag", "2");
                    SalesCentreActivity.this.startActivity(intent5);
                    break;
                case R.id.linear_layout6:
                    Intent intent6 = new Intent(SalesCentreActivity.this, InvitationCodeActivity.class);
                    SalesCentreActivity.this.startActivity(intent6);
                    break;
                case R.id.linear_layout7:
                    // mActivity, inherited from BaseActivity, is the context here; the other cases
                    // use SalesCentreActivity.this.
                    Intent intent7 = new Intent(SalesCentreActivity.this.mActivity, FenxiangActivity.class);
                    SalesCentreActivity.this.startActivity(intent7);
                    break;
            }
        }
    }
}
