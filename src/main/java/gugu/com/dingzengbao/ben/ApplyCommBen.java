/*
 * Gson target for the commission list reply; field names must match the JSON keys, so renaming a
 * field stops that key from being read.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * Commissions listed by ApplyCommAdapter. project_status is "0", "1" or "2" and must be non-null.
 */
public class ApplyCommBen {

    /**
     * Left null when the reply has no list key, and ApplyCommissionActivity then shows tv_meitu
     * instead of rows.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String name;
        private String subtitle;
        private String label;
        private String project_status;
        private String logo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getProject_status() {
            return project_status;
        }

        public void setProject_status(String project_status) {
            this.project_status = project_status;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
