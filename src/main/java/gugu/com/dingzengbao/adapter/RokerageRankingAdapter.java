/*
 * Lists ranking rows made of a nickname and a count, taken from whichever of two beans the
 * constructor was given. Each constructor fills only one bean. getCount and getView both check the
 * first bean before the second, so the row source is fixed at construction.
 */
package gugu.com.dingzengbao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.activity.RokerageRankingActivity;
import gugu.com.dingzengbao.ben.ConnBen;
import gugu.com.dingzengbao.ben.RokerBen;

public class RokerageRankingAdapter extends BaseAdapter{
    private Activity mActivity;
    private ConnBen connBen;
    private RokerBen rokerBen;

    public RokerageRankingAdapter(Activity activity, ConnBen connBen) {
        mActivity = activity;
        this.connBen = connBen;
    }

    public RokerageRankingAdapter(RokerageRankingActivity activity, RokerBen rokerBen) {
        mActivity = activity;
        this.rokerBen = rokerBen;
    }

    @Override
    public int getCount() {
        // The row count comes from the first bean if it is set, otherwise from the second,
        // otherwise 0; the chosen bean's list must be non-null.
        return  connBen!=null? connBen.getList().size() :rokerBen!=null? rokerBen.getList().size() : 0;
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
        ViewHouder viewHouder;
        if(convertView==null){
            viewHouder=new ViewHouder();
            convertView=View.inflate(mActivity, R.layout.rokerage_ranking_item,null);
            viewHouder.textView= (TextView) convertView.findViewById(R.id.textView);
            viewHouder.textView2= (TextView) convertView.findViewById(R.id.textView2);
            convertView.setTag(viewHouder);
        }else{
            viewHouder= (ViewHouder) convertView.getTag();
        }
        if(connBen!=null){
            ConnBen.ListBean listBean = connBen.getList().get(position);
            // A row whose nick is null sets neither text, so it shows whatever the inflated or
            // recycled view already held.
            if(listBean.getNick()!=null){
                viewHouder.textView.setText(listBean.getNick().toString());
                viewHouder.textView2.setText(listBean.getConnections()+"个");
            }
        }else if(rokerBen!=null){
            RokerBen.ListBean listBean = rokerBen.getList().get(position);
            viewHouder.textView.setText(listBean.getNick().toString());
            // Here both nick and total must be non-null, since toString is called on each; a unit
            // suffix is appended to the total.
            viewHouder.textView2.setText(listBean.getTotal().toString()+"份");
        }
        return convertView;
    }
    class ViewHouder{
        TextView textView;
        TextView textView2;

    }
}
