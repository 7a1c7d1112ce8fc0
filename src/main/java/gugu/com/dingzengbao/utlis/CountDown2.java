/*
 * Runs the same countdown as CountDown, but when it finishes it shows 0s and becomes clickable
 * again without resetting the background, which stays grey.
 */
package gugu.com.dingzengbao.utlis;

import android.os.CountDownTimer;
import android.widget.TextView;

import gugu.com.dingzengbao.R;

public class CountDown2 extends CountDownTimer {

    private TextView tv_get_num;

    public CountDown2(TextView tv_get_num,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tv_get_num = tv_get_num;
    }

    @Override
    public void onFinish() {
        tv_get_num.setText("0s");
        tv_get_num.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tv_get_num.setClickable(false);
        tv_get_num.setBackgroundResource(R.drawable.shape_gray);
        // Whole seconds by truncation: 1500 ms left shows 1s.
        tv_get_num.setText(millisUntilFinished/1000 +"s");
    }
}
