/*
 * Carries one String value, first_zong, which is stored and returned unchanged with no parsing.
 */
package gugu.com.dingzengbao.ben;

/**
 * First-level commission total (faceid 047).
 */
public class FirstYongjinBen {

    private String first_zong;

    public String getFirst_zong() {
        return first_zong;
    }

    public void setFirst_zong(String first_zong) {
        this.first_zong = first_zong;
    }
}
