package gugu.com.dingzengbao.ben;

/**
 * Privacy switch read by faceid 039 and 041: flag 0 is on (checked), 1 is off.
 */
public class AccountSetBen {

    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
