/*
 * Binds project entries into rows showing name, subtitle, coloured tag chips, a status image, an
 * optional withdrawal label and a remote image. Each row view is inflated once, and its child
 * views are cached in a Viewholder stored as the view's tag. The view is then rebound from the
 * ListBean at each position. Tag chips are rebuilt on every bind from the comma-separated label,
 * each with a randomly chosen matching colour and background, so one row can change colours
 * between binds. The withdrawal label is updated only when the adapter's position is 0, which the
 * two-argument constructor leaves as the default.
 */
package gugu.com.dingzengbao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.ben.MyCommBen;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.view.PredicateLayout;

import java.util.List;

/**
 * 我的找项目的分类
 */

public class MyCommAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<MyCommBen.ListBean> list;
    /**
     * Decides whether rows update the withdrawal label; only 0 does. getView's parameter of the
     * same name hides it, hence this.position there.
     */
    private int position;
    /**
     * imag and color are read with the same index, so the drawable and the colour at one index
     * form one chip style.
     */
    private int[] imag;
    private int[] color;


    public MyCommAdapter(Activity mActivity, List<MyCommBen.ListBean> list) {
        this.mActivity = mActivity;
        this.list = list;
        //标签颜色
        imag = new int[]{R.drawable.textview_shape_green, R.drawable.textview_shape_blue, R.drawable.textview_shape_orange};
        color = new int[]{mActivity.getResources().getColor(R.color.green),
                mActivity.getResources().getColor(R.color.blue),
                mActivity.getResources().getColor(R.color.orange)};
    }

    /**
     * Same as the two-argument constructor, but also sets the withdrawal-label switch.
     */
    public MyCommAdapter(Activity mActivity, List<MyCommBen.ListBean> list, int position) {
        this.mActivity = mActivity;
        this.list = list;
        this.position = position;
        //标签颜色
        imag = new int[]{R.drawable.textview_shape_green, R.drawable.textview_shape_blue, R.drawable.textview_shape_orange};
        color = new int[]{mActivity.getResources().getColor(R.color.green),
                mActivity.getResources().getColor(R.color.blue),
                mActivity.getResources().getColor(R.color.orange)};
    }


    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        // A row view is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = View.inflate(mActivity, R.layout.my_project_item, null);
            viewholder.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
            viewholder.tv_project_introduce = (TextView) convertView.findViewById(R.id.tv_project_introduce);
            viewholder.ll_home_leable = (PredicateLayout) convertView.findViewById(R.id.ll_home_leable);
            viewholder.tv_project_start = (TextView) convertView.findViewById(R.id.tv_project_start);
            viewholder.tv_project_type = (TextView) convertView.findViewById(R.id.tv_project_type);
            viewholder.pb_home_order = (ProgressBar) convertView.findViewById(R.id.pb_home_order);
            viewholder.tv_project_plan = (TextView) convertView.findViewById(R.id.tv_project_plan);
            viewholder.pb_home_bargain = (ProgressBar) convertView.findViewById(R.id.pb_home_bargain);
            viewholder.tv_project_plan2 = (TextView) convertView.findViewById(R.id.tv_project_plan2);
            viewholder.iv_home_project = (ImageView) convertView.findViewById(R.id.iv_home_project);
            viewholder.tv_time_limit = (TextView) convertView.findViewById(R.id.tv_time_limit);
            viewholder.iv_project_type = (TextView) convertView.findViewById(R.id.iv_project_type);
            viewholder.iv_project_status = (ImageView) convertView.findViewById(R.id.iv_project_status);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        MyCommBen.ListBean listBean = list.get(position);
        viewholder.tv_project_name.setText(listBean.getName());
        viewholder.tv_project_introduce.setText(listBean.getSubtitle());
        // The regex "[,]" matches one comma, so "a,b" gives two chips. Trailing empty parts are
        // dropped, but an empty label still yields one empty chip; getLabel must not return null.
        String[] strarray = listBean.getLabel().split("[,]");
        // A recycled row view still holds its earlier chips; without this step, chips would pile
        // up across binds.
        viewholder.ll_home_leable.removeAllViews();
        for (int i = 0; i < strarray.length; i++) {
            // Math.random is below 1, so index is 0, 1 or 2; for example 0.7 * 3 = 2.1 gives 2,
            // the third style.
            int index = (int) (Math.random() * 3);
            View view1 = View.inflate(mActivity, R.layout.textview, null);
            TextView textView = (TextView) view1.findViewById(R.id.textView);
            textView.setText(strarray[i]);
            textView.setTextSize(11f);
            textView.setTextColor(color[index]);
            textView.setBackgroundResource(imag[index]);
            viewholder.ll_home_leable.addView(view1);
        }
        // Only "0", "1" and "2" set an image; any other value leaves whatever background the
        // recycled view had.
        String project_status = listBean.getProject_status();
        if (project_status.equals("0")) {
            viewholder.iv_project_status.setBackgroundResource(R.drawable.weidaoqi);
        } else if (project_status.equals("1")) {
            viewholder.iv_project_status.setBackgroundResource(R.drawable.ketixian);
        } else if (project_status.equals("2")) {
            viewholder.iv_project_status.setBackgroundResource(R.drawable.yiwancheng);
        }
        // Status "0" hides the label and "1" or "2" show it with their text; other values keep the
        // recycled view's previous state.
        if (this.position == 0) {
            String status = listBean.getStatus();
            if (status.equals("0")) {
                viewholder.iv_project_type.setVisibility(View.GONE);
            } else if (status.equals("1")) {
                viewholder.iv_project_type.setVisibility(View.VISIBLE);
                viewholder.iv_project_type.setText("提现中");
            } else if (status.equals("2")) {
                viewholder.iv_project_type.setVisibility(View.VISIBLE);
                viewholder.iv_project_type.setText("已提现");
            }
        }
        // ImageLoader loads the URL into the ImageView asynchronously with the shared
        // BitmapOption.options.
        ImageLoader.getInstance().displayImage(listBean.getImg(), viewholder.iv_home_project, BitmapOption.options);

        return convertView;
    }


    class Viewholder {
        TextView tv_project_name;
        TextView tv_project_introduce;
        PredicateLayout ll_home_leable;
        TextView tv_project_type;
        TextView tv_project_start;
        ProgressBar pb_home_order;
        TextView tv_project_plan;
        ProgressBar pb_home_bargain;
        TextView tv_project_plan2;
        ImageView iv_home_project;
        TextView tv_time_limit;
        ImageView iv_project_status;
        TextView iv_project_type;
    }


}
