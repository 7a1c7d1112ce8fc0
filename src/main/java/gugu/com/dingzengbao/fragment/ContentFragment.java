/*
 * Shows a bottom tab bar over a pager holding four pages: home, project, discover and mine.
 * Tapping a tab, selecting a page, or calling pageChanged all lead to MyOnCheckedChangeListener.
 * That listener jumps to the matching page and calls that pager's initData. initView must run
 * before initData, because initData sets the adapter on the pager view that initView finds. The
 * static PageChangedManager lets other code switch tabs once initData has registered this
 * fragment.
 */
package gugu.com.dingzengbao.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gugu.com.dingzengbao.NeedPageChanged;
import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseFragmet;
import gugu.com.dingzengbao.base.BasePager;
import gugu.com.dingzengbao.pager.DiscoverPager;
import gugu.com.dingzengbao.pager.HomePager;
import gugu.com.dingzengbao.pager.MinePager;
import gugu.com.dingzengbao.pager.ProjectPager;
import gugu.com.dingzengbao.utlis.DensityUtil;
import gugu.com.dingzengbao.view.NoScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容页面
 */

public class ContentFragment extends BaseFragmet implements NeedPageChanged {



	/**
	 * Pager that holds the four tab pages; every switch here uses setCurrentItem(..., false), so
	 * pages change without a sliding animation.
	 */
	private NoScrollView vp_content_fragment;
	private RadioGroup rg_bottom;
	/**
	 * Tab pages in bottom-bar order: 0 home, 1 project, 2 discover, 3 mine. The adapter, the radio
	 * listener and pageChanged all index into this list by that position.
	 */
	private List<BasePager> pagers;
	private MyPagerView adapter;
	private RadioButton rb_mian_home;
	private RadioButton rb_mian_temai;
	private RadioButton rb_mian_me;

	private RadioButton rb_mian_zhuanti;

	@Override
	public View initView() {
		View view = View.inflate(mActivity, R.layout.content_fragment, null);
		vp_content_fragment = (NoScrollView) view.findViewById(R.id.vp_content_fragment);
		rg_bottom = (RadioGroup) view.findViewById(R.id.rg_bottom);
		rb_mian_home = (RadioButton) view.findViewById(R.id.rb_mian_home);
		rb_mian_temai = (RadioButton) view.findViewById(R.id.rb_mian_temai);
		rb_mian_zhuanti = (RadioButton) view.findViewById(R.id.rb_mian_zhuanti);
		rb_mian_me = (RadioButton) view.findViewById(R.id.rb_mian_me);

		// Each tab icon gets explicit bounds from DensityUtil.dip2px before it is attached as the
		// button's top drawable.
		Drawable homeDrawable = getResources().getDrawable(R.drawable.rb_main_home_selecort);
		homeDrawable.setBounds(0,0,DensityUtil.dip2px(mActivity,20),DensityUtil.dip2px(mActivity,20));

		rb_mian_home.setCompoundDrawables(null,homeDrawable,null,null);
		// Must set the drawable bounds, then the drawables get the coordinate, otherwise no display

		Drawable temaiDrawable = getResources().getDrawable(R.drawable.rb_mian_temai_selecort);
		// This icon is 17 wide against 20 for the other three; the height is 20 for all four.
		temaiDrawable.setBounds(0,0,DensityUtil.dip2px(mActivity,17),DensityUtil.dip2px(mActivity,20));

		rb_mian_temai.setCompoundDrawables(null,temaiDrawable,null,null);


		Drawable zhuantiDrawable = getResources().getDrawable(R.drawable.rb_mian_zhuanti_selecort);
		zhuantiDrawable.setBounds(0,0,DensityUtil.dip2px(mActivity,20),DensityUtil.dip2px(mActivity,20));

		rb_mian_zhuanti.setCompoundDrawables(null,zhuantiDrawable,null,null);


		Drawable meDrawable = getResources().getDrawable(R.drawable.rb_main_me_selecort);
		meDrawable.setBounds(0,0,DensityUtil.dip2px(mActivity,20),DensityUtil.dip2px(mActivity,20));

		rb_mian_me.setCompoundDrawables(null,meDrawable,null,null);

		vp_content_fragment.addOnPageChangeListener(new MyOnPageChangeListener());
		//设置监听
		rg_bottom.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
		return view;
	}

	@Override
	public void initData() {
		super.initData();
		getPager();
		adapter = new MyPagerView();
		vp_content_fragment.setAdapter(adapter);
		// Checking the home button fires MyOnCheckedChangeListener, which indexes pagers, so this
		// must come after getPager and setAdapter.
		rg_bottom.check(R.id.rb_mian_home);
		pagers.get(0).initData();
		// Until this registration runs, PageChangedManager has no listener to forward page
		// requests to.
		pageChangedManager.setNeedPageChanged(this);
	}

	/**
	 * Builds a fresh list on each call and stores it in the pagers field; initData ignores the
	 * return value and uses the field.
	 */
	private List<BasePager> getPager() {
		pagers = new ArrayList<BasePager>();
		//首页
		pagers.add(new HomePager(mActivity));
		//投资
		pagers.add(new ProjectPager(mActivity));
		//话题
		pagers.add(new DiscoverPager(mActivity));
		//我的
		pagers.add(new MinePager(mActivity));
		return pagers;
	}


	/**
	 * Serves each pager's existing rootView rather than inflating new views, so the same view
	 * object is removed and added back as the user moves between pages.
	 */
	class MyPagerView extends PagerAdapter {

		@Override
		public int getCount() {
			return pagers.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BasePager basePager = pagers.get(position);
			View view = basePager.rootView;
			container.addView(view);
			// The view itself is the page key, which is why isViewFromObject compares by identity
			// and destroyItem casts the key back to View.
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
		/**
		 *
		 * @param group
		 * @param checkedId 当前被选中的id
		 */
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each tab id selects its page index and reloads that pager's data on every selection;
			// ids not listed are ignored.
			switch (checkedId){
				case R.id.rb_mian_home:
					//设置对应item
					vp_content_fragment.setCurrentItem(0, false);//参2表示是否平滑选中
					pagers.get(0).initData();
					break;
				case R.id.rb_mian_temai:
					vp_content_fragment.setCurrentItem(1, false);//参2表示是否平滑选中
					pagers.get(1).initData();
					break;
				case R.id.rb_mian_zhuanti:
					vp_content_fragment.setCurrentItem(2, false);//参2表示是否平滑选中
					pagers.get(2).initData();
					break;
				case R.id.rb_mian_me:
					vp_content_fragment.setCurrentItem(3, false);//参2表示是否平滑选中
					pagers.get(3).initData();
					break;
			}
		}
	}

//	ViewPager的监听
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the bottom bar in step when the pager's page changes. Checking a button here
			// runs MyOnCheckedChangeListener, which moves to the same page and loads its data.
			switch (position) {
				case 0:
					rg_bottom.check(R.id.rb_mian_home);
					break;
				case 1:
					rg_bottom.check(R.id.rb_mian_temai);
					break;
				case 2:
					rg_bottom.check(R.id.rb_mian_zhuanti);
					break;
				case 3:
					rg_bottom.check(R.id.rb_mian_me);
					break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	//    显示某一页面
	public static PageChangedManager pageChangedManager =  new PageChangedManager();

	@Override
	public void pageChanged(int page) {
		// Pages 0 to 3 map to the four buttons. Any other value checks nothing, and the pagers.get
		// call below then throws IndexOutOfBoundsException.
		switch (page){
			case 0:
				rg_bottom.check(R.id.rb_mian_home);
				break;
			case 1:
				rg_bottom.check(R.id.rb_mian_temai);
				break;
			case 2:
				rg_bottom.check(R.id.rb_mian_zhuanti);
				break;
			case 3:
				rg_bottom.check(R.id.rb_mian_me);
				break;
		}
		vp_content_fragment.setCurrentItem(page, false);
		pagers.get(page).initData();
	}


	/**
	 * Static relay that lets code without a reference to the fragment switch tabs.
	 * sendPageChanged(n) forwards to the NeedPageChanged registered last, and each registration
	 * replaces the earlier one.
	 */
	public static class PageChangedManager {

		private NeedPageChanged listener;

		public void setNeedPageChanged(NeedPageChanged npc) {
			listener = npc;
		}

		/**
		 * Calling this before setNeedPageChanged has run throws NullPointerException, since
		 * listener starts as null.
		 */
		public void sendPageChanged(int page) {
			listener.pageChanged(page);
		}
	}
}
