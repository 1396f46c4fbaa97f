/*
 * A borderless dialog with a transparent background, an indeterminate spinner and an optional
 * message line. The message comes from a string resource or from a String.
 */
package com.torvato.tv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvato.tv.R;

public class WhiteProgressDialog extends Dialog {

	private TextView messageTv;

	public WhiteProgressDialog(Context context, int res) {
		super(context);

		// remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// make background transparent
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Content is set only after the window feature request, because Android requires that
		// request to come first.
		setContentView(R.layout.white_progress_dialog);

		ProgressBar progress = (ProgressBar) findViewById(R.id.progress);

		progress.setIndeterminate(true);
		messageTv = (TextView) findViewById(R.id.message_tv);

		// A resource id of 0 or less hides the message. Example: res 0 gives GONE, with app_name
		// as the text of the hidden view.
		messageTv.setVisibility(res <= 0 ? View.GONE : View.VISIBLE);
		messageTv.setText(res <= 0 ? R.string.app_name : res);
	}
	/**
	 * An empty string hides the message. message must be non-null.
	 */
	public WhiteProgressDialog(Context context,String message) {
		super(context);

		// remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// make background transparent
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(R.layout.white_progress_dialog);

		ProgressBar progress = (ProgressBar) findViewById(R.id.progress);

		// Unlike the resource constructor, this one leaves the ProgressBar as the layout defines
		// it.
		messageTv = (TextView) findViewById(R.id.message_tv);

		messageTv.setVisibility(message.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
		messageTv.setText(message);
	}

	/**
	 * Can be called while the dialog is showing; an empty message hides the line and a null
	 * message throws.
	 */
	public void setMessage(String message) {
		messageTv = (TextView) findViewById(R.id.message_tv);
		messageTv.setVisibility(message.equalsIgnoreCase("") ? View.GONE :View.VISIBLE);
		messageTv.setText(message);
	}
 
}
