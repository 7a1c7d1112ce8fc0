/*
 * Data holder for a history detail response: an int code, state and referer strings, and one
 * nested ListBean. Despite its name, the list field holds a single ListBean object rather than a
 * collection. ListBean carries the record's fields, mostly as strings, with fund_term and
 * update_time typed Object. Each field has a plain getter and setter, and none of them checks or
 * converts its value.
 */
package gugu.com.dingzengbao.ben;

public class HistoryDetailBen {
    /**
     * A single nested record, so getList never yields more than one entry.
     */
    private ListBean list;
    private int code;
    private String state;
    private String referer;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    /**
     * Static, so an instance can be created without an enclosing HistoryDetailBen.
     */
    public static class ListBean {

        private String id;
        private String user_id;
        private String project_name;
        private String fund_name;
        private String fund_holder;
        /**
         * Kept as text, so numeric use needs parsing first, e.g. "1000" to 1000. The same holds
         * for lp_share, lp_attorn_price and manage_price.
         */
        private String fund_size;
        private String lp_share;
        private String lp_attorn_price;
        /**
         * Dates here are strings, and no parsing happens in this class.
         */
        private String buying_time;
        /**
         * Typed Object, so any value fits, and readers must check its runtime type before casting.
         */
        private Object fund_term;
        private String manage_price;
        private String allot_mode;
        private String create_time;
        /**
         * A string rather than a boolean, so it has to be compared as text, as does is_auditing.
         */
        private String is_see;
        /**
         * Unlike the String update_time in AssetCommonBen, this is Object, so callers must check
         * or cast it before formatting.
         */
        private Object update_time;
        private String is_auditing;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getFund_name() {
            return fund_name;
        }

        public void setFund_name(String fund_name) {
            this.fund_name = fund_name;
        }

        public String getFund_holder() {
            return fund_holder;
        }

        public void setFund_holder(String fund_holder) {
            this.fund_holder = fund_holder;
        }

        public String getFund_size() {
            return fund_size;
        }

        public void setFund_size(String fund_size) {
            this.fund_size = fund_size;
        }

        public String getLp_share() {
            return lp_share;
        }

        public void setLp_share(String lp_share) {
            this.lp_share = lp_share;
        }

        public String getLp_attorn_price() {
            return lp_attorn_price;
        }

        public void setLp_attorn_price(String lp_attorn_price) {
            this.lp_attorn_price = lp_attorn_price;
        }

        public String getBuying_time() {
            return buying_time;
        }

        public void setBuying_time(String buying_time) {
            this.buying_time = buying_time;
        }

        /**
         * Returns the stored Object as is, with no conversion.
         */
        public Object getFund_term() {
            return fund_term;
        }

        public void setFund_term(Object fund_term) {
            this.fund_term = fund_term;
        }

        public String getManage_price() {
            return manage_price;
        }

        public void setManage_price(String manage_price) {
            this.manage_price = manage_price;
        }

        public String getAllot_mode() {
            return allot_mode;
        }

        public void setAllot_mode(String allot_mode) {
            this.allot_mode = allot_mode;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getIs_see() {
            return is_see;
        }

        public void setIs_see(String is_see) {
            this.is_see = is_see;
        }

        /**
         * Also returns an untyped Object, which the caller must cast before use.
         */
        public Object getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(Object update_time) {
            this.update_time = update_time;
        }

        public String getIs_auditing() {
            return is_auditing;
        }

        public void setIs_auditing(String is_auditing) {
            this.is_auditing = is_auditing;
        }
    }
}
