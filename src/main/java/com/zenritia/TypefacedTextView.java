/*
 * At construction, sets the typeface to a font loaded from the app's assets, choosing bold or
 * medium by the style of the typeface already set from the XML attributes. No typeface at all
 * counts as not bold.
 */
package com.zenritia;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenritia.trial.R;

/**
 * TextView that uses Roboto Medium as font, or Roboto Bold for bold text
 */
public class TypefacedTextView extends TextView {

    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The asset fonts are not loaded while the view is shown in the layout editor.
        if (!isInEditMode()) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TypefacedTextView);
            attributes.recycle();
            // Only a style exactly equal to BOLD selects the bold font; BOLD_ITALIC does not match
            // and gets the medium font.
            if (getTypeface() != null && getTypeface().getStyle() == Typeface.BOLD) {
                Typeface bold = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
                setTypeface(bold);
            } else {
                Typeface medium = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
                setTypeface(medium);
            }
        }
    }
}
