/*
 * Keeps each user's collected articles in a private SharedPreferences file, one JSON array string
 * per user id. Each call reads the whole array, finds the article by its "id", and writes the
 * array back with apply only when it changes. An add of an already collected id and a delete of an
 * absent one both leave the store untouched.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnevex.model.news.ArticleItem;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Each user's collected articles, kept by user id in the preferences "CollectionUtils".
 */
public class CollectionUtils {

    /**
     * A user with nothing stored reads as an empty array, so the answer is false.
     */
    public static boolean hadCollectionNewsItem(Context context, String userid, ArticleItem item) {
        return indexOf(read(context, userid), item) >= 0;
    }

    public static void addCollectionNewsItem(Context context, String userid, ArticleItem item) {
        JSONArray items = read(context, userid);
        if (indexOf(items, item) < 0) {
            try {
                // Stores the article's full JSON, not just its id.
                items.put(item.toJson());
            } catch (JSONException e) {
                // Rethrown unchecked, so callers have no checked exception to handle.
                throw new IllegalStateException(e);
            }
            // apply writes to disk in the background, but a read right after already sees the new
            // value.
            preferences(context).edit().putString(userid, items.toString()).apply();
        }
    }

    public static void deleteCollectionNewsItem(Context context, String userid, ArticleItem item) {
        JSONArray items = read(context, userid);
        int index = indexOf(items, item);
        if (index >= 0) {
            // Adds keep at most one entry per id, so removing the first match removes the article.
            items.remove(index);
            preferences(context).edit().putString(userid, items.toString()).apply();
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("CollectionUtils", Context.MODE_PRIVATE);
    }

    private static JSONArray read(Context context, String userid) {
        try {
            // The "[]" default gives an empty array for a user id with nothing stored.
            return new JSONArray(preferences(context).getString(userid, "[]"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(JSONArray items, ArticleItem item) {
        for (int i = 0; i < items.length(); i++) {
            // Articles match by id alone; other fields are not compared.
            if (items.optJSONObject(i).optInt("id") == item.getId()) {
                return i;
            }
        }
        return -1;
    }
}
