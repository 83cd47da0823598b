/*
 * Builds an untitled dialog laid out in code: a horizontal row holding a spinner and a text view.
 * updateText sets that text from a string resource.
 */
package com.ixnevex.reslib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small untitled progress dialog: a spinner and a line of text.
 */
public class SimpleDialog extends Dialog {
    private TextView text;

    public SimpleDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int p = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(p, p, p, p);
        layout.addView(new ProgressBar(context));
        text = new TextView(context);
        text.setPadding(p, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }

    public void updateText(int resId) {
        text.setText(resId);
    }
}
