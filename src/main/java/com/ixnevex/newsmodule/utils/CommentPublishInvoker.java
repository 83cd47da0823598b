/*
 * Posts a comment to the "comment" path with the author's avatar and nickname, the article id, the
 * user id and the text, and reports only the server's state to the callback. Addintegral uses this
 * class with a null callback for the "integral" path, so that answer is parsed and then dropped.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;

import org.json.JSONObject;

/**
 * Publishes a user's comment on an article to the news server.
 */
public class CommentPublishInvoker extends NewsServerInvoker<BaseMessageReciver> {

    public CommentPublishInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        super(callBack);
    }

    public void publishComment(String avatar, String nickname, String id, String userid, String content) {
        invoke("comment", "avatar", avatar, "nickname", nickname, "id", id, "userid", userid, "content", content);
    }

    @Override
    protected BaseMessageReciver parse(JSONObject json) {
        BaseMessageReciver reciver = new BaseMessageReciver();
        // A missing "state" reads as false.
        reciver.state = json.optBoolean("state");
        return reciver;
    }
}
