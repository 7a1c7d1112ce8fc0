/*
 * Lets the user offer shares of a project for sale. Intent extras give the project, total shares
 * held, certified name and assets. A detail request for the project then fills the header,
 * including its status image. initviews must run before initData, because the request needs
 * project_id. The checkboxes set privacy. The submit button checks the price, the share count and
 * the name, and checks that the count does not exceed the holding, before btnBeg posts the
 * transfer with attorn_type "0".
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.activity.TotalDetailActivity;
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
 * ClassName: ComEquityOverActivity2 <br/>
 */
public class ComEquityOverActivity2 extends BaseActivity {


    private TextView tv_project_name, tv_project_introduce, tv_type;
    private ImageView iv_home_project, iv_project_status;
    private PredicateLayout ll_home_leable;
    private int[] imag;
    private int[] color;
    private EditText tv_com_fene, tv_com_price,tv_com_person;
    private CheckBox checkbox, checkbox2;
    private Button bt_com_over;
    private ComEquityBen.DetailBean detailBean;
    private String privacy = "1";
    private String project_id = "";
    /**
     * Total shares held. It is parsed as a long when the user submits and is the upper bound for
     * the transfer count.
     */
    private String invest_lot = "";
    private String nick = "";
    /**
     * Passed unchanged as the assets parameter of the transfer request.
     */
    private String assets = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_com_equity_over);
        changeTitleText("项目转让");
        initviews();
        // initData needs project_id, which is read from the intent at the start of initviews.
        initData();
    }

    private void initviews() {

        // Extras are read first so that the fields hold their values before the detail request is
        // built.
        Intent intent = getIntent();
        project_id = intent.getStringExtra("project_id");
        invest_lot = intent.getStringExtra("invest_lot");
        nick = intent.getStringExtra("nick");
        assets = intent.getStringExtra("assets");



        // Three-entry arrays read with the same random index, so each tag's text color matches its
        // background.
        imag = new int[]{R.drawable.textview_shape_green, R.drawable.textview_shape_blue, R.drawable.textview_shape_orange};
        color = new int[]{mActivity.getResources().getColor(R.color.green), mActivity.getResources().getColor(R.color.blue), mActivity.getResources().getColor(R.color.orange)};

        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        tv_project_introduce = (TextView) findViewById(R.id.tv_project_introduce);
        ll_home_leable = (PredicateLayout) findViewById(R.id.ll_home_leable);
        tv_type = (TextView) findViewById(R.id.tv_type);
        iv_home_project = (ImageView) findViewById(R.id.iv_home_project);
        iv_project_status = (ImageView) findViewById(R.id.iv_project_status);
        tv_com_price = (EditText) findViewById(R.id.tv_com_price);
        tv_com_fene = (EditText) findViewById(R.id.tv_com_fene);
        tv_com_person = (EditText) findViewById(R.id.tv_com_person);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        checkbox2 = (CheckBox) findViewById(R.id.checkbox2);
        bt_com_over = (Button) findViewById(R.id.bt_com_over);
        checkbox.setOnClickListener(new MyOnClickListener());
        checkbox2.setOnClickListener(new MyOnClickListener());
        bt_com_over.setOnClickListener(new MyOnClickListener());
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
            Toast.makeText(ComEquityOverActivity2.this, "出错了~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            ComEquityBen comEquityBen = new Gson().fromJson(response, ComEquityBen.class);
            detailBean = comEquityBen.getDetail().get(0);
            tv_project_name.setText(detailBean.getName());
            tv_project_introduce.setText(detailBean.getSubtitle());

            String status = detailBean.getStatus();
            // Any status other than "0", "1" or "2" leaves the image with its layout background.
            if (status.equals("0")) {
                iv_project_status.setBackgroundResource(R.drawable.weidaoqi);
            } else if (status.equals("1")) {
                iv_project_status.setBackgroundResource(R.drawable.ketixian);
            } else if (status.equals("2")) {
                iv_project_status.setBackgroundResource(R.drawable.yiwancheng);
            }

            // Old tags are cleared first, then one tag is added per comma-separated label; an
            // empty label gives one empty tag.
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
            // The term is shown in days, so a term of 90 reads "90天".
            tv_type.setText(detailBean.getTerm()+"天");
            ImageLoader.getInstance().displayImage(detailBean.getImg(), iv_home_project, BitmapOption.options);
        }
    };

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.checkbox:
                    // The CheckBox has already toggled itself when this runs, so tapping a checked
                    // box would clear it. Forcing true keeps exactly one box checked.
                    checkbox.setChecked(true);
                    checkbox2.setChecked(false);
                    // privacy is sent as "privacy": "0" for the first checkbox, "1" for the second.
                    // "1" is the value used if neither checkbox is tapped.
                    privacy = "0";
                    break;
                case R.id.checkbox2:
                    checkbox.setChecked(false);
                    checkbox2.setChecked(true);
                    privacy = "1";
                    break;

                case R.id.bt_com_over:
                    // The checks run in order: price filled, share count filled, name filled. Only
                    // then are the numbers compared and the name matched.
                    if (TextUtils.isEmpty(tv_com_price.getText())) {
                        Toast.makeText(ComEquityOverActivity2.this, "请填写出售价格", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(tv_com_fene.getText())) {
                        Toast.makeText(ComEquityOverActivity2.this, "请填写转让份额", Toast.LENGTH_SHORT).show();
                    }else if (TextUtils.isEmpty(tv_com_person.getText())){
                        Toast.makeText(ComEquityOverActivity2.this, "请填写认证姓名", Toast.LENGTH_SHORT).show();
                    }else {
                        // Both counts are parsed as whole numbers. With invest_lot "100", an entry
                        // of "120" is refused as too large, while "100" passes, since an equal
                        // count is allowed.
                        long zonfene = Long.parseLong(invest_lot);
                        long fene = Long.parseLong(tv_com_fene.getText().toString().trim());
                        if (fene > zonfene){
                            Toast.makeText(ComEquityOverActivity2.this, "转让份额过大", Toast.LENGTH_SHORT).show();
                        }
                        else if (!nick.equals(tv_com_person.getText().toString().trim())){
                            Toast.makeText(ComEquityOverActivity2.this, "请填写认证姓名", Toast.LENGTH_SHORT).show();
                        }else {
                            btnBeg();
                        }

                    }
                    break;
            }
        }
    }


    /**
     * Posts the project transfer with faceid 103. It sends the trimmed price and share count, the
     * chosen privacy, and assets. Unlike the commission transfer, it sends attorn_lot and no
     * investor or commission_id.
     */
    private void btnBeg() {

        Map<String, String> map = new HashMap<>();
        map.put("faceid", "103");
        // user_id is read through Utils.getString from the value stored under that key.
        map.put("user_id", Utils.getString(ComEquityOverActivity2.this, "user_id"));
        map.put("project_id", project_id);
        map.put("attorn_price", tv_com_price.getText().toString().trim());
        map.put("attorn_lot", tv_com_fene.getText().toString().trim());
        map.put("privacy", privacy);
        map.put("attorn_type", "0");
        map.put("assets", assets);

        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a toast is shown. The form keeps its input and the button stays clickable,
                // so the user can submit again.
                Toast.makeText(ComEquityOverActivity2.this, "出错了~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // Code 1 closes this screen, and TotalDetailActivity too if it is still set.
                // Clearing the field afterwards keeps a later submit from finishing the same
                // activity again. A refusal shows the server's message and the screen stays.
                HintBen hintBen = new Gson().fromJson(response, HintBen.class);
                if (hintBen.getCode() == 1) {
                    if (TotalDetailActivity.totalactivity != null) {
                        TotalDetailActivity.totalactivity.finish();
                        TotalDetailActivity.totalactivity = null;
                    }
                    finish();
                } else {
                    Toast.makeText(ComEquityOverActivity2.this, hintBen.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
