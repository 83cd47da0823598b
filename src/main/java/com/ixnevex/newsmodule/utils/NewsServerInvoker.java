/*
 * Base for the news server requests: a subclass supplies parse, and invoke runs post and parse on
 * a new thread for each call, then posts the result to a main-looper Handler. Every outcome, an
 * answer or any exception from network, HTTP or JSON, ends in one success or fault call, unless
 * the callback is null by then. Each request runs on its own thread, so answers to several invokes
 * can arrive in any order.
 */
package com.ixnevex.newsmodule.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.newsmodule.NewsApplication;
import com.ixnevex.newsmodule.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls the news server (its address is the string news_server) on a background thread; the
 * parsed answer, or the fault, reaches the callback on the main thread unless destory() came
 * first.
 */
public abstract class NewsServerInvoker<T> {
    protected DataInvokeCallBack<T> callBack;

    public NewsServerInvoker(DataInvokeCallBack<T> callBack) {
        this.callBack = callBack;
    }

    protected abstract T parse(JSONObject json) throws JSONException;

    /**
     * Posts the name/value pairs to the server's path.
     */
    public void invoke(final String path, final Object... params) {
        // Bound to the main looper, so delivery happens on the UI thread whichever thread called
        // invoke.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                boolean ok = false;
                try {
                    // Any exception from post or parse becomes the fault payload as the exception
                    // object itself.
                    result = parse(new JSONObject(post(path, params)));
                    ok = true;
                } catch (Exception e) {
                    result = e;
                }
                final Object answer = result;
                final boolean success = ok;
                handler.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        // Checked on the main thread at delivery time, so a destory() call made
                        // before then drops the answer even though the request finished.
                        if (callBack == null) {
                            return;
                        }
                        if (success) {
                            callBack.success((T) answer);
                        } else {
                            callBack.fault(answer);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Stops delivery: answers still on their way are dropped.
     */
    public void destory() {
        // The request's thread and connection still run to the end; only the delivery is skipped.
        callBack = null;
    }

    /**
     * Builds a form body from params read as name, value pairs. For example, ("id", 7, "userid",
     * null) gives "id=7&userid=". The i + 1 bound drops an odd trailing name.
     */
    static String post(String path, Object... params) throws Exception {
        Uri.Builder form = new Uri.Builder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.appendQueryParameter(String.valueOf(params[i]), params[i + 1] == null ? "" : String.valueOf(params[i + 1]));
        }
        // The path is appended directly to this string, so news_server must end with whatever
        // separator the paths need.
        String server = NewsApplication.context.getString(R.string.news_server);
        HttpURLConnection conn = (HttpURLConnection) new URL(server + path).openConnection();
        try {
            // 5 s to connect and 10 s per read; a timeout throws and becomes a fault.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            String query = form.build().getEncodedQuery();
            // With no pairs the encoded query is null, and the body is sent empty.
            if (query != null) {
                out.write(query.getBytes("UTF-8"));
            }
            out.close();
            // getInputStream throws for an HTTP error status, so such answers become faults too.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } finally {
            // Runs on both success and failure.
            conn.disconnect();
        }
    }
}
