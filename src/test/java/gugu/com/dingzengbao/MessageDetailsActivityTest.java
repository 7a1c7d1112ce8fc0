/*
 * Robolectric tests of the news detail screen. setUp starts the stub server, logs in user "1" and
 * stores a share image URL and title under "fenxiang" and "fenxiang2". It then builds the activity
 * with a news page URL in its "url" extra. Each test taps the share icon and one button in the
 * dialog it shows, then checks the web view, the last share or the clipboard. tearDown stops the
 * server after every test.
 */
package gugu.com.dingzengbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import gugu.com.dingzengbao.activity.MessageDetailsActivity;
import gugu.com.dingzengbao.utlis.Utils;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailsActivityTest {
    private String url;
    private MessageDetailsActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("1");
        // as InvestMessagePager leaves them before it opens the news page
        url = TestSupport.server.url("page/news81.html");
        // The share values are stored before the activity is built, because build().setup() runs
        // create, start and resume at once.
        Utils.putString(RuntimeEnvironment.getApplication(), "fenxiang", TestSupport.server.url("img.png"));
        Utils.putString(RuntimeEnvironment.getApplication(), "fenxiang2", "平台周年庆活动");
        activity = Robolectric.buildActivity(MessageDetailsActivity.class,
                new Intent().putExtra("url", url)).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /**
     * Returns the dialog that the share icon just showed, after clicking the view with the given
     * id in it. This relies on the icon opening a dialog that ShadowDialog.getLatestDialog then
     * finds.
     */
    private Dialog tapInShareDialog(int id) {
        activity.iv_share.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    @Test
    public void loadsNewsPage() {
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.iv_share.getVisibility());
    }

    @Test
    public void sharesNews() {
        Dialog dialog = tapInShareDialog(R.id.share_weixin);
        // Only the text before " image=" is compared, so the image part is not checked. The WeChat
        // share carries title=null with the stored title as text, while the QQ share below puts
        // that title in title.
        assertEquals("platform=Wechat title=null text=平台周年庆活动 link=" + url,
                OnekeyShare.getLastShown().substring(0, OnekeyShare.getLastShown().indexOf(" image=")));
        // Picking a platform must close the dialog.
        assertFalse(dialog.isShowing());
        tapInShareDialog(R.id.share_qq);
        assertTrue(OnekeyShare.getLastShown().startsWith("platform=QQ title=平台周年庆活动"));
    }

    @Test
    public void copiesLink() {
        tapInShareDialog(R.id.share_fuzhi);
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the page URL itself as the first clip item, and a toast confirms it.
        assertEquals(url, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已经复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }
}
