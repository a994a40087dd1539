package com.jalvivo.mastertocaboca.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvivo.mastertocaboca.R;

/**
 * Shows the web page whose URL comes in the "EXTRA" extra, e.g. the terms or the privacy policy.
 * Back closes it and returns to the screen that opened it.
 */
public class ActivityWebView extends ActivityParent {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = findViewById(R.id.webView);
        // Links inside the page open here rather than in a browser.
        webView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra("EXTRA");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
