/*
 * Drives a resend-code button's countdown. While it runs, the TextView cannot be clicked, turns
 * grey and shows the whole seconds left. When it finishes, the view shows the prompt text, gets
 * its normal background back and can be clicked again.
 */
package gugu.com.dingzengbao.utlis;

import android.os.CountDownTimer;
import android.widget.TextView;

import gugu.com.dingzengbao.R;

public class CountDown extends CountDownTimer {

    private TextView tv_get_num;

    public CountDown(TextView tv_get_num,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tv_get_num = tv_get_num;
    }

    @Override
    public void onFinish() {
        tv_get_num.setText("获取验证码");
        tv_get_num.setBackgroundResource(R.drawable.shape2);
        tv_get_num.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tv_get_num.setClickable(false);
        tv_get_num.setBackgroundResource(R.drawable.shape_gray);
        // Integer division truncates, so 59999 ms left shows 59s.
        tv_get_num.setText(millisUntilFinished/1000 +"s");
    }
}
