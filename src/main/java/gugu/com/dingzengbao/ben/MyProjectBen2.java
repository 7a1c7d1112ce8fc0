/*
 * Holds the user's project transfer listings as a list of rows. Each row carries the project id,
 * two status codes, the offered lot count and price, and the project's display text, image, term
 * and end time. Rows are keyed by project_id rather than a row id, so two listings of one project
 * share the same key. All values are Strings.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * The user's project transfer listings (faceid 016). A null list shows the placeholder.
 */
public class MyProjectBen2 {

    /**
     * Stays null until setList; the getter returns the stored reference.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * The only identifier in a row, since there is no separate listing id as there is in
         * MyCommBen.
         */
        private String project_id;
        /**
         * attorn_status and status are two independent codes, so one row can hold any pairing of
         * the two.
         */
        private String attorn_status;
        private String status;
        /**
         * Both the lot count and the price are text, so comparing prices needs parsing first,
         * since "90" sorts after "100" as a string.
         */
        private String attorn_lot;
        private String attorn_price;
        private String name;
        private String subtitle;
        private String label;
        private String img;
        private String term;
        /**
         * Kept as received; no date format is applied in this class.
         */
        private String end_time;

        public String getProject_id() {
            return project_id;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public String getAttorn_status() {
            return attorn_status;
        }

        public void setAttorn_status(String attorn_status) {
            this.attorn_status = attorn_status;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAttorn_lot() {
            return attorn_lot;
        }

        public void setAttorn_lot(String attorn_lot) {
            this.attorn_lot = attorn_lot;
        }

        public String getAttorn_price() {
            return attorn_price;
        }

        public void setAttorn_price(String attorn_price) {
            this.attorn_price = attorn_price;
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

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
