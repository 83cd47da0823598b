/*
 * Checks the home screen from start-up: the stored config, the catalog tabs, the pages and their
 * article lists, tab and pager syncing, the single-catalog layout, tab styling from config keys,
 * and what a page tap opens. The static helpers tab and tabsOf are shared with the other test
 * classes. They find the TableCatalogItemsFragment at android.R.id.content and its RadioButtonX
 * tabs. page waits until a page's grid has items. Config-driven cases call config before
 * launchHome, so each relaunch picks up the changed values.
 */
package com.ixnevex.newsmodule.fragment.newslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixnevex.assembly.views.RadioButtonX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.NewsTestBase;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.NewsHomeActivity;
import com.ixnevex.newsmodule.activity.VideoVodActivity;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONObject;
import org.junit.Test;

/** Jobs 1 (start), 2 (tabs) and 7 (content pages). */
public class HomeScreenTest extends NewsTestBase {

    static TableCatalogItemsFragment tabsOf(NewsHomeActivity activity) {
        return (TableCatalogItemsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    static RadioButtonX tab(NewsHomeActivity activity, int index) {
        return (RadioButtonX) ((RadioGroup) activity.findViewById(R.id.mCatalogGroupContainer)).getChildAt(index);
    }

    GridView page(NewsHomeActivity activity, int index) throws Exception {
        // The page fragment comes from the adapter's list and must already have a view. await
        // covers the articles arriving from the server.
        final GridView grid = tabsOf(activity).contentFragmentAdapter.getList().get(index).getView().findViewById(R.id.newsGrid);
        await(() -> grid.getAdapter().getCount() > 0);
        return grid;
    }

    @Test
    public void startStoresTheConfigAndShowsTheCatalogsAndTheirArticles() throws Exception {
        // Clearing the saved config makes start-up fetch and store it again, and frame "2" then
        // comes from the server's copy.
        context.getSharedPreferences("AppFactoryGlobalConfig", 0).edit().clear().commit();
        NewsHomeActivity activity = launchHome(null);
        assertEquals("2", AppFactoryGlobalConfig.getAppServerConfigInfo(activity).getFrame());
        String[] names = {"News", "Video", "Photos", "Tech"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tab(activity, i).getText().toString());
        }
        assertTrue(tab(activity, 0).isChecked());
        assertEquals(4, tabsOf(activity).contentFragmentAdapter.getCount());
        GridView news = page(activity, 0);
        assertEquals(2, news.getAdapter().getCount());
        assertEquals("City council approves new park", ((ArticleItem) news.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void aTabTapMovesThePagerAndASwipeChecksTheTab() throws Exception {
        NewsHomeActivity activity = launchHome(null);
        tab(activity, 2).performClick();
        // Idling lets the click's posted work reach the pager before its current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tabsOf(activity).mContentViewPager.getCurrentItem());
        // Setting the pager directly tests the other direction: the matching tab becomes checked
        // and the old one unchecked.
        tabsOf(activity).mContentViewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(activity, 3).isChecked());
        assertFalse(tab(activity, 2).isChecked());
    }

    @Test
    public void oneCatalogAloneHidesTheTabStrip() throws Exception {
        // A catalog passed in the intent shows just that catalog, so the tab strip and the top bar
        // are gone and page 0 lists its articles.
        CatalogItem catalog = CatalogItem.fromJson(new JSONObject("{id:'104',catid:'104',name:'Tech',catname:'Tech'}"));
        NewsHomeActivity activity = launchHome(new Intent(context, NewsHomeActivity.class).putExtra("catalog", catalog));
        assertEquals(View.GONE, activity.findViewById(R.id.mCatalogItemContainer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.topContainer).getVisibility());
        assertEquals("New phone battery lasts a week", ((ArticleItem) page(activity, 0).getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void tabColoursFollowTheFrame() throws Exception {
        int white = Color.WHITE;
        int black = context.getResources().getColor(R.color.light_black_color);
        int blue = Color.parseColor("#1e88e5");
        // For each frame the checked tab is blue. Unchecked tabs are white for frames "2" and "8"
        // but light_black_color for "1". config keeps the last frame between rounds, so the frame
        // is still "1" when navigate_show_color is turned off.
        String[] frames = {"2", "8", "1"};
        int[] unchecked = {white, white, black};
        for (int i = 0; i < frames.length; i++) {
            config("frame", frames[i]);
            NewsHomeActivity activity = launchHome(null);
            assertEquals(blue, tab(activity, 0).getCurrentTextColor());
            assertEquals(unchecked[i], tab(activity, 1).getCurrentTextColor());
        }
        config("navigate_show_color", 0);
        assertEquals(black, tab(launchHome(null), 0).getCurrentTextColor());
    }

    @Test
    public void checkedTabIsLargerOnlyWithNavigateShowSize() throws Exception {
        NewsHomeActivity activity = launchHome(null);
        // Sizes are compared in pixels from the dimension resources, within 0.01.
        float checkedSize = context.getResources().getDimension(R.dimen.appfactory_topcatalog_checked_textsize);
        float uncheckedSize = context.getResources().getDimension(R.dimen.appfactory_topcatalog_unchecked_textsize);
        assertEquals(checkedSize, tab(activity, 0).getTextSize(), 0.01);
        // After tab 1 is tapped, tab 0 shrinks back to the unchecked size.
        tab(activity, 1).performClick();
        assertEquals(uncheckedSize, tab(activity, 0).getTextSize(), 0.01);

        // With navigate_show_size 0, even the checked tab uses the unchecked size.
        config("navigate_show_size", 0);
        activity = launchHome(null);
        assertEquals(uncheckedSize, tab(activity, 0).getTextSize(), 0.01);
    }

    @Test
    public void underlinesOnlyWithNavigateShowUnderline() throws Exception {
        NewsHomeActivity activity = launchHome(null);
        // Index 3 of getCompoundDrawables is the bottom drawable, which serves as the underline.
        assertNotNull(tab(activity, 0).getCompoundDrawables()[3]);
        config("navigate_show_underline", 0);
        activity = launchHome(null);
        assertNull(tab(activity, 0).getCompoundDrawables()[3]);
    }

    @Test
    public void aPageTapOpensTheArticleByType() throws Exception {
        NewsHomeActivity activity = launchHome(null);
        GridView videos = page(activity, 1);
        // Tab 1 holds videos. Item 0 opens VideoVodActivity with the article under "data" and its
        // catalog, catid "102", under "catalog".
        videos.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoVodActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, ((ArticleItem) intent.getParcelableExtra("data")).getId());
        assertEquals("102", ((CatalogItem) intent.getParcelableExtra("catalog")).getCatid());

        GridView news = page(activity, 0);
        news.performItemClick(null, 0, 0);
        intent = shadowOf(activity).getNextStartedActivity();
        // A news article with a link opens it with ACTION_VIEW, while item 1 starts nothing.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://news.example/a/1", intent.getDataString());
        news.performItemClick(null, 1, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
