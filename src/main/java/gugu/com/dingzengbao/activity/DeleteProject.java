/*
 * Displays one project record, looked up by the "id" extra, in read-only fields and lets the user
 * delete it. initView reuses the add-project layout, makes every EditText non-focusable and turns
 * its submit button into a red delete button. initData reads the id and posts faceid "129", and
 * the callbacks field fills the fields from the reply. Tapping the button clears its listener and
 * posts faceid "130" with the user id and the same id. The callback field finishes on any response
 * and re-attaches the listener on error.
 */
package gugu.com.dingzengbao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.HistoryDetailBen;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 描述： 删除项目
 */

public class DeleteProject extends BaseActivity {
	private String TAG = "DeleteProject";
	
	private EditText et_add1, et_add2, et_add3, et_add4, et_add5, et_add6, et_add7, et_add8, et_add9;
	private Button bt_addproject;
	/**
	 * The record id from the Intent; both the load request and the delete request send it.
	 */
	private String id = "";
	private TextView tv_add;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_add_project);
		initView();
		initData();
	}
	
	private void initView() {
		changeTitleText("添加转让项目");
		et_add1 = (EditText) findViewById(R.id.et_add1);
		et_add2 = (EditText) findViewById(R.id.et_add2);
		et_add3 = (EditText) findViewById(R.id.et_add3);
		et_add4 = (EditText) findViewById(R.id.et_add4);
		et_add5 = (EditText) findViewById(R.id.et_add5);
		et_add6 = (EditText) findViewById(R.id.et_add6);
		et_add7 = (EditText) findViewById(R.id.et_add7);
		et_add8 = (EditText) findViewById(R.id.et_add8);
		et_add9 = (EditText) findViewById(R.id.et_add9);
		
		tv_add = (TextView) findViewById(R.id.tv_add);
		
		// 仅展示，不可编辑
		et_add1.setFocusable(false);
		et_add2.setFocusable(false);
		et_add3.setFocusable(false);
		et_add4.setFocusable(false);
		et_add5.setFocusable(false);
		et_add6.setFocusable(false);
		et_add7.setFocusable(false);
		et_add8.setFocusable(false);
		et_add9.setFocusable(false);
		
		bt_addproject = (Button) findViewById(R.id.bt_addproject);
		// The shared layout's button is relabelled "删除" (delete) and given a red background.
		bt_addproject.setText("删除");
		bt_addproject.setBackgroundResource(R.drawable.shape_red);
		bt_addproject.setOnClickListener(new MyClickListener());
		
		
	}
	
	
	private void initData() {
		id = getIntent().getStringExtra("id");
		getDate();
		
	}
	
	
	/**
	 * Handles the load reply by mapping HistoryDetailBen.getList() onto the nine fields plus
	 * tv_add.
	 */
	StringCallback callbacks = new StringCallback() {
		@Override
		public void onError(Call call, Exception e, int id) {
			bt_addproject.setOnClickListener(new MyClickListener());
		}
		
		@Override
		public void onResponse(String response, int id) {
			HistoryDetailBen historyDetailBen = new Gson().fromJson(response, HistoryDetailBen.class);
			HistoryDetailBen.ListBean listBean = historyDetailBen.getList();
			et_add1.setText(listBean.getProject_name());
			et_add2.setText(listBean.getFund_name());
			et_add3.setText(listBean.getFund_holder());
			et_add4.setText(listBean.getFund_size());
			et_add5.setText(listBean.getLp_share());
			et_add6.setText(listBean.getLp_attorn_price());
			
			// The buying time goes into the TextView tv_add rather than an EditText.
			tv_add.setText(listBean.getBuying_time());
			
			// fund_term is typed as Object, so it is shown through toString and skipped when null,
			// leaving et_add7 empty.
			Object fundTerm = listBean.getFund_term();
			if (fundTerm != null) {
				et_add7.setText(fundTerm.toString());
			}
			
			
			et_add8.setText(listBean.getManage_price());
			et_add9.setText(listBean.getAllot_mode());
		}
	};
	
	
	private void getDate() {
		Map mapp = new HashMap();
		mapp.put("faceid", "129");
		mapp.put("id", id);
		OkHttpUtils.post().url(UrlUtils.MAJORURL).params(mapp).build().execute(callbacks);
		
	}
	
	
	private class MyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.bt_addproject:
					// The listener is cleared so a second tap cannot send another delete while the
					// first is pending.
					bt_addproject.setOnClickListener(null);
					postDate();
					break;
			}
		}
	}
	
	/**
	 * Handles the delete reply: any response closes the screen without reading its body, and an
	 * error restores the button so it can be tapped again.
	 */
	StringCallback callback = new StringCallback() {
		@Override
		public void onError(Call call, Exception e, int id) {
			bt_addproject.setOnClickListener(new MyClickListener());
		}
		
		@Override
		public void onResponse(String response, int id) {
			finish();
		}
	};
	
	private void postDate() {
		Map mapp = new HashMap();
		mapp.put("faceid", "130");
		mapp.put("user_id", Utils.getString(mActivity, "user_id"));
		mapp.put("id", id);
		OkHttpUtils.post().url(UrlUtils.MAJORURL).params(mapp).build().execute(callback);
		
	}
	
	
}
