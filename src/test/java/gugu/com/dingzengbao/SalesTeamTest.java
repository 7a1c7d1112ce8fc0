/*
 * Robolectric tests of the sales centre, commission application lists, first- and second-level
 * team lists, the two rankings, the investment news pager and the address book. Each test changes
 * or reads the stub server's Model and opens a screen with LedgerTest.open. It then waits with
 * TestSupport.waitUntil until the asynchronous responses have filled the views. Finally it
 * compares the views with figures computed from that same model. LedgerTest.start prepares the
 * server before each test, and stopServer ends it after. The nested Contacts provider feeds fixed
 * rows to the address-book test.
 */
package gugu.com.dingzengbao;

import static gugu.com.dingzengbao.LedgerTest.open;
import static gugu.com.dingzengbao.LedgerTest.row;
import static gugu.com.dingzengbao.LedgerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import gugu.com.dingzengbao.activity.AddressBookActivity;
import gugu.com.dingzengbao.activity.ApplyCommissionActivity;
import gugu.com.dingzengbao.activity.ConnectionRankingActivity;
import gugu.com.dingzengbao.activity.InvestMessageActivity;
import gugu.com.dingzengbao.activity.MessageDetailsActivity;
import gugu.com.dingzengbao.activity.RokerageRankingActivity;
import gugu.com.dingzengbao.activity.SalesCentreActivity;
import gugu.com.dingzengbao.activity.StairTeamActivity;
import gugu.com.dingzengbao.activity.StairTeamActivity2;
import gugu.server.Model;
import gugu.server.StubServer;

/** Sales centre, commission applications, team lists, rankings, investment news and the address book. */
@RunWith(RobolectricTestRunner.class)
public class SalesTeamTest {

    @Before
    public void setUp() {
        LedgerTest.start();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /**
     * Waits until the list has an adapter with exactly the given number of items, so callers read
     * a fully loaded list rather than a partial one.
     */
    private static ListView list(Activity a, int id, int rows) {
        ListView lv = (ListView) a.findViewById(id);
        TestSupport.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
        return lv;
    }

    @Test
    public void salesCentreShowsProfileTeamAndApplicationCountsAndOpensEachList() {
        Model m = TestSupport.server.model();
        Activity a = open(SalesCentreActivity.class, null, null);
        // Waits until every figure the asserts read has text, and the first count carries its 份
        // suffix, so the parse below never sees a half-loaded screen.
        TestSupport.waitUntil(() -> text(a, R.id.tv_sales_apply3).endsWith("份") && !text(a, R.id.tv_two_mate).isEmpty()
                && !text(a, R.id.tv_one_mate).isEmpty()
                && !text(a, R.id.tv_sell_sum).isEmpty() && !text(a, R.id.tv_mine_id).isEmpty()
                && !text(a, R.id.tv_brokerage_sum).isEmpty());
        assertEquals(m.user("1").phone, text(a, R.id.tv_mine_name));
        assertEquals("个人", text(a, R.id.tv_mine_tab));
        assertEquals(m.invitees("1").size() + "", text(a, R.id.tv_one_mate));
        // views[i] and counts[i] pair up. For i = 0, clicking linear_layout5 must start
        // ApplyCommissionActivity with tag "0", and that list's size must equal the number in
        // tv_sales_apply3.
        int[] views = {R.id.linear_layout5, R.id.linear_layout3, R.id.linear_layout4};
        int[] counts = {R.id.tv_sales_apply3, R.id.tv_sales_apply, R.id.tv_sales_apply2};
        for (int i = 0; i < 3; i++) {
            a.findViewById(views[i]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(ApplyCommissionActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(i), next.getStringExtra("tag"));
            // Each count is the size of the list that row opens.
            Activity apply = Robolectric.buildActivity(ApplyCommissionActivity.class, next).setup().get();
            // "3份" gives 3. A zero count means the opened list must show its tv_meitu empty view
            // instead of rows.
            int n = Integer.parseInt(text(a, counts[i]).replace("份", ""));
            if (n == 0) {
                TestSupport.waitUntil(() -> apply.findViewById(R.id.tv_meitu).getVisibility() == View.VISIBLE);
            } else {
                list(apply, R.id.listview, n);
            }
        }
        // linear_layout opens the first-level team.
        a.findViewById(R.id.linear_layout).performClick();
        assertEquals(StairTeamActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Not applied = a withdrawable project's commission not yet applied for; 122 moving it to "1" moves the counts. */
    @Test
    public void applicationListsFollowTheCommissionStatus() {
        Model m = TestSupport.server.model();
        // Commission 37 is put in the state the tag "0" list shows: status "0" while its project
        // is at status "1".
        Model.Commission c = m.commission("37");
        c.status = "0";
        m.project(c.project_id).status = "1";
        Activity a = open(ApplyCommissionActivity.class, "tag", "0");
        ListView lv = list(a, R.id.listview, 1);
        assertEquals(m.project(c.project_id).name, row(lv, 0, R.id.tv_project_name));
        // Rows in the not-applied list hide the project-type label.
        assertEquals(View.GONE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_project_type).getVisibility());

        // Moving the commission to "1" empties the tag "0" list and adds one row under tag "1"
        // labelled 提现中. The sales centre then reads 1份 in tv_sales_apply (tag "1") and 0份 in
        // tv_sales_apply3 (tag "0").
        c.status = "1";
        Activity b = open(ApplyCommissionActivity.class, "tag", "0");
        TestSupport.waitUntil(() -> b.findViewById(R.id.tv_meitu).getVisibility() == View.VISIBLE);
        Activity d = open(ApplyCommissionActivity.class, "tag", "1");
        lv = list(d, R.id.listview, 1);
        assertEquals("提现中", row(lv, 0, R.id.iv_project_type));
        Activity s = open(SalesCentreActivity.class, null, null);
        TestSupport.waitUntil(() -> text(s, R.id.tv_sales_apply).endsWith("份"));
        assertEquals("1份", text(s, R.id.tv_sales_apply));
        assertEquals("0份", text(s, R.id.tv_sales_apply3));
    }

    /** The teams follow the invitation chain: a user invited by a first-level teammate joins the second level. */
    @Test
    public void teamListsFollowTheInvitationChain() {
        Model m = TestSupport.server.model();
        Activity a = open(StairTeamActivity.class, null, null);
        // The first-level list has one row per user whose inviter is "1".
        ListView lv = list(a, R.id.listview, m.invitees("1").size());
        assertEquals(View.GONE, a.findViewById(R.id.tv_meitu).getVisibility());
        assertEquals("佣金比例:7%", row(lv, 0, R.id.tv_jibie));

        // The new user is invited by user "4", a first-level teammate, so it should join the
        // second level. user_type "1" is expected to show as 机构.
        Model.User u = new Model.User();
        u.user_id = m.newId();
        u.phone = "13900000009";
        u.user_type = "1";
        u.unique = "DZB" + u.user_id;
        u.inviter = "4";
        m.users.add(u);
        // The expected second-level size is the sum of the invitee counts of every first-level
        // teammate. It is computed after adding the user, so the new row is included.
        int second = 0;
        for (Model.User t : m.invitees("1")) {
            second += m.invitees(t.user_id).size();
        }
        Activity b = open(StairTeamActivity2.class, null, null);
        lv = list(b, R.id.listview, second);
        boolean found = false;
        for (int i = 0; i < second; i++) {
            if (row(lv, i, R.id.tv_mine_name).equals("13900000009")) {
                found = true;
                assertEquals("机构", row(lv, i, R.id.tv_mine_tab));
                assertEquals("ID: " + u.unique, row(lv, i, R.id.tv_mine_id));
            }
        }
        assertTrue(found);

        // User "3" has no team. The screen must then leave the list without any adapter and show
        // the empty view.
        TestSupport.login("3");
        Activity c = open(StairTeamActivity.class, null, null);
        TestSupport.pump();
        assertEquals(null, ((ListView) c.findViewById(R.id.listview)).getAdapter());
        assertEquals(View.VISIBLE, c.findViewById(R.id.tv_meitu).getVisibility());
    }

    /** A teammate whose detail request (021) fails is left out: the others show and the failure is told. */
    @Test
    public void aFailedDetailRequestLeavesTheOtherTeammatesShown() {
        // The server's private ops map is read by reflection to keep the real "021" handler, so
        // the override can pass every other user through to it.
        Map<String, StubServer.Op> ops = ReflectionHelpers.getField(TestSupport.server, "ops");
        final StubServer.Op real = ops.get("021");
        // Detail requests for users "2" and "3" fail. The first level then shows only 13800000004
        // and the second level only 13800000005, each with the error toast.
        TestSupport.server.on("021", p -> {
            if (p.get("user_id").equals("2") || p.get("user_id").equals("3")) {
                throw new IllegalStateException("server down");
            }
            return real.handle(p);
        });
        ListView lv = list(open(StairTeamActivity.class, null, null), R.id.listview, 1);
        assertEquals("13800000004", row(lv, 0, R.id.tv_mine_name));
        assertEquals("出错了~", ShadowToast.getTextOfLatestToast());
        // The toast is cleared between screens so the second check sees a toast raised by the
        // second screen, not the first.
        ShadowToast.reset();
        lv = list(open(StairTeamActivity2.class, null, null), R.id.listview, 1);
        assertEquals("13800000005", row(lv, 0, R.id.tv_mine_name));
        assertEquals("出错了~", ShadowToast.getTextOfLatestToast());
    }

    /** Rankings are sorted from the figures each user's own header shows. */
    @Test
    public void rankingsAreSortedAndAgreeWithMyHeader() {
        Activity a = open(RokerageRankingActivity.class, null, null);
        ListView lv = (ListView) a.findViewById(R.id.lv_rokerage);
        // Waits for both the list and the header figure, because checkSorted compares rows against
        // the header.
        TestSupport.waitUntil(() -> lv.getAdapter() != null && text(a, R.id.tv_roker_number).length() > 0);
        checkSorted(lv, "份", text(a, R.id.tv_roker_name), text(a, R.id.tv_roker_number));

        Activity c = open(ConnectionRankingActivity.class, null, null);
        ListView lc = (ListView) c.findViewById(R.id.lv_rokerage);
        TestSupport.waitUntil(() -> lc.getAdapter() != null && text(c, R.id.tv_roker_number).length() > 0);
        assertEquals("我在定增宝共有队友", text(c, R.id.tv_roker_number2));
        // The header figure ends in 人 while the rows use 个, so each has its own unit stripped
        // before comparing.
        checkSorted(lc, "个", text(c, R.id.tv_roker_name), text(c, R.id.tv_roker_number).replace("人", ""));

        // User "4" is expected to have no commission, so the header shows 暂无佣金 instead of a
        // number.
        TestSupport.login("4");
        Activity e = open(RokerageRankingActivity.class, null, null);
        TestSupport.waitUntil(() -> text(e, R.id.tv_roker_number).length() > 0);
        assertEquals("暂无佣金", text(e, R.id.tv_roker_number));
    }

    /**
     * Item 0 is skipped, and items 1 to getCount()-1 are checked. At least two ranked rows are
     * needed. Each figure, with its unit removed, must not exceed the one before it, starting from
     * Integer.MAX_VALUE: 5, 3, 3 passes, while 3, 5 fails. The row whose name matches the header
     * name must show the header's figure, and such a row must exist.
     */
    private static void checkSorted(ListView lv, String unit, String myNick, String myFigure) {
        int rows = lv.getAdapter().getCount() - 1;
        assertTrue(rows >= 2);
        int last = Integer.MAX_VALUE;
        boolean mine = false;
        for (int i = 1; i <= rows; i++) {
            String figure = row(lv, i, R.id.textView2).replace(unit, "");
            assertTrue(Integer.parseInt(figure) <= last);
            last = Integer.parseInt(figure);
            if (row(lv, i, R.id.textView).equals(myNick)) {
                mine = true;
                assertEquals(myFigure, figure);
            }
        }
        assertTrue(mine);
    }

    @Test
    public void investNewsListsEachTypeAndOpensTheArticle() {
        Activity a = open(InvestMessageActivity.class, null, null);
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp_detailpager);
        // Pager page 0 lists news of type "0" and page 1 type "1". The expected count and first
        // item of each type come from the model in its stored order.
        for (int tab = 0; tab < 2; tab++) {
            int n = 0;
            Model.News first = null;
            for (Model.News news : TestSupport.server.model().news) {
                if (news.type.equals(String.valueOf(tab))) {
                    first = first == null ? news : first;
                    n++;
                }
            }
            ListView lv = ((PullToRefreshListView) vp.getChildAt(tab).findViewById(R.id.listview)).getRefreshableView();
            // The adapter holds one item more than there are news rows, and the news starts at
            // position 1.
            int rows = n + 1;
            TestSupport.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
            assertEquals(first.total, row(lv, 1, R.id.tv_message_name));
            // attractive "0" is labelled 活动; any other value is labelled 热点.
            assertEquals(first.attractive.equals("0") ? "活动" : "热点", row(lv, 1, R.id.tv_message_tab));
            if (tab == 0) {
                // Tapping the first type-"0" article must open the detail screen with that
                // article's url.
                lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 0);
                Intent next = shadowOf(a).getNextStartedActivity();
                assertEquals(MessageDetailsActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(first.url, next.getStringExtra("url"));
            }
        }
    }

    @Test
    public void investNewsRefreshedToNoneLeavesNoRowToTap() {
        Activity a = open(InvestMessageActivity.class, null, null);
        PullToRefreshListView plv = (PullToRefreshListView) ((ViewPager) a.findViewById(R.id.vp_detailpager))
                .getChildAt(0).findViewById(R.id.listview);
        ListView lv = plv.getRefreshableView();
        TestSupport.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        // With every type-"0" article removed, a refresh must leave only the one extra item, so no
        // article row can be tapped.
        TestSupport.server.model().news.removeIf(n -> n.type.equals("0"));
        plv.setRefreshing();
        TestSupport.waitUntil(() -> lv.getAdapter().getCount() == 1);
    }

    /** A stand-in for the phone's contacts provider: two numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{1, "小王", "13911112222"});
            c.addRow(new Object[]{2, "小李", "13933334444"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addressBookListsThePhonesContacts() {
        // The provider is registered under the contacts authority, and READ_CONTACTS is granted
        // before the activity opens, so its contact query reaches these rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity a = open(AddressBookActivity.class, null, null);
        ListView lv = (ListView) a.findViewById(R.id.listview);
        // Checked without waiting: the two contacts must already be listed when open returns, with
        // the empty view hidden.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("小王", row(lv, 0, R.id.textView));
        assertEquals("13911112222", row(lv, 0, R.id.textView2));
        assertEquals(View.GONE, a.findViewById(R.id.tv_meitu).getVisibility());
    }
}
