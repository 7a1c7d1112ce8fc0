/*
 * Groups incoming subscription requests into two lists under one nested object: requests on
 * project listings and requests on commission listings. Both row types share identity, user,
 * price, agreement and time fields; project rows add attorn_lot while commission rows add
 * invest_lot and a level type. A caller reaches either list through getList() first, so a null
 * list object must be checked before either inner getter.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * Incoming subscription requests (faceid 104). list is one object holding both kinds of request.
 */
public class TabMyNewsBen {

    /**
     * Null until set, in which case getList().getProject_list() throws NullPointerException.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Either list can be null or empty independently of the other; the setters keep the given
         * list without copying.
         */
        private List<ProjectListBean> project_list;
        private List<CommissionListBean> commission_list;

        public List<ProjectListBean> getProject_list() {
            return project_list;
        }

        public void setProject_list(List<ProjectListBean> project_list) {
            this.project_list = project_list;
        }

        public List<CommissionListBean> getCommission_list() {
            return commission_list;
        }

        public void setCommission_list(List<CommissionListBean> commission_list) {
            this.commission_list = commission_list;
        }

        /**
         * A request on a project listing; is_agree "0" pending, "1" agreed, "2" rejected.
         */
        public static class ProjectListBean {

            /**
             * id and project_id are separate fields; do not swap one for the other when referring
             * to the project.
             */
            private String id;
            /**
             * nick and headimg are display text for the requesting user and may be null if never
             * set.
             */
            private String nick;
            private String headimg;
            private String name;
            private String project_id;
            /**
             * attorn_price and attorn_lot are kept as strings; parse them before comparing or
             * summing.
             */
            private String attorn_price;
            private String attorn_lot;
            /**
             * Held as a String: compare with equals against "0", "1" or "2", not ==, since ==
             * compares references.
             */
            private String is_agree;
            /**
             * Text as received; no date type is applied, so sorting by it is by characters unless
             * it is parsed first.
             */
            private String create_time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getProject_id() {
                return project_id;
            }

            public void setProject_id(String project_id) {
                this.project_id = project_id;
            }

            public String getAttorn_price() {
                return attorn_price;
            }

            public void setAttorn_price(String attorn_price) {
                this.attorn_price = attorn_price;
            }

            public String getAttorn_lot() {
                return attorn_lot;
            }

            public void setAttorn_lot(String attorn_lot) {
                this.attorn_lot = attorn_lot;
            }

            public String getIs_agree() {
                return is_agree;
            }

            public void setIs_agree(String is_agree) {
                this.is_agree = is_agree;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }

        /**
         * A request on a commission listing; type is the level "1"/"2".
         */
        public static class CommissionListBean {

            /**
             * Same split as in the project row: id and project_id are distinct fields.
             */
            private String id;
            private String nick;
            private String headimg;
            private String name;
            private String project_id;
            private String attorn_price;
            /**
             * This row carries invest_lot where the project row has attorn_lot; the two names are
             * not interchangeable when mapping or displaying.
             */
            private String invest_lot;
            /**
             * Text, not a number; its value says nothing about which list holds the row, which is
             * fixed by commission_list.
             */
            private String type;
            /**
             * Same "0"/"1"/"2" agreement states as the project row, compared as strings.
             */
            private String is_agree;
            /**
             * Kept as text like the project row's create_time.
             */
            private String create_time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getProject_id() {
                return project_id;
            }

            public void setProject_id(String project_id) {
                this.project_id = project_id;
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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getIs_agree() {
                return is_agree;
            }

            public void setIs_agree(String is_agree) {
                this.is_agree = is_agree;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
