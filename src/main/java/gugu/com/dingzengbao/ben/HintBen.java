package gugu.com.dingzengbao.ben;

/**
 * Answer to a subscription request (faceid 114): code 1 success, 0 failure with msg telling why.
 */
public class HintBen {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
