/*
 * Shows the about screen. It sets the activity_about_me layout, titles the screen 关于我们 and fills
 * the name row with the app_name string. The version row gets the installed package's versionName
 * after the word 版本.
 */
package gugu.com.dingzengbao.pager;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;

/**
 * 关于我们: the app's name and version (opened from MinePager's ll_mine_about).
 */
public class AboutMeActivity extends BaseActivity {
    private TextView tv_about_name;
    private TextView tv_about_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById calls below look up views in this layout, so it has to be set before
        // them.
        setView(R.layout.activity_about_me);
        changeTitleText("关于我们");
        tv_about_name = (TextView) findViewById(R.id.tv_about_name);
        tv_about_version = (TextView) findViewById(R.id.tv_about_version);
        tv_about_name.setText(getString(R.string.app_name));
        try {
            // Flag 0 asks PackageManager for no extra package details, since only versionName is
            // read. If the lookup throws, the version row keeps whatever text the layout gave it.
            tv_about_version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
