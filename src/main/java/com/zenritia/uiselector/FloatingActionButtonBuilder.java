/*
 * Builder that sets a FloatingActionButton's colour, icon, gravity and margins in dp. show() then
 * creates the button and adds it to the activity's content view. The constructor creates the
 * layout params once, at 72dp square, and every button that show() adds reuses that same object.
 */
package com.zenritia.uiselector;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatingActionButtonBuilder {
    private final Activity activity;
    int color = Color.WHITE;
    int gravity = Gravity.BOTTOM | Gravity.RIGHT;
    Drawable iconDrawable;
    int size = 0;
    float density = 0;
    private FrameLayout.LayoutParams layoutParams;

    public FloatingActionButtonBuilder(Activity activity) {
    	density = activity.getResources().getDisplayMetrics().density;
    	// At density 3.0, 72dp becomes (int)(216 + 0.5) = 216px.
    	size = dpToPx(72, density);
    	layoutParams = new FrameLayout.LayoutParams(size, size);
    	layoutParams.gravity = gravity;
    	this.activity = activity;
    }

    private int dpToPx(int dp, float density) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; 15dp at
        // density 1.5 gives (int)(22.5 + 0.5) = 23.
        return (int) (dp * density + 0.5f);
    }

    public FloatingActionButton show() {
        final FloatingActionButton floatingActionButton = new FloatingActionButton(activity);
        floatingActionButton.setFloatingActionButtonColor(color);
        floatingActionButton.setFloatingActionButtonDrawable(iconDrawable);
        // Gravity is copied here, so a setGravity call made after construction still takes effect.
        layoutParams.gravity = gravity;

        // android.R.id.content is the container of the activity's layout, so the button is added
        // on top of that layout.
        final ViewGroup decor = (ViewGroup) activity.findViewById(android.R.id.content);
        decor.addView(floatingActionButton, layoutParams);
        return floatingActionButton;
    }

    public FloatingActionButtonBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public FloatingActionButtonBuilder setMargins(int left, int top, int right, int bottom) {
        // Margins are converted from dp at once, using the density read in the constructor.
        layoutParams.setMargins(dpToPx(left, density), dpToPx(top, density), dpToPx(right, density), dpToPx(bottom, density));
        return this;
    }

    public FloatingActionButtonBuilder setIcon(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
        return this;
    }

    public FloatingActionButtonBuilder setColor(int color) {
        this.color = color;
        return this;
    }

}
