/*
 * Opens YouTube's embed page for one video id in a WebView, in a full-screen activity that keeps
 * the screen on, and pauses the page along with the activity.
 */
package com.torvato.tv.youTube;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvato.tv.R;
import com.torvato.tv.base.AddMobActivty;

/**
 * Plays the YouTube video whose id comes as "videoValue", through YouTube's embed page in a
 * WebView.
 */
public class YouTubPlayerActivity extends AddMobActivty {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tub_player);
        // Hides the status bar; KEEP_SCREEN_ON on the next line stops the screen from dimming
        // during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        webView = (WebView) findViewById(R.id.youtube_webview);
        // The embed player needs JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, links the page follows open inside this WebView rather than in
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("videoValue"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding onPause and onResume makes the WebView pause and resume with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }
}
