/*
 * Adds no behaviour to AppCompatTextView. Its three constructors pass their arguments through
 * unchanged, so the view can be created in code or inflated from XML with or without a default
 * style attribute.
 */
package com.torvato.tv.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The text view of the toolbar heading (head_txt).
 */
public class ShapTextView extends AppCompatTextView {

    public ShapTextView(Context context) {
        super(context);
    }

    public ShapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
