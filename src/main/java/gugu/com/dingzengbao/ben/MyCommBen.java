/*
 * Holds a list of commission rows shared by two answers: the user's own rights and the transfer
 * listings. One ListBean carries the fields of both, so any field a row never receives stays null,
 * and callers reading it get null. All values, including prices, lots and times, are Strings.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * The user's commission rights (faceid 033) and commission transfer listings (faceid 034).
 */
public class MyCommBen {

    /**
     * Null until setList; the same list object is returned, not a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * type is the level "1"/"2"; status is the withdrawal state "0"/"1"/"2"; investor is the teammate whose purchase produced it.
     */
    public static class ListBean {

        /**
         * Identifies this row. project_id is held separately, so a row and its project are
         * addressed by different values.
         */
        private String id;
        private String project_id;
        private String name;
        private String subtitle;
        private String label;
        /**
         * A separate field from status, which carries the withdrawal state, so the two are read
         * independently.
         */
        private String project_status;
        private String status;
        private String img;
        private String term;
        /**
         * create_time and end_time are two separate times, each kept as the raw text received; no
         * ordering between them is checked here.
         */
        private String create_time;
        private String invest_lot;
        /**
         * Names a teammate rather than the viewing user, so it can differ from nick.
         */
        private String investor;
        /**
         * The level as text: "1" and "2" are the only levels, so any other value is neither.
         */
        private String type;
        private String end_time;
        private String nick;
        /**
         * The price as text, so it keeps whatever decimal form was sent, such as "1000.00", with
         * no rounding here.
         */
        private String attorn_price;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getInvest_lot() {
            return invest_lot;
        }

        public void setInvest_lot(String invest_lot) {
            this.invest_lot = invest_lot;
        }

        public String getInvestor() {
            return investor;
        }

        public void setInvestor(String investor) {
            this.investor = investor;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAttorn_price() {
            return attorn_price;
        }

        public void setAttorn_price(String attorn_price) {
            this.attorn_price = attorn_price;
        }
    }
}
