/*
 * Resets an account password after the phone number is checked with an SMS code. getSecurity
 * validates the phone number, starts a 60-second countdown on the "get code" view, remembers the
 * number and asks SMSSDK to send a code to it. testSecurity validates the form and then submits
 * the entered code for that remembered number. The SMS SDK reports results to the EventHandler ev,
 * which is registered in onCreate and unregistered in onDestroy. When a code is verified for the
 * same number, ev posts the hashed new password to the server, and callback reports the outcome.
 * SDK errors are turned into a message in detail and sent to handler, which shows it as a toast.
 */
package gugu.com.dingzengbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.HintBen;
import gugu.com.dingzengbao.ben.ToatBen;
import gugu.com.dingzengbao.utlis.CountDown;
import gugu.com.dingzengbao.utlis.KeyBoard;
import gugu.com.dingzengbao.utlis.MD5;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;

import okhttp3.Call;

public class ForgetPasswordaActivity extends BaseActivity {
    /**
     * The message code that tells handler to toast the current detail text.
     */
    private static final int CODE_ERR = 1;
    private MyOnClickListener myOnClickListener;
    private LinearLayout ll_reg_rootview;
    private Button bt_forget_confirm;
    private EditText ed_forget_tel;
    private EditText ed_forget_security;
    private EditText ed_forget_passward2;
    private EditText ed_forget_passward;
    private String TAG = "ForgetPasswordaActivity";
    private TextView tv_forget_gain_code;
    /**
     * Set only in getSecurity. Both the code submission and the phone check in ev use this number,
     * not the tel just read from the form.
     */
    private String number;
    private String security;
    private String tel;
    private String passward;
    private String passward2;
    /**
     * Written by ev from the SDK's callback and read by handler when it shows the toast.
     */
    private String detail;
    /**
     * Built as a field of the activity, so it is tied to the main thread's looper and can show
     * toasts for events that arrive from the SDK.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CODE_ERR:
                    Toast.makeText(ForgetPasswordaActivity.this, detail, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    /**
     * Receives SMSSDK results for both requesting and submitting a code, branching first on the
     * result and then on the event type.
     */
    private EventHandler ev = new EventHandler() {
        public void afterEvent(int event, int result, final Object data) {

            // 解析返回结果
            if (result == SMSSDK.RESULT_COMPLETE) {

                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
                    // For a submitted code, data is a map holding the verified "country" and
                    // "phone".
                    HashMap<String, Object> mData = (HashMap<String, Object>) data;
                    String s = (String) mData.get("country");
                    String phone = (String) mData.get("phone");
                    // The password is reset only when the verified phone matches the number the
                    // code was requested for.
                    if (phone.equals(number)) {
                        final String verifiedPhone = phone;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Sends faceid "014" with the phone and the MD5 of "#" + password
                                // + "gugu". For example, the password abc123 is hashed as
                                // "#abc123gugu". The reply goes to callback.
                                OkHttpUtils.post()
                                        .url(UrlUtils.MAJORURL)
                                        .addParams("faceid", "014")
                                        .addParams("phone", verifiedPhone)
                                        .addParams("password", MD5.getMd5("#" + passward + "gugu"))
                                        .build()
                                        .execute(callback);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String.valueOf(data);
                            }
                        });
                    }

                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//获取验证码成功
                    // For a code request, data is a Boolean. Nothing is done with it here.
                    boolean smart = (Boolean) data;
                    if (smart) {
                        //通过智能验证
                    }
                }
            } else {//返回错误码

                String s = String.valueOf(data);
                // Keeps the text after the first colon and parses it as JSON. For example,
                // "xxx:{...}" gives "{...}". With no colon, indexOf is -1, so the start is 0 and
                // the whole string is parsed.
                String substring = s.substring(s.indexOf(":") + 1, s.length());
                ToatBen toatBen;
                try {
                    toatBen = new Gson().fromJson(substring, ToatBen.class);
                } catch (JsonSyntaxException e) {
                    toatBen = null;
                }
                // Text that cannot be parsed gives a generic message. Status 603 is shown as a
                // wrong code, and any other status shows the detail the SDK returned.
                if (toatBen == null) {
                    detail = "出错了~";
                } else if (toatBen.getStatus() == 603) {
                    detail = "验证码错误";
                } else {
                    detail = toatBen.getDetail();
                }
                // The toast is handed to handler instead of being shown inside this callback
                // directly.
                handler.sendEmptyMessage(CODE_ERR);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_forget_passworda);
        changeTitleText("修改密码");


        // Registered before any SDK call so that the results of getSecurity and testSecurity reach
        // ev.
        SMSSDK.registerEventHandler(ev);

        initViews();
    }

    private void initViews() {
        // One listener instance is shared by all three clickable views.
        if (myOnClickListener == null) {
            myOnClickListener = new MyOnClickListener();
        }
        tv_forget_gain_code = (TextView) findViewById(R.id.tv_forget_gain_code);
        ll_reg_rootview = (LinearLayout) findViewById(R.id.ll_reg_rootview);
        bt_forget_confirm = (Button) findViewById(R.id.bt_forget_confirm);
        ed_forget_tel = (EditText) findViewById(R.id.ed_forget_tel);
        ed_forget_security = (EditText) findViewById(R.id.ed_forget_security);
        ed_forget_passward2 = (EditText) findViewById(R.id.ed_forget_passward2);
        ed_forget_passward = (EditText) findViewById(R.id.ed_forget_passward);


        if (myOnClickListener != null) {

            // Tapping the empty root layout hides the soft keyboard.
            ll_reg_rootview.setOnClickListener(myOnClickListener);
            tv_forget_gain_code.setOnClickListener(myOnClickListener);
            bt_forget_confirm.setOnClickListener(myOnClickListener);
        }
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_reg_rootview:
                    KeyBoard.hide(ForgetPasswordaActivity.this, v);
                    break;
                case R.id.tv_forget_gain_code:
                    getSecurity();
                    break;
                case R.id.bt_forget_confirm:

                    testSecurity();

                    break;
            }

        }
    }

    //通过短信SDK获取验证码
    public void getSecurity() {
        if (TextUtils.isEmpty(ed_forget_tel.getText().toString())) {
            Toast.makeText(ForgetPasswordaActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            if (Utils.isMobileNO(ed_forget_tel.getText().toString())) {
                // Counts down 60000 ms in 1000 ms steps on the "get code" view, which makes 60
                // ticks.
                CountDown countDown = new CountDown(tv_forget_gain_code, 60000, 1000);
                countDown.start();

                number = ed_forget_tel.getText().toString().trim();
                // Always requests the code with country code "+86".
                SMSSDK.getVerificationCode("+86", number);
                Toast.makeText(ForgetPasswordaActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ForgetPasswordaActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 点击确认修改密码，需要验证用户手机号、密码和验证码
     */
    public void testSecurity() {
        // Checks run in order: empty phone, empty code, empty password, empty confirmation. After
        // that come the phone format, the password format and the match between the two passwords.
        // Only the first failing check shows a message.
        security = ed_forget_security.getText().toString().trim();
        passward = ed_forget_passward.getText().toString().trim();
        passward2 = ed_forget_passward2.getText().toString().trim();
        tel = ed_forget_tel.getText().toString().trim();


        if (TextUtils.isEmpty(tel)) {
            Toast.makeText(ForgetPasswordaActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(security)) {
            Toast.makeText(ForgetPasswordaActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(passward)) {
            Toast.makeText(ForgetPasswordaActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(passward2)) {
            Toast.makeText(ForgetPasswordaActivity.this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Accepts 6 to 16 ASCII letters or digits. For example, "abc123" passes, while "abc12"
            // (5 characters) and "abc_123" fail.
            boolean psser = passward.matches("^[a-zA-Z0-9]{6,16}$");
            boolean passwodFlagRepeat = passward2.matches("^[a-zA-Z0-9]{6,16}$");
            // Requires exactly 11 digits that start with 1 followed by 3, 4, 5, 7 or 8. For
            // example, "13" followed by nine digits matches.
            boolean telches = tel.matches("[1][34578]\\d{9}");
            if (!telches) {
                Toast.makeText(ForgetPasswordaActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();

            } else if (!psser) {
                Toast.makeText(ForgetPasswordaActivity.this, "密码格式不正确", Toast.LENGTH_SHORT).show();
            } else if (!passward2.equals(passward)) {
                Toast.makeText(ForgetPasswordaActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
            } else {


                // The result arrives asynchronously in ev. The password is sent to the server only
                // from there.
                SMSSDK.submitVerificationCode("+86", number, security);


            }


        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every handler registered with SMSSDK, not only ev.
        SMSSDK.unregisterAllEventHandler();
    }

    StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            Toast.makeText(ForgetPasswordaActivity.this, "出错了~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            HintBen hintBen = new Gson().fromJson(response, HintBen.class);
            // Any code other than 1 shows the server's msg and stops, so no navigation happens.
            if (hintBen.getCode() != 1) {
                Toast.makeText(ForgetPasswordaActivity.this, hintBen.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(ForgetPasswordaActivity.this, "密码修改成功,请重新登录", Toast.LENGTH_SHORT).show();

            // Opens RegisterActivity on success. This activity is not finished.
            Intent intent = new Intent(ForgetPasswordaActivity.this, RegisterActivity.class);
            startActivity(intent);
        }
    };

}
