/*
 * Shows one project's details and lets the user move on to buying it. The project id comes from
 * the launching intent and drives two independent POSTs to UrlUtils.MAJORURL. The faceid 108 reply
 * fills the text views, label chips, the two progress bars and the web view, then triggers a
 * purchase-status check (faceid 117). The faceid 111 reply fills the image pager, which the
 * Handler then advances every two seconds. The id and both percentages are saved through
 * Utils.putString, and ProjectDetailsActivity2 reads them back there.
 */
package gugu.com.dingzengbao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.adapter.MyPagerAdapter2;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.ProjectDetailBen;
import gugu.com.dingzengbao.ben.ProjectDetailsBen;
import gugu.com.dingzengbao.ben.ShoppingBen;
import gugu.com.dingzengbao.utlis.TimeData;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 项目详情
 */

public class ProjectDetailsActivity extends BaseActivity {

    private static final int START = 1;
    private TextView tv_project_name, tv_project_introduce, tv_project_deadline, tv_project_financing, tv_project_equity, tv_project_financing2, tv_project_end, tv_project_plan, tv_project_plan2;
    private ProgressBar pb_project_order, pb_project_bargain;
    private Button bt_project_shopping;
    private String project_id = "";
    private LinearLayout ll_tab;
    private int[] imag;
    private int[] color;
    private ProjectDetailsBen.DetailBean detailBean;
    private ViewPager vp_project_print;
    private List<ProjectDetailBen.ListBean> list;
    private long time;
    private long endTime;
    private WebView webView;

    /**
     * Drives the pager's auto-advance loop: each START moves one page forward and schedules the
     * next START 2000 ms later. With three pages the order is 0, 1, 2, 0, and so on, because the
     * last index wraps to 0. Removing pending START messages before scheduling collapses duplicate
     * queued ticks into one, so repeated calls to viewpagerPlay do not speed the loop up.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START:
                    int currentItem = vp_project_print.getCurrentItem();
                    if (currentItem >= vp_project_print.getAdapter().getCount() - 1) {
                        currentItem = 0;
                    } else {
                        currentItem++;
                    }
                    vp_project_print.setCurrentItem(currentItem);

                    handler.removeMessages(START);
                    handler.sendEmptyMessageDelayed(START, 2000);

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_project_details);
        changeTitleText("项目详情");

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null clears every pending message, so the self-rescheduling START loop stops and
        // never touches the pager after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void initViews() {
        // 获取上一个页面传过来的值
        Intent intent = getIntent();
        // The id is sent as-is in both requests and saved for the purchase screen, so it has to be
        // set by whoever starts this activity.
        project_id = intent.getStringExtra("project_id");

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
        webView = (WebView) findViewById(R.id.webView);
        vp_project_print = (ViewPager) findViewById(R.id.vp_project_print);
        bt_project_shopping = (Button) findViewById(R.id.bt_project_shopping);
        // When the "biaoji" extra is present the buy button is hidden. The purchase-status check
        // still runs later, but a listener it attaches has no visible effect.
        if (intent.hasExtra("biaoji")) {
            bt_project_shopping.setVisibility(View.GONE);
        }

    }

    private void initData() {
        requestData();
        requestData2();


    }

    /**
     * Fetches the carousel items with faceid 111. On error the callback is empty, so the pager
     * stays without an adapter and the auto-advance loop never starts.
     */
    private void requestData2() {
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "111");
        map.put("project_id", project_id);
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

                        ProjectDetailBen projectDetailBen = new Gson().fromJson(response, ProjectDetailBen.class);

                        list = projectDetailBen.getList();
                        viewpagerPlay();
                    }
                });
    }

    private void viewpagerPlay() {
        // 自动轮播
        vp_project_print.setAdapter(new MyPagerAdapter2(mActivity, list));

        vp_project_print.setCurrentItem(0);
        // The first page change happens two seconds after the adapter is set, and the Handler
        // keeps the loop going from then on.
        handler.sendEmptyMessageDelayed(START, 2000);

    }

    /**
     * Asks the server whether the current user already bought this project, using the user_id
     * stored through Utils. The button starts with no listener, so taps do nothing until this
     * reply arrives.
     */
    private void whether() {
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "117");
        map.put("user_id", Utils.getString(mActivity, "user_id"));
        map.put("project_id", project_id);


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
                        // Flag 1 greys the button and relabels it, without a listener. Flag 0
                        // makes it clickable. Any other flag leaves it inert.
                        if (flag == 1) {
                            bt_project_shopping.setBackgroundResource(R.color.gray3);

                            bt_project_shopping.setText("您已经购买");
                        } else if (flag == 0) {
                            bt_project_shopping.setOnClickListener(new MyOnClickListener());
                        }

                    }
                });


    }

    /**
     * Loads the project detail with faceid 108 and uses only the first entry of the detail list.
     * When the list is null or empty, nothing is shown and the web view and purchase check are
     * never started.
     */
    private void requestData() {

        Map<String, String> map = new HashMap<>();
        map.put("faceid", "108");
        map.put("project_id", project_id);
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

                        if (projectDetailsBen.getDetail() != null && !projectDetailsBen.getDetail().isEmpty()) {
                            detailBean = projectDetailsBen.getDetail().get(0);
                            tv_project_name.setText(detailBean.getName());
                            tv_project_introduce.setText(detailBean.getSubtitle());
                            tv_project_deadline.setText(detailBean.getTerm() + "天");
                            tv_project_financing.setText(detailBean.getInvest() + "万元");
                            tv_project_equity.setText(detailBean.getTotal_sum() + "万元");
                            tv_project_financing2.setText("私募资金");
                            tv_project_end.setText(detailBean.getEnd_time());
                            // The label string is split on commas, so "a,b" becomes two chips.
                            // Each chip gets a random index from 0 to 2, which picks a matching
                            // text color and background from the two parallel arrays.
                            String[] strarray = detailBean.getLabel().split("[,]");

                            // Clearing first keeps chips from piling up if this reply is handled
                            // more than once.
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

                            // Both values are rounded half-up: percent + 0.5 is truncated to an
                            // int. For example, bespeak 30 of total 120 gives 25.0 + 0.5, which is
                            // 25. A ratio of 2/3 gives 66.67 + 0.5, which truncates to 67.
                            String orderPercent = String.valueOf((int) (Double.parseDouble(detailBean.getBespeak_sum()) / Double.parseDouble(detailBean.getTotal_sum()) * 100 + 0.5));
                            String bargainPercent = String.valueOf((int) (Double.parseDouble(detailBean.getDeal_sum()) / Double.parseDouble(detailBean.getTotal_sum()) * 100 + 0.5));

                            // The purchase screen re-reads these three keys instead of recomputing
                            // the percentages, so they must be written before it opens. Opening it
                            // is only possible after this reply.
                            Utils.putString(mActivity, "project_id", project_id);
                            Utils.putString(mActivity, "i2", orderPercent);
                            Utils.putString(mActivity, "i3", bargainPercent);
                            pb_project_order.setProgress(Integer.parseInt(orderPercent));
                            tv_project_plan.setText(orderPercent + "%");
                            pb_project_bargain.setProgress(Integer.parseInt(bargainPercent));
                            tv_project_plan2.setText(bargainPercent + "%");

                            // Both calls rely on detailBean being set: the web view loads its URL,
                            // and the click listener that whether may attach reads its end time.
                            uploadWebView();

                            whether();
                        }
                    }
                });


    }

    @SuppressLint("JavascriptInterface")
    private void uploadWebView() {

        WebSettings webSettings = webView.getSettings();
        //设置使用SINGLE_COLUMN布局显示
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置支持viewport属性，所以页面可以自适应手机屏幕
        webSettings.setUseWideViewPort(true);
        //缩放页面以配合手机屏幕适应
        webSettings.setLoadWithOverviewMode(true);
        //设置是否出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //设置是否支持缩放
        webSettings.setSupportZoom(true);
        //允许javascript执行
        webSettings.setJavaScriptEnabled(true);
        // 与js交互
        webView.addJavascriptInterface(new JavaScriptInterface(), "HTMLOUT");
        // 进行加载
        webView.setWebViewClient(new WebViewClient() {
            // Every navigation inside the page is swallowed: returning true means the link is
            // never loaded. Instead, JavaScript reports the page's scroll width back through the
            // HTMLOUT bridge.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl("javascript:window.HTMLOUT.getContentWidth(" + "document.getElementsByTagName('html')[0].scrollWidth);");
                return true;
            }
        });
        webView.loadUrl(detailBean.getUrl());
    }

    class JavaScriptInterface {

        @JavascriptInterface
        public void getContentWidth(String value) {
            if (value != null) {
                // The reported scroll width is parsed as an int and applied as the web view's
                // minimum height.
                int webviewContentWidth = Integer.parseInt(value);
                webView.setMinimumHeight(webviewContentWidth);

            }
        }
    }


    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Opening the purchase screen is allowed only while the current time in milliseconds
            // is before the project's end time, as converted by TimeData.getTime. No extras are
            // passed, because the next screen reads the saved project id instead.
            time = System.currentTimeMillis();
            endTime = TimeData.getTime(detailBean.getEnd_time());
            if (time < endTime) {
                Intent intent = new Intent(ProjectDetailsActivity.this, ProjectDetailsActivity2.class);
                startActivity(intent);
            } else {
                Toast.makeText(ProjectDetailsActivity.this, "超过购买期限", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
