/*
 * Shows a purchase confirmation screen for one transfer listing, taking its ids, price and lot
 * from the launching Intent. onCreate fires two independent POSTs to UrlUtils.MAJORURL: faceid 108
 * fills the project card through the shared callback field, and faceid 125 stores the user's nick.
 * The button handler compares the typed name with that nick; on a match it detaches itself and
 * posts the purchase (faceid 114). The purchase callbacks then either finish the activity or
 * attach a fresh listener. A click that comes before the nick lookup answers is compared against
 * the initial "", so it gets the mismatch toast.
 */
package gugu.com.dingzengbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.ComEquityBen;
import gugu.com.dingzengbao.ben.HintBen;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;
import gugu.com.dingzengbao.view.PredicateLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RenGouActivity extends BaseActivity {
    private TextView tv_project_name;//xiangmu
    private TextView tv_project_introduce;//jieshao
    private PredicateLayout ll_home_leable;
    private TextView tv_type;
    private ImageView iv_home_project;
    private ImageView iv_project_status;
    private String TAG = "RenGouActivity";
    private ComEquityBen.DetailBean detailBean;
    /**
     * imag and color are parallel three-element arrays: one random index n picks a matching chip
     * background and text color for each label.
     */
    private int[] imag;
    private int[] color;
    private TextView tv_com_price;
    private TextView tv_com_fene;
    private EditText tv_com_person;
    private Button bt_com_over;
    /**
     * The four fields below are overwritten in initView from the Intent extras; id later goes out
     * as attorn_id and project_id drives the detail request.
     */
    private String id = "";
    private String project_id = "";
    private String attorn_price = "";
    private String attorn_lot = "";
    /**
     * Filled only by xingming's response; the click handler needs the trimmed input to equal it
     * exactly.
     */
    private String nick = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_rengou);
        // initView must run before initData, because initData sends project_id, which initView
        // reads from the Intent.
        initView();
        initData();
        xingming();
    }

    private void initView() {
        imag = new int[]{R.drawable.textview_shape_green, R.drawable.textview_shape_blue, R.drawable.textview_shape_orange};
        color = new int[]{mActivity.getResources().getColor(R.color.green), mActivity.getResources().getColor(R.color.blue), mActivity.getResources().getColor(R.color.orange),};
        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        tv_project_introduce = (TextView) findViewById(R.id.tv_project_introduce);
        ll_home_leable = (PredicateLayout) findViewById(R.id.ll_home_leable);
        tv_type = (TextView) findViewById(R.id.tv_type);
        iv_home_project = (ImageView) findViewById(R.id.iv_home_project);
        iv_project_status = (ImageView) findViewById(R.id.iv_project_status);

        tv_com_price = (TextView) findViewById(R.id.tv_com_price);
        tv_com_fene = (TextView) findViewById(R.id.tv_com_fene);
        tv_com_person = (EditText) findViewById(R.id.tv_com_person);
        bt_com_over = (Button) findViewById(R.id.bt_com_over);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        project_id = intent.getStringExtra("project_id");
        attorn_price = intent.getStringExtra("attorn_price");
        attorn_lot = intent.getStringExtra("attorn_lot");
        // The raw extra is shown with a unit suffix, e.g. attorn_price "50" displays as "50 万元".
        tv_com_price.setText(attorn_price + " 万元");
        tv_com_fene.setText(attorn_lot+" 万");
        bt_com_over.setOnClickListener(new MyOnClickListener());
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "108");
        map.put("project_id", project_id);
        // The response is handled by the callback field below, which fills the project card.
        OkHttpUtils
                .post()
                .url(UrlUtils.MAJORURL)
                .params(map)
                .build()
                .execute(callback);

    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.bt_com_over:
                    // An all-space entry counts as empty.
                    if(TextUtils.isEmpty(tv_com_person.getText().toString().trim())){
                        Toast.makeText(mActivity,"请填写认证姓名",Toast.LENGTH_SHORT).show();
                    }else {
                        // The comparison is exact and case-sensitive; only the typed text is
                        // trimmed, not nick.
                        if(nick.equals(tv_com_person.getText().toString().trim())){
                            // Removing the listener blocks repeat taps while the purchase is in
                            // flight; both goumai callbacks attach a new MyOnClickListener unless
                            // the activity finishes.
                            bt_com_over.setOnClickListener(null);
                            goumai();
                        }else {
                            Toast.makeText(mActivity,"请填写认证姓名",Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Handles the faceid 108 detail response; onError is empty, so a failed request leaves the
     * card as laid out.
     */
    Callback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            ComEquityBen comEquityBen = new Gson().fromJson(response, ComEquityBen.class);
            if (comEquityBen.getDetail() == null || comEquityBen.getDetail().isEmpty()) {
                return;
            }
            // Only the first detail entry is used.
            detailBean = comEquityBen.getDetail().get(0);
            tv_project_name.setText(detailBean.getName());
            tv_project_introduce.setText(detailBean.getSubtitle());
            String status = detailBean.getStatus();
            // Status "0", "1" and "2" each pick a badge drawable; any other value leaves the badge
            // background unchanged.
            if (status.equals("0")) {
                iv_project_status.setBackgroundResource(R.drawable.weidaoqi);
            } else if (status.equals("1")) {
                iv_project_status.setBackgroundResource(R.drawable.ketixian);
            } else if (status.equals("2")) {
                iv_project_status.setBackgroundResource(R.drawable.yiwancheng);
            }
            // The regex "[,]" matches a single comma, so "a,b,c" yields three chips; String.split
            // drops trailing empty strings, so "a,b," yields two.
            String[] strarray = detailBean.getLabel().split("[,]");

            // Clearing first keeps a repeated response from stacking duplicate chips.
            ll_home_leable.removeAllViews();
            for (int i = 0; i < strarray.length; i++) {

                View view = View.inflate(mActivity, R.layout.textview, null);
                // Math.random() is in [0,1), so n is 0, 1 or 2 and always a valid index into imag
                // and color; e.g. 0.7 * 3 = 2.1 gives 2.
                int n = (int) (Math.random() * 3);
                TextView textView = (TextView) view.findViewById(R.id.textView);
                textView.setText(strarray[i]);
                textView.setTextSize(11);
                textView.setTextColor(color[n]);
                textView.setBackgroundResource(imag[n]);
                ll_home_leable.addView(view);


            }

            tv_type.setText(detailBean.getTerm() + " 天");

            ImageLoader.getInstance()
                    .displayImage(detailBean.getImg(), iv_home_project, BitmapOption.options);


        }
    };
    /**
     * Looks up the logged-in user's nick by the stored user_id; it must answer before a click can
     * match.
     */
    private void xingming(){
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "125");
        map.put("user_id", Utils.getString(mActivity,"user_id"));
        OkHttpUtils
                .post()
                .url(UrlUtils.MAJORURL)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response) ;
                            // getString throws JSONException when "nick" is absent; the catch
                            // leaves nick at its previous value.
                            nick = object.getString("nick");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void goumai(){
        Map<String, String> map2 = new HashMap<>();
        map2.put("faceid", "114");
        map2.put("buyer", Utils.getString(mActivity,"user_id"));
        map2.put("attorn_id",id);
        OkHttpUtils
                .post()
                .url(UrlUtils.MAJORURL)
                .params(map2)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
                        // Reattaching the listener lets the user tap again after a failed request.
                        bt_com_over.setOnClickListener(new MyOnClickListener());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        HintBen hintBen = new Gson().fromJson(response, HintBen.class);
                        String msg = hintBen.getMsg();
                        // Success is recognised only by this exact message text; any other msg is
                        // shown as a toast and the button is re-enabled.
                        if(msg.equals("认购消息发送成功！")){
                            finish();
                        }else {
                            Toast.makeText(mActivity,msg,Toast.LENGTH_SHORT).show();
                            bt_com_over.setOnClickListener(new MyOnClickListener());
                        }
                    }
                });
    }
}
