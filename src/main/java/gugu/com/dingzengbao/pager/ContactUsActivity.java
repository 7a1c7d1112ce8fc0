/*
 * Runs the contact screen, which has a message box, a send button and an underlined phone number.
 * The send button POSTs non-empty text to UrlUtils.MAJORURL with request code 203 and the saved
 * user_id. It shows a toast on success or error. Tapping the phone number opens the dialer
 * prefilled with that number. Tapping the surrounding layout hides the soft keyboard.
 */
package gugu.com.dingzengbao.pager;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.utlis.KeyBoard;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity {
    private TextView tv_us_phone;
    private Button button;
    private LinearLayout tv_contact_us;
    private EditText edittext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_contact_us);
        changeTitleText("联系我们");
        initViews();

    }

    private void initViews() {
        edittext = (EditText) findViewById(R.id.edittext);
        tv_us_phone = (TextView) findViewById(R.id.tv_us_phone);
        button = (Button) findViewById(R.id.button);
        tv_contact_us = (LinearLayout) findViewById(R.id.tv_contact_us);
        //设置下划线
        tv_us_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Antialiasing smooths the underlined text drawn by the paint whose flags are set above.
        tv_us_phone.getPaint().setAntiAlias(true);
        tv_us_phone.setOnClickListener(new MyOnClickListener() );
        tv_contact_us.setOnClickListener(new MyOnClickListener());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only rejects zero-length text, so a message of spaces alone is
                // still sent.
                if (!TextUtils.isEmpty(edittext.getText().toString())) {
                    Map<String,String> map = new HashMap<>();
                    // The request carries code 203, the saved user_id and the raw message text.
                    map.put("faceid","203");
                    map.put("user_id", Utils.getString(ContactUsActivity.this,"user_id"));
                    map.put("content",edittext.getText().toString());
                    OkHttpUtils.post()
                            .url(UrlUtils.MAJORURL)
                            .params(map)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(ContactUsActivity.this, "出错了~", Toast.LENGTH_SHORT).show();
                                }
                                @Override
                                public void onResponse(String response, int id) {


                                    // Any reply is treated as success because the body is not
                                    // checked. The box is cleared only here, so a failed send
                                    // keeps the text for another try.
                                    Toast.makeText(ContactUsActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
                                    edittext.setText("");



                                }
                            });

                }else {
                    Toast.makeText(ContactUsActivity.this, "请输入留言内容...", Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    private class MyOnClickListener  implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_contact_us:
                    // Hides the soft keyboard through KeyBoard.hide when the outer layout is
                    // tapped.
                    KeyBoard.hide(ContactUsActivity.this,v);
                    break;
                case R.id.tv_us_phone:
                    // ACTION_DIAL only prefills the dialer with the text shown in tv_us_phone,
                    // after a "tel:" prefix; the user still has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + tv_us_phone.getText());
                    intent.setData(data);
                    startActivity(intent);
                    break;
            }

        }
    }
}
