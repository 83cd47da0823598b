/*
 * Drives the column editor through its rows and checks the tab strip and the page adapter after
 * each change. tapRow clicks a child of a row and then advances the main looper by 100 ms so the
 * posted work runs. titles renders the tab texts plus the adapter count, such as "News Video
 * Photos Tech / 4". The tests cover removing, adding and picking channels, shrinking the tab list,
 * and the order surviving a new home screen.
 */
package com.ixnevex.newsmodule.fragment.newslist;

import static com.ixnevex.newsmodule.fragment.newslist.HomeScreenTest.tab;
import static com.ixnevex.newsmodule.fragment.newslist.HomeScreenTest.tabsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.ixnevex.newsmodule.NewsTestBase;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.NewsHomeActivity;

import org.junit.Test;

import java.time.Duration;

/** Job 3: the column editor. */
public class ColumnEditorTest extends NewsTestBase {

    /** Taps child 0 (select) or 1 (remove / add) of a row of the editor's shown or other channels. */
    static void tapRow(NewsHomeActivity activity, int list, int row, int child) {
        ((LinearLayout) ((LinearLayout) activity.findViewById(list)).getChildAt(row)).getChildAt(child).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String titles(NewsHomeActivity activity) {
        RadioGroup tabs = activity.findViewById(R.id.mCatalogGroupContainer);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.append(tab(activity, i).getText()).append(' ');
        }
        // Joining the tab titles with the adapter count catches tabs and pages getting out of
        // step.
        return titles.toString().trim() + " / " + tabsOf(activity).contentFragmentAdapter.getCount();
    }

    @Test
    public void removingAddingAndPickingChannelsRebuildsTheTabs() throws Exception {
        NewsHomeActivity activity = launchHome(null);
        activity.findViewById(R.id.expand_container_taps).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editcolumnview).getVisibility());
        // Removing shown row 1, Video, leaves three tabs. Adding others row 0 then appends Video
        // at the end.
        tapRow(activity, R.id.edit_column_shown, 1, 1);
        assertEquals("News Photos Tech / 3", titles(activity));
        tapRow(activity, R.id.edit_column_others, 0, 1);
        assertEquals("News Photos Tech Video / 4", titles(activity));
        // Picking shown row 3, which is Video, closes the editor and selects index 3 in both the
        // strip and the pager.
        tapRow(activity, R.id.edit_column_shown, 3, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.editcolumnview).getVisibility());
        assertTrue(tab(activity, 3).isChecked());
        assertEquals(3, tabsOf(activity).mContentViewPager.getCurrentItem());
    }

    @Test
    public void shrinkingKeepsTheLeadingTabsAndMovesAPastEndSelectionToTheLastTab() throws Exception {
        NewsHomeActivity activity = launchHome(null);
        View first = tab(activity, 0);
        tab(activity, 3).performClick();
        activity.findViewById(R.id.expand_container_taps).performClick();
        // Tab 3 was selected. Removing News moves Video to the front and leaves three tabs, so the
        // selection falls back to the last one, index 2. The first tab's view object is reused and
        // only retitled.
        tapRow(activity, R.id.edit_column_shown, 0, 1);
        assertSame(first, tab(activity, 0));
        assertEquals("Video Photos Tech / 3", titles(activity));
        assertTrue(tab(activity, 2).isChecked());
        assertEquals(2, tabsOf(activity).mContentViewPager.getCurrentItem());
    }

    @Test
    public void theKeptOrderSurvivesANewHomeScreen() throws Exception {
        NewsHomeActivity activity = launchHome(null);
        activity.findViewById(R.id.expand_container_taps).performClick();
        tapRow(activity, R.id.edit_column_shown, 0, 1);
        tapRow(activity, R.id.edit_column_others, 0, 1);
        // Removing News and adding it back puts it last, and a fresh launchHome shows the same
        // order.
        assertEquals("Video Photos Tech News / 4", titles(launchHome(null)));
    }
}
