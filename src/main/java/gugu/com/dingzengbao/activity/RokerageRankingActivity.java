/*
 * Shows a commission ranking list whose header holds the current user's portrait, nick and
 * commission total. initview attaches an inflated header view to the ListView, then initData sends
 * two POSTs to UrlUtils.MAJORURL. faceid 036 fills the header from the user's record, and faceid
 * 035 feeds the rows through RokerageRankingAdapter. The two requests are independent and share no
 * state beyond the views they write.
 */
package gugu.com.dingzengbao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.adapter.RokerageRankingAdapter;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.RokerBen;
import gugu.com.dingzengbao.ben.RokerageBen;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RokerageRankingActivity extends BaseActivity {
    private ListView lv_rokerage;
    private ImageView iv_roker_portrait;
    private TextView tv_roker_name;
    private TextView tv_roker_number;
    /**
     * Written only by the header response; nothing else in this class reads it afterwards.
     */
    private RokerageBen rokerageBen;
    private TextView tv_roker_number2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_rokerage_ranking);
        changeTitleText("佣金排行榜");
        initview();
        initData();

    }

    private void initview() {
        lv_rokerage = (ListView) findViewById(R.id.lv_rokerage);
        View view = View.inflate(this, R.layout.rokerage_ranking_header, null);
        iv_roker_portrait = (ImageView) view.findViewById(R.id.iv_roker_portrait);
        tv_roker_name = (TextView) view.findViewById(R.id.tv_roker_name);
        tv_roker_number = (TextView) view.findViewById(R.id.tv_roker_number);
        tv_roker_number2 = (TextView) view.findViewById(R.id.tv_roker_number2);
        // The header is attached here, before initData can set any adapter on the list.
        lv_rokerage.addHeaderView(view);
        // Turns off the divider drawn below the header so it sits flush with the first row.
        lv_rokerage.setHeaderDividersEnabled(false);


    }

    private void initData() {
        // headerData() (036, the header) is sent before the ranking list request (035). Both are
        // asynchronous, so either response may be drawn first.
        headerData();
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "035");
        OkHttpUtils
                .post()
                .url(UrlUtils.MAJORURL)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    // Errors are ignored, so on failure the list shows only the header.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        RokerBen rokerBen = new Gson().fromJson(response, RokerBen.class);
                        // Each response installs a new adapter built from the whole parsed
                        // RokerBen.
                        lv_rokerage.setAdapter(new RokerageRankingAdapter(RokerageRankingActivity.this, rokerBen));
                    }
                });
    }

    private void headerData() {
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "036");
        map.put("user_id", Utils.getString(this, "user_id"));
        OkHttpUtils
                .post()
                .url(UrlUtils.MAJORURL)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        rokerageBen = new Gson().fromJson(response, RokerageBen.class);
                        int code = rokerageBen.getCode();
                        // The first detail entry is read before the code check, so portrait and
                        // nick are shown whether code is 1 or 0.
                        RokerageBen.DetailBean detailBean = rokerageBen.getDetail().get(0);
                        ImageLoader.getInstance().displayImage(detailBean.getImg(), iv_roker_portrait);
                        tv_roker_name.setText(detailBean.getNick());
                        // Code 1 shows the total from getZong(), code 0 shows the "no commission"
                        // text; any other code leaves the layout's text in place.
                        if (code == 1) {
                            tv_roker_number.setText(detailBean.getZong());
                        } else if (code == 0) {
                            tv_roker_number.setText("暂无佣金");
                        }
                        tv_roker_number2.setText("我在定增宝赚取佣金");
                    }
                });
    }
}
