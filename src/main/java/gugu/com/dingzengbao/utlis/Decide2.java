/*
 * Decides what a tap on one item of a ZhuanXiangBen list leads to, based on the user's status from
 * the server. decides computes the item's percentages and saves them with the project id through
 * Utils. It then posts request faceid 107, and only after that answers, request faceid 124 for the
 * saved project id. The first answer is kept in homePagerBen3 so the nested callback can read it.
 * Its id_status and type choose between a prompt popup, a hint window or a details screen. For tag
 * 1 the second answer's flag and the item's end time also count. Toast1, showView and
 * backgroundAlpha share menuWindow1 and dim the activity while a prompt is up.
 */
package gugu.com.dingzengbao.utlis;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.activity.AproveActivity;
import gugu.com.dingzengbao.activity.ProjectDetailsActivity;
import gugu.com.dingzengbao.activity.ProjectDetailsActivity2;
import gugu.com.dingzengbao.activity.SurveyActivity;
import gugu.com.dingzengbao.ben.HomePagerBen3;
import gugu.com.dingzengbao.ben.HomepageBen;
import gugu.com.dingzengbao.ben.ZhuanXiangBen;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class Decide2 {
    private  Activity mActivity;
    private ZhuanXiangBen zhuanXiangBen;
    private int position;
    private int tag;
    private String project_id;
    /**
     * Holds the parsed faceid 107 answer between the outer and inner callbacks; it is read only
     * after the second request returns.
     */
    private HomePagerBen3 homePagerBen3;
    /**
     * Set from the first show entry's url and passed to SurveyActivity when the survey prompt's
     * button is tapped.
     */
    private String url;


    /**
     * tag picks the screen for a verified user: 1 opens ProjectDetailsActivity subject to the
     * deadline, 2 opens ProjectDetailsActivity2, and any other value opens nothing.
     */
    public Decide2(Activity context, ZhuanXiangBen zhuanXiangBen, int position, int tag) {
        mActivity=context;
        this.zhuanXiangBen=zhuanXiangBen;
        this.position=position;
        this.tag=tag;
    }
    /**
     * position must be a valid index into zhuanXiangBen.getList().
     */
    public void decides(){
        project_id = zhuanXiangBen.getList().get(position).getId();
        // Percent of the total already bespoken: bespeak_sum "30" of total_sum "120" gives 25.0.
        // The sums are strings, so a non-numeric one throws NumberFormatException, and a total of
        // "0" gives Infinity or NaN in double arithmetic.
        double bespeakPercent = (Double.parseDouble(zhuanXiangBen.getList().get(position).getBespeak_sum()) / Double.parseDouble(zhuanXiangBen.getList().get(position).getTotal_sum())) * 100;
        double dealPercent = (Double.parseDouble(zhuanXiangBen.getList().get(position).getDeal_sum()) / Double.parseDouble(zhuanXiangBen.getList().get(position).getTotal_sum())) * 100;
        // Casting truncates toward zero, so a deal share of 45 of 120 is 37.5 and becomes 37.
        // Infinity casts to Integer.MAX_VALUE and NaN casts to 0.
        final int i2 = (int) bespeakPercent;
        int i3 = (int) dealPercent;
        // Must run before the requests, because the faceid 124 request reads project_id back from
        // this stored value and not from the field.
        Utils.putString(mActivity, "project_id", project_id);
        Utils.putString(mActivity, "i2", String.valueOf(i2));
        Utils.putString(mActivity, "i3", String.valueOf(i3));
        Map<String, String> params = new HashMap<String, String>();
        params.put("faceid", "107");
        params.put("user_id", Utils.getString(mActivity, "user_id"));
        // First request, faceid 107, with the stored user_id; its answer supplies id_status, type
        // and the survey url.
        OkHttpUtils.post().params(params).url(UrlUtils.MAJORURL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {

                homePagerBen3 = new Gson().fromJson(response, HomePagerBen3.class);
                Map<String, String> params = new HashMap<String, String>();
                params.put("faceid", "124");
                params.put("user_id", Utils.getString(mActivity, "user_id"));
                params.put("project_id", Utils.getString(mActivity, "project_id"));
                // Second request, faceid 124, is sent only once the first succeeds; its flag
                // decides access after the end time.
                OkHttpUtils.post().params(params).url(UrlUtils.MAJORURL).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        HomepageBen homepageBen = new Gson().fromJson(response, HomepageBen.class);
                        String flag = homepageBen.getFlag();
                        // Only show entry 0 is read, so an empty show list throws here.
                        String id_status = homePagerBen3.getShow().get(0).getId_status();
                        String type = homePagerBen3.getShow().get(0).getType();
                        url=homePagerBen3.getShow().get(0).getUrl();
                        // Checks run in order: 0 offers verification, 2 with type 0 offers the
                        // survey, 1 shows the pending-review hint, and 2 with type 1 may proceed.
                        // Any other combination does nothing.
                        if (id_status.equals("0")) {
                            Toast1("对不起,您暂未实名认证,没有查看详情的权限", "现在去认证", 1);
                        } else if (id_status.equals("2") && type.equals("0")){
                            Toast1("您暂未参加问卷调查", "现在就去", 2);
                        }else if (id_status.equals("1")) {
                            new HintWindow(mActivity).hintWindow2("确定", "您的实名认证正在审核请稍后再试", 2);
                        } else if (id_status.equals("2") && type.equals("1")) {
                            if (tag == 1) {
                                // Before the end time the details open. After it, flag "0" still
                                // opens them and flag "1" shows a toast. When now equals endTime,
                                // or flag is anything else, nothing happens.
                                long now = System.currentTimeMillis();
                                long endTime = TimeData.getTime(zhuanXiangBen.getList().get(position).getEnd_time());
                                if (now < endTime) {
                                    Intent intent = new Intent(mActivity, ProjectDetailsActivity.class);
                                    intent.putExtra("project_id", zhuanXiangBen.getList().get(position).getId());
                                    mActivity.startActivity(intent);
                                } else if (now > endTime && flag.equals("0")) {
                                    Intent intent = new Intent(mActivity, ProjectDetailsActivity.class);
                                    intent.putExtra("project_id", zhuanXiangBen.getList().get(position).getId());
                                    mActivity.startActivity(intent);
                                } else if (now > endTime && flag.equals("1")) {
                                    Toast.makeText(mActivity, "项目抢购时间已截止,您没有权限查看该项目详情", Toast.LENGTH_SHORT).show();
                                }
                            } else if (tag == 2) {
                                // Unlike tag 1, no project_id extra is added.
                                Intent intent = new Intent(mActivity, ProjectDetailsActivity2.class);
                                mActivity.startActivity(intent);
                            }
                        }

                    }
                });
            }
        });

    }

    /**
     * The prompt popup now showing, or null; showView sets it and its dismiss listener clears it.
     */
    PopupWindow menuWindow1;
    public void Toast1(String title, String next, final int action){
        //加载布局
        View view = View.inflate(mActivity, R.layout.goto_dialog2, null);
        TextView dialog_name = (TextView) view.findViewById(R.id.dialog_name);
        dialog_name.setText(title);
        TextView dialog_phone = (TextView) view.findViewById(R.id.dialog_phone);
        dialog_phone.setText(next);

        TextView tv_arrange_work = (TextView) view.findViewById(R.id.tv_arrange_work);

        // If a prompt is already up, this newly inflated view is never displayed and the visible
        // popup keeps its own listener.
        if (menuWindow1 == null) {
            showView(view);
        }
        //给按钮设置监听事件
        tv_arrange_work.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing first runs the listener set in showView, which restores opacity and
                // clears menuWindow1 before the next screen starts.
                menuWindow1.dismiss();
                if (action==1){
                    Intent intent = new Intent(mActivity, AproveActivity.class);
                    mActivity.startActivity(intent);
                }else if (action==2){
                    Intent  intent=new Intent(mActivity, SurveyActivity.class);
                    intent.putExtra("url",url);
                    mActivity.startActivity(intent);
                }
            }
        });

    }
    //显示弹出框
    public PopupWindow showView(View view) {
        menuWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuWindow1.setTouchable(true);
        menuWindow1.setFocusable(true);
        menuWindow1.setOutsideTouchable(false);
        menuWindow1.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Dims the activity to half opacity; only the dismiss listener below sets it back to 1.
        backgroundAlpha(0.5f);
        menuWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuWindow1 = null;
                backgroundAlpha(1f);
            }
        });
        return menuWindow1;
    }
    //设置窗口背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha in the activity window's own attributes and reapplies them, so the
        // whole screen behind the popup fades.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }
}
