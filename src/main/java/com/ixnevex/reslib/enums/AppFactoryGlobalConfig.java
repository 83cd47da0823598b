/*
 * Keeps the server's app config as one JSON string under "config" in private preferences, and
 * reads it back wrapped in ServerAppInfo. saveAppServerConfigInfo replaces the whole stored
 * object. getAppServerConfigInfo parses the string again on each call, so each ServerAppInfo holds
 * its own parsed copy. The getters read single keys with the opt methods, so a missing key gives
 * an empty string or 0 rather than an error.
 */
package com.ixnevex.reslib.enums;

import android.content.Context;
import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's server config, fetched at the start and stored in the preferences
 * "AppFactoryGlobalConfig".
 */
public class AppFactoryGlobalConfig {

    public static void saveAppServerConfigInfo(Context context, JSONObject config) {
        context.getSharedPreferences("AppFactoryGlobalConfig", Context.MODE_PRIVATE).edit()
                .putString("config", config.toString()).apply();
    }

    public static ServerAppInfo getAppServerConfigInfo(Context context) {
        // With nothing stored, the default "{}" gives an empty config. A stored string that does
        // not parse is rethrown as IllegalStateException.
        String config = context.getSharedPreferences("AppFactoryGlobalConfig", Context.MODE_PRIVATE).getString("config", "{}");
        try {
            return new ServerAppInfo(new JSONObject(config));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class ServerAppInfo {
        private final JSONObject config;

        ServerAppInfo(JSONObject config) {
            this.config = config;
        }

        public String getFrame() {
            return config.optString("frame");
        }

        public String getColor() {
            return config.optString("color");
        }

        /** The main colour: color as an int. */
        public int getMainColor() {
            // An empty or unparsable color makes Color.parseColor throw IllegalArgumentException.
            return Color.parseColor(getColor());
        }

        public String getTop_color() {
            return config.optString("top_color");
        }

        public String getHeader() {
            return config.optString("header");
        }

        public int getIs_member() {
            return config.optInt("is_member");
        }

        public int getNavigate_show_color() {
            return config.optInt("navigate_show_color");
        }

        public int getNavigate_show_underline() {
            return config.optInt("navigate_show_underline");
        }

        public int getNavigate_show_size() {
            return config.optInt("navigate_show_size");
        }

        public String getArticle_summary() {
            return config.optString("article_summary");
        }
    }
}
