/*
 * Holds one commission level's total, kept as the string zong, with a nested object of three
 * record lists: produced, transferred in and transferred out. Produce rows carry a price field,
 * while enter and exit rows carry attorn_price instead, so a caller merging them must map one name
 * to the other. Every record has name, invest_lot, update_time and an int flag.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * Commission records for one level (faceid 052). list is one object holding three record lists.
 */
public class WithdrawBen {

    /**
     * A string, not a number; parse it before arithmetic and expect null until set.
     */
    private String zong;
    /**
     * A single object; null until set, which must be checked before reaching produce_list,
     * enter_list or exit_list.
     */
    private ListBean list;

    public String getZong() {
        return zong;
    }

    public void setZong(String zong) {
        this.zong = zong;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * The three lists are independent: any may be null or empty while the others hold rows,
         * and the setters keep the given references.
         */
        private List<ProduceListBean> produce_list;
        private List<EnterListBean> enter_list;
        private List<ExitListBean> exit_list;

        public List<ProduceListBean> getProduce_list() {
            return produce_list;
        }

        public void setProduce_list(List<ProduceListBean> produce_list) {
            this.produce_list = produce_list;
        }

        public List<EnterListBean> getEnter_list() {
            return enter_list;
        }

        public void setEnter_list(List<EnterListBean> enter_list) {
            this.enter_list = enter_list;
        }

        public List<ExitListBean> getExit_list() {
            return exit_list;
        }

        public void setExit_list(List<ExitListBean> exit_list) {
            this.exit_list = exit_list;
        }

        /**
         * flag 3, produced. The client also builds these from enter and exit records, with attorn_price as price.
         */
        public static class ProduceListBean {

            private String name;
            /**
             * invest_lot is text like the other amount fields.
             */
            private String invest_lot;
            /**
             * Text, parsed by callers as needed, e.g. "3.50" reads as 3.5; null until set.
             */
            private String price;
            private String update_time;
            /**
             * An int that defaults to 0 when never set; a row built by hand must have its flag set
             * explicitly.
             */
            private int flag;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getInvest_lot() {
                return invest_lot;
            }

            public void setInvest_lot(String invest_lot) {
                this.invest_lot = invest_lot;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }
        }

        /**
         * flag 2, transfer in.
         */
        public static class EnterListBean {

            private String name;
            private String invest_lot;
            /**
             * Enter rows name their price attorn_price; copying into a produce row means reading
             * this getter and calling setPrice.
             */
            private String attorn_price;
            /**
             * Plain text; sort rows from different lists only after parsing to a common time form.
             */
            private String update_time;
            /**
             * Defaults to 0 when never set.
             */
            private int flag;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getInvest_lot() {
                return invest_lot;
            }

            public void setInvest_lot(String invest_lot) {
                this.invest_lot = invest_lot;
            }

            public String getAttorn_price() {
                return attorn_price;
            }

            public void setAttorn_price(String attorn_price) {
                this.attorn_price = attorn_price;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }
        }

        /**
         * flag 1, transfer out.
         */
        public static class ExitListBean {

            private String name;
            /**
             * invest_lot stays a string here as in the other rows.
             */
            private String invest_lot;
            /**
             * Same fields as the enter row, including attorn_price for the price.
             */
            private String attorn_price;
            private String update_time;
            /**
             * Defaults to 0 when never set; the value is stored as given.
             */
            private int flag;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getInvest_lot() {
                return invest_lot;
            }

            public void setInvest_lot(String invest_lot) {
                this.invest_lot = invest_lot;
            }

            public String getAttorn_price() {
                return attorn_price;
            }

            public void setAttorn_price(String attorn_price) {
                this.attorn_price = attorn_price;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }
        }
    }
}
