/*
 * Loads the page named by the url extra into a WebView under the shared title bar; subclasses
 * change only the title, after calling super.onCreate.
 */
package gugu.com.dingzengbao.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;

/**
 * 轮播图打开的网页 (the banner's url extra); SurveyActivity and NewsWebActivity show their pages the same way.
 */
public class ProjectWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_web);
        changeTitleText("详情");
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
