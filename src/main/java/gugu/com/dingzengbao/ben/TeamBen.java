/*
 * Holds a team as a list of rows, each naming one teammate by a single string field.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * A team list (faceid 026 / 027).
 */
public class TeamBen {

    /**
     * Null until set, and kept as given rather than copied; check for null before size() or
     * iteration.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * belong_to is the teammate's user_id.
     */
    public static class ListBean {

        private String belong_to;

        public String getBelong_to() {
            return belong_to;
        }

        public void setBelong_to(String belong_to) {
            this.belong_to = belong_to;
        }
    }
}
