/*
 * Loads the URL from the "link" extra in a JavaScript-enabled WebView inside the base toolbar
 * layout. Back steps through the WebView's page history before it leaves the screen.
 */
package com.torvato.tv.screens;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvato.tv.R;
import com.torvato.tv.base.TvPrgramBaseActivty;

/**
 * Opens the "link" extra (charity and comity links, news, about us) inside a WebView.
 */
public class CharityWebViewActivty extends TvPrgramBaseActivty {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and then added to frameLayout, so the findViewById below finds
        // the WebView in the activity's tree.
        View chidView = getLayoutInflater().inflate(R.layout.activity_charity_web_view, null);
        frameLayout.addView(chidView);
        webView = (WebView) findViewById(R.id.charity_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links followed on the page stay in this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("link"));
    }

    @Override
    public void onBackPressed() {
        // Overrides the base back button too, since that button calls onBackPressed.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
