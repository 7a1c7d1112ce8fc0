/*
 * Gathers ten values for a transfer listing and posts them with the user id to UrlUtils.MAJORURL.
 * Nine values are typed into fields, and the tenth is a date picked into tv_add. MyClickListener
 * routes the three clickable views: the history icon, the date label and the submit button.
 * postDate checks the form, builds the request and removes the button's listener while the request
 * runs. callback then either puts that listener back after a failed request or moves on to the
 * records screen.
 */
package gugu.com.dingzengbao.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 描述： 添加转让项目 (opened by the "+" of the project tab). Every field must be filled; the entry is posted with
 * faceid 303, then the records (HistoryActivity) open. The title-bar button opens the records as well.
 */
public class AddProjectActivity extends BaseActivity {
    private String TAG = "AddProjectActivity";

    /**
     * The nine inputs match the keys in postDate in order, except buying_time, which comes from
     * tv_add; so et_add7 is fund_term, not buying_time.
     */
    private EditText et_add1, et_add2, et_add3, et_add4, et_add5, et_add6, et_add7, et_add8, et_add9;
    private TextView tv_add;
    private Button bt_addproject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_project);
        initView();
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
        bt_addproject = (Button) findViewById(R.id.bt_addproject);

        // The title bar's share icon, which BaseActivity hides by default, is shown here with a
        // history image and used as the button to the records.
        iv_share.setVisibility(View.VISIBLE);
        iv_share.setImageResource(R.drawable.history_record);
        iv_share.setContentDescription("记录");
        iv_share.setOnClickListener(new MyClickListener());
        tv_add.setOnClickListener(new MyClickListener());
        bt_addproject.setOnClickListener(new MyClickListener());
    }

    /**
     * One listener class serves all three views and tells them apart by id; it holds no state, so
     * a fresh instance behaves the same as any other.
     */
    private class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_share:
                    startActivity(new Intent(mActivity, HistoryActivity.class));
                    break;
                case R.id.tv_add:
                    // The picker opens on today's date.
                    Calendar c = Calendar.getInstance();
                    new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // DatePicker months run 0 to 11, so one is added and both parts are
                            // zero-padded; month 2 with day 5 gives the suffix -03-05.
                            tv_add.setText(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                    break;
                case R.id.bt_addproject:
                    postDate();
                    break;
            }
        }
    }

    /**
     * Any answer means the entry is stored: the records open and the form closes. A transport error re-enables
     * the button.
     */
    StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Setting a listener again is what re-enables the button after postDate cleared it, so
            // the user can retry.
            bt_addproject.setOnClickListener(new MyClickListener());
        }

        @Override
        public void onResponse(String response, int id) {
            Toast.makeText(mActivity, "提交成功", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(mActivity, HistoryActivity.class));
            // Finishing takes the form off the back stack, so Back from the records does not
            // return to the filled form.
            finish();
        }
    };

    private void postDate() {
        // keys and views are parallel arrays: the text of views[i] is sent under keys[i], so both
        // must change together; tv_add sits at index 6 for buying_time.
        String[] keys = {"project_name", "fund_name", "fund_holder", "fund_size", "lp_share", "lp_attorn_price",
                "buying_time", "fund_term", "manage_price", "allot_mode"};
        TextView[] views = {et_add1, et_add2, et_add3, et_add4, et_add5, et_add6, tv_add, et_add7, et_add8, et_add9};
        Map<String, String> map = new HashMap<>();
        // The first field that is blank after trimming stops the loop with a toast, so nothing is
        // sent and the button keeps its listener.
        for (int i = 0; i < keys.length; i++) {
            String value = views[i].getText().toString().trim();
            if (value.isEmpty()) {
                Toast.makeText(mActivity, "请填写完整信息", Toast.LENGTH_SHORT).show();
                return;
            }
            map.put(keys[i], value);
        }
        // faceid selects the server action on the shared MAJORURL, and user_id is the value Utils
        // keeps under that key.
        map.put("faceid", "303");
        map.put("user_id", Utils.getString(mActivity, "user_id"));
        // The button stays disabled until the request ends, so a second tap cannot submit twice.
        bt_addproject.setOnClickListener(null);
        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(callback);
    }
}
