/*
 * Stand-in for the operator's ADK REST server (not available here): relationships. Each line owns
 * a range of relationship numbers; a guest (an outside party) talking to the line gets one of them,
 * so that the guest can call or text that number back and reach the line. A guest's number as it
 * reaches the line (relationFor), the line's range and the sync of its relations.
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
    private long nextRange = 15550200000L;
    private long clock;

    Relations(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(AdkServer s) {
        AdkServer.Format x = AdkServer.Format.XML;
        s.route("/adk/services/messaging/getrelationrange", x, this::getRange);
        s.route("/adk/services/messaging/syncrelations", x, this::sync);
    }

    private List<Rel> range(Line l) {
        return ranges.computeIfAbsent(l.number, k -> {
            List<Rel> list = new ArrayList<>();
            for (int i = 0; i < RANGE_SIZE; i++) {
                Rel rel = new Rel(Long.toString(nextRange + i), l);
                list.add(rel);
            }
            nextRange += 100;
            return list;
        });
    }

    private static long used(List<Rel> range) {
        return range.stream().filter(x -> x.guest != null).count();
    }

    /** The guest's relationship number on the line: the one it has, else a free or the oldest one (as the server assigns it when the guest reaches the line). */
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
    private List<Object> entries(Account a, AdkServer.Req r) {
        String device = Accounts.norm(r.s("device_number", "deviceNumber"));
        if (device == null) device = a.deviceNumber;
        List<Object> out = new ArrayList<>();
        for (Line l : a.lines.values()) {
            for (Rel x : range(l)) {
                if (x.guest != null) out.add(m("device", device, "number", x.guest, "identity", l.number, "relation", x.number));
            }
        }
        return out;
    }

    private Map<String, Object> sync(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        return ok("relationship", entries(a, r),
                "low_water_mark", String.valueOf(LOW_WATER), "high_water_mark", String.valueOf(HIGH_WATER));
    }

    /** The relationship number a guest gets on a line when it reaches the line. */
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
