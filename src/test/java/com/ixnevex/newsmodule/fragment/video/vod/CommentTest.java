/*
 * Drives comment publishing through the real screens under Robolectric and checks both the views
 * and what the server then holds. The first two tests use the video screen's inline input, opened
 * with VideoDetailTest's static open and fragment helpers. The third builds CommentActivity
 * directly, passing an ArticleItem fetched from the server as its "data" extra. Results that
 * arrive after a click are waited for with await rather than asserted at once.
 */
package com.ixnevex.newsmodule.fragment.video.vod;

import static com.ixnevex.newsmodule.fragment.video.vod.VideoDetailTest.fragment;
import static com.ixnevex.newsmodule.fragment.video.vod.VideoDetailTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.NewsTestBase;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.activity.VideoVodActivity;
import com.ixnevex.newsmodule.view.CommentDialogFram;
import com.ixnevex.newsmodule.view.CommentInputView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13 (the video screen's comment input) and 14 (the comment screen). */
public class CommentTest extends NewsTestBase {

    @Test
    public void aUserCommentsFromTheVideoScreen() throws Exception {
        login("u1");
        VideoVodDetailFragment fragment = fragment(open(this, 5, false));
        fragment.lemesaylinly.performClick();
        CommentInputView input = fragment.commentInputView;
        assertEquals(View.VISIBLE, input.getVisibility());
        input.commentInputText.setText("Great goal");
        input.writeComment.performClick();
        // Publishing is asynchronous, so the input hiding is the sign that the answer came back;
        // the toast, the cleared text and the restored bar are only checked after it.
        await(() -> input.getVisibility() == View.GONE);
        assertEquals("Comment published", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.commentInputText.getText().toString());
        assertEquals(View.VISIBLE, fragment.lemesaylinly.getVisibility());
        assertEquals("Great goal", ask("comments?id=5").getJSONArray("list").getJSONObject(1).getString("content"));
        await(() -> ask("points?userid=u1").getInt("points") == 2);
    }

    @Test
    public void emptyGuestAndRefusedCommentsAreNotPublished() throws Exception {
        VideoVodActivity activity = open(this, 5, false);
        CommentInputView input = fragment(activity).commentInputView;
        input.commentInputText.setText("x");
        input.commentInputText.setText("");
        assertEquals(0xff999999, input.writeComment.getCurrentTextColor());
        input.writeComment.performClick();
        assertEquals("The comment can't be empty", ShadowToast.getTextOfLatestToast());
        // Blank text gets past the empty check, which therefore does not trim; it then hits the
        // login check, since nobody is logged in yet.
        input.commentInputText.setText("  ");
        input.writeComment.performClick();
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        assertEquals("com.ixnevex.appfactory.activity.sign.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Logged in, the same blank text is now sent, and the server's comment handling refuses
        // content that is empty after trimming, so the text stays in the field and the list keeps
        // its single comment.
        login("u1");
        input.writeComment.performClick();
        await(() -> "The comment could not be published".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("  ", input.commentInputText.getText().toString());
        assertEquals(1, ask("comments?id=5").getJSONArray("list").length());
    }

    @Test
    public void theCommentScreenListsCommentsAndPublishesANewOne() throws Exception {
        login("u1");
        ArticleItem article = ArticleItem.fromJson(ask("detail?id=1").getJSONObject("data"));
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("data", article)).setup().get();
        ListView list = activity.findViewById(R.id.commentList);
        await(() -> list.getAdapter().getCount() == 2);
        activity.findViewById(R.id.writeCommentBtn).performClick();
        // The dialog fragment is added on the main looper, so the looper is idled before
        // findFragmentByTag can see it; cancelling likewise needs an idle before the removal
        // shows.
        shadowOf(Looper.getMainLooper()).idle();
        CommentDialogFram dialog = (CommentDialogFram) activity.getFragmentManager().findFragmentByTag("comment");
        dialog.cancelComment.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.getFragmentManager().findFragmentByTag("comment"));

        activity.findViewById(R.id.writeCommentBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (CommentDialogFram) activity.getFragmentManager().findFragmentByTag("comment");
        dialog.commentInputText.setText("Nice park");
        dialog.commentInputText.setText("");
        assertEquals(0xff999999, dialog.writeComment.getCurrentTextColor());
        dialog.commentInputText.setText("Nice park");
        dialog.writeComment.performClick();
        // A successful publish is expected to reload the list from two to three entries, with the
        // new one last as nickname, colon and content, and to dismiss the dialog.
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("Nick u1: Nice park", list.getAdapter().getItem(2));
        assertEquals(null, activity.getFragmentManager().findFragmentByTag("comment"));
    }
}
