/*
 * Covers the splash screen, login, the main screen's four tabs and the screens they open, with a
 * fresh TestSupport server per test. started drains every intent an activity has started and keeps
 * the last one that has a component. opens sleeps past the click throttle, clicks, and checks the
 * class name of the screen started. main builds MainActivity and waits until its project list and
 * ID text are loaded. Most tests log in as user 1 directly; the first goes through the splash and
 * AccountTest.logIn instead.
 */
package gugu.com.dingzengbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import gugu.com.dingzengbao.activity.MainActivity;
import gugu.com.dingzengbao.activity.RegisterActivity;
import gugu.com.dingzengbao.activity.SplashActivity;
import gugu.com.dingzengbao.activity.TotalAssetsActivity;
import gugu.com.dingzengbao.utlis.Utils;
import gugu.server.Model;

/** The start, the main screen and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** The app screen a started last (the permission request of the splash aside). */
    static Intent started(Activity a) {
        // The loop drains the whole queue, so a later call sees only intents started after this
        // one. Intents with no component are skipped.
        Intent last = null;
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                last = i;
            }
        }
        return last;
    }

    /** Clicks the view and checks the screen it opens (class name under gugu.com.dingzengbao). */
    static Intent opens(Activity a, View v, String screen) throws InterruptedException {
        Thread.sleep(600); // Utils.isFastClick lets one click through each 500 ms
        v.performClick();
        Intent i = started(a);
        // The expected name is the package prefix plus screen, so screen must include its
        // subpackage, as in "activity.WithdrawActivity" or "pager.AboutMeActivity".
        assertEquals("gugu.com.dingzengbao." + screen, i.getComponent().getClassName());
        return i;
    }

    static MainActivity main() {
        final MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both the list adapter and the tv_home_ID text, because callers read both right
        // away.
        TestSupport.waitUntil(() -> ((ListView) m.findViewById(R.id.listview)).getAdapter() != null
                && ((TextView) m.findViewById(R.id.tv_home_ID)).getText().length() > 0);
        return m;
    }

    @Test
    public void startLeadsThroughLoginToTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper past four seconds lets the splash move on by itself. With no
        // saved login it opens RegisterActivity and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals(RegisterActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Signing in through AccountTest.logIn must land on MainActivity.
        assertEquals(MainActivity.class.getName(), AccountTest.logIn("13800000001", "123456").getComponent().getClassName());

        MainActivity m = main();
        assertEquals("ID: DZB10001", ((TextView) m.findViewById(R.id.tv_home_ID)).getText().toString());
        // The home list has one row per project in the model.
        assertEquals(TestSupport.server.model().projects.size(), ((ListView) m.findViewById(R.id.listview)).getAdapter().getCount());

        // once logged in, the splash (skipped) leads to the main screen
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        again.findViewById(R.id.btn_splash).performClick();
        assertEquals(MainActivity.class.getName(), started(again).getComponent().getClassName());
    }

    @Test
    public void homeMasksTheFiguresAndMarksUnreadMessages() {
        TestSupport.login("1");
        MainActivity m = main();
        final TextView assets = (TextView) m.findViewById(R.id.tv_home_assets);
        ImageView news = (ImageView) m.findViewById(R.id.iv_title_news);
        TestSupport.pump();
        // The figures start masked as ****, and the news icon uses news2 while unread messages
        // exist. Each tap on the eye icon toggles the mask on both the assets and the commission
        // figures.
        assertEquals("****", assets.getText().toString());
        assertEquals(R.drawable.news2, shadowOf(news.getDrawable()).getCreatedFromResId());
        m.findViewById(R.id.iv_home_eyes).performClick();
        assertFalse(assets.getText().toString().equals("****"));
        assertFalse(((TextView) m.findViewById(R.id.tv_home_commission)).getText().toString().equals("****"));
        m.findViewById(R.id.iv_home_eyes).performClick();
        assertEquals("****", assets.getText().toString());

        // Every message is set to type "1", then the tab is switched away and back. After that the
        // icon must use news instead of news2.
        for (Model.Message msg : TestSupport.server.model().messages) {
            msg.type = "1";
        }
        m.findViewById(R.id.rb_mian_temai).performClick();
        m.findViewById(R.id.rb_mian_home).performClick();
        TestSupport.pump();
        assertEquals(R.drawable.news, shadowOf(news.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theBannerStopsTurningOnceTheScreenIsGone() {
        TestSupport.login("1");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.rb_mian_temai).performClick();
        // The project tab's banner is found through the parent of vp_detailpager, which also holds
        // vp_home_header.
        View project = (View) c.get().findViewById(R.id.vp_detailpager).getParent();
        final ViewPager banner = (ViewPager) project.findViewById(R.id.vp_home_header);
        TestSupport.waitUntil(() -> banner.getAdapter() != null);
        // After 2.1 seconds the banner has turned once, to page 1. After the activity is
        // destroyed, a further 4.1 seconds must leave it on page 1, so nothing keeps advancing it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1, banner.getCurrentItem());
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals(1, banner.getCurrentItem());
    }

    @Test
    public void eachTabOpensItsScreens() throws Exception {
        TestSupport.login("1");
        MainActivity m = main();
        // The assets screen gets an asset extra, and the commission screen gets a comm extra that
        // must parse as a whole number.
        assertNotNull(opens(m, m.findViewById(R.id.ll_home_assets), "activity.TotalAssetsActivity").getStringExtra("asset"));
        Integer.parseInt(opens(m, m.findViewById(R.id.ll_home_yongjin), "activity.WithdrawActivity").getStringExtra("comm"));
        opens(m, m.findViewById(R.id.ll_home_project), "activity.MyProjectActivity");
        opens(m, m.findViewById(R.id.ll_home_commission), "activity.MyProjectActivity2");
        opens(m, m.findViewById(R.id.ll_home_yingxiao), "activity.SalesCentreActivity");
        opens(m, m.findViewById(R.id.ll_home_yaoqingma), "activity.InvitationCodeActivity");
        opens(m, m.findViewById(R.id.iv_title_news), "activity.MyNewsActivity");
        // The avatar opens the verification screen with id_status "2" for user 1, whom the Me tab
        // below shows as 已认证.
        assertEquals("2", opens(m, m.findViewById(R.id.civ_home_minehead), "activity.ApproveMessageActivity").getStringExtra("id_status"));

        m.findViewById(R.id.rb_mian_temai).performClick();
        final View project = (View) m.findViewById(R.id.vp_detailpager).getParent();
        // Waits until the project page has bound its banner before tapping that page's title-bar
        // icon, which opens AddProjectActivity.
        TestSupport.waitUntil(() -> ((android.support.v4.view.ViewPager) project.findViewById(R.id.vp_home_header)).getAdapter() != null);
        opens(m, project.findViewById(R.id.iv_title_news), "activity.AddProjectActivity");

        m.findViewById(R.id.rb_mian_zhuanti).performClick();
        opens(m, m.findViewById(R.id.ll_topic_friend), "activity.AddressBookActivity");
        opens(m, m.findViewById(R.id.ll_topic_commission), "activity.RokerageRankingActivity");
        opens(m, m.findViewById(R.id.ll_topic_renmai), "activity.ConnectionRankingActivity");
        opens(m, m.findViewById(R.id.ll_topic_assignment_project), "activity.AssignProjectActivity");
        opens(m, m.findViewById(R.id.ll_topic_assignment_commission), "activity.OthersCommActivity");
        opens(m, m.findViewById(R.id.ll_topic_message), "activity.InvestMessageActivity");

        m.findViewById(R.id.rb_mian_me).performClick();
        final TextView status = (TextView) m.findViewById(R.id.tv_mine_message);
        // The Me tab fills its status, phone and account type after the server answers, so the
        // test waits for the status before reading the rest.
        TestSupport.waitUntil(() -> status.getText().toString().equals("已认证"));
        assertEquals("13800000001", ((TextView) m.findViewById(R.id.tv_mine_name)).getText().toString());
        assertEquals("个人", ((TextView) m.findViewById(R.id.tv_mine_tab)).getText().toString());
        opens(m, m.findViewById(R.id.ll_mine_assets), "activity.TotalAssetsActivity");
        opens(m, m.findViewById(R.id.ll_mine_equity), "activity.MyProjectActivity2");
        opens(m, m.findViewById(R.id.ll_mine_store), "activity.SalesCentreActivity");
        assertEquals("2", opens(m, m.findViewById(R.id.ll_mine_approve), "activity.ApproveMessageActivity").getStringExtra("id_status"));
        opens(m, m.findViewById(R.id.ll_mine_message), "activity.FenxiangActivity");
        opens(m, m.findViewById(R.id.ll_mine_privacy), "pager.AccountSetActivity");
        opens(m, m.findViewById(R.id.ll_mine_contact), "pager.ContactUsActivity");
        Intent about = opens(m, m.findViewById(R.id.ll_mine_about), "pager.AboutMeActivity");
        // The about screen is built from the captured intent so that its version text can be
        // checked.
        Activity a = Robolectric.buildActivity(gugu.com.dingzengbao.pager.AboutMeActivity.class, about).setup().get();
        assertEquals("版本 1.0", ((TextView) a.findViewById(R.id.tv_about_version)).getText().toString());
    }

    @Test
    public void aRecycledHomeRowAndTwoBannersShowTheirOwnData() {
        TestSupport.login("1");
        // Removing the third banner leaves two, so the auto-turn goes from page 0 to page 1 and
        // then wraps back to 0.
        TestSupport.server.model().banners.remove(2);
        MainActivity m = main();
        ListView lv = (ListView) m.findViewById(R.id.listview);
        // Binding project 2 into the view made for project 1 checks that the type field is
        // overwritten, here with 其他.
        View row = lv.getAdapter().getView(1, lv.getAdapter().getView(0, null, lv), lv);   // project 2 in project 1's row
        assertEquals("其他", ((TextView) row.findViewById(R.id.tv_project_type)).getText().toString());

        m.findViewById(R.id.rb_mian_temai).performClick();
        final ViewPager banners = (ViewPager) ((View) m.findViewById(R.id.vp_detailpager).getParent()).findViewById(R.id.vp_home_header);
        TestSupport.waitUntil(() -> banners.getAdapter() != null);
        assertEquals(2, banners.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));   // the banner turns on its own
        assertEquals(1, banners.getCurrentItem());
        // Two more seconds wrap the two-page banner back to page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(0, banners.getCurrentItem());
    }

    @Test
    public void logOutAndLeaveWithBackTwice() throws Exception {
        TestSupport.login("1");
        MainActivity m = main();
        // The first back press only shows the toast and keeps the screen. A second press right
        // after finishes it.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(m.isFinishing());

        MainActivity m2 = main();
        m2.findViewById(R.id.rb_mian_me).performClick();
        // The Me tab's logout button opens RegisterActivity, finishes the main screen, clears the
        // saved splash flag and empties the stored phone.
        opens(m2, m2.findViewById(R.id.button), "activity.RegisterActivity");
        assertTrue(m2.isFinishing());
        assertFalse(Utils.getBoolean(m2, "splash"));
        assertEquals("", Utils.getString(m2, "phone"));
    }

    @Test
    public void totalAssetsShowTheLedgerTotals() {
        TestSupport.login("1");
        final TotalAssetsActivity a = Robolectric.buildActivity(TotalAssetsActivity.class).setup().get();
        final TextView project = (TextView) a.findViewById(R.id.tv_projecttotal);
        // Waits until the project total leaves its initial 0.00. With user 1's seed data it reads
        // 150.00, and the commission total must equal tv_total2.
        TestSupport.waitUntil(() -> !project.getText().toString().equals("0.00"));
        assertEquals("150.00", project.getText().toString());
        assertEquals(((TextView) a.findViewById(R.id.tv_commissiontotal)).getText().toString(),
                ((TextView) a.findViewById(R.id.tv_total2)).getText().toString());
    }
}
