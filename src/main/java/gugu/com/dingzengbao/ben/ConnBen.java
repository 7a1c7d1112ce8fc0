/*
 * Holds a connections ranking as a list of rows, each pairing a nick with its connections count,
 * both kept as text.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * Connections ranking (faceid 037).
 */
public class ConnBen {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A row with a null nick is not drawn.
     */
    public static class ListBean {

        private String nick;
        /**
         * Kept as a String, so ordering or arithmetic needs a numeric parse first; compared as
         * text, "9" sorts after "10".
         */
        private String connections;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getConnections() {
            return connections;
        }

        public void setConnections(String connections) {
            this.connections = connections;
        }
    }
}
