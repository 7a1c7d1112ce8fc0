/*
 * Logs a user in with a phone number and password against the server at UrlUtils.MAJORURL. On
 * success it stores session values and opens MainActivity. The phone field is pre-filled from the
 * stored "phone" value, and typing near the end of a number triggers a request that may replace
 * the logo image. The click listener sends the login request, and its string callback parses the
 * reply into enterBen. It then either calls saveNews or posts ENTER_MSG to handler, which shows
 * the server text kept in the msg field. saveNews relies on enterBen having been set by that
 * callback first.
 */
package gugu.com.dingzengbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.EnterBen;
import gugu.com.dingzengbao.ben.RegsiterBen;
import gugu.com.dingzengbao.utlis.KeyBoard;
import gugu.com.dingzengbao.utlis.MD5;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 登录页面
 */
public class RegisterActivity extends BaseActivity {
    private LinearLayout ll_reg_rootview;
    private TextView tv_register;
    private TextView tv_register_forget;
    private TextView xieyi2;
    private Button btn_register;
    private EditText et_regis_tel;//手机号
    private EditText et_regis_password;//密码
    private EnterBen enterBen;
    private MyOnClickListener myOnClickListener;
    private static final int ENTER_MSG = 1;
    private CheckBox checkbox;
    private ImageView iv_register_logo;
    /**
     * Holds the message from the latest login reply; the callback writes it before posting
     * ENTER_MSG, so the handler always toasts the text of the reply that failed.
     */
    private  String msg="";



    /**
     * 接收消息
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ENTER_MSG:
                    // The outer class name is needed because the parameter named msg hides this
                    // field.
                    Toast.makeText(RegisterActivity.this,RegisterActivity.this.msg, Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_register);
        dismissBackArrow();

        changeTitleText("登录");
        initViews();

    }

    private void initViews() {
        if (myOnClickListener == null) {
            myOnClickListener = new MyOnClickListener();
        }
        btn_register = (Button) findViewById(R.id.btn_register);
        tv_register_forget = (TextView) findViewById(R.id.tv_register_forget);
        et_regis_tel = (EditText) findViewById(R.id.et_regis_tel);
        et_regis_password = (EditText) findViewById(R.id.et_regis_password);
        tv_register = (TextView) findViewById(R.id.tv_register);
        xieyi2 = (TextView) findViewById(R.id.xieyi2);
        iv_register_logo = (ImageView) findViewById(R.id.iv_register_logo);
        ll_reg_rootview = (LinearLayout) findViewById(R.id.ll_reg_rootview);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        // The watcher is attached before the stored number is written, so the setText below also
        // reaches onTextChanged; setText reports start 0 there, so it never triggers the logo
        // lookup.
        et_regis_tel.addTextChangedListener(new MyTextWatche());

        et_regis_tel.setText(Utils.getString(this, "phone"));
        String phone = Utils.getString(this, "phone");
        // The field was just filled from the same stored value, so the box is ticked whenever
        // trimming leaves that value unchanged.
        if (phone.equals(et_regis_tel.getText().toString().trim())) {
            checkbox.setChecked(true);
        }
        if (myOnClickListener != null) {
            ll_reg_rootview.setOnClickListener(myOnClickListener);
            btn_register.setOnClickListener(myOnClickListener);
            tv_register_forget.setOnClickListener(myOnClickListener);
            tv_register.setOnClickListener(myOnClickListener);
            xieyi2.setOnClickListener(myOnClickListener);
        }


    }

    /**
     * 保存信息，判断是否选择记住手机号
     */
    private void saveNews() {
        Utils.setBoolean(RegisterActivity.this, "splash", true);
        // Stores the same digest of "#" + trimmed password + "gugu" that enter() sent, and then
        // the user id from the login reply through both putString and setString.
        Utils.putString(RegisterActivity.this, "password", MD5.getMd5("#" + et_regis_password.getText().toString().trim() + "gugu"));
        Utils.putString(RegisterActivity.this, "user_id", enterBen.getUser_id());
        Utils.setString(RegisterActivity.this, "user_id", enterBen.getUser_id());
        // When the box is unticked the stored phone becomes "", so the next time this screen is
        // created the phone field starts empty.
        if (checkbox.isChecked()) {
            Utils.putString(RegisterActivity.this, "phone", et_regis_tel.getText().toString().trim());
            checkbox.setChecked(true);
        } else {
            Utils.putString(RegisterActivity.this, "phone", "");
            checkbox.setChecked(false);
        }
        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
        startActivity(intent);
        // finish() drops this screen, so pressing Back from MainActivity does not return to the
        // login form.
        finish();

    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_reg_rootview:
                    KeyBoard.hide(RegisterActivity.this, v);
                    break;
                case R.id.tv_register://点击注册按钮    进入注册界面
                    Intent intent = new Intent(RegisterActivity.this, RegisterNumberActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_register_forget://点击忘记密码，进入忘记密码界面
                    Intent forget = new Intent(RegisterActivity.this, ForgetPasswordaActivity.class);
                    startActivity(forget);
                    break;
                case R.id.btn_register://点击登录按钮验证输入手机号与密码
                    // enter() runs only when Utils.isFastClick() reports false, so quick repeated
                    // taps do not each send a login request.
                    if (!Utils.isFastClick()) {
                        enter();
                    }
                    break;
                case R.id.xieyi2:
                    Utils u  =new Utils(RegisterActivity.this);
                    u.Toast1(RegisterActivity.this,"承诺函","    本人承诺满足《私募投资基金募集行为管理办法》关于“合规投资者”标准之规定，即私募基金的合格投资者是指具备相应风险识别能力和风险承担能力，投资于单只私募基金的金额不低于100万元且符合下列相关标准的个人:金融资产不低于300万元或者最近三年个人年均收入不低于50万元的个人。");
                    break;
            }
        }

        /**
         * 判断输入手机号和密码是否正确
         */
        private void enter() {
            // Posts faceid "011" with the trimmed phone and the hashed password; the reply is
            // handled by the callback field below.
            OkHttpUtils.post().
                    url(UrlUtils.MAJORURL).addParams("faceid", "011").
                    addParams("phone", et_regis_tel.getText().toString().trim()).
                    addParams("password", MD5.getMd5("#"+et_regis_password.getText().toString().trim()+"gugu")).
                    build().execute(callback);
        }

        /**
         * 获取数据解析数据
         */
        Callback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                enterBen = new Gson().fromJson(response, EnterBen.class);
                int code = enterBen.getCode();
                msg = enterBen.getMsg();
                // Only code 1 counts as success; any other code, with its server message, goes to
                // handler as ENTER_MSG.
                if (code == 1) {//登录成功
                    saveNews();
                } else{//登录失败
                    handler.sendEmptyMessage(ENTER_MSG);
                }

            }
        };

    }

    /**
     * 输入监听
     */
    private class MyTextWatche implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // start is the index where the edit began, so typing the 11th or 12th character (index
            // 10 or 11) sends the lookup. With an 11-digit number that is the moment its last
            // digit is entered, and deleting a character at those positions also triggers it.
            if (start == 10 || start == 11) {
                Map<String, String> map = new HashMap<>();
                map.put("faceid", "008");
                map.put("phone", et_regis_tel.getText().toString().trim());
                OkHttpUtils.post().
                        url(UrlUtils.MAJORURL).params(map).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        RegsiterBen regsiterBen = new Gson().fromJson(response, RegsiterBen.class);
                        // Only the first image in the reply's list is shown; when the list is null
                        // the logo is left unchanged.
                        if (regsiterBen.getImg() != null) {
                            String img = regsiterBen.getImg().get(0).getImg();
                            ImageLoader.getInstance().displayImage(img, iv_register_logo);

                        }
                    }
                });


            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
