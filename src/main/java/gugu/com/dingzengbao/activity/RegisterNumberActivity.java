/*
 * Registers a new account in two stages. The phone number is first confirmed through the SMSSDK
 * verification-code service, and only after the service accepts the submitted code is the
 * registration sent to the server. getSecurity requests a code and starts a countdown on the
 * button. testSecurity validates the form and submits the code, and the EventHandler ev receives
 * the service's result. On success for the same number, ev posts the registration on the UI
 * thread. Errors and the server's reply are toasted through handler, using the detail and msg
 * fields, which are set just before each message is sent. ev is registered in onCreate, and
 * onDestroy unregisters all SMSSDK handlers.
 */
package gugu.com.dingzengbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.RegisterBen;
import gugu.com.dingzengbao.ben.ToatBen;
import gugu.com.dingzengbao.utlis.CountDown;
import gugu.com.dingzengbao.utlis.KeyBoard;
import gugu.com.dingzengbao.utlis.MD5;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 注册页面
 */
public class RegisterNumberActivity extends BaseActivity {
    private EditText ed_register_tel;//手机号
    private Button btn_register;//注册
    private TextView tv_register;
    private EditText ed_security;//验证码
    private LinearLayout ll_reg_rootview;//关闭键盘
    private EditText ed_register_passward;//密码
    private EditText ed_register_invite;//邀请码
    private EditText ed_register_id;
    /**
     * Code typed by the user, read in testSecurity and passed to the service together with number.
     */
    private String security;//验证码
    /**
     * Phone the code was sent to; testSecurity submits the code for this value rather than the
     * current field text, and ev registers only if the service's confirmed phone equals it.
     */
    private String number;//获取验证码的手机号
    private TextView tv_obtain_code;
    private TextView xieyi2;
    private MyOnClickListener myOnClickListener;
    private static final int CODE_ERR = 1;
    private static final int LOGIN = 2;
    private String detail;
    private RegisterBen registerBen;
    private String msg;
    private String tel;
    private String passward;
    private String invite;
    /**
     * Stays null while the field is empty, and then the registration request carries no "unique"
     * parameter.
     */
    private String id;
    /**
     * Sent as user_type; it stays "0" until checkbox2 is clicked.
     */
    private String user_type="0";
    private CheckBox checkbox;
    private CheckBox checkbox2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_register_number);
        setTitle("注册");
        // Registered before any code can be requested, so no SMSSDK result arrives without a
        // receiver.
        SMSSDK.registerEventHandler(ev);//注册短信回调
        initViews();
    }

    /**
     * 实例化控件，设置监听
     */
    private void initViews() {
        if (myOnClickListener == null) {
            myOnClickListener = new MyOnClickListener();
        }
        tv_obtain_code = (TextView) findViewById(R.id.tv_obtain_code);
        ed_register_tel = (EditText) findViewById(R.id.ed_register_tel);
        btn_register = (Button) findViewById(R.id.btn_register);
        ed_security = (EditText) findViewById(R.id.ed_security);
        ed_register_passward = (EditText) findViewById(R.id.ed_register_passwprd);
        ed_register_invite = (EditText) findViewById(R.id.ed_register_invite);
        ed_register_id = (EditText) findViewById(R.id.ed_register_id);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        checkbox2 = (CheckBox) findViewById(R.id.checkbox2);
        ll_reg_rootview = (LinearLayout) findViewById(R.id.ll_reg_rootview);
        tv_register = (TextView) findViewById(R.id.tv_register);
        xieyi2 = (TextView) findViewById(R.id.xieyi2);
        if (myOnClickListener != null) {
            btn_register.setOnClickListener(myOnClickListener);
            tv_obtain_code.setOnClickListener(myOnClickListener);
            checkbox.setOnClickListener(myOnClickListener);
            checkbox2.setOnClickListener(myOnClickListener);
            ll_reg_rootview.setOnClickListener(myOnClickListener);
            tv_register.setOnClickListener(myOnClickListener);
            xieyi2.setOnClickListener(myOnClickListener);
        }
    }

    /**
     * 点击事件
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_reg_rootview:
                    KeyBoard.hide(RegisterNumberActivity.this, v);
                    break;
                case R.id.tv_obtain_code:// 注册页面获取验证码点击事件
                    getSecurity();
                    break;
                case R.id.btn_register:
                    testSecurity();
                    break;
                case R.id.xieyi2:
                    Utils u  =new Utils(RegisterNumberActivity.this);

                    u.Toast1(RegisterNumberActivity.this,"承诺函","    本人承诺满足《私募投资基金募集行为管理办法》关于“合规投资者”标准之规定，即私募基金的合格投资者是指具备相应风险识别能力和风险承担能力，投资于单只私募基金的金额不低于100万元且符合下列相关标准的个人:金融资产不低于300万元或者最近三年个人年均收入不低于50万元的个人。");
                    break;
                case R.id.tv_register:
                    Utils util  =new Utils(RegisterNumberActivity.this);
                    util.Toast1(RegisterNumberActivity.this,"获取邀请码","方式一:拨打官方客服","方式二:已使用本平台的用户会免费获得十个邀请\n码,您可以向您身边使用定增宝的用户寻求帮助");

                    break;
                // A CheckBox toggles itself before this listener runs, so setting both states here
                // keeps the clicked box ticked and the other unticked, making the pair act as one
                // choice.
                case R.id.checkbox:
                    user_type="0";
                    checkbox.setChecked(true);
                    checkbox2.setChecked(false);
                    break;
                case R.id.checkbox2:
                user_type="1";
                checkbox.setChecked(false);
                checkbox2.setChecked(true);
                break;
            }
        }
    }

    /**
     * 获取验证码
     */
    public void getSecurity() {
        // A code is requested only for a non-empty number that Utils.isMobileNO accepts; every
        // other input just shows a toast.
        if (TextUtils.isEmpty(ed_register_tel.getText().toString())) {
            Toast.makeText(RegisterNumberActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (Utils.isMobileNO(ed_register_tel.getText().toString())) {

            // 60000 ms counted in 1000 ms steps gives 60 ticks shown on tv_obtain_code.
            CountDown countDown = new CountDown(tv_obtain_code, 60000, 1000);
            countDown.start();
            number = ed_register_tel.getText().toString().trim();
            SMSSDK.getVerificationCode("+86", number);
            // This toast appears as soon as the request is issued; the service's actual result
            // arrives later in ev.
            Toast.makeText(RegisterNumberActivity.this, "发送成功", Toast.LENGTH_SHORT).show();


        } else {
            Toast.makeText(RegisterNumberActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 验证输入验证码和手机号
     */
    public void testSecurity() {
        // Fields are checked in a fixed order: phone, code, password and invite must be non-empty,
        // then the phone format, then the password format. The first failure shows a toast and
        // returns without submitting.
        security = ed_security.getText().toString().trim();
        passward = ed_register_passward.getText().toString().trim();
        invite = ed_register_invite.getText().toString().trim();
        if (!TextUtils.isEmpty(ed_register_id.getText().toString().trim())) {
            id = ed_register_id.getText().toString().trim();
        }

        tel = ed_register_tel.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(security)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(passward)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(invite)) {
            Toast.makeText(this, "邀请码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }


        // The password must be 6 to 16 ASCII letters or digits, so "abc123" passes while "abc12"
        // and "abc_123" fail. The phone needs a 1, then one of 3, 4, 5, 7 or 8, then nine digits,
        // so "13812345678" passes and "12812345678" fails.
        boolean matches = passward.matches("^[a-zA-Z0-9]{6,16}$");//密码格式判断
        boolean telches = tel.matches("[1][34578]\\d{9}");//手机号格式判断
        if (!telches) {
            Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!matches) {
            Toast.makeText(this, "密码格式不正确", Toast.LENGTH_SHORT).show();
            return;

        }
        // Only the code check is started here; registration itself is sent later from ev once the
        // service reports completion.
        SMSSDK.submitVerificationCode("+86", number, security);
    }
    /**
     * Results go back to the UI through runOnUiThread and handler rather than touching views
     * directly in this method.
     */
    private EventHandler ev = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            if (result == SMSSDK.RESULT_COMPLETE) {//回调完成
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码
                    HashMap<String, Object> mData = (HashMap<String, Object>) data;
                    String s = (String) mData.get("country");
                    String phone = (String) mData.get("phone");
                    // Registration proceeds only when the phone the service confirmed equals
                    // number; on a mismatch the posted Runnable does nothing.
                    if (phone.equals(number)) {
                        tel = phone;//注册验证码所验证的手机号
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> map = new HashMap();
                                map.put("faceid", "010");
                                map.put("phone", tel);
                                // The password is hashed the same way as on the login screen, so
                                // the stored digest matches what RegisterActivity sends later.
                                map.put("password", MD5.getMd5("#"+passward+"gugu"));
                                map.put("invitation", invite);
                                map.put("user_type", user_type);
                                if(!TextUtils.isEmpty(id)){
                                    map.put("unique", id);
                                }
                                OkHttpUtils.post().
                                        url(UrlUtils.MAJORURL).params(map).build().execute(callback);

                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });


                    }
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE && result == SMSSDK.RESULT_COMPLETE) {//获取验证码
                    //是否通过智能验证
                    boolean smart = (Boolean) data;
                }
            }
            else {//回调失败
                // Keeps everything after the first ':' of data's text and tries to parse it as
                // JSON, so "prefix:{...}" becomes "{...}". With no ':' indexOf returns -1 and the
                // whole text is used.
                String substring = String.valueOf(data).substring(String.valueOf(data).indexOf(":") + 1, String.valueOf(data).length());
                ToatBen toatBen;
                try {
                    toatBen = new Gson().fromJson(substring, ToatBen.class);
                } catch (JsonSyntaxException e) {
                    toatBen = null;
                }
                // Text that fails to parse gives a generic message, status 603 gives the
                // wrong-code text, and any other status shows the service's own detail.
                if (toatBen == null) {
                    detail = "出错了~";
                } else if (toatBen.getStatus() == 603) {//验证码错误

                    detail = "验证码错误";

                } else {
                    detail = toatBen.getDetail();
                }
                handler.sendEmptyMessage(CODE_ERR);
            }
        }
    };

    /*
    接收子线程消息
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // detail is set by ev just before CODE_ERR is sent.
                case CODE_ERR://验证码错误
                    Toast.makeText(RegisterNumberActivity.this, detail, Toast.LENGTH_SHORT).show();
                    break;
                case LOGIN:
                    // The outer class name reaches the msg field, since the parameter hides it.
                    Toast.makeText(RegisterNumberActivity.this,RegisterNumberActivity.this.msg, Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    /**
     * 获取服务器数据
     */
    Callback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            Toast.makeText(RegisterNumberActivity.this, "出错了~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            registerBen = new Gson().fromJson(response, RegisterBen.class);
            int code = registerBen.getCode();
            msg = registerBen.getMsg();
            // The server message is toasted for both outcomes, before the success branch runs.
            handler.sendEmptyMessage(LOGIN);
            if (code == 1) {//注册成功
                // The registered phone is saved under "phone", which RegisterActivity reads to
                // pre-fill its phone field before that screen is started.
                Utils.putString(RegisterNumberActivity.this, "phone", tel);
                Intent intent = new Intent(RegisterNumberActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        }
    };


    /**
     * 销毁页面，销毁短信接口
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes ev and any other registered SMSSDK handlers, so no result is delivered to this
        // activity after it is destroyed.
        SMSSDK.unregisterAllEventHandler();
    }
}
