/*
 * Shows a connections ranking: a header with the current user's avatar, nickname and teammate
 * count above a list filled by RokerageRankingAdapter. initview inflates the header and adds it to
 * the ListView. initData then fires two independent POSTs to UrlUtils.MAJORURL whose responses can
 * arrive in either order, one filling the header and the other setting the adapter. Errors from
 * both requests are ignored.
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
import gugu.com.dingzengbao.ben.ConnBen;
import gugu.com.dingzengbao.ben.ConnectionBen;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 描述：人脉排行
 */
public class ConnectionRankingActivity extends BaseActivity {
	private String TAG = "ConnectionRankingActivity";
	private ListView lv_rokerage;
	private ImageView iv_roker_portrait;
	private TextView tv_roker_name;
	private TextView tv_roker_number;
	private TextView tv_roker_number2;
	private ConnBen connBen;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_connection_ranking);
		changeTitleText("人脉排行");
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
		// The header is added here, before data1's response sets the adapter, and its divider is
		// turned off.
		lv_rokerage.addHeaderView(view);
		lv_rokerage.setHeaderDividersEnabled(false);
	}
	
	
	private void initData() {
		data();
		data1();
	}
	
	// 当前用户的人脉信息（列表头部）
	private void data(){
		// Posts faceid "038" with the stored user id to get the current user's own entry and team
		// total.
		Map map = new HashMap();
		map.put("faceid","038");
		map.put("user_id", Utils.getString(this, "user_id"));
		OkHttpUtils.post().
				params(map).
				url(UrlUtils.MAJORURL).
				build().
				execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
					
					}
					
					@Override
					public void onResponse(String response, int id) {
						ConnectionBen connectionBen = new Gson().fromJson(response, ConnectionBen.class);
						// Only the first entry of detail is used for the header. total supplies
						// the count, for example "12人" (12 people).
						ConnectionBen.DetailBean detailBean = connectionBen.getDetail().get(0);
						ImageLoader.getInstance().displayImage(detailBean.getImg(),iv_roker_portrait, BitmapOption.options);
						tv_roker_name.setText(detailBean.getNick());
						tv_roker_number.setText(connectionBen.getTotal()+"人");
						// Fixed caption text meaning "my teammates on Dingzengbao".
						tv_roker_number2.setText("我在定增宝共有队友");
					}
				});
	}

	// 人脉排行列表
	private void data1(){
		// Posts faceid "037" with no user id; the ranking is the same for every user.
		Map map = new HashMap();
		map.put("faceid","037");
		OkHttpUtils.
				post().
				url(UrlUtils.MAJORURL).
				params(map).
				build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
					
					}
					
					@Override
					public void onResponse(String response, int id) {
						// The whole parsed ConnBen is kept in a field and handed to a new adapter
						// on each response.
						connBen = new Gson().fromJson(response, ConnBen.class);
						lv_rokerage.setAdapter(new RokerageRankingAdapter(ConnectionRankingActivity.this,connBen));
					}
				});
	}
	
}
