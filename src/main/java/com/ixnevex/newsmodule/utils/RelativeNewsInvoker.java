/*
 * Fetches the articles related to one id. getRelativeVideoList passes the action "relative" and
 * the pair "id" and the id to the inherited invoke, and parse builds an ArticleListData from a
 * JSON reply.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleListData;

import org.json.JSONObject;

/**
 * Asks the news server for the videos related to one.
 */
public class RelativeNewsInvoker extends NewsServerInvoker<ArticleListData> {

    public RelativeNewsInvoker(DataInvokeCallBack<ArticleListData> callBack) {
        super(callBack);
    }

    public void getRelativeVideoList(String id) {
        invoke("relative", "id", id);
    }

    @Override
    protected ArticleListData parse(JSONObject json) {
        return ArticleListData.fromJson(json);
    }
}
