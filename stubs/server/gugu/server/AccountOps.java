// Replacement server's account operations (issues 2 and 8).
package gugu.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stub server operations of the account area: 008 avatar by phone, 010 register, 011 login, 014 reset password,
 * 019 change phone, 028 my invitation codes, 039/040 and 041/042 privacy switches, 101 home project list,
 * 203 feedback, 205 unread indicator.
 */
class AccountOps {

    static void register(final StubServer server) {
        final Model m = server.model();

        // 028 my invitation codes: {"list":[{"invitation","status"}]}, list left out (null) when there are none.
        server.on("028", p -> {
            List<Object> list = new ArrayList<>();
            for (Model.InvitationCode c : m.codesOf(p.get("user_id"))) {
                list.add(StubServer.json("invitation", c.code, "status", c.status));
            }
            return StubServer.json("list", list.isEmpty() ? null : list);
        });

        // 008 avatar by phone on the login screen: {"img":[{"img"}]}, img left out (null) for an unknown phone.
        server.on("008", p -> {
            Model.User u = m.userByPhone(p.get("phone"));
            return StubServer.json("img", u == null ? null : Collections.singletonList(StubServer.json("img", u.img)));
        });

        // 010 register: needs a free phone and an unused invitation code; the new user joins the code owner's team.
        server.on("010", p -> {
            String phone = p.get("phone");
            if (phone == null || m.userByPhone(phone) != null) {
                return StubServer.json("code", 0, "msg", "该手机号已注册");
            }
            Model.InvitationCode code = null;
            for (Model.InvitationCode c : m.codes) {
                if (c.code.equals(p.get("invitation")) && "0".equals(c.status)) {
                    code = c;
                }
            }
            if (code == null) {
                return StubServer.json("code", 0, "msg", "邀请码无效");
            }
            Model.User u = new Model.User();
            u.user_id = m.newId();
            u.phone = phone;
            u.password = p.get("password");
            u.user_type = "1".equals(p.get("user_type")) ? "1" : "0";
            u.unique = p.get("unique") != null ? p.get("unique") : "DZB" + u.user_id;
            u.img = server.url("img.png");
            u.nick = phone;
            u.real_name = "";
            u.id_card = "";
            u.id_status = "0";
            u.survey_type = "0";
            u.inviter = code.owner;
            m.users.add(u);
            code.status = "1";
            for (int i = 0; i < 10; i++) {
                Model.InvitationCode c = new Model.InvitationCode();
                c.code = "DZB" + u.user_id + i;
                c.owner = u.user_id;
                c.status = "0";
                m.codes.add(c);
            }
            return StubServer.json("code", 1, "msg", "注册成功");
        });

        // 011 login: the phone's stored password hash must match the one sent.
        server.on("011", p -> {
            Model.User u = m.userByPhone(p.get("phone"));
            if (u == null || !u.password.equals(p.get("password"))) {
                return StubServer.json("code", 0, "msg", "手机号或密码错误", "user_id", "");
            }
            return StubServer.json("code", 1, "msg", "登录成功", "user_id", u.user_id);
        });

        // 014 reset password of the (SMS-verified) phone; the next 011 checks the new hash.
        server.on("014", p -> {
            Model.User u = m.userByPhone(p.get("phone"));
            if (u == null) {
                return StubServer.json("code", 0, "msg", "该手机号未注册");
            }
            u.password = p.get("password");
            return StubServer.json("code", 1, "msg", "密码修改成功");
        });

        // 019 new phone: the account is found by its old phone and password; phone2 must be free.
        server.on("019", p -> {
            Model.User u = m.userByPhone(p.get("phone"));
            String phone2 = p.get("phone2") == null ? "" : p.get("phone2").trim();
            if (u == null || !u.password.equals(p.get("password"))) {
                return StubServer.json("code", 0, "msg", "手机号或密码错误");
            }
            if (phone2.isEmpty() || m.userByPhone(phone2) != null) {
                return StubServer.json("code", 0, "msg", "该手机号已注册");
            }
            u.phone = phone2;
            return StubServer.json("code", 1, "msg", "修改成功");
        });

        // 039/041 read and 040/042 write the two privacy switches (0 on, 1 off).
        server.on("039", p -> StubServer.json("flag", m.user(p.get("user_id")) == null ? 0 : m.user(p.get("user_id")).privacy_a));
        server.on("041", p -> StubServer.json("flag", m.user(p.get("user_id")) == null ? 0 : m.user(p.get("user_id")).privacy_b));
        server.on("040", p -> {
            Model.User u = m.user(p.get("user_id"));
            if (u != null) {
                u.privacy_a = "1".equals(p.get("is_show")) ? 1 : 0;
            }
            return StubServer.json("code", 1, "msg", "修改成功");
        });
        server.on("042", p -> {
            Model.User u = m.user(p.get("user_id"));
            if (u != null) {
                u.privacy_b = "1".equals(p.get("is_show")) ? 1 : 0;
            }
            return StubServer.json("code", 1, "msg", "修改成功");
        });

        // 101 home project list: every project, list left out when there is none.
        server.on("101", p -> {
            List<Object> list = new ArrayList<>();
            for (Model.Project pr : m.projects) {
                list.add(StubServer.json("id", pr.id, "name", pr.name, "subtitle", pr.subtitle, "img", pr.img,
                        "label", pr.label, "status", pr.status, "invest", pr.invest, "protect_type", pr.protect_type,
                        "bespeak_sum", pr.bespeak_sum, "deal_sum", pr.deal_sum, "total_sum", pr.total_sum,
                        "end_time", pr.end_time));
            }
            return StubServer.json("list", list.isEmpty() ? null : list);
        });

        // 205 unread mark: the number of the user's system messages not yet read (201 type "0").
        server.on("205", p -> {
            int unread = 0;
            for (Model.Message msg : m.messages) {
                if (msg.user_id.equals(p.get("user_id")) && "0".equals(msg.type)) {
                    unread++;
                }
            }
            return StubServer.json("message", unread);
        });

        // 203 feedback: stores the message; the app toasts on any answer.
        server.on("203", p -> {
            Model.Feedback f = new Model.Feedback();
            f.user_id = p.get("user_id");
            f.content = p.get("content");
            m.feedback.add(f);
            return StubServer.json("code", 1, "msg", "留言成功");
        });
    }
}
