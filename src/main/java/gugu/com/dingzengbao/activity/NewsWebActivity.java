package gugu.com.dingzengbao.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;

/**
 * A system message's page (我的消息, tab 系统消息): loads the "url" extra in a WebView.
 */
public class NewsWebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_news_web);
        changeTitleText("消息详情");
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
