/*
 * Static helpers that each wrap one platform call: a view lookup, tinting a drawable, copying
 * plain text to the clipboard, and comparing the configured locale's language with a code.
 */
package com.ixnevex.assembly.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Small view, drawable, clipboard and locale helpers.
 */
public class Utility {

    public static View findViewById(View view, int id) {
        return view.findViewById(id);
    }

    public static Drawable tintDrawable(int color, Drawable drawable) {
        // mutate() gives the drawable its own state, so the colour filter does not reach other
        // drawables loaded from the same resource.
        Drawable d = drawable.mutate();
        d.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return d;
    }

    public static void copyText(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    @SuppressWarnings("deprecation")
    public static boolean checkLanguageCodeEquals(String code, Context context) {
        // The comparison ignores case, so "EN" matches a locale language of "en".
        return context.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(code);
    }
}
