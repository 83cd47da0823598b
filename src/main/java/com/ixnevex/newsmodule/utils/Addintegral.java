package com.ixnevex.newsmodule.utils;

import android.content.Context;

import com.ixnevex.model.user.UserInfo;

/**
 * Adds points on the news server to the logged-in user for an action of the given type.
 */
public class Addintegral {

    public static void addintegral(Context context, int type) {
        UserInfo userInfo = UserInfo.getUserInfo(context);
        if (userInfo.isLogin()) {
            new CommentPublishInvoker(null).invoke("integral", "userid", userInfo.getUserid(), "type", type);
        }
    }
}
