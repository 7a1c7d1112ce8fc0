/*
 * Shows a sharing screen where tapping a text view opens a ShareSDK one-key share for one fixed
 * platform. onCreate sets the layout through the base class, then initView creates a single
 * OnekeyShare and gives each platform view its own listener. On a click, the listener fills that
 * shared OnekeyShare with the title, text, image and link from the string fields, picks the
 * platform by the view's id and calls show. The same OnekeyShare is reused for every click and
 * nothing is cleared between clicks, so a field set by one case is still set when a later case
 * does not overwrite it.
 */
package gugu.com.dingzengbao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;

public class FenxiangActivity extends BaseActivity {
    /*   分享  */
    private String title = "定增宝-你的财富,由你掌握";
    private String content = "安全、透明、全面的LP投后管理综合服务，随时随地关注项目动态";
    private String url = "http://www.app.example/DZB/share/dzb-share.html";
    private String ImgUrl = "http://203.0.113.10/DZB/images/common/ceshi.png";
    private TextView tv_qq;
    private TextView tv_wx;
    private TextView tv_wxpyq;
    private TextView tv_qzone;
    private TextView tv_xlwb;
    /**
     * Created once in initView and reused by every click. Each case only overwrites the fields it
     * sets.
     */
    private OnekeyShare oks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_fenxiangdzb);
        initView();

    }

    private void initView() {
        changeTitleText("我的分享");
        oks = new OnekeyShare();
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        tv_wx = (TextView) findViewById(R.id.tv_wx);
        tv_wxpyq = (TextView) findViewById(R.id.tv_wxpyq);
        tv_qzone = (TextView) findViewById(R.id.tv_qzone);
        tv_xlwb = (TextView) findViewById(R.id.tv_xlwb);

        tv_qq.setOnClickListener(new MyClickListener());
        tv_wx.setOnClickListener(new MyClickListener());
        tv_wxpyq.setOnClickListener(new MyClickListener());
        tv_qzone.setOnClickListener(new MyClickListener());
        tv_xlwb.setOnClickListener(new MyClickListener());
    }

    /**
     * Switches on the clicked view's id. Each case sets up the shared builder and then calls show
     * with this activity as the context.
     */
    private class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // QQ takes the link through setTitleUrl rather than setUrl.
                case R.id.tv_qq:
                    // 关闭sso授权
                    oks.disableSSOWhenAuthorize();
                    // title标题
                    oks.setTitle(title);
                    // text是分享文本
                    oks.setText(content);
                    // imageUrl是图片的网络路径
                    oks.setImageUrl(ImgUrl);
                    // 标题的网络链接
                    oks.setTitleUrl(url);
                    //指定平台
                    oks.setPlatform(QQ.NAME);
                    // show comes last because it shares whatever fields and platform are set on
                    // the builder at that moment.
                    oks.show(FenxiangActivity.this);
                    break;
                // WeChat friends take the link through setUrl, which the library's own comment
                // names as the field WeChat uses.
                case R.id.tv_wx:
                    // 关闭sso授权
                    oks.disableSSOWhenAuthorize();
                    // title标题
                    oks.setTitle(title);
                    // text是分享文本
                    oks.setText(content);
                    // imageUrl是图片的网络路径
                    oks.setImageUrl(ImgUrl);
                    // url在微信、豆瓣、Linked-In中使用
                    oks.setUrl(url);
                    //指定平台
                    oks.setPlatform(Wechat.NAME);
                    oks.show(FenxiangActivity.this);
                    break;
                // Moments also sets a site name from the app_name string resource and a site url,
                // both pointing at the same link.
                case R.id.tv_wxpyq:
                    // 关闭sso授权
                    oks.disableSSOWhenAuthorize();
                    // title标题
                    oks.setTitle(title);
                    // text是分享文本
                    oks.setText(content);
                    // imageUrl是图片的网络路径
                    oks.setImageUrl(ImgUrl);
                    // url在微信、豆瓣、Linked-In中使用
                    oks.setUrl(url);
                    // 分享此内容的网站名称
                    oks.setSite(getString(R.string.app_name));
                    // 分享网页地址
                    oks.setSiteUrl(url);
                    //指定平台
                    oks.setPlatform(WechatMoments.NAME);
                    oks.show(FenxiangActivity.this);
                    break;
                // Qzone sends the link itself as the share text instead of content, and sets no
                // title in this case.
                case R.id.tv_qzone:
                    // 关闭sso授权
                    oks.disableSSOWhenAuthorize();
                    // 标题的网络链接
                    oks.setTitleUrl(url);
                    // text是分享文本
                    oks.setText(url);
                    // imageUrl是图片的网络路径
                    oks.setImageUrl(ImgUrl);
                    // 分享此内容的网站名称
                    oks.setSite(getString(R.string.app_name));
                    // 分享网页地址
                    oks.setSiteUrl(url);
                    //指定平台
                    oks.setPlatform(QZone.NAME);
                    oks.show(FenxiangActivity.this);
                    break;
            }
        }
    }
}
