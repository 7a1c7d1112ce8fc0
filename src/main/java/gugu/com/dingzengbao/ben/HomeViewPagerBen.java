package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * Banner carousel (faceid 009).
 */
public class HomeViewPagerBen {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * type "0" points at a project (url is its id); other types point at a web page.
     */
    public static class ListBean {

        private String path;
        private String type;
        private String url;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
