/*
 * Plays an article's video from the intent's "data" extra and hosts its detail fragment, which is
 * created once with that article and the "catalog" extra and found again in the container after
 * recreation. The fragment talks back through a Handler that the activity puts on it, so play()
 * and showShare() run on the main thread in answer to its messages. The article being played is
 * saved with the instance state and read back on recreation, so the shown title survives a
 * rotation.
 */
package com.ixnevex.newsmodule.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.user.UserInfo;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.video.vod.VideoVodDetailFragment;
import com.ixnevex.newsmodule.utils.CollectionUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;

/**
 * The video screen: a plain stand-in for the player (it shows the playing video's title) over
 * VideoVodDetailFragment, whose handler asks it to play another video (what=1, the article in
 * obj) or to show the share cells (what=0).
 */
public class VideoVodActivity extends FragmentActivity {
    VideoVodDetailFragment fragment;
    CatalogItem catalogItem;
    /**
     * Set by every play() call and saved under "playing" in onSaveInstanceState.
     */
    ArticleItem playing;
    TextView videoPlayerTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_vod);
        videoPlayerTitle = findViewById(R.id.videoPlayerTitle);
        catalogItem = getIntent().getParcelableExtra("catalog");
        // On a fresh start the fragment is built. After recreation the fragment manager has
        // already put one back in the container, so adding another here would stack two detail
        // pages.
        if (savedInstanceState == null) {
            fragment = new VideoVodDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", getIntent().getParcelableExtra("data"));
            bundle.putParcelable("catalog", catalogItem);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.videoDetailContainer, fragment).commit();
            // The title starts with the same article that the fragment got as its "data" argument.
            play(getIntent().getParcelableExtra("data"));
        } else {
            fragment = (VideoVodDetailFragment) getSupportFragmentManager().findFragmentById(R.id.videoDetailContainer);
            // Restores the last played article, which may be one picked inside the fragment rather
            // than the intent's one.
            play(savedInstanceState.getParcelable("playing"));
        }
        // Set on every creation, fresh or restored, so the fragment's handler always calls into
        // this activity instance.
        fragment.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    play((ArticleItem) msg.obj);
                } else if (msg.what == 0) {
                    showShare();
                }
                // Every message counts as handled; what values other than 0 and 1 do nothing.
                return true;
            }
        });
    }

    /**
     * Records the item so a recreation can restore it, and shows its title.
     */
    void play(ArticleItem item) {
        playing = item;
        videoPlayerTitle.setText(item.getTitle());
    }

    /**
     * The share cells as a list; a tap goes to ShareGridClickUtil with the current article.
     */
    void showShare() {
        // The shared article comes from the fragment rather than from playing, and the collection
        // check and the click handler both use this same item.
        final ArticleItem item = fragment.articleItem;
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // A guest is looked up under the fixed key "UserInfo", so the collected flag reflects what
        // is stored under that key.
        String userid = userInfo.isLogin() ? userInfo.getUserid() : "UserInfo";
        final ShareGridDataUtil shareGridDataUtil = new ShareGridDataUtil(this, CollectionUtils.hadCollectionNewsItem(this, userid, item));
        // The dialog shows labels only, and the tapped index which points back to the same
        // position in BaseShareGridData.
        String[] labels = new String[shareGridDataUtil.BaseShareGridData.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = shareGridDataUtil.BaseShareGridData.get(i).label;
        }
        new AlertDialog.Builder(this).setTitle(R.string.share).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, which, item, catalogItem, VideoVodActivity.this, fragment.newsLikePresenter);
                // Refreshes the fragment's collection mark after any cell, since a tap may have
                // changed the article's collected state.
                fragment.showCollectionLabel();
            }
        }).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The restore branch of onCreate reads this same key.
        outState.putParcelable("playing", playing);
    }
}
