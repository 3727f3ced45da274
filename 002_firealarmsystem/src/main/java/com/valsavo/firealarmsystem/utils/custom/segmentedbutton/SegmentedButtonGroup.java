/*
 * A row of children in which one position is selected. Clicking a child makes its index the
 * position and then tells the listener. Every change of position or color repaints the row:
 * RoundHelper draws the stored color on the selected child, and every other child's background is
 * cleared.
 */
package com.valsavo.firealarmsystem.utils.custom.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {

    public interface OnClickedButtonListener {
        void onClickedButton(int position);
    }

    private OnClickedButtonListener onClickedButtonListener;
    private int position = 0;
    private int selectorColor = 0;

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Each child gets width 0 and weight 1, keeping only the height it asked for, so the
        // children share the row equally. Children inflated from XML also pass through this
        // three-argument addView.
        super.addView(child, index, new LinearLayout.LayoutParams(0, params.height, 1f));
        child.setOnClickListener(v -> {
            setPosition(indexOfChild(v));
            if (onClickedButtonListener != null) onClickedButtonListener.onClickedButton(position);
        });
    }

    public void setOnClickedButtonListener(OnClickedButtonListener listener) {
        onClickedButtonListener = listener;
    }

    public int getPosition() {
        return position;
    }

    /**
     * There is no range check. A position with no child at that index leaves every child's
     * background cleared.
     */
    public void setPosition(int position) {
        this.position = position;
        setSelectorColor(selectorColor);
    }

    public void setSelectorColor(int color) {
        selectorColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            if (i == position) RoundHelper.makeRound(getChildAt(i), color, 0, 0);
            else getChildAt(i).setBackground(null);
        }
    }
}
