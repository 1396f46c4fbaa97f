/*
 * A ListView that always shows the fast-scroll thumb, turned on in its only constructor, the one
 * used when inflating from XML.
 */
package com.torvato.tv.listsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView with the fast-scroll thumb on; with a SectionIndexer adapter the thumb shows the
 * section letter while dragging.
 */
public class FastSearchListView extends ListView {

    public FastSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFastScrollEnabled(true);
    }
}
