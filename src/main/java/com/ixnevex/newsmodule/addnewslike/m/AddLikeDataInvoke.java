/*
 * Sends like and unlike requests for an article through NewsServerInvoker, and turns each JSON
 * answer into an AddLikeDataReciver with the state and the new count. Both requests share one
 * parse, so the callback cannot tell from the answer which request it belongs to.
 */
package com.ixnevex.newsmodule.addnewslike.m;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.utils.NewsServerInvoker;

import org.json.JSONObject;

/**
 * Likes an article, or cancels the like, for a user on the news server, which answers the new
 * count.
 */
public class AddLikeDataInvoke extends NewsServerInvoker<AddLikeDataInvoke.AddLikeDataReciver> {

    public AddLikeDataInvoke(DataInvokeCallBack<AddLikeDataReciver> callBack) {
        super(callBack);
    }

    /**
     * Posts id and userid to the "like" path; the answer reaches the callback given at
     * construction on the main thread.
     */
    public void addNewsLike(int id, String userid) {
        invoke("like", "id", id, "userid", userid);
    }

    public void cancelNewsLike(int id, String userid) {
        invoke("unlike", "id", id, "userid", userid);
    }

    @Override
    protected AddLikeDataReciver parse(JSONObject json) {
        AddLikeDataReciver reciver = new AddLikeDataReciver();
        // A missing key reads as false or 0 instead of throwing, so a malformed answer looks like
        // a failure with a count of 0.
        reciver.state = json.optBoolean("state");
        reciver.supportCount = json.optInt("supportCount");
        return reciver;
    }

    public static class AddLikeDataReciver extends BaseMessageReciver {
        public int supportCount;
    }
}
