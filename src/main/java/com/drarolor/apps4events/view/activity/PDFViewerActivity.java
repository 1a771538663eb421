/*
 * Shows a remote PDF, whose address and name come as intent extras, inside a WebView by loading an
 * online document viewer page rather than rendering the file locally. The name becomes the title,
 * each resume reports a screen view to the app's analytics tracker, and up closes the activity.
 */
package com.drarolor.apps4events.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class PDFViewerActivity extends CustomActivity {

    private WebView mPDFWebView;
    private String mRutaPDF;
    private String mNombreDOC;
    private static final String SCREEN_NAME = "pdfViewer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdfviewer);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarColor();

        Intent intent = getIntent();
        mRutaPDF = intent.getStringExtra("rutaPDF");
        mNombreDOC = intent.getStringExtra("nombreDOC");

        setTitle(mNombreDOC);

        mPDFWebView = (WebView) findViewById(R.id.pdf_webview);
        WebSettings webSettings = mPDFWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);

        // A plain WebViewClient keeps page navigation inside this WebView instead of handing it to
        // an external browser.
        mPDFWebView.setWebViewClient(new WebViewClient());

        if (!TextUtils.isEmpty(mRutaPDF)) {
            mPDFWebView.setVisibility(View.VISIBLE);
            // The path is URL-encoded so its own characters cannot break the viewer's query
            // string; for example a path ending in "a b&c.pdf" is sent as "a%20b%26c.pdf".
            mPDFWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(mRutaPDF));
        } else {
            // With no path nothing is loaded and the WebView is hidden, leaving only the toolbar.
            mPDFWebView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Tracker t = ((App) getApplication()).getTracker();
        t.setScreenName(SCREEN_NAME);
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
