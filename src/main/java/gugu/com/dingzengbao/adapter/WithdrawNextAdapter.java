/*
 * Shows WithdrawBen.ListBean.ProduceListBean records as rows of the withdraw_item layout. getView
 * reuses a recycled row when one is given and otherwise inflates one, keeping its six TextViews in
 * a ViewHolder stored as the view's tag. Each row shows name, price, the update date and
 * invest_lot twice: once plain and once with a sign and colour picked by the record's flag.
 */
package gugu.com.dingzengbao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.ben.WithdrawBen;
import gugu.com.dingzengbao.utlis.TimeData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WithdrawNextAdapter extends BaseAdapter {
	private Context mActivity;
	/**
	 * Stored as passed in, and getCount reports 0 when it is null.
	 */
	private List<WithdrawBen.ListBean.ProduceListBean> list;
	/**
	 * Shared by every row for the date column, in year-month-day form with dashes.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	public WithdrawNextAdapter(Context mActivity,
			List<WithdrawBen.ListBean.ProduceListBean> list) {
		this.mActivity = mActivity;
		this.list = list;
	}

	@Override
	public int getCount() {
		// 获取集合中数据的条数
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
		ViewHolder viewHolder;
		// A null convertView means the list view has nothing to recycle, so the layout is inflated
		// and its views are looked up once.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mActivity, R.layout.withdraw_item, null);
			viewHolder.tv_with_style = (TextView) convertView.findViewById(R.id.tv_with_style);
			viewHolder.tv_with_time = (TextView) convertView.findViewById(R.id.tv_with_time);
			viewHolder.tv_with_com = (TextView) convertView.findViewById(R.id.tv_with_com);
			viewHolder.tv_asset_fen = (TextView) convertView.findViewById(R.id.tv_asset_fen);
			viewHolder.tv_with_price = (TextView) convertView.findViewById(R.id.tv_with_price);
			viewHolder.tv_with_allfen = (TextView) convertView.findViewById(R.id.tv_with_allfen);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// flag only sets the label, colour and sign of the share column. A flag outside 1 to 3
		// shows no label and no sign.
		int flag=list.get(position).getFlag();
		String fuhao="";
		if (flag==1) {
			viewHolder.tv_with_style.setText("项目转出");
			viewHolder.tv_with_allfen.setTextColor(Color.parseColor("#ff6600"));
			fuhao="-";
		} else if (flag==2) {
			viewHolder.tv_with_style.setText("项目转入");
			viewHolder.tv_with_allfen.setTextColor(Color.parseColor("#4aa22f"));
			fuhao="+";
		}else if(flag==3){
			viewHolder.tv_with_style.setText("项目购入");
			viewHolder.tv_with_allfen.setTextColor(Color.parseColor("#4aa22f"));
			fuhao="+";
		}else {
			viewHolder.tv_with_style.setText("");
			// Resetting the colour here keeps a recycled row from carrying over the orange or
			// green of an earlier record.
			viewHolder.tv_with_allfen.setTextColor(mActivity.getResources().getColor(R.color.gray));
		}
		// The record's share (invest_lot) with the sign, e.g. flag 1 with invest_lot "2" gives "-2".
		viewHolder.tv_with_allfen.setText(fuhao+list.get(position).getInvest_lot());
		// This column shows the same invest_lot with no sign.
		viewHolder.tv_asset_fen.setText(list.get(position).getInvest_lot());
		viewHolder.tv_with_price.setText(list.get(position).getPrice());
		viewHolder.tv_with_com.setText(list.get(position).getName());
		// TimeData.getTime converts update_time into the millisecond value that Date expects.
		viewHolder.tv_with_time.setText(sdf.format(new Date(TimeData.getTime(list.get(position).getUpdate_time()))));
		return convertView;
	}

	/**
	 * Holds the six TextViews of withdraw_item for reuse across recycled rows.
	 */
	class ViewHolder {
		TextView tv_with_style;
		TextView tv_with_time;
		TextView tv_with_com;
		TextView tv_asset_fen;
		TextView tv_with_price;
		TextView tv_with_allfen;
	}
}
