/*
 * Checks whether the signed-in user may open a project's details, then either navigates or shows a
 * prompt. decides sends a faceid 107 request and parses the user's status into homePagerBen3. Only
 * after that reply arrives does it send a faceid 124 request for the selected project. The second
 * reply's flag, together with the first reply's id_status and type, picks the outcome. Prompts go
 * through Toast1, which shows a centred popup via showView and dims the activity window until the
 * popup is dismissed. The url field is set from the first reply and read later, when the survey
 * prompt's button is tapped.
 */
package gugu.com.dingzengbao.utlis;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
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
import gugu.com.dingzengbao.ben.HomePagerBen;
import gugu.com.dingzengbao.ben.HomePagerBen3;
import gugu.com.dingzengbao.ben.HomepageBen;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class Decide {
    private Activity mActivity;
    private HomePagerBen3 homePagerBen3;
    private HomePagerBen homePagerBen;
    /**
     * Index into homePagerBen's list of the project being opened; it supplies that project's id
     * and end time.
     */
    private int position;
    private String url;
    /**
     * Picks the destination once the user passes all checks: 1 checks the end time and opens
     * ProjectDetailsActivity, 2 opens ProjectDetailsActivity2 with no extras.
     */
    private int tag;
    /**
     * The open prompt popup, or null when none is showing; showView sets it and its dismiss
     * listener clears it.
     */
    PopupWindow menuWindow1;

    public Decide(Activity context, HomePagerBen homePagerBen, int position,int tag) {
        mActivity = context;
        this.homePagerBen = homePagerBen;
        this.position = position;
        this.tag = tag;
    }

    public void decides() {
        // Reads element 0 of homePagerBen's list, so that list must be non-empty before decides is
        // called.
        Log.e("TAG", "homePagerBen   " + homePagerBen.getList().get(0).getImg());
        //判断用户的注册成功并通过
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "107");
        map.put("user_id", Utils.getString(mActivity, "user_id"));
        OkHttpUtils.post().params(map).url(UrlUtils.MAJORURL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", " homepager  ++  response  " + response);
                homePagerBen3 = new Gson().fromJson(response, HomePagerBen3.class);
                Map<String, String> map = new HashMap<>();
                map.put("faceid", "124");
                map.put("user_id", Utils.getString(mActivity, "user_id"));
                // The project id comes from homePagerBen at position, so position must be a valid
                // index into that list.
                map.put("project_id", homePagerBen.getList().get(position).getId());
                // The second request starts only inside the first response, so homePagerBen3 is
                // already parsed when the inner callback reads it. A failed request of either
                // shows the error toast and navigates nowhere.
                OkHttpUtils.post().params(map).url(UrlUtils.MAJORURL).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
                   }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "  response  123   " + response);
                        HomepageBen homepageBen = new Gson().fromJson(response, HomepageBen.class);
                        String flag = homepageBen.getFlag();
                        // Only the first element of the show list is used, for the status, the
                        // type and the survey url.
                        String id_status = homePagerBen3.getShow().get(0).getId_status();
                        String type = homePagerBen3.getShow().get(0).getType();
                        url = homePagerBen3.getShow().get(0).getUrl();
                        // id_status 0 prompts for identity verification and 1 shows a
                        // pending-review hint. 2 with type 0 prompts for the survey, and 2 with
                        // type 1 goes on to navigation; any other combination does nothing.
                        if (id_status.equals("0")) {
                            //弹窗跳转到实名认证界面
                            Toast1("对不起,您暂未实名认证,没有查看详情的权限", "现在去认证", 1);
                        } else if (id_status.equals("2") && type.equals("0")) {
                            //弹窗跳转到问卷调查
                         Toast1("您暂未参加问卷调查", "现在就去", 2);
                        } else if (id_status.equals("1")) {
                            new HintWindow(mActivity).hintWindow2("确定","您的实名认证正在审核请稍后再试", 2);
                        }else if(id_status.equals("2") && type.equals("1")){
                            if(tag == 1){
                                //判断时间
                                long now = System.currentTimeMillis();
                                String end_time = homePagerBen.getList().get(position).getEnd_time();
                                // The project's end time is converted by TimeData.getTime and
                                // compared with System.currentTimeMillis().
                                long time = TimeData.getTime(end_time);
                                // Before the end time, details always open. After it, they open
                                // only when flag is 0, and flag 1 shows a deadline toast. An end
                                // time exactly equal to now matches none of the branches.
                                if(now < time){
                                    Intent intent = new Intent(mActivity, ProjectDetailsActivity.class);
                                    intent.putExtra("project_id",homePagerBen.getList().get(position).getId());
                                    mActivity.startActivity(intent);
                                }else if(now > time && flag.equals("0")){
                                    Intent intent = new Intent(mActivity, ProjectDetailsActivity.class);
                                    intent.putExtra("project_id",homePagerBen.getList().get(position).getId());
                                    mActivity.startActivity(intent);
                                }else if(now > time && flag.equals("1")){
                                    Toast.makeText(mActivity,"项目抢购时间已截止,您没有权限查看该项目详情",Toast.LENGTH_SHORT).show();
                                }
                            }else if(tag == 2){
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
     * Fills the goto_dialog2 layout with the message and the button text. index picks what its
     * button does: 1 opens AproveActivity, 2 opens SurveyActivity with the url from the first
     * reply.
     */
    public void Toast1(String title, String next, int index) {
        View view = View.inflate(mActivity, R.layout.goto_dialog2, null);
        TextView dialog_name = (TextView) view.findViewById(R.id.dialog_name);
        dialog_name.setText(title);
        TextView dialog_phone = (TextView) view.findViewById(R.id.dialog_phone);
        dialog_phone.setText(next);
        TextView tv_arrange_work = (TextView) view.findViewById(R.id.tv_arrange_work);
        // A popup is shown only when none is open, so a call made while one is showing does not
        // display the newly inflated view.
        if (menuWindow1 == null)
            showView(view);
        tv_arrange_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the dismiss listener, which clears menuWindow1 and restores full
                // window opacity.
                menuWindow1.dismiss();
                if (index == 1) {
                    Intent intent = new Intent(mActivity, AproveActivity.class);
                    mActivity.startActivity(intent);
                } else if (index == 2) {
                    Intent intent = new Intent(mActivity, SurveyActivity.class);
                    Log.e("TAG", "url 1111111111111 " + url);
                    intent.putExtra("url", url);
                    mActivity.startActivity(intent);
                }
            }
        });

    }

    public PopupWindow showView(View view) {
        // Sizes to its content and takes focus; touches outside it do not close it.
        menuWindow1 = new PopupWindow(view, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        menuWindow1.setTouchable(true);
        menuWindow1.setFocusable(true);
        menuWindow1.setOutsideTouchable(false);
        menuWindow1.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Half-dims the whole activity window behind the popup; onDismiss sets it back to 1.
        backgroundAlpha(0.5f);//0.0-1.0
        menuWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // popWindow消失时设为null
                menuWindow1 = null;
                backgroundAlpha(1f);

            }
        });
        return menuWindow1;
    }

    /**
     * 设置屏幕背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the activity window's layout attributes and applies them again, so the
        // change covers the whole window; 1 is opaque and 0.5 is half-transparent.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

}
