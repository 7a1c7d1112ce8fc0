/*
 * Holds the commission ranking rows, one ListBean per ranked user with a nickname and a total kept
 * as text.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * Commission ranking list (faceid 035).
 */
public class RokerBen {

    /**
     * Null until set; setList keeps the given list itself, so later changes to that list show
     * here.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String nick;
        private String total;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
