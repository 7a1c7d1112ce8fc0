/*
 * Shows one commission record passed in through the launching Intent and lets the user act on it:
 * transfer it, withdraw it, cancel a pending transfer, or open the related project. initView reads
 * the Intent extras, fills the views and picks the action button's label from tag, project_status
 * and status. onResume then attaches a fresh MyClickListener to the action and "look" views. Each
 * action click clears the listener before posting to UrlUtils.MAJORURL through OkHttpUtils; the
 * callbacks finish the activity, start another screen, or re-attach the listener on error so the
 * user can try again.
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

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.adapter.ComEquityOverActivity;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.HomepageBen;
import gugu.com.dingzengbao.ben.IsYongZRBen;
import gugu.com.dingzengbao.utlis.TimeData;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 描述： 我的佣金详情
 */

public class CommenDetailActivity extends BaseActivity {


    private String TAG = "CommenDetailActivity";

    private TextView total_name, total_term, total_price, total_status, total_tishici, total_look, total_endtime, total_time;
    private ImageView total_img;

    /**
     * All values are copied from the Intent extras in initView. tishi holds the action label
     * chosen there, and onClick compares against it to decide which request to send.
     */
    private String project_id = "", project_status = "", status = "", term = "", name = "", create_time = "", tag = "",
            investor = "", nick = "", type = "", invest_lot = "", end_time = "", zhuan_id = "", attorn_price = "", tishi = "", itemid = "";

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this screen exists.
     */
    public static Activity activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_commen_detail);
        activity = this;
        initView();
    }

    private void initView() {
        changeTitleText("我的佣金");
        total_img = (ImageView) findViewById(R.id.total_img);
        total_time = (TextView) findViewById(R.id.total_time);
        total_name = (TextView) findViewById(R.id.total_name);
        total_term = (TextView) findViewById(R.id.total_term);
        total_status = (TextView) findViewById(R.id.total_status);
        total_price = (TextView) findViewById(R.id.total_price);
        total_endtime = (TextView) findViewById(R.id.total_endtime);
        total_tishici = (TextView) findViewById(R.id.total_tishici);
        total_look = (TextView) findViewById(R.id.total_look);

        // getStringExtra returns null for any extra the caller did not put, which replaces the
        // empty-string defaults above.
        Intent intent = getIntent();
        tag = intent.getStringExtra("tag");
        type = intent.getStringExtra("type");
        project_id = intent.getStringExtra("project_id");
        project_status = intent.getStringExtra("project_status");

        invest_lot = intent.getStringExtra("invest_lot");
        investor = intent.getStringExtra("investor");
        status = intent.getStringExtra("status");
        term = intent.getStringExtra("term");
        name = intent.getStringExtra("name");
        type = intent.getStringExtra("type");
        end_time = intent.getStringExtra("end_time");
        create_time = intent.getStringExtra("create_time");

        total_name.setText(name);
        total_term.setText(term + "天");
        total_price.setText(invest_lot);
        total_name.setText(name);

        // A type of "1" is shown as level one and "2" as level two; any other value leaves
        // total_endtime unchanged.
        if (type.equals("1")) {
            total_endtime.setText("一级");
        } else if (type.equals("2")) {
            total_endtime.setText("二级");
        }


        // A project_status of "0" means not yet due, "1" means withdrawable, and any other value
        // is shown as completed.
        if (project_status.equals("0")) {
            total_status.setText("未到期");
        } else if (project_status.equals("1")) {
            total_status.setText("可提现");
        } else {
            total_status.setText("已完成");
        }

        // For tag "1" the button label depends on both flags. For example, project_status "1" with
        // status "0" gives "提现" (withdraw), while status "1" gives "提现中" (withdrawing) and a grey
        // button.
        if (tag.equals("1")) {

            itemid = intent.getStringExtra("itemid");
            nick = intent.getStringExtra("nick");

            String status_time = "";

            // The branch order matters. project_status "0" is tested first, so status is ignored
            // for commissions that are not yet due. project_status "1" with a status other than 0,
            // 1 or 2 matches no branch and leaves tishi and status_time empty.
            if (project_status.equals("0")) {
                tishi = "转让";
                status_time = "产生日期 : " + create_time;
            } else if (status.equals("0") && project_status.equals("1")) {
                status_time = "产生日期 : " + create_time;
                tishi = "提现";
            } else if (status.equals("1") && project_status.equals("1")) {
                status_time = "提现中 : " + create_time;
                tishi = "提现中";
                // onResume sets MyClickListener again after this, but onClick only sends requests
                // for the labels "转让" and "提现". The greyed labels therefore do nothing when
                // tapped.
                total_tishici.setOnClickListener(null);
                total_tishici.setBackgroundResource(R.color.gray);
                total_tishici.setTextColor(Color.WHITE);
            } else if (status.equals("2") && project_status.equals("1")) {
                status_time = "已提现 : " + create_time;
                tishi = "已提现";
                total_tishici.setOnClickListener(null);
                total_tishici.setBackgroundResource(R.color.gray);
                total_tishici.setTextColor(Color.WHITE);
            } else if (project_status.equals("2")) {
                status_time = "已提现 : " + create_time;
                tishi = "已提现";
                total_tishici.setOnClickListener(null);
                total_tishici.setBackgroundResource(R.color.gray);
                total_tishici.setTextColor(Color.WHITE);
            }

            total_time.setText(status_time);

            total_tishici.setText(tishi);

        } else if (tag.equals("2")) {
            // For tag "2" the commission is already being transferred, so the button always offers
            // cancellation and the time line shows the asking price in units of ten thousand yuan.
            attorn_price = intent.getStringExtra("attorn_price");
            zhuan_id = intent.getStringExtra("zhuan_id");
            total_tishici.setText("取消转让");
            total_time.setText("转让中:价格" + attorn_price + "(万元)");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // New listeners are attached on every resume. This also re-enables the action button after
        // returning from ComEquityOverActivity, because onClick cleared it before starting that
        // screen.
        total_tishici.setOnClickListener(new MyClickListener());
        total_look.setOnClickListener(new MyClickListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
    }


    /**
     * Dispatches by view id. The action view picks a request from tag and tishi, and the look view
     * always opens the project check.
     */
    private class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.total_tishici:
                    // The listener is cleared before any request so repeated taps cannot send
                    // duplicates. Error callbacks restore it. If tishi matches neither label, the
                    // listener stays cleared until the next onResume.
                    total_tishici.setOnClickListener(null);
                    if (tag.equals("1")) {
                        if (tishi.equals("转让")) {
                            shifouzr();
                        } else if (tishi.equals("提现")) {
                            tixian();
                        }
                    } else if (tag.equals("2")) {
                        quxiaozhuanrang();
                    }
                    break;

                case R.id.total_look:
                    xiangmu();
                    break;
            }
        }
    }


    /**
     * Posts faceid "122" with the user id, project_id, type "1" and investor. Any response closes
     * the screen without reading its body, and an error re-enables the button.
     */
    private void tixian() {

        Map map = new HashMap();
        map.put("faceid", "122");
        map.put("user_id", Utils.getString(mActivity, "user_id"));
        map.put("project_id", project_id);
        map.put("type", "1");
        map.put("investor", investor);
        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                total_tishici.setOnClickListener(new MyClickListener());
            }

            @Override
            public void onResponse(String response, int id) {
                finish();
            }
        });
    }


    //取消转让
    private void quxiaozhuanrang() {

        // Posts faceid "119" with zhuan_id as attorn_id. Like tixian, it finishes on any response
        // and re-attaches the listener on error.
        Map mapp = new HashMap();
        mapp.put("faceid", "119");
        mapp.put("user_id", Utils.getString(mActivity, "user_id"));
        mapp.put("attorn_id", zhuan_id);

        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(mapp).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                total_tishici.setOnClickListener(new MyClickListener());
            }

            @Override
            public void onResponse(String response, int id) {
                finish();
            }
        });

    }


    /**
     * Posts faceid "124" and branches on the returned flag. "0" opens ProjectDetailsActivity
     * directly. "1" opens it only while TimeData.getTime(end_time) is later than
     * System.currentTimeMillis(); otherwise it shows "抢购已截止" (purchase closed). Other flags and
     * errors do nothing, and this path never clears a listener.
     */
    private void xiangmu() {

        Map map2 = new HashMap();
        map2.put("faceid", "124");
        map2.put("user_id", Utils.getString(mActivity, "user_id"));
        map2.put("project_id", project_id);

        OkHttpUtils.post().params(map2).url(UrlUtils.MAJORURL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                HomepageBen homepageBen = new Gson().fromJson(response, HomepageBen.class);
                String flag = homepageBen.getFlag();
                if (flag.equals("0")) {
                    Intent intent1 = new Intent(mActivity, ProjectDetailsActivity.class);
                    intent1.putExtra("project_id", project_id);
                    // The "biaoji" extra value "mypro" tells ProjectDetailsActivity which entry
                    // point it came from.
                    intent1.putExtra("biaoji", "mypro");
                    startActivity(intent1);
                } else if (flag.equals("1")) {
                    // 仅在截止时间之前允许进入项目详情
                    if (TimeData.getTime(end_time) > System.currentTimeMillis()) {
                        Intent intent1 = new Intent(mActivity, ProjectDetailsActivity.class);
                        intent1.putExtra("project_id", project_id);
                        intent1.putExtra("biaoji", "mypro");
                        startActivity(intent1);
                    } else {
                        Toast.makeText(mActivity, "抢购已截止", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }


    /*是否在转让中*/
    private void shifouzr() {

        // Posts faceid "126". A flag of 0 opens ComEquityOverActivity with this record's project,
        // investor, lot, type, nick and itemid. Any other flag shows "佣金正在转让" (commission being
        // transferred).
        Map map2 = new HashMap();
        map2.put("faceid", "126");
        map2.put("user_id", Utils.getString(mActivity, "user_id"));
        map2.put("project_id", project_id);
        map2.put("investor", investor);
        OkHttpUtils.post().params(map2).url(UrlUtils.MAJORURL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                total_tishici.setOnClickListener(new MyClickListener());
            }


            @Override
            public void onResponse(String response, int id) {
                IsYongZRBen isYongZRBen = new Gson().fromJson(response, IsYongZRBen.class);
                int flag = isYongZRBen.getFlag();
                if (flag == 0) {
                    Intent intent1 = new Intent(mActivity, ComEquityOverActivity.class);
                    intent1.putExtra("project_id", project_id);
                    intent1.putExtra("investor", investor);
                    intent1.putExtra("invest_lot", invest_lot);
                    intent1.putExtra("type", type);
                    intent1.putExtra("nick", nick);
                    intent1.putExtra("itemid", itemid);
                    startActivity(intent1);

                } else {
                    Toast.makeText(mActivity, "佣金正在转让", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
