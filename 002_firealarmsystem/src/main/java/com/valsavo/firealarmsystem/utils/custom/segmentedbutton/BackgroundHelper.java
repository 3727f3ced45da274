/*
 * A package-private helper that sets a view's background drawable in one static call.
 */
package com.valsavo.firealarmsystem.utils.custom.segmentedbutton;

import android.graphics.drawable.Drawable;
import android.view.View;

class BackgroundHelper {

    static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
