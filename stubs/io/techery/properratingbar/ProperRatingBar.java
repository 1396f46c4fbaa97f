// Stand-in for ProperRatingBar: shows the rating as a row of star glyphs, filled up to the
// rating and hollow after it, out of five.
package io.techery.properratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class ProperRatingBar extends TextView {
    /**
     * Always five in this stub; the library takes the tick count from a layout attribute.
     */
    private static final int TOTAL_TICKS = 5;
    private int rating;

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.rgb(255, 193, 7));
        setRating(0);
    }

    public void setRating(int rating) {
        this.rating = rating;
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < TOTAL_TICKS; i++) {
            stars.append(i < rating ? '\u2605' : '\u2606');
        }
        setText(stars);
    }

    public int getRating() {
        return rating;
    }
}
