/*
 * Shows a splash screen with a countdown text, then after about four seconds or a button tap opens
 * either the register screen or the main screen and closes itself. An AlphaAnimation that stays at
 * full opacity serves only as a four-second timer on the image. Its end callback and the button
 * both lead into tiaozhuan, which reads a stored boolean to pick the target. Contact-write and
 * SMS-read permissions are requested at startup under request code 100.
 */
package gugu.com.dingzengbao.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.permission.AndPermission;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.utlis.CountDown2;
import gugu.com.dingzengbao.utlis.StatusBarUtils;
import gugu.com.dingzengbao.utlis.Utils;

public class SplashActivity extends Activity {
    /**
     * Preference key read by tiaozhuan; a false value sends the user to the register screen.
     */
    public static final String SPLASH = "splash";
    private TextView tv_splash_new;
    private Button btn_splash;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData uses imageView and tv_splash_new, which
        // initView looks up.
        initView();
        initData();
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_SMS)
                .send();
    }

    private void initView() {
        setContentView(R.layout.activity_splash_news);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.red22);

        imageView = (ImageView) findViewById(R.id.imageView);
        tv_splash_new = (TextView) findViewById(R.id.tv_splash_new);
        btn_splash = (Button) findViewById(R.id.btn_splash);
        btn_splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tiaozhuan();
            }
        });

    }

    private void initData() {
        // CountDown2 gets the text view, a 4000 ms total and a 1000 ms step, the same 4000 ms as
        // the animation below.
        new CountDown2(tv_splash_new, 4000, 1000).start();
        // Alpha goes from 1 to 1, so nothing visibly fades; the animation only supplies a timed
        // end callback.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1);
        alphaAnimation.setDuration(4000);
        alphaAnimation.setFillAfter(true);
        imageView.startAnimation(alphaAnimation);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the 4000 ms elapse, the app moves on without any user action.
                tiaozhuan();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    // Opens the register screen on first start, otherwise the main screen
    private void tiaozhuan() {
        boolean isStartMain = Utils.getBoolean(this, SPLASH);
        if (!isStartMain) {
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        // Finishing removes the splash from the back stack, so Back on the next screen does not
        // return here.
        finish();
    }
}
