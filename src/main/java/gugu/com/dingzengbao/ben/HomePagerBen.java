/*
 * Holds the home page's project list, where each ListBean carries one project's id, display text,
 * status, invest amount, protection type, three sums, an image and an end date. Every value is a
 * String, so readers convert the sums to doubles and the end date to a date before use. A row
 * whose text does not fit those forms cannot be converted.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * Home page project list (faceid 101).
 */
public class HomePagerBen {

    /**
     * Null until setList runs; getList returns this same list, so changes a caller makes to it are
     * seen by every later reader.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * bespeak_sum, total_sum and deal_sum are parsed as doubles; end_time is yyyy-MM-dd.
     */
    public static class ListBean {

        private String id;
        private String name;
        private String subtitle;
        private String label;
        private String status;
        private String invest;
        private String protect_type;
        /**
         * Text such as "250.5" parses to 250.5, but an empty or non-numeric string has no double
         * value, so this must hold a number whenever the row is read.
         */
        private String bespeak_sum;
        private String total_sum;
        private String deal_sum;
        private String img;
        /**
         * Holds only the day. A value written in another order, such as day first, or with other
         * separators will not match the yyyy-MM-dd pattern.
         */
        private String end_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getInvest() {
            return invest;
        }

        public void setInvest(String invest) {
            this.invest = invest;
        }

        public String getProtect_type() {
            return protect_type;
        }

        public void setProtect_type(String protect_type) {
            this.protect_type = protect_type;
        }

        public String getBespeak_sum() {
            return bespeak_sum;
        }

        public void setBespeak_sum(String bespeak_sum) {
            this.bespeak_sum = bespeak_sum;
        }

        public String getTotal_sum() {
            return total_sum;
        }

        public void setTotal_sum(String total_sum) {
            this.total_sum = total_sum;
        }

        public String getDeal_sum() {
            return deal_sum;
        }

        public void setDeal_sum(String deal_sum) {
            this.deal_sum = deal_sum;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
