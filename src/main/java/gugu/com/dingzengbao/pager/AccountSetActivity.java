/*
 * Runs the privacy and account settings screen. On start it POSTs two queries to
 * UrlUtils.MAJORURL, with request codes 039 and 041 plus the saved user_id. The replies set the
 * two toggles. Tapping a toggle posts the new state with code 040 or 042 and reverts the toggle if
 * the request fails. The two text rows open the phone-change and password screens. The cache row
 * reads the cache size and asks for confirmation before clearing it.
 */
package gugu.com.dingzengbao.pager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.activity.ForgetPasswordaActivity;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.AccountSetBen;
import gugu.com.dingzengbao.utlis.DataCleanManager;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 隐私与账号设置
 */
public class AccountSetActivity extends BaseActivity {

    private TextView tv_account_change1;
    private TextView tv_account_change2;
    private ToggleButton tb_account_com;
    private ToggleButton tb_account_contacts;
    /**
     * Holds the "0"/"1" value for the toggle being sent. Both toggles share it, but each click
     * copies it into its own request map right away.
     */
    private String tag;
    private TextView tv_account_huancun;
    /**
     * Formatted cache size from the last tap on the cache row; the confirm dialog title shows it.
     */
    private String totalCacheSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_account_set);
        changeTitleText("隐私与账号");
        // Views are looked up before initData so the fetch callbacks have toggles to update.
        initViews();
        initData();
    }

    private void initViews() {
        tv_account_change1 = (TextView) findViewById(R.id.tv_account_change1);
        tv_account_change2 = (TextView) findViewById(R.id.tv_account_change2);
        tb_account_com = (ToggleButton) findViewById(R.id.tb_account_com);
        tb_account_contacts = (ToggleButton) findViewById(R.id.tb_account_contacts);
        tv_account_huancun = (TextView) findViewById(R.id.tv_account_huancun);
        tb_account_com.setOnClickListener(new MyOnClickListener());
        tb_account_contacts .setOnClickListener(new MyOnClickListener());
        tv_account_change2.setOnClickListener(new MyOnClickListener());
        tv_account_change1.setOnClickListener(new MyOnClickListener());
        tv_account_huancun.setOnClickListener(new MyOnClickListener());
    }


    private void initData() {

        // Fetches the first toggle's stored setting; the request code is sent as the faceid
        // parameter alongside the saved user_id.
        Map<String,String> map = new HashMap<>();
        map.put("faceid","039");
        map.put("user_id",Utils.getString(AccountSetActivity.this,"user_id"));
        OkHttpUtils.post()
                .url(UrlUtils.MAJORURL)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    // A failed fetch is silent and leaves the toggle in its layout default state.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(String response, int id) {

                        AccountSetBen bean = new Gson().fromJson(response,AccountSetBen.class);
                        // A flag of 0 means checked and 1 means unchecked; any other value leaves
                        // the toggle as it is.
                        int flag = bean.getFlag();
                        if (flag == 0) {
                            tb_account_com.setChecked(true);
                        }else if (flag == 1){
                          tb_account_com.setChecked(false);
                        }
                    }
                });

        // Same fetch for the contacts toggle with code 041. The two requests run independently and
        // may answer in either order.
        Map<String,String> map1 = new HashMap<>();
        map1.put("faceid","041");
        map1.put("user_id",Utils.getString(AccountSetActivity.this,"user_id"));
        OkHttpUtils.post()
                .url(UrlUtils.MAJORURL)
                .params(map1)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(String response, int id) {

                        AccountSetBen bean = new Gson().fromJson(response,AccountSetBen.class);
                        int flag = bean.getFlag();
                        if (flag == 0) {
                            tb_account_contacts.setChecked(true);
                        }else if (flag == 1){
                            tb_account_contacts.setChecked(false);
                        }
                    }
                });
    }


    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // ToggleButton flips its checked state before click listeners run, so isChecked()
            // already returns the value the user just chose.
            switch (v.getId()) {
                case R.id.tb_account_com:
                    boolean checked = tb_account_com.isChecked();
                    // This is the inverse of the fetched flag: checked sends "0" and unchecked
                    // sends "1". For example, turning the toggle on posts is_show=0.
                    if (checked) {
                        tag = "0";
                    } else {
                        tag = "1";
                    }
                    Map<String,String> map = new HashMap<>();
                    map.put("faceid","040");
                    map.put("user_id",Utils.getString(AccountSetActivity.this,"user_id"));
                    map.put("is_show",tag);
                    OkHttpUtils.post()
                            .url(UrlUtils.MAJORURL)
                            .params(map)
                            .build()
                            .execute(new StringCallback() {
                                // A failed request turns the toggle back; the reply itself is ignored.
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(AccountSetActivity.this, "出错了~", Toast.LENGTH_SHORT).show();
                                    tb_account_com.setChecked(!checked);
                                }
                                @Override
                                public void onResponse(String response, int id) {


                                }
                            });
                    break;
                case R.id.tb_account_contacts:
                    // Same flow as the first toggle, using code 042. checked1 is the new state, so
                    // !checked1 in onError restores the state from before the tap.
                    boolean checked1 = tb_account_contacts.isChecked();
                    if (checked1) {
                        tag = "0";
                    } else {
                        tag = "1";
                    }
                    Map<String,String> map1 = new HashMap<>();
                    map1.put("faceid","042");
                    map1.put("user_id",Utils.getString(AccountSetActivity.this,"user_id"));
                    map1.put("is_show",tag);
                    OkHttpUtils.post()
                            .url(UrlUtils.MAJORURL)
                            .params(map1)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(AccountSetActivity.this, "出错了~", Toast.LENGTH_SHORT).show();
                                    tb_account_contacts.setChecked(!checked1);
                                }
                                // Any server reply counts as success; the body is not read.
                                @Override
                                public void onResponse(String response, int id) {


                                }
                            });


                    break;
                case R.id.tv_account_change1:
                    Intent intent = new Intent(AccountSetActivity.this,ReplacePhoneActivity.class);
                    startActivity(intent);

                    break;
                case R.id.tv_account_change2:
                    Intent intent1 = new Intent(AccountSetActivity.this,ForgetPasswordaActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.tv_account_huancun:
                    // Reading the cache size can throw. The catch shows an error toast and breaks
                    // out of the switch, so no dialog opens.
                    try{
                        totalCacheSize = DataCleanManager.getTotalCacheSize(AccountSetActivity.this);
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(AccountSetActivity.this, "出错了~", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Only the exact string "0K" counts as empty. Any other size asks for
                    // confirmation before DataCleanManager.clearAllCache runs, and cancelling does
                    // nothing.
                    if(!totalCacheSize.equals("0K")){
                        new AlertDialog.Builder(AccountSetActivity.this)
                                .setTitle("缓存大小为"+totalCacheSize+",确定清理?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        DataCleanManager.clearAllCache(AccountSetActivity.this);
                                    }
                                })
                                .setNegativeButton("取消",null)
                                .show();
                    }else {
                        Toast.makeText(AccountSetActivity.this, "没有缓存", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
}
