/*
 * Renders a list of AssetCommonBen records as list rows in one of two layouts, chosen once by the
 * tag given to the constructor. getView inflates a layout only when the list view passes no
 * recycled view, caches its TextViews in a holder stored as the view's tag, and then fills the row
 * from the record at that position. Within either layout the record's flag (1, 2 or 3) picks a
 * label, a colour and a plus or minus sign for the amount column. The date column comes from
 * TimeData.getTime on update_time, printed by the shared year-month-day formatter.
 */
package gugu.com.dingzengbao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.ben.AssetCommonBen;
import gugu.com.dingzengbao.utlis.TimeData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TotalAssetsNextAdapter extends BaseAdapter {
	private Context mActivity;
	/**
	 * Held by reference as passed in, so changes the caller makes to this list show up at the next
	 * redraw.
	 */
	private List<AssetCommonBen> list;
	/**
	 * Fixed for the adapter's life: 1 selects myassets_item with a price column, and 2 selects
	 * myassets_item2 with lot counts. Because it never changes, a recycled view always carries the
	 * holder type that the same branch created. Any other value leaves convertView as it came in.
	 */
	private int tag;
	/**
	 * One formatter serves every row, printing dates with dashes between year, month and day.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	public TotalAssetsNextAdapter(Context mActivity,
			List<AssetCommonBen> list,int tag) {
		this.mActivity = mActivity;
		this.list = list;
		this.tag=tag;
	}

	@Override
	public int getCount() {
		// 获取集合中数据的条数
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// 根据位置返回集合中的数据
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// 返回当前的位置
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (tag==1) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(mActivity, R.layout.myassets_item, null);
				viewHolder.tv_asset_style = (TextView) convertView.findViewById(R.id.tv_asset_style);
				viewHolder.tv_asset_time = (TextView) convertView.findViewById(R.id.tv_asset_time);
				viewHolder.tv_asset_com = (TextView) convertView.findViewById(R.id.tv_asset_com);
				viewHolder.tv_asset_price = (TextView) convertView.findViewById(R.id.tv_asset_price);
				viewHolder.tv_asset_assets = (TextView) convertView.findViewById(R.id.tv_asset_assets);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// In this layout flag 1 shows assets with "-" in orange, and flags 2 and 3 show
			// attorn_price or own_asset with "+" in green. For example, flag 1 with assets "100"
			// shows "-100".
			int flag=list.get(position).getFlag();
			String fuhao="";
			if (flag==1) {
				viewHolder.tv_asset_style.setText("项目转出");
				viewHolder.tv_asset_assets.setTextColor(Color.parseColor("#ff6600"));
				fuhao="-";
				viewHolder.tv_asset_assets.setText(fuhao+list.get(position).getAssets()+"");
				// The price column shows attorn_price for flags 1 and 2 but own_asset for flag 3.
				viewHolder.tv_asset_price.setText(list.get(position).getAttorn_price());
			} else if (flag==2) {
				viewHolder.tv_asset_style.setText("项目转入");
				viewHolder.tv_asset_assets.setTextColor(Color.parseColor("#4aa22f"));
				fuhao="+";
				viewHolder.tv_asset_assets.setText(fuhao+list.get(position).getAttorn_price());
				viewHolder.tv_asset_price.setText(list.get(position).getAttorn_price());
			}else if (flag==3){
				viewHolder.tv_asset_style.setText("项目购入");
				viewHolder.tv_asset_assets.setTextColor(Color.parseColor("#4aa22f"));
				fuhao = "+";
				viewHolder.tv_asset_assets.setText(fuhao + list.get(position).getOwn_asset());
				viewHolder.tv_asset_price.setText(list.get(position).getOwn_asset());
			}
			// TimeData.getTime turns update_time into the value that Date reads as milliseconds
			// since the epoch.
			viewHolder.tv_asset_time.setText(sdf.format(new Date(TimeData.getTime(list.get(position).getUpdate_time()))));
			viewHolder.tv_asset_com.setText(list.get(position).getName());
		}else if (tag==2){
			ViewHolder2 viewHolder2;
			if (convertView == null) {
				viewHolder2 = new ViewHolder2();
				convertView = View.inflate(mActivity, R.layout.myassets_item2, null);
				viewHolder2.tv_asset_style2 = (TextView) convertView.findViewById(R.id.tv_asset_style2);
				viewHolder2.tv_asset_time2 = (TextView) convertView.findViewById(R.id.tv_asset_time2);
				viewHolder2.tv_asset_com2 = (TextView) convertView.findViewById(R.id.tv_asset_com2);
				viewHolder2.tv_asset_assets2 = (TextView) convertView.findViewById(R.id.tv_asset_assets2);
				convertView.setTag(viewHolder2);
			} else {
				viewHolder2 = (ViewHolder2) convertView.getTag();
			}
			// In the lot layout, flags 1 and 2 show attorn_lot with "-" or "+", while flag 3 shows
			// invest_lot with "+".
			int flag=list.get(position).getFlag();
			String fuhao="";
			if (flag==1) {
				viewHolder2.tv_asset_style2.setText("项目转出");
				viewHolder2.tv_asset_assets2.setTextColor(Color.parseColor("#ff6600"));
				fuhao="-";
				viewHolder2.tv_asset_assets2.setText(fuhao+list.get(position).getAttorn_lot());
			} else if (flag==2) {
				viewHolder2.tv_asset_style2.setText("项目转入");
				viewHolder2.tv_asset_assets2.setTextColor(Color.parseColor("#4aa22f"));
				fuhao="+";
				viewHolder2.tv_asset_assets2.setText(fuhao+list.get(position).getAttorn_lot());
			}else if(flag==3){
				viewHolder2.tv_asset_style2.setText("项目购入");
				viewHolder2.tv_asset_assets2.setTextColor(Color.parseColor("#4aa22f"));
				viewHolder2.tv_asset_assets2.setText("+"+list.get(position).getInvest_lot());
			}
			viewHolder2.tv_asset_time2.setText(sdf.format(new Date(TimeData.getTime(list.get(position).getUpdate_time()))));
			viewHolder2.tv_asset_com2.setText(list.get(position).getName());
		}

		return convertView;
	}

	/**
	 * Caches the five TextViews of myassets_item, so findViewById runs only when a row is first
	 * inflated.
	 */
	class ViewHolder {
		TextView tv_asset_style;
		TextView tv_asset_time;
		TextView tv_asset_com;
		TextView tv_asset_price;
		TextView tv_asset_assets;
	}

	/**
	 * Same role for myassets_item2, which has no price column.
	 */
	class ViewHolder2 {
		TextView tv_asset_style2;
		TextView tv_asset_time2;
		TextView tv_asset_com2;
		TextView tv_asset_assets2;
	}
}
