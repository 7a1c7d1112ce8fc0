/*
 * Binds a list of invitation codes into rows, each showing the code and a copy button. getView
 * reuses a ViewHolder stored as the row view's tag and styles each row from its status: used codes
 * get a used label and no click listener, and all others get a copy handler. Clicking copy puts
 * the row's code text on the clipboard through CopyUtlis, records the row in both position fields
 * and calls notifyDataSetChanged. The next bind of every visible row then restyles it against the
 * newly copied position.
 */
package gugu.com.dingzengbao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.ben.InvitationCodeBen;
import gugu.com.dingzengbao.utlis.CopyUtlis;

import java.util.List;

/**
 * 邀请码的
 */
public class InvitationCodeAdapter extends BaseAdapter {
    /**
     * May be null: getCount then reports zero rows, so getView is never asked for a row.
     */
    private List<InvitationCodeBen.ListBean> list;
    private Context mActivity;

    /**
     * Position of the last copied row, or -1 before any copy. That row is bound with its copied
     * look, so it keeps it after notifyDataSetChanged.
     */
    private int copyPosition = -1;
    /**
     * Set to the clicked row together with copyPosition; stays -1 until the first copy.
     */
    private int fuzhiPosition=-1;

    public InvitationCodeAdapter(Context mActivity, List<InvitationCodeBen.ListBean> list) {
        this.mActivity = mActivity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // A new row view is inflated only when no recycled view is offered; otherwise its cached
        // holder is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mActivity, R.layout.invitation_code_item, null);
            viewHolder.tv_code_copy = (TextView) convertView.findViewById(R.id.tv_code_copy);
            viewHolder.tv_code_text = (TextView) convertView.findViewById(R.id.tv_code_text);
            viewHolder.relativeLayout1=(RelativeLayout)convertView.findViewById(R.id.relativeLayout1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_code_text.setText(list.get(position).getInvitation());
        if (fuzhiPosition != -1) {
            if (position != fuzhiPosition) {
                viewHolder.tv_code_copy.setBackgroundResource(R.drawable.shape_copy);
            }
        }
        // Status "1" means the code is used: the row shows the used style and its button has no
        // click listener. Status must not be null here.
        if(list.get(position).getStatus().equals("1")){
            viewHolder.tv_code_copy.setText("已使用");
            viewHolder.tv_code_copy.setBackgroundResource(R.drawable.shape_copeied);
            viewHolder.relativeLayout1.setBackgroundResource(R.drawable.fuzhi_pa);
            viewHolder.tv_code_copy.setOnClickListener(null);
        }else{
            // Only the last copied row gets the copied background; every other unused row is
            // reset, which undoes the style left on a recycled view.
            if (copyPosition != position) {
                viewHolder.tv_code_copy.setText("复制");
                viewHolder.tv_code_copy.setBackgroundResource(R.drawable.shape_copy);
                viewHolder.relativeLayout1.setBackgroundResource(R.drawable.fuzhi_pass);
            } else {
                viewHolder.tv_code_copy.setText("复制");
                viewHolder.tv_code_copy.setBackgroundResource(R.drawable.shape_copeied);
                viewHolder.relativeLayout1.setBackgroundResource(R.drawable.fuzhi_pass);
            }
            // The listener is set again on each bind, so a recycled view's button copies the text
            // and position of the row it now shows.
            viewHolder.tv_code_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fuzhiPosition=position;
                    CopyUtlis.copy(mActivity, viewHolder.tv_code_text.getText().toString());
                    Toast.makeText(mActivity, "成功复制到剪贴板", Toast.LENGTH_SHORT).show();
                    viewHolder.tv_code_copy.setBackgroundResource(R.drawable.shape_copeied);
                    copyPosition = position;
                    // Rebinds all visible rows, so the previously copied row drops its copied
                    // look.
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_code_text;
        RelativeLayout relativeLayout1;
        TextView tv_code_copy;
    }
}
