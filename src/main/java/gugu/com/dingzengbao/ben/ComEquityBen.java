/*
 * Holds one project's detail as a list of DetailBean rows, each carrying display text, a status, a
 * label, an image and a term, all as Strings. A screen stores the list through setDetail and then
 * reads the first row's getters. Nothing here checks the list, so an unset list stays null and the
 * reader depends on at least one row being present.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * Project detail (faceid 108) as read by the transfer and subscription screens; only detail[0] is read.
 */
public class ComEquityBen {

    /**
     * Stays null until setDetail is called, because there is no default empty list; getDetail
     * returns this same reference.
     */
    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public static class DetailBean {

        private String name;
        private String subtitle;
        private String status;
        private String label;
        private String img;
        private String term;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }
    }
}
