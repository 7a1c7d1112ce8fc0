package gugu.com.dingzengbao.ben;

/**
 * Login answer (faceid 011). code 1 means success and user_id identifies the user from then on.
 */
public class EnterBen {

    private int code;
    private String msg;
    private String user_id;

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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
