/*
 * Builds a JSON record of one article click: the article's id, type and title, the catalog id, and
 * the current time in milliseconds.
 */
package com.ixnevex.model.utils;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the click statistic of an article opened from a catalog.
 */
public class StatisticItemBuilder {

    public static JSONObject build(ArticleItem item, CatalogItem catalogItem) {
        try {
            // A null catalog puts null, which removes the key, so the record then has no catid at
            // all.
            return new JSONObject().put("id", item.getId()).put("type", item.getType()).put("title", item.getTitle())
                    .put("catid", catalogItem == null ? null : catalogItem.getCatid()).put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
