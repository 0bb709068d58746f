package com.Mobile.Caller.Number.Locator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The container of the search screen (sliding_layout): the search form on top and the result
 * panel under it. The screen only needs it to hold both; nothing drags the panel.
 */
public class SlidingUpPanelLayout extends LinearLayout {

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
