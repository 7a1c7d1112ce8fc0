/*
 * Holds one value, the second-level commission total, kept as text and null until set.
 */
package gugu.com.dingzengbao.ben;

/**
 * Second-level commission total (faceid 049).
 */
public class SecondYongjinBen {

    private String second_zong;

    public String getSecond_zong() {
        return second_zong;
    }

    public void setSecond_zong(String second_zong) {
        this.second_zong = second_zong;
    }
}
