package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * A team list (faceid 026 / 027) of which the sales centre shows only the size; null counts as 0.
 */
public class SalesBen {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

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
