/*
 * Stand-in for the operator's ADK REST server (not available here): the call handling devices of
 * a line (the other numbers that ring with it, "native user devices"), in ring order: add, remove,
 * list, reorder.
 */
package server.adk;

import static server.adk.AdkServer.fail;
import static server.adk.AdkServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import server.adk.Accounts.Account;
import server.adk.Accounts.Line;

final class Devices {

    static final int MAX_DEVICES = 5;
    static final int LIMIT_REACHED = 23011;
    static final int DUPLICATE = 23012;

    private final Accounts accounts;

    Devices(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(AdkServer s) {
        AdkServer.Format x = AdkServer.Format.XML;
        s.route("/adk/services/messaging/addnativeuserdevice", x, this::add);
        s.route("/adk/services/messaging/delnativeuserdevice", x, this::remove);
        s.route("/adk/services/messaging/listnativeuserdevice", x, this::list);
        s.route("/adk/services/messaging/sortnativeuserdevices", x, this::sort);
    }

    private static int indexOf(Line l, String number) {
        String digits = Accounts.norm(number);
        for (int i = 0; i < l.devices.size(); i++) {
            if (Accounts.norm(l.devices.get(i)).equals(digits)) return i;
        }
        return -1;
    }

    private Map<String, Object> add(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        Line l = accounts.line(a, r);
        String number = r.s("add_device_number");
        if (l == null || Accounts.norm(number) == null) return fail(Accounts.MISSING_PARAMS, "add_device_number missing");
        if (indexOf(l, number) >= 0 || Accounts.norm(number).equals(l.number)) return fail(DUPLICATE, "number already rings with this line");
        if (l.devices.size() >= MAX_DEVICES) return fail(LIMIT_REACHED, "at most " + MAX_DEVICES + " devices");
        l.devices.add(number.trim());
        return ok("desc", "added " + number.trim());
    }

    private Map<String, Object> remove(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        Line l = accounts.line(a, r);
        String number = r.s("remove_device_number");
        int i = l == null || number == null ? -1 : indexOf(l, number);
        if (i < 0) return fail(Accounts.NOT_FOUND, "no such device " + number);
        String removed = l.devices.remove(i);
        return ok("remove_device_number", removed);
    }

    /** The devices in ring order, comma separated in desc (how the app reads them). */
    private Map<String, Object> list(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        Line l = accounts.line(a, r);
        return ok("desc", l == null ? "" : String.join(",", l.devices));
    }

    /** Every other form field is number -> position; the devices are put in that order. */
    private Map<String, Object> sort(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        Line l = accounts.line(a, r);
        if (l == null) return fail(Accounts.NOT_FOUND, "device has no identity");
        TreeMap<Integer, String> order = new TreeMap<>();
        List<String> rest = new ArrayList<>(l.devices);
        for (Map.Entry<String, String> e : r.f.entrySet()) {
            int i = indexOf(l, e.getKey());
            if (i < 0) continue;
            try {
                order.put(Integer.parseInt(e.getValue().trim()), l.devices.get(i));
                rest.remove(l.devices.get(i));
            } catch (NumberFormatException ignored) {
                // not a position
            }
        }
        List<String> sorted = new ArrayList<>(order.values());
        sorted.addAll(rest);
        l.devices.clear();
        l.devices.addAll(sorted);
        return ok("desc", String.join(",", sorted));
    }
}
