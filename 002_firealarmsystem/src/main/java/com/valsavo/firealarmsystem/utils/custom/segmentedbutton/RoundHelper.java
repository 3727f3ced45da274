/*
 * Makes solid-color rounded-rectangle drawables and applies them either as a view's background or
 * as a LinearLayout's divider. Both public methods build their shape through the private factory,
 * except when a divider drawable is supplied.
 */
package com.valsavo.firealarmsystem.utils.custom.segmentedbutton;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

class RoundHelper {

    //Set the div background programmatically
    static void makeRound(View view, int color, int rectRadius, int size) {
        Drawable shape = getGradientDrawable(color, rectRadius, size);
        BackgroundHelper.setBackground(view, shape);
    }

    static void makeDividerRound(LinearLayout linearLayout, int color, int rectRadius, int size, Drawable drawable) {
        Drawable shape = null;
        if (drawable != null) {
            // A supplied GradientDrawable is changed in place, so the caller's own instance takes
            // the new size and corner radius.
            if (drawable instanceof GradientDrawable) {
                shape = (GradientDrawable) drawable;
                ((GradientDrawable) shape).setSize(size, 0);
                ((GradientDrawable) shape).setCornerRadius(rectRadius);
            } else {
                shape = drawable;
                linearLayout.setDividerDrawable(drawable);
            }
        } else {
            shape = getGradientDrawable(color, rectRadius, size);
        }
        linearLayout.setDividerDrawable(shape);
    }

    private static GradientDrawable getGradientDrawable(int color, int rectRadius, int size) {
        // Both gradient stops use the same color, so the fill is solid.
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                color, color});
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(rectRadius);
        // The size becomes the drawable's intrinsic width; the intrinsic height is 0.
        shape.setSize(size, 0);
        return shape;
    }
}
