/*
 * Taps each of the four share rows on the share screen and checks the text that
 * OnekeyShare.getLastShown returns for it. That text must hold the expected platform name and the
 * share link. The screen title is checked at the end.
 */
package gugu.com.dingzengbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.onekeyshare.OnekeyShare;
import gugu.com.dingzengbao.activity.FenxiangActivity;

@RunWith(RobolectricTestRunner.class)
public class FenxiangActivityTest {

    @Test
    public void sharesToEachPlatform() {
        FenxiangActivity activity = Robolectric.buildActivity(FenxiangActivity.class, new Intent()).setup().get();
        int[] rows = {R.id.tv_qq, R.id.tv_wx, R.id.tv_wxpyq, R.id.tv_qzone};
        String[] platforms = {"QQ", "Wechat", "WechatMoments", "QZone"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            String shown = OnekeyShare.getLastShown();
            // The trailing space stops one platform name from matching a longer one that starts
            // with it, e.g. "Wechat" against "WechatMoments". The recorded text doubles as the
            // failure message.
            assertTrue(shown, shown.startsWith("platform=" + platforms[i] + " "));
            assertTrue(shown, shown.contains("link=http://www.app.example/DZB/share/dzb-share.html"));
        }
        assertEquals("我的分享", activity.tv_base_title.getText().toString());
    }
}
