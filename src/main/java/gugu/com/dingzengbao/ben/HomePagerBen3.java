package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * Identity-verification and survey status (faceid 107); only show[0] is read.
 */
public class HomePagerBen3 {

    private List<ShowBean> show;

    public List<ShowBean> getShow() {
        return show;
    }

    public void setShow(List<ShowBean> show) {
        this.show = show;
    }

    /**
     * type "0" means the questionnaire is not done yet; url is the questionnaire page.
     */
    public static class ShowBean {

        private String id_status;
        private String type;
        private String url;

        public String getId_status() {
            return id_status;
        }

        public void setId_status(String id_status) {
            this.id_status = id_status;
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
