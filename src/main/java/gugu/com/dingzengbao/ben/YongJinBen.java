/*
 * Holds one commission sales total as a string, null until set.
 */
package gugu.com.dingzengbao.ben;

/**
 * Commission sales total (faceid 053).
 */
public class YongJinBen {

    private String zong;

    public String getZong() {
        return zong;
    }

    public void setZong(String zong) {
        this.zong = zong;
    }
}
