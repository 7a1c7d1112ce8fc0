/*
 * Holds one int sales total, which reads as 0 until set.
 */
package gugu.com.dingzengbao.ben;

/**
 * Sales total (faceid 043).
 */
public class XiaoShouBen {

    private int zong;

    public int getZong() {
        return zong;
    }

    public void setZong(int zong) {
        this.zong = zong;
    }
}
