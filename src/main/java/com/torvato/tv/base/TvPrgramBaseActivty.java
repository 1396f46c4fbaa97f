/*
 * Gives inner screens a shared toolbar layout and back handling. Subclasses call super.onCreate
 * first, then add their own view to frameLayout and set toolbar_title.
 */
package com.torvato.tv.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvato.tv.R;

/**
 * Base of the inner screens: a toolbar with a back button and a title, above frameLayout, into
 * which each screen inflates its own layout after super.onCreate.
 */
public class TvPrgramBaseActivty extends AddMobActivty implements View.OnClickListener {
    protected FrameLayout frameLayout;
    protected TextView toolbar_title;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which search this layout.
        setContentView(R.layout.activity_tv_program_base);
        mContext = this;
        frameLayout = (FrameLayout) findViewById(R.id.program_base_frame);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        // Screens that override onClick still get the back button through this listener.
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles only iv_back; clicks on other ids do nothing here.
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }
}
