/*
 * Holds a numeric status code beside a list of detail rows, each giving an image, a nickname and a
 * total in the zong field.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * The user's commission total for the ranking header (faceid 036); detail[0] is read whatever code is.
 */
public class RokerageBen {

    /**
     * Defaults to 0 when never set.
     */
    private int code;
    /**
     * Can be null or empty; a caller reading the first row needs at least one row, since get(0) on
     * an empty list throws and a null list throws NullPointerException.
     */
    private List<DetailBean> detail;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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
        private String zong;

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

        public String getZong() {
            return zong;
        }

        public void setZong(String zong) {
            this.zong = zong;
        }
    }
}
