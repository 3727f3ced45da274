/*
 * A View that adds nothing beyond the constructor that layout inflation calls.
 */
package com.valsavo.firealarmsystem.utils.custom.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SegmentedButton extends View {

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
