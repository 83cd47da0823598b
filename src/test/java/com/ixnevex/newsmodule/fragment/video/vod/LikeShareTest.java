/*
 * Checks liking, unliking and the share list of the video screen, reading like counts back from
 * the server's detail answer through serverLikes. Like taps finish asynchronously, so the button's
 * selected state or the toast is awaited before anything else is checked. The share helper opens
 * the share dialog and clicks one cell by position. The tests rely on fixed positions: 0 sends to
 * a platform, 6 copies the link, 7 toggles collecting, 8 opens comments and 9 likes.
 */
package com.ixnevex.newsmodule.fragment.video.vod;

import static com.ixnevex.newsmodule.fragment.video.vod.VideoDetailTest.fragment;
import static com.ixnevex.newsmodule.fragment.video.vod.VideoDetailTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.NewsTestBase;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.activity.VideoVodActivity;
import com.ixnevex.newsmodule.utils.CollectionUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11 (likes) and 12 (share), through the video screen. */
public class LikeShareTest extends NewsTestBase {

    /**
     * The server keeps supportCount in memory and changes it on each accepted like or unlike, so
     * this shows the effect of the screen's requests.
     */
    int serverLikes(int id) throws Exception {
        return ask("detail?id=" + id).getJSONObject("data").getInt("supportCount");
    }

    @Test
    public void aUserLikesAndUnlikesAVideo() throws Exception {
        login("u1");
        VideoVodDetailFragment fragment = fragment(open(this, 8, false));
        fragment.vido_likes.performClick();
        await(() -> fragment.vido_likes.isSelected());
        assertEquals("1", fragment.vido_likes_badgeView.getText().toString());
        assertEquals("Liked", ShadowToast.getTextOfLatestToast());
        assertEquals(1, serverLikes(8));
        fragment.vido_likes.performClick();
        await(() -> !fragment.vido_likes.isSelected());
        assertEquals(View.GONE, fragment.vido_likes_badgeView.getVisibility());
        assertEquals("Like cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(0, serverLikes(8));
    }

    @Test
    public void aGuestIsSentToLogInAndARefusedLikeChangesNothing() throws Exception {
        VideoVodActivity activity = open(this, 8, false);
        VideoVodDetailFragment fragment = fragment(activity);
        fragment.vido_likes.performClick();
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        assertEquals("com.ixnevex.appfactory.activity.sign.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        login("u1");
        // The screen was opened as a guest, so it still shows the video as not liked and sends a
        // like; the server already has u1 in the like set and refuses without changing the count,
        // leaving it at 1 and the button unselected.
        ask("like?id=8&userid=u1");
        fragment.vido_likes.performClick();
        await(() -> "Liking failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fragment.vido_likes.isSelected());
        assertEquals(1, serverLikes(8));
    }

    /** Taps the share button, then the share list's cell. */
    static void share(VideoVodActivity activity, int cell) {
        fragment(activity).shareBtn.performClick();
        // The dialog appears via the main looper, so idling comes before ShadowAlertDialog can
        // return it; the second idle lets the cell's action run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, cell, cell);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theShareListSharesCopiesCollectsCommentsAndLikes() throws Exception {
        VideoVodActivity activity = open(this, 5, false);
        share(activity, 0);
        // The started intent carries the actual share intent as its EXTRA_INTENT, which is where
        // platform, subject and text are read from.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("WEIXIN", shared.getStringExtra("platform"));
        assertEquals("Match highlights", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://news.example/a/5"));

        share(activity, 6);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://news.example/a/5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        share(activity, 7);
        assertTrue(CollectionUtils.hadCollectionNewsItem(activity, "UserInfo", fragment(activity).articleItem));
        share(activity, 7);
        assertFalse(CollectionUtils.hadCollectionNewsItem(activity, "UserInfo", fragment(activity).articleItem));
        share(activity, 8);
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(5, ((ArticleItem) comment.getParcelableExtra("data")).getId());

        // Cell 9 is tried only after login; article 5 starts at 12 likes (VideoDetailTest sees 13
        // after one like), so one like gives 13.
        login("u1");
        share(activity, 9);
        await(() -> fragment(activity).vido_likes.isSelected());
        assertEquals(13, serverLikes(5));
    }

    @Test
    public void sharedSummaryFallsBackAndAPhotoSetSharesItsFirstImage() throws Exception {
        VideoVodActivity activity = open(this, 5, false);
        // Article 4 is a photo set; its first image, addressed on serverUrl, is expected as the
        // shared image.
        ArticleItem photos = ArticleItem.fromJson(ask("detail?id=4").getJSONObject("data"));
        ShareGridClickUtil.share(SHARE_MEDIA.QQ, photos, activity);
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(serverUrl + "img/a2.png", shared.getStringExtra("image"));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Daily news, videos and photos\n"));
        // With the configured summary emptied, the text is expected to open with a blank fallback
        // before the newline instead of the summary.
        config("article_summary", "");
        ShareGridClickUtil.share(SHARE_MEDIA.QQ, photos, activity);
        shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith(" \t\n"));

        // A null article is expected to give a failure toast, not an exception; article 2 has no
        // link, so the copy cell must report that.
        ShareGridClickUtil.share(SHARE_MEDIA.QQ, null, activity);
        assertEquals("Sharing failed", ShadowToast.getTextOfLatestToast());
        ArticleItem noUrl = ArticleItem.fromJson(ask("detail?id=2").getJSONObject("data"));
        ShareGridClickUtil.ShareGridClickHandle(new ShareGridDataUtil(activity, false), 6, noUrl, null, activity, null);
        assertEquals("No link to copy", ShadowToast.getTextOfLatestToast());
    }
}
