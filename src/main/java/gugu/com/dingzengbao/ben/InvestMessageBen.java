/*
 * Holds a list of news rows, each with a total, a subtitle, an attractive code, an image and an
 * article url, all as text. The list is stored and returned by reference with no copying.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * Investment news list (faceid 017). A null list shows the placeholder.
 */
public class InvestMessageBen {

    /**
     * Stays null until setList runs, so a caller must check for null before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * attractive "0" 活动 / "1" 热点; url is the article page.
     */
    public static class ListBean {

        private String total;
        private String subtitle;
        /**
         * A two-value code: text other than "0" or "1", or null, gets neither label.
         */
        private String attractive;
        private String img;
        private String url;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getAttractive() {
            return attractive;
        }

        public void setAttractive(String attractive) {
            this.attractive = attractive;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
