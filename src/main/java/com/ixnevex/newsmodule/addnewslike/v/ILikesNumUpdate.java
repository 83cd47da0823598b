package com.ixnevex.newsmodule.addnewslike.v;

import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;

/**
 * The view of the like presenter: it shows the server's answer to a like or unlike.
 */
public interface ILikesNumUpdate {
    void updateLikesNum(int supportCount);

    void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver data);

    void updateLikesFault(Object data);
}
