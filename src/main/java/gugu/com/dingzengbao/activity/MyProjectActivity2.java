/*
 * Shows a two-tab screen backed by TabMyProjectPager2 instances in a ViewPager with a TabLayout.
 * It reloads a pager's data when the pager's page is instantiated and when its tab is selected.
 * Page 0 is also reloaded once when it first becomes primary. selectionPosition records the last
 * selected tab so onResume refreshes the tab the user is on. onPageSelected writes that field and
 * onResume reads it.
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
import gugu.com.dingzengbao.pager.TabMyProjectPager2;

import java.util.ArrayList;
import java.util.List;

public class MyProjectActivity2 extends BaseActivity {

    /**
     * Starts at 0 and is updated only by onPageSelected. It always stays a valid index into
     * detailPagers.
     */
    private int selectionPosition;
    private List<String> fragment_list;
    private ArrayList<MenuDetailBasePager> detailPagers;

    private ViewPager vp_detailpager;
    private TabLayout tab_page_indicator;
    /**
     * Starts at 0 and is raised to 1 by the first setPrimaryItem call for page 0. It never resets,
     * so the extra reload of page 0 happens once per activity instance.
     */
    int firstPageReloads=0;
    private MyPagerAdapter myPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_assign_project);
        changeTitleText("我的佣金权益");
        initview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, if the user switched to tab 1 and comes back to the screen, pager 1
        // reloads. On the very first resume, pager 0 reloads.
        detailPagers.get(selectionPosition).initData();
    }

    private void initview() {
        vp_detailpager = (ViewPager) findViewById(R.id.vp_detailpager);
        tab_page_indicator = (TabLayout) findViewById(R.id.tab_page_indicator);

        fragment_list = new ArrayList<>();
        detailPagers = new ArrayList<>();

        fragment_list.add("我的权益");
        fragment_list.add("权益转让");
        for (int i = 0; i < fragment_list.size(); i++) {

            // Each pager gets its tab index (0 or 1) as its second constructor argument.
            TabMyProjectPager2 detailPager = new TabMyProjectPager2(MyProjectActivity2.this, (i));
            detailPagers.add(detailPager);
        }

        myPagerAdapter = new MyPagerAdapter();
        vp_detailpager.setAdapter(myPagerAdapter);
        myPagerAdapter.notifyDataSetChanged();
        tab_page_indicator.setupWithViewPager(vp_detailpager);

        // onPageSelected fires only when the selection changes, not for the initial page 0. Page
        // 0's first load comes from instantiateItem and setPrimaryItem instead.
        vp_detailpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectionPosition = position;
                // The tab's data reloads on every switch to it, even if its page was already
                // instantiated.
                detailPagers.get(position).initData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private class MyPagerAdapter extends PagerAdapter{

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // ViewPager calls setPrimaryItem many times during layout and scrolling. Without the
            // counter check, page 0 would call initData on every call.
            super.setPrimaryItem(container, position, object);
            // reload the first page only the first time it becomes primary
            if (position ==0 && firstPageReloads==0){
                firstPageReloads++;
                MenuDetailBasePager detailBasePager = detailPagers.get(position);
                detailBasePager.initData();
            }
        }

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
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the pager's existing rootView. initData runs on each instantiation, so a page
            // that leaves the offscreen range and returns reloads.
            MenuDetailBasePager detailBasePager = detailPagers.get(position);
            View rootView = detailBasePager.rootView;
            detailBasePager.initData();//初始化数据
            container.addView(rootView);
            return rootView;
        }
    }
}
