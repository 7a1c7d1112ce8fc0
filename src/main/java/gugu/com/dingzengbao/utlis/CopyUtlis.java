/*
 * Puts the given text on the system clipboard as a plain-text clip labelled "text", which replaces
 * the previous primary clip.
 */
package gugu.com.dingzengbao.utlis;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制到剪贴板
 */
public class CopyUtlis {

    public static void copy(Context context, String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
