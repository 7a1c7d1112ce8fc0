/*
 * Decides what a tap on a home banner leads to, based on the user's status from the server.
 * decides posts request faceid 107 with the stored user_id and reads id_status, type and url from
 * the first show entry. It then shows a prompt popup or a hint window, or, for id_status 2 with
 * type 1, opens a details screen chosen by tag. The project id for tag 1 comes from whatever Utils
 * last stored under project_id. Toast1, showView and backgroundAlpha share menuWindow1 and dim the
 * activity while a prompt is up.
 */
package gugu.com.dingzengbao.utlis;

import android.app.Activity;
import android.content.Context;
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
import gugu.com.dingzengbao.ben.HomeViewPagerBen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class Decide4 {
    private Activity mActivity;
    private List<HomeViewPagerBen.ListBean> bannerList;
    private int position;
    private int tag;
    private String project_id;
    /**
     * Survey url from the latest response, read when the survey prompt's button is tapped.
     */
    private String url;


    /**
     * context must be an Activity; any other Context makes this cast throw ClassCastException.
     */
    public Decide4(Context context, List<HomeViewPagerBen.ListBean> bannerList, int position, int tag) {
        mActivity = (Activity) context;
        this.bannerList = bannerList;
        this.position = position;
        this.tag = tag;
    }

    /**
     * Leaves bannerList null. decides never reads it, so either constructor serves.
     */
    public Decide4(Activity context, int position, int tag) {
        mActivity = context;
        this.position = position;
        this.tag = tag;
    }

    public void decides() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("faceid", "107");
        params.put("user_id", Utils.getString(mActivity, "user_id"));
        OkHttpUtils.post().params(params).url(UrlUtils.MAJORURL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {

                // Only show entry 0 is read, so an empty show list throws.
                HomePagerBen3 homePagerBen3 = new Gson().fromJson(response, HomePagerBen3.class);
                String id_status = homePagerBen3.getShow().get(0).getId_status();
                String type = homePagerBen3.getShow().get(0).getType();
                url = homePagerBen3.getShow().get(0).getUrl();
                // 0 prompts verification, 2 with type 0 prompts the survey, 1 shows the
                // pending-review hint, and 2 with type 1 proceeds; anything else does nothing.
                if (id_status.equals("0")) {
                    Toast1("对不起,您暂未实名认证,没有查看详情的权限", "现在去认证", 1);
                } else if (id_status.equals("2") && type.equals("0")) {
                    Toast1("您暂未参加问卷调查", "现在就去", 2);
                } else if (id_status.equals("1")) {
                    new HintWindow(mActivity).hintWindow2("确定", "您的实名认证正在审核请稍后再试", 2);
                } else if (id_status.equals("2") && type.equals("1")) {
                    if (tag == 1) {
                        Intent intent = new Intent(mActivity, ProjectDetailsActivity.class);
                        // Reads project_id from stored preferences, so it is whatever value was
                        // saved there last.
                        intent.putExtra("project_id", Utils.getString(mActivity, "project_id"));
                        mActivity.startActivity(intent);
                    } else if (tag == 2) {
                        // tag 2 opens ProjectDetailsActivity2 without extras; other tags do
                        // nothing.
                        Intent intent = new Intent(mActivity, ProjectDetailsActivity2.class);
                        mActivity.startActivity(intent);
                    }
                }


            }
        });
    }

    /**
     * Current prompt or null; showView sets it and its dismiss listener clears it.
     */
    PopupWindow menuWindow1;

    public void Toast1(String title, String next, final int action) {
        //加载布局
        View view = View.inflate(mActivity, R.layout.goto_dialog2, null);
        TextView dialog_name = (TextView) view.findViewById(R.id.dialog_name);
        dialog_name.setText(title);
        TextView dialog_phone = (TextView) view.findViewById(R.id.dialog_phone);
        dialog_phone.setText(next);

        TextView tv_arrange_work = (TextView) view.findViewById(R.id.tv_arrange_work);

        // Shown only when no prompt is up; otherwise this view and its listener stay off screen.
        if (menuWindow1 == null) {
            showView(view);
        }
        //给按钮设置监听事件
        tv_arrange_work.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing runs showView's listener first, restoring opacity and clearing
                // menuWindow1.
                menuWindow1.dismiss();
                if (action == 1) {
                    Intent intent = new Intent(mActivity, AproveActivity.class);
                    mActivity.startActivity(intent);
                } else if (action == 2) {
                    Intent intent = new Intent(mActivity, SurveyActivity.class);
                    intent.putExtra("url", url);
                    mActivity.startActivity(intent);
                }
            }
        });

    }

    //显示弹出框
    public PopupWindow showView(View view) {
        // Wrap-content popup centred in the window; it is touchable and takes focus.
        menuWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuWindow1.setTouchable(true);
        menuWindow1.setFocusable(true);
        menuWindow1.setOutsideTouchable(false);
        menuWindow1.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Dims to half opacity until dismissal resets it to 1.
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
        // Edits the alpha in the activity window's attributes and reapplies them.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }
}
