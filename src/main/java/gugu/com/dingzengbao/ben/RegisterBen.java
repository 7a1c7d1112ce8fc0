package gugu.com.dingzengbao.ben;

/**
 * Register answer (faceid 010): code 1 success; msg is always shown.
 */
public class RegisterBen {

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
