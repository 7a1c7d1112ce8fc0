/*
 * Binds the home page's project list, held inside a HomePagerBen, into rows. Each row shows name,
 * subtitle, random-coloured tags, a status image, the minimum investment, the fund type, two
 * progress bars with percentages and a remote image. Each row's buy button carries a
 * MyOnClickListener for its position, and a click that Utils.isFastClick does not reject calls
 * whether, which posts the user and project ids to UrlUtils.MAJORURL. The response's flag and the
 * project's end time choose between two refusal toasts and the go-ahead path. That path stores the
 * project id and both rounded percentages with Utils.putString, then runs Decide. getView and
 * whether both read homePagerBen.getList() by position, so the list must keep its order between a
 * click and its response.
 */
package gugu.com.dingzengbao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.ben.HomePagerBen;
import gugu.com.dingzengbao.ben.ShoppingBen;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.utlis.Decide;
import gugu.com.dingzengbao.utlis.TimeData;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MyListViewAdapter extends BaseAdapter {

    private Activity mActivity;
    private HomePagerBen homePagerBen;
    private final int[] imag;
    private final int[] color;
    /**
     * Shared field overwritten on every getView call; it points to the holder of the row most
     * recently bound.
     */
    ViewHould viewHould = null;
    /**
     * flag, time and time1 are written and read only inside the response callback in whether; each
     * response overwrites them.
     */
    private int flag;
    private long time;
    private long time1;

    public MyListViewAdapter(Activity mActivity, HomePagerBen homePagerBen) {
        this.mActivity = mActivity;
        this.homePagerBen = homePagerBen;
        //标签颜色
        imag = new int[]{R.drawable.textview_shape_green, R.drawable.textview_shape_blue, R.drawable.textview_shape_orange};
        color = new int[]{mActivity.getResources().getColor(R.color.green),
                mActivity.getResources().getColor(R.color.blue),
                mActivity.getResources().getColor(R.color.orange)};
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return homePagerBen.getList() != null ? homePagerBen.getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the ListBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHould = new ViewHould();
            convertView = View.inflate(mActivity, R.layout.home_pager_itme, null);
            viewHould.btn_home_panic = (Button) convertView.findViewById(R.id.btn_home_panic);
            viewHould.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
            viewHould.tv_project_introduce = (TextView) convertView.findViewById(R.id.tv_project_introduce);
            viewHould.tv_project_type = (TextView) convertView.findViewById(R.id.tv_project_type);
            viewHould.tv_project_start = (TextView) convertView.findViewById(R.id.tv_project_start);
            viewHould.ll_home_leable = (LinearLayout) convertView.findViewById(R.id.ll_home_leable);
            viewHould.pb_home_order = (ProgressBar) convertView.findViewById(R.id.pb_home_order);
            viewHould.tv_project_plan = (TextView) convertView.findViewById(R.id.tv_project_plan);
            viewHould.pb_home_bargain = (ProgressBar) convertView.findViewById(R.id.pb_home_bargain);
            viewHould.tv_project_plan2 = (TextView) convertView.findViewById(R.id.tv_project_plan2);
            viewHould.iv_home_project = (ImageView) convertView.findViewById(R.id.iv_home_project);
            viewHould.iv_project_status = (ImageView) convertView.findViewById(R.id.iv_project_status);
            viewHould.btn_home_panic.setOnClickListener(new MyOnClickListener(position));
            convertView.setTag(viewHould);
        } else {
            viewHould = (ViewHould) convertView.getTag();
        }
        HomePagerBen.ListBean listBean = homePagerBen.getList().get(position);
        viewHould.tv_project_name.setText(listBean.getName());
        viewHould.tv_project_introduce.setText(listBean.getSubtitle());

        // Comma split as in the tag rule elsewhere: "a,b" makes two chips, and an empty label
        // makes one empty chip.
        String[] strarray = listBean.getLabel().split("[,]");
        viewHould.ll_home_leable.removeAllViews();
        for (int i = 0; i < strarray.length; i++) {
            // index is 0, 1 or 2 because Math.random is below 1; it picks matching entries from
            // color and imag.
            int index = (int) (Math.random() * 3);
            View view1 = View.inflate(mActivity, R.layout.textview, null);
            TextView textView = (TextView) view1.findViewById(R.id.textView);
            textView.setTextSize(11f);
            textView.setText(strarray[i]);
            textView.setTextColor(color[index]);
            textView.setBackgroundResource(imag[index]);
            viewHould.ll_home_leable.addView(view1);
        }

        //状态
        String status = listBean.getStatus();
        // Any status other than "0", "1" or "2" keeps the recycled view's previous image.
        if (status.equals("0")) {
            viewHould.iv_project_status.setBackgroundResource(R.drawable.weidaoqi);
        } else if (status.equals("1")) {
            viewHould.iv_project_status.setBackgroundResource(R.drawable.ketixian);
        } else if (status.equals("2")) {
            viewHould.iv_project_status.setBackgroundResource(R.drawable.yiwancheng);
        }

        // Appends the 万 unit to the raw value, for example "50" becomes "50万".
        viewHould.tv_project_start.setText(listBean.getInvest() + "万");
        // Protect type "0" is 私募资金; any other type shows 其他, as on the project tab.
        if (listBean.getProtect_type().equals("0")) {
            viewHould.tv_project_type.setText("私募资金");
        } else {
            viewHould.tv_project_type.setText("其他");
        }
        //项目进度
        double bespeak_sum = Double.parseDouble(listBean.getBespeak_sum());
        double total_sum = Double.parseDouble(listBean.getTotal_sum());
        // Share of the total as a percentage; for example, bespeak 3 of total 8 gives 37.5.
        double order_total = (bespeak_sum / total_sum) * 100;

        double deal_sum = Double.parseDouble(listBean.getDeal_sum());
        double bargain_total = (deal_sum / total_sum) * 100;
        // Adding 0.5 before the int cast rounds non-negative values half up: 37.5 becomes 38.0 and
        // then 38, while 37.4 becomes 37.9 and then 37. The bar and its label get the same value.
        viewHould.pb_home_order.setProgress((int) (order_total + 0.5));
        viewHould.pb_home_bargain.setProgress((int) (bargain_total + 0.5));
        viewHould.tv_project_plan.setText((int) (order_total + 0.5) + "%");
        viewHould.tv_project_plan2.setText((int) (bargain_total + 0.5) + "%");
        ImageLoader.getInstance().displayImage(listBean.getImg(), viewHould.iv_home_project, BitmapOption.options);
        // Replaced on every bind, so a recycled row's button targets this row's position and not
        // the one it was inflated for.
        viewHould.btn_home_panic.setOnClickListener(new MyOnClickListener(position));
        return convertView;
    }

    /**
     * Sends one request for the project at position; the outcome is handled later in the
     * callbacks, which use the captured position.
     */
    private void whether(final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "117");
        map.put("user_id", Utils.getString(mActivity, "user_id"));
        map.put("project_id", homePagerBen.getList().get(position).getId());
        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a request error only a toast appears; no field or stored value changes.
                Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // Gson throws if the response is not valid JSON for ShoppingBen.
                ShoppingBen shoppingBen = new Gson().fromJson(response, ShoppingBen.class);
                flag = shoppingBen.getFlag();
                time = System.currentTimeMillis();
                time1 = TimeData.getTime(homePagerBen.getList().get(position).getEnd_time());
                // The deadline is checked first, so an expired project shows the expiry toast even
                // when flag is 1. TimeData.getTime must return epoch milliseconds for this
                // comparison to hold.
                if (time > time1) {
                    Toast.makeText(mActivity, "超过购买期限", Toast.LENGTH_SHORT).show();
                } else {
                    // flag 1 shows the already-bought toast; any other value goes ahead.
                    if (flag == 1) {
                        Toast.makeText(mActivity, "已经抢购", Toast.LENGTH_SHORT).show();
                    } else {
                        String project_id = homePagerBen.getList().get(position).getId();
                        // The chosen project id and its percentages are stored before Decide runs.
                        Utils.putString(mActivity, "project_id", project_id);
                        HomePagerBen.ListBean bean = homePagerBen.getList().get(position);
                        // Recomputes the same rounded percentages that getView shows and stores
                        // them as strings, for example 38 becomes "38".
                        Utils.putString(mActivity, "i2", String.valueOf((int) (Double.parseDouble(bean.getBespeak_sum()) / Double.parseDouble(bean.getTotal_sum()) * 100 + 0.5)));
                        Utils.putString(mActivity, "i3", String.valueOf((int) (Double.parseDouble(bean.getDeal_sum()) / Double.parseDouble(bean.getTotal_sum()) * 100 + 0.5)));
                        new Decide(mActivity, homePagerBen, position, 2).decides();
                    }
                }
            }
        });
    }

    /**
     * Captures the row position when it is created; getView makes a new one on each bind.
     */
    class MyOnClickListener implements View.OnClickListener {

        int position;

        public MyOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            //判断是否点击频率
            boolean fastClick = Utils.isFastClick();
            // A click that Utils.isFastClick reports as fast does nothing.
            if (!fastClick) {
                whether(position);
            }
        }
    }

    class ViewHould {
        TextView tv_project_name;
        TextView tv_project_introduce;
        LinearLayout ll_home_leable;
        TextView tv_project_type;
        TextView tv_project_start;
        ProgressBar pb_home_order;
        TextView tv_project_plan;
        ProgressBar pb_home_bargain;
        TextView tv_project_plan2;
        ImageView iv_home_project;
        Button btn_home_panic;
        ImageView iv_project_status;
    }
}
