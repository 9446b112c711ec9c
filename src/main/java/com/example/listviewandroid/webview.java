package com.example.listviewandroid;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by achat_forfait when Wi-Fi or mobile data is connected: shows the operator's web page
 * and keeps the links it follows inside it.
 */
public class webview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        WebView page = findViewById(R.id.webview);
        page.setWebViewClient(new WebViewClient());
        page.loadUrl(getString(R.string.url_airtel));
    }
}
