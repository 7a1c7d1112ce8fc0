/*
 * Holds the user's two asset totals as floats plus a nested object with three record lists:
 * transfers in, transfers out and purchases. Each record type carries its own flag, a name and an
 * update_time, but their amount fields differ, so each list needs its own handling. Amounts inside
 * the records are strings while the totals are floats, so mixing them requires parsing first.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * Asset totals and history (faceid 050). list is one object holding three record lists.
 */
public class TotalAssetsNextBen2 {

    /**
     * float keeps about seven significant digits: 12345678.9 is stored as 12345679.0, so large
     * balances lose their fraction.
     */
    private float own_asset;
    /**
     * Unset reads as 0.0; cast or round before using it as a whole count.
     */
    private float invest_lot;
    /**
     * One object, not an array; null until set, so check it before reaching any of the three
     * lists.
     */
    private ListBean list;

    public float getOwn_asset() {
        return own_asset;
    }

    public void setOwn_asset(float own_asset) {
        this.own_asset = own_asset;
    }

    public float getInvest_lot() {
        return invest_lot;
    }

    public void setInvest_lot(float invest_lot) {
        this.invest_lot = invest_lot;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Each list may be null or empty on its own; the setters keep the given references.
         */
        private List<EnterListBean> enter_list;
        private List<ExitListBean> exit_list;
        private List<BuyListBean> buy_list;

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

        public List<BuyListBean> getBuy_list() {
            return buy_list;
        }

        public void setBuy_list(List<BuyListBean> buy_list) {
            this.buy_list = buy_list;
        }

        /**
         * flag 2, transfer in.
         */
        public static class EnterListBean {

            private String name;
            /**
             * attorn_price and attorn_lot are text; parse both before computing a value such as
             * price times lot, e.g. "2.5" and "4" give 10.
             */
            private String attorn_price;
            /**
             * Text as received; ordering records from the three lists by it needs parsing or a
             * consistent format.
             */
            private String update_time;
            private String attorn_lot;
            /**
             * An int that defaults to 0 when never set; the value is stored as given, not fixed by
             * the class.
             */
            private int flag;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getAttorn_lot() {
                return attorn_lot;
            }

            public void setAttorn_lot(String attorn_lot) {
                this.attorn_lot = attorn_lot;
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
            private String attorn_lot;
            /**
             * Exit rows also carry assets plus remarks and remarks_lot, all as strings and null
             * when never set.
             */
            private String assets;
            private String remarks;
            private String remarks_lot;
            private String attorn_price;
            /**
             * update_time, as in the other two row types, is plain text.
             */
            private String update_time;
            /**
             * Defaults to 0 when never set, like the other record flags.
             */
            private int flag;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAttorn_lot() {
                return attorn_lot;
            }

            public void setAttorn_lot(String attorn_lot) {
                this.attorn_lot = attorn_lot;
            }

            public String getAssets() {
                return assets;
            }

            public void setAssets(String assets) {
                this.assets = assets;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getRemarks_lot() {
                return remarks_lot;
            }

            public void setRemarks_lot(String remarks_lot) {
                this.remarks_lot = remarks_lot;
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
         * flag 3, purchase.
         */
        public static class BuyListBean {

            private String name;
            /**
             * Purchase rows use invest_lot and own_asset instead of attorn fields, both as strings
             * unlike the float totals of the same names on the outer class.
             */
            private String invest_lot;
            private String own_asset;
            /**
             * Plain text like the other rows' update_time.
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

            public String getOwn_asset() {
                return own_asset;
            }

            public void setOwn_asset(String own_asset) {
                this.own_asset = own_asset;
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
