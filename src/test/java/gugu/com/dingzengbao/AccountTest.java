/*
 * Robolectric tests that drive the login, sign-up, reset, phone change and account settings
 * screens through their real views and click handlers. Each test starts the TestSupport server and
 * stops it afterwards. Outcomes are checked in the server's Model, in the config preferences read
 * through Utils, and in the toasts or activities a press leads to. The helpers type into fields
 * and press a button, then wait until it starts a screen or shows a toast. Other helpers log in
 * through a fresh login screen and fetch the SMS code from SMSSDK.getLastCode.
 */
package gugu.com.dingzengbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.UnknownHostException;
import java.util.Arrays;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import gugu.com.dingzengbao.activity.ForgetPasswordaActivity;
import gugu.com.dingzengbao.activity.MainActivity;
import gugu.com.dingzengbao.activity.RegisterActivity;
import gugu.com.dingzengbao.activity.RegisterNumberActivity;
import gugu.com.dingzengbao.pager.AccountSetActivity;
import gugu.com.dingzengbao.pager.ReplacePhoneActivity;
import gugu.com.dingzengbao.utlis.Utils;
import gugu.server.Model;

/** The account screens: log in, sign up, reset the password, new phone, privacy switches, cache. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Removes SMS handlers left from earlier screens, so only this test's screens get SMS
        // events.
        SMSSDK.unregisterAllEventHandler();
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Paired with startServer, so each test begins with its own server.
        TestSupport.stopServer();
    }

    /**
     * setText fills the field directly, without key events or focus.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Presses the button, waits for the screen it opens or a toast; returns the started intent (null when none). */
    static Intent press(final Activity a, int id) {
        // Clears the latest toast so that an older one cannot end the wait.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // The wait ends on either outcome: a started screen means success, and a toast means
        // refusal.
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        TestSupport.pump();
        // getNextStartedActivity consumes the intent, unlike peekNextStartedActivity, so a later
        // press on the same screen only sees newer intents.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Logs in on the login screen; returns the screen it opens (null when refused). */
    static Intent logIn(String phone, String password) throws InterruptedException {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.et_regis_tel, phone);
        type(a, R.id.et_regis_password, password);
        Thread.sleep(600); // Utils.isFastClick lets one login click through each 500 ms
        return press(a, R.id.btn_register);
    }

    /** Fills the phone field, asks the SMS stand-in for a code and types it. */
    static void smsCode(Activity a, int phoneId, String phone, int sendId, int codeId) {
        type(a, phoneId, phone);
        a.findViewById(sendId).performClick();
        // The code is read after the send click, so it is the one issued for this phone.
        type(a, codeId, SMSSDK.getLastCode());
    }

    @Test
    public void logInChecksTheStoredPassword() throws Exception {
        // Seed user 13800000001 with password 123456 reaches MainActivity.
        Intent main = logIn("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A login saves the server's user id, 1 for this phone, and sets the splash flag.
        assertEquals("1", Utils.getString(RuntimeEnvironment.getApplication(), "user_id"));
        assertTrue(Utils.getBoolean(RuntimeEnvironment.getApplication(), "splash"));
        // Whatever is stored under password must not hold the plain password.
        assertFalse(Utils.getString(RuntimeEnvironment.getApplication(), "password").contains("123456"));

        // A wrong password starts no screen and shows 手机号或密码错误.
        assertNull(logIn("13800000001", "654321"));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // An unregistered phone is refused as well.
        assertNull(logIn("13900000000", "123456"));
    }

    @Test
    public void signUpThenLogIn() throws Exception {
        RegisterNumberActivity a = Robolectric.buildActivity(RegisterNumberActivity.class).setup().get();
        // The code is requested for 13900000009, the phone the new account must get.
        smsCode(a, R.id.ed_register_tel, "13900000009", R.id.tv_obtain_code, R.id.ed_security);
        type(a, R.id.ed_register_passwprd, "abc123");
        type(a, R.id.ed_register_invite, "DZB11");
        // checkbox2 is clicked before the first press, so the refusals below come from the invite
        // code and the phone, not the checkbox.
        a.findViewById(R.id.checkbox2).performClick();
        // DZB11 is not accepted as an invite code, so nothing starts and 邀请码无效 is shown.
        assertNull(press(a, R.id.btn_register));
        assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());

        type(a, R.id.ed_register_invite, "DZB13");
        // DZB13 is accepted, and sign-up returns to the login screen.
        assertEquals(RegisterActivity.class.getName(), press(a, R.id.btn_register).getComponent().getClassName());
        Model m = TestSupport.server.model();
        Model.User u = m.userByPhone("13900000009");
        // The new user's inviter is user 1, and the user starts with user_type 1 and id_status 0.
        assertEquals("1", u.inviter);
        assertEquals("1", u.user_type);
        assertEquals("0", u.id_status);
        assertTrue(m.invitees("1").contains(u));
        // Sign-up gives the new user 10 codes.
        assertEquals(10, m.codesOf(u.user_id).size());
        type(a, R.id.ed_register_invite, "DZB14");
        // The same phone cannot sign up twice, even with a different invite code.
        assertNull(press(a, R.id.btn_register));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        // the login screen offers the new phone
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A fresh login screen fills the phone field with the number just registered.
        assertEquals("13900000009", text(screen, R.id.et_regis_tel));
        assertMain(logIn("13900000009", "abc123"));
        // The new user's id replaces any earlier one in config.
        assertEquals(u.user_id, Utils.getString(RuntimeEnvironment.getApplication(), "user_id"));
    }

    @Test
    public void signUpRegistersThePhoneTheCodeWasSentTo() {
        RegisterNumberActivity a = Robolectric.buildActivity(RegisterNumberActivity.class).setup().get();
        smsCode(a, R.id.ed_register_tel, "13900000009", R.id.tv_obtain_code, R.id.ed_security);
        // The phone field is changed after the code was sent.
        type(a, R.id.ed_register_tel, "13900000008");
        type(a, R.id.ed_register_passwprd, "abc123");
        type(a, R.id.ed_register_invite, "DZB13");
        press(a, R.id.btn_register);
        // The edited number is not registered, and config keeps the number the code went to.
        assertNull(TestSupport.server.model().userByPhone("13900000008"));
        assertEquals("13900000009", Utils.getString(a, "phone"));
    }

    @Test
    public void smsErrorThatIsNotJsonShowsAToast() {
        // Both SMS screens must handle the same non-JSON error.
        for (Class<? extends Activity> c : Arrays.asList(RegisterNumberActivity.class, ForgetPasswordaActivity.class)) {
            Activity a = Robolectric.buildActivity(c).setup().get();
            // The screen's SMS EventHandler is read from its field ev, so the test can call it
            // directly.
            EventHandler ev = ReflectionHelpers.getField(a, "ev");
            ShadowToast.reset();
            // Result 0 with an exception as data stands for a failed submit whose message is not
            // JSON. The expected reaction is the toast 出错了~.
            ev.afterEvent(SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE, 0, new UnknownHostException("Unable to resolve host"));
            // The handler's reaction may be posted to the main thread, so queued work runs before
            // the toast is read.
            TestSupport.pump();
            assertEquals("出错了~", ShadowToast.getTextOfLatestToast());
        }
    }

    private static void assertMain(Intent i) {
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void resetThenLogInWithTheNewPassword() throws Exception {
        ForgetPasswordaActivity a = Robolectric.buildActivity(ForgetPasswordaActivity.class).setup().get();
        smsCode(a, R.id.ed_forget_tel, "13800000002", R.id.tv_forget_gain_code, R.id.ed_forget_security);
        type(a, R.id.ed_forget_passward, "new123");
        type(a, R.id.ed_forget_passward2, "new124");
        // Passwords new123 and new124 differ, so 两次密码输入不一致 is shown and nothing starts.
        assertNull(press(a, R.id.bt_forget_confirm));
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        type(a, R.id.ed_forget_passward2, "new123");
        // The x prefix makes the code wrong, so 验证码错误 is shown.
        type(a, R.id.ed_forget_security, "x" + SMSSDK.getLastCode());
        assertNull(press(a, R.id.bt_forget_confirm));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(a, R.id.ed_forget_security, SMSSDK.getLastCode());
        // With the correct code the reset succeeds and returns to the login screen.
        assertEquals(RegisterActivity.class.getName(), press(a, R.id.bt_forget_confirm).getComponent().getClassName());
        // The old password now fails, and only new123 logs in.
        assertNull(logIn("13800000002", "123456"));
        assertMain(logIn("13800000002", "new123"));
    }

    @Test
    public void resetForAnUnregisteredPhoneIsRefused() {
        ForgetPasswordaActivity a = Robolectric.buildActivity(ForgetPasswordaActivity.class).setup().get();
        smsCode(a, R.id.ed_forget_tel, "13900000007", R.id.tv_forget_gain_code, R.id.ed_forget_security);
        type(a, R.id.ed_forget_passward, "new123");
        type(a, R.id.ed_forget_passward2, "new123");
        assertNull(press(a, R.id.bt_forget_confirm));
        // A phone with no account gets 该手机号未注册, even though its SMS code is valid.
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPhoneIsWhatTheNextLoginChecks() throws Exception {
        // Logged in as user 1, whose phone is 13800000001.
        TestSupport.login("1");
        ReplacePhoneActivity a = Robolectric.buildActivity(ReplacePhoneActivity.class).setup().get();
        // The screen shows the current phone.
        assertEquals("13800000001", text(a, R.id.tv_replace_phone));
        // The account password 123456 has to be given before the phone changes.
        type(a, R.id.ed_forget_mima, "123456");
        smsCode(a, R.id.ed_forget_tel, "13900000001", R.id.tv_forget_gain_code, R.id.ed_forget_security);
        assertEquals(RegisterActivity.class.getName(), press(a, R.id.bt_replace_queding).getComponent().getClassName());
        // The server and config both hold the new phone.
        assertEquals("13900000001", TestSupport.server.model().user("1").phone);
        assertEquals("13900000001", Utils.getString(a, "phone"));
        // Login now works only with the new phone.
        assertNull(logIn("13800000001", "123456"));
        assertMain(logIn("13900000001", "123456"));
    }

    @Test
    public void newPhoneIsTheVerifiedOneAndARefusalSavesNothing() {
        TestSupport.login("1");
        ReplacePhoneActivity a = Robolectric.buildActivity(ReplacePhoneActivity.class).setup().get();
        // A wrong account password refuses the change.
        type(a, R.id.ed_forget_mima, "654321");
        smsCode(a, R.id.ed_forget_tel, "13900000001", R.id.tv_forget_gain_code, R.id.ed_forget_security);
        assertNull(press(a, R.id.bt_replace_queding));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // After the refusal the stored phone is still the old one.
        assertEquals("13800000001", Utils.getString(a, "phone"));

        // the field edited after the code was sent: the number the code verified is bound
        type(a, R.id.ed_forget_mima, "123456");
        type(a, R.id.ed_forget_tel, "13900000002");
        assertEquals(RegisterActivity.class.getName(), press(a, R.id.bt_replace_queding).getComponent().getClassName());
        assertEquals("13900000001", TestSupport.server.model().user("1").phone);
        // Both the server and config record 13900000001, not the number typed last.
        assertEquals("13900000001", Utils.getString(a, "phone"));
    }

    @Test
    public void privacySwitchesFollowTheServer() {
        // User 2 starts with contacts on and com off.
        TestSupport.login("2");
        AccountSetActivity a = Robolectric.buildActivity(AccountSetActivity.class).setup().get();
        final ToggleButton com = (ToggleButton) a.findViewById(R.id.tb_account_com);
        final ToggleButton contacts = (ToggleButton) a.findViewById(R.id.tb_account_contacts);
        // Wait until the server's values reach the switches before reading them.
        TestSupport.waitUntil(() -> contacts.isChecked());
        assertFalse(com.isChecked());
        com.performClick();
        contacts.performClick();
        final Model.User u = TestSupport.server.model().user("2");
        // Both switches are flipped, and the wait lasts until the server has privacy_a 0 and
        // privacy_b 1.
        TestSupport.waitUntil(() -> u.privacy_a == 0 && u.privacy_b == 1);

        // A new screen must read the flipped values back from the server.
        AccountSetActivity again = Robolectric.buildActivity(AccountSetActivity.class).setup().get();
        final ToggleButton com2 = (ToggleButton) again.findViewById(R.id.tb_account_com);
        TestSupport.waitUntil(() -> com2.isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.tb_account_contacts)).isChecked());

        again.findViewById(R.id.tv_account_change1).performClick();
        // The first change link opens the phone change screen, and the second opens the password
        // reset screen.
        assertEquals(ReplacePhoneActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        again.findViewById(R.id.tv_account_change2).performClick();
        assertEquals(ForgetPasswordaActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearTheCache() throws Exception {
        TestSupport.login("1");
        AccountSetActivity a = Robolectric.buildActivity(AccountSetActivity.class).setup().get();
        File f = new File(a.getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // 4096 bytes makes the cache at least 4 KB, so the screen has a size to report.
            out.write(new byte[4096]);
        }
        a.findViewById(R.id.tv_account_huancun).performClick();
        // With a cache present, the screen asks in a dialog whose title starts with 缓存大小为.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(dialog.getTitle().toString().startsWith("缓存大小为"));
        // The positive button confirms and clears the cache folders.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.pump();
        // The file in the cache folder is gone after the clear.
        assertFalse(f.exists());

        ShadowToast.reset();
        a.findViewById(R.id.tv_account_huancun).performClick();
        // After clearing, a second tap shows the toast 没有缓存 instead of a dialog.
        assertEquals("没有缓存", ShadowToast.getTextOfLatestToast());
    }
}
