/*
 * Lets the user offer a commission for transfer. Intent extras fill the form: record id, level,
 * certified name, project, investor and amount. A detail request for the project then fills the
 * header. initviews must run before initData, because the request uses the project_id read there.
 * The two checkboxes act as one choice that sets privacy, and the submit button checks the price
 * and name fields before btnBeg posts the transfer with attorn_type "1".
 */
package gugu.com.dingzengbao.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.activity.CommenDetailActivity;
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

/**
 * ClassName: ComEquityOverActivity <br/>
 */
public class ComEquityOverActivity extends BaseActivity {


    private TextView tv_project_name, tv_project_introduce, tv_type,tv_leixing,tv_yongjin;
    private ImageView iv_home_project;
    private PredicateLayout ll_home_leable;
    private int[] imag;
    private int[] color;
    private EditText tv_com_price,tv_com_person;
    private CheckBox checkbox, checkbox2;
    private Button bt_com_over;
    private ComEquityBen.DetailBean detailBean;
    /**
     * Sent as the privacy parameter: "0" after tapping checkbox, "1" after tapping checkbox2, and
     * "1" if neither is tapped.
     */
    private String privacy = "1";
    /**
     * type, nick, project_id, investor, invest_lot and itemid are replaced by intent extras in
     * initviews, so these empty defaults only last until then.
     */
    private String type = "";
    private String nick = "";
    private String project_id = "";
    private String investor = "";
    private String invest_lot = "";
    private String itemid = "";
    /**
     * activity_com_equity_over is also the layout of the project transfer screen, so initviews
     * hides the transfer row here and shows the commission and level rows.
     */
    private LinearLayout ll_com_zhuanrang,ll_com_yongjin,ll_com_leixing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_com_equity_over);
        initviews();
        // initData reads project_id, which initviews has just taken from the intent.
        initData();
    }

    private void initviews() {
        changeTitleText("佣金转让");

        // One random index per tag reads both arrays, so a tag's text color and background stay
        // paired.
        imag = new int[]{R.drawable.textview_shape_green, R.drawable.textview_shape_blue, R.drawable.textview_shape_orange};
        color = new int[]{mActivity.getResources().getColor(R.color.green), mActivity.getResources().getColor(R.color.blue), mActivity.getResources().getColor(R.color.orange)};

        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        tv_project_introduce = (TextView) findViewById(R.id.tv_project_introduce);
        ll_home_leable = (PredicateLayout) findViewById(R.id.ll_home_leable);
        tv_type = (TextView) findViewById(R.id.tv_type);
        iv_home_project = (ImageView) findViewById(R.id.iv_home_project);
        tv_com_price = (EditText) findViewById(R.id.tv_com_price);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        checkbox2 = (CheckBox) findViewById(R.id.checkbox2);
        bt_com_over = (Button) findViewById(R.id.bt_com_over);


        ll_com_zhuanrang = (LinearLayout) findViewById(R.id.ll_com_zhuanrang);
        ll_com_zhuanrang.setVisibility(View.GONE);
        ll_com_yongjin = (LinearLayout) findViewById(R.id.ll_com_yongjin);
        ll_com_yongjin.setVisibility(View.VISIBLE);
        ll_com_leixing  = (LinearLayout) findViewById(R.id.ll_com_leixing);
        ll_com_leixing.setVisibility(View.VISIBLE);
        tv_leixing = (TextView) findViewById(R.id.tv_leixing);
        tv_yongjin = (TextView) findViewById(R.id.tv_yongjin);
        tv_com_person = (EditText) findViewById(R.id.tv_com_person);


        checkbox.setOnClickListener(new MyOnClickListener());
        checkbox2.setOnClickListener(new MyOnClickListener());
        bt_com_over.setOnClickListener(new MyOnClickListener());


        Intent intent = getIntent();
        itemid = intent.getStringExtra("itemid");
        type = intent.getStringExtra("type");
        nick = intent.getStringExtra("nick");
        project_id = intent.getStringExtra("project_id");
        investor = intent.getStringExtra("investor");
        invest_lot = intent.getStringExtra("invest_lot");
        // invest_lot is shown as given with the 万 unit appended, so "5" shows as "5万".
        tv_yongjin.setText(invest_lot+"万");
        // Only "1" and "2" have level captions. Any other type leaves tv_leixing with its layout
        // text.
        if (type.equals("1")){
            tv_leixing.setText("1级");
        }else if (type.equals("2")){
            tv_leixing.setText("2级");
        }
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "108");//请求项目详情接口
        map.put("project_id", project_id);
        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(callback);
    }

    /**
     * An error shows a toast and leaves the layout defaults showing. Only the first detail entry
     * is used, and an empty detail list throws IndexOutOfBoundsException.
     */
    Callback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            Toast.makeText(ComEquityOverActivity.this, "出错了~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            ComEquityBen comEquityBen = new Gson().fromJson(response, ComEquityBen.class);
            detailBean = comEquityBen.getDetail().get(0);
            tv_project_name.setText(detailBean.getName());
            tv_project_introduce.setText(detailBean.getSubtitle());
            // One tag per comma-separated label, each with a random color pair, added after the
            // old tags are cleared so a repeated response does not stack them.
            String[] strarray = detailBean.getLabel().split("[,]");
            ll_home_leable.removeAllViews();
            for (int i = 0; i < strarray.length; i++) {
                View view = View.inflate(mActivity, R.layout.textview, null);
                // n is 0, 1 or 2, because Math.random() stays below 1.
                int n = (int) (Math.random() * 3);
                TextView textView = (TextView) view.findViewById(R.id.textView);
                textView.setText(strarray[i]);
                textView.setTextSize(11);
                textView.setTextColor(color[n]);
                textView.setBackgroundResource(imag[n]);
                ll_home_leable.addView(view);
            }
            // The term is shown in days, so a term of 30 reads "30天".
            tv_type.setText(detailBean.getTerm()+"天");
            ImageLoader.getInstance().displayImage(detailBean.getImg(), iv_home_project, BitmapOption.options);
        }
    };

    /**
     * Serves both checkboxes and the submit button. The checkboxes are kept mutually exclusive by
     * hand, not by a RadioGroup.
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.checkbox:
                    // A CheckBox toggles itself before this listener runs, so tapping an already
                    // checked box would uncheck it. Forcing true keeps exactly one box checked.
                    checkbox.setChecked(true);
                    checkbox2.setChecked(false);
                    privacy = "0";
                    break;
                case R.id.checkbox2:
                    checkbox.setChecked(false);
                    checkbox2.setChecked(true);
                    privacy = "1";
                    break;

                case R.id.bt_com_over:
                    // The checks run in order: price filled, name filled, then the trimmed name
                    // must equal nick from the intent. An empty name and a wrong name show the
                    // same toast.
                    if (TextUtils.isEmpty(tv_com_price.getText())) {
                        Toast.makeText(ComEquityOverActivity.this, "请填写转让金额", Toast.LENGTH_SHORT).show();
                    }else if (TextUtils.isEmpty(tv_com_person.getText())){
                        Toast.makeText(ComEquityOverActivity.this, "请填认证姓名", Toast.LENGTH_SHORT).show();
                    }else {
                        if (nick.equals(tv_com_person.getText().toString().trim())){
                            // Detaching the listener blocks repeat submissions while the request
                            // runs. An error or a refusal attaches it again.
                            bt_com_over.setOnClickListener(null);
                            btnBeg();
                        }else {
                            Toast.makeText(ComEquityOverActivity.this, "请填认证姓名", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Posts the commission transfer with faceid 103. It sends the trimmed price text, the chosen
     * privacy, the investor, and itemid as commission_id. No share count is sent.
     */
    private void btnBeg() {

        Map<String, String> map = new HashMap<>();
        map.put("faceid", "103");
        // user_id comes from the value stored under that key and read through Utils.getString, not
        // from an intent extra.
        map.put("user_id", Utils.getString(ComEquityOverActivity.this, "user_id"));
        map.put("project_id", project_id);
        map.put("attorn_price", tv_com_price.getText().toString().trim());
        map.put("privacy", privacy);
        map.put("investor", investor);
        map.put("attorn_type", "1");
        map.put("commission_id", itemid);

        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(ComEquityOverActivity.this, "出错了~", Toast.LENGTH_SHORT).show();
                bt_com_over.setOnClickListener(new MyOnClickListener());
            }

            @Override
            public void onResponse(String response, int id) {
                // Code 1 closes this screen, and CommenDetailActivity too if it is still set. A
                // refusal shows the server's message and attaches the button again.
                HintBen hintBen = new Gson().fromJson(response, HintBen.class);
                if (hintBen.getCode() == 1) {
                    if (CommenDetailActivity.activity != null) {
                        CommenDetailActivity.activity.finish();
                        // Clearing the static reference keeps a later success from finishing the
                        // same activity a second time.
                        CommenDetailActivity.activity = null;
                    }
                    finish();
                } else {
                    Toast.makeText(ComEquityOverActivity.this, hintBen.getMsg(), Toast.LENGTH_SHORT).show();
                    bt_com_over.setOnClickListener(new MyOnClickListener());
                }
            }
        });
    }

}
