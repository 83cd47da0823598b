/*
 * Parses a server answer: the state flag and, when a "list" array is present, each of its objects
 * as an ArticleItem.
 */
package com.ixnevex.model.news;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The news server's answer holding a list of articles.
 */
public class ArticleListData extends BaseMessageReciver {
    public List<ArticleItem> articleList;

    public static ArticleListData fromJson(JSONObject json) {
        ArticleListData data = new ArticleListData();
        data.state = json.optBoolean("state");
        JSONArray list = json.optJSONArray("list");
        // With no list array, articleList stays null rather than empty, so callers must check for
        // null.
        if (list != null) {
            data.articleList = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                data.articleList.add(ArticleItem.fromJson(list.optJSONObject(i)));
            }
        }
        return data;
    }
}
