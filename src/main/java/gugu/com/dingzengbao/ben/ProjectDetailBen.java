package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * Project image gallery (faceid 111).
 */
public class ProjectDetailBen {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * path is the image URL, as in HomeViewPagerBen.
     */
    public static class ListBean {

        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
