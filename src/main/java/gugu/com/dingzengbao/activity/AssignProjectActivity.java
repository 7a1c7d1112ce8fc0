/*
 * Builds a ViewPager with three tabs, whose titles come from fragment_list and whose pages are
 * TabDetailPager2 views, and links it to the TabLayout. Each pager is created once and keeps its
 * rootView. MyPagerAdapter only attaches and detaches that view, and it asks the pager to load
 * data each time the page is instantiated.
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
import gugu.com.dingzengbao.pager.TabDetailPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * 转让项目 (from the Discover tab): three tabs, each a TabDetailPager2 built with its tab index, listing the
 * projects others put up for transfer.
 */
public class AssignProjectActivity extends BaseActivity {

    private List<String> fragment_list;
    private ArrayList<MenuDetailBasePager> detailPagers;
    private ViewPager vp_detailpager;
    private TabLayout tab_page_indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_others_comm);
        changeTitleText("转让项目");
        initview();
    }

    private void initview() {
        vp_detailpager = (ViewPager) findViewById(R.id.vp_detailpager);
        tab_page_indicator = (TabLayout) findViewById(R.id.tab_page_indicator);

        fragment_list = new ArrayList<>();
        detailPagers = new ArrayList<>();

        fragment_list.add("专项基金");
        fragment_list.add("行业基金");
        fragment_list.add("新三板");
        // Pager i is built with index i, so the title order in fragment_list decides which
        // category each page loads.
        for (int i = 0; i < fragment_list.size(); i++) {
            detailPagers.add(new TabDetailPager2(AssignProjectActivity.this, i));
        }
        vp_detailpager.setAdapter(new MyPagerAdapter());

        // setupWithViewPager builds the tabs from getCount and getPageTitle, so it has to run
        // after the adapter is set.
        tab_page_indicator.setupWithViewPager(vp_detailpager);
    }

    private class MyPagerAdapter extends PagerAdapter {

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
            // The pager's rootView is reused, so it must leave the container here; otherwise
            // addView in instantiateItem would fail because the view still has a parent.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MenuDetailBasePager detailBasePager = detailPagers.get(position);
            View rootView = detailBasePager.rootView;
            // ViewPager keeps one page on each side by default, so moving from tab 0 to tab 2
            // destroys tab 0; returning instantiates it again and its data reloads.
            detailBasePager.initData();
            container.addView(rootView);
            return rootView;
        }
    }
}
