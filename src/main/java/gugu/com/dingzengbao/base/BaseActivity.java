package gugu.com.dingzengbao.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import gugu.com.dingzengbao.R;

/**
 * Shared screen shell: draws the title bar (back arrow, title, share button hidden by default)
 * and puts the subclass layout given to setView into the content frame below it.
 */
public class BaseActivity extends FragmentActivity {

    public Activity mActivity;
    public ImageView iv_back;
    public TextView tv_base_title;
    public ImageView iv_share;
    public FrameLayout fl_base_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_base);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        fl_base_content = (FrameLayout) findViewById(R.id.fl_base_content);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 把子类的布局放到标题栏下面
     */
    public void setView(int layoutResID) {
        fl_base_content.removeAllViews();
        View.inflate(this, layoutResID, fl_base_content);
    }

    public void changeTitleText(String title) {
        setTitle(title);
    }

    /**
     * setTitle (the manifest label by default) also shows in the title bar.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (tv_base_title != null) {
            tv_base_title.setText(title);
        }
    }

    public void dismissBackArrow() {
        iv_back.setVisibility(View.GONE);
    }
}
