/*
 * Runs the invitation-code screen under Robolectric against a fresh TestSupport server, logged in
 * as user 1, and reads the five code cells the grid fills once the server answers. The first test
 * checks each cell's code and button label, and checks that tapping an unused code's button copies
 * it to the clipboard and shows a toast. The second rebinds cells through the adapter to check
 * that a recycled cell shows, and acts on, its own code rather than the one it showed before.
 */
package gugu.com.dingzengbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gugu.com.dingzengbao.activity.InvitationCodeActivity;

@RunWith(RobolectricTestRunner.class)
public class InvitationCodeActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("1");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void listsCodesAndCopiesOne() {
        InvitationCodeActivity activity = Robolectric.buildActivity(InvitationCodeActivity.class, new Intent()).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.grid_code);
        // The grid fills only after the server answers, so the test waits until all five cells
        // exist before reading them.
        TestSupport.waitUntil(() -> grid.getChildCount() == 5);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            View cell = grid.getChildAt(i);
            shown.append(((TextView) cell.findViewById(R.id.tv_code_text)).getText()).append(':')
                    .append(((TextView) cell.findViewById(R.id.tv_code_copy)).getText()).append(' ');
        }
        // DZB11 and DZB12 are used and show 已使用 in place of the copy label 复制. The trailing space
        // comes from the loop appending one after every cell.
        assertEquals("DZB11:已使用 DZB12:已使用 DZB13:复制 DZB14:复制 DZB15:复制 ", shown.toString());

        // Cell 3 holds DZB14, an unused code, so its button must put exactly that string on the
        // clipboard.
        grid.getChildAt(3).findViewById(R.id.tv_code_copy).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("DZB14", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("成功复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledCellShowsAndDoesItsOwnCode() {
        InvitationCodeActivity activity = Robolectric.buildActivity(InvitationCodeActivity.class, new Intent()).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.grid_code);
        TestSupport.waitUntil(() -> grid.getChildCount() == 5);
        ListAdapter ad = grid.getAdapter();
        // a used code in a cell that showed an unused one: its button copies nothing
        ad.getView(0, ad.getView(2, null, grid), grid).findViewById(R.id.tv_code_copy).performClick();
        // No toast at all shows that the tap on the recycled used-code cell did nothing, rather
        // than copying the code that view held before.
        assertNull(ShadowToast.getTextOfLatestToast());
        // the copied code in a cell that showed a used one: its own button shows
        grid.getChildAt(3).findViewById(R.id.tv_code_copy).performClick();
        // A view first built for used code 0 is rebound to position 3 after DZB14 was copied, and
        // its button must still read 复制.
        View cell = ad.getView(3, ad.getView(0, null, grid), grid);
        assertEquals("复制", ((TextView) cell.findViewById(R.id.tv_code_copy)).getText().toString());
    }
}
