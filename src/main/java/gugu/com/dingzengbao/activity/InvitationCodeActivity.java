/*
 * Shows the current user's invitation codes in a grid. onCreate sets the layout and title, finds
 * the grid and then calls initData. initData posts faceid "028" with the stored user_id. On
 * success, Gson parses the reply into InvitationCodeBen and its list goes to a new
 * InvitationCodeAdapter on the grid. The request runs once for each creation of the activity.
 */
package gugu.com.dingzengbao.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.adapter.InvitationCodeAdapter;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.InvitationCodeBen;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class InvitationCodeActivity extends BaseActivity {

    private String TAG = "InvitationCodeActivity";
    private GridView grid_code;
    private InvitationCodeAdapter invitationCodeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_invitation_code);
        changeTitleText("我的邀请码");
        initViews();
        // initViews must run first because the response callback sets the adapter on grid_code.
        initData();
    }

    private void initViews() {
        grid_code = (GridView) findViewById(R.id.grid_code);
    }

    private void initData() {

        PostFormBuilder builder = OkHttpUtils.post()
                .url(UrlUtils.MAJORURL);

        Map<String, String> map = new HashMap<>();
        map.put("faceid", "028");
        map.put("user_id", Utils.getString(this, "user_id"));
        // The callback runs asynchronously. A failure only shows a generic toast and leaves the
        // grid empty.
        builder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                InvitationCodeBen invitationCodeBen = gson.fromJson(response, InvitationCodeBen.class);
                // The parsed list is passed straight to the adapter without a null or empty check.
                List<InvitationCodeBen.ListBean> list = invitationCodeBen.getList();
                invitationCodeAdapter = new InvitationCodeAdapter(mActivity, list);
                grid_code.setAdapter(invitationCodeAdapter);
            }
        });

    }
}
