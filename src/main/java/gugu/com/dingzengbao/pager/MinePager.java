/*
 * Builds the "me" tab page: initView inflates the layout, finds its views and gives the logout
 * button and each menu row a click listener. initData then sets the title and sends two
 * asynchronous POST requests to UrlUtils.MAJORURL, told apart by their faceid and both carrying
 * the stored user_id. The profile response fills the avatar, phone, account-type tag, ID and
 * verification label, and is kept in homePagerBen2 so the two verification rows can branch on its
 * status when tapped. The asset response's own_asset value is kept as text in assets. initData and
 * both callbacks write to views that initView finds, so initView has to run first.
 */
package gugu.com.dingzengbao.pager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.activity.ApproveMessageActivity;
import gugu.com.dingzengbao.activity.AproveActivity;
import gugu.com.dingzengbao.activity.FenxiangActivity;
import gugu.com.dingzengbao.activity.MyProjectActivity2;
import gugu.com.dingzengbao.activity.RegisterActivity;
import gugu.com.dingzengbao.activity.SalesCentreActivity;
import gugu.com.dingzengbao.activity.TotalAssetsActivity;
import gugu.com.dingzengbao.base.BasePager;
import gugu.com.dingzengbao.ben.HomePagerBen2;
import gugu.com.dingzengbao.ben.TotalBeans;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MinePager extends BasePager {
    private TextView tv_titlebar, tv_mine_name, tv_mine_tab, tv_mine_id, tv_mine_message;
    private Button button;
    private LinearLayout ll_mine_assets, ll_mine_equity, ll_mine_store, ll_mine_approve, ll_mine_contact, ll_mine_about, ll_mine_privacy, ll_mine_message;
    private RelativeLayout rl_mine_approve;
    private ImageView iv_mine_head;
    /**
     * Stays null until the profile response has been parsed, and stays null if that request fails;
     * the verification rows treat null as "not loaded yet".
     */
    private HomePagerBen2 homePagerBen2;
    /**
     * Starts as "0" and is replaced only when the asset response arrives, so it still reads "0"
     * before then or after a failed request.
     */
    private String assets = "0";
    private TotalBeans totalBeans;

    public MinePager(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.activity_mine_pager, null);
        tv_titlebar = (TextView) view.findViewById(R.id.tv_titlebar);
        button = (Button) view.findViewById(R.id.button);
        ll_mine_assets = (LinearLayout) view.findViewById(R.id.ll_mine_assets);
        ll_mine_equity = (LinearLayout) view.findViewById(R.id.ll_mine_equity);
        ll_mine_store = (LinearLayout) view.findViewById(R.id.ll_mine_store);
        ll_mine_approve = (LinearLayout) view.findViewById(R.id.ll_mine_approve);
        ll_mine_contact = (LinearLayout) view.findViewById(R.id.ll_mine_contact);
        ll_mine_about = (LinearLayout) view.findViewById(R.id.ll_mine_about);
        ll_mine_privacy = (LinearLayout) view.findViewById(R.id.ll_mine_privacy);
        ll_mine_message = (LinearLayout) view.findViewById(R.id.ll_mine_message);
        rl_mine_approve = (RelativeLayout) view.findViewById(R.id.rl_mine_approve);
        iv_mine_head = (ImageView) view.findViewById(R.id.iv_mine_head);
        tv_mine_name = (TextView) view.findViewById(R.id.tv_mine_name);
        tv_mine_tab = (TextView) view.findViewById(R.id.tv_mine_tab);
        tv_mine_id = (TextView) view.findViewById(R.id.tv_mine_id);
        tv_mine_message = (TextView) view.findViewById(R.id.tv_mine_message);

        // Every clickable view gets its own listener instance, but the one class serves all of
        // them by switching on the clicked view's id.
        button.setOnClickListener(new MyOnClickListener());
        ll_mine_assets.setOnClickListener(new MyOnClickListener());
        ll_mine_equity.setOnClickListener(new MyOnClickListener());
        ll_mine_store.setOnClickListener(new MyOnClickListener());
        ll_mine_approve.setOnClickListener(new MyOnClickListener());
        ll_mine_contact.setOnClickListener(new MyOnClickListener());
        ll_mine_about.setOnClickListener(new MyOnClickListener());
        ll_mine_privacy.setOnClickListener(new MyOnClickListener());
        rl_mine_approve.setOnClickListener(new MyOnClickListener());
        ll_mine_message.setOnClickListener(new MyOnClickListener());

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        tv_titlebar.setText("我");
        // Both calls only enqueue requests, so the two responses can arrive in either order;
        // neither callback reads what the other one sets.
        getAsset();
        getProfile();

    }

    private void getProfile() {

        Map<String, String> map = new HashMap<>();
        // faceid selects the server action on the shared URL; user_id is read from stored
        // preferences under the key "user_id" and sent with it.
        map.put("faceid", "021");
        map.put("user_id", Utils.getString(mActivity, "user_id"));
        OkHttpUtils
                .post()
                .url(UrlUtils.MAJORURL)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    // On failure nothing is updated, so the header keeps its layout defaults and
                    // homePagerBen2 stays null.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only the first entry of the detail list is used; every header field
                        // below is read from that one entry.
                        homePagerBen2 = new Gson().fromJson(response, HomePagerBen2.class);
                        ImageLoader.getInstance().displayImage(homePagerBen2.getDetail().get(0).getImg(), iv_mine_head, BitmapOption.options);
                        tv_mine_name.setText(homePagerBen2.getDetail().get(0).getPhone().toString());
                        // A user_type of "0" shows the personal label and "1" the institution
                        // label, both on the same background; any other value leaves the tag
                        // untouched.
                        if (homePagerBen2.getDetail().get(0).getUser_type().equals("0")) {
                            tv_mine_tab.setText("个人");
                            tv_mine_tab.setBackgroundResource(R.drawable.blue_shape_6);
                        } else if (homePagerBen2.getDetail().get(0).getUser_type().equals("1")) {
                            tv_mine_tab.setText("机构");
                            tv_mine_tab.setBackgroundResource(R.drawable.blue_shape_6);
                        }
                        tv_mine_id.setText("ID: " + homePagerBen2.getDetail().get(0).getUnique());
                        // An id_status of "0", "1" or "2" selects the unverified, verifying or
                        // verified label; any other value leaves the text as laid out. The same
                        // codes drive the branching in the click handler.
                        if (homePagerBen2.getDetail().get(0).getId_status().equals("0")) {
                            tv_mine_message.setText("未认证");
                        } else if (homePagerBen2.getDetail().get(0).getId_status().equals("1")) {
                            tv_mine_message.setText("认证中");
                        } else if (homePagerBen2.getDetail().get(0).getId_status().equals("2")) {
                            tv_mine_message.setText("已认证");
                        }
                    }
                });
    }


    private void getAsset() {
        OkHttpUtils
                .post()
                .addParams("faceid", "050")
                .addParams("user_id", Utils.getString(mActivity, "user_id"))
                .url(UrlUtils.MAJORURL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The parsed bean is kept in a field, but only its own_asset value is read
                        // here.
                        totalBeans = new Gson().fromJson(response, TotalBeans.class);
                        // String.valueOf turns whatever getOwn_asset returns into text, so a value
                        // such as 1500 is stored as "1500".
                        assets = String.valueOf(totalBeans.getOwn_asset());

                    }
                });
    }

    /**
     * Dispatches every click on the page by view id; most rows simply open one activity without
     * extras.
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.button:
                    // Logout clears the "splash" flag and the stored phone, then opens
                    // RegisterActivity and finishes the host activity so that Back cannot return
                    // to this page.
                    Utils.setBoolean(mActivity, "splash", false);
                    Utils.putString(mActivity,"phone","");
                    intent = new Intent(mActivity, RegisterActivity.class);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                    break;
                case R.id.ll_mine_assets:
                    intent = new Intent(mActivity, TotalAssetsActivity.class);
                    mActivity.startActivity(intent);
                    break;
                case R.id.ll_mine_equity:
                    intent = new Intent(mActivity, MyProjectActivity2.class);
                    mActivity.startActivity(intent);
                    break;
                case R.id.ll_mine_store:
                    intent = new Intent(mActivity, SalesCentreActivity.class);
                    mActivity.startActivity(intent);
                    break;
                // This row and rl_mine_approve run the same three-way branch on id_status.
                case R.id.ll_mine_approve:
                    // Without loaded user data, or while verification is pending, only a hint is shown
                    if (homePagerBen2 == null || homePagerBen2.getDetail().get(0).getId_status().equals("1")) {
                        Toast.makeText(mActivity, "正在认证中,请稍后", Toast.LENGTH_SHORT).show();
                    } else if (homePagerBen2.getDetail().get(0).getId_status().equals("0")) {
                        intent = new Intent(mActivity, AproveActivity.class);
                        mActivity.startActivity(intent);
                    } else {
                        // Any other loaded status, for example "2", opens ApproveMessageActivity
                        // with the raw status passed as the "id_status" extra.
                        intent = new Intent(mActivity, ApproveMessageActivity.class);
                        intent.putExtra("id_status", homePagerBen2.getDetail().get(0).getId_status());
                        mActivity.startActivity(intent);
                    }
                    break;
                case R.id.ll_mine_message:
                    intent = new Intent(mActivity, FenxiangActivity.class);
                    mActivity.startActivity(intent);
                    break;
                case R.id.ll_mine_privacy:
                    intent = new Intent(mActivity, AccountSetActivity.class);
                    mActivity.startActivity(intent);
                    break;
                case R.id.ll_mine_contact:
                    intent = new Intent(mActivity, ContactUsActivity.class);
                    mActivity.startActivity(intent);
                    break;
                case R.id.ll_mine_about:
                    intent = new Intent(mActivity, AboutMeActivity.class);
                    mActivity.startActivity(intent);
                    break;
                // This repeats the ll_mine_approve branch, so a change to one case should be made
                // to the other as well.
                case R.id.rl_mine_approve:
                    if (homePagerBen2 == null || homePagerBen2.getDetail().get(0).getId_status().equals("1")) {
                        Toast.makeText(mActivity, "正在认证中,请稍后", Toast.LENGTH_SHORT).show();
                    } else if (homePagerBen2.getDetail().get(0).getId_status().equals("0")) {
                        intent = new Intent(mActivity, AproveActivity.class);
                        mActivity.startActivity(intent);
                    } else {
                        intent = new Intent(mActivity, ApproveMessageActivity.class);
                        intent.putExtra("id_status", homePagerBen2.getDetail().get(0).getId_status());
                        mActivity.startActivity(intent);
                    }
                    break;
            }
        }
    }
}
