/*
 * Closes the soft keyboard of the window that the given view is attached to. The view only
 * supplies the window token, and flag 0 passes no hide options.
 */
package gugu.com.dingzengbao.utlis;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏软键盘
 */
public class KeyBoard {

    public static void hide(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
