package com.obnefen.telenor.puremobile.contacts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that remembers where the last touch went down, so callers can tell
 * which part of its width was clicked.
 */
public class ClickAreaRelativeLayout extends RelativeLayout {

    private float lastX;

    public ClickAreaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ClickAreaRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Calculate the ratio of the width of this layout where the user clicked.
     * @return the x position of the last touch-down as a fraction of the width.
     */
    public float getClickPositionRatioX() {
        return lastX / getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
        }

        return super.onTouchEvent(ev);
    }
}
