/*
 * Checks where a tap on a home banner, a home list row or the home buy button leads, depending on
 * the logged-in user's state and on each project's deadline and holders in the test server's seed.
 * Banner and list data are built by serialising the server model's own rows and parsing them into
 * the app's list beans. Adapters and Decide therefore see the same values a response would carry.
 * Started activities are read from the host activity's shadow, prompts from the latest popup or
 * dialog, and refusals from the latest toast. The last test submits a verification and reads the
 * pending state back.
 */
package gugu.com.dingzengbao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;

import gugu.com.dingzengbao.activity.ApproveMessageActivity;
import gugu.com.dingzengbao.activity.AproveActivity;
import gugu.com.dingzengbao.activity.ProjectDetailsActivity;
import gugu.com.dingzengbao.activity.ProjectDetailsActivity2;
import gugu.com.dingzengbao.activity.ProjectWebActivity;
import gugu.com.dingzengbao.activity.SurveyActivity;
import gugu.com.dingzengbao.adapter.MyListViewAdapter;
import gugu.com.dingzengbao.adapter.MyPagerAdapter;
import gugu.com.dingzengbao.ben.HomePagerBen;
import gugu.com.dingzengbao.ben.HomeViewPagerBen;
import gugu.com.dingzengbao.utlis.Decide;
import gugu.com.dingzengbao.utlis.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 4: the 107 eligibility check (Decide*), its deadline and "already bought" checks, banners, verification. */
@RunWith(RobolectricTestRunner.class)
public class EligibilityTest {

    /**
     * A plain activity that the adapters and Decide run in; the activities they start are recorded
     * on its shadow.
     */
    private Activity host;
    /**
     * The prompt popup that followPrompt handled last. It is kept so the next call waits for a
     * newer popup instead of reusing this one.
     */
    private PopupWindow shown;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("1");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** Taps banner n of the seed's 009 banners (0: project 1, 1: a web page) through MyPagerAdapter. */
    private void tapBanner(int n) {
        String json = new Gson().toJson(TestSupport.server.model().banners);
        // Wrapping the array as the "list" field lets Gson fill HomeViewPagerBen the way a
        // response holding that array would.
        HomeViewPagerBen ben = new Gson().fromJson("{\"list\":" + json + "}", HomeViewPagerBen.class);
        ((View) new MyPagerAdapter(host, ben.getList()).instantiateItem(new FrameLayout(host), n)).performClick();
    }

    /** The home list (101 rows) as HomePagerBen, from the seed's projects. */
    private HomePagerBen homeList() {
        return new Gson().fromJson("{\"list\":" + new Gson().toJson(TestSupport.server.model().projects) + "}",
                HomePagerBen.class);
    }

    private Intent waitStarted() {
        // peek leaves the intent queued so the wait can see it. get then removes it, so a later
        // call only sees a newer start.
        TestSupport.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Waits for Decide's prompt and taps its action. */
    private void followPrompt(String title) throws Exception {
        PopupWindow before = shown;
        // before is compared by reference, so the wait ends only when a different popup has
        // appeared in this step.
        TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = shown.getContentView();
        assertEquals(title, ((TextView) v.findViewById(R.id.dialog_name)).getText().toString());
        // Taps the prompt's action button, which leads to the screen the caller asserts next.
        v.findViewById(R.id.tv_arrange_work).performClick();
    }

    @Test
    public void bannersOpenTheirProjectOrPage() {
        tapBanner(0);
        Intent i = waitStarted();
        assertEquals(ProjectDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("project_id"));
        tapBanner(1);
        i = waitStarted();
        assertEquals(ProjectWebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(TestSupport.server.url("page/banner2.html"), i.getStringExtra("url"));
    }

    @Test
    public void eachStateOf107LeadsWhereItShould() throws Exception {
        // The same banner is tapped under three users, and each user's seeded state decides which
        // prompt shows and where its action goes.
        TestSupport.login("4");   // not verified
        tapBanner(0);
        followPrompt("对不起,您暂未实名认证,没有查看详情的权限");
        assertEquals(AproveActivity.class.getName(), waitStarted().getComponent().getClassName());

        Thread.sleep(600);
        TestSupport.login("2");   // verified, no questionnaire
        tapBanner(0);
        followPrompt("您暂未参加问卷调查");
        Intent i = waitStarted();
        assertEquals(SurveyActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(TestSupport.server.url("page/survey.html"), i.getStringExtra("url"));

        Thread.sleep(600);
        TestSupport.login("3");   // under review
        tapBanner(0);
        // The under-review case shows a Dialog rather than a popup, so it is read through
        // ShadowDialog and has no follow-on screen.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您的实名认证正在审核请稍后再试", ((TextView) d.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void afterTheDeadlineOnlyAHolderSeesTheProject() {
        HomePagerBen list = homeList();
        // The third argument is the row index in the list, so 3 is the fourth seeded project and 2
        // the third.
        new Decide(host, list, 3, 1).decides();   // project 4: ended, not held
        // A refusal only raises a toast and starts nothing, so the next started intent must belong
        // to project 3.
        TestSupport.waitUntil(() -> "项目抢购时间已截止,您没有权限查看该项目详情".equals(ShadowToast.getTextOfLatestToast()));
        new Decide(host, list, 2, 1).decides();   // project 3: ended, held by user 1
        Intent i = waitStarted();
        assertEquals(ProjectDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("3", i.getStringExtra("project_id"));
    }

    @Test
    public void theHomeBuyButtonChecksDeadlineAndPurchaseFirst() throws Exception {
        // Each row view is built fresh with no convertView, so every tap runs against its own
        // project's row.
        MyListViewAdapter adapter = new MyListViewAdapter(host, homeList());
        FrameLayout parent = new FrameLayout(host);
        adapter.getView(2, null, parent).findViewById(R.id.btn_home_panic).performClick();   // project 3: ended
        TestSupport.waitUntil(() -> "超过购买期限".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(600);
        adapter.getView(0, null, parent).findViewById(R.id.btn_home_panic).performClick();   // project 1: bought
        TestSupport.waitUntil(() -> "已经抢购".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(600);
        adapter.getView(1, null, parent).findViewById(R.id.btn_home_panic).performClick();   // project 2: 300 of 3000
        // Only the open project passes both checks. Before starting the buy screen it stores the
        // project id and two more values under keys i2 and i3, which are read back through Utils.
        assertEquals(ProjectDetailsActivity2.class.getName(), waitStarted().getComponent().getClassName());
        assertEquals("2", Utils.getString(host, "project_id"));
        assertEquals("10", Utils.getString(host, "i2"));
        assertEquals("10", Utils.getString(host, "i3"));
    }

    @Test
    public void aSubmittedVerificationIsPending() {
        TestSupport.login("4");
        // User 4 has no verification yet. The form is filled with a name and an 18-character ID
        // number.
        AproveActivity a = Robolectric.buildActivity(AproveActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.ed_name)).setText("孙七");
        ((EditText) a.findViewById(R.id.ed_card)).setText("110101199505055678");
        a.findViewById(R.id.bt_submit).performClick();
        // The form closes itself once the server accepts, so isFinishing marks the end of the
        // request. After that, id_status on the server reads "1".
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("1", TestSupport.server.model().user("4").id_status);

        final ApproveMessageActivity m = Robolectric.buildActivity(ApproveMessageActivity.class,
                new Intent().putExtra("id_status", "1")).setup().get();
        // The status label is checked with no wait because it follows from the id_status extra.
        // The name shows up only after a later load, so it is waited for.
        assertEquals("认证审核中", ((TextView) m.findViewById(R.id.tv_status)).getText().toString());
        TestSupport.waitUntil(() -> ((TextView) m.findViewById(R.id.tv_name)).getText().toString().equals("真实姓名：孙七"));
    }
}
