/*
 * Fetches an article's detail from the "detail" path and parses it into an ArticleItemReciver,
 * taking the article from the answer's "data" object. The two request methods differ only in
 * whether a userid pair is sent.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;

import org.json.JSONObject;

/**
 * Asks the news server for an article's detail, with the user's like state when a user id is
 * given.
 */
public class NewsDetailInvoker extends NewsServerInvoker<ArticleItemReciver> {

    public NewsDetailInvoker(DataInvokeCallBack<ArticleItemReciver> callBack) {
        super(callBack);
    }

    public void getArticleById(String id, String navigate_id) {
        invoke("detail", "id", id, "navigate_id", navigate_id);
    }

    public void getArticleByIdWithUid(String id, String navigate_id, String userid) {
        // Same path and parse as getArticleById; the only difference is the extra userid pair.
        invoke("detail", "id", id, "navigate_id", navigate_id, "userid", userid);
    }

    @Override
    protected ArticleItemReciver parse(JSONObject json) {
        ArticleItemReciver reciver = new ArticleItemReciver();
        reciver.state = json.optBoolean("state");
        JSONObject data = json.optJSONObject("data");
        // With no "data" object, articleItem stays null whatever state says.
        if (data != null) {
            reciver.articleItem = ArticleItem.fromJson(data);
        }
        return reciver;
    }
}
