/*
 * Shows one request passed in through the intent and lets the user agree to it or refuse it.
 * onCreate first reads the request fields and sets up the views. It then posts two requests to
 * UrlUtils.MAJORURL: faceid 108 fetches the project details and faceid 125 fetches the user's
 * name. Their responses fill the header, labels and image, and store nick. Agreeing or refusing
 * requires the typed name to equal nick. The buy id is then posted with type 1 or 2, under faceid
 * 105 or 113 depending on the tag extra. State passes between these steps only through the
 * activity's fields.
 */
package gugu.com.dingzengbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.ComEquityBen;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;
import gugu.com.dingzengbao.view.PredicateLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgDetail1Activity extends BaseActivity {

    private String TAG = "MsgDetail1Activity";
    private TextView tv_project_name;
    private TextView tv_project_introduce;
    private PredicateLayout ll_home_leable;
    private TextView tv_type;
    private ImageView iv_home_project;
    private ImageView iv_project_status;
    private ImageView iv_yongjin;
    private LinearLayout ll_com_leixing;
    private TextView tv_leixing;
    private TextView tv_com_price;
    private TextView tv_com_fene;
    private EditText tv_com_person;
    private Button bt_com_over;
    private Button bt_com_over2;
    /**
     * These fields start as empty strings and are then overwritten from intent extras in initView,
     * except nick.
     */
    private String id = "";
    private String project_id ="";
    private String attorn_price ="";
    private String attorn_lot ="";
    /**
     * Stays "" until the name request answers. Until then no request can be sent: an empty typed
     * name fails the empty check, and any non-empty name fails to equal "".
     */
    private String nick = "";
    private String tag = "";
    private String isAgree = "";
    /**
     * imag and color are parallel three-entry arrays. One random index n picks both the label
     * background and its text color, so n=1 gives the blue shape with blue text.
     */
    private int[] imag;
    private int[] color;
    private ComEquityBen.DetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_msg_detail1);
        initView();
        initData();
        xingming();
    }

    private void initView() {
        changeTitleText("认购请求");
        // Both arrays are filled here, before initData starts the details request, because the
        // details callback reads them.
        imag = new int[]{R.drawable.textview_shape_green,
                R.drawable.textview_shape_blue,R.drawable.textview_shape_orange};
        color = new int[]{mActivity.getResources().getColor(R.color.green),
                mActivity.getResources().getColor(R.color.blue),mActivity.getResources().getColor(R.color.orange)};
        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        tv_project_introduce = (TextView) findViewById(R.id.tv_project_introduce);
        ll_home_leable = (PredicateLayout) findViewById(R.id.ll_home_leable);
        tv_type = (TextView) findViewById(R.id.tv_type);
        iv_home_project = (ImageView) findViewById(R.id.iv_home_project);
        iv_project_status = (ImageView) findViewById(R.id.iv_project_status);
        iv_yongjin = (ImageView) findViewById(R.id.iv_yongjin);
        ll_com_leixing = (LinearLayout) findViewById(R.id.ll_com_leixing);
        tv_leixing = (TextView) findViewById(R.id.tv_leixing);
        tv_com_price = (TextView) findViewById(R.id.tv_com_price);
        tv_com_fene = (TextView) findViewById(R.id.tv_com_fene);
        tv_com_person = (EditText) findViewById(R.id.tv_com_person);
        bt_com_over = (Button) findViewById(R.id.bt_com_over);
        bt_com_over2 = (Button) findViewById(R.id.bt_com_over2);
        //读取传入的认购请求信息
        Intent intent =getIntent();
        tag = intent.getStringExtra("tag");
        id = intent.getStringExtra("id");
        isAgree = intent.getStringExtra("isAgree");
        project_id =intent.getStringExtra("project_id");
        attorn_price = intent.getStringExtra("attorn_price");
        attorn_lot = intent.getStringExtra("attorn_lot");
        tv_type.setText(intent.getStringExtra("nick"));
        tv_com_price.setText(attorn_price);
        tv_com_fene.setText(attorn_lot);
        //根据tag显示或隐藏类型与佣金
        if(tag.equals("x")){
            ll_com_leixing.setVisibility(View.GONE);
            iv_yongjin.setVisibility(View.GONE);
        }else if(tag.equals("y")){
            iv_yongjin.setVisibility(View.VISIBLE);
            ll_com_leixing.setVisibility(View.VISIBLE);
                  tv_leixing.setText(intent.getStringExtra("type")+"级");
        }
        //根据isAgree设置不同按钮 1同意2拒绝
        if(isAgree.equals("1")){
            bt_com_over.setText("已同意");
            bt_com_over2.setVisibility(View.GONE);
        }else if(isAgree.equals("2")){
            bt_com_over.setText("已拒绝");
            bt_com_over2.setVisibility(View.GONE);
        }else{
            bt_com_over.setOnClickListener(new MyOnClickListener());
            bt_com_over2.setOnClickListener(new MyOnClickListener());
        }
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_com_over:
                    // Both failed checks show the same toast. The typed text is trimmed before
                    // being compared with nick, so surrounding spaces do not cause a mismatch.
                    if(TextUtils.isEmpty(tv_com_person.getText())){
                        Toast.makeText(mActivity, "请填写认证姓名", Toast.LENGTH_SHORT).show();
                    }else if(!nick.equals(tv_com_person.getText().toString().trim())){
                        Toast.makeText(mActivity, "请填写认证姓名", Toast.LENGTH_SHORT).show();
                    }else{
                        // The tag selects the faceid: "x" sends 105 and "y" sends 113. Any other
                        // tag passes validation but sends nothing.
                        if(tag.equals("x")){
                            tongyi("105",id);
                        }else if(tag.equals("y")){
                            tongyi("113",id);
                        }
                    }
                    break;
                case R.id.bt_com_over2:
                    if(TextUtils.isEmpty(tv_com_person.getText())){
                        Toast.makeText(mActivity, "请填写认证姓名", Toast.LENGTH_SHORT).show();
                    }else if(!nick.equals(tv_com_person.getText().toString().trim())){
                        Toast.makeText(mActivity, "请填写认证姓名", Toast.LENGTH_SHORT).show();
                    }else{
                    if(tag.equals("x")){
                        jujue("105",id);
                    }else if(tag.equals("y")){
                        jujue("113",id);
                    }
                }
                    break;
            }
            }
        }
    /**
     * 网络请求数据
     */
    private void initData() {
        // project_id must already be read from the intent, which is why onCreate calls initView
        // before this.
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "108");
        map.put("project_id", project_id);
        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(callback);
    }

    /**
     * Response handler for the details request. onError does nothing, so the header, labels and
     * image keep their layout defaults.
     */
    com.zhy.http.okhttp.callback.Callback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            Gson gson = new Gson();
            ComEquityBen comEquityBen = gson.fromJson(response, ComEquityBen.class);
            // Only the first entry of the detail list is used.
            detailBean = comEquityBen.getDetail().get(0);
            tv_project_name.setText(detailBean.getName());
            tv_project_introduce.setText(detailBean.getSubtitle());
            //根据项目状态设置状态图标
            String status = detailBean.getStatus();
            // Status "0", "1" and "2" each pick a drawable. Any other status leaves the icon
            // unchanged.
            if (status.equals("0")) {
                iv_project_status.setBackgroundResource(R.drawable.weidaoqi);
            } else if (status.equals("1")) {
                iv_project_status.setBackgroundResource(R.drawable.ketixian);
            } else if (status.equals("2")) {
                iv_project_status.setBackgroundResource(R.drawable.yiwancheng);
            }
            //设置标签
            String label = detailBean.getLabel();
            // The regex "[,]" matches a single comma, so "a,b,c" yields three labels. An empty
            // label string yields one empty label.
            String[] strarray = label.split("[,]");
            // The container is cleared first so that a repeated response replaces the labels
            // instead of appending to them.
            ll_home_leable.removeAllViews();
            for (int i = 0; i < strarray.length; i++) {
                View view = View.inflate(mActivity, R.layout.textview, null);
                // Math.random() is in [0,1). Times 3 and truncated, it gives 0, 1 or 2, which is
                // always a valid index into imag and color.
                int n = (int) (Math.random() * 3);
                TextView textView = (TextView) view.findViewById(R.id.textView);
                textView.setText(strarray[i]);
                textView.setTextSize(11);
                textView.setTextColor(color[n]);
                textView.setBackgroundResource(imag[n]);
                ll_home_leable.addView(view);
            }
            //设置图片
            String img = detailBean.getImg();
            ImageLoader.getInstance().displayImage(img, iv_home_project, BitmapOption.options);
        }
    };
    /**
     * 实名认证请求
     */
    private void xingming(){
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "125");
        map.put("user_id", Utils.getString(mActivity, "user_id"));
        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // For an answered request, the name field is filled with nick and made
                    // unfocusable. For a pending request the user must type it.
                    nick = object.getString("nick");
                    if(isAgree.equals("1")){
                        tv_com_person.setText(nick);
                        tv_com_person.setFocusable(false);
                    }else if(isAgree.equals("2")){
                        tv_com_person.setText(nick);
                        tv_com_person.setFocusable(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * 同意网络请求数据
     */
    private void tongyi(String jiekou ,String buyid) {
        Map<String, String> map = new HashMap<>();
        map.put("faceid", jiekou);
        map.put("buy_id", buyid);
        map.put("type", "1");
        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(mActivity,"出错了~",Toast.LENGTH_SHORT).show();
                bt_com_over.setOnClickListener(new MyOnClickListener());
                bt_com_over2.setOnClickListener(new MyOnClickListener());
            }

            @Override
            public void onResponse(String response, int id) {
                // Listeners are cleared before finish, so taps that arrive while the activity is
                // closing do nothing.
                bt_com_over.setOnClickListener(null);
                bt_com_over2.setOnClickListener(null);
                Toast.makeText(mActivity,"发送成功",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
    /**
     * 拒绝网络请求数据
     */
    private void jujue(String jiekou,String buyid) {
        Map<String, String> map = new HashMap<>();
        map.put("faceid", jiekou);
        map.put("buy_id", buyid);
        map.put("type", "2");
        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(mActivity,"出错了~",Toast.LENGTH_SHORT).show();
                bt_com_over.setOnClickListener(new MyOnClickListener());
                bt_com_over2.setOnClickListener(new MyOnClickListener());
            }

            @Override
            public void onResponse(String response, int id) {
                bt_com_over.setOnClickListener(null);
                bt_com_over2.setOnClickListener(null);
                Toast.makeText(mActivity,"发送成功",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
