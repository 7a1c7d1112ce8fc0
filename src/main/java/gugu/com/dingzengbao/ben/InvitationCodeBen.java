/*
 * Holds the user's invitation codes as a list of rows, each pairing a code string with a usage
 * status.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * The user's invitation codes (faceid 028).
 */
public class InvitationCodeBen {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * status "1" means the code is used.
     */
    public static class ListBean {

        private String invitation;
        /**
         * Only "1" counts as used, so any other value, including null, leaves the code unused by
         * that rule.
         */
        private String status;

        public String getInvitation() {
            return invitation;
        }

        public void setInvitation(String invitation) {
            this.invitation = invitation;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
