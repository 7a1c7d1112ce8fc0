package gugu.com.dingzengbao.activity;

import android.os.Bundle;

/**
 * A system message's page (我的消息, tab 系统消息): loads the "url" extra in a WebView.
 */
public class NewsWebActivity extends ProjectWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeTitleText("消息详情");
    }
}
