// Replacement server's LP-transfer project operations (issue 7), with faceid 303.
package gugu.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Stub server operations of the LP-transfer projects: 128 my submitted projects, 129 one project,
 * 130 delete a project, 303 submit a project. Entries are kept per user in Model.lp.
 */
class LpOps {

    static void register(StubServer server) {
        final Model m = server.model();

        // 128 the user's entries, newest first: {"list":[entry]}, list left out (null) when there are none.
        server.on("128", p -> {
            List<Model.LpEntry> list = new ArrayList<>();
            for (Model.LpEntry e : m.lp) {
                if (e.user_id.equals(p.get("user_id"))) {
                    list.add(0, e);
                }
            }
            return StubServer.json("list", list.isEmpty() ? null : list);
        });

        // 129 one entry by id: {"code":1,"list":entry}; an unknown id gets code 0 and no list.
        server.on("129", p -> {
            Model.LpEntry e = entry(m, p.get("id"));
            return e == null ? StubServer.json("code", 0, "state", "没有该项目")
                    : StubServer.json("code", 1, "state", "ok", "list", e);
        });

        // 130 deletes the user's own entry.
        server.on("130", p -> {
            Model.LpEntry e = entry(m, p.get("id"));
            if (e == null || !e.user_id.equals(p.get("user_id"))) {
                return StubServer.json("code", 0, "msg", "没有该项目");
            }
            m.lp.remove(e);
            return StubServer.json("code", 1, "msg", "删除成功");
        });

        // 303 submits an entry of user_id with the form's values, awaiting review (is_auditing "0").
        server.on("303", p -> {
            Model.LpEntry e = new Model.LpEntry();
            e.id = m.newId();
            e.user_id = p.get("user_id");
            e.project_name = p.get("project_name");
            e.fund_name = p.get("fund_name");
            e.fund_holder = p.get("fund_holder");
            e.fund_size = p.get("fund_size");
            e.lp_share = p.get("lp_share");
            e.lp_attorn_price = p.get("lp_attorn_price");
            e.buying_time = p.get("buying_time");
            e.fund_term = p.get("fund_term");
            e.manage_price = p.get("manage_price");
            e.allot_mode = p.get("allot_mode");
            e.create_time = e.update_time = Model.now();
            e.is_see = "0";
            e.is_auditing = "0";
            m.lp.add(e);
            return StubServer.json("code", 1, "msg", "提交成功", "id", e.id);
        });
    }

    private static Model.LpEntry entry(Model m, String id) {
        for (Model.LpEntry e : m.lp) {
            if (e.id.equals(id)) {
                return e;
            }
        }
        return null;
    }
}
