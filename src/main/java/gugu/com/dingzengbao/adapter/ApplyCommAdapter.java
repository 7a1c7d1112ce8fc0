/*
 * Binds a list of ApplyCommBen.ListBean items to rows built from the my_project_item2 layout. Each
 * row caches its child views in a Viewholder stored in the view's tag. For each row the adapter
 * fills the name and subtitle, builds one tag view per comma-separated label with a random color
 * pair, and sets the status image from the item's project_status. The status given to the
 * constructor is the same for every row and decides whether the type text is hidden or shows one
 * of two fixed captions. The logo is loaded through the shared ImageLoader.
 */
package gugu.com.dingzengbao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.ben.ApplyCommBen;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.view.PredicateLayout;

import java.util.List;

public class ApplyCommAdapter extends BaseAdapter {

    private Context mActivity;
    private List<ApplyCommBen.ListBean> list;
    /**
     * imag and color are read with the same index n, so a tag's background drawable and text color
     * always come from the same slot of these two three-entry arrays.
     */
    private int[] imag;
    private int[] color;
    /**
     * Applies to all rows alike: "0" hides iv_project_type, "1" and "2" show it with a fixed
     * caption, and any other value leaves the visibility and text the recycled row already had.
     */
    private String status;


    public ApplyCommAdapter(Context mActivity, List<ApplyCommBen.ListBean> list,String status) {
        this.mActivity = mActivity;
        this.list = list;
        imag = new int[]{R.drawable.textview_shape_green, R.drawable.textview_shape_blue, R.drawable.textview_shape_orange};
        color = new int[]{mActivity.getResources().getColor(R.color.green), mActivity.getResources().getColor(R.color.blue), mActivity.getResources().getColor(R.color.orange)};
        this.status = status;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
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
        // Only a new row is inflated and searched by id; a recycled convertView hands back its
        // cached holder from the tag.
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = View.inflate(mActivity, R.layout.my_project_item2, null);
            viewholder.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
            viewholder.tv_project_introduce = (TextView) convertView.findViewById(R.id.tv_project_introduce);
            viewholder.iv_project_type = (TextView) convertView.findViewById(R.id.iv_project_type);
            viewholder.ll_home_leable = (PredicateLayout) convertView.findViewById(R.id.ll_home_leable);

            viewholder.iv_home_project = (ImageView) convertView.findViewById(R.id.iv_home_project);
            viewholder.iv_project_status = (ImageView) convertView.findViewById(R.id.iv_project_status);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        ApplyCommBen.ListBean listBean = list.get(position);
        viewholder.tv_project_name.setText(listBean.getName());
        viewholder.tv_project_introduce.setText(listBean.getSubtitle());
        // The regex "[,]" matches one comma, so "a,b" gives two tags. Trailing empty pieces are
        // dropped, and an empty label still gives one empty tag.
        String[] strarray = listBean.getLabel().split("[,]");
        // A recycled row still holds the previous item's tags, so they must be cleared before new
        // ones are added.
        viewholder.ll_home_leable.removeAllViews();
        for (int i = 0; i < strarray.length; i++) {
            View view = View.inflate(mActivity, R.layout.textview, null);
            // Math.random() is below 1, so n is 0, 1 or 2. Colors are drawn again on every bind,
            // so a row's tags can change color when it scrolls back into view.
            int n = (int) (Math.random() * 3);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(strarray[i]);
            textView.setTextSize(11);
            textView.setTextColor(color[n]);
            textView.setBackgroundResource(imag[n]);
            viewholder.ll_home_leable.addView(view);
        }
        String project_status = listBean.getProject_status();
        // A value other than "0", "1" or "2" keeps the background left by the recycled row.
        if (project_status.equals("0")) {
            viewholder.iv_project_status.setBackgroundResource(R.drawable.weidaoqi);
        }else  if (project_status.equals("1")){
            viewholder.iv_project_status.setBackgroundResource(R.drawable.ketixian);
        }else
        if (project_status.equals("2")){
            viewholder.iv_project_status.setBackgroundResource(R.drawable.yiwancheng);
        }

        if (status.equals("0")){
            viewholder.iv_project_type.setVisibility(View.GONE);
        }else  if (status.equals("1")){
            viewholder.iv_project_type.setVisibility(View.VISIBLE);
            viewholder.iv_project_type.setText("提现中");
        }else  if (status.equals("2")){
            viewholder.iv_project_type.setVisibility(View.VISIBLE);
            viewholder.iv_project_type.setText("已提现");
        }
        ImageLoader.getInstance().displayImage(listBean.getLogo(), viewholder.iv_home_project, BitmapOption.options);
        return convertView;
    }

    class Viewholder {
        TextView tv_project_name, tv_project_introduce,iv_project_type;
        PredicateLayout ll_home_leable;
        ImageView iv_home_project,iv_project_status;
    }
}
