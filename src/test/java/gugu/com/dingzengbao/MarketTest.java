/*
 * Exercises the transfer market, others' commission listings, subscription requests and the user's
 * messages against a fresh TestSupport server. It checks both the screens and the server's Model
 * afterwards. Tab pagers are shown in a bare activity through show, and the list helpers add one
 * to every position to step over the pull-to-refresh header row. submit waits for the project card
 * and the verified name before typing and tapping. Each test sets up its case by editing the model
 * directly (adding listings or requests, changing the logged-in user) and then reads the outcome
 * from the model.
 */
package gugu.com.dingzengbao;

import static gugu.com.dingzengbao.TestSupport.server;
import static gugu.com.dingzengbao.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import gugu.com.dingzengbao.activity.AssignProjectActivity;
import gugu.com.dingzengbao.activity.MsgDetail1Activity;
import gugu.com.dingzengbao.activity.MyNewsActivity;
import gugu.com.dingzengbao.activity.NewsWebActivity;
import gugu.com.dingzengbao.activity.OtherZhuanrangActivity;
import gugu.com.dingzengbao.activity.OthersCommActivity;
import gugu.com.dingzengbao.activity.ProjectDetailsActivity;
import gugu.com.dingzengbao.activity.RenGouActivity;
import gugu.com.dingzengbao.base.MenuDetailBasePager;
import gugu.com.dingzengbao.pager.TabDetailPager;
import gugu.com.dingzengbao.pager.TabDetailPager2;
import gugu.com.dingzengbao.pager.TabDetailPager3;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.server.Model;

/** Issue 5: the transfer market, subscription requests and my messages, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("1");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    // ---- helpers -------------------------------------------------------------------------------------------

    /** A pager shown in a plain activity, loaded once. */
    private static PullToRefreshListView show(MenuDetailBasePager pager) {
        // The pager's root view becomes the host activity's content and initData loads it once.
        // Later loads come only from setRefreshing.
        pager.mActivity.setContentView(pager.rootView);
        pager.initData();
        return (PullToRefreshListView) pager.rootView.findViewById(R.id.listview);
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Data rows of a pull-to-refresh list (the header row aside). */
    private static int rows(PullToRefreshListView lv) {
        ListView list = lv.getRefreshableView();
        // getCount includes the refresh header row, so one is subtracted. A list with no adapter
        // yet counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 1;
    }

    /** Data row i (from 0) as the adapter binds it. */
    private static View row(PullToRefreshListView lv, int i) {
        ListView list = lv.getRefreshableView();
        // Position i+1 skips the header, and a null convertView binds a fresh row.
        return list.getAdapter().getView(i + 1, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void click(PullToRefreshListView lv, int i) {
        // performItemClick takes positions that count the header, hence i+1.
        lv.getRefreshableView().performItemClick(null, i + 1, 0);
    }

    /** The list of page i (0 or 1, the pages the ViewPager builds first, in order) of a tab host. */
    private static PullToRefreshListView page(Activity a, int i) {
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp_detailpager);
        return (PullToRefreshListView) vp.getChildAt(i).findViewById(R.id.listview);
    }

    private static <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent();
        // Extras are read as name/value pairs. A trailing name with no value is ignored, because
        // i+1 must stay in range.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the project card (108), then for the verified name (125), types name and taps button id. */
    private static void submit(final Activity a, String name, int id) {
        // A non-empty project name on the card is the sign that the card has loaded.
        waitUntil(() -> ((TextView) a.findViewById(R.id.tv_project_name)).length() > 0);
        TestSupport.pump();
        ((EditText) a.findViewById(R.id.tv_com_person)).setText(name);
        a.findViewById(id).performClick();
    }

    private static Model m() {
        return server.model();
    }

    /**
     * Counts requests by buyer and listing id; the request tests compare this figure before and
     * after a tap.
     */
    private static int requestsOf(String buyer, String listing) {
        int n = 0;
        for (Model.Request q : m().requests) {
            if (q.buyer.equals(buyer) && q.listing_id.equals(listing)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Adds an active listing with a fresh id, price 10 and commission_id 34 straight to the model,
     * so the next load or refresh includes it.
     */
    private static Model.Listing listing(String seller, String project, String type, String lot) {
        Model.Listing l = new Model.Listing();
        l.id = m().newId();
        l.attorn_type = type;
        l.seller = seller;
        l.project_id = project;
        l.attorn_price = "10";
        l.attorn_lot = lot;
        l.commission_id = "34";
        l.active = true;
        m().listings.add(l);
        return l;
    }

    // ---- jobs ----------------------------------------------------------------------------------------------

    @Test
    public void projectTabListsProjectsByTypeAndOthersTransfersWithBuyButton() {
        Activity a = host();
        // Pager type 2 lists two projects of that type, and its rows keep the buy button hidden.
        PullToRefreshListView lv = show(new TabDetailPager(a, 2));
        waitUntil(() -> rows(lv) == 2);
        View r = row(lv, 0);
        assertEquals("新三板精选三期", text(r, R.id.tv_project_name));
        assertEquals("15%", text(r, R.id.tv_project_plan));
        assertEquals(View.GONE, r.findViewById(R.id.bt_tab_buy).getVisibility());

        // a row opens the project through the eligibility check (107, 124): project 6 is open to user 1
        click(lv, 1);
        // The detail screen starts only after the eligibility answer arrives, so the test waits
        // for the intent instead of reading it at once.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("project_id"));

        // page 3: listing 51 of user 5, shown to user 1; its buy button opens RenGouActivity
        Activity b = host();
        PullToRefreshListView lv3 = show(new TabDetailPager(b, 3));
        waitUntil(() -> rows(lv3) == 1);
        View t = row(lv3, 0);
        // The row shows lot and price in 万 and the project term in 天. The buy intent carries the
        // listing's id, project, price and lot as strings.
        assertEquals("50万", text(t, R.id.tv_investment_shares));
        assertEquals("55万", text(t, R.id.tv_time_limit));
        assertEquals("360天", text(t, R.id.tv_type));
        t.findViewById(R.id.bt_tab_buy).performClick();
        Intent buy = shadowOf(b).getNextStartedActivity();
        assertEquals(RenGouActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("51", buy.getStringExtra("id"));
        assertEquals("1", buy.getStringExtra("project_id"));
        assertEquals("55", buy.getStringExtra("attorn_price"));
        assertEquals("50", buy.getStringExtra("attorn_lot"));

        // the seller does not see his own listing
        TestSupport.login("5");
        Activity c = host();
        show(new TabDetailPager(c, 3));
        // An empty page is detected by its tv_meitu placeholder becoming visible.
        waitUntil(() -> c.findViewById(R.id.tv_meitu).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pullToRefreshReloadsTheVisibleList() {
        PullToRefreshListView p1 = show(new TabDetailPager(host(), 3));
        PullToRefreshListView p2 = show(new TabDetailPager2(host(), 0));
        PullToRefreshListView p3 = show(new TabDetailPager3(host(), 0));
        waitUntil(() -> rows(p1) == 1 && rows(p2) == 1 && rows(p3) == 1);
        // Two listings are added after the first load. Each of the three lists must grow from one
        // row to two only after its setRefreshing.
        listing("2", "1", "0", "5");
        listing("5", "4", "1", "14");
        p1.setRefreshing();
        p2.setRefreshing();
        p3.setRefreshing();
        waitUntil(() -> rows(p1) == 2 && rows(p2) == 2 && rows(p3) == 2);
    }

    @Test
    public void aRecycledTransferRowShowsOnlyItsOwnFigures() {
        listing("2", "4", "0", "5");
        // Project 4 loses its term, so when its row is bound into a view that showed 360天, tv_type
        // must be emptied rather than keep the old text.
        m().project("4").term = null;
        PullToRefreshListView lv = show(new TabDetailPager(host(), 3));
        waitUntil(() -> rows(lv) == 2);
        ListView list = lv.getRefreshableView();
        // Position 2 is the second data row (the header is at 0), bound over the view built for
        // the first data row.
        View r = list.getAdapter().getView(2, row(lv, 0), list);
        assertEquals("稳盈定增二号", text(r, R.id.tv_project_name));
        assertEquals("", text(r, R.id.tv_type));
    }

    @Test
    public void assignProjectListsOthersProjectsByCategoryAndOpensOne() {
        AssignProjectActivity a = open(AssignProjectActivity.class);
        // Page 0 holds one project of another user and page 1 none, which shows as page 1's
        // placeholder.
        assertEquals("转让项目", a.getTitle().toString());
        PullToRefreshListView lv = page(a, 0);
        waitUntil(() -> rows(lv) == 1);
        assertEquals("华信定增一号", text(row(lv, 0), R.id.tv_project_name));
        PullToRefreshListView other = page(a, 1);
        waitUntil(() -> ((View) other.getParent()).findViewById(R.id.tv_meitu).getVisibility() == View.VISIBLE);

        click(page(a, 0), 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OtherZhuanrangActivity.class.getName(), next.getComponent().getClassName());
        // A project transfer opens OtherZhuanrangActivity with tag "x" along with its id, lot and
        // term.
        assertEquals("x", next.getStringExtra("tag"));
        assertEquals("51", next.getStringExtra("id"));
        assertEquals("50", next.getStringExtra("attorn_lot"));
        assertEquals("360", next.getStringExtra("term"));
    }

    @Test
    public void othersCommissionsListAndOpenOne() {
        OthersCommActivity a = open(OthersCommActivity.class);
        PullToRefreshListView lv = page(a, 0);
        waitUntil(() -> rows(lv) == 1);
        assertEquals("华信定增一号", text(row(lv, 0), R.id.tv_project_name));
        click(lv, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("y", next.getStringExtra("tag"));
        assertEquals("52", next.getStringExtra("id"));
        assertEquals("7", next.getStringExtra("attorn_lot"));
        // A commission listing opens the same screen with tag "y" and also carries type, here "1",
        // which that screen shows as 1级.
        assertEquals("1", next.getStringExtra("type"));
    }

    @Test
    public void otherZhuanrangSendsRequestOnlyWithTheVerifiedName() {
        OtherZhuanrangActivity a = open(OtherZhuanrangActivity.class, "tag", "y", "id", "52", "project_id", "1",
                "attorn_price", "8", "attorn_lot", "7", "term", "360", "type", "1");
        // The first submit uses a name other than the verified one and is refused with a toast.
        // Only the verified name sends, finishes the screen and adds one request.
        assertEquals("佣金认购", a.getTitle().toString());
        assertEquals("1级", ((TextView) a.findViewById(R.id.tv_leixing)).getText().toString());
        submit(a, "李四", R.id.bt_com_over);
        assertEquals("请填写认证姓名", ShadowToast.getTextOfLatestToast());
        submit(a, "张三", R.id.bt_com_over);
        waitUntil(a::isFinishing);
        assertEquals("认购请求已发送", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requestsOf("1", "52"));

        // 107 stops a user whose survey is not done
        TestSupport.login("2");
        // For user 2 the count stays at the one request already held on listing 51, so the refused
        // tap added nothing.
        OtherZhuanrangActivity b = open(OtherZhuanrangActivity.class, "tag", "x", "id", "51", "project_id", "1",
                "attorn_price", "55", "attorn_lot", "50", "term", "360", "type", "");
        submit(b, "李四", R.id.bt_com_over);
        waitUntil(() -> "您暂未参加问卷调查".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, requestsOf("2", "51"));
    }

    @Test
    public void renGouSendsOneRequestAndASecondIsRefused() {
        String[] extras = {"id", "51", "project_id", "1", "attorn_price", "55", "attorn_lot", "50"};
        RenGouActivity a = open(RenGouActivity.class, extras);
        // The price extra is shown followed by a space and 万元.
        assertEquals("55 万元", ((TextView) a.findViewById(R.id.tv_com_price)).getText().toString());
        submit(a, "张三", R.id.bt_com_over);
        waitUntil(a::isFinishing);
        assertEquals(1, requestsOf("1", "51"));

        // A second screen for the same listing is refused with its own toast and stays open, and
        // the count stays at one.
        RenGouActivity b = open(RenGouActivity.class, extras);
        submit(b, "张三", R.id.bt_com_over);
        waitUntil(() -> "您已发送过认购请求".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(b.isFinishing());
        assertEquals(1, requestsOf("1", "51"));

        // a buyer whose verification is still under review (user 3) is refused
        TestSupport.login("3");
        // User 3 gets the review toast and no request is stored.
        RenGouActivity c = open(RenGouActivity.class, extras);
        submit(c, "王五", R.id.bt_com_over);
        waitUntil(() -> "您的实名认证正在审核请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, requestsOf("3", "51"));
    }

    /**
     * Shared extras for the commission request screen and the listing request screen, used by the
     * double-tap and spaces tests.
     */
    private static final String[] COMMISSION_52 = {"tag", "y", "id", "52", "project_id", "1",
            "attorn_price", "8", "attorn_lot", "7", "term", "360", "type", "1"};
    private static final String[] LISTING_51 = {"id", "51", "project_id", "1", "attorn_price", "55", "attorn_lot", "50"};

    @Test
    public void aDoubleTapSendsOneRequest() {
        OtherZhuanrangActivity a = open(OtherZhuanrangActivity.class, COMMISSION_52);
        RenGouActivity b = open(RenGouActivity.class, LISTING_51);
        // Resetting toasts first lets shownToastCount count only the toasts from these taps.
        ShadowToast.reset();
        submit(a, "张三", R.id.bt_com_over);
        // The second tap comes straight after the first, before any answer. Across both screens a
        // single toast may show, and exactly one request per screen may reach the model.
        a.findViewById(R.id.bt_com_over).performClick();
        submit(b, "张三", R.id.bt_com_over);
        b.findViewById(R.id.bt_com_over).performClick();
        waitUntil(() -> a.isFinishing() && b.isFinishing());
        TestSupport.pump();
        assertEquals(1, ShadowToast.shownToastCount()); // 认购请求已发送; no second request was refused
        assertEquals(2, requestsOf("1", "52") + requestsOf("1", "51"));
    }

    @Test
    public void spacesTypedBeforeTheVerifiedNameArrivesSendNothing() {
        synchronized (m()) { // the server answers nothing until the taps are done
            for (Activity a : new Activity[]{open(OtherZhuanrangActivity.class, COMMISSION_52), open(RenGouActivity.class, LISTING_51)}) {
                ((EditText) a.findViewById(R.id.tv_com_person)).setText("  ");
                // Two spaces count as no name, so each screen refuses at once with the name toast
                // while the server cannot answer.
                a.findViewById(R.id.bt_com_over).performClick();
                assertEquals("请填写认证姓名", ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
        }
        TestSupport.pump();
        // After the lock is released and pending work has run, neither screen may have sent a
        // request.
        assertEquals(0, requestsOf("1", "52") + requestsOf("1", "51"));
    }

    @Test
    public void aFailedRenGouSendIsShownAndCanBeRetried() {
        RenGouActivity a = open(RenGouActivity.class, LISTING_51);
        waitUntil(() -> ((TextView) a.findViewById(R.id.tv_project_name)).length() > 0);
        TestSupport.pump();
        // The server is stopped only after the card and name have loaded, so only the send fails.
        // The error toast shows, and the button keeps a click listener so the send can be retried.
        TestSupport.stopServer();
        submit(a, "张三", R.id.bt_com_over);
        waitUntil(() -> "出错了~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.findViewById(R.id.bt_com_over).hasOnClickListeners());
    }

    @Test
    public void myNewsShowsRequestsAndMessages() {
        // User 5 sees one pending request on page 0 and one message on page 1. The request row
        // opens MsgDetail1Activity with the request's id, isAgree and the buyer's nick.
        TestSupport.login("5");
        MyNewsActivity a = open(MyNewsActivity.class);
        PullToRefreshListView requests = page(a, 0);
        waitUntil(() -> rows(requests) == 1);
        View r = row(requests, 0);
        assertEquals("李四", text(r, R.id.tv_name));
        assertEquals("华信定增一号", text(r, R.id.tv_project_name));
        assertEquals("50万", text(r, R.id.tv_investment_shares));
        click(requests, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MsgDetail1Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("x", detail.getStringExtra("tag"));
        assertEquals("61", detail.getStringExtra("id"));
        assertEquals("0", detail.getStringExtra("isAgree"));
        assertEquals("李四", detail.getStringExtra("nick"));

        PullToRefreshListView messages = page(a, 1);
        waitUntil(() -> rows(messages) == 1);
        // The 新 badge is itself clickable, and tapping it marks the message read by changing its
        // text.
        View badge = row(messages, 0).findViewById(R.id.tv_news_type);
        assertEquals("新", ((TextView) badge).getText().toString());
        badge.performClick();
        waitUntil(() -> "消息已读".equals(((TextView) badge).getText().toString()));
        // Setting message 3 back to unread before opening the row checks that opening it marks it
        // read again (type "1") and loads that message's page in the web view.
        m().messages.get(3).type = "0";
        click(messages, 0);
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("1", m().messages.get(3).type);
        NewsWebActivity w = Robolectric.buildActivity(NewsWebActivity.class, web).setup().get();
        assertEquals(server.url("page/message74.html"),
                shadowOf((android.webkit.WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void myNewsRefreshShowsAnEmptyOrFailedAnswer() {
        TestSupport.login("5");
        MyNewsActivity a = open(MyNewsActivity.class);
        PullToRefreshListView messages = page(a, 1);
        PullToRefreshListView requests = page(a, 0);
        waitUntil(() -> rows(messages) == 1 && rows(requests) == 1);
        // Removing user 5's messages and refreshing must clear that list to zero rows.
        m().messages.removeIf(msg -> msg.user_id.equals("5"));
        messages.setRefreshing();
        waitUntil(() -> rows(messages) == 0);

        // The base URL points at a closed port, so the requests refresh fails. The error toast
        // shows, the private refreshing flag is cleared and the old row is kept.
        UrlUtils.MAJORURL = "http://127.0.0.1:1/index.php?"; // nothing listens there
        requests.setRefreshing();
        waitUntil(() -> "出错了~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse((Boolean) ReflectionHelpers.getField(requests, "refreshing"));
        assertEquals(1, rows(requests));
    }

    // ---- rules ---------------------------------------------------------------------------------------------

    private static MsgDetail1Activity request61(String isAgree) {
        // Opens request 61 on listing 51 of project 1 with the given isAgree. "0" shows the
        // pending form with both buttons.
        return open(MsgDetail1Activity.class, "tag", "x", "id", "61", "project_id", "1", "attorn_price", "55",
                "attorn_lot", "50", "nick", "李四", "type", "", "isAgree", isAgree);
    }

    @Test
    public void acceptingMovesTheShareAndClosesTheListing() {
        TestSupport.login("5");
        // A second pending request by user 1 on the same listing, which accepting request 61 must
        // mark refused (is_agree "2").
        Model.Request other = new Model.Request();
        other.buy_id = m().newId();
        other.listing_id = "51";
        other.buyer = "1";
        other.is_agree = "0";
        other.create_time = Model.now();
        m().requests.add(other);

        MsgDetail1Activity a = request61("0");
        // tv_type shows the buyer's nick.
        assertEquals("李四", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());
        // The logged-in seller must type his own verified name. Typing the buyer's nick is
        // refused, and request 61 stays at "0".
        submit(a, "李四", R.id.bt_com_over);
        assertEquals("请填写认证姓名", ShadowToast.getTextOfLatestToast());
        assertEquals("0", m().request("61").is_agree);

        submit(a, "赵六", R.id.bt_com_over);
        waitUntil(a::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // Accepting sets request 61 to "1", refuses the other request and closes listing 51. It
        // also splits user 5's 100 lots, so users 2 and 5 each hold 50.
        assertEquals("1", m().request("61").is_agree);
        assertEquals("2", other.is_agree);
        assertFalse(m().listing("51").active);
        assertEquals("50", m().holding("2", "1").invest_lot);
        assertEquals("50", m().holding("5", "1").invest_lot);

        // the sold listing has left the market
        TestSupport.login("1");
        Activity c = host();
        show(new TabDetailPager(c, 3));
        // With the listing inactive, the market page for user 1 is empty and shows the
        // placeholder.
        waitUntil(() -> c.findViewById(R.id.tv_meitu).getVisibility() == View.VISIBLE);
    }

    @Test
    public void refusingLeavesListingAndHoldingsAsTheyWere() {
        TestSupport.login("5");
        MsgDetail1Activity a = request61("0");
        // bt_com_over2 refuses: request 61 becomes "2", the listing stays active, user 5 keeps 100
        // lots and user 2 gets no holding.
        submit(a, "赵六", R.id.bt_com_over2);
        waitUntil(a::isFinishing);
        assertEquals("2", m().request("61").is_agree);
        assertTrue(m().listing("51").active);
        assertEquals("100", m().holding("5", "1").invest_lot);
        assertNull(m().holding("2", "1"));

        // a decided request shows its outcome, the verified name filled in, and no second button
        MsgDetail1Activity b = request61("2");
        // A decided request relabels bt_com_over with its outcome, hides the refuse button and
        // fills the name field once it has loaded.
        assertEquals("已拒绝", ((TextView) b.findViewById(R.id.bt_com_over)).getText().toString());
        assertEquals(View.GONE, b.findViewById(R.id.bt_com_over2).getVisibility());
        waitUntil(() -> "赵六".equals(((EditText) b.findViewById(R.id.tv_com_person)).getText().toString()));
    }

    @Test
    public void acceptingACommissionRequestMovesTheCommission() {
        TestSupport.login("2");
        // A fresh pending request by user 1 on commission listing 52, decided here by user 2 as
        // the seller.
        Model.Request q = new Model.Request();
        q.buy_id = m().newId();
        q.listing_id = "52";
        q.buyer = "1";
        q.is_agree = "0";
        q.create_time = Model.now();
        m().requests.add(q);

        MsgDetail1Activity a = open(MsgDetail1Activity.class, "tag", "y", "id", q.buy_id, "project_id", "1",
                "attorn_price", "8", "attorn_lot", "7", "nick", "张三", "type", "1", "isAgree", "0");
        assertEquals("1级", ((TextView) a.findViewById(R.id.tv_leixing)).getText().toString());
        submit(a, "李四", R.id.bt_com_over);
        waitUntil(a::isFinishing);
        // Accepting moves commission 32 to user 1 and closes listing 52.
        assertEquals("1", m().commission("32").user_id);
        assertFalse(m().listing("52").active);
    }
}
