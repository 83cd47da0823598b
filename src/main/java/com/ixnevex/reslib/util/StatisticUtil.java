/*
 * Appends each click item to a JSON array stored as a string under "clicks". Every call reads the
 * whole array, extends it and rewrites it. A stored value that does not parse raises
 * IllegalStateException.
 */
package com.ixnevex.reslib.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buffers click statistics in the preferences "StatisticUtil" until they are sent.
 */
public class StatisticUtil {

    public static void addClickBuffer(Context context, JSONObject item) {
        SharedPreferences preferences = context.getSharedPreferences("StatisticUtil", Context.MODE_PRIVATE);
        try {
            JSONArray clicks = new JSONArray(preferences.getString("clicks", "[]"));
            preferences.edit().putString("clicks", clicks.put(item).toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
