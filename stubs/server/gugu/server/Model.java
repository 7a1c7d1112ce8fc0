// Replacement server's in-memory state, loaded from seed.json.
package gugu.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The stub server's in-memory state, loaded from seed.json on the class path ("{base}/" there becomes the server's
 * base URL). Public fields; entity field names are the JSON keys the app reads. Values the app reads as text are
 * Strings (amounts in 万 as decimal text, use num()/fmt()); enums are the app's codes (api.md §0 Enumerations).
 * Ids: seed ids are small numbers, new ones come from newId(). Times: now() "yyyy-MM-dd HH:mm:ss".
 */
public class Model {

    /** A user. password = what the app sends: md5("#" + plain + "gugu"), lower-case hex. */
    public static class User {
        public String user_id, phone, password;
        public String user_type;            // "0" individual, "1" institution
        public String unique;               // shown "ID: ..."
        public String img;                  // avatar URL
        public String nick;                 // display name (036/037/038 nick, 104 nick)
        public String real_name, id_card;   // set by identity verification; real_name is 125 "nick" ("" if none)
        public String id_status;            // "0" not verified, "1" under review, "2" verified
        public String survey_type;          // "0" questionnaire not done, "1" done (107 show[0].type)
        public String inviter;              // user_id of the inviter ("" for none)
        public int privacy_a, privacy_b;    // 039/040 and 041/042 switches: 0 on, 1 off
    }

    /** One invitation code of owner; status "0" unused, "1" used. */
    public static class InvitationCode {
        public String code, owner, status;
    }

    /** A project. type = category "0" 专项基金 / "1" 行业基金 / "2" 新三板; status "0"/"1"/"2"; sums in 万. */
    public static class Project {
        public String id, type, status, name, subtitle, label, img, url;
        public List<String> images = new ArrayList<>();  // gallery (111)
        public String invest;                            // minimum purchase, integer
        public String total_sum, bespeak_sum, deal_sum;  // total, ordered, audited
        public String term;                              // days
        public String end_time;                          // purchase deadline yyyy-MM-dd
        public String protect_type;                      // "0" 私募基金, else other
    }

    /** A user's position in a project (one per user and project). audit_type: 0 unaudited, 1 audited, 3, 4 ... */
    public static class Holding {
        public String user_id, project_id, invest_lot, own_asset, audit_type, update_time;
    }

    /**
     * A ledger line. Model.assets (050): flag 3 buy (invest_lot, own_asset), 2 transfer in (attorn_lot,
     * attorn_price), 1 transfer out (attorn_lot, attorn_price, assets). Model.commissionLedger (052, with level):
     * flag 3 produced (invest_lot, price), 2 bought (invest_lot, attorn_price), 1 sold (invest_lot, attorn_price).
     */
    public static class LedgerEntry {
        public String user_id, project_id, level;
        public int flag;
        public String invest_lot, own_asset, attorn_lot, attorn_price, assets, price, update_time;
    }

    /** A commission right of user_id on investor's purchase of project_id. level "1"/"2"; status 0/1/2. */
    public static class Commission {
        public String id, user_id, project_id, investor, level, invest_lot, status, create_time;
    }

    /**
     * A transfer listing. attorn_type "0": a project share (attorn_lot of the seller's holding, assets = holding value);
     * "1": a commission right (commission_id, investor). active false once cancelled or sold.
     */
    public static class Listing {
        public String id, attorn_type, seller, project_id, commission_id, investor;
        public String attorn_price, attorn_lot, assets, privacy;
        public boolean active;
    }

    /** A buy request (114) on a listing; is_agree "0" pending, "1" agreed, "2" rejected. */
    public static class Request {
        public String buy_id, listing_id, buyer, is_agree, create_time;
    }

    /** A carousel banner (009): type "0" url = project id, other types url = a web page. */
    public static class Banner {
        public String path, type, url;
    }

    /** A news article (017): type "0" platform / "1" news; attractive "0" 活动 / "1" 热点; total = title. */
    public static class News {
        public String id, type, attractive, total, subtitle, img, url, create_time;
    }

    /** A system message for user_id (201); type "0" unread, "1" read. */
    public static class Message {
        public String id, user_id, total, subtitle, img, url, type, create_time;
    }

    public static class Feedback {
        public String user_id, content;
    }

    /** A submitted LP-transfer project (128-130), fields as HistoryDetailBen.ListBean. */
    public static class LpEntry {
        public String id, user_id, project_name, fund_name, fund_holder, fund_size, lp_share, lp_attorn_price;
        public String buying_time, fund_term, manage_price, allot_mode, create_time, update_time;
        public String is_see, is_auditing;
    }

    public int lastId = 1000;
    public List<User> users = new ArrayList<>();
    public List<InvitationCode> codes = new ArrayList<>();
    public List<Project> projects = new ArrayList<>();
    public List<Holding> holdings = new ArrayList<>();
    public List<LedgerEntry> assets = new ArrayList<>();
    public List<Commission> commissions = new ArrayList<>();
    public List<LedgerEntry> commissionLedger = new ArrayList<>();
    public List<Listing> listings = new ArrayList<>();
    public List<Request> requests = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Feedback> feedback = new ArrayList<>();
    public List<LpEntry> lp = new ArrayList<>();

    /** Reads /seed.json from the class path, "{base}/" replaced by base ("http://127.0.0.1:PORT/"). */
    public static Model load(String base) {
        try (InputStream in = Model.class.getResourceAsStream("/seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{base}/", base);
            return StubServer.GSON.fromJson(text, Model.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String newId() {
        return String.valueOf(++lastId);
    }

    public User user(String id) {
        for (User u : users) {
            if (u.user_id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The users whose inviter is userId (first-level team). */
    public List<User> invitees(String userId) {
        List<User> r = new ArrayList<>();
        for (User u : users) {
            if (u.inviter != null && !u.inviter.isEmpty() && u.inviter.equals(userId)) {
                r.add(u);
            }
        }
        return r;
    }

    public List<InvitationCode> codesOf(String userId) {
        List<InvitationCode> r = new ArrayList<>();
        for (InvitationCode c : codes) {
            if (c.owner.equals(userId)) {
                r.add(c);
            }
        }
        return r;
    }

    public Project project(String id) {
        for (Project p : projects) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    public List<Holding> holdingsOf(String userId) {
        List<Holding> r = new ArrayList<>();
        for (Holding h : holdings) {
            if (h.user_id.equals(userId)) {
                r.add(h);
            }
        }
        return r;
    }

    public Holding holding(String userId, String projectId) {
        for (Holding h : holdingsOf(userId)) {
            if (h.project_id.equals(projectId)) {
                return h;
            }
        }
        return null;
    }

    public List<Commission> commissionsOf(String userId) {
        List<Commission> r = new ArrayList<>();
        for (Commission c : commissions) {
            if (c.user_id.equals(userId)) {
                r.add(c);
            }
        }
        return r;
    }

    public Commission commission(String id) {
        for (Commission c : commissions) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public Listing listing(String id) {
        for (Listing l : listings) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        return null;
    }

    /** Active listings of one attorn_type ("0" project, "1" commission), all sellers. */
    public List<Listing> activeListings(String attornType) {
        List<Listing> r = new ArrayList<>();
        for (Listing l : listings) {
            if (l.active && l.attorn_type.equals(attornType)) {
                r.add(l);
            }
        }
        return r;
    }

    public Request request(String buyId) {
        for (Request q : requests) {
            if (q.buy_id.equals(buyId)) {
                return q;
            }
        }
        return null;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** An amount text as a number; null, "" or junk count as 0. */
    public static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A number as amount text without a trailing ".0": 12.0 gives "12", 12.5 gives "12.5". */
    public static String fmt(double d) {
        return new BigDecimal(String.valueOf(d)).stripTrailingZeros().toPlainString();
    }
}
