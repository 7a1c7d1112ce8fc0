package gugu.server;

import java.util.ArrayList;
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

        // 203 feedback: stores the message; the app toasts on any answer.
        server.on("203", p -> {
            Model.Feedback f = new Model.Feedback();
            f.id = m.newId();
            f.user_id = p.get("user_id");
            f.content = p.get("content");
            f.create_time = Model.now();
            m.feedback.add(f);
            return StubServer.json("code", 1, "msg", "留言成功");
        });
    }
}
