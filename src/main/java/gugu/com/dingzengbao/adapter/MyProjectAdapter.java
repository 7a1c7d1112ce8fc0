/*
 * Binds project rows into a list from one of two bean lists, chosen by the mode value given to the
 * constructor: 0 reads the first list and 1 reads the second. getCount and getView both branch on
 * that stored mode, and each constructor fills only one list, so the mode must match the list that
 * was passed. Each row is inflated once and its child views are cached in a Viewholder tag.
 * getView then fills the name, subtitle, status icon, comma-split label chips with randomly chosen
 * colours, and an image loaded through the shared ImageLoader. Only mode 0 rows also show an audit
 * label.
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
import gugu.com.dingzengbao.ben.MyProjectBen;
import gugu.com.dingzengbao.ben.MyProjectBen2;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.view.PredicateLayout;

import java.util.List;

public class MyProjectAdapter extends BaseAdapter{


    private Activity mActivity;
    private List<MyProjectBen.ListBean> list;
    private List<MyProjectBen2.ListBean> list2;
    /**
     * Mode selector, read as this.position in getCount and getView, where the getView parameter of
     * the same name is the row index instead.
     */
    private int position;
    /**
     * Background drawables for the label chips, kept index-aligned with color so that one random
     * index picks a matching shape and text colour.
     */
    private int[] imag;
    private int[] color;
    public MyProjectAdapter(Activity mActivity, List<MyProjectBen.ListBean> list, int position) {
        this.mActivity = mActivity;
        this.list = list;
        this.position = position;
        imag=new int[]{R.drawable.textview_shape_green,R.drawable.textview_shape_blue,R.drawable.textview_shape_orange};
        // Colour values are resolved from resources once here, so getView only has to index the
        // array.
        color=new int[]{mActivity.getResources().getColor(R.color.green),mActivity.getResources().getColor(R.color.blue),mActivity.getResources().getColor(R.color.orange)};

    }
    /**
     * The trailing String gives this overload a signature distinct from the first constructor,
     * since both List parameters erase to the same type. Only list2 is set, so this constructor
     * pairs with mode 1; with mode 0, getCount finds a null list and returns 0.
     */
    public MyProjectAdapter(Activity mActivity, List<MyProjectBen2.ListBean> list2, int position,String ss) {
        this.mActivity = mActivity;
        this.list2 = list2;
        this.position = position;
        imag=new int[]{R.drawable.textview_shape_green,R.drawable.textview_shape_blue,R.drawable.textview_shape_orange};
        color=new int[]{mActivity.getResources().getColor(R.color.green),mActivity.getResources().getColor(R.color.blue),mActivity.getResources().getColor(R.color.orange)};

    }
    @Override
    public int getCount() {
        // For example, an adapter built with the first constructor and mode 1 has list2 null and
        // shows no rows; any mode other than 0 or 1 also gives 0.
        if(position==0){
            if (list!=null) {
                return list.size();
            }else {
                return 0;
            }
        }else if(position==1){
            if (list2!=null) {
                return list2.size();
            }else {
                return 0;
            }
        }else {
            return 0;
        }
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
        // A null convertView means there is no recycled row, so the layout is inflated and each
        // child lookup is cached in a Viewholder tag; later binds of that row skip findViewById.
        if(convertView==null){
            viewholder=new Viewholder();
            convertView=View.inflate(mActivity,R.layout.my_project_item,null);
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
            viewholder.iv_project_yong = (ImageView) convertView.findViewById(R.id.iv_project_yong);
            viewholder.tv_time_limit = (TextView) convertView.findViewById(R.id.tv_time_limit);
            viewholder.iv_project_type = (TextView) convertView.findViewById(R.id.iv_project_type);
            viewholder.iv_project_status = (ImageView) convertView.findViewById(R.id.iv_project_status);
            convertView.setTag(viewholder);
        }else{
            viewholder= (Viewholder) convertView.getTag();
        }
        // This is reset on every bind because a recycled row may have been used for any earlier
        // position.
        viewholder.iv_project_yong.setVisibility(View.INVISIBLE);

        // The stored mode field, not the row index parameter, picks which list to read.
        if(this.position==0) {
            MyProjectBen.ListBean listBean = list.get(position);

            viewholder.tv_project_name.setText(listBean.getName());
            viewholder.tv_project_introduce.setText(listBean.getSubtitle());
            String audit_type = listBean.getAudit_type();
            // Only codes 0, 3 and 4 show a label. Codes 1, 2 and 5, any other value and null leave
            // it empty, as a new row has it.
            viewholder.iv_project_type.setText("");
            if (audit_type != null) {
                if (audit_type.equals("0")) {
                    viewholder.iv_project_type.setVisibility(View.VISIBLE);
                    viewholder.iv_project_type.setText("未审核");
                } else if (audit_type.equals("1") || audit_type.equals("2")) {
                } else if (audit_type.equals("3")) {
                    viewholder.iv_project_type.setVisibility(View.VISIBLE);
                    viewholder.iv_project_type.setText("提现中");
                } else if (audit_type.equals("4")) {
                    viewholder.iv_project_type.setVisibility(View.VISIBLE);
                    viewholder.iv_project_type.setText("已提现");
                } else if (audit_type.equals("5")) {
                }
            }
            String status = listBean.getStatus();
            // Status 0, 1 and 2 each pick a different icon background; any other value sets none
            // here.
            if (status.equals("0")) {
                viewholder.iv_project_status.setBackgroundResource(R.drawable.weidaoqi);
            } else if (status.equals("1")) {
                viewholder.iv_project_status.setBackgroundResource(R.drawable.ketixian);
            } else if (status.equals("2")) {
                viewholder.iv_project_status.setBackgroundResource(R.drawable.yiwancheng);
            }


            // The regex [,] splits on each single comma, so "a,b,,c" gives four labels including
            // an empty one. Trailing empty pieces are dropped, so "a,b," gives two, and an empty
            // label string still yields one empty chip.
            String[] strarray = listBean.getLabel().split("[,]");
            // Chips left by the previous binding of a recycled row are cleared before the new ones
            // are added.
            viewholder.ll_home_leable.removeAllViews();
            for (int i = 0; i < strarray.length; i++) {
                View view = View.inflate(mActivity, R.layout.textview, null);
                // Math.random() is in [0,1), so n is 0, 1 or 2; for example 0.7 times 3 is 2.1,
                // which truncates to 2 and gives the third drawable and the third colour. The pick
                // is redone on each bind, so a row's chip colours can change when the row is
                // redrawn.
                int n = (int) (Math.random() * 3);
                TextView textView = (TextView) view.findViewById(R.id.textView);
                textView.setText(strarray[i]);
                textView.setTextSize(11);
                textView.setTextColor(color[n]);
                textView.setBackgroundResource(imag[n]);
                viewholder.ll_home_leable.addView(view);
            }

            // The image loads asynchronously with the shared display options, so the picture can
            // appear after getView has returned.
            ImageLoader.getInstance().displayImage(listBean.getImg(), viewholder.iv_home_project, BitmapOption.options);
        }else if(this.position==1){
            // Mode 1 binds the same views as mode 0 but has no audit label step, so
            // iv_project_type is not touched here.
            MyProjectBen2.ListBean listBean = list2.get(position);

            viewholder.tv_project_name.setText(listBean.getName());
            viewholder.tv_project_introduce.setText(listBean.getSubtitle());
            String status = listBean.getStatus();
            if (status.equals("0")) {
                viewholder.iv_project_status.setBackgroundResource(R.drawable.weidaoqi);
            } else if (status.equals("1")) {
                viewholder.iv_project_status.setBackgroundResource(R.drawable.ketixian);
            } else if (status.equals("2")) {
                viewholder.iv_project_status.setBackgroundResource(R.drawable.yiwancheng);
            }


            String[] strarray = listBean.getLabel().split("[,]");
            viewholder.ll_home_leable.removeAllViews();
            for (int i = 0; i < strarray.length; i++) {
                View view = View.inflate(mActivity, R.layout.textview, null);
                int n = (int) (Math.random() * 3);
                TextView textView = (TextView) view.findViewById(R.id.textView);
                textView.setText(strarray[i]);
                textView.setTextSize(11);
                textView.setTextColor(color[n]);
                textView.setBackgroundResource(imag[n]);
                viewholder.ll_home_leable.addView(view);
            }

            ImageLoader.getInstance().displayImage(listBean.getImg(), viewholder.iv_home_project, BitmapOption.options);
        }
        return convertView;
    }



    /**
     * Holds the child views found once per inflated row; it is stored as the row's tag and read
     * back when the row is recycled.
     */
    class Viewholder{
        TextView tv_project_name;//产品名称
        TextView tv_project_introduce;//产品简介
        PredicateLayout ll_home_leable;//标签
        TextView tv_project_start;//起投
        TextView tv_project_type;//投资类型
        ProgressBar pb_home_order;//进度条
        TextView tv_project_plan;//计划进度
        ProgressBar pb_home_bargain;//讲价进度
        TextView tv_project_plan2;//讲价进度
        ImageView iv_home_project;//项目照片
        ImageView iv_project_yong;//专用
        TextView tv_time_limit;//期限
        TextView iv_project_type;//标志
        ImageView iv_project_status;//状态
    }
}
