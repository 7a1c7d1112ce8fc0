package gugu.com.dingzengbao.ben;

/**
 * Error payload of the SMS verification service: status 603 means a wrong code.
 */
public class ToatBen {

    private int status;
    private String detail;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
