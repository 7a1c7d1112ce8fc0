/*
 * Runs the holdings screens against the test server, logged in as user 1 unless a test switches
 * users. It covers project details and the buy screen, the two tab screens listing holdings and
 * commissions, their detail screens, and the transfer forms they open. Each test drives views by
 * id and waits for the asynchronous answers. It then checks the server model's holdings, projects,
 * listings and commissions directly. Rows are reached through clickRow, which makes the same tap a
 * user would, so the started intent carries the ids the detail screens need. Some tests point
 * UrlUtils.MAJORURL at a dead port, or hold the model's lock, to force failures or delays.
 */
package gugu.com.dingzengbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gugu.com.dingzengbao.activity.CommenDetailActivity;
import gugu.com.dingzengbao.activity.MyProjectActivity;
import gugu.com.dingzengbao.activity.MyProjectActivity2;
import gugu.com.dingzengbao.activity.ProjectDetailsActivity;
import gugu.com.dingzengbao.activity.ProjectDetailsActivity2;
import gugu.com.dingzengbao.activity.TotalDetailActivity;
import gugu.com.dingzengbao.adapter.ComEquityOverActivity;
import gugu.com.dingzengbao.adapter.ComEquityOverActivity2;
import gugu.com.dingzengbao.pager.MyCommEquityPager;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;
import gugu.server.Model;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 3: project details and buying, my projects, one holding, my commission rights and one commission. */
@RunWith(RobolectricTestRunner.class)
public class HoldingsTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("1");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /**
     * Creates, starts and resumes the activity with the given intent through Robolectric's setup,
     * then returns it.
     */
    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static Intent project(String id) {
        return new Intent().putExtra("project_id", id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** On tab page (0 or 1) of a tab screen: waits for its list, clicks data row n (from 0), gives the started intent. */
    private static Intent clickRow(final Activity a, int page, int n) {
        // The tab screen's ViewPager. Its child views are taken to be in page order, so child 0 or
        // 1 is that tab's list.
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp_detailpager);
        vp.setCurrentItem(page);
        final PullToRefreshListView lv = (PullToRefreshListView) vp.getChildAt(page).findViewById(R.id.listview);
        // Position 0 of the list is a header. That is why the wait asks for more than one entry
        // and data row n is clicked at n+1.
        TestSupport.waitUntil(() -> lv.getRefreshableView().getAdapter() != null
                && lv.getRefreshableView().getAdapter().getCount() > 1);
        lv.getRefreshableView().performItemClick(null, n + 1, 0);
        // The row click starts a detail activity. The intent is returned without being opened, so
        // callers can check its extras first.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Fills a transfer form (price 60, share 40 where shown, the verified name 张三) and submits it. */
    private static void submit(Activity f) {
        ((EditText) f.findViewById(R.id.tv_com_price)).setText("60");
        ((EditText) f.findViewById(R.id.tv_com_fene)).setText("40");
        ((EditText) f.findViewById(R.id.tv_com_person)).setText("张三");
        click(f, R.id.bt_com_over);
    }

    @Test
    public void detailsShowTheProjectAndHandTheBuyScreenItsValues() {
        final ProjectDetailsActivity a = open(ProjectDetailsActivity.class, project("6"));
        // Project 6 is loaded from the server. The carousel adapter and then the buy button's
        // listener are awaited in turn, because both are set only after the answer arrives.
        TestSupport.waitUntil(() -> text(a, R.id.tv_project_name).equals("新三板成长四期"));
        TestSupport.waitUntil(() -> ((ViewPager) a.findViewById(R.id.vp_project_print)).getAdapter() != null);
        assertEquals(3, ((ViewPager) a.findViewById(R.id.vp_project_print)).getAdapter().getCount());
        TestSupport.waitUntil(() -> a.findViewById(R.id.bt_project_shopping).hasOnClickListeners());
        // Tapping buy stores the project id and an i2 value through Utils before starting the buy
        // screen.
        click(a, R.id.bt_project_shopping);
        assertEquals(ProjectDetailsActivity2.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("6", Utils.getString(a, "project_id"));
        assertEquals("0", Utils.getString(a, "i2"));

        // a bought project: the button says so
        final ProjectDetailsActivity b = open(ProjectDetailsActivity.class, project("1"));
        // Project 1 is held by user 1 in the seed, so its button shows the already-bought label.
        TestSupport.waitUntil(() -> text(b, R.id.bt_project_shopping).equals("您已经购买"));
    }

    @Test
    public void buyingCreatesAnOrderThatShowsInMyProjects() {
        Model m = TestSupport.server.model();
        final ProjectDetailsActivity d = open(ProjectDetailsActivity.class, project("6"));
        // The buy screen is opened with an empty intent and reads what the details screen stored,
        // so a set i3 marks that the details have loaded.
        TestSupport.waitUntil(() -> !Utils.getString(d, "i3").isEmpty());
        final ProjectDetailsActivity2 a = open(ProjectDetailsActivity2.class, new Intent());
        TestSupport.waitUntil(() -> text(a, R.id.tv_project_name).equals("新三板成长四期"));
        ((EditText) a.findViewById(R.id.ed_project_invest)).setText("5");
        click(a, R.id.bt_project_me_shopping);
        // 5 is below the minimum of 10 named in the toast, so no holding is created.
        TestSupport.waitUntil(() -> "起投金额不能小于10万元".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(m.holding("1", "6"));
        ((EditText) a.findViewById(R.id.ed_project_invest)).setText("20");
        click(a, R.id.bt_project_me_shopping);
        // 20 passes. The server records an unaudited holding (audit_type "0"), and the project's
        // bespeak_sum becomes 20.
        TestSupport.waitUntil(() -> m.holding("1", "6") != null);
        assertEquals("0", m.holding("1", "6").audit_type);
        assertEquals("20", m.project("6").bespeak_sum);
        // A second tap on the same project is refused as already bought.
        click(a, R.id.bt_project_me_shopping);
        TestSupport.waitUntil(() -> "已经抢购了,请勿继续抢购".equals(ShadowToast.getTextOfLatestToast()));

        MyProjectActivity my = open(MyProjectActivity.class, new Intent());
        // In tab 0 the new order is data row 3, and its intent names project 6 with tag "1".
        Intent row = clickRow(my, 0, 3);
        assertEquals(TotalDetailActivity.class.getName(), row.getComponent().getClassName());
        assertEquals("6", row.getStringExtra("id"));
        assertEquals("1", row.getStringExtra("tag"));
    }

    @Test
    public void leavingTheDetailsStopsTheCarousel() {
        ActivityController<ProjectDetailsActivity> c = Robolectric.buildActivity(ProjectDetailsActivity.class, project("6")).setup();
        final ViewPager vp = (ViewPager) c.get().findViewById(R.id.vp_project_print);
        TestSupport.waitUntil(() -> vp.getAdapter() != null);
        // The page is read after destroy, then the main looper idles for five seconds. An
        // unchanged page shows no carousel step was still scheduled.
        c.pause().stop().destroy();
        int item = vp.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(item, vp.getCurrentItem());
    }

    @Test
    public void aBuyTapBeforeTheDetailsArriveDoesNothingAndARefusedBuyIsShown() {
        Model m = TestSupport.server.model();
        final ProjectDetailsActivity d = open(ProjectDetailsActivity.class, project("6"));
        TestSupport.waitUntil(() -> !Utils.getString(d, "i3").isEmpty());
        final ProjectDetailsActivity2 a;
        // Holding the model's monitor stalls the server's replies. The tap therefore lands before
        // the details arrive, and it must do nothing.
        synchronized (m) { // the server answers nothing until the tap is done
            a = open(ProjectDetailsActivity2.class, new Intent());
            ((EditText) a.findViewById(R.id.ed_project_invest)).setText("20");
            click(a, R.id.bt_project_me_shopping);
        }
        TestSupport.waitUntil(() -> text(a, R.id.tv_project_name).equals("新三板成长四期"));
        // The end time is moved into the past only after the screen has loaded. The refusal on the
        // next tap can therefore only come from a check made at tap time.
        m.project("6").end_time = "2000-01-01"; // the deadline passed while the screen was open
        click(a, R.id.bt_project_me_shopping);
        TestSupport.waitUntil(() -> "超过购买期限".equals(ShadowToast.getTextOfLatestToast()));
        // Neither tap created an order.
        assertNull(m.holding("1", "6"));
    }

    @Test
    public void aFailedRefreshOfMyProjectsAndCommissionsEndsTheSpinner() {
        Activity[] screens = {open(MyProjectActivity.class, new Intent()), open(MyProjectActivity2.class, new Intent())};
        for (Activity a : screens) {
            final PullToRefreshListView lv = (PullToRefreshListView) ((ViewPager) a.findViewById(R.id.vp_detailpager))
                    .getChildAt(0).findViewById(R.id.listview);
            // Both screens are opened up front, and each pass waits for its first load before
            // breaking the URL, so only the pull refresh fails.
            TestSupport.waitUntil(() -> lv.getRefreshableView().getAdapter() != null);
            UrlUtils.MAJORURL = "http://127.0.0.1:1/index.php?"; // nothing listens there
            // Clears earlier toasts so an old error toast cannot satisfy the wait below.
            ShadowToast.reset();
            lv.setRefreshing();
            TestSupport.waitUntil(() -> "出错了~".equals(ShadowToast.getTextOfLatestToast()));
            // The list's private refreshing field must be false again after the failure, i.e. the
            // spinner was stopped.
            assertFalse((Boolean) ReflectionHelpers.getField(lv, "refreshing"));
        }
    }

    @Test
    public void theEquityPagerListsMyCommissions() {
        // The pager is built on a plain activity with page 0 and loaded directly through initData,
        // outside its tab screen.
        MyCommEquityPager pager = new MyCommEquityPager(open(Activity.class, new Intent()), 0);
        pager.initData();
        final ListView lv = ((PullToRefreshListView) pager.rootView.findViewById(R.id.listview)).getRefreshableView();
        TestSupport.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
    }

    @Test
    public void anUnauditedOrderCanBeCancelled() {
        // Data row 2 of tab 0 is the still-unaudited order for project 5, so its detail screen
        // offers cancel.
        Intent row = clickRow(open(MyProjectActivity.class, new Intent()), 0, 2);
        assertEquals("5", row.getStringExtra("id"));
        TotalDetailActivity a = open(TotalDetailActivity.class, row);
        assertEquals("取消订单", text(a, R.id.total_tishici));
        click(a, R.id.total_tishici);
        TestSupport.waitUntil(a::isFinishing);
        // Cancel removes the holding from the server model altogether.
        assertNull(TestSupport.server.model().holding("1", "5"));
    }

    @Test
    public void aHoldingIsListedForTransferThenTheListingCancelled() {
        Model m = TestSupport.server.model();
        // Data row 0 of tab 0 is user 1's holding of project 1, and its action opens the transfer
        // form.
        TotalDetailActivity a = open(TotalDetailActivity.class, clickRow(open(MyProjectActivity.class, new Intent()), 0, 0));
        click(a, R.id.total_tishici);
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent form = shadowOf(a).getNextStartedActivity();
        assertEquals(ComEquityOverActivity2.class.getName(), form.getComponent().getClassName());
        ComEquityOverActivity2 f = open(ComEquityOverActivity2.class, form);
        assertFalse(f.findViewById(R.id.tv_yongjin).isShown());   // the commission rows stay hidden
        ((EditText) f.findViewById(R.id.tv_com_price)).setText("60");
        ((EditText) f.findViewById(R.id.tv_com_fene)).setText("40");
        ((EditText) f.findViewById(R.id.tv_com_person)).setText("张三");
        // The checkbox is ticked before submitting, and the new listing then records privacy "0".
        click(f, R.id.checkbox);
        click(f, R.id.bt_com_over);
        TestSupport.waitUntil(f::isFinishing);
        // The listing just created is the last entry in the model's list.
        Model.Listing l = m.listings.get(m.listings.size() - 1);
        assertEquals("1", l.project_id);
        assertEquals("40", l.attorn_lot);
        assertEquals("0", l.privacy);

        // listed: 051 refuses a second listing, and the listing shows in tab 1 (016)
        TotalDetailActivity again = open(TotalDetailActivity.class, clickRow(open(MyProjectActivity.class, new Intent()), 0, 0));
        click(again, R.id.total_tishici);
        // The holding is now listed, so its action is refused with a toast.
        TestSupport.waitUntil(() -> "您的项目正在转让".equals(ShadowToast.getTextOfLatestToast()));
        Intent row = clickRow(open(MyProjectActivity.class, new Intent()), 1, 0);
        assertEquals("2", row.getStringExtra("tag"));
        TotalDetailActivity c = open(TotalDetailActivity.class, row);
        assertEquals("取消转让", text(c, R.id.total_tishici));
        click(c, R.id.total_tishici);
        TestSupport.waitUntil(c::isFinishing);
        // Cancelling clears the listing's active flag but keeps the listing in the list, so the
        // reference l still sees the change.
        assertFalse(l.active);
    }

    /** A listing (tag 2) opens its project after the purchase deadline too: its seller holds the project. */
    @Test
    public void aListingOpensItsProjectAfterTheDeadline() {
        // User 5's tab 1 row 0 is a listing of project 1. Its end time is set in the past before
        // the list is opened.
        TestSupport.login("5");
        TestSupport.server.model().project("1").end_time = "2024-01-01";
        TotalDetailActivity a = open(TotalDetailActivity.class, clickRow(open(MyProjectActivity.class, new Intent()), 1, 0));
        click(a, R.id.total_look);
        // The intent is read with no wait, so the look button starts the details at once, with no
        // deadline check in between.
        Intent look = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("1", look.getStringExtra("project_id"));
    }

    @Test
    public void aRefusedProjectTransferKeepsTheFormOpenWithTheServersMessage() {
        TotalDetailActivity a = open(TotalDetailActivity.class, clickRow(open(MyProjectActivity.class, new Intent()), 0, 0));
        click(a, R.id.total_tishici);
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent form = shadowOf(a).getNextStartedActivity();
        ComEquityOverActivity2 f = open(ComEquityOverActivity2.class, form);
        submit(f);
        TestSupport.waitUntil(f::isFinishing);
        // The same form intent opens a second form for a holding that is now listed, so the server
        // refuses it.
        ComEquityOverActivity2 g = open(ComEquityOverActivity2.class, form);   // a second listing of the holding
        submit(g);
        TestSupport.waitUntil(() -> "转让失败".equals(ShadowToast.getTextOfLatestToast()));
        // On a refusal the form shows the server's message and stays open.
        assertFalse(g.isFinishing());
    }

    @Test
    public void aRecycledHoldingRowShowsItsOwnAuditLabel() {
        ViewPager vp = (ViewPager) open(MyProjectActivity.class, new Intent()).findViewById(R.id.vp_detailpager);
        final ListView lv = ((PullToRefreshListView) vp.getChildAt(0).findViewById(R.id.listview)).getRefreshableView();
        TestSupport.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        ListAdapter ad = lv.getAdapter();
        // Row positions include the header. So getView(3) builds data row 2 (project 5, labelled
        // unaudited), and getView(1) rebinds that view to data row 0 (project 1). The label must
        // then be cleared rather than left over.
        View row = ad.getView(1, ad.getView(3, null, lv), lv);   // project 1 (audited) in project 5's row (未审核)
        assertEquals("", ((TextView) row.findViewById(R.id.iv_project_type)).getText().toString());
    }

    @Test
    public void aMaturedHoldingIsWithdrawn() {
        TotalDetailActivity a = open(TotalDetailActivity.class, clickRow(open(MyProjectActivity.class, new Intent()), 0, 1));
        // Data row 1 is project 3, which has matured, so the action is withdraw.
        assertEquals("提现", text(a, R.id.total_tishici));
        click(a, R.id.total_tishici);
        TestSupport.waitUntil(a::isFinishing);
        // Withdrawing sets the holding's audit_type to "3" on the server.
        assertEquals("3", TestSupport.server.model().holding("1", "3").audit_type);
    }

    @Test
    public void aCommissionIsListedAndItsListingCancelled() {
        Model m = TestSupport.server.model();
        Intent row = clickRow(open(MyProjectActivity2.class, new Intent()), 0, 0);
        // Commission rows carry itemid, and row 0 is commission 31.
        assertEquals("31", row.getStringExtra("itemid"));
        CommenDetailActivity a = open(CommenDetailActivity.class, row);
        click(a, R.id.total_tishici);
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        ComEquityOverActivity f = open(ComEquityOverActivity.class, shadowOf(a).getNextStartedActivity());
        // The commission form shows the commission amount and hides the share field, so the price
        // is the only figure entered.
        assertEquals("7万", text(f, R.id.tv_yongjin));
        assertTrue(f.findViewById(R.id.tv_yongjin).isShown());
        assertFalse(f.findViewById(R.id.tv_com_fene).isShown());   // a commission is listed whole
        ((EditText) f.findViewById(R.id.tv_com_price)).setText("8");
        ((EditText) f.findViewById(R.id.tv_com_person)).setText("张三");
        click(f, R.id.checkbox);
        click(f, R.id.bt_com_over);
        TestSupport.waitUntil(f::isFinishing);
        Model.Listing l = m.listings.get(m.listings.size() - 1);
        // A commission listing is keyed by commission_id rather than project_id.
        assertEquals("31", l.commission_id);
        assertEquals("0", l.privacy);

        // listed: 126 refuses, the listing shows in tab 1 (034), and 119 cancels it
        CommenDetailActivity b = open(CommenDetailActivity.class, row);
        click(b, R.id.total_tishici);
        TestSupport.waitUntil(() -> "佣金正在转让".equals(ShadowToast.getTextOfLatestToast()));
        Intent listed = clickRow(open(MyProjectActivity2.class, new Intent()), 1, 0);
        // Tab 1 rows carry the listing id as zhuan_id, which the detail screen needs in order to
        // cancel the listing.
        assertEquals(l.id, listed.getStringExtra("zhuan_id"));
        CommenDetailActivity c = open(CommenDetailActivity.class, listed);
        click(c, R.id.total_tishici);
        TestSupport.waitUntil(c::isFinishing);
        assertFalse(l.active);
    }

    @Test
    public void aCommissionTransferAnswersEvenWhenItsDetailScreenIsGone() {
        ActivityController<CommenDetailActivity> d = Robolectric.buildActivity(CommenDetailActivity.class,
                clickRow(open(MyProjectActivity2.class, new Intent()), 0, 0)).setup();
        click(d.get(), R.id.total_tishici);
        TestSupport.waitUntil(() -> shadowOf(d.get()).peekNextStartedActivity() != null);
        Intent form = shadowOf(d.get()).getNextStartedActivity();
        // The detail screen is destroyed before the form is submitted, so the form's answer must
        // not depend on it.
        d.destroy();
        ComEquityOverActivity f = open(ComEquityOverActivity.class, form);
        submit(f);
        TestSupport.waitUntil(f::isFinishing);
        ComEquityOverActivity g = open(ComEquityOverActivity.class, form);   // the commission is listed already
        submit(g);
        TestSupport.waitUntil(() -> "转让失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(g.isFinishing());
        // After a refusal the submit button keeps its listener, so the user can try again.
        assertTrue(g.findViewById(R.id.bt_com_over).hasOnClickListeners());
    }

    @Test
    public void aMaturedCommissionIsWithdrawnAndItsProjectViewed() {
        // Row 3 of the commission tab is commission 37, which belongs to project 3.
        Intent row = clickRow(open(MyProjectActivity2.class, new Intent()), 0, 3);
        assertEquals("37", row.getStringExtra("itemid"));
        CommenDetailActivity a = open(CommenDetailActivity.class, row);
        click(a, R.id.total_look);
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent look = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("3", look.getStringExtra("project_id"));
        click(a, R.id.total_tishici);
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("1", TestSupport.server.model().commission("37").status);
        // Commission 31 keeps status "0", which shows the withdrawal changed only the chosen
        // commission.
        assertTrue(TestSupport.server.model().commission("31").status.equals("0"));
    }
}
