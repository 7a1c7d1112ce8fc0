/*
 * Turns a list of history entries into history_item rows, reusing row views through a holder kept
 * in each view's tag.
 */
package gugu.com.dingzengbao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.ben.HistoryBen;

import java.util.List;

/**
 * Rows of the submitted LP-transfer projects (HistoryActivity, faceid 128): project name and submission time.
 * A null list shows no rows.
 */
public class HisttoryAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<HistoryBen.ListBean> list;

    public HisttoryAdapter(Activity mActivity, List<HistoryBen.ListBean> list) {
        this.mActivity = mActivity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means the ListView never calls getItem or getView, so those
        // methods need no null check.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        // A row is inflated and its two TextViews looked up only once; a recycled row gets them
        // back from its tag, so scrolling avoids repeated findViewById calls.
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = View.inflate(mActivity, R.layout.history_item, null);
            viewholder.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
            viewholder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        HistoryBen.ListBean ben = list.get(position);
        viewholder.tv_project_name.setText(ben.getProject_name());
        viewholder.tv_create_time.setText(ben.getCreate_time());
        return convertView;
    }

    private static class Viewholder {
        TextView tv_project_name, tv_create_time;
    }
}
