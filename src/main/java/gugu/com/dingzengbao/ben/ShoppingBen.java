package gugu.com.dingzengbao.ben;

/**
 * Has the user already bought this project (faceid 117): flag 1 yes, 0 no.
 */
public class ShoppingBen {

    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
