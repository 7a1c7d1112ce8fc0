/*
 * Binds project rows like the other tab adapter, but over a different bean list and without
 * touching the iv_project_yong view, which keeps whatever state the layout gives it. Rows are
 * inflated once and their child views are cached in a Viewholder tag. Each getView call then sets
 * the name, subtitle, status icon, randomly coloured label chips, and an image loaded through the
 * shared ImageLoader.
 */
package gugu.com.dingzengbao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.ben.ZhuanYongBen;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.view.PredicateLayout;

import java.util.List;

public class MyTabListViewAdapter3 extends BaseAdapter{
    private Activity mActivity;
    private List<ZhuanYongBen.ListBean> list;
    private int position;
    private int[] imag;
    private int[] color;
    public MyTabListViewAdapter3(Activity mActivity, List<ZhuanYongBen.ListBean> list, int position) {
        this.mActivity = mActivity;
        this.list = list;
        this.position = position;
        imag=new int[]{R.drawable.textview_shape_green,R.drawable.textview_shape_blue,R.drawable.textview_shape_orange};
        color=new int[]{mActivity.getResources().getColor(R.color.green),mActivity.getResources().getColor(R.color.blue),mActivity.getResources().getColor(R.color.orange)};

    }


    @Override
    public int getCount() {
            // This requires a non-null list, because the size is read directly.
            return list.size();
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
        // Inflation and child lookup happen only for a new row; recycled rows reuse the cached
        // holder.
        if(convertView==null){
            viewholder=new Viewholder();
            convertView=View.inflate(mActivity,R.layout.tab_detail_pager_itme3,null);
            viewholder.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
            viewholder.tv_project_introduce = (TextView) convertView.findViewById(R.id.tv_project_introduce);
            viewholder.ll_home_leable = (PredicateLayout) convertView.findViewById(R.id.ll_home_leable);
            viewholder.iv_home_project = (ImageView) convertView.findViewById(R.id.iv_home_project);
            viewholder.iv_project_status = (ImageView) convertView.findViewById(R.id.iv_project_status);
            convertView.setTag(viewholder);
        }else{
            viewholder= (Viewholder) convertView.getTag();
        }
            ZhuanYongBen.ListBean listBean = list.get(position);
            viewholder.tv_project_name.setText(listBean.getName());
            viewholder.tv_project_introduce.setText(listBean.getSubtitle());
        // Values 0, 1 and 2 each choose a status background; other values set none.
        String status = listBean.getProject_status();
        if(status.equals("0")){
            viewholder.iv_project_status.setBackgroundResource(R.drawable.weidaoqi);
        }else if(status.equals("1")){
            viewholder.iv_project_status.setBackgroundResource(R.drawable.ketixian);
        }else if(status.equals("2")){
            viewholder.iv_project_status.setBackgroundResource(R.drawable.yiwancheng);
        }

            // [,] matches one comma, so "a,b" gives two labels, while an empty label string still
            // gives one empty chip.
            String[] strarray = listBean.getLabel().split("[,]");
            // Clearing first stops chips from an earlier binding of a recycled row from piling up.
            viewholder.ll_home_leable.removeAllViews();
            for (int i = 0; i < strarray.length; i++) {
                View view = View.inflate(mActivity,R.layout.textview,null);
                // Truncating Math.random() * 3 gives 0, 1 or 2, a valid index into both arrays;
                // for example, 0.4 times 3 is 1.2, which gives index 1.
                int n=(int) (Math.random() * 3);
                TextView textView= (TextView) view.findViewById(R.id.textView);
                textView.setText(strarray[i]);
                textView.setTextSize(11);
                textView.setTextColor(color[n]);
                textView.setBackgroundResource(imag[n]);
                viewholder.ll_home_leable.addView(view);
            }

            // Image loading is asynchronous and uses the shared display options.
            ImageLoader.getInstance().displayImage(listBean.getImg(),viewholder.iv_home_project,BitmapOption.options);
        return convertView;
    }
    class Viewholder{
        TextView tv_project_name;//产品名称
        TextView tv_project_introduce;//产品简介
        PredicateLayout ll_home_leable;//标签
        ImageView iv_home_project;//项目照片
        ImageView iv_project_status;//状态
    }
}
