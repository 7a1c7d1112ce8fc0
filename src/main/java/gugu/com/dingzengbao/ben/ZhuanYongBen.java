/*
 * Holds a list of commission transfer rows; each row carries a listing id, a project_id, display
 * text, a status, price and lot amounts, a term, a commission level and an image, all as strings.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * Others' commission transfer listings by category (faceid 116).
 */
public class ZhuanYongBen {

    /**
     * Null until set; check before size() or iteration.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * id is the listing id; type is the commission level "1"/"2", not the category.
     */
    public static class ListBean {

        /**
         * id and project_id are different values; mixing them up points at a different record.
         */
        private String id;
        private String project_id;
        private String name;
        /**
         * subtitle and label are display text, possibly null.
         */
        private String subtitle;
        private String label;
        /**
         * A string state; compare with equals, since == tests references.
         */
        private String project_status;
        /**
         * attorn_price and invest_lot are text; parse first, e.g. "2.5" and "40" give 100.0 when
         * multiplied.
         */
        private String attorn_price;
        private String invest_lot;
        /**
         * term is text; no unit is fixed here.
         */
        private String term;
        /**
         * Stored as text; filtering by level needs equals("1") or equals("2"), and the row holds
         * no category field at all.
         */
        private String type;
        /**
         * img is a string, null until set.
         */
        private String img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProject_id() {
            return project_id;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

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

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getProject_status() {
            return project_status;
        }

        public void setProject_status(String project_status) {
            this.project_status = project_status;
        }

        public String getAttorn_price() {
            return attorn_price;
        }

        public void setAttorn_price(String attorn_price) {
            this.attorn_price = attorn_price;
        }

        public String getInvest_lot() {
            return invest_lot;
        }

        public void setInvest_lot(String invest_lot) {
            this.invest_lot = invest_lot;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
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
    }
}
