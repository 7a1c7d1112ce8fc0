/*
 * Shows two news tabs, each backed by an InvestMessagePager built with its tab index. initview
 * fills the title list, creates one pager for each title in the same order and gives the ViewPager
 * an adapter that adds and removes those pagers' root views. TabLayout then takes its tab labels
 * from the adapter's getPageTitle.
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
import gugu.com.dingzengbao.pager.InvestMessagePager;

import java.util.ArrayList;
import java.util.List;

public class InvestMessageActivity extends BaseActivity {

    private TabLayout tab_page_indicator;
    private ViewPager vp_detailpager;
    /**
     * Tab titles. Their order and count decide the pagers created and the pages the adapter
     * reports.
     */
    private List<String> fragment_list;
    private ArrayList<MenuDetailBasePager> detailPagers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_invest_message);
        changeTitleText("投资资讯");
        initview();
    }

    private void initview() {
        vp_detailpager = (ViewPager) findViewById(R.id.vp_detailpager);
        tab_page_indicator  = (TabLayout) findViewById(R.id.tab_page_indicator);

        fragment_list = new ArrayList<>();
        detailPagers = new ArrayList<>();

        fragment_list.add("平台资讯");
        fragment_list.add("新闻资讯");

        for (int i = 0; i < fragment_list.size(); i++) {
            // Each pager gets its tab index, 0 for "平台资讯" and 1 for "新闻资讯".
            MenuDetailBasePager detailPager = new InvestMessagePager(InvestMessageActivity.this, i);
            detailPagers.add(detailPager);
        }

        vp_detailpager.setAdapter(new MyPagerAdapter());

         // Called after setAdapter so the tabs are built from the adapter's titles.
         tab_page_indicator.setupWithViewPager(vp_detailpager);
        //setupWithViewPager可以将TabLayout和ViewPager关联起来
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
            // The object returned by instantiateItem is the page's root view itself, so comparing
            // by identity is enough.
            return view  == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Reuses the pager built in initview and calls initData each time its page is added. A
         * page that the ViewPager destroys and later re-adds therefore loads its data again.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MenuDetailBasePager detailBasePager = detailPagers.get(position);
            View rootView = detailBasePager.rootView;
            detailBasePager.initData();
            container.addView(rootView);
            return rootView;
        }
    }
}
