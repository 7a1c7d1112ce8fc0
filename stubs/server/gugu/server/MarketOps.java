// Replacement server's market operations (issue 5).
package gugu.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stub server operations of the market: 104 incoming buy requests, 105 settle a request on a project listing,
 * 106 project listings market, 109 projects by category, 110 others' project listings by category, 113 settle a
 * request on a commission listing, 114 send a buy request, 116 others' commission listings by category,
 * 201 system messages, 202 mark a message read.
 * A listing shows in the market to everyone but its seller; a request shows to the seller; accepting it moves the
 * holding share (or the commission right) to the buyer and closes the listing, refusing changes nothing else.
 * Lists are left out (null) when empty, as the app shows its empty image only then.
 */
class MarketOps {

    static void register(final StubServer server) {
        final Model m = server.model();

        // 109 projects of one category (type "0"/"1"/"2").
        server.on("109", p -> {
            List<Object> list = new ArrayList<>();
            for (Model.Project pr : m.projects) {
                if (pr.type.equals(p.get("type"))) {
                    list.add(pr);
                }
            }
            return StubServer.json("list", list.isEmpty() ? null : list);
        });

        // 106 the project listings of others, all categories; 110 the same by category.
        server.on("106", p -> StubServer.json("list", market(m, "0", p.get("user_id"), null)));
        server.on("110", p -> StubServer.json("list", market(m, "0", p.get("user_id"), p.get("type"))));
        // 116 the commission listings of others by category.
        server.on("116", p -> StubServer.json("list", market(m, "1", p.get("user_id"), p.get("type"))));

        // 114 a buy request on a listing: pending until its seller accepts or refuses it.
        server.on("114", p -> {
            String buyer = p.get("buyer");
            Model.Listing l = m.listing(String.valueOf(p.get("attorn_id")));
            if (l == null || !l.active) {
                return StubServer.json("code", 0, "msg", "该转让已结束");
            }
            if (l.seller.equals(buyer)) {
                return StubServer.json("code", 0, "msg", "不能认购自己的转让");
            }
            if (m.user(buyer) == null || !"2".equals(m.user(buyer).id_status)) {
                return StubServer.json("code", 0, "msg", "您的实名认证正在审核请稍后再试");
            }
            for (Model.Request q : m.requests) {
                if (q.listing_id.equals(l.id) && q.buyer.equals(buyer) && q.is_agree.equals("0")) {
                    return StubServer.json("code", 0, "msg", "您已发送过认购请求");
                }
            }
            Model.Request q = new Model.Request();
            q.buy_id = m.newId();
            q.listing_id = l.id;
            q.buyer = buyer;
            q.is_agree = "0";
            q.create_time = Model.now();
            m.requests.add(q);
            return StubServer.json("code", 1, "msg", "认购消息发送成功！");
        });

        // 104 the requests on my listings, newest first, projects and commissions apart.
        server.on("104", p -> {
            List<Object> projects = new ArrayList<>();
            List<Object> commissions = new ArrayList<>();
            List<Model.Request> mine = new ArrayList<>();
            for (Model.Request q : m.requests) {
                Model.Listing l = m.listing(q.listing_id);
                if (l != null && l.seller.equals(p.get("user_id"))) {
                    mine.add(q);
                }
            }
            Collections.sort(mine, (a, b) -> b.create_time.compareTo(a.create_time) != 0
                    ? b.create_time.compareTo(a.create_time) : Integer.parseInt(b.buy_id) - Integer.parseInt(a.buy_id));
            for (Model.Request q : mine) {
                Model.Listing l = m.listing(q.listing_id);
                Model.User u = m.user(q.buyer);
                Map<String, Object> row = StubServer.json("id", q.buy_id, "nick", u.nick, "headimg", u.img,
                        "name", m.project(l.project_id).name, "project_id", l.project_id,
                        "attorn_price", l.attorn_price, "is_agree", q.is_agree, "create_time", q.create_time);
                if (l.attorn_type.equals("0")) {
                    row.put("attorn_lot", l.attorn_lot);
                    projects.add(row);
                } else {
                    Model.Commission c = m.commission(l.commission_id);
                    row.put("invest_lot", c.invest_lot);
                    row.put("type", c.level);
                    commissions.add(row);
                }
            }
            return StubServer.json("list", StubServer.json("project_list", projects.isEmpty() ? null : projects,
                    "commission_list", commissions.isEmpty() ? null : commissions));
        });

        // 105 / 113 the seller's answer (type "1" accept, "2" refuse) to a request on a project / commission listing.
        server.on("105", p -> settle(m, p, "0"));
        server.on("113", p -> settle(m, p, "1"));

        // 201 my system messages; 202 marks one read.
        server.on("201", p -> {
            List<Object> list = new ArrayList<>();
            for (Model.Message msg : m.messages) {
                if (msg.user_id.equals(p.get("user_id"))) {
                    list.add(msg);
                }
            }
            return StubServer.json("list", list.isEmpty() ? null : list);
        });
        server.on("202", p -> {
            for (Model.Message msg : m.messages) {
                if (msg.id.equals(p.get("message_id"))) {
                    msg.type = "1";
                    return StubServer.json("code", 1, "msg", "已读");
                }
            }
            return StubServer.json("code", 0, "msg", "消息不存在");
        });
    }

    /** Active listings of attornType by sellers other than userId, of projects in category type (null: all). */
    private static List<Object> market(Model m, String attornType, String userId, String type) {
        List<Object> list = new ArrayList<>();
        for (Model.Listing l : m.activeListings(attornType)) {
            Model.Project pr = m.project(l.project_id);
            if (l.seller.equals(userId) || (type != null && !pr.type.equals(type))) {
                continue;
            }
            Map<String, Object> row = StubServer.json("id", l.id, "project_id", l.project_id, "name", pr.name,
                    "subtitle", pr.subtitle, "label", pr.label, "img", pr.img, "project_status", pr.status,
                    "attorn_price", l.attorn_price, "term", pr.term);
            if (attornType.equals("0")) {
                row.put("invest_lot", l.attorn_lot);
                row.put("attorn_lot", l.attorn_lot);
            } else {
                Model.Commission c = m.commission(l.commission_id);
                row.put("invest_lot", c.invest_lot);
                row.put("type", c.level);
            }
            list.add(row);
        }
        return list.isEmpty() ? null : list;
    }

    /** Accepts or refuses a pending request; accepting moves the listed share or commission and closes the listing. */
    private static Object settle(Model m, Map<String, String> p, String attornType) {
        Model.Request q = m.request(String.valueOf(p.get("buy_id")));
        Model.Listing l = q == null ? null : m.listing(q.listing_id);
        if (l == null || !l.attorn_type.equals(attornType)) {
            return StubServer.json("code", 0, "msg", "请求不存在");
        }
        if (!q.is_agree.equals("0")) {
            return StubServer.json("code", 0, "msg", "该请求已处理");
        }
        if ("2".equals(p.get("type"))) {
            q.is_agree = "2";
            return StubServer.json("code", 1, "msg", "已拒绝");
        }
        if (!"1".equals(p.get("type")) || !l.active) {
            return StubServer.json("code", 0, "msg", "该转让已结束");
        }
        String now = Model.now();
        if (attornType.equals("0")) {
            double lot = Model.num(l.attorn_lot);
            Model.Holding from = m.holding(l.seller, l.project_id);
            from.invest_lot = Model.fmt(Model.num(from.invest_lot) - lot);
            from.own_asset = Model.fmt(Model.num(from.own_asset) - lot);
            from.update_time = now;
            if (Model.num(from.invest_lot) <= 0) {
                m.holdings.remove(from);
            }
            Model.Holding to = m.holding(q.buyer, l.project_id);
            if (to == null) {
                to = new Model.Holding();
                to.user_id = q.buyer;
                to.project_id = l.project_id;
                to.invest_lot = "0";
                to.own_asset = "0";
                to.audit_type = "1";
                m.holdings.add(to);
            }
            to.invest_lot = Model.fmt(Model.num(to.invest_lot) + lot);
            to.own_asset = Model.fmt(Model.num(to.own_asset) + lot);
            to.update_time = now;
            m.assets.add(entry(m, q.buyer, l, 2, now));
            m.assets.add(entry(m, l.seller, l, 1, now));
        } else {
            Model.Commission c = m.commission(l.commission_id);
            c.user_id = q.buyer;
            m.commissionLedger.add(entry(m, q.buyer, l, 2, now));
            m.commissionLedger.add(entry(m, l.seller, l, 1, now));
        }
        l.active = false;
        q.is_agree = "1";
        for (Model.Request other : m.requests) {
            if (other.listing_id.equals(l.id) && other.is_agree.equals("0")) {
                other.is_agree = "2";
            }
        }
        return StubServer.json("code", 1, "msg", "已同意");
    }

    /** A ledger line of a settled listing: flag 2 transfer in (buyer), 1 transfer out (seller). */
    private static Model.LedgerEntry entry(Model m, String userId, Model.Listing l, int flag, String now) {
        Model.LedgerEntry e = new Model.LedgerEntry();
        e.user_id = userId;
        e.project_id = l.project_id;
        e.flag = flag;
        e.attorn_price = l.attorn_price;
        e.update_time = now;
        if (l.attorn_type.equals("0")) {
            e.attorn_lot = l.attorn_lot;
            e.assets = flag == 1 ? l.assets : null;
        } else {
            Model.Commission c = m.commission(l.commission_id);
            e.level = c.level;
            e.invest_lot = c.invest_lot;
        }
        return e;
    }
}
