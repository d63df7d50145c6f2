/*
 * Shows a full-screen WebView and loads the address passed as the starting intent's "rawUrl"
 * string extra; the activity keeps no other state.
 */
package com.norsatec.mm.ui.tools;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewUI extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("rawUrl"));
    }
}
