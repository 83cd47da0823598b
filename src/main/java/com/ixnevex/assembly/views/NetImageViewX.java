/*
 * Limits NetImageView loads to urls ending in an image suffix while checkFilesuffix is set. On
 * failure it shows a default look: the background colour plus defaultDrawable, or defaultRes when
 * defaultDrawable is null.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * A {@link NetImageView} with a default look and an optional image file suffix check.
 */
public class NetImageViewX extends NetImageView {
    public boolean checkFilesuffix = true;
    public int defaultBackGroundColor;
    public int defaultRes = -1;
    public Drawable defaultDrawable;

    public NetImageViewX(Context context) {
        super(context);
    }

    public NetImageViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void load(String url) {
        // Any other url becomes empty, so super.load fails at once and shows the default. For
        // example, "a/b.PNG" passes but "a/b.png?x=1" does not, because matches must cover the
        // whole string.
        if (checkFilesuffix && (url == null || !url.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpg|jpeg|gif|webp)")))
            url = "";
        super.load(url);
    }

    public void setDefaultRes() {
        setBackgroundColor(defaultBackGroundColor);
        if (defaultDrawable != null)
            setImageDrawable(defaultDrawable);
        else if (defaultRes != -1)
            setImageResource(defaultRes);
    }

    @Override
    protected void showDefault() {
        setDefaultRes();
    }
}
