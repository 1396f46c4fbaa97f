/*
 * A text view that switches between three ellipsized lines and unlimited lines on each tap. In a
 * list, the three-argument setText restores a recycled view to the saved state of its position,
 * and onClick writes each new state back into the same SparseBooleanArray, so the state survives
 * scrolling.
 */
package com.torvato.tv.expandtext;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;

/**
 * A description that shows its first lines until tapped, then all of it; a tap collapses it again.
 * In a list the collapsed state of each position is kept in the adapter's SparseBooleanArray.
 */
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;
    private boolean mCollapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(this);
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // A position that was never tapped defaults to collapsed.
        mCollapsed = collapsedStatus.get(position, true);
        // Set before the text so the text lays out at the right height at once.
        setMaxLines(mCollapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        setText(text);
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        // Null when only the plain setText was used, in which case the toggle is not remembered.
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        setMaxLines(mCollapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}
