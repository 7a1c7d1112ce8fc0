/*
 * Holds the user's profile as a list of detail rows, each with an avatar image, a phone number, a
 * user type, a unique value and an identity status. All of these are text, and the type and status
 * meanings are coded as digit strings.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * User profile (faceid 021); only detail[0] is read, so the list must not be empty.
 */
public class HomePagerBen2 {

    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * user_type "0" individual / "1" institution; id_status "0" not verified / "1" under review / "2" verified.
     */
    public static class DetailBean {

        private String img;
        private String phone;
        /**
         * Only "0" and "1" have a meaning; any other text, including null, matches neither.
         */
        private String user_type;
        private String unique;
        /**
         * The three codes run in order from not verified to verified, with "1" as the waiting
         * state between them.
         */
        private String id_status;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getUnique() {
            return unique;
        }

        public void setUnique(String unique) {
            this.unique = unique;
        }

        public String getId_status() {
            return id_status;
        }

        public void setId_status(String id_status) {
            this.id_status = id_status;
        }
    }
}
