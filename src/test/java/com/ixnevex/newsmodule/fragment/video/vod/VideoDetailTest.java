/*
 * Opens the video screen on articles fetched from the server and checks the detail, the
 * related-video grid, switching videos in place and collecting. The static open and fragment
 * helpers are also used by CommentTest and LikeShareTest. open builds VideoVodActivity with the
 * article and a Video catalog as extras, then waits for the loading view to hide and, when asked,
 * for the related grid to get an adapter. The instance open keeps the activity and fragment in
 * fields that related and the tests read.
 */
package com.ixnevex.newsmodule.fragment.video.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.NewsTestBase;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.VideoVodActivity;
import com.ixnevex.newsmodule.utils.CollectionUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 8 (video detail), 9 (switching video) and 10 (collecting), through the video screen. */
public class VideoDetailTest extends NewsTestBase {
    VideoVodActivity activity;
    VideoVodDetailFragment fragment;

    /** Opens the video screen on an article as the server gives it, and waits for its related videos. */
    public static VideoVodActivity open(NewsTestBase test, int id, boolean waitForRelated) throws Exception {
        Intent intent = new Intent().putExtra("data", ArticleItem.fromJson(test.ask("detail?id=" + id).getJSONObject("data")))
                .putExtra("catalog", CatalogItem.fromJson(new JSONObject("{id:'102',catid:'102',catname:'Video'}")));
        VideoVodActivity activity = Robolectric.buildActivity(VideoVodActivity.class, intent).setup().get();
        VideoVodDetailFragment fragment = fragment(activity);
        await(() -> fragment.mLoadingView.getVisibility() == View.GONE);
        if (waitForRelated) {
            // The grid only gets an adapter once related videos arrive, so a null adapter means
            // they are not loaded yet.
            await(() -> fragment.jinghuaItemViewHolder.jinghuaItemGridView.getAdapter() != null);
        }
        return activity;
    }

    /**
     * Looked up by container id on each call rather than cached, so it returns whichever fragment
     * the activity holds now.
     */
    static VideoVodDetailFragment fragment(VideoVodActivity activity) {
        return (VideoVodDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.videoDetailContainer);
    }

    void open(int id) throws Exception {
        activity = open(this, id, true);
        fragment = fragment(activity);
    }

    GridView related() {
        return fragment.jinghuaItemViewHolder.jinghuaItemGridView;
    }

    @Test
    public void showsTheVideoItsDetailAndTheVideosYouMayLike() throws Exception {
        login("u1");
        // Liking before opening makes the detail answer carry isSupport 1 for u1, so the button
        // starts selected and the badge shows 13, one above the stored 12.
        ask("like?id=5&userid=u1");
        open(5);
        assertEquals("Match highlights", fragment.videoTitile.getText().toString());
        assertEquals("1", fragment.videoCommentLabel.getText().toString());
        assertEquals(View.VISIBLE, fragment.introduceViewHeader.getVisibility());
        await(() -> fragment.vido_likes.isSelected());
        assertEquals("13", fragment.vido_likes_badgeView.getText().toString());
        assertEquals("Guess you like", fragment.jinghuaItemViewHolder.catalogName.getText().toString());
        assertEquals("Video", fragment.catalogItem.getCatname());
        // The related list holds the other type 5 or 9 articles with the opened one left out, so
        // four remain and article 6 comes first.
        assertEquals(4, related().getAdapter().getCount());
        assertEquals(6, ((ArticleItem) related().getAdapter().getItem(0)).getId());
        assertEquals(View.VISIBLE, fragment.lemesaylinly.getVisibility());
    }

    @Test
    public void aVideoSwitchesInPlaceAndASecondTapWithin1200msIsDropped() throws Exception {
        open(5);
        // Position 1, id 7: the switch happens inside the same fragment, updating both titles,
        // sending a broadcast and recording a click with the catalog id.
        related().performItemClick(null, 1, 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Concert in the square", fragment.videoTitile.getText().toString());
        assertEquals("Concert in the square", ((TextView) activity.findViewById(R.id.videoPlayerTitle)).getText().toString());
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "VideoVodBroadcast".equals(intent.getAction())));
        assertTrue(context.getSharedPreferences("StatisticUtil", 0).getString("clicks", "").contains("\"id\":7,\"type\":5,\"title\":\"Concert in the square\",\"catid\":\"102\""));
        await(() -> ((ArticleItem) related().getAdapter().getItem(0)).getId() == 5);

        // This tap comes within 1200 ms of the previous one, so it is expected to be dropped and
        // article 7 stays; the sleep then lets the window pass.
        related().performItemClick(null, 0, 5);
        assertEquals(7, fragment.articleItem.getId());
        Thread.sleep(1300);
        // Article 9 is not shown in place; another activity is expected to start with its link as
        // data.
        related().performItemClick(null, 3, 9);
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://news.example/a/9", live.getDataString());
        assertEquals(7, fragment.articleItem.getId());
    }

    @Test
    public void collectingIsKeptPerUserAndGuestsUnderUserInfo() throws Exception {
        // Collections are kept per user key: a guest's go under "UserInfo", and after login the
        // user's own id is used while the guest entry stays.
        open(5);
        fragment.collectionVideo.performClick();
        assertTrue(CollectionUtils.hadCollectionNewsItem(context, "UserInfo", fragment.articleItem));
        login("u1");
        assertFalse(CollectionUtils.hadCollectionNewsItem(context, "u1", fragment.articleItem));
        fragment.collectionVideo.performClick();
        assertTrue(CollectionUtils.hadCollectionNewsItem(context, "u1", fragment.articleItem));
        fragment.collectionVideo.performClick();
        assertFalse(CollectionUtils.hadCollectionNewsItem(context, "u1", fragment.articleItem));
        assertTrue(CollectionUtils.hadCollectionNewsItem(context, "UserInfo", fragment.articleItem));
    }

    @Test
    public void aVideoOpenedWithoutACatalogShowsItsGuessesAndIsCollected() throws Exception {
        activity = Robolectric.buildActivity(VideoVodActivity.class, new Intent()
                .putExtra("data", ArticleItem.fromJson(ask("detail?id=5").getJSONObject("data")))).setup().get();
        fragment = fragment(activity);
        await(() -> related().getAdapter() != null);
        assertEquals("Guess you like", fragment.jinghuaItemViewHolder.catalogName.getText().toString());
        fragment.collectionVideo.performClick();
        assertTrue(CollectionUtils.hadCollectionNewsItem(context, "UserInfo", fragment.articleItem));
        LikeShareTest.share(activity, 7);
        assertFalse(CollectionUtils.hadCollectionNewsItem(context, "UserInfo", fragment.articleItem));
        LikeShareTest.share(activity, 7);
        assertTrue(CollectionUtils.hadCollectionNewsItem(context, "UserInfo", fragment.articleItem));
    }

    @Test
    public void noRelatedVideosHidesTheGridAndCommentsFollowIsCommentAndMembership() throws Exception {
        open(7);
        assertEquals(View.GONE, fragment.lemesaylinly.getVisibility());
        config("is_member", 0);
        open(6);
        assertEquals(View.GONE, fragment.lemesaylinly.getVisibility());
        assertEquals(View.GONE, fragment.introduceViewHeader.getVisibility());

        JSONObject video = ask("detail?id=8").getJSONObject("data");
        // With the server stopped and an empty catalog, related videos never arrive, so the grid
        // must stay hidden once loading ends; open is not used because its related wait would not
        // finish.
        stopServer();
        activity = Robolectric.buildActivity(VideoVodActivity.class, new Intent().putExtra("data", ArticleItem.fromJson(video))
                .putExtra("catalog", new CatalogItem())).setup().get();
        fragment = fragment(activity);
        await(() -> fragment.mLoadingView.getVisibility() == View.GONE);
        assertFalse(related().isShown());
    }
}
