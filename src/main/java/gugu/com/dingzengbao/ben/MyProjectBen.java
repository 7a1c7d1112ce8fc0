/*
 * Holds the user's project holdings as a list of rows. Each row has the project id, display text,
 * an image, status and audit codes, two times, an invested lot count, a term, owned assets and a
 * nick. Everything is text, so codes such as audit_type are compared as strings and amounts need
 * parsing before arithmetic.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * The user's project holdings (faceid 015). A null list shows the placeholder.
 */
public class MyProjectBen {

    /**
     * Null until setList; getList hands back this same list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * id is the project id; audit_type "0" unaudited, "1" audited, "3" withdrawing, "4" withdrawn.
     */
    public static class ListBean {

        private String id;
        private String name;
        private String subtitle;
        private String label;
        private String img;
        /**
         * Separate from audit_type; the two codes are read independently.
         */
        private String status;
        /**
         * The codes skip "2", so a row carrying "2", or any code not listed, matches none of the
         * four states.
         */
        private String audit_type;
        /**
         * update_time and end_time are independent strings; nothing here keeps one before the
         * other.
         */
        private String update_time;
        /**
         * Held as text like the other numbers, so "3" must be parsed before any arithmetic.
         */
        private String invest_lot;
        private String term;
        private String end_time;
        /**
         * Kept as text such as "5000", so parse it before adding or comparing, since "5000" sorts
         * before "600" as strings.
         */
        private String own_asset;
        private String nick;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAudit_type() {
            return audit_type;
        }

        public void setAudit_type(String audit_type) {
            this.audit_type = audit_type;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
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

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getOwn_asset() {
            return own_asset;
        }

        public void setOwn_asset(String own_asset) {
            this.own_asset = own_asset;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }
    }
}
