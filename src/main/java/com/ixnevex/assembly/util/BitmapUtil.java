/*
 * Scales a bitmap to the given width and height, with filtering turned on.
 */
package com.ixnevex.assembly.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {

    public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
