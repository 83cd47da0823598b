/*
 * Builds a StateListDrawable from the public normalImg and pressImg, showing the pressed image
 * while the button is pressed and the normal image otherwise. Callers set the two images and then
 * call updateEffDrawable. Alternatively they call setTint, which stores the colours, marks the
 * button as tinted and rebuilds the drawable, so the filters are applied again on each later
 * rebuild.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button showing a normal and a pressed image, optionally tinted.
 */
public class ImageButtonX extends ImageButton {
    public Drawable normalImg, pressImg;
    private boolean tinted;
    private int normalColor, pressColor;

    public ImageButtonX(Context context) {
        super(context);
    }

    public ImageButtonX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateEffDrawable() {
        if (tinted) {
            if (normalImg != null)
                normalImg.mutate().setColorFilter(new PorterDuffColorFilter(normalColor, PorterDuff.Mode.SRC_IN));
            if (pressImg != null)
                pressImg.mutate().setColorFilter(new PorterDuffColorFilter(pressColor, PorterDuff.Mode.SRC_IN));
        }
        StateListDrawable states = new StateListDrawable();
        // The pressed entry is added first because StateListDrawable uses the first entry that
        // matches; the empty state set that follows matches any state.
        states.addState(new int[]{android.R.attr.state_pressed}, pressImg);
        states.addState(new int[0], normalImg);
        setImageDrawable(states);
    }

    public void setTint(int normalColor, int pressColor) {
        this.normalColor = normalColor;
        this.pressColor = pressColor;
        tinted = true;
        updateEffDrawable();
    }
}
