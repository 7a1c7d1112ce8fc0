/*
 * Shows the verification state from the intent at once, then fetches the verified name and fills
 * tv_name when the reply arrives.
 */
package gugu.com.dingzengbao.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 认证信息: the id_status extra it is given, and the verified name (faceid 125).
 */
public class ApproveMessageActivity extends BaseActivity {

    private TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_approve_message);
        changeTitleText("实名认证");
        TextView tv_status = (TextView) findViewById(R.id.tv_status);
        tv_name = (TextView) findViewById(R.id.tv_name);
        String id_status = getIntent().getStringExtra("id_status");
        // Calling equals on the literal lets a missing (null) extra fall through to 未认证, like any
        // value other than "1" or "2".
        if ("2".equals(id_status)) {
            tv_status.setText("已认证");
        } else if ("1".equals(id_status)) {
            tv_status.setText("认证审核中");
        } else {
            tv_status.setText("未认证");
        }
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "125");
        map.put("user_id", Utils.getString(mActivity, "user_id"));
        OkHttpUtils.post().params(map).url(UrlUtils.MAJORURL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The name is read from the nick key; if the body is not JSON or lacks that
                    // key, the exception is printed and tv_name keeps its layout text.
                    tv_name.setText("真实姓名：" + new JSONObject(response).getString("nick"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
