/*
 * Base for menu detail pages: the constructor stores the Activity and takes rootView from the
 * subclass's initView, while initData is an empty hook.
 */
package gugu.com.dingzengbao.base;

import android.app.Activity;
import android.view.View;

public abstract class MenuDetailBasePager
{
	public Activity mActivity;
	public View rootView;
	public MenuDetailBasePager(Activity mActivity)
	{
		this.mActivity = mActivity;
		rootView = initView();
	}
	
	/**初始化Menu View*/
	protected abstract View initView();
	
	public void initData(){}
}
