package com.ixnevex.newsmodule;

import android.app.Application;
import android.content.Context;

/**
 * The module's application: keeps the application context for the server invokers, which are
 * created without one.
 */
public class NewsApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
