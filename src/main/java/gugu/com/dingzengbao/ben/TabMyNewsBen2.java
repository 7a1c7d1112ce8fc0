/*
 * Holds a list of system message rows; each row carries an identifier, title and subtitle text, a
 * timestamp, a read state, and image and url strings.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * System messages (faceid 201). A null list shows the placeholder.
 */
public class TabMyNewsBen2 {

    /**
     * Check for null before size() or iteration; an empty non-null list is a different case from
     * null.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * type "0" unread, "1" read; create_time is yyyy-MM-dd HH:mm:ss.
     */
    public static class ListBean {

        private String id;
        private String total;
        private String subtitle;
        /**
         * A string in the documented pattern; turning it into a time needs a parser with that
         * exact pattern, and a malformed value will fail to parse.
         */
        private String create_time;
        /**
         * Compare against "0" and "1" with equals; any other text is neither unread nor read.
         */
        private String type;
        private String img;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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
