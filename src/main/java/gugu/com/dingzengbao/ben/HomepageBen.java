package gugu.com.dingzengbao.ben;

/**
 * May the user view a project after its deadline (faceid 124): flag "0" yes, "1" no. A String, unlike ShoppingBen.
 */
public class HomepageBen {

    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
