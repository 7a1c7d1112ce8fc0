/*
 * Lets the user change the bound phone number. The user enters a new number, asks SMSSDK to send a
 * code to it, then submits the typed code. When SMSSDK reports success for that same number, the
 * old number, the hashed password and the new number are posted to the main server endpoint. The
 * SMS event handler `ev` is registered in onCreate and removed in onDestroy, and it reaches the UI
 * through runOnUiThread or `handler`. `number` is set only when a code is requested, so the
 * confirm button works on that number and must follow a successful code request.
 */
package gugu.com.dingzengbao.pager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.activity.RegisterActivity;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.HintBen;
import gugu.com.dingzengbao.utlis.CountDown;
import gugu.com.dingzengbao.utlis.MD5;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 更改手机号
 */
public class ReplacePhoneActivity extends BaseActivity {

    private EditText ed_forget_mima;
    private EditText ed_forget_tel;
    private EditText ed_forget_security;
    private TextView tv_forget_gain_code;
    private Button bt_replace_queding;
    private TextView tv_replace_phone;

    /**
     * What-code sent to `handler` when SMSSDK reports any result other than complete.
     */
    private static final int CODE_ERR = 1;
    /**
     * Code last read from the input by testSecurity.
     */
    private String security;
    /**
     * Number the code was requested for. Later edits to the phone field do not change it until the
     * next request.
     */
    private String number;
    private String detail;

    /**
     * Shows the "wrong code" toast for every message it receives. Both a failed send and a failed
     * verify reach it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(ReplacePhoneActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置View
        setView(R.layout.activity_replace_phone);
        //更改标题
        changeTitleText("更换手机号");

        // Registered before the views exist, so the user cannot trigger an SMS event before `ev`
        // is listening.
        SMSSDK.registerEventHandler(ev); //注册短信回调

        initViews();
        initData();
    }

    private void initViews() {
        tv_replace_phone = (TextView) findViewById(R.id.tv_replace_phone);
        ed_forget_mima = (EditText) findViewById(R.id.ed_forget_mima);//密码
        ed_forget_tel = (EditText) findViewById(R.id.ed_forget_tel);//手机号
        ed_forget_security = (EditText) findViewById(R.id.ed_forget_security);//验证码
        tv_forget_gain_code = (TextView) findViewById(R.id.tv_forget_gain_code);//获取验证码
        //确定按钮
        bt_replace_queding = (Button) findViewById(R.id.bt_replace_queding);

        bt_replace_queding.setOnClickListener(new MyOnClickListener());
        //获取验证码
        tv_forget_gain_code.setOnClickListener(new MyOnClickListener());
    }
    /**
     * Receives SMSSDK results for both getting and submitting codes. Any non-complete result goes
     * to `handler`. Only a completed submit leads to the server call.
     */
    private EventHandler ev = new EventHandler() {
        @Override
        public void afterEvent(int event, final int result, final Object data) {

            if (result == SMSSDK.RESULT_COMPLETE) {

                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    // 验证码验证成功，可进入下一步操作

                    HashMap<String, Object> mData = (HashMap<String, Object>) data;
                    String country = (String) mData.get("country");
                    String phone = (String) mData.get("phone");
                    // 验证码验证
                    if (phone.equals(number)) {
                        final String verifiedPhone = phone;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //数据解析
                                Map<String, String> map = new HashMap<String, String>();
                                // `faceid` selects the operation on the shared MAJORURL endpoint.
                                // TabDetailPager uses other values on the same URL.
                                map.put("faceid", "019");
                                // Old number, as loaded into tv_replace_phone from stored prefs by
                                // initData.
                                map.put("phone",tv_replace_phone.getText().toString().trim());
                                // The password is wrapped as "#" + password + "gugu" before
                                // hashing. Changing the prefix or suffix changes the digest sent
                                // to the server.
                                map.put("password", MD5.getMd5("#"+ed_forget_mima.getText().toString().trim()+"gugu"));
                                map.put("phone2",verifiedPhone);

                                OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(callback);

                            }
                        });
                    } else {
                        //验证的手机号与请求验证码的手机号不一致
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String str = String.valueOf(data);
                            }
                        });
                    }
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//发送验证码（手机号）
                    if (result == SMSSDK.RESULT_COMPLETE) {

                        boolean smart = (Boolean) data;
                    }
                }
            } else {

                handler.sendEmptyMessage(CODE_ERR);

            }

        }
    };
    /**
     * Parses the reply as HintBen. Any code other than 1 shows the server's msg and stops.
     */
    com.zhy.http.okhttp.callback.Callback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            Toast.makeText(ReplacePhoneActivity.this, "出错了~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            HintBen hintBen = new Gson().fromJson(response, HintBen.class);
            if (hintBen.getCode() != 1) {
                Toast.makeText(ReplacePhoneActivity.this, hintBen.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Saves the new number under "phone" before opening RegisterActivity, so initData
            // shows it on the next visit.
            Utils.putString(ReplacePhoneActivity.this,"phone",number);
            Toast.makeText(ReplacePhoneActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(ReplacePhoneActivity.this,RegisterActivity.class);
            startActivity(intent);
        }
    };

    private void initData() {
        // Fills the current number from the "phone" pref, which the success path overwrites.
        tv_replace_phone.setText(Utils.getString(ReplacePhoneActivity.this,"phone"));

    }
    /**
     * 提交短信验证码
     */
    private void testSecurity() {
        security = ed_forget_security.getText().toString().trim();
        // Uses `number` rather than the field text, so the code is checked against the number it
        // was sent to.
        SMSSDK.submitVerificationCode("+86", number, security);
    }
    /**
     * 获取短信验证码
     */
    public void getSecurity() {

        // Checks run in order: empty, then format. Only a valid number starts the countdown and
        // the request.
        if (TextUtils.isEmpty(ed_forget_tel.getText().toString())) {
            Toast.makeText(ReplacePhoneActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!Utils.isMobileNO(ed_forget_tel.getText().toString())) {
            Toast.makeText(ReplacePhoneActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
        } else {

            //倒计时
            CountDown countDown = new CountDown(tv_forget_gain_code, 60000, 1000);
            countDown.start();

            //获取验证码（短信）
            number = ed_forget_tel.getText().toString().trim();
            SMSSDK.getVerificationCode("+86", number);
            // Shown as soon as the request is issued, before SMSSDK replies. A later failure shows
            // up as the `handler` toast.
            Toast.makeText(ReplacePhoneActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
        }
    }

    //    注销Event处理的监听器
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every registered SMSSDK handler, not only `ev`.
        SMSSDK.unregisterAllEventHandler();
    }

    /***************************************************
     *
     * 点击监听
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // One listener class serves both views and dispatches on the clicked view's id.
            switch (v.getId()) {
                case R.id.tv_forget_gain_code://验证码
                    getSecurity();
                    break;
                case R.id.bt_replace_queding://确定
                    testSecurity();
                    break;
            }
        }
    }

}
