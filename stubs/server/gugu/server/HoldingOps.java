// Replacement server's holding and purchase operations (issues 3 and 4), with faceid 301.
package gugu.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stub server operations of the holdings and purchase areas: 009 banners, 015 my holdings, 016 my project listings,
 * 033 my commission rights, 034 my commission listings, 051 may a holding be transferred, 102 buy, 103 create a
 * transfer listing, 107 verification and survey status, 108 project detail, 111 project gallery, 117 already bought,
 * 118 cancel a project listing, 119 cancel a commission listing, 120 cancel an order, 122 withdrawal, 124 may view
 * after deadline, 125 verified real name, 126 commission being transferred, 301 identity verification submit.
 */
class HoldingOps {

    static void register(final StubServer server) {
        final Model m = server.model();

        // 009 banners: {"list":[{"path","type","url"}]}; type "0" url = project id.
        server.on("009", p -> {
            List<Object> list = new ArrayList<>();
            for (Model.Banner b : m.banners) {
                list.add(StubServer.json("path", b.path, "type", b.type, "url", b.url));
            }
            return StubServer.json("list", list);
        });

        // 015 my holdings, one row per project; id = the project id.
        server.on("015", p -> {
            Model.User u = m.user(p.get("user_id"));
            List<Object> list = new ArrayList<>();
            for (Model.Holding h : m.holdingsOf(p.get("user_id"))) {
                Map<String, Object> row = project(m.project(h.project_id), "status");
                row.put("id", h.project_id);
                row.put("audit_type", h.audit_type);
                row.put("update_time", h.update_time);
                row.put("invest_lot", h.invest_lot);
                row.put("own_asset", h.own_asset);
                row.put("nick", nick(u));
                list.add(row);
            }
            return StubServer.json("list", list.isEmpty() ? null : list);
        });

        // 016 my active project listings.
        server.on("016", p -> {
            List<Object> list = new ArrayList<>();
            for (Model.Listing l : listingsOf(m, p.get("user_id"), "0")) {
                Map<String, Object> row = project(m.project(l.project_id), "status");
                row.put("project_id", l.project_id);
                row.put("attorn_status", "0");
                row.put("attorn_lot", l.attorn_lot);
                row.put("attorn_price", l.attorn_price);
                list.add(row);
            }
            return StubServer.json("list", list.isEmpty() ? null : list);
        });

        // 033 my commission rights (sent as GET).
        server.on("033", p -> {
            Model.User u = m.user(p.get("user_id"));
            List<Object> list = new ArrayList<>();
            for (Model.Commission c : m.commissionsOf(p.get("user_id"))) {
                list.add(commissionRow(m, c, c.id, nick(u)));
            }
            return StubServer.json("list", list.isEmpty() ? null : list);
        });

        // 034 my active commission listings; id = the listing id.
        server.on("034", p -> {
            List<Object> list = new ArrayList<>();
            for (Model.Listing l : listingsOf(m, p.get("user_id"), "1")) {
                Map<String, Object> row = commissionRow(m, m.commission(l.commission_id), l.id, null);
                row.put("attorn_price", l.attorn_price);
                list.add(row);
            }
            return StubServer.json("list", list.isEmpty() ? null : list);
        });

        // 051 may the holding be listed: 1 unless an active project listing of it exists.
        server.on("051", p -> StubServer.json("flag",
                projectListing(m, p.get("user_id"), p.get("project_id")) == null ? 1 : 0));

        // 102 buy: an unaudited order (audit_type "0"); the project's bespeak_sum rises.
        server.on("102", p -> {
            Model.Project pr = m.project(p.get("project_id"));
            String userId = p.get("user_id");
            double lot = Model.num(p.get("invest_lot"));
            if (pr == null || m.user(userId) == null) {
                return StubServer.json("code", 0, "msg", "项目不存在");
            }
            if (m.holding(userId, pr.id) != null) {
                return StubServer.json("code", 0, "msg", "已经抢购了,请勿继续抢购");
            }
            if (pr.end_time.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
                return StubServer.json("code", 0, "msg", "超过购买期限");
            }
            if (lot < Model.num(pr.invest) || lot != Math.floor(lot)) {
                return StubServer.json("code", 0, "msg", "起投金额不能小于" + pr.invest + "万元");
            }
            Model.Holding h = new Model.Holding();
            h.user_id = userId;
            h.project_id = pr.id;
            h.invest_lot = Model.fmt(lot);
            h.own_asset = h.invest_lot;
            h.audit_type = "0";
            h.update_time = Model.now();
            m.holdings.add(h);
            pr.bespeak_sum = Model.fmt(Model.num(pr.bespeak_sum) + lot);
            return StubServer.json("code", 1, "msg", "抢购成功");
        });

        // 103 create a transfer listing: attorn_type "0" a holding, "1" a commission right.
        server.on("103", p -> {
            String userId = p.get("user_id");
            Model.Listing l = new Model.Listing();
            l.attorn_type = "1".equals(p.get("attorn_type")) ? "1" : "0";
            l.seller = userId;
            l.project_id = p.get("project_id");
            l.attorn_price = p.get("attorn_price");
            l.privacy = p.get("privacy");
            if (l.attorn_type.equals("0")) {
                Model.Holding h = m.holding(userId, l.project_id);
                if (h == null || projectListing(m, userId, l.project_id) != null
                        || Model.num(p.get("attorn_lot")) > Model.num(h.invest_lot)) {
                    return StubServer.json("code", 0, "msg", "转让失败");
                }
                l.attorn_lot = p.get("attorn_lot");
                l.assets = p.get("assets");
            } else {
                Model.Commission c = m.commission(p.get("commission_id"));
                if (c == null || !c.user_id.equals(userId)
                        || commissionListing(m, userId, c.project_id, c.investor) != null) {
                    return StubServer.json("code", 0, "msg", "转让失败");
                }
                l.commission_id = c.id;
                l.investor = c.investor;
                l.attorn_lot = c.invest_lot;
            }
            l.id = m.newId();
            l.active = true;
            m.listings.add(l);
            return StubServer.json("code", 1, "msg", "转让已发布");
        });

        // 107 verification and questionnaire state; url = the questionnaire page.
        server.on("107", p -> {
            Model.User u = m.user(p.get("user_id"));
            return StubServer.json("show", java.util.Collections.singletonList(StubServer.json(
                    "id_status", u == null ? "0" : u.id_status, "type", u == null ? "0" : u.survey_type,
                    "url", server.url("page/survey.html"))));
        });

        // 108 project detail; an unknown id gets {} (no detail).
        server.on("108", p -> {
            Model.Project pr = m.project(p.get("project_id"));
            if (pr == null) {
                return null;
            }
            Map<String, Object> d = project(pr, "status");
            d.put("invest", pr.invest);
            d.put("total_sum", pr.total_sum);
            d.put("bespeak_sum", pr.bespeak_sum);
            d.put("deal_sum", pr.deal_sum);
            d.put("url", pr.url);
            return StubServer.json("detail", java.util.Collections.singletonList(d));
        });

        // 111 project gallery.
        server.on("111", p -> {
            Model.Project pr = m.project(p.get("project_id"));
            List<Object> list = new ArrayList<>();
            for (String img : pr == null ? new ArrayList<String>() : pr.images) {
                list.add(StubServer.json("path", img));
            }
            return StubServer.json("list", list);
        });

        // 117 already bought (int flag) and 124 may view after the deadline ("0" holds it, "1" not).
        server.on("117", p -> StubServer.json("flag", m.holding(p.get("user_id"), p.get("project_id")) == null ? 0 : 1));
        server.on("124", p -> StubServer.json("flag", m.holding(p.get("user_id"), p.get("project_id")) == null ? "1" : "0"));

        // 118 cancel a project listing, by listing id or project id (attorn_id or project_id).
        server.on("118", p -> {
            String key = p.containsKey("attorn_id") ? p.get("attorn_id") : p.get("project_id");
            for (Model.Listing l : listingsOf(m, p.get("user_id"), "0")) {
                if (l.id.equals(key) || l.project_id.equals(key)) {
                    l.active = false;
                    return StubServer.json("code", 1, "msg", "已取消转让");
                }
            }
            return StubServer.json("code", 0, "msg", "没有该转让");
        });

        // 119 cancel a commission listing, by attorn_id or by project_id + investor.
        server.on("119", p -> {
            for (Model.Listing l : listingsOf(m, p.get("user_id"), "1")) {
                if (l.id.equals(p.get("attorn_id"))
                        || (l.project_id.equals(p.get("project_id")) && l.investor.equals(p.get("investor")))) {
                    l.active = false;
                    return StubServer.json("code", 1, "msg", "已取消转让");
                }
            }
            return StubServer.json("code", 0, "msg", "没有该转让");
        });

        // 120 cancel an unaudited order: the holding goes, the project's bespeak_sum drops.
        server.on("120", p -> {
            Model.Holding h = m.holding(p.get("user_id"), p.get("project_id"));
            if (h == null || !"0".equals(h.audit_type)) {
                return StubServer.json("code", 0, "msg", "订单不可取消");
            }
            m.holdings.remove(h);
            Model.Project pr = m.project(h.project_id);
            pr.bespeak_sum = Model.fmt(Model.num(pr.bespeak_sum) - Model.num(h.invest_lot));
            return StubServer.json("code", 1, "msg", "订单已取消");
        });

        // 122 withdrawal of a matured project: type "0" a holding (audit_type -> "3"), "1" a commission (status -> "1").
        server.on("122", p -> {
            String userId = p.get("user_id");
            Model.Project pr = m.project(p.get("project_id"));
            if (pr != null && "1".equals(pr.status)) {
                if ("0".equals(p.get("type"))) {
                    Model.Holding h = m.holding(userId, pr.id);
                    if (h != null && "1".equals(h.audit_type)) {
                        h.audit_type = "3";
                        return StubServer.json("code", 1, "msg", "提现申请已提交");
                    }
                } else {
                    for (Model.Commission c : m.commissionsOf(userId)) {
                        if (c.project_id.equals(pr.id) && c.investor.equals(p.get("investor")) && "0".equals(c.status)) {
                            c.status = "1";
                            return StubServer.json("code", 1, "msg", "提现申请已提交");
                        }
                    }
                }
            }
            return StubServer.json("code", 0, "msg", "不可提现");
        });

        // 125 verified real name ("" when none).
        server.on("125", p -> StubServer.json("nick", nick(m.user(p.get("user_id")))));

        // 126 is the commission (project_id + investor) listed: 1 yes, 0 no.
        server.on("126", p -> StubServer.json("flag",
                commissionListing(m, p.get("user_id"), p.get("project_id"), p.get("investor")) == null ? 0 : 1));

        // 301 identity verification submit (new): keeps name and ID number; the review is pending (id_status "1").
        server.on("301", p -> {
            Model.User u = m.user(p.get("user_id"));
            String name = p.get("name"), card = p.get("id_card");
            if (u == null || name == null || name.trim().isEmpty() || card == null || card.trim().isEmpty()) {
                return StubServer.json("code", 0, "msg", "请输入真实姓名和身份证号码");
            }
            u.real_name = name.trim();
            u.id_card = card.trim();
            u.id_status = "1";
            return StubServer.json("code", 1, "msg", "提交成功,请等待审核");
        });
    }

    /** The project fields every row shows; its status under the given key. */
    private static Map<String, Object> project(Model.Project pr, String statusKey) {
        return StubServer.json("name", pr.name, "subtitle", pr.subtitle, "label", pr.label, "img", pr.img,
                statusKey, pr.status, "term", pr.term, "end_time", pr.end_time);
    }

    private static Map<String, Object> commissionRow(Model m, Model.Commission c, String id, String nick) {
        Map<String, Object> row = project(m.project(c.project_id), "project_status");
        row.put("id", id);
        row.put("project_id", c.project_id);
        row.put("create_time", c.create_time);
        row.put("status", c.status);
        row.put("invest_lot", c.invest_lot);
        row.put("investor", c.investor);
        row.put("type", c.level);
        row.put("nick", nick);
        return row;
    }

    private static String nick(Model.User u) {
        return u == null || u.real_name == null ? "" : u.real_name;
    }

    private static List<Model.Listing> listingsOf(Model m, String userId, String attornType) {
        List<Model.Listing> r = new ArrayList<>();
        for (Model.Listing l : m.activeListings(attornType)) {
            if (l.seller.equals(userId)) {
                r.add(l);
            }
        }
        return r;
    }

    private static Model.Listing projectListing(Model m, String userId, String projectId) {
        for (Model.Listing l : listingsOf(m, userId, "0")) {
            if (l.project_id.equals(projectId)) {
                return l;
            }
        }
        return null;
    }

    private static Model.Listing commissionListing(Model m, String userId, String projectId, String investor) {
        for (Model.Listing l : listingsOf(m, userId, "1")) {
            if (l.project_id.equals(projectId) && l.investor.equals(investor)) {
                return l;
            }
        }
        return null;
    }
}
