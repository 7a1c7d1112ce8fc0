/*
 * Binds a list of project beans into rows that show a name, subtitle, status icon, comma-separated
 * label chips and a remote image. getView inflates a row only when no recycled view is given,
 * caching the child views in a Viewholder tag, and rebinds every field on each call. Label chips
 * take a random index into two parallel arrays filled in the constructor, one of backgrounds and
 * one of colours.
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
import gugu.com.dingzengbao.ben.ZhuanXiangBen2;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.view.PredicateLayout;

import java.util.List;

public class MyTabListViewAdapter extends BaseAdapter{
    private Activity mActivity;
    private List<ZhuanXiangBen2.ListBean> list;
    private int position;
    private int[] imag;
    private int[] color;
    public MyTabListViewAdapter(Activity mActivity, List<ZhuanXiangBen2.ListBean> list, int position) {
        this.mActivity = mActivity;
        this.list = list;
        this.position = position;
        imag=new int[]{R.drawable.textview_shape_green,R.drawable.textview_shape_blue,R.drawable.textview_shape_orange};
        color=new int[]{mActivity.getResources().getColor(R.color.green),mActivity.getResources().getColor(R.color.blue),mActivity.getResources().getColor(R.color.orange)};

    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows and never calls getView.
        return list==null?0:list.size();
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
        if(convertView==null){
            viewholder=new Viewholder();
            convertView=View.inflate(mActivity,R.layout.tab_detail_pager_itme3,null);
            viewholder.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
            viewholder.tv_project_introduce = (TextView) convertView.findViewById(R.id.tv_project_introduce);
            viewholder.ll_home_leable = (PredicateLayout) convertView.findViewById(R.id.ll_home_leable);
            viewholder.iv_home_project = (ImageView) convertView.findViewById(R.id.iv_home_project);
            viewholder.iv_project_status = (ImageView) convertView.findViewById(R.id.iv_project_status);
            viewholder.iv_project_yong = (ImageView) convertView.findViewById(R.id.iv_project_yong);
            convertView.setTag(viewholder);
        }else{
            viewholder= (Viewholder) convertView.getTag();
        }
        // GONE removes the view from layout, so it takes no space in these rows.
        viewholder.iv_project_yong.setVisibility(View.GONE);
        ZhuanXiangBen2.ListBean listBean = list.get(position);
        viewholder.tv_project_name.setText(listBean.getName());
        viewholder.tv_project_introduce.setText(listBean.getSubtitle());
        // The status icon here comes from the project status field: 0, 1 and 2 each map to a
        // background, and other values set none.
        String status = listBean.getProject_status();
        if(status.equals("0")){
            viewholder.iv_project_status.setBackgroundResource(R.drawable.weidaoqi);
        }else if(status.equals("1")){
            viewholder.iv_project_status.setBackgroundResource(R.drawable.ketixian);
        }else if(status.equals("2")){
            viewholder.iv_project_status.setBackgroundResource(R.drawable.yiwancheng);
        }

        // Splits on each comma, so "x,y" gives two chips; pieces after the last non-empty one are
        // dropped, so "x,y," also gives two.
        String[] strarray = listBean.getLabel().split("[,]");
        // Chips from an earlier binding are removed so that a recycled row shows only this item's
        // labels.
        viewholder.ll_home_leable.removeAllViews();
        for (int i = 0; i < strarray.length; i++) {
            View view = View.inflate(mActivity,R.layout.textview,null);
            // n is 0, 1 or 2 and indexes imag and color together, so each chip's text colour
            // matches its shape; for example, 0.5 times 3 is 1.5, which truncates to 1.
            int n=(int) (Math.random() * 3);
            TextView textView= (TextView) view.findViewById(R.id.textView);
            textView.setText(strarray[i]);
            textView.setTextSize(11);
            textView.setTextColor(color[n]);
            textView.setBackgroundResource(imag[n]);
            viewholder.ll_home_leable.addView(view);
        }
        // The image loads asynchronously with the shared display options and may appear after this
        // method returns.
        ImageLoader.getInstance().displayImage(listBean.getImg(),viewholder.iv_home_project,BitmapOption.options);
        return convertView;
    }
    class Viewholder{
        TextView tv_project_name;//产品名称
        TextView tv_project_introduce;//产品简介
        PredicateLayout ll_home_leable;//标签
        ImageView iv_home_project;//项目照片
        ImageView iv_project_yong;//专用
        ImageView iv_project_status;//状态
    }
}
