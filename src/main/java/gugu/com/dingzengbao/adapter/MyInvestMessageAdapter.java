/*
 * Binds investment messages into rows showing a title taken from getTotal, a subtitle, a tag label
 * and a remote image. Row views are inflated once and their children cached in a Viewholder stored
 * as the view's tag. Each bind rewrites the texts from the ListBean at that position and hands the
 * image URL to ImageLoader.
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
import gugu.com.dingzengbao.ben.InvestMessageBen;
import gugu.com.dingzengbao.utlis.BitmapOption;

import java.util.List;

public class MyInvestMessageAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<InvestMessageBen.ListBean> list;
    private int position;


    public MyInvestMessageAdapter(Activity mActivity, List<InvestMessageBen.ListBean> list, int position) {
        this.mActivity = mActivity;
        this.list = list;
        this.position = position;
    }

    @Override
    public int getCount() {
        // list must be non-null; unlike the other adapters, there is no null check here.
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
        // Inflation happens only when no recycled row view is offered.
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = View.inflate(mActivity, R.layout.invese_message_itme, null);
            viewholder.iv_message_map = (ImageView) convertView.findViewById(R.id.iv_message_map);
            viewholder.tv_message_name = (TextView) convertView.findViewById(R.id.tv_message_name);
            viewholder.tv_message_content = (TextView) convertView.findViewById(R.id.tv_message_content);
            viewholder.tv_message_tab = (TextView) convertView.findViewById(R.id.tv_message_tab);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        viewholder.tv_message_name.setText(list.get(position).getTotal());
        viewholder.tv_message_content.setText(list.get(position).getSubtitle());
        //标签类型
        String type = list.get(position).getAttractive();
        // "0" shows 活动 and "1" shows 热点; any other value leaves the text from the view's previous
        // bind. getAttractive must not be null.
        if (type.equals("0")) {
            viewholder.tv_message_tab.setText("活动");
        } else if (type.equals("1")) {
            viewholder.tv_message_tab.setText("热点");
        }
        ImageLoader.getInstance().displayImage(list.get(position).getImg(), viewholder.iv_message_map, BitmapOption.options);
        return convertView;
    }

    class Viewholder {
        ImageView iv_message_map;
        TextView tv_message_name;
        TextView tv_message_content;
        TextView tv_message_tab;
    }
}
