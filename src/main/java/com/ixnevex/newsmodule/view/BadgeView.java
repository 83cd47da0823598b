/*
 * Draws a small bold white count on a rounded coloured rectangle and pins it to the top end corner
 * of another view. The constructor sets the look and the FrameLayout params. setTargetView places
 * the badge in a FrameLayout over the target, and wraps the target in a new FrameLayout when its
 * parent is some other ViewGroup. setBadgeCount and the plain setText both reach the setText
 * override, which hides the badge when the text is null or exactly "0".
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge shown at the top end corner of a target view; hidden for "0".
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        // Padding is in dp. At density 2 this gives 10 px left and right and 2 px top and bottom,
        // and the int cast drops any fraction.
        setPadding((int) (5 * density), (int) (1 * density), (int) (5 * density), (int) (1 * density));
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // The radius goes through setBackground(float, int), so 9 dip becomes 9 * density px; at
        // density 3 that is 27 px.
        setBackground(9, Color.parseColor("#E53935"));
    }

    public void setTargetView(View target) {
        ViewParent parent = target.getParent();
        // A FrameLayout parent takes the badge directly, and the badge's own TOP | END params lay
        // it over the target.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // The wrapper takes the target's index and layout params, so the target keeps its
            // place in the parent. The target then fills the wrapper, and the badge is added last
            // so it draws on top.
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            group.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            group.addView(container, index, lp);
            container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Only the exact string "0" hides the badge; "00" or " 0" stays visible.
        setVisibility(text == null || "0".equals(text.toString()) ? GONE : VISIBLE);
    }

    /** Sets a rounded rect background; radius in dip. */
    public void setBackground(float radius, int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radius * getResources().getDisplayMetrics().density);
        bg.setColor(color);
        setBackground(bg);
    }
}
