/*
 * Shows a web page in a WebView and offers a share dialog for it. The page address comes from the
 * "url" intent extra, and the stored "fenxiang" and "fenxiang2" strings supply the shared image
 * url and text. One listener class handles both the toolbar share icon and the six dialog entries.
 * The share icon builds and shows the dialog. Each platform entry fills the shared OnekeyShare for
 * one platform, shows it and dismisses the dialog. The dialog field is assigned only in the
 * share-icon branch, so the entries depend on that branch having run first.
 */
package gugu.com.dingzengbao.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.utlis.DensityUtil;
import gugu.com.dingzengbao.utlis.Utils;

public class MessageDetailsActivity extends BaseActivity {
    private String TAG = "MessageDetailsActivity";
    private String url;
    private String fenxiang;
    private String fenxiang2;
    /**
     * One OnekeyShare instance serves every share. Each branch sets its fields on top of whatever
     * an earlier share left.
     */
    private OnekeyShare oks;
    /**
     * A new dialog is created on each share-icon click. The entry branches dismiss whichever
     * dialog was assigned last.
     */
    private Dialog dialog;
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_message_details);
        changeTitleText("新闻");
        initviews();
        initData();
    }

    private void initviews() {
        url = getIntent().getStringExtra("url");
        fenxiang = Utils.getString(this,"fenxiang");
        fenxiang2 = Utils.getString(this,"fenxiang2");
        // iv_share is inherited from BaseActivity. It is made visible here and wired to the same
        // listener class the dialog entries use.
        iv_share.setVisibility(View.VISIBLE);
        oks =new OnekeyShare();
        webView = (WebView) findViewById(R.id.webView);
        iv_share.setOnClickListener(new MyOnClisckLinstener());
    }

    private void initData() {
     WebSettings webSettings = webView.getSettings();
        // A wide viewport combined with overview mode lays the page out at its full width and
        // scales it to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕大小
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setJavaScriptEnabled(true);// 设置WebView是否使用JavaScript脚本
        // Loading the clicked url into the same view and returning true keeps link navigation
        // inside this WebView instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    private class MyOnClisckLinstener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.share_weixin:
                    // In every platform branch, setPlatform picks one target before show, so the
                    // share goes straight to that platform rather than to a chooser.
                    oks.disableSSOWhenAuthorize();
                    oks.setText(fenxiang2);
                    oks.setImageUrl(fenxiang);
                    oks.setUrl(url);
                    oks.setPlatform(Wechat.NAME);// 指定分享平台
                    oks.show(MessageDetailsActivity.this);
                    dialog.dismiss();
                    break;
                // QZone additionally takes a title url, a site name (the app_name string) and a
                // site url. All of these point at the page url.
                case R.id.share_zong:
                    oks.disableSSOWhenAuthorize();
                    oks.setTitleUrl(url);
                    oks.setText(fenxiang2);
                    oks.setSite(getString(R.string.app_name));
                    oks.setSiteUrl(url);
                    oks.setImageUrl(fenxiang);
                    oks.setPlatform(QZone.NAME);// 指定分享平台
                    oks.show(MessageDetailsActivity.this);
                    dialog.dismiss();
                    break;
                case R.id.share_pengyouquan:
                    oks.disableSSOWhenAuthorize();
                    oks.setTitle(fenxiang2);
                    oks.setText(fenxiang2);
                    oks.setImageUrl(fenxiang);
                    oks.setUrl(url);
                    oks.setPlatform(WechatMoments.NAME);// 指定分享平台
                    oks.show(MessageDetailsActivity.this);
                    dialog.dismiss();
                    break;
                case R.id.share_qq:
                    oks.disableSSOWhenAuthorize();
                    oks.setTitleUrl(url);
                    oks.setTitle(fenxiang2);
                    oks.setText(fenxiang2);
                    oks.setImageUrl(fenxiang);
                    oks.setPlatform(QQ.NAME);// 指定分享平台
                    oks.show(MessageDetailsActivity.this);
                    dialog.dismiss();
                    break;
                // This entry and the copy entry only show a toast and dismiss the dialog. Neither
                // one touches OnekeyShare.
                case R.id.share_xinlang:
                    Toast.makeText(MessageDetailsActivity.this,"暂未开放",Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case R.id.share_fuzhi:
                    // The toast is shown before the copy runs.
                    Toast.makeText(MessageDetailsActivity.this,"已经复制到剪贴板",Toast.LENGTH_SHORT).show();
                    copy(url,MessageDetailsActivity.this);
                    dialog.dismiss();
                    break;
                case R.id.iv_share:
                    //获取当前布局的view
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.share_style, null);
                    //创建dialog对话框并拿到对话框样式
                    dialog = new Dialog(mActivity, R.style.mydialogstyle);
                    //设置对话框样式
                    dialog.setContentView(view);
                    //设置对话框设置点击外部区域，对话框消失
                    dialog.setCanceledOnTouchOutside(true);
                    //拿到布局中的指定控件的布局参数属性，起到设置宽高的作用
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    //指定宽度为250dp
                    params.width = DensityUtil.dip2px(MessageDetailsActivity.this, 250);
                    //将dialog显示出来
                    dialog.show();
                    // The entries are looked up on the inflated view that the dialog displays, so
                    // the lookup works even though it runs after show.
                    LinearLayout share_weixin = (LinearLayout) view.findViewById(R.id.share_weixin);
                    LinearLayout share_pengyouquan = (LinearLayout) view.findViewById(R.id.share_pengyouquan);
                    LinearLayout share_qq = (LinearLayout) view.findViewById(R.id.share_qq);
                    LinearLayout share_zong = (LinearLayout) view.findViewById(R.id.share_zong);
                    LinearLayout share_xinlang = (LinearLayout) view.findViewById(R.id.share_xinlang);
                    LinearLayout share_fuzhi = (LinearLayout) view.findViewById(R.id.share_fuzhi);

                    // Each entry gets its own listener instance. The listener holds no state and
                    // reads only the activity's fields, so all instances behave the same.
                    share_weixin.setOnClickListener(new MyOnClisckLinstener());
                    share_pengyouquan.setOnClickListener(new MyOnClisckLinstener());
                    share_qq.setOnClickListener(new MyOnClisckLinstener());
                    share_zong.setOnClickListener(new MyOnClisckLinstener());
                    share_xinlang.setOnClickListener(new MyOnClisckLinstener());
                    share_fuzhi.setOnClickListener(new MyOnClisckLinstener());
                    break;
            }
        }
    }
    /**
     * Puts the text on the clipboard after trimming leading and trailing whitespace, using the
     * text-only ClipboardManager.setText. A null content throws NullPointerException at trim.
     */
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }
}
