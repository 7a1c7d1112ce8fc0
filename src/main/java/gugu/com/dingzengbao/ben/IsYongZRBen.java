package gugu.com.dingzengbao.ben;

/**
 * Is this commission already being transferred (faceid 126): flag 0 no, anything else yes.
 */
public class IsYongZRBen {

    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
