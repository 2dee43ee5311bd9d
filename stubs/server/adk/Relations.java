/*
 * Stand-in for the operator's ADK REST server (not available here): relationships. Each line owns
 * a range of relationship numbers; a guest (an outside party) talking to the line gets one of them,
 * so that the guest can call or text that number back and reach the line. Assigning, looking up
 * the guest of a number, syncing, pruning the least recently used, and bridging a guest to a peer.
 */
package server.adk;

import static server.adk.AdkServer.fail;
import static server.adk.AdkServer.m;
import static server.adk.AdkServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import server.adk.Accounts.Account;
import server.adk.Accounts.Line;

final class Relations {

    static final int RANGE_SIZE = 10;
    static final int LOW_WATER = 2;
    static final int HIGH_WATER = RANGE_SIZE - 2;

    /** One relationship number of a line and the guest it currently stands for. */
    private static final class Rel {
        final String number;
        final Line line;
        String guest;
        long lastUsed;

        Rel(String number, Line line) {
            this.number = number;
            this.line = line;
        }
    }

    private final Accounts accounts;
    private final Map<String, List<Rel>> ranges = new LinkedHashMap<>();   // line number -> its range
    private final Map<String, Rel> byNumber = new LinkedHashMap<>();
    private final List<String> bridges = new ArrayList<>();
    private long nextRange = 15550200000L;
    private long clock;

    Relations(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(AdkServer s) {
        AdkServer.Format x = AdkServer.Format.XML;
        s.route("/adk/services/messaging/getrelation", x, this::getRelation);
        s.route("/adk/services/messaging/getguest", x, this::getGuest);
        s.route("/adk/services/messaging/getrelationrange", x, this::getRange);
        s.route("/adk/services/messaging/syncrelations", x, this::sync);
        s.route("/adk/services/messaging/prunerelations", x, this::prune);
        s.route("/adk/services/multiline/get_relationship_numbers", x, this::sync);
        s.route("/adk/services/multiline/prune_relationships", x, this::prune);
        s.route("/adk/services/multiline/bridge", x, this::bridge);
    }

    private List<Rel> range(Line l) {
        return ranges.computeIfAbsent(l.number, k -> {
            List<Rel> list = new ArrayList<>();
            for (int i = 0; i < RANGE_SIZE; i++) {
                Rel rel = new Rel(Long.toString(nextRange + i), l);
                list.add(rel);
                byNumber.put(rel.number, rel);
            }
            nextRange += 100;
            return list;
        });
    }

    private static long used(List<Rel> range) {
        return range.stream().filter(x -> x.guest != null).count();
    }

    /** The guest's relationship number on the line: the one it has, else a free or the oldest one. */
    private Map<String, Object> getRelation(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        Line l = accounts.line(a, r);
        String guest = Accounts.norm(r.s("guest", "value"));
        if (l == null || guest == null) return fail(Accounts.MISSING_PARAMS, "guest missing");
        List<Rel> range = range(l);
        Rel pick = null;
        for (Rel x : range) if (guest.equals(x.guest)) pick = x;
        if (pick == null) {
            for (Rel x : range) if (x.guest == null && pick == null) pick = x;
        }
        if (pick == null) {
            pick = range.get(0);
            for (Rel x : range) if (x.lastUsed < pick.lastUsed) pick = x;
        }
        pick.guest = guest;
        pick.lastUsed = ++clock;
        return ok("relationship", pick.number);
    }

    private Map<String, Object> getGuest(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        Rel rel = byNumber.get(Accounts.norm(r.s("relationship")));
        if (rel == null || rel.guest == null || rel.line.account != a) return fail(Accounts.NOT_FOUND, "no guest on this relationship number");
        rel.lastUsed = ++clock;
        return ok("guest", rel.guest, "identity", rel.line.number);
    }

    /**
     * The line's range; reserved_count is the count of numbers at its start that no guest gets (the app treats a
     * number there as the line's own, not a guest's): none here, since guests get numbers from the start.
     */
    private Map<String, Object> getRange(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        Line l = a.lines.get(Accounts.norm(r.s("number")));
        if (l == null) l = accounts.line(a, r);
        if (l == null) return fail(Accounts.NOT_FOUND, "device has no identity");
        List<Rel> range = range(l);
        long used = used(range);
        return ok("range_start", range.get(0).number, "range_end", range.get(range.size() - 1).number,
                "full_indicator", used == range.size() ? "1" : "0", "reserved_count", "0",
                "low_water_mark", String.valueOf(LOW_WATER), "high_water_mark", String.valueOf(HIGH_WATER));
    }

    /** The relations of the device's lines, each naming the device by the number the request knows it by (a device onboarded by form or QR code knows itself by its line's number). */
    private List<Object> entries(Account a, Line only, AdkServer.Req r) {
        String device = Accounts.norm(r.s("device_number", "deviceNumber"));
        if (device == null) device = a.deviceNumber;
        List<Object> out = new ArrayList<>();
        for (Line l : a.lines.values()) {
            if (only != null && only != l) continue;
            for (Rel x : range(l)) {
                if (x.guest != null) out.add(m("device", device, "number", x.guest, "identity", l.number, "relation", x.number));
            }
        }
        return out;
    }

    private Map<String, Object> sync(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        return ok("relationship", entries(a, null, r),
                "low_water_mark", String.valueOf(LOW_WATER), "high_water_mark", String.valueOf(HIGH_WATER));
    }

    /** Lines above the high water mark give up their least recently used guests down to the low one. */
    private Map<String, Object> prune(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        Line only = a.lines.get(Accounts.norm(r.s("identity")));
        int freed = 0;
        for (Line l : a.lines.values()) {
            if (only != null && only != l) continue;
            List<Rel> range = range(l);
            if (used(range) <= HIGH_WATER) continue;
            List<Rel> inUse = new ArrayList<>(range.stream().filter(x -> x.guest != null).toList());
            inUse.sort((p, q) -> Long.compare(p.lastUsed, q.lastUsed));
            for (int i = 0; i < inUse.size() - LOW_WATER; i++) {
                inUse.get(i).guest = null;
                freed++;
            }
        }
        Map<String, Object> out = ok("relationship", entries(a, only, r), "low_water_mark", LOW_WATER, "high_water_mark", HIGH_WATER);
        out.put("desc", "freed " + freed);
        return out;
    }

    /** Joins the guest to the peer within the call session, once per session. */
    private Map<String, Object> bridge(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        String peer = Accounts.norm(r.s("peer"));
        String guest = Accounts.norm(r.s("guest"));
        if (peer == null || guest == null) return fail(Accounts.MISSING_PARAMS, "peer and guest needed");
        String bridge = r.or("session_id", "") + ":" + peer + ":" + guest;
        if (bridges.contains(bridge)) return fail(Accounts.MISSING_PARAMS, "already bridged");
        bridges.add(bridge);
        return ok("desc", "bridged " + guest + " to " + peer + (r.s("connected_to") == null ? "" : " via " + r.s("connected_to")));
    }

    /** The relationship number a guest gets on a line (as getrelation gives it when the guest reaches the line). */
    String relationFor(String lineNumber, String guest) {
        Line l = accounts.lineByNumber.get(Accounts.norm(lineNumber));
        AdkServer.Req r = new AdkServer.Req("/adk/services/messaging/getrelation");
        r.f.put("device_number", l.account.deviceNumber);
        r.f.put("sip_password", l.account.sipPassword);
        r.f.put("identity", l.number);
        r.f.put("guest", guest);
        return String.valueOf(getRelation(r).get("relationship"));
    }
}
