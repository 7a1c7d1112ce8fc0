/*
 * Drives the contact screen against the test server that setUp starts, with user 1 logged in. A
 * typed message is sent by tapping the button, then checked in the server model's feedback list
 * and in the toast shown. Further cases cover an empty second tap, a send to an unreachable
 * address that must keep the typed text, and the phone row opening the dialer.
 */
package gugu.com.dingzengbao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gugu.com.dingzengbao.pager.ContactUsActivity;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.server.Model;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {
    private ContactUsActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("1");
        activity = Robolectric.buildActivity(ContactUsActivity.class, new Intent()).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /**
     * Fills the message box and taps send. Callers wait for the outcome, because the send is
     * answered asynchronously.
     */
    private void send(String text) {
        ((EditText) activity.findViewById(R.id.edittext)).setText(text);
        activity.findViewById(R.id.button).performClick();
    }

    @Test
    public void sendsMessageAndRefusesAnEmptyOne() {
        final Model m = TestSupport.server.model();
        send("请联系我");
        // The stored row and the success toast are awaited together, since the toast appears only
        // once the server has answered.
        TestSupport.waitUntil(() -> m.feedback.size() == 1 && "留言成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", m.feedback.get(0).user_id);
        assertEquals("请联系我", m.feedback.get(0).content);
        // after a send the box is empty again, so a second tap sends nothing
        activity.findViewById(R.id.button).performClick();
        // After the pump the feedback count is still 1, which shows the empty tap never reached
        // the server.
        TestSupport.pump();
        assertEquals("请输入留言内容...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, m.feedback.size());
    }

    @Test
    public void aFailedSendSaysSoAndKeepsTheText() {
        // Pointing the base URL at port 1 on the local machine makes the request fail with no
        // server reply, so only the error path runs.
        UrlUtils.MAJORURL = "http://127.0.0.1:1/index.php?"; // nothing listens there
        send("请联系我");
        TestSupport.waitUntil(() -> "出错了~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请联系我", ((EditText) activity.findViewById(R.id.edittext)).getText().toString());
    }

    @Test
    public void phoneNumberOpensDialer() {
        activity.findViewById(R.id.tv_us_phone).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        // The dialer intent carries the number as a tel: URI and is only recorded on the shadow,
        // never actually started.
        assertEquals("tel:400-000-0000", next.getData().toString());
    }
}
