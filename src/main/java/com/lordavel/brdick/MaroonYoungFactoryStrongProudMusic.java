/*
 * Shows one of two policy pages in a WebView, with a matching title. The page is chosen by the
 * INTENT_KEY_TERMS_AND_PRIVACY extra, which the launch screen sets to 1 or 2, and tapping the back
 * view finishes the activity.
 */
package com.lordavel.brdick;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lordavel.brdick.fine.booster.R;
import com.lordavel.brdick.base.BaseActivity;

public class MaroonYoungFactoryStrongProudMusic extends BaseActivity implements View.OnClickListener {

    private View backImg;
    private WebView webView;
    private TextView textRight;

    @Override
    protected int getLayoutId() {
        return R.layout.aj;
    }

    @Override
    protected void initView() {
        backImg = findViewById(R.id.c2);
        textRight = findViewById(R.id.c3);
        webView = findViewById(R.id.os);
        loadTermsPage();
        backImg.setOnClickListener(this);
    }

    private void loadTermsPage() {
        // With the default 0 or any other value, neither a page nor a title is set and the WebView
        // stays empty.
        int webValue = getIntent().getIntExtra("INTENT_KEY_TERMS_AND_PRIVACY", 0);
        if (webValue == 1) {
            textRight.setText(getResources().getString(R.string.gs));
            webView.loadUrl("https://policies.example/terms");
        } else if (webValue == 2) {
            textRight.setText(getResources().getString(R.string.g9));
            webView.loadUrl("https://policies.example/privacy");
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //设置支持js
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links inside the page load in this same WebView; returning true tells WebView
                // that the load was handled here.
                view.loadUrl(url);
                return true;
            }
        });
    }


    @Override
    public void onClick(View view) {
        finish();
    }
}
