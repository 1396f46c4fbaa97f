/*
 * Helpers for converting between pixels and dp, hiding the keyboard and loading images.
 */
package com.torvato.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.torvato.tv.R;

public class Utility {

    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The scale is densityDpi over 160: on a 320 dpi screen 10 dp gives 20 px. It uses the
        // density bucket, not the exact pixel density.
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static float convertPixelsToDp(float px, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The inverse of convertDpToPixel: 20 px at 320 dpi gives 10 dp.
        return px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static void hideSoftKeyboard(Activity activity) {
        // The keyboard is closed through the focused view's window token; when nothing has focus,
        // nothing happens.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Loads the image at url into the view, with the place holder while loading and on error.
     */
    public static void setImage(String url, ImageView imageView, Context context) {
        // Picasso downloads off the main thread, and a new request for the same view replaces the
        // earlier one.
        Picasso.with(context).load(url).placeholder(R.drawable.ic_place_holder)
                .error(R.drawable.ic_place_holder).into(imageView);
    }
}
