/*
 * Holds the user's connections header: a total count as text plus a list of detail rows, each an
 * avatar image and a nick.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * The user's own connections header (faceid 038); only detail[0] is read.
 */
public class ConnectionBen {

    /**
     * Sits beside the detail list rather than inside a row, so it can be read even when detail is
     * null or empty.
     */
    private String total;
    private List<DetailBean> detail;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public static class DetailBean {

        private String img;
        private String nick;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }
    }
}
