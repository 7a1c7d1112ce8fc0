/*
 * Runs setup in lifecycle order: mActivity is set in onCreate, initView supplies the view in
 * onCreateView, and initData runs in onActivityCreated, after that view exists.
 */
package gugu.com.dingzengbao.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment shell: initView builds the view, initData fills it once the activity is created.
 */
public abstract class BaseFragmet extends Fragment {

    public Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public abstract View initView();

    /**
     * Empty by default, so subclasses that load nothing need not override it.
     */
    public void initData() {

    }
}
