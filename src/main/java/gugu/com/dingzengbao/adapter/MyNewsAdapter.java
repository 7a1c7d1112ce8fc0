/*
 * Binds one mixed list of commission and project message records into my_news_item rows, choosing
 * for each position which record type to cast to. The string stored under "xiaoxi" sets the order.
 * With "yongjin", the first commission_list.size() positions of list2 are commission records and
 * the rest are project records; with "xiangmu", the first list.size() positions are project
 * records and commission records follow. getCount follows list2, and getView casts list2's
 * elements directly, so list2 must be built in that same order. Commission rows show the extra
 * views view3, ll3 and iv_yongjin, which project rows hide.
 */
package gugu.com.dingzengbao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.ben.TabMyNewsBen;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.List;

public class MyNewsAdapter extends BaseAdapter {
    private Activity mActivity;
    /**
     * Raw List holding both record types in display order; getView casts each element according to
     * its position.
     */
    private List list2;
    /**
     * Only its size is read, marking where the commission rows end in "yongjin" mode.
     */
    List<TabMyNewsBen.ListBean.CommissionListBean> commission_list;
    private int[] imag;
    private int[] color;
    private PullToRefreshListView listview;
    /**
     * Only its size is read, marking where the project rows end in "xiangmu" mode.
     */
    private List<TabMyNewsBen.ListBean.ProjectListBean> list;

    public MyNewsAdapter(Activity mActivity, List list2, List<TabMyNewsBen.ListBean.ProjectListBean> list, List<TabMyNewsBen.ListBean.CommissionListBean> commission_list) {
        this.mActivity = mActivity;
        this.list2 = list2;
        this.list = list;
        this.commission_list = commission_list;
        // Parallel arrays: index i of imag is the shape drawable matching color i, green, blue and
        // orange at indexes 0 to 2.
        imag = new int[]{
                R.drawable.textview_shape_green,
                R.drawable.textview_shape_blue,
                R.drawable.textview_shape_orange
        };
        color = new int[]{
                mActivity.getResources().getColor(R.color.green),
                mActivity.getResources().getColor(R.color.blue),
                mActivity.getResources().getColor(R.color.orange)
        };
    }

    /**
     * Same as the first constructor, but also keeps the pull-to-refresh list view.
     */
    public MyNewsAdapter(Activity mActivity, List list2, List<TabMyNewsBen.ListBean.ProjectListBean> list, List<TabMyNewsBen.ListBean.CommissionListBean> commission_list, PullToRefreshListView listview) {
        this.mActivity = mActivity;
        this.list2 = list2;
        this.list = list;
        this.listview = listview;
        this.commission_list = commission_list;
        imag = new int[]{
                R.drawable.textview_shape_green,
                R.drawable.textview_shape_blue,
                R.drawable.textview_shape_orange
        };
        color = new int[]{
                mActivity.getResources().getColor(R.color.green),
                mActivity.getResources().getColor(R.color.blue),
                mActivity.getResources().getColor(R.color.orange)
        };
    }

    @Override
    public int getCount() {
        // One row per element of list2, so list2 must hold every commission and project record to
        // be shown.
        return list2.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read their data straight from list2 in getView, so no item or id is reported here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;

        // Child views are looked up once, when a row is inflated; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = View.inflate(mActivity, R.layout.my_news_item, null);
            viewholder.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
            viewholder.tv_investment_shares = (TextView) convertView.findViewById(R.id.tv_investment_shares);
            viewholder.tv_type2 = (TextView) convertView.findViewById(R.id.tv_type2);
            viewholder.iv_mine_head = (ImageView) convertView.findViewById(R.id.iv_mine_head);
            viewholder.iv_yongjin = (ImageView) convertView.findViewById(R.id.iv_yongjin);
            viewholder.tv_news_dispose = (ImageView) convertView.findViewById(R.id.tv_news_dispose);
            viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewholder.tv_type3 = (TextView) convertView.findViewById(R.id.tv_type3);
            viewholder.view3 = convertView.findViewById(R.id.view3);
            viewholder.ll3 = (LinearLayout) convertView.findViewById(R.id.ll3);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        final Object ben = list2.get(position);
        // In "yongjin" mode commission records come first. With three commissions and five rows,
        // positions 0 to 2 take this branch and positions 3 and 4 take the project branch. With an
        // empty commission_list the bound is -1, so every row is bound as a project.
        if (Utils.getString(mActivity, "xiaoxi").equals("yongjin")) {
            if (position <= commission_list.size() - 1) {
                // Visibility is set on every bind, not only at inflation. A recycled row may come
                // from the other record type and would otherwise keep its extra views shown or
                // hidden.
                viewholder.view3.setVisibility(View.VISIBLE);
                viewholder.ll3.setVisibility(View.VISIBLE);
                viewholder.iv_yongjin.setVisibility(View.VISIBLE);
                TabMyNewsBen.ListBean.CommissionListBean ben2 = (TabMyNewsBen.ListBean.CommissionListBean) ben;
                viewholder.tv_project_name.setText(ben2.getName());
                // Amounts are shown as trimmed text with the 万 suffix; an invest lot of "50 "
                // becomes "50万".
                viewholder.tv_investment_shares.setText(ben2.getInvest_lot().toString().trim() + "万");
                viewholder.tv_type2.setText(ben2.getAttorn_price().toString().trim() + "万");
                // Is_agree values "0", "1" and "2" each select a status image; any other value
                // leaves whatever image the recycled row already had.
                if (ben2.getIs_agree().equals("0")) {
                    viewholder.tv_news_dispose.setImageResource(R.drawable.weichuli_weidu);
                } else if (ben2.getIs_agree().equals("1")) {
                    viewholder.tv_news_dispose.setImageResource(R.drawable.yitongyi);
                } else if (ben2.getIs_agree().equals("2")) {
                    viewholder.tv_news_dispose.setImageResource(R.drawable.yijujue);
                }
                viewholder.tv_name.setText(ben2.getNick());
                // Only commission rows set tv_type3; project rows leave it untouched.
                viewholder.tv_type3.setText(ben2.getType() + "级");
                ImageLoader.getInstance().displayImage(ben2.getHeadimg(), viewholder.iv_mine_head, BitmapOption.options);
            } else {
                viewholder.view3.setVisibility(View.GONE);
                viewholder.ll3.setVisibility(View.GONE);
                viewholder.iv_yongjin.setVisibility(View.GONE);
                // Positions past the commission block hold project records; this branch shows
                // attorn_lot where commission rows show invest_lot.
                TabMyNewsBen.ListBean.ProjectListBean ben2 = (TabMyNewsBen.ListBean.ProjectListBean) ben;
                viewholder.tv_project_name.setText(ben2.getName());
                viewholder.tv_name.setText(ben2.getNick());
                viewholder.tv_investment_shares.setText(ben2.getAttorn_lot().toString().trim() + "万");
                viewholder.tv_type2.setText(ben2.getAttorn_price().toString().trim() + "万");
                if (ben2.getIs_agree().equals("0")) {
                    viewholder.tv_news_dispose.setImageResource(R.drawable.weichuli_weidu);
                } else if (ben2.getIs_agree().equals("1")) {
                    viewholder.tv_news_dispose.setImageResource(R.drawable.yitongyi);
                } else if (ben2.getIs_agree().equals("2")) {
                    viewholder.tv_news_dispose.setImageResource(R.drawable.yijujue);
                }
                ImageLoader.getInstance().displayImage(ben2.getHeadimg(), viewholder.iv_mine_head, BitmapOption.options);
            }
        } else if (Utils.getString(mActivity, "xiaoxi").equals("xiangmu")) {
            // Hidden up front for project rows; the commission branch below turns them back on.
            viewholder.view3.setVisibility(View.GONE);
            viewholder.ll3.setVisibility(View.GONE);
            viewholder.iv_yongjin.setVisibility(View.GONE);
            if (position <= list.size() - 1) {
                TabMyNewsBen.ListBean.ProjectListBean ben2 = (TabMyNewsBen.ListBean.ProjectListBean) ben;
                viewholder.tv_project_name.setText(ben2.getName());
                viewholder.tv_name.setText(ben2.getNick());
                viewholder.tv_investment_shares.setText(ben2.getAttorn_lot().toString().trim() + "万");
                viewholder.tv_type2.setText(ben2.getAttorn_price().toString().trim() + "万");
                if (ben2.getIs_agree().equals("0")) {
                    viewholder.tv_news_dispose.setImageResource(R.drawable.weichuli_weidu);
                } else if (ben2.getIs_agree().equals("1")) {
                    viewholder.tv_news_dispose.setImageResource(R.drawable.yitongyi);
                } else if (ben2.getIs_agree().equals("2")) {
                    viewholder.tv_news_dispose.setImageResource(R.drawable.yijujue);
                }
                ImageLoader.getInstance().displayImage(ben2.getHeadimg(), viewholder.iv_mine_head, BitmapOption.options);
            } else {
                viewholder.view3.setVisibility(View.VISIBLE);
                viewholder.ll3.setVisibility(View.VISIBLE);
                viewholder.iv_yongjin.setVisibility(View.VISIBLE);
                TabMyNewsBen.ListBean.CommissionListBean ben2 = (TabMyNewsBen.ListBean.CommissionListBean) ben;
                viewholder.tv_project_name.setText(ben2.getName());
                viewholder.tv_name.setText(ben2.getNick());
                viewholder.tv_investment_shares.setText(ben2.getInvest_lot().toString().trim() + "万");
                viewholder.tv_type2.setText(ben2.getAttorn_price().toString().trim() + "万");
                viewholder.tv_type3.setText(ben2.getType() + "级");
                if (ben2.getIs_agree().equals("0")) {
                    viewholder.tv_news_dispose.setImageResource(R.drawable.weichuli_weidu);
                } else if (ben2.getIs_agree().equals("1")) {
                    viewholder.tv_news_dispose.setImageResource(R.drawable.yitongyi);
                } else if (ben2.getIs_agree().equals("2")) {
                    viewholder.tv_news_dispose.setImageResource(R.drawable.yijujue);
                }
                ImageLoader.getInstance().displayImage(ben2.getHeadimg(), viewholder.iv_mine_head, BitmapOption.options);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so that findViewById runs only when a row is inflated.
     */
    class Viewholder {
        TextView tv_project_name, tv_investment_shares, tv_name, tv_type2, tv_type3;
        ImageView iv_mine_head, iv_yongjin;
        ImageView tv_news_dispose;
        View view3;
        LinearLayout ll3;
    }
}
