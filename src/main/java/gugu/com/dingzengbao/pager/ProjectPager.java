package gugu.com.dingzengbao.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.activity.AddProjectActivity;
import gugu.com.dingzengbao.adapter.MyPagerAdapter;
import gugu.com.dingzengbao.base.BasePager;
import gugu.com.dingzengbao.base.MenuDetailBasePager;
import gugu.com.dingzengbao.ben.HomeViewPagerBen;
import gugu.com.dingzengbao.utlis.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The project tab: a list of four tabs of detail pagers, with a header banner that turns itself
 * over every two seconds.
 */
public class ProjectPager extends BasePager {
    private TextView tv_titlebar;
    private ImageView iv_title_news;
    private List<String> fragment_list;
    private ViewPager vp_detailpager, vp_home_header;
    private TabLayout tab_page_indicator;
    private ArrayList<MenuDetailBasePager> detailPagers;
    private MyPagerAdapters myPagerAdapters;
    private List<HomeViewPagerBen.ListBean> list;
    private final static int START = 1;

    public ProjectPager(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.activity_selling_pager, null);
        tv_titlebar = (TextView) view.findViewById(R.id.tv_titlebar);
        iv_title_news = (ImageView) view.findViewById(R.id.iv_title_news);
        vp_detailpager = (ViewPager) view.findViewById(R.id.vp_detailpager);
        tab_page_indicator = (TabLayout) view.findViewById(R.id.tab_page_indicator);
        vp_home_header = (ViewPager) view.findViewById(R.id.vp_home_header);

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        tv_titlebar.setText("项目");
        iv_title_news.setVisibility(View.VISIBLE);
        iv_title_news.setImageResource(R.drawable.add_project);
        fragment_list = new ArrayList<String>();
        detailPagers = new ArrayList<MenuDetailBasePager>();

        fragment_list.add("专项基金");
        fragment_list.add("行业基金");
        fragment_list.add("新三板");
        fragment_list.add("转让项目");

        // Builds one pager per tab title, in the same order. Index i is both the tab position and
        // the position given to TabDetailPager, so reordering the titles also changes which list
        // each tab loads.
        for (int i = 0; i < fragment_list.size(); i++) {
            TabDetailPager detailPager = new TabDetailPager(mActivity, i);
            detailPagers.add(detailPager);
        }

        myPagerAdapters = new MyPagerAdapters();
        vp_detailpager.setAdapter(myPagerAdapters);
        myPagerAdapters.notifyDataSetChanged();
        // Called after the adapter is set, so the tabs take their titles from getPageTitle.
        tab_page_indicator.setupWithViewPager(vp_detailpager);
        gainData();
        iv_title_news.setOnClickListener(new MyClickListener());
    }

    private class MyPagerAdapters extends PagerAdapter {
        @Override
        public CharSequence getPageTitle(int position) {
            return fragment_list.get(position);
        }

        @Override
        public int getCount() {
            return fragment_list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * initData runs each time a page is instantiated. A page rebuilt after the ViewPager has
         * destroyed it fetches its data again.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 根据位置得到对应界面
            MenuDetailBasePager detailBasePager = detailPagers.get(position);
            View rootView = detailBasePager.rootView;
            // 初始化界面数据
            detailBasePager.initData();

            container.addView(rootView);

            return rootView;
        }

    }

    /**
     * Loads the header banner. The automatic turning starts only once this response arrives. If
     * the request fails, the banner stays empty and still.
     */
    private void gainData() {
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "009");
        OkHttpUtils
                .post()
                .url(UrlUtils.MAJORURL)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        HomeViewPagerBen homeViewPagerBen = new Gson().fromJson(response, HomeViewPagerBen.class);
                        list = homeViewPagerBen.getList();
                        vp_home_header.setAdapter(new MyPagerAdapter(mActivity, list));
                        vp_home_header.setCurrentItem(0);
                        // The first turn happens 2000 ms after the banner is filled.
                        handler.sendEmptyMessageDelayed(START, 2000);
                    }
                });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START:
                    // The index wraps after the last banner, so three banners cycle 0→1→2→0.
                    int currentItem = vp_home_header.getCurrentItem();
                    if (currentItem >= vp_home_header.getAdapter().getCount() - 1) {
                        currentItem = 0;
                    } else {
                        currentItem += 1;
                    }
                    vp_home_header.setCurrentItem(currentItem);
                    // Clearing pending START messages before posting the next one leaves at most
                    // one queued, even if gainData's response starts a second chain.
                    handler.removeMessages(START);
                    handler.sendEmptyMessageDelayed(START, 2000);
                    break;
            }
        }
    };

    private class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mActivity.startActivity(new Intent(mActivity, AddProjectActivity.class));
        }
    }

}
