/*
 * Base for pages built for an Activity. The constructor stores the Activity and at once calls
 * initView, keeping its result as rootView. initData is an empty hook that subclasses override to
 * fill the page after construction.
 */
package gugu.com.dingzengbao.base;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import gugu.com.dingzengbao.R;

public abstract class BasePager {

	public Activity mActivity;
	public View rootView;


	/**
	 * Container inside base_pager, set by initView, into which subclasses can place their content.
	 */
	public FrameLayout fl_base_pager;

	public TextView tv_titile;

	/**
	 * 构造方法，每个页面公有的，由activity传递过来
	 * @param mActivity
	 */
	public BasePager(Activity mActivity) {
		this.mActivity = mActivity;
		//加载布局，显示初始化的view
		rootView= initView();
	}

	/**
	 * 初始化view,当加载完这个布局的时候能够呈现的布局
	 */
	public View initView() {
		// Since the constructor calls this, a subclass override runs before that subclass's own
		// field initialisers.
		View view=View.inflate(mActivity, R.layout.base_pager,null);
		fl_base_pager = (FrameLayout) view.findViewById(R.id.fl_base_pager);
		return view;
	}
	/**
	 * 初始化数据，当要初始化子类数据时，重写这方法
	 */
	public void initData() {

	}
}
