/*
 * Holds one project's full detail as a list of rows with display text, term, invest amount, three
 * sums, an end time, an image and a description url. The amounts stay Strings here and readers
 * convert them: invest to a whole number, the sums to decimals. Compared with ComEquityBen's row
 * for the same answer, this row adds the amounts and url but has no status.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * Project detail (faceid 108); only detail[0] is read.
 */
public class ProjectDetailsBen {

    /**
     * Null until setDetail, and reading element 0 of an empty list throws
     * IndexOutOfBoundsException.
     */
    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * bespeak_sum, total_sum and deal_sum are parsed as doubles, invest as a long; url is the description page.
     */
    public static class DetailBean {

        private String name;
        private String subtitle;
        private String term;
        /**
         * Read as a long, "100000" becomes 100000, but a decimal such as "100000.5" has no long
         * form, so this must hold a whole number.
         */
        private String invest;
        private String total_sum;
        private String end_time;
        private String label;
        /**
         * Read as doubles, "0.5" and "1" become 0.5 and 1.0; text that is not a number cannot be
         * converted.
         */
        private String bespeak_sum;
        private String deal_sum;
        /**
         * A page address rather than an image; img holds the picture separately.
         */
        private String url;
        private String img;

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

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public String getInvest() {
            return invest;
        }

        public void setInvest(String invest) {
            this.invest = invest;
        }

        public String getTotal_sum() {
            return total_sum;
        }

        public void setTotal_sum(String total_sum) {
            this.total_sum = total_sum;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getBespeak_sum() {
            return bespeak_sum;
        }

        public void setBespeak_sum(String bespeak_sum) {
            this.bespeak_sum = bespeak_sum;
        }

        public String getDeal_sum() {
            return deal_sum;
        }

        public void setDeal_sum(String deal_sum) {
            this.deal_sum = deal_sum;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
