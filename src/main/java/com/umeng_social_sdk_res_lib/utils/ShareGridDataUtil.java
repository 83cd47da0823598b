/*
 * Loads the share labels from string resources and builds BaseShareGridData with one ShareGridItem
 * per label, ten in all. They are the six platform labels, copy link, then either cancel
 * collection or collection depending on collected, then comment and likes. Each item holds only
 * its label text.
 */
package com.umeng_social_sdk_res_lib.utils;

import android.content.Context;

import com.ixnevex.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of the share grid, in order: the platforms, copy link, collect (or cancel collection
 * when collected), comment and like.
 */
public class ShareGridDataUtil {
    /**
     * Likes is static, so each new instance overwrites the one shared value; the other labels
     * belong to each instance.
     */
    public static String Likes;
    public String CancelCollection;
    public String Collection;
    public String Comment;
    public String CopyLink;
    public String WeiXinFriend;
    public String WeiXinCircle;
    public String SinaWeiBo;
    public String QQ;
    public String QQZone;
    public String RenRen;
    public List<ShareGridItem> BaseShareGridData = new ArrayList<>();

    public ShareGridDataUtil(Context context, boolean collected) {
        Likes = context.getString(R.string.share_likes);
        CancelCollection = context.getString(R.string.share_cancel_collection);
        Collection = context.getString(R.string.share_collection);
        Comment = context.getString(R.string.share_comment);
        CopyLink = context.getString(R.string.share_copy_link);
        WeiXinFriend = context.getString(R.string.share_weixin_friend);
        WeiXinCircle = context.getString(R.string.share_weixin_circle);
        SinaWeiBo = context.getString(R.string.share_sina_weibo);
        QQ = context.getString(R.string.share_qq);
        QQZone = context.getString(R.string.share_qzone);
        RenRen = context.getString(R.string.share_renren);
        // Only the collect cell depends on collected: true picks CancelCollection and false picks
        // Collection, always at zero-based position 7.
        for (String label : new String[]{WeiXinFriend, WeiXinCircle, SinaWeiBo, QQ, QQZone, RenRen, CopyLink,
                collected ? CancelCollection : Collection, Comment, Likes}) {
            BaseShareGridData.add(new ShareGridItem(label));
        }
    }

    public static class ShareGridItem {
        public String label;

        public ShareGridItem(String label) {
            this.label = label;
        }
    }
}
