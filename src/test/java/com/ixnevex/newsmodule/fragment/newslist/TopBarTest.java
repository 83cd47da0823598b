/*
 * Checks the home top bar for each frame value, the avatar and the menu on sign-in and sign-out,
 * and updateChildItemFragment on the tab fragment. background reads the top bar's ColorDrawable
 * colour, and frame-dependent cases call config before launchHome. The sign-in state reaches the
 * screen through the "SignIn" and "SignOut" broadcasts that LoginBrodcast.sendLoginStatusBorad
 * sends after the "UserInfo" preferences change.
 */
package com.ixnevex.newsmodule.fragment.newslist;

import static com.ixnevex.newsmodule.fragment.newslist.HomeScreenTest.tab;
import static com.ixnevex.newsmodule.fragment.newslist.HomeScreenTest.tabsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.user.UserInfo;
import com.ixnevex.newsmodule.NewsTestBase;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.NewsHomeActivity;
import com.ixnevex.reslib.broadcast.LoginBrodcast;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** Jobs 4 (home top bar), 5 (sign-in and sign-out) and 6 (updateChildItemFragment). */
public class TopBarTest extends NewsTestBase {

    static int background(NewsHomeActivity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.topContainer).getBackground()).getColor();
    }

    @Test
    public void frameTwoOpensTheMenuAndShowsTheHeader() throws Exception {
        final NewsHomeActivity activity = launchHome(null);
        // Frame "2" paints the top bar in the expected colour and loads the header image. Its menu
        // button then sends an "OpenLeftMenu" broadcast.
        assertEquals(Color.parseColor("#1e88e5"), background(activity));
        await(() -> ((ImageView) activity.findViewById(R.id.skinHeaderBgImage)).getDrawable() != null);
        activity.findViewById(R.id.menuBtnContainer).performClick();
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "OpenLeftMenu".equals(intent.getAction())));
        NetImageViewX userIcon = activity.findViewById(R.id.userIcon);
        // With a usable top colour, the avatar's default is a drawable object, and defaultRes is
        // -1 rather than a resource.
        assertEquals(-1, userIcon.defaultRes);
        assertNotNull(userIcon.defaultDrawable);
    }

    @Test
    public void frameEightOpensTheSearchAndOtherScreensGetALightBar() throws Exception {
        config("frame", "8");
        NewsHomeActivity activity = launchHome(null);
        assertEquals(Color.parseColor("#1e88e5"), background(activity));
        // Under frame "8" the same button starts the search screen instead.
        activity.findViewById(R.id.menuBtnContainer).performClick();
        assertEquals("com.ixnevex.appfactory.activity.search.SearchActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A TableCatalogItemsFragment hosted by a plain FragmentActivity, given an empty
        // navigateItems list, gets the light_white_color bar and no menu button.
        FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TableCatalogItemsFragment fragment = new TableCatalogItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("navigate", CatalogItem.fromJson(new JSONObject("{id:'100',catid:'100'}")));
        bundle.putParcelableArrayList("navigateItems", new ArrayList<CatalogItem>());
        fragment.setArguments(bundle);
        other.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(context.getResources().getColor(R.color.light_white_color),
                ((ColorDrawable) other.findViewById(R.id.topContainer).getBackground()).getColor());
        assertEquals(View.GONE, other.findViewById(R.id.menuBtnContainer).getVisibility());
    }

    @Test
    public void aBadTopColorLeavesTheDefaultAvatar() throws Exception {
        // A top_color that does not parse leaves the avatar on the new_user_logo_login resource
        // with no drawable.
        config("top_color", "blue-ish");
        NetImageViewX userIcon = launchHome(null).findViewById(R.id.userIcon);
        assertEquals(R.drawable.new_user_logo_login, userIcon.defaultRes);
        assertNull(userIcon.defaultDrawable);
    }

    @Test
    public void signInShowsTheAvatarAndSignOutTheMenuForMemberAppsOnly() throws Exception {
        login("u1");
        final NewsHomeActivity activity = launchHome(null);
        final ImageView userIcon = activity.findViewById(R.id.userIcon);
        // The avatar is the server's img/avatar.png, so await covers its loading. The menu button
        // stays hidden while the user is signed in.
        await(() -> userIcon.getVisibility() == View.VISIBLE && userIcon.getDrawable() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.menuBtn).getVisibility());
        // Clearing the user and broadcasting its state sends "SignOut" for a user who is not
        // logged in, which hides the avatar and shows the menu again.
        context.getSharedPreferences("UserInfo", 0).edit().clear().commit();
        LoginBrodcast.sendLoginStatusBorad(UserInfo.getUserInfo(context), context);
        await(() -> userIcon.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menuBtn).getVisibility());

        config("is_member", 0);
        login("u1");
        final NewsHomeActivity nonMember = launchHome(null);
        LoginBrodcast.sendLoginStatusBorad(UserInfo.getUserInfo(context), context);
        // A condition that is always true just idles the main looper once, so the broadcast is
        // delivered.
        await(() -> true);
        // With is_member 0, a signed-in user still gets no avatar.
        assertEquals(View.GONE, nonMember.findViewById(R.id.userIcon).getVisibility());
    }

    @Test
    public void updateChildItemFragmentRetitlesAndReplacesAPage() throws Exception {
        NewsHomeActivity activity = launchHome(null);
        TableCatalogItemsFragment tabs = tabsOf(activity);
        Fragment page = tabs.contentFragmentAdapter.getList().get(1);
        CatalogItem clips = CatalogItem.fromJson(new JSONObject("{id:'105',catid:'105',catname:'Clips'}"));
        // Passing true retitles tab 1 and keeps the page, while false replaces the page at index
        // 1.
        tabs.updateChildItemFragment(clips, page, true);
        assertEquals("Clips", tab(activity, 1).getText().toString());
        assertSame(page, tabs.contentFragmentAdapter.getList().get(1));
        tabs.updateChildItemFragment(clips, page, false);
        assertNotSame(page, tabs.contentFragmentAdapter.getList().get(1));

        // A page that is not in the adapter changes nothing: the title stays Clips even though the
        // catalog now says Ignored.
        clips.setCatname("Ignored");
        tabs.updateChildItemFragment(clips, new NewsListFragment(), false);
        assertEquals("Clips", tab(activity, 1).getText().toString());
    }
}
