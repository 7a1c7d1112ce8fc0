/*
 * The settings methods share one private SharedPreferences file named config and save with commit.
 * A missing key reads as "" or false. isFastClick keeps one static time stamp, so every screen
 * shares the same 500 ms window. The instance methods Toast1 and Toast2 open an AlertDialog rather
 * than a toast, and its single 确定 button only closes it.
 */
package gugu.com.dingzengbao.utlis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored settings (one preferences file, "config"), click throttling, phone-number check and the
 * plain notice dialogs.
 */
public class Utils {

    private static final String CONFIG = "config";
    /**
     * Starts at 0, so the first isFastClick call always passes. It is static, so a click on one
     * screen can block a click on another within 500 ms.
     */
    private static long lastClickTime;

    public Utils() {
    }

    public Utils(Context context) {
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
    }

    /**
     * 没有存过时返回""
     */
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // commit writes before it returns, so a getString straight afterwards sees the new value.
        getSp(context).edit().putString(key, value).commit();
    }

    /**
     * Same as putString.
     */
    public static void setString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        // Returns false when the key was never stored.
        return getSp(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).commit();
    }

    /**
     * true: 距上一次点击不到500毫秒，这次点击不处理
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        // Only an accepted click moves the stamp. Clicks at t, t+300 and t+600 ms give false,
        // true, false, because the rejected one does not restart the wait.
        lastClickTime = time;
        return false;
    }

    /**
     * 手机号: 1开头, 第二位3/4/5/7/8, 共11位
     */
    public static boolean isMobileNO(String mobiles) {
        // matches must fit the whole string: 13800000001 passes, while 12 digits or a leading 12
        // fail.
        return mobiles.matches("[1][34578]\\d{9}");
    }

    public void Toast1(Activity activity, String title, String message) {
        // A null listener on 确定 lets the button just dismiss the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    public void Toast1(Activity activity, String title, String message1, String message2) {
        // Shows the two messages on separate lines in one dialog.
        Toast1(activity, title, message1 + "\n" + message2);
    }

    public void Toast2(Activity activity, String title, String message) {
        // Same dialog as the three-argument Toast1.
        Toast1(activity, title, message);
    }
}
