/*
 * Loads the "url" extra in a WebView with JavaScript enabled and keeps every followed link in the
 * same view. The back image closes the screen.
 */
package com.jalmetor.usabuy.activity.website;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.BaseActivity;

/** Shows the page of the "url" extra (a shop's VPN page, a carrier's tracking page); links stay inside. */
public class Web_viewtwo extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_viewtwo);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
        // The back image finishes the activity outright; it does not step back through the
        // WebView's history.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
