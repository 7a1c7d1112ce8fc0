/*
 * Holds three application counts, already applied, applying and not yet applied, each as a string
 * inside one nested object.
 */
package gugu.com.dingzengbao.ben;

/**
 * Commission application counts (faceid 121). list is one object, not an array.
 */
public class SakesCentreBen {

    /**
     * A single object, so getList returns the counts directly with no index; null until set.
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
         * Counts are text and null until set; parse them before doing arithmetic.
         */
        private String already_applied;
        private String applying;
        private String not_apply;

        public String getAlready_applied() {
            return already_applied;
        }

        public void setAlready_applied(String already_applied) {
            this.already_applied = already_applied;
        }

        public String getApplying() {
            return applying;
        }

        public void setApplying(String applying) {
            this.applying = applying;
        }

        public String getNot_apply() {
            return not_apply;
        }

        public void setNot_apply(String not_apply) {
            this.not_apply = not_apply;
        }
    }
}
