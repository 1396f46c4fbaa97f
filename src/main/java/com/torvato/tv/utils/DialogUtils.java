/*
 * Builds the app's untitled, transparent-backed dialogs from layouts, fills their text views and
 * wires their buttons. createDialog makes the window, and setButton attaches each listener along
 * with the dialog as the button's tag. That way one listener can serve several dialogs.
 */
package com.torvato.tv.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torvato.tv.R;
import com.torvato.tv.dialog.WhiteProgressDialog;

/**
 * The app's dialogs. Each button a caller listens to carries its dialog as its tag, so the
 * listener dismisses it with ((Dialog) v.getTag()).dismiss().
 */
public class DialogUtils {

    /**
     * The request spinner; a res of 0 shows no message.
     */
    public static Dialog createProgressDialog(Context context, int res) {
        return new WhiteProgressDialog(context, res);
    }

    /**
     * The dialog closes only if okListener dismisses it; with a null listener the button does
     * nothing.
     */
    public static void showOkDialog(Context context, String message, View.OnClickListener okListener) {
        Dialog dialog = createDialog(context, R.layout.dialog_ok);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        setButton(dialog, R.id.dialog_ok, okListener);
        dialog.show();
    }

    /**
     * Cancel only closes the dialog.
     */
    public static void showOkCancelDialog(Context context, String title, String message, String okText,
                                          String cancelText, View.OnClickListener okListener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_ok_cancel);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        setButton(dialog, R.id.dialog_ok, okListener).setText(okText);
        // This listener holds the dialog itself, so it needs no tag. okText and cancelText are set
        // through the buttons that setButton returns.
        setButton(dialog, R.id.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setText(cancelText);
        dialog.show();
    }

    /**
     * Asks the user to confirm the number before it is sent; Edit goes back to the form.
     */
    public static void verifyDialog(Context context, String number, View.OnClickListener okListener,
                                    View.OnClickListener editListener) {
        // Neither button closes the dialog by itself; each listener must dismiss it through the
        // tag.
        Dialog dialog = createDialog(context, R.layout.dialog_verify);
        ((TextView) dialog.findViewById(R.id.dialog_number)).setText(number);
        setButton(dialog, R.id.dialog_ok, okListener);
        setButton(dialog, R.id.dialog_edit, editListener);
        dialog.show();
    }

    private static Dialog createDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        // A window feature must be requested before setContentView, so this step comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets only the layout's own drawn shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(layout);
        return dialog;
    }

    private static Button setButton(Dialog dialog, int id, View.OnClickListener listener) {
        // The layout must contain a Button with this id for the cast and setTag to work.
        Button button = (Button) dialog.findViewById(id);
        button.setTag(dialog);
        button.setOnClickListener(listener);
        // Returned so callers can chain setText.
        return button;
    }
}
