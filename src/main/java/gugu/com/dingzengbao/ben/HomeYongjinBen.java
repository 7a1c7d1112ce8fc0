/*
 * Holds the home header's data as a list of detail rows, each carrying a zong value, an avatar
 * image, a unique value and an identity status. All are Strings, with no conversion done here.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * Commission total and profile bits for the home header (faceid 036); only detail[0] is read.
 */
public class HomeYongjinBen {

    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public static class DetailBean {

        private String zong;
        private String img;
        private String unique;
        /**
         * Shares its name with the field in HomePagerBen2.DetailBean and HomePagerBen3.ShowBean.
         * Nothing here ties the three values together, so each answer carries its own copy.
         */
        private String id_status;

        public String getZong() {
            return zong;
        }

        public void setZong(String zong) {
            this.zong = zong;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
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
