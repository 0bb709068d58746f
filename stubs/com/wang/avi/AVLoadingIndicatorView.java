// Stand-in for the AVLoadingIndicatorView library (stubs/): a plain spinning ProgressBar; i() shows it, f() hides it.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** show */
    public void i() {
        setVisibility(VISIBLE);
    }

    /** hide */
    public void f() {
        setVisibility(GONE);
    }
}
