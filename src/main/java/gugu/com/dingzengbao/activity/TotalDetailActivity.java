/*
 * Shows one of the user's projects from the values passed in the launching intent, with no fetch
 * of its own. The "tag" extra chooses between an owned project ("1") and a project the user has
 * listed for transfer ("2"). For owned projects, the status and audit_type pair sets the date line
 * and the label stored in tishi. A click on total_tishici dispatches on tag and that label to one
 * of four POST requests to UrlUtils.MAJORURL. A success reply closes the screen or, for the
 * transfer check, opens ComEquityOverActivity2, while total_look opens ProjectDetailsActivity for
 * the same project id.
 */
package gugu.com.dingzengbao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.adapter.ComEquityOverActivity2;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.utlis.TimeData;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目详情
 */

public class TotalDetailActivity extends BaseActivity {
    private String TAG = "TotalDetailActivity";
    private TextView total_time, total_name, total_term, total_status, total_price, total_endtime, total_tishici, total_look;
    private String tag = "", project_id = "", audit_type = "", status = "", update_time = "", invest_lot = "", name = "", term = "", end_time = "";
    private String nick = "";
    private ImageView total_img;
    private String assets = "";
    private String attorn_price = "";
    /**
     * Set in onCreate and cleared in onDestroy, so it refers to this screen only while it exists;
     * other classes can reach the running instance through it.
     */
    public static Activity totalactivity = null;

    /**
     * Serves both as the button text and as the key onClick compares, so the strings set in
     * initView and tested in onClick must stay identical.
     */
    private String tishi = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_total_detail);
        totalactivity = this;
        //初始化数据
        initView();

    }

    private void initView() {
        changeTitleText("我的项目");
        total_img = (ImageView) findViewById(R.id.total_img);
        total_time = (TextView) findViewById(R.id.total_time);
        total_name = (TextView) findViewById(R.id.total_name);
        total_term = (TextView) findViewById(R.id.total_term);
        total_status = (TextView) findViewById(R.id.total_status);
        total_price = (TextView) findViewById(R.id.total_price);
        total_endtime = (TextView) findViewById(R.id.total_endtime);
        total_tishici = (TextView) findViewById(R.id.total_tishici);
        total_look = (TextView) findViewById(R.id.total_look);
        // Both listeners are attached before the intent is read; the pending and finished states
        // below detach the one on total_tishici again.
        total_tishici.setOnClickListener(new MyClickListener());
        total_look.setOnClickListener(new MyClickListener());
        Intent intent = getIntent();
        tag = intent.getStringExtra("tag");
        project_id = intent.getStringExtra("id");
        audit_type = intent.getStringExtra("audit_type");
        status = intent.getStringExtra("status");
        invest_lot = intent.getStringExtra("invest_lot");
        name = intent.getStringExtra("name");
        term = intent.getStringExtra("term");
        assets = intent.getStringExtra("assets");
        end_time = intent.getStringExtra("end_time");
        // Only mode "1" reads update_time and nick, and nick is needed later only by zhuanrang,
        // which is reachable only in this mode.
        if (tag.equals("1")) {
            update_time = intent.getStringExtra("update_time");
            nick = intent.getStringExtra("nick");
            String timeg = "";
            // The status and audit_type pair decides the label. For example, status "1" with
            // audit_type "1" sets "提现", so a click calls tixian. Only the first three pairs leave
            // the button clickable.
            if (status.equals("0") && audit_type.equals("0")) {
                timeg = "未审核";
                tishi = "取消订单";
                total_img.setImageResource(R.drawable.heng);
                total_time.setTextColor(Color.parseColor("#F97D1E"));
            } else if (status.equals("0") && audit_type.equals("1")) {
                timeg = "审核日期 ：" + update_time;
                tishi = "转让";
            } else if (status.equals("1") && audit_type.equals("1")) {
                //可以提现
                timeg = "审核日期 ：" + update_time;
                tishi = "提现";
            } else if (status.equals("1") && audit_type.equals("3")) {
                //提现中
                timeg = "提现中";
                tishi = "提现中";
                total_tishici.setOnClickListener(null);
                total_tishici.setBackgroundResource(R.color.gray);
                total_tishici.setTextColor(Color.WHITE);
            } else if (status.equals("1") && audit_type.equals("4")) {
                //已提现
                timeg = "已提现";
                tishi = "已提现";
                total_tishici.setOnClickListener(null);
                total_tishici.setBackgroundResource(R.color.gray);
                total_tishici.setTextColor(Color.WHITE);
            } else {
                timeg = "已完成";
                tishi = "已提现";
                total_tishici.setOnClickListener(null);
                total_tishici.setBackgroundResource(R.color.gray);
                total_tishici.setTextColor(Color.WHITE);
            }
            total_time.setText(timeg);
            total_tishici.setText(tishi);
        } else if (tag.equals("2")) {
            // In listing mode, the "id" extra is the listed project's id. It opens the project
            // and is sent as attorn_id, which names this user's listing of that project.
            attorn_price = intent.getStringExtra("attorn_price");
            // attorn_price is inserted as received, so the line shows the asking price exactly as
            // the caller formatted it.
            total_time.setText("转让中：标价" + attorn_price + "（万）");
            total_tishici.setText("取消转让");
        }
        // Applies in both modes: "0" and "1" have their own text, and every other status shows
        // 已完成.
        if (status.equals("0")) {
            total_status.setText("未到期");
        } else if (status.equals("1")) {
            total_status.setText("可提现");
        } else {
            total_status.setText("已完成");
        }
        total_name.setText(name);
        // term is shown as a count of days, and invest_lot and end_time are shown as received.
        total_term.setText(term + "天");
        total_price.setText(invest_lot);
        total_endtime.setText(end_time);
    }

    private class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.total_tishici:
                    // In mode "2" tishi stays empty, so the click is dispatched on tag alone and
                    // always cancels the listing.
                    if (tag.equals("1")) {
                        if (tishi.equals("取消订单")) {
                            quxiao();
                        } else if (tishi.equals("转让")) {
                            zhuanrang();
                        } else if (tishi.equals("提现")) {
                            tixian();
                        }
                    } else if (tag.equals("2")) {
                        quxiaozhuanrang();
                    }

                    break;
                case R.id.total_look:
                    // An unaudited order (tag "1") whose end time has passed only shows a notice
                    // instead of opening the project page.
                    if (tag.equals("1") && status.equals("0") && audit_type.equals("0") && TimeData.getTime(end_time) < System.currentTimeMillis()) {
                        Toast.makeText(mActivity, "抢购已截止", Toast.LENGTH_SHORT).show();
                    } else {
                        // biaoji "mypro" marks that the details screen was opened from the user's
                        // own project.
                        Intent intent = new Intent(mActivity, ProjectDetailsActivity.class);
                        intent.putExtra("project_id", project_id);
                        intent.putExtra("biaoji", "mypro");
                        startActivity(intent);
                    }

                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here so the static field does not keep a destroyed activity reachable after the
        // screen closes.
        totalactivity = null;
    }

    ///取消订单
    private void quxiao() {
        // Identifies the order only by user and project id.
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "120");
        map.put("user_id", Utils.getString(mActivity, "user_id"));
        map.put("project_id", project_id);
        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        // finish only marks the activity to close, so mActivity still works as the
                        // toast's context on the next line. A missing or non-integer code throws
                        // JSONException, which is only logged.
                        finish();
                        Toast.makeText(mActivity, "订单已取消", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    ///转让
    private void zhuanrang() {
        Map<String, String> map = new HashMap<>();
        // Asks the server whether this project may be put up for transfer before the transfer form
        // opens.
        map.put("faceid", "051");
        map.put("user_id", Utils.getString(mActivity, "user_id"));
        map.put("project_id", project_id);
        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // This reply is judged by flag rather than code: 1 opens the transfer form,
                    // and any other value means a transfer of the project is already running.
                    int flag = jsonObject.getInt("flag");
                    if (flag == 1) {
                        Intent intent2 = new Intent(mActivity, ComEquityOverActivity2.class);
                        // The form gets the project id, amount, nick and assets straight from this
                        // screen's intent values.
                        intent2.putExtra("project_id", project_id);
                        intent2.putExtra("invest_lot", invest_lot);
                        intent2.putExtra("nick", nick);
                        intent2.putExtra("assets", assets);
                        startActivity(intent2);
                    } else {
                        Toast.makeText(mActivity, "您的项目正在转让", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    ///提现
    private void tixian() {
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "122");
        map.put("user_id", Utils.getString(mActivity, "user_id"));
        map.put("project_id", project_id);
        // Besides user and project id, this request sends type "0".
        map.put("type", "0");
        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        // A successful withdrawal closes the screen without a toast; any other
                        // code leaves it open and silent.
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    ///取消转让
    private void quxiaozhuanrang() {
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "118");
        map.put("user_id", Utils.getString(mActivity, "user_id"));
        // Uses the listing form of the id, matching the mode "2" entry into this screen.
        map.put("attorn_id", project_id);
        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 1) {

                        // Closing on code 1 returns the user to the screen that opened this one.
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
