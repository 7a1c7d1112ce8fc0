// Replacement server's team, ledger and commission operations (issue 6), with faceid 302.
package gugu.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stub server operations of the team, commission and asset ledgers: 017 news, 021 user profile, 026/027 first
 * and second-level team, 035 commission ranking, 036 my commission total, 037 connections ranking, 038 my
 * connections, 043 sales total, 047/049 level totals, 050 my assets, 052 commission records, 053 commission sales
 * total, 121 application counts, 302 commission applications list.
 * Every answer is computed from the model at the time of the request: totals are sums of the ledgers
 * (Model.assets for 050, Model.commissionLedger for 036/047/049/052), teams follow User.inviter, and the
 * applications (121, 302) are the user's commissions by withdrawal status (not applied: status "0" on a matured
 * project, status "1" applying, "2" applied).
 */
class LedgerOps {

    static void register(final StubServer server) {
        final Model m = server.model();

        // 017 news of one type ("0" platform, "1" news); list left out when there are none.
        server.on("017", p -> {
            List<Model.News> list = new ArrayList<>();
            for (Model.News n : m.news) {
                if (n.type.equals(p.get("type"))) {
                    list.add(n);
                }
            }
            return StubServer.json("list", list.isEmpty() ? null : list);
        });

        // 021 profile: detail[0] with img, phone, user_type, unique, id_status.
        server.on("021", p -> {
            List<Object> detail = new ArrayList<>();
            Model.User u = m.user(p.get("user_id"));
            if (u != null) {
                detail.add(StubServer.json("img", u.img, "phone", u.phone, "user_type", u.user_type,
                        "unique", u.unique, "id_status", u.id_status));
            }
            return StubServer.json("detail", detail);
        });

        // 026 / 027 first and second-level team: belong_to = the teammate's user_id; list left out when empty.
        server.on("026", p -> team(m.invitees(p.get("user_id"))));
        server.on("027", p -> team(secondLevel(m, p.get("user_id"))));

        // 035 commission ranking: users with commissions, highest total first.
        server.on("035", p -> {
            List<Model.User> users = new ArrayList<>();
            for (Model.User u : m.users) {
                if (commissionTotal(m, u.user_id) > 0) {
                    users.add(u);
                }
            }
            Collections.sort(users, Comparator.comparingLong((Model.User u) -> -commissionTotal(m, u.user_id)));
            List<Object> list = new ArrayList<>();
            for (Model.User u : users) {
                list.add(StubServer.json("nick", u.nick, "total", String.valueOf(commissionTotal(m, u.user_id))));
            }
            return StubServer.json("list", list);
        });

        // 036 my commission total (047 + 049, a whole number); code 1 when there is any, else 0.
        server.on("036", p -> {
            List<Object> detail = new ArrayList<>();
            Model.User u = m.user(p.get("user_id"));
            long zong = commissionTotal(m, p.get("user_id"));
            if (u != null) {
                detail.add(StubServer.json("zong", String.valueOf(zong), "img", u.img, "nick", u.nick,
                        "unique", u.unique, "id_status", u.id_status));
            }
            return StubServer.json("code", zong > 0 ? 1 : 0, "detail", detail);
        });

        // 037 connections ranking: users with a team, largest team (026 + 027) first.
        server.on("037", p -> {
            List<Model.User> users = new ArrayList<>();
            for (Model.User u : m.users) {
                if (connections(m, u.user_id) > 0) {
                    users.add(u);
                }
            }
            Collections.sort(users, Comparator.comparingInt((Model.User u) -> -connections(m, u.user_id)));
            List<Object> list = new ArrayList<>();
            for (Model.User u : users) {
                list.add(StubServer.json("nick", u.nick, "connections", String.valueOf(connections(m, u.user_id))));
            }
            return StubServer.json("list", list);
        });

        // 038 my connections: total = my 037 figure, detail[0] img and nick.
        server.on("038", p -> {
            List<Object> detail = new ArrayList<>();
            Model.User u = m.user(p.get("user_id"));
            if (u != null) {
                detail.add(StubServer.json("img", u.img, "nick", u.nick));
            }
            return StubServer.json("total", String.valueOf(connections(m, p.get("user_id"))), "detail", detail);
        });

        // 043 sales total: the purchases (050 buy lines) of my first and second-level team, in 万.
        server.on("043", p -> {
            List<Model.User> team = m.invitees(p.get("user_id"));
            team.addAll(secondLevel(m, p.get("user_id")));
            double sum = 0;
            for (Model.User t : team) {
                for (Model.LedgerEntry e : m.assets) {
                    if (e.user_id.equals(t.user_id) && e.flag == 3) {
                        sum += Model.num(e.invest_lot);
                    }
                }
            }
            return StubServer.json("zong", Math.round(sum));
        });

        // 047 / 049 the level totals of the 052 ledger.
        server.on("047", p -> StubServer.json("first_zong", String.valueOf(levelTotal(m, p.get("user_id"), "1"))));
        server.on("049", p -> StubServer.json("second_zong", String.valueOf(levelTotal(m, p.get("user_id"), "2"))));

        // 050 my assets: the ledger (buy 3, enter 2, exit 1) and its sums; msg set when the ledger is empty.
        server.on("050", p -> {
            List<Object> buy = new ArrayList<>();
            List<Object> enter = new ArrayList<>();
            List<Object> exit = new ArrayList<>();
            double ownAsset = 0;
            double investLot = 0;
            for (Model.LedgerEntry e : m.assets) {
                if (!e.user_id.equals(p.get("user_id"))) {
                    continue;
                }
                String name = projectName(m, e.project_id);
                if (e.flag == 3) {
                    buy.add(StubServer.json("name", name, "invest_lot", e.invest_lot, "own_asset", e.own_asset,
                            "update_time", e.update_time, "flag", 3));
                    ownAsset += Model.num(e.own_asset);
                    investLot += Model.num(e.invest_lot);
                } else if (e.flag == 2) {
                    enter.add(StubServer.json("name", name, "attorn_price", e.attorn_price, "attorn_lot", e.attorn_lot,
                            "update_time", e.update_time, "flag", 2));
                    ownAsset += Model.num(e.attorn_price);
                    investLot += Model.num(e.attorn_lot);
                } else if (e.flag == 1) {
                    exit.add(StubServer.json("name", name, "attorn_lot", e.attorn_lot, "assets", e.assets,
                            "attorn_price", e.attorn_price, "update_time", e.update_time, "flag", 1));
                    ownAsset -= Model.num(e.assets);
                    investLot -= Model.num(e.attorn_lot);
                }
            }
            boolean empty = buy.isEmpty() && enter.isEmpty() && exit.isEmpty();
            return StubServer.json("msg", empty ? "暂无资产" : null, "own_asset", Double.valueOf(Model.fmt(ownAsset)),
                    "invest_lot", Math.round(investLot),
                    "list", StubServer.json("enter_list", enter, "exit_list", exit, "buy_list", buy));
        });

        // 052 commission records of one level (type "1"/"2"): produced 3, bought 2, sold 1; zong = their sum.
        server.on("052", p -> {
            List<Object> produce = new ArrayList<>();
            List<Object> enter = new ArrayList<>();
            List<Object> exit = new ArrayList<>();
            for (Model.LedgerEntry e : levelLedger(m, p.get("user_id"), p.get("type"))) {
                String name = projectName(m, e.project_id);
                if (e.flag == 3) {
                    produce.add(StubServer.json("flag", 3, "update_time", e.update_time, "invest_lot", e.invest_lot,
                            "name", name, "price", e.price));
                } else {
                    (e.flag == 2 ? enter : exit).add(StubServer.json("flag", e.flag, "update_time", e.update_time,
                            "invest_lot", e.invest_lot, "name", name, "attorn_price", e.attorn_price));
                }
            }
            return StubServer.json("zong", String.valueOf(levelTotal(m, p.get("user_id"), p.get("type"))),
                    "list", StubServer.json("produce_list", produce, "enter_list", enter, "exit_list", exit));
        });

        // 053 commission sales: the commissions I sold (052 lines flag 1, both levels).
        server.on("053", p -> {
            double sold = 0;
            for (Model.LedgerEntry e : m.commissionLedger) {
                if (e.user_id.equals(p.get("user_id")) && e.flag == 1) {
                    sold += Model.num(e.invest_lot);
                }
            }
            return StubServer.json("zong", Model.fmt(sold));
        });

        // 121 application counts, the sizes of the three 302 lists.
        server.on("121", p -> StubServer.json("list", StubServer.json(
                "already_applied", String.valueOf(applications(m, p.get("user_id"), "2").size()),
                "applying", String.valueOf(applications(m, p.get("user_id"), "1").size()),
                "not_apply", String.valueOf(applications(m, p.get("user_id"), "0").size()))));

        // 302 commission applications in one state (status "0"/"1"/"2"): the project of each; list left out when empty.
        server.on("302", p -> {
            List<Object> list = new ArrayList<>();
            for (Model.Commission c : applications(m, p.get("user_id"), p.get("status"))) {
                Model.Project pr = m.project(c.project_id);
                list.add(StubServer.json("id", c.id, "name", pr.name, "subtitle", pr.subtitle, "label", pr.label,
                        "project_status", pr.status, "logo", pr.img));
            }
            return StubServer.json("list", list.isEmpty() ? null : list);
        });
    }

    private static Map<String, Object> team(List<Model.User> users) {
        List<Object> list = new ArrayList<>();
        for (Model.User u : users) {
            list.add(StubServer.json("belong_to", u.user_id));
        }
        return StubServer.json("list", list.isEmpty() ? null : list);
    }

    /** The users invited by the users that userId invited. */
    private static List<Model.User> secondLevel(Model m, String userId) {
        List<Model.User> r = new ArrayList<>();
        for (Model.User u : m.invitees(userId)) {
            r.addAll(m.invitees(u.user_id));
        }
        return r;
    }

    private static int connections(Model m, String userId) {
        return m.invitees(userId).size() + secondLevel(m, userId).size();
    }

    private static List<Model.LedgerEntry> levelLedger(Model m, String userId, String level) {
        List<Model.LedgerEntry> r = new ArrayList<>();
        for (Model.LedgerEntry e : m.commissionLedger) {
            if (e.user_id.equals(userId) && e.level.equals(level)) {
                r.add(e);
            }
        }
        return r;
    }

    /** One level's commission: produced + bought - sold, rounded to a whole number of 份. */
    private static long levelTotal(Model m, String userId, String level) {
        double sum = 0;
        for (Model.LedgerEntry e : levelLedger(m, userId, level)) {
            sum += (e.flag == 1 ? -1 : 1) * Model.num(e.invest_lot);
        }
        return Math.round(sum);
    }

    private static long commissionTotal(Model m, String userId) {
        return levelTotal(m, userId, "1") + levelTotal(m, userId, "2");
    }

    /** The user's commissions in one application state; "0" (not applied) counts matured projects only. */
    private static List<Model.Commission> applications(Model m, String userId, String state) {
        List<Model.Commission> r = new ArrayList<>();
        for (Model.Commission c : m.commissionsOf(userId)) {
            Model.Project pr = m.project(c.project_id);
            if (c.status.equals(state) && pr != null && (!state.equals("0") || pr.status.equals("1"))) {
                r.add(c);
            }
        }
        return r;
    }

    private static String projectName(Model m, String projectId) {
        Model.Project pr = m.project(projectId);
        return pr != null ? pr.name : "";
    }
}
