/*
 * Shows the user's commission screen: a total passed in the "comm" extra counts up in a text view
 * while a white ring drawable fills from empty to full, and two POST requests fill in the two
 * per-level totals whenever their replies arrive. The animator's listener drives the count. It
 * starts a Timer when the ring animation starts, each tick posts an increment to the UI thread,
 * and it stops the timer and writes the exact total when the animation ends. The button and the
 * two rows open further screens, and the rows pass tag "1" or "2" to pick the level.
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
import gugu.com.dingzengbao.ben.FirstYongjinBen;
import gugu.com.dingzengbao.ben.SecondYongjinBen;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;
import gugu.com.dingzengbao.view.CircularProgressDrawable;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class WithdrawActivity extends BaseActivity {
    private TextView tv_withdraw;
    /**
     * Built in initViews; prepareStyle2Animation animates its progress, so initViews must run
     * before initDate.
     */
    private CircularProgressDrawable drawable;
    private ImageView iv_withdraw;
    private static final int START = 1;
    private int assets = 0;
    private Animator animator;
    /**
     * Counter shown during the count-up; changed only on the UI thread, by posted ticks and by
     * onAnimationEnd.
     */
    private int current = 0;
    private FirstYongjinBen firstYongjinBen;
    private SecondYongjinBen secondYongjinBen;
    private TextView tv_yongjin1;
    private TextView tv_yongjin2;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_withdraw);
        changeTitleText("我的佣金");
        initViews();
        initDate();
    }

    private void initViews() {
        tv_withdraw = (TextView) findViewById(R.id.tv_withdraw);
        tv_yongjin1 = (TextView) findViewById(R.id.tv_yongjin1);
        tv_yongjin2 = (TextView) findViewById(R.id.tv_yongjin2);
        iv_withdraw = (ImageView) findViewById(R.id.iv_withdraw);
        // Ring width comes from a dimension resource; the outline is white at alpha 170 of 255,
        // and the ring is opaque white.
        drawable = new CircularProgressDrawable.Builder().setRingWidth(getResources().getDimensionPixelOffset(R.dimen.drawable_ring_size))
                .setOutlineColor(Color.argb(170, 255, 255, 255)).setRingColor(getResources().getColor(R.color.white)).create();
        iv_withdraw.setImageDrawable(drawable);
        findViewById(R.id.btn_withdraw).setOnClickListener(new MyClickListener());
        findViewById(R.id.ll_withdraw1).setOnClickListener(new MyClickListener());
        findViewById(R.id.ll_withdraw2).setOnClickListener(new MyClickListener());
    }

    private void initDate() {
        // Both requests are asynchronous and their replies can arrive in either order, before or
        // after the animation starts; each one only touches its own text view.
        getData1();
        getData2();
        // The extra must be a decimal integer string, or parseInt throws before the animation
        // starts.
        assets = Integer.parseInt(getIntent().getStringExtra("comm"));
        animator = prepareStyle2Animation();
        animator.addListener(new MyAnimatorListener());
        animator.start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private Animator prepareStyle2Animation() {
        AnimatorSet animation = new AnimatorSet();
        // progress: 0->1
        ObjectAnimator progressAnimation = ObjectAnimator.ofFloat(drawable, "progress", 0f, 1f);
        // The 1600 ms run is slightly longer than the 1500 ms the tick period aims for, so small
        // totals finish counting before onAnimationEnd writes the final value.
        progressAnimation.setDuration(1600);
        progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.playTogether(progressAnimation);
        return animation;
    }

    /**
     * 第一条佣金
     */
    private void getData1() {
        OkHttpUtils.post().addParams("faceid", "047")
                .addParams("user_id", Utils.getString(mActivity, "user_id"))
                .url(UrlUtils.MAJORURL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parses the whole reply into the bean and shows only its first-level
                        // total.
                        firstYongjinBen = new Gson().fromJson(response, FirstYongjinBen.class);
                        tv_yongjin1.setText(firstYongjinBen.getFirst_zong());
                    }
                });
    }

    /**
     * 第二条佣金
     */
    private void getData2() {
        OkHttpUtils.post().addParams("faceid", "049")
                .addParams("user_id", Utils.getString(mActivity, "user_id"))
                .url(UrlUtils.MAJORURL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Same as the first request, but this reply is read as the second-level
                        // bean.
                        secondYongjinBen = new Gson().fromJson(response, SecondYongjinBen.class);
                        tv_yongjin2.setText(secondYongjinBen.getSecond_zong());
                    }
                });
    }

    /**
     * Turns the ring animation's start and end into the start and stop of the numeric count-up.
     */
    private class MyAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {
            timer = new Timer();
            long time = 0;
            // With a zero total no tick ever passes the check in run, so the period only sets how
            // often nothing happens until the end writes 0.
            if (assets == 0) {
                time = 1500;
            } else {
                // Timer needs a positive period
                time = Math.max(1, 1500 / assets);
            }
            // The first tick comes after 1 ms and then one every time ms. Example: assets 300
            // gives a 5 ms period, about 300 ticks in 1.5 s. Assets 3000 gives 1500/3000 = 0,
            // raised to 1 ms, so the count reaches at most about 1600 and the end jumps to 3000.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the counter and the view are
                    // updated on the UI thread instead.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            current = current + 1;
                            // Only values below the total are shown here; the exact total itself
                            // is written only by onAnimationEnd.
                            if (assets > current) {
                                tv_withdraw.setText(current + "");
                            }
                        }
                    });
                }
            }, 1L, time);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // cancel() stops further ticks and purge() drops the cancelled task. Android also
            // calls onAnimationEnd after a cancel, so the timer stops on that path too. A tick
            // already posted finds the count at its target and leaves the exact value shown.
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            current = assets;
            tv_withdraw.setText(assets + "");
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }

    /**
     * Shared by the three clickable views and dispatches on the view id.
     */
    private class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_withdraw:
                    Intent intent = new Intent(mActivity, InvitationCodeActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_withdraw1:
                    Intent intent1 = new Intent(mActivity, WithdrawNextActivity.class);
                    // Tag "1" or "2" becomes the level that WithdrawNextActivity labels and sends
                    // as the request type.
                    intent1.putExtra("tag", "1");
                    startActivity(intent1);
                    break;
                case R.id.ll_withdraw2:
                    Intent intent2 = new Intent(mActivity, WithdrawNextActivity.class);
                    intent2.putExtra("tag", "2");
                    startActivity(intent2);
                    break;
            }
        }
    }
}
