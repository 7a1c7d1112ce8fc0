/*
 * Holds a list of submitted project rows, each with an id, a project name, a creation time and an
 * auditing flag. All four are text, and the list is stored and returned by reference without
 * copying.
 */
package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * The user's submitted LP-transfer projects (faceid 128). null or empty list shows the placeholder.
 */
public class HistoryBen {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * id is handed to DeleteProject, which loads the full record (faceid 129).
     */
    public static class ListBean {

        private String id;
        private String project_name;
        private String create_time;
        /**
         * A text flag rather than a boolean, so any test of it has to compare its string value,
         * and a null value matches no flag.
         */
        private String is_auditing;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getIs_auditing() {
            return is_auditing;
        }

        public void setIs_auditing(String is_auditing) {
            this.is_auditing = is_auditing;
        }
    }
}
