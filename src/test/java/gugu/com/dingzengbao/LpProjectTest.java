/*
 * Drives the LP entry form, the history list and the detail screen that deletes an entry, against
 * a fresh TestSupport server with user 1 logged in. submit fills all nine fields and, when asked,
 * sets the buying date through the date dialog before tapping the submit button. The tests then
 * read the server's Model directly to confirm additions and deletions. They reload the history by
 * pausing and resuming its controller.
 */
package gugu.com.dingzengbao;

import static gugu.com.dingzengbao.TestSupport.server;
import static gugu.com.dingzengbao.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gugu.com.dingzengbao.activity.AddProjectActivity;
import gugu.com.dingzengbao.activity.DeleteProject;
import gugu.com.dingzengbao.activity.HistoryActivity;
import gugu.server.Model;

@RunWith(RobolectricTestRunner.class)
public class LpProjectTest {

    /**
     * Order matters: submit writes the bare name into et_add1 and name+i into field i. The detail
     * test reads this back as 新能源LP3, 新能源LP6 and 新能源LP8 in et_add4, et_add7 and et_add9.
     */
    private static final int[] FIELDS = {R.id.et_add1, R.id.et_add2, R.id.et_add3, R.id.et_add4, R.id.et_add5,
            R.id.et_add6, R.id.et_add7, R.id.et_add8, R.id.et_add9};

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("1");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** Fills the form (the buying time through its date dialog unless date is false) and taps 提交. */
    private AddProjectActivity submit(String name, boolean date) {
        AddProjectActivity a = Robolectric.buildActivity(AddProjectActivity.class).setup().get();
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) a.findViewById(FIELDS[i])).setText(i == 0 ? name : name + i);
        }
        if (date) {
            a.findViewById(R.id.tv_add).performClick();
            DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months count from 0, so index 2 is the third month, which the detail
            // screen later shows as 03.
            d.updateDate(2023, 2, 1);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idles the main looper so anything the dialog's button posted has run before the form
            // is submitted.
            shadowOf(Looper.getMainLooper()).idle();
        }
        a.findViewById(R.id.bt_addproject).performClick();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String rowName(ListView lv, int position) {
        View row = lv.getAdapter().getView(position, null, lv);
        return ((TextView) row.findViewById(R.id.tv_project_name)).getText().toString();
    }

    @Test
    public void submittedEntriesAreListedAndOneIsDeleted() {
        for (String name : new String[]{"新能源LP", "半导体LP"}) {
            final AddProjectActivity a = submit(name, true);
            // A complete submission finishes the form and starts the history screen.
            waitUntil(() -> a.isFinishing());
            assertEquals(HistoryActivity.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }

        ActivityController<HistoryActivity> history = Robolectric.buildActivity(HistoryActivity.class).setup();
        final ListView lv = (ListView) history.get().findViewById(R.id.lv_history);
        // Two seeded entries of user 1 plus the two just added give four rows, with the last one
        // submitted first.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4); // with seed entries 91, 92
        assertEquals("半导体LP", rowName(lv, 0));
        assertEquals("新能源LP", rowName(lv, 1));
        assertEquals(View.GONE, history.get().findViewById(R.id.tv_meitu).getVisibility());

        // Position 1 is 新能源LP, the older new entry. The started intent carries its id, which the
        // model is later checked against.
        lv.performItemClick(null, 1, 0);
        Intent open = shadowOf(history.get()).getNextStartedActivity();
        assertEquals(DeleteProject.class.getName(), open.getComponent().getClassName());
        final DeleteProject detail = Robolectric.buildActivity(DeleteProject.class, open).setup().get();
        waitUntil(() -> text(detail, R.id.et_add1).equals("新能源LP"));
        assertEquals("新能源LP3", text(detail, R.id.et_add4));
        assertEquals("2023-03-01", text(detail, R.id.tv_add));
        assertEquals("新能源LP6", text(detail, R.id.et_add7));
        assertEquals("新能源LP8", text(detail, R.id.et_add9));
        assertEquals("删除", text(detail, R.id.bt_addproject));

        // On the detail screen the submit button reads 删除. Its tap deletes the entry, and
        // afterwards no model entry may keep that id.
        detail.findViewById(R.id.bt_addproject).performClick();
        waitUntil(() -> detail.isFinishing());
        for (Model.LpEntry e : server.model().lp) {
            assertFalse(e.id.equals(open.getStringExtra("id")));
        }
        // Pausing and resuming the history makes it fetch again, leaving three rows with 半导体LP
        // still first.
        history.pause().resume();
        waitUntil(() -> lv.getAdapter().getCount() == 3);
        assertEquals("半导体LP", rowName(lv, 0));
    }

    @Test
    public void incompleteFormIsRefusedAndTitleBarOpensRecords() {
        int before = server.model().lp.size();
        // Skipping the date step leaves the form incomplete. The toast asks for full information,
        // the form stays open and the model gains no entry.
        AddProjectActivity a = submit("新能源LP", false);
        TestSupport.pump();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(before, server.model().lp.size());

        // iv_share is a field of the activity. Its tap opens the history screen even from an
        // unsent form.
        a.iv_share.performClick();
        assertEquals(HistoryActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reloadWithNoEntryLeft_clearsRowsAndShowsPlaceholder() {
        ActivityController<HistoryActivity> history = Robolectric.buildActivity(HistoryActivity.class).setup();
        final ListView lv = (ListView) history.get().findViewById(R.id.lv_history);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);

        // Removing every user-1 entry straight from the model and reloading must empty the list
        // and show the tv_meitu placeholder.
        server.model().lp.removeIf(e -> e.user_id.equals("1"));
        history.pause().resume();
        waitUntil(() -> lv.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, history.get().findViewById(R.id.tv_meitu).getVisibility());
        assertTrue(server.model().lp.size() == 1); // user 2's entry stays
    }
}
