/*
 * Shows a three-tab screen. It builds one TabDetailPager3 per title and indexes them in a list. An
 * inner PagerAdapter serves each pager's existing rootView to a ViewPager, and a TabLayout is
 * linked to that ViewPager. Data loads only through instantiateItem, which calls initData each
 * time a page is created. There is no onResume or tab-selection refresh here.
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
import gugu.com.dingzengbao.pager.TabDetailPager3;

import java.util.ArrayList;
import java.util.List;

public class OthersCommActivity extends BaseActivity {

    /**
     * Tab titles. Their count sets getCount and the number of pagers, and index i in this list
     * pairs with index i in detailPagers.
     */
    private List<String> fragment_list;
    private ArrayList<MenuDetailBasePager> detailPagers;
    private ViewPager vp_detailpager;
    private TabLayout tab_page_indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_others_comm);
        changeTitleText("他人转让的佣金权益");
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
        for (int i = 0; i < fragment_list.size(); i++) {
            // Pagers get indices 0, 1 and 2 in title order.
            TabDetailPager3 detailPager = new TabDetailPager3(OthersCommActivity.this, (i));
            detailPagers.add(detailPager);
        }
        vp_detailpager.setAdapter(new MyPagerAdapter());

        // This runs after setAdapter, so the three tabs take their text from getPageTitle.
        tab_page_indicator.setupWithViewPager(vp_detailpager);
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
            // instantiateItem returns the view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The rootView is reused, not inflated. With ViewPager's default offscreen limit of
            // one page, moving from tab 0 to tab 2 removes page 0. Returning to it re-adds the
            // same view and reloads it through initData.
            MenuDetailBasePager detailBasePager = detailPagers.get(position);
            View rootView = detailBasePager.rootView;

            detailBasePager.initData();//初始化数据

            container.addView(rootView);
            return rootView;
        }
    }
}
