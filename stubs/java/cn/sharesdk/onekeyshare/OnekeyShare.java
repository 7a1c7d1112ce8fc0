// Stand-in for ShareSDK's OnekeyShare: keeps what is set and, on show, writes the share to the log; nothing leaves the machine.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {
    private static String lastShown;
    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String site;
    private String siteUrl;

    /** No sign-in happens here, so there is nothing to disable. */
    public void disableSSOWhenAuthorize() {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void show(Context context) {
        lastShown = "platform=" + platform + " title=" + title + " text=" + text
                + " link=" + (url != null ? url : titleUrl) + " image=" + imageUrl
                + " site=" + site + " siteUrl=" + siteUrl;
        Log.i("OnekeyShare", lastShown);
    }

    /** The last share shown, as written to the log, for tests. */
    public static String getLastShown() {
        return lastShown;
    }
}
