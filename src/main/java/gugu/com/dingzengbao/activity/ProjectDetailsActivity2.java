/*
 * Purchase screen for the project whose id, order percentage and bargain percentage were saved by
 * ProjectDetailsActivity. It reloads the detail with faceid 108 to show the name, terms, label
 * chips and image, but takes both percentages from storage rather than recomputing them. Buying is
 * a chain of calls: the tap validates the input, a faceid 117 request checks whether the user
 * already bought, and only a flag of 0 plus an amount at or above the minimum sends the faceid 102
 * order carrying invest_lot.
 */
package gugu.com.dingzengbao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.HintBen;
import gugu.com.dingzengbao.ben.ProjectDetailsBen;
import gugu.com.dingzengbao.ben.ShoppingBen;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 立即抢购
 */

public class ProjectDetailsActivity2 extends BaseActivity {
    private TextView tv_project_name, tv_project_introduce, tv_project_deadline, tv_project_financing, tv_project_equity, tv_project_financing2, tv_project_end, tv_project_plan, tv_project_plan2;
    private Button bt_project_me_shopping;
    /**
     * Stays null until the detail reply arrives. The click handler relies on this to ignore taps
     * made before loading finishes.
     */
    private ProjectDetailsBen.DetailBean detailBean;
    private LinearLayout ll_tab;
    private ImageView iv_home_project;
    /**
     * Parallel arrays: the same random index picks a chip's background drawable and its text
     * color.
     */
    private int[] imag;
    private int[] color;
    private ProgressBar pb_project_order, pb_project_bargain;
    private EditText ed_project_invest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_project_details2);
        changeTitleText("立即抢购");

        initViews();
        initData();
    }

    private void initViews() {
        imag = new int[]{R.drawable.textview_shape_green,
                R.drawable.textview_shape_blue,
                R.drawable.textview_shape_orange};
        color = new int[]{mActivity.getResources().getColor(R.color.green),
                mActivity.getResources().getColor(R.color.blue),
                mActivity.getResources().getColor(R.color.orange)
        };
        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        tv_project_introduce = (TextView) findViewById(R.id.tv_project_introduce);
        tv_project_deadline = (TextView) findViewById(R.id.tv_project_deadline);
        tv_project_financing = (TextView) findViewById(R.id.tv_project_financing);
        tv_project_equity = (TextView) findViewById(R.id.tv_project_equity);
        tv_project_financing2 = (TextView) findViewById(R.id.tv_project_financing2);
        tv_project_end = (TextView) findViewById(R.id.tv_project_end);
        pb_project_order = (ProgressBar) findViewById(R.id.pb_project_order);
        tv_project_plan = (TextView) findViewById(R.id.tv_project_plan);
        pb_project_bargain = (ProgressBar) findViewById(R.id.pb_project_bargain);
        tv_project_plan2 = (TextView) findViewById(R.id.tv_project_plan2);
        ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
        bt_project_me_shopping = (Button) findViewById(R.id.bt_project_me_shopping);
        //抢购份额输入框
        ed_project_invest = (EditText) findViewById(R.id.ed_project_invest);
        //项目图片
        iv_home_project = (ImageView) findViewById(R.id.iv_home_project);

        // The listener is attached right away, but onClick returns early until detailBean is set.
        bt_project_me_shopping.setOnClickListener(new MyOnClickListener());


    }

    private void initData() {
        requestData();
    }

    private void requestData() {

        Map<String, String> map = new HashMap<>();
        map.put("faceid", "108");
        // The id comes from the value the detail screen stored, not from an intent extra.
        map.put("project_id", Utils.getString(ProjectDetailsActivity2.this, "project_id"));
        OkHttpUtils
                .post()
                .params(map)
                .url(UrlUtils.MAJORURL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        ProjectDetailsBen projectDetailsBen = new Gson().fromJson(response, ProjectDetailsBen.class);
                        // An empty reply leaves the views blank and detailBean null, so the buy
                        // button stays inert.
                        if (projectDetailsBen.getDetail() == null || projectDetailsBen.getDetail().isEmpty()) {
                            return;
                        }

                        detailBean = projectDetailsBen.getDetail().get(0);

                        tv_project_name.setText(detailBean.getName());
                        tv_project_introduce.setText(detailBean.getSubtitle());
                        tv_project_deadline.setText(detailBean.getTerm() + "天");
                        tv_project_financing.setText(detailBean.getInvest() + "万元");
                        tv_project_equity.setText(detailBean.getTotal_sum() + "万元");
                        tv_project_financing2.setText("私募资金");
                        tv_project_end.setText(detailBean.getEnd_time());
                        // Labels are comma-separated, so "x,y,z" yields three chips. Removing the
                        // old views first prevents duplicates if the reply is handled again.
                        String[] strarray = detailBean.getLabel().split("[,]");

                        ll_tab.removeAllViews();

                        for (int i = 0; i < strarray.length; i++) {

                            int n = (int) (Math.random() * 3);
                            View view = View.inflate(mActivity, R.layout.textview, null);
                            TextView textView = (TextView) view.findViewById(R.id.textView);
                            textView.setTextSize(11);
                            textView.setText(strarray[i]);
                            textView.setTextColor(color[n]);
                            textView.setBackgroundResource(imag[n]);
                            ll_tab.addView(view);

                        }
                        // These strings were written by the detail screen as whole-number
                        // percentages, which is why Integer.parseInt accepts them. The progress
                        // bars therefore show the values from the previous screen's calculation.
                        String orderPercent = Utils.getString(ProjectDetailsActivity2.this, "i2");
                        String bargainPercent = Utils.getString(ProjectDetailsActivity2.this, "i3");

                        pb_project_order.setProgress(Integer.parseInt(orderPercent));
                        tv_project_plan.setText(orderPercent + "%");
                        pb_project_bargain.setProgress(Integer.parseInt(bargainPercent));
                        tv_project_plan2.setText(bargainPercent + "%");

                        // Loads the project image asynchronously with the shared display options
                        // from BitmapOption.
                        ImageLoader.getInstance().
                                displayImage(detailBean.getImg(), iv_home_project, BitmapOption.options);
                    }
                });
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (detailBean == null) {//项目详情未加载
                return;
            }

            // An empty input box shows a prompt and sends nothing.
            if (!TextUtils.isEmpty(ed_project_invest.getText())) {
                //用户输入的份额
                final long investLot = Long.parseLong(ed_project_invest.getText().toString().trim());
                //最低起投
                final long minInvest = Long.parseLong(detailBean.getInvest().toString().trim());
                // 1.判断用户是否已经购买


                Map<String, String> map = new HashMap<>();
                // First step of the purchase: the same already-bought check as on the detail
                // screen. Its flag decides whether the order request is sent at all.
                map.put("faceid", "117");
                map.put("user_id", Utils.getString(ProjectDetailsActivity2.this, "user_id"));
                map.put("project_id", Utils.getString(ProjectDetailsActivity2.this, "project_id"));

                OkHttpUtils.post()
                                .url(UrlUtils.MAJORURL)
                        .params(map)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                ShoppingBen shoppingBen = new Gson().fromJson(response, ShoppingBen.class);
                                int flag = shoppingBen.getFlag();
                                //1 用户购买了该项目
                                if (flag == 1) {
                                    Toast.makeText(ProjectDetailsActivity2.this, "已经抢购了,请勿继续抢购", Toast.LENGTH_SHORT).show();
                                    //0 用户没有购买
                                } else if (flag == 0) {
                                    // Any flag other than 0 or 1 ends the chain silently, with no
                                    // message.
                                    if (ed_project_invest != null && detailBean != null) {

                                        // For example, with a minimum of 50 an input of 30 shows
                                        // the minimum-amount toast, while an input of 50 or more
                                        // sends the order.
                                        if (investLot >= minInvest) {

                                            Map<String, String> map = new HashMap<>();
                                            // Places the order with the stored project and user
                                            // ids and the entered amount, read from the input box
                                            // again at this point.
                                            map.put("faceid", "102");
                                            map.put("project_id", Utils.getString(ProjectDetailsActivity2.this, "project_id"));
                                            map.put("user_id", Utils.getString(ProjectDetailsActivity2.this, "user_id"));
                                            map.put("invest_lot",
                                                    ed_project_invest.getText().toString().trim());
                                            OkHttpUtils.post()
                                                            .url(UrlUtils.MAJORURL)
                                                    .params(map)
                                                    .build()
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                        }

                                                        @Override
                                                        public void onResponse(String response, int id) {
                                                            HintBen hintBen = new Gson().fromJson(response, HintBen.class);
                                                            // Code 1 shows the success message pointing to the
                                                            // user's project list. Any other code shows the
                                                            // server's own msg text. Network errors are ignored.
                                                            if (hintBen.getCode() == 1) {
                                                                new Utils().Toast2(ProjectDetailsActivity2.this, "抢购成功", "请在我的项目中查看");
                                                            } else {
                                                                Toast.makeText(ProjectDetailsActivity2.this, hintBen.getMsg(), Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });


                                        } else {
                                            Toast.makeText(ProjectDetailsActivity2.this, "起投金额不能小于" + minInvest + "万元", Toast.LENGTH_SHORT).show();
                                        }
                                    }


                                }
                            }
                        });


            } else {
                Toast.makeText(ProjectDetailsActivity2.this, "请输入抢购份额", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
