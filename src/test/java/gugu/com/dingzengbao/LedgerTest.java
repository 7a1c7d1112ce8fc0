/*
 * Checks the asset ledger screen and the commission ledger and total screens against sums taken
 * straight from the server's Model, which each test edits before opening a screen. The helpers
 * open an activity with at most one string extra, read a TextView by id, bind a list row through
 * its adapter, build a LedgerEntry, and total a user's holdings. Each test follows the same order:
 * change the model, open the screen, wait for its list or text to load, then compare the shown
 * figures with the model.
 */
package gugu.com.dingzengbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import gugu.com.dingzengbao.activity.RokerageRankingActivity;
import gugu.com.dingzengbao.activity.TotalAssetsNextActivity;
import gugu.com.dingzengbao.activity.WithdrawActivity;
import gugu.com.dingzengbao.activity.WithdrawNextActivity;
import gugu.server.Model;

/** The asset ledger (050) and the commission totals and ledgers (036, 047, 049, 052), and the sums they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LedgerTest {

    @Before
    public void setUp() {
        start();
    }

    /** Starts the server as user 1. */
    static void start() {
        TestSupport.startServer();
        TestSupport.login("1");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The row is bound with a null convertView, so the text read is what getView alone produces
     * for that position.
     */
    static String row(ListView lv, int position, int id) {
        View v = lv.getAdapter().getView(position, null, lv);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * A null key opens the activity with no extra, as the ranking screen is opened below.
     * Otherwise the value goes in as a String extra under key.
     */
    static Activity open(Class<? extends Activity> c, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        if (key != null) {
            intent.putExtra(key, value);
        }
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * lot fills both invest_lot and attorn_lot, and price fills both attorn_price and assets, so
     * one figure serves whichever field a screen reads. In the tests below, flag 1 shows as 项目转出
     * and flag 2 as 项目转入.
     */
    static Model.LedgerEntry line(String user, String project, String level, int flag, String lot, String price,
                                  String time) {
        Model.LedgerEntry e = new Model.LedgerEntry();
        e.user_id = user;
        e.project_id = project;
        e.level = level;
        e.flag = flag;
        e.invest_lot = lot;
        e.attorn_lot = lot;
        e.attorn_price = price;
        e.assets = price;
        e.update_time = time;
        return e;
    }

    /** The user's audited holdings, as the model holds them now. */
    private static double[] holdingSums(String user) {
        double asset = 0;
        double lot = 0;
        for (Model.Holding h : TestSupport.server.model().holdingsOf(user)) {
            // Holdings whose audit_type is "0" are left out of both sums.
            if (!h.audit_type.equals("0")) {
                asset += Model.num(h.own_asset);
                lot += Model.num(h.invest_lot);
            }
        }
        // Index 0 is the asset sum and index 1 the lot sum; the asset-ledger test reads them in
        // that order.
        return new double[]{asset, lot};
    }

    @Test
    public void assetLedgerShowsTotalsThatAgreeWithHoldingsAndRowsNewestFirst() {
        // A one-element array lets the waitUntil lambda see the ListView, which is reassigned
        // later while the lambda needs an effectively final variable.
        final ListView[] lv = new ListView[1];
        Activity a = open(TotalAssetsNextActivity.class, "tag", "1");
        lv[0] = (ListView) a.findViewById(R.id.lv_assets);
        TestSupport.waitUntil(() -> lv[0].getAdapter() != null);
        double[] held = holdingSums("1");
        // With tag 1 the total is the asset sum to two decimals plus 万元, so a sum of 150.0 must
        // read "150.00万元".
        assertEquals(String.format("%.2f万元", held[0]), text(a, R.id.tv_assets));
        // The row count must equal the number of asset ledger entries in the model whose user_id
        // is "1".
        int lines = 0;
        for (Model.LedgerEntry e : TestSupport.server.model().assets) {
            lines += e.user_id.equals("1") ? 1 : 0;
        }
        assertEquals(lines, lv[0].getAdapter().getCount());

        // A transfer out, newer than every other line: first row, minus sign, and the totals drop by it.
        Model.Holding h = TestSupport.server.model().holding("1", "1");
        // The holding and the new ledger line both change by 40, so the totals drop by exactly the
        // amount the new row shows.
        h.invest_lot = Model.fmt(Model.num(h.invest_lot) - 40);
        h.own_asset = Model.fmt(Model.num(h.own_asset) - 40);
        // The far-future update_time makes this line newer than every seeded line, so it must sort
        // to row 0.
        TestSupport.server.model().assets.add(line("1", "1", null, 1, "40", "40", "2099-01-01 10:00:00"));
        a = open(TotalAssetsNextActivity.class, "tag", "2");
        lv[0] = (ListView) a.findViewById(R.id.lv_assets);
        TestSupport.waitUntil(() -> lv[0].getAdapter() != null);
        assertEquals("我的份额", text(a, R.id.tv_base_title));
        // With tag 2 the total is the lot sum as a float followed by 万, so a lot sum of 60 must
        // read "60.0万".
        assertEquals((float) holdingSums("1")[1] + "万", text(a, R.id.tv_assets));
        assertEquals("项目转出", row(lv[0], 0, R.id.tv_asset_style2));
        // A transfer-out row shows its lot with a minus sign, and only the date part of
        // update_time appears in the time column.
        assertEquals("-40", row(lv[0], 0, R.id.tv_asset_assets2));
        assertEquals("2099-01-01", row(lv[0], 0, R.id.tv_asset_time2));
        assertEquals("项目购入", row(lv[0], 1, R.id.tv_asset_style2));
    }

    @Test
    public void emptyAssetLedgerShowsThePlaceholder() {
        // With user 4 logged in the screen gets no lines, so the container ll_myasset is hidden
        // and the tv_meitu placeholder becomes visible.
        TestSupport.login("4");
        Activity a = open(TotalAssetsNextActivity.class, "tag", "1");
        TestSupport.waitUntil(() -> a.findViewById(R.id.tv_meitu).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.ll_myasset).getVisibility());
    }

    @Test
    public void commissionLedgerListsProducedBoughtAndSoldLines() {
        Model m = TestSupport.server.model();
        // Two level-1 lines are added, the newer a transfer out of 2 lots at price 3 and the older
        // a transfer in of 4. Together with the seeded purchase the list has three rows, newest
        // first.
        m.commissionLedger.add(line("1", "2", "1", 1, "2", "3", "2099-01-02 10:00:00"));
        m.commissionLedger.add(line("1", "1", "1", 2, "4", "5", "2099-01-01 10:00:00"));
        final ListView[] lv = new ListView[1];
        Activity a = open(WithdrawNextActivity.class, "tag", "1");
        lv[0] = (ListView) a.findViewById(R.id.lv_assets);
        TestSupport.waitUntil(() -> lv[0].getAdapter() != null);
        assertEquals("一级佣金：", text(a, R.id.asset_tishi));
        assertEquals(3, lv[0].getAdapter().getCount());
        assertEquals("项目转出", row(lv[0], 0, R.id.tv_with_style));
        assertEquals("-2", row(lv[0], 0, R.id.tv_with_allfen));
        assertEquals("3", row(lv[0], 0, R.id.tv_with_price));
        assertEquals("项目转入", row(lv[0], 1, R.id.tv_with_style));
        assertEquals("项目购入", row(lv[0], 2, R.id.tv_with_style));
        // The shown total must equal the signed sum of the rows' tv_asset_fen values, negated
        // where tv_with_allfen starts with a minus. For example, rows -2 and +4 plus a bought line
        // of n give n+2份.
        int sum = 0;
        for (int i = 0; i < 3; i++) {
            int sign = row(lv[0], i, R.id.tv_with_allfen).startsWith("-") ? -1 : 1;
            sum += sign * Integer.parseInt(row(lv[0], i, R.id.tv_asset_fen));
        }
        assertEquals(sum + "份", text(a, R.id.tv_assets));

        // No lines at this level: the placeholder shows.
        TestSupport.login("5");
        Activity b = open(WithdrawNextActivity.class, "tag", "2");
        TestSupport.waitUntil(() -> b.findViewById(R.id.tv_meitu).getVisibility() == View.VISIBLE);
        assertEquals("0份", text(b, R.id.tv_assets));
    }

    /** 036 = 047 + 049 = the two 052 totals, a whole number even when a line is not; a level row opens its ledger. */
    @Test
    public void commissionTotalIsTheSumOfBothLevelLedgersAsAWholeNumber() {
        Model m = TestSupport.server.model();
        // Fractional lots of 1.5 and 2.25 at the two levels check that every total shown still
        // parses as a whole number.
        m.commissionLedger.add(line("1", "3", "1", 3, "1.5", "1.5", "2099-01-01 10:00:00"));
        m.commissionLedger.add(line("1", "3", "2", 2, "2.25", "2", "2099-01-01 10:00:00"));
        Activity r = open(RokerageRankingActivity.class, null, null);
        TextView header = (TextView) ((ListView) r.findViewById(R.id.lv_rokerage)).findViewById(R.id.tv_roker_number);
        TestSupport.waitUntil(() -> header.getText().length() > 0);
        String zong = header.getText().toString();
        // parseInt throws, and so fails the test, if the ranking header is not a whole number.
        Integer.parseInt(zong);

        Activity w = open(WithdrawActivity.class, "comm", zong);
        TestSupport.waitUntil(() -> !text(w, R.id.tv_yongjin1).isEmpty() && !text(w, R.id.tv_yongjin2).isEmpty());
        // Runs every main-looper post due within the next two seconds before the two level figures
        // are read as integers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int first = Integer.parseInt(text(w, R.id.tv_yongjin1));
        int second = Integer.parseInt(text(w, R.id.tv_yongjin2));
        // The ranking total must equal the level-1 figure plus the level-2 figure, and must also
        // appear as the withdraw amount.
        assertEquals(Integer.parseInt(zong), first + second);
        assertEquals(zong, text(w, R.id.tv_withdraw));
        // Tapping the level-2 row must start the ledger screen with tag "2".
        w.findViewById(R.id.ll_withdraw2).performClick();
        Intent next = shadowOf(w).getNextStartedActivity();
        assertEquals(WithdrawNextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("tag"));

        Activity n1 = open(WithdrawNextActivity.class, "tag", "1");
        TestSupport.waitUntil(() -> text(n1, R.id.tv_assets).endsWith("份"));
        Activity n2 = open(WithdrawNextActivity.class, "tag", "2");
        TestSupport.waitUntil(() -> text(n2, R.id.tv_assets).endsWith("份"));
        // Each level ledger's total must match the figure the withdraw screen showed for that
        // level, and both must be positive given the lines added above.
        assertEquals(first + "份", text(n1, R.id.tv_assets));
        assertEquals(second + "份", text(n2, R.id.tv_assets));
        assertTrue(first > 0 && second > 0);
    }
}
