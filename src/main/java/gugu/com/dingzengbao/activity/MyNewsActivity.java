/*
 * Shows a two-tab message screen. It builds one TabMyNewsPager per title and feeds them through an
 * inner PagerAdapter into a ViewPager, then links a TabLayout to that ViewPager. The adapter does
 * not create views: it hands out each pager's existing rootView and calls initData whenever a page
 * is instantiated. onResume refreshes the first pager once more.
 */
package gugu.com.dingzengbao.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.base.MenuDetailBasePager;
import gugu.com.dingzengbao.pager.TabMyNewsPager;

import java.util.ArrayList;
import java.util.List;

public class MyNewsActivity extends BaseActivity {

    /**
     * Tab titles. Their count decides how many pagers are built and what getCount returns, so this
     * list and detailPagers stay the same length and are matched by index.
     */
    private List<String> fragment_list;
    private ArrayList<MenuDetailBasePager> detailPagers;
    private ViewPager vp_detailpager;
    private TabLayout tab_page_indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_news);
        changeTitleText("我的消息");
        initview();
    }

    private void initview() {
        vp_detailpager = (ViewPager) findViewById(R.id.vp_detailpager);
        tab_page_indicator = (TabLayout) findViewById(R.id.tab_page_indicator);

        fragment_list = new ArrayList<>();
        detailPagers = new ArrayList<>();

        fragment_list.add("认购请求");
        fragment_list.add("系统消息");
        for (int i = 0; i < fragment_list.size(); i++) {
            // Pager i receives its own tab index, so position i in the adapter pairs title i with
            // pager i.
            TabMyNewsPager detailPager = new TabMyNewsPager(MyNewsActivity.this, (i));
            detailPagers.add(detailPager);
        }
        vp_detailpager.setAdapter(new MyPagerAdapter());

        // This runs after setAdapter, so the tabs are created from getPageTitle for each title.
        tab_page_indicator.setupWithViewPager(vp_detailpager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only pager 0 is refreshed here, whichever tab is showing. onResume always follows
        // onCreate, so detailPagers is already filled.
        detailPagers.get(0).initData();
    }

    private class MyPagerAdapter extends PagerAdapter{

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
            // The key returned by instantiateItem is the rootView itself, so a page is matched by
            // identity.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same rootView is reused. After destroyItem removes it, it is added back on the
            // next instantiation, and initData runs again each time.
            MenuDetailBasePager detailBasePager = detailPagers.get(position);
            View rootView = detailBasePager.rootView;

            detailBasePager.initData();//初始化数据

            container.addView(rootView);

            return rootView;
        }
    }
}
