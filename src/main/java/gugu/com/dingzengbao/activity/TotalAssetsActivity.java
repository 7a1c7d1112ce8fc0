/*
 * Fetches the user's asset figures with one POST request and writes them into text views. It then
 * plays a 1700 ms ring animation on a CircularProgressDrawable while a Timer counts tv_total up
 * from zero toward own_asset. The animator is built before the request so it exists when the
 * response arrives. Its listener starts the timer when the animation starts, and on the end stops
 * the timer and writes the exact total. The button switches ContentFragment's page and closes the
 * screen; the two rows open TotalAssetsNextActivity with tag "1" or "2".
 */
package gugu.com.dingzengbao.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.TotalBeans;
import gugu.com.dingzengbao.fragment.ContentFragment;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;
import gugu.com.dingzengbao.view.CircularProgressDrawable;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class TotalAssetsActivity extends BaseActivity {
    private String TAG = "TotalAssetsActivity";
    private ImageView iv_total;
    private Animator animator;
    private TextView tv_total;
    /**
     * assets is the target the counter climbs to and current the running value; the network
     * callback and the timer ticks share both fields.
     */
    private double assets = 0, current = 0;
    private Timer timer;
    private TotalBeans totalBeans;
    private double tixianAsset = 0;
    private double tixianAsset2 = 0;
    /**
     * Per-tick step, set to assets / 360 when the animation starts.
     */
    private double addAssets;
    private CircularProgressDrawable drawable;
    private TextView tv_commissiontotal;
    private TextView tv_projecttotal;
    private TextView tv_total2;
    /**
     * Two decimals and at least one integer digit: 5 becomes "5.00" and 1234.5 becomes "1234.50".
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_totalassets);
        changeTitleText("我的资产");
        initViews();
        initDate();
    }

    private void initViews() {
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_total2 = (TextView) findViewById(R.id.tv_total2);
        tv_projecttotal = (TextView) findViewById(R.id.tv_projecttotal);
        tv_commissiontotal = (TextView) findViewById(R.id.tv_commissiontotal);
        iv_total = ((ImageView) findViewById(R.id.iv_total));


        // Ring drawable whose progress property the animator moves from 0 to 1.
        drawable = new CircularProgressDrawable.Builder()
                .setRingWidth(getResources().getDimensionPixelOffset(R.dimen.drawable_ring_size))
                .setOutlineColor(Color.argb(170, 255, 255, 255))
                .setRingColor(getResources().getColor(R.color.white))
                .create();
        iv_total.setImageDrawable(drawable);
        findViewById(R.id.btn_total).setOnClickListener(new MyOnClickListener());
        findViewById(R.id.ll_total1).setOnClickListener(new MyOnClickListener());
        findViewById(R.id.ll_total2).setOnClickListener(new MyOnClickListener());

    }

    private void initDate() {
        // Must be built before getData, because the response handler calls animator.start().
        animator = prepareStyle2Animation();
        animator.addListener(new MyAnimatorListener());
        getData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private Animator prepareStyle2Animation() {
        AnimatorSet animation = new AnimatorSet();
        // ObjectAnimator finds the "progress" property by reflection, so the drawable needs a
        // setProgress(float) setter.
        ObjectAnimator progressAnimation = ObjectAnimator.ofFloat(drawable, "progress", 0f, 1f);
        progressAnimation.setDuration(1700);
        progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.playTogether(progressAnimation);
        return animation;
    }

    private void getData() {
        OkHttpUtils.post().addParams("faceid", "050").addParams("user_id", Utils.getString(mActivity, "user_id")).url(UrlUtils.MAJORURL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                totalBeans = gson.fromJson(response, TotalBeans.class);
                assets = totalBeans.getOwn_asset();
                if (assets == 0) {
                    tixianAsset = 0;
                } else {
                   tixianAsset = Double.parseDouble(String.valueOf(totalBeans.getOwn_asset()));
                }

                // Example: invest_lot 12 becomes 12.0 and is shown as "12.00".
                int investLot = totalBeans.getInvest_lot();
                if (investLot == 0) {
                    tixianAsset2 = 0;
                } else {
                    tixianAsset2 = Double.parseDouble(String.valueOf(totalBeans.getInvest_lot()));
                }
                // tv_projecttotal shows own_asset, while tv_commissiontotal and tv_total2 both
                // show invest_lot.
                tv_projecttotal.setText(df.format(tixianAsset));
                tv_commissiontotal.setText(df.format(tixianAsset2));
                tv_total2.setText(df.format(tixianAsset2));
                // Sets the counter's target before the animation starts, because onAnimationStart
                // reads it to compute the step.
                assets = tixianAsset;
                //动画
                animator.start();
            }
        });
    }

    private class MyAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {
            // Count the total up step by step while the ring animates
            addAssets = assets / 360;
            timer = new Timer();
            // TimerTask runs on the Timer's own thread, so the text is updated through
            // runOnUiThread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            current += addAssets;
                            // This guard keeps the text from going past the target. If
                            // floating-point sums overshoot, the last step is skipped and
                            // onAnimationEnd writes the exact total.
                            if (assets >= current) {
                                tv_total.setText(df.format(current));
                            }
                        }
                    });

                }
            }, 1, 4);

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // cancel stops further ticks and purge removes the cancelled task from the timer's
            // queue.
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            // Writes the exact amount, so the display ends on the true total whatever the counter
            // reached.
            tv_total.setText(df.format(assets));
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_total:
                    // Tells ContentFragment's page manager to switch to page index 1, then closes
                    // this screen.
                    ContentFragment.pageChangedManager.sendPageChanged(1);
                    finish();
                    break;
                case R.id.ll_total1:
                    Intent intent = new Intent(mActivity, TotalAssetsNextActivity.class);
                    // The string extra "1" or "2" tells TotalAssetsNextActivity which row opened
                    // it.
                    intent.putExtra("tag","1");
                    startActivity(intent);
                    break;
                case R.id.ll_total2:
                    Intent intent2 = new Intent(mActivity, TotalAssetsNextActivity.class);
                    intent2.putExtra("tag","2");
                    startActivity(intent2);
                    break;
            }
        }
    }
}
