/*
 * Sends the user's name and ID number for verification and shows the server's message. The click
 * handler checks both fields and then posts them. The activity closes only when the reply's code
 * is 1; for any other code the user stays on the form to correct it.
 */
package gugu.com.dingzengbao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.HintBen;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 实名认证: real name and ID number, sent with faceid 301; the review is then pending (id_status "1").
 */
public class AproveActivity extends BaseActivity {

    private EditText ed_name, ed_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_aprove);
        changeTitleText("实名认证");
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_card = (EditText) findViewById(R.id.ed_card);
        Button bt_submit = (Button) findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = ed_name.getText().toString().trim();
                String card = ed_card.getText().toString().trim();
                // Checking after trim rejects fields that hold only spaces, so blank input is
                // never sent.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(card)) {
                    Toast.makeText(mActivity, "请输入真实姓名和身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("faceid", "301");
                map.put("user_id", Utils.getString(mActivity, "user_id"));
                map.put("name", name);
                map.put("id_card", card);
                OkHttpUtils.post().params(map).url(UrlUtils.MAJORURL).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is read into HintBen, and its msg is shown whether or not the
                        // code means success.
                        HintBen hintBen = new Gson().fromJson(response, HintBen.class);
                        Toast.makeText(mActivity, hintBen.getMsg(), Toast.LENGTH_SHORT).show();
                        if (hintBen.getCode() == 1) {
                            finish();
                        }
                    }
                });
            }
        });
    }
}
