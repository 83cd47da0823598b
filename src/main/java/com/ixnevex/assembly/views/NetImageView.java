/*
 * Downloads the bytes at a url on a new thread for each call, decodes them to a bitmap, shows it
 * on the main thread and then tells completeListener. An empty url, any exception or bytes that
 * don't decode all take the same failure path: showDefault, which a subclass can override,
 * followed by loadFailed.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An image view that loads its image from a url on a background thread.
 */
public class NetImageView extends ImageView {

    public interface ImgLoadingComplete {
        void onComplete();

        void loadFailed();
    }

    public ImgLoadingComplete completeListener;

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(final String url) {
        final Runnable failed = new Runnable() {
            @Override
            public void run() {
                showDefault();
                if (completeListener != null)
                    completeListener.loadFailed();
            }
        };
        // An empty or null url fails at once on the caller's thread, and no thread is started.
        if (TextUtils.isEmpty(url)) {
            failed.run();
            return;
        }
        // Bound to the main looper, so results reach the view on the UI thread even when load is
        // called from another thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Asks the server not to keep the connection open for reuse.
                    conn.setRequestProperty("Connection", "close");
                    try {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        int n;
                        // Reads 8 KB chunks into memory until the end of the stream, so the whole
                        // image is held before decoding.
                        while ((n = in.read(buf)) != -1)
                            out.write(buf, 0, n);
                        in.close();
                        byte[] data = out.toByteArray();
                        // decodeByteArray returns null for data it can't decode, which takes the
                        // failure path below.
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    } finally {
                        // Runs whether reading succeeded or threw, so the connection is always
                        // released.
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                // Each load runs on its own thread, so when loads overlap the one that finishes
                // last sets the image.
                handler.post(result == null ? failed : new Runnable() {
                    @Override
                    public void run() {
                        setImageBitmap(result);
                        if (completeListener != null)
                            completeListener.onComplete();
                    }
                });
            }
        }.start();
    }

    /** Shows the default look after a failed load; nothing here. */
    protected void showDefault() {
    }
}
