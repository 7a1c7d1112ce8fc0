/*
 * Shows one tab of project listings in a pull-to-refresh list, with `page_position` fixed at
 * construction. Positions 0–2 post faceid 109 with `type` equal to the position. Position 3 posts
 * faceid 106 with the stored user_id and lists transfer items. The shared callback `execute`
 * parses the reply into ZhuanXiangBen or ZhuanXiangBen2 by the same position test. It builds a
 * fresh adapter and toggles the empty-state image. The adapter binds rows in one of two modes by
 * that position. Pulling down reruns initData. Tapping a row on tabs 0–2 hands the parsed data to
 * Decide2, and the buy button on transfer rows opens RenGouActivity.
 */
package gugu.com.dingzengbao.pager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.activity.RenGouActivity;
import gugu.com.dingzengbao.base.MenuDetailBasePager;
import gugu.com.dingzengbao.ben.ZhuanXiangBen;
import gugu.com.dingzengbao.ben.ZhuanXiangBen2;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.utlis.Decide2;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;
import gugu.com.dingzengbao.view.PredicateLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 项目页面
 */

public class TabDetailPager extends MenuDetailBasePager {
    private PullToRefreshListView listview;
    /**
     * Last parsed reply for tabs 0–2. Kept as a field because the item-click listener passes the
     * whole object to Decide2.
     */
    private ZhuanXiangBen zhuanXiangBen;
    private List<ZhuanXiangBen.ListBean> list;
    private MyListViewAdapter myListViewAdapter;
    /**
     * Empty-state image, shown when the reply has no list.
     */
    private ImageView tv_meitu;
    /**
     * Tab index. Only 0–3 send a request in initData, and 3 switches parsing and binding to
     * transfer mode.
     */
    private int page_position;
    public TabDetailPager(Activity mActivity, int page_position) {
        super(mActivity);
        this.page_position = page_position;
    }

    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.tab_detail_pager, null);
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        tv_meitu = (ImageView) view.findViewById(R.id.tv_meitu);
        // Row taps and pull-to-refresh are wired here. Data arrives later through initData and
        // `execute`.
        listview.setOnItemClickListener(new MyOnItemClickListener());
        listview.setOnRefreshListener(new MyOnRefreshListener());
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The 0–2 branches differ only in `type`. For example, position 2 posts faceid=109 and
        // type=2.
        if (page_position == 0) {
            //OkHttp设置
            Map<String, String> map = new HashMap<String, String>();
            map.put("faceid", "109");
            map.put("type", "0");
            OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(execute);
        } else if(page_position==1) {
            //OkHttp设置
            Map<String, String> map = new HashMap<String, String>();
            map.put("faceid", "109");
            map.put("type", "1");
            OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(execute);
        }else if(page_position==2){
            //OkHttp设置
            Map<String, String> map = new HashMap<String, String>();
            map.put("faceid", "109");
            map.put("type", "2");
            OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(execute);
        }
        else if(page_position==3){
//            转项
            //OkHttp设置
            Map<String, String> map = new HashMap<String, String>();
            map.put("faceid", "106");
            // Transfer items are per user, so the stored user_id is sent instead of a type.
            map.put("user_id",Utils.getString(mActivity,"user_id"));
            OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(execute);
        }



    }

    /**
     * Serves every branch of initData, including refreshes. onRefreshComplete runs on error and on
     * both outcomes, so the pull spinner always stops.
     */
    Callback execute = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
            listview.onRefreshComplete();
        }

        @Override
        public void onResponse(String response, int id) {
            // Must use the same position test as the adapter, so the list the adapter reads is the
            // one filled here.
            if(page_position!=3) {
                //普通项目
                //json数据
                zhuanXiangBen = new Gson().fromJson(response, ZhuanXiangBen.class);
                list = zhuanXiangBen.getList();
                // A null list means no items. The old adapter is left in place and the empty image
                // covers the screen.
                if(list!=null){
                    tv_meitu.setVisibility(View.GONE);
                    // A new adapter is built per reply instead of updating the old one, so a
                    // refresh replaces the rows completely.
                    myListViewAdapter = new MyListViewAdapter(list);
                    listview.setAdapter(myListViewAdapter);
                    myListViewAdapter.notifyDataSetChanged();
                    listview.onRefreshComplete();
                }else{
                    listview.onRefreshComplete();
                    tv_meitu.setVisibility(View.VISIBLE);
                }
            }else {
                //转项
                ZhuanXiangBen2 zhuanXiangBen2 = new Gson().fromJson(response,ZhuanXiangBen2.class);
                List<ZhuanXiangBen2.ListBean> list2 = zhuanXiangBen2.getList();
                if(list2!=null){
                    // The "22" argument only selects the ZhuanXiangBen2 constructor. Its value is
                    // not read.
                    myListViewAdapter = new MyListViewAdapter(list2,"22");
                    listview.setAdapter(myListViewAdapter);
                    myListViewAdapter.notifyDataSetChanged();
                    listview.onRefreshComplete();
                    tv_meitu.setVisibility(View.GONE);
                }else {
                    tv_meitu.setVisibility(View.VISIBLE);
                    listview.onRefreshComplete();}
            }


        }
    };


    /***************************************
     * 每个项目的数据适配
     */
    private class MyListViewAdapter extends BaseAdapter {

        /**
         * Only one of `list` and `list2` is set per adapter, and `page_position` decides which one
         * getCount and getView read.
         */
        List<ZhuanXiangBen.ListBean> list;
        List<ZhuanXiangBen2.ListBean> list2;
        private ZhuanXiangBen.ListBean listBean;
        private ZhuanXiangBen2.ListBean listBean2;


        public MyListViewAdapter(List<ZhuanXiangBen2.ListBean> list, String s) {
            this.list2 = list;
            // `imag` and `color` are index-aligned (0 green, 1 blue, 2 orange), so a chip's text
            // color matches its background shape.
            imag = new int[]{R.drawable.textview_shape_green, R.drawable.textview_shape_blue, R.drawable.textview_shape_orange};
            color = new int[]{mActivity.getResources().getColor(R.color.green), mActivity.getResources().getColor(R.color.blue), mActivity.getResources().getColor(R.color.orange),};
        }

        public MyListViewAdapter(List<ZhuanXiangBen.ListBean> list) {
            this.list = list;
            imag = new int[]{R.drawable.textview_shape_green, R.drawable.textview_shape_blue, R.drawable.textview_shape_orange};
            color = new int[]{mActivity.getResources().getColor(R.color.green), mActivity.getResources().getColor(R.color.blue), mActivity.getResources().getColor(R.color.orange),};
        }

        @Override
        public int getCount() {
            // Picks the list by the same position test used when the adapter was built.
            return page_position!=3?list.size():list2.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        /**
         * 背景
         */
        int[] imag;
        int[] color;
        /**
         * Holder of the row currently being bound. It is replaced on every getView call.
         */
        Viewholder viewholder;
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are recycled: a new view gets a fresh holder stored as its tag, and a reused
            // view gets its holder back from the tag.
            if (convertView == null) {
                //创建Viewholder并初始化其Tag
                viewholder = new Viewholder();
                convertView = View.inflate(mActivity, R.layout.tab_detail_pager_itme, null);
                viewholder.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);//项目名称
                viewholder.tv_project_introduce = (TextView) convertView.findViewById(R.id.tv_project_introduce);//项目简介
                viewholder.ll_home_leable = (PredicateLayout) convertView.findViewById(R.id.ll_home_leable);//项目标签
                viewholder.tv_project_start = (TextView) convertView.findViewById(R.id.tv_project_start);//意向起投
                viewholder.tv_project_type = (TextView) convertView.findViewById(R.id.tv_project_type);//项目类型
                viewholder.pb_home_order = (ProgressBar) convertView.findViewById(R.id.pb_home_order);//预约进度条
                viewholder.tv_project_plan = (TextView) convertView.findViewById(R.id.tv_project_plan);//预约比例
                viewholder.pb_home_bargain = (ProgressBar) convertView.findViewById(R.id.pb_home_bargain);//已成交进度条
                viewholder.tv_project_plan2 = (TextView) convertView.findViewById(R.id.tv_project_plan2);//已成交比例
                viewholder.iv_home_project = (ImageView) convertView.findViewById(R.id.iv_home_project);//项目图片
                viewholder.tv_investment_shares = (TextView) convertView.findViewById(R.id.tv_investment_shares);//转项数量
                viewholder.tv_time_limit = (TextView) convertView.findViewById(R.id.tv_time_limit);//转项价格
                viewholder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);//转项期限
                viewholder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
                viewholder.relativeLayout2 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout2);
                viewholder.relativeLayout3 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout3);
                viewholder.relativeLayout4 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout4);
                viewholder.viewView = (View) convertView.findViewById(R.id.viewView);
                viewholder.bt_tab_buy= (TextView) convertView.findViewById(R.id.bt_tab_buy);

                convertView.setTag(viewholder);
            } else {
                //取出Viewholder
                viewholder = (Viewholder) convertView.getTag();
            }

            //     item数据源
            if(page_position!=3){
                listBean = list.get(position);
            }else {
                listBean2 = list2.get(position);
            }
            //设置数据
            if(page_position!=3) {
                viewholder.tv_project_name.setText(listBean.getName());
                viewholder.tv_project_introduce.setText(listBean.getSubtitle());

//            设置简介颜色
                viewholder.tv_project_introduce.setTextColor(Color.BLACK);
//            解析标签
                String[] strarray = listBean.getLabel().split("[,]");
//            添加标签
                viewholder.ll_home_leable.removeAllViews();
                for (int i = 0; i < strarray.length; i++) {
                    View view = View.inflate(mActivity, R.layout.textview, null);
                    // Math.random() is below 1, so n is 0, 1 or 2. Colors are picked again on
                    // every bind and can change while scrolling.
                    int n = (int) (Math.random() * 3);
                    TextView textView = (TextView) view.findViewById(R.id.textView);
                    textView.setText(strarray[i]);
                    textView.setTextSize(11);
                    textView.setTextColor(color[n]);
                    textView.setBackgroundResource(imag[n]);
                    viewholder.ll_home_leable.addView(view);
                }
                viewholder.tv_project_start.setText(listBean.getInvest() + "万");
                String type;
                // Protection type "0" shows as private fund, and any other value as "other".
                if (listBean.getProtect_type().equals("0")) type = "私募基金";
                else {
                    type = "其他";
                }
                viewholder.tv_project_type.setText(type);

                // Reserved and dealt amounts as percentages of the total. For example, bespeak 3
                // of total 8 gives 37.5.
                double a = Double.parseDouble(listBean.getBespeak_sum()) / Double.parseDouble(listBean.getTotal_sum()) * 100;
                double b = Double.parseDouble(listBean.getDeal_sum()) / Double.parseDouble(listBean.getTotal_sum()) * 100;
                // Adding 0.5 before the int cast rounds half up: 37.5 becomes 38 and 37.4 becomes
                // 37.
                viewholder.pb_home_order.setProgress((int) (a + 0.5));
                viewholder.tv_project_plan.setText((int) (a + 0.5) + "%");
                viewholder.pb_home_bargain.setProgress((int) (b + 0.5));
                viewholder.tv_project_plan2.setText((int) (b + 0.5) + "%");


                //        项目图片
                ImageLoader.getInstance().displayImage(listBean.getImg(), viewholder.iv_home_project, BitmapOption.options);
            }/*********************************转项************************************/
            else {
                viewholder.tv_project_name.setText(listBean2.getName());
                // Transfer rows use a gray subtitle, while normal rows set black.
                viewholder.tv_project_introduce.setTextColor(Color.parseColor("#8b8b8b"));
                viewholder.tv_project_introduce.setText(listBean2.getSubtitle());
                String label = listBean2.getLabel();
                viewholder.ll_home_leable.removeAllViews();
                // Transfer labels may be null. Then no chips are added after the clear.
                if(listBean2.getLabel()!=null){
                    String[] strarray = label.split("[,]");
//            添加标签
                    for (int i = 0; i < strarray.length; i++) {
                        View view = View.inflate(mActivity, R.layout.textview, null);
                        int n = (int) (Math.random() * 3);
                        TextView textView = (TextView) view.findViewById(R.id.textView);
                        textView.setText(strarray[i]);
                        textView.setTextSize(11);
                        textView.setTextColor(color[n]);
                        textView.setBackgroundResource(imag[n]);
                        viewholder.ll_home_leable.addView(view);}
                }
                // Shows the buy button and hides the extra sections. The normal branch never
                // resets them, so this relies on each pager staying in one mode.
                viewholder.bt_tab_buy.setVisibility(View.VISIBLE);
                viewholder.relativeLayout2.setVisibility(View.GONE);
                viewholder.relativeLayout3.setVisibility(View.GONE);
                viewholder.relativeLayout4.setVisibility(View.GONE);
                viewholder.viewView.setVisibility(View.GONE);
                // All three fields must be present; otherwise all three texts are blanked so a
                // recycled row shows no stale values.
                if(listBean2.getInvest_lot()!=null&&listBean2.getAttorn_price()!=null&&listBean2.getTerm()!=null){
                    viewholder.tv_investment_shares.setText(listBean2.getInvest_lot().trim()+"万");//转项转让份额
                    viewholder.tv_time_limit.setText(listBean2.getAttorn_price().trim()+"万");//转项转让价格
                    viewholder.tv_type.setText(listBean2.getTerm().trim()+"天");//期限
                }else {
                    viewholder.tv_investment_shares.setText("");
                    viewholder.tv_time_limit.setText("");
                    viewholder.tv_type.setText("");
                }


                //        项目图片
                ImageLoader.getInstance().displayImage(listBean2.getImg(), viewholder.iv_home_project, BitmapOption.options);
            }
            /************转项购买***************/
            viewholder.bt_tab_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
//                    跳转到认购
                    String project_id = list2.get(position).getProject_id();
                    Intent intent = new Intent(mActivity, RenGouActivity.class);
                    // Passes the transfer id, project id, price and lot to the subscribe screen.
                    intent.putExtra("id",list2.get(position).getId());
                    intent.putExtra("project_id",project_id);
                    intent.putExtra("attorn_price",list2.get(position).getAttorn_price());
                    intent.putExtra("attorn_lot",list2.get(position).getAttorn_lot());
                    mActivity.startActivity(intent);
                }
            });



            return convertView;
        }

        private class MyOnClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                if (Utils.isFastClick()) {

                }
            }
        }
    }

    private class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Formats the current time as an abbreviated date and time for the "last refreshed"
            // label.
            String label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + label);

            //重新请求数据
            initData();

            // Ends the pull state after one second even if `execute` has not replied yet.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    listview.onRefreshComplete();
                }
            }, 1000);
        }
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    class Viewholder {
        TextView tv_project_name;//项目名称
        TextView tv_project_introduce;//项目简介
        PredicateLayout ll_home_leable;//项目标签
        TextView tv_project_start;//项目意向起投
        TextView tv_project_type;//项目类型
        ProgressBar pb_home_order;//项目预约进度条
        TextView tv_project_plan;//项目预约比例
        ProgressBar pb_home_bargain;//已成交进度条
        TextView tv_project_plan2;//已成交比例
        ImageView iv_home_project;//项目图片
        TextView tv_investment_shares;//转项份额
        TextView tv_time_limit;//转项价格
        TextView tv_type;//转项期限
        RelativeLayout relativeLayout;
        RelativeLayout relativeLayout2;
        RelativeLayout relativeLayout3;
        RelativeLayout relativeLayout4;
        View viewView;
        TextView bt_tab_buy;
    }

    private class MyOnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only tabs 0–2 react to row taps. Transfer rows act through their buy button.
        if(page_position!=3) {
            //做页面跳转
            if (Utils.isFastClick()) {

            } else {
                //传入数据、选中的position（减去列表头），数字1代表从TabDetailPager进来的
                new Decide2(mActivity, zhuanXiangBen, position - 1, 1).decides();
            }
        }
        }
    }
}
