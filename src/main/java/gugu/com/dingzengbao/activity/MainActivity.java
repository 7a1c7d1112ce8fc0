/*
 * Hosts the main screen: onCreate hides the title bar, tints the status bar, inflates the layout
 * and puts a ContentFragment into the fl_main container. onKeyDown turns the back key into a
 * two-press exit.
 */
package gugu.com.dingzengbao.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.fragment.ContentFragment;
import gugu.com.dingzengbao.utlis.StatusBarUtils;

public class MainActivity extends FragmentActivity{
    private static final String MAIN_TAG = "mian_tag";

    /**
     * Time of the last back press that showed the exit hint, in milliseconds. It starts at 0, so
     * the first press is always far more than 2000 ms after it.
     */
    long mExitTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //requestWindowFeature方法放在setContentView之前不设置标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.blue);
        setContentView(R.layout.activity_main2);
        initView();
        initData();
    }

    private void initView() {

    }

    /**
     * Each call creates a new ContentFragment that replaces whatever fl_main holds. The commit
     * schedules the transaction rather than running it at once.
     */
    private void initData() {
//将Fragment容器中的内容替换成ContentFragment
        FragmentManager fm = getSupportFragmentManager();
//开启事务
        FragmentTransaction ft = fm.beginTransaction();
//替换
        ft.replace(R.id.fl_main, new ContentFragment(), MAIN_TAG);
//提交事务
        ft.commit();
    }
    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 shows the hint and stores 10000. A second press at 11500
            // is 1500 ms later, so the activity finishes. A press at 12500 instead shows the hint
            // again and restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
