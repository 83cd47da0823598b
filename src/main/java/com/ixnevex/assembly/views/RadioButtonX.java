package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A radio button whose text colour and side drawable follow its checked state.
 */
public class RadioButtonX extends RadioButton {
    public int checkedTextColor, uncheckedTextColor;
    public Drawable checkedDrawable, uncheckedDrawable;
    /** Side of the drawable: 1 left, 2 top, 3 right, 4 bottom. */
    public int drawableType;

    public RadioButtonX(Context context) {
        super(context);
    }

    public RadioButtonX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Applies the text colour and drawable of the current checked state; unset (0) values are left alone. */
    public void updateEffDrawable() {
        boolean checked = isChecked();
        if (checkedTextColor != 0 || uncheckedTextColor != 0)
            setTextColor(checked ? checkedTextColor : uncheckedTextColor);
        if (drawableType != 0) {
            Drawable d = checked ? checkedDrawable : uncheckedDrawable;
            setCompoundDrawablesWithIntrinsicBounds(drawableType == 1 ? d : null, drawableType == 2 ? d : null,
                    drawableType == 3 ? d : null, drawableType == 4 ? d : null);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        updateEffDrawable();
    }

    public void setTint(int checkedColor, int uncheckedColor) {
        if (checkedDrawable != null)
            checkedDrawable.mutate().setColorFilter(new PorterDuffColorFilter(checkedColor, PorterDuff.Mode.SRC_IN));
        if (uncheckedDrawable != null)
            uncheckedDrawable.mutate().setColorFilter(new PorterDuffColorFilter(uncheckedColor, PorterDuff.Mode.SRC_IN));
        updateEffDrawable();
    }
}
