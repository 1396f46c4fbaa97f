/*
 * Provides the side-index behaviour: the subclass fills the fields, then calls
 * getDisplayListOnChange after the index has been laid out, because its height is read there. The
 * index's touch listener records where a touch goes down and feeds every event to the gesture
 * detector. It returns false, so a click listener on the index such as onClicked still gets the
 * tap and jumps through displayListItem.
 */
package com.torvato.tv.listindex;

import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvato.tv.R;
import com.torvato.tv.base.TvPrgramBaseActivty;
import com.torvato.tv.model.Movie;

import java.util.ArrayList;

/**
 * Base of a list (R.id.booksLV) with an A-Z side index (R.id.sideIndex). The subclass sets the
 * letters (userVectorIndex), the rows (userVector), the row each letter jumps to (dealList), the
 * index height and the gesture detector; touching or dragging along the index selects the row of
 * the letter under the finger and shows that letter in selectedIndex.
 */
public class CustomListIndex extends TvPrgramBaseActivty {
    protected TextView selectedIndex;
    protected ArrayList<String> userVectorIndex;
    protected ArrayList<Movie> userVector;
    protected ArrayList<Integer> dealList;
    protected int totalListSize;
    protected int sideIndexHeight;
    protected float sideIndexX;
    protected float sideIndexY;
    protected GestureDetector mGestureDetector;

    /**
     * A tap on the index jumps to the letter where the touch went down.
     */
    protected View.OnClickListener onClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            displayListItem();
        }
    };

    /**
     * Draws one letter of userVectorIndex per equal share of the index height, and keeps the touch
     * position for onClicked and the gesture detector, whose drags move it on.
     */
    public void getDisplayListOnChange() {
        LinearLayout sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
        // getHeight is 0 before layout; then pixelPerIndexItem is 0 and a touch below the top edge
        // maps to Integer.MAX_VALUE, which the bounds check ignores.
        sideIndexHeight = sideIndex.getHeight();
        // Cleared first so that repeated calls don't stack letters.
        sideIndex.removeAllViews();
        for (int i = 0; i < userVectorIndex.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(userVectorIndex.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(12);
            // A height of 0 with weight 1 gives each letter an equal share of the index height.
            sideIndex.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        sideIndex.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    sideIndexX = event.getX();
                    sideIndexY = event.getY();
                }
                // The detector exists once the list has arrived.
                if (mGestureDetector != null) {
                    mGestureDetector.onTouchEvent(event);
                }
                // false lets the index's click listener see the tap too.
                return false;
            }
        });
    }

    /**
     * Maps sideIndexY to a letter, e.g. y 100 on a 520 px index of 26 letters is letter 5 ("F"),
     * and selects the row dealList gives for it.
     */
    public void displayListItem() {
        double pixelPerIndexItem = (double) sideIndexHeight / userVectorIndex.size();
        int itemPosition = (int) (sideIndexY / pixelPerIndexItem);
        // Truncating y divided by the band height picks the band that holds y; a y at or past the
        // bottom edge gives a position at or beyond dealList's size, and nothing happens.
        if (itemPosition < dealList.size()) {
            int listLocation = dealList.get(itemPosition);
            // Skips a dealList entry beyond the row count, but the letter is still shown.
            if (listLocation < totalListSize) {
                ListView listView = (ListView) findViewById(R.id.booksLV);
                listView.setSelection(listLocation);
            }
            selectedIndex.setText(userVectorIndex.get(itemPosition));
        }
    }
}
