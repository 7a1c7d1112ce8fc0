/*
 * Handles subscribing to a transfer offer. onCreate reads the offer from intent extras and starts
 * two independent requests. The faceid 108 request loads the project header through the shared
 * callback field. The faceid 125 request fetches the user's name into nick. A click on the button
 * succeeds only if the typed name equals nick. It then detaches the button listener and chains a
 * faceid 107 status check into a faceid 114 submit. The listener is re-attached on request errors
 * or a rejected submit. On an accepted submit (code 1) the screen closes.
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
import gugu.com.dingzengbao.ben.HintBen;
import gugu.com.dingzengbao.ben.HomePagerBen3;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.utlis.HintWindow;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;
import gugu.com.dingzengbao.view.PredicateLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherZhuanrangActivity extends BaseActivity {
    private String TAG="MsgDetail1Activity";
    private TextView tv_project_name;
    private TextView tv_project_introduce;
    /**
     * imag and color are parallel arrays. The same random index picks both a label's background
     * and its text color, so the two always match.
     */
    private int[] imag;
    private int[] color;
    private PredicateLayout ll_home_leable;
    private TextView tv_type;
    private ImageView iv_home_project;
    private ImageView iv_project_status;
    private String id="";
    private String project_id="";
    private LinearLayout ll_com_leixing;
    private EditText tv_com_person;
    private TextView tv_com_price;
    private TextView tv_com_fene;
    private Button bt_com_over;
    private ImageView iv_yongjin;
    private TextView tv_leixing;
    /**
     * Filled from the first element of the faceid 108 response. It stays null if that response has
     * no details.
     */
    private ComEquityBen.DetailBean detailBean;
    private String attorn_price="";
    private String attorn_lot="";
    /**
     * Stays empty until the faceid 125 response arrives. A trimmed, non-empty input can never
     * equal the empty string, so clicks before then only show the toast.
     */
    private String nick="";
    /**
     * Chooses the title and whether the commission views show. For any value other than "x" or
     * "y", the title and visibilities stay as the layout defines them.
     */
    private String tag="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_other_zhuanrang);
        initView();
        initData();
        xingming();
    }

    private void initView() {
        // Both arrays list green, blue and orange in the same order, indices 0 to 2.
        imag=new int[]{R.drawable.textview_shape_green,R.drawable.textview_shape_blue,R.drawable.textview_shape_orange};
        color=new int[]{mActivity.getResources().getColor(R.color.green),mActivity.getResources().getColor(R.color.blue),mActivity.getResources().getColor(R.color.orange)};

        tv_project_name = (TextView)findViewById(R.id.tv_project_name);
        tv_project_introduce = (TextView)findViewById(R.id.tv_project_introduce);
        ll_home_leable = (PredicateLayout) findViewById(R.id.ll_home_leable);
        tv_type = (TextView)findViewById(R.id.tv_type);
        iv_home_project = (ImageView)findViewById(R.id.iv_home_project);
        iv_project_status = (ImageView)findViewById(R.id.iv_project_status);
        iv_yongjin = (ImageView)findViewById(R.id.iv_yongjin);
        ll_com_leixing = (LinearLayout)findViewById(R.id.ll_com_leixing);
        tv_leixing = (TextView)findViewById(R.id.tv_leixing);
        tv_com_price = (TextView)findViewById(R.id.tv_com_price);
        tv_com_fene = (TextView)findViewById(R.id.tv_com_fene);
        tv_com_person = (EditText)findViewById(R.id.tv_com_person);
        bt_com_over = (Button)findViewById(R.id.bt_com_over);

        // The string fields declared with "" are replaced here by whatever the intent carries.
        Intent intent = getIntent();
        tag = intent.getStringExtra("tag");
        id= intent.getStringExtra("id");
        project_id= intent.getStringExtra("project_id");

        attorn_price= intent.getStringExtra("attorn_price");
        attorn_lot= intent.getStringExtra("attorn_lot");

        tv_type.setText(intent.getStringExtra("term"));

        tv_com_price.setText(attorn_price);
        tv_com_fene.setText(attorn_lot);

        if(tag.equals("x")){
            changeTitleText("项目认购");
            ll_com_leixing.setVisibility(View.GONE);
            iv_yongjin.setVisibility(View.GONE);
        }else if(tag.equals("y")){
            changeTitleText("佣金认购");
            iv_yongjin.setVisibility(View.VISIBLE);
            ll_com_leixing.setVisibility(View.VISIBLE);
            // For example, a type extra of "2" is shown as "2级".
            tv_leixing.setText(""+intent.getStringExtra("type")+"级");
        }

        bt_com_over.setOnClickListener(new MyOnClickListener());
    }

    private class MyOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.bt_com_over:
                    // An empty name and a name that differs from nick both lead to the same toast.
                    if(!TextUtils.isEmpty(tv_com_person.getText().toString().trim())){
                        if(nick.equals(tv_com_person.getText().toString().trim())){
                            // The listener is detached before the request, so further taps send
                            // nothing while it is pending. The error callbacks attach a fresh
                            // MyOnClickListener.
                            bt_com_over.setOnClickListener(null);
                            zhuan107();
                        }else {
                            Toast.makeText(mActivity, "请填写认证姓名", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(mActivity, "请填写认证姓名", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    private void initData() {

        Map<String, String> parama = new HashMap();
        parama.put("faceid", "108");
        parama.put("project_id", project_id);

        // The shared callback field is already set when this runs, because field initializers
        // finish before onCreate.
        OkHttpUtils.post()
                .url(UrlUtils.MAJORURL)
                .params(parama)
                .build()
                .execute(callback);
    }

    private void xingming() {

        Map<String, String> parama = new HashMap();
        parama.put("faceid", "125");
        // The user id is read from stored preferences through Utils.getString with the key
        // "user_id".
        parama.put("user_id", Utils.getString(mActivity, "user_id"));
        OkHttpUtils.post()
                .url(UrlUtils.MAJORURL)
                .params(parama)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when the key is missing or the body
                            // is not a JSON object. The exception is caught and nick keeps its
                            // previous value.
                            nick = jsonObject.getString("nick");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    private void zhuan107() {

        Map<String, String> parama = new HashMap();
        parama.put("faceid","107");
        parama.put("user_id", Utils.getString(mActivity, "user_id"));

        OkHttpUtils.post()
                .params(parama)
                .url(UrlUtils.MAJORURL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        bt_com_over.setOnClickListener(new MyOnClickListener());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // In this callback the listener is re-attached only when zhuan114 later
                        // fails or is rejected. The branches that only show a message leave the
                        // button without a listener.
                        bt_com_over.setOnClickListener(null);
                        Gson gson = new Gson();
                        HomePagerBen3 bean = gson.fromJson(response, HomePagerBen3.class);
                        // Only the first element of show is read, for both id_status and type.
                        String id_status = bean.getShow().get(0).getId_status();
                        String type = bean.getShow().get(0).getType();

                        // Branches: id_status "0" shows the unverified toast. "1" opens a
                        // HintWindow. "2" with type "0" shows the questionnaire toast. "2" with
                        // type "1" submits through zhuan114. Any other combination does nothing.
                        if(id_status.equals("0")){
                            Toast.makeText(mActivity, "对不起,您暂未实名认证,没有查看详情的权限", Toast.LENGTH_SHORT).show();
                        }else if(id_status.equals("2")&&type.equals("0")){
                            Toast.makeText(mActivity, "您暂未参加问卷调查", Toast.LENGTH_SHORT).show();
                        }else if(id_status.equals("1")){
                            HintWindow hintWindow = new HintWindow(OtherZhuanrangActivity.this);
                            hintWindow.hintWindow2("确定", "您的实名认证正在审核请稍后再试", 2);
                        }else if(id_status.equals("2")&&type.equals("1")){
                            zhuan114();
                        }
                    }
                });

    }
    private void zhuan114() {
        Map<String, String> parama = new HashMap();
        parama.put("faceid","114");
        parama.put("buyer", Utils.getString(mActivity, "user_id"));
        // attorn_id is the "id" extra read in initView, not project_id.
        parama.put("attorn_id", id);

        OkHttpUtils.post()
                .url(UrlUtils.MAJORURL)
                .params(parama)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        bt_com_over.setOnClickListener(new MyOnClickListener());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        HintBen hintBen = new Gson().fromJson(response, HintBen.class);
                        // Any code other than 1 shows the server's msg and re-attaches the
                        // listener so the user can try again.
                        if (hintBen.getCode() != 1) {
                            Toast.makeText(mActivity, hintBen.getMsg(), Toast.LENGTH_SHORT).show();
                            bt_com_over.setOnClickListener(new MyOnClickListener());
                            return;
                        }
                        bt_com_over.setOnClickListener(null);
                        Toast.makeText(mActivity, "认购请求已发送", Toast.LENGTH_SHORT).show();
                        // This closes the screen once the server has accepted the request.
                        finish();
                    }
                });
    }
    /**
     * Shared by initData. Its onError is empty, so a failed load leaves the header as laid out.
     */
    com.zhy.http.okhttp.callback.Callback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {}
        @Override
        public void onResponse(String response, int id) {
            Gson gson = new Gson();
            ComEquityBen comEquityBen = gson.fromJson(response, ComEquityBen.class);
            // Both a null and an empty detail list leave the views unchanged.
            if (comEquityBen.getDetail() == null || comEquityBen.getDetail().isEmpty()) {
                return;
            }

            detailBean = comEquityBen.getDetail().get(0);
            tv_project_name.setText(detailBean.getName());
            tv_project_introduce.setText(detailBean.getSubtitle());

            String status = detailBean.getStatus();
            // Only "0", "1" and "2" set a drawable. Any other status keeps the current background.
            if(status.equals("0")){
                iv_project_status.setBackgroundResource(R.drawable.weidaoqi);
            }else if(status.equals("1")){
                iv_project_status.setBackgroundResource(R.drawable.ketixian);
            }
            else if(status.equals("2")){
                iv_project_status.setBackgroundResource(R.drawable.yiwancheng);
            }

            // The pattern "[,]" is a character class that matches a single comma. For example,
            // "A,B" gives two labels. String.split drops trailing empty strings, so "A,B," still
            // gives two.
            String[] strarray = detailBean.getLabel().split("[,]");
            // Clearing first keeps labels from piling up if the response is handled more than
            // once.
            ll_home_leable.removeAllViews();
            for (int i = 0; i < strarray.length; i++) {
                View inflate = View.inflate(mActivity, R.layout.textview, null);
                // Math.random() returns a value in [0, 1). Times 3 and truncated, this gives 0, 1
                // or 2, which is always a valid index into both arrays.
                int n = (int)(Math.random() * 3);
                TextView textView = (TextView)inflate.findViewById(R.id.textView);
                textView.setText(strarray[i]);
                textView.setTextSize(11);
                textView.setTextColor(color[n]);
                textView.setBackgroundResource(imag[n]);
                ll_home_leable.addView(inflate);
            }
            ImageLoader.getInstance().displayImage(detailBean.getImg(),iv_home_project,BitmapOption.options);
        }
    };
}
