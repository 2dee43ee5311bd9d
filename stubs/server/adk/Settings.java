/*
 * Stand-in for the operator's ADK REST server (not available here): the settings of a line and
 * its device. Call forwarding, do-not-disturb and the availability schedule, caller id (allow
 * ANI), TDM SMS, the block list, the data channel, the device's registration (token, type,
 * password reset), ring pattern and time zone (users/update, users/read) and the visual
 * voicemail registration. What a set call stores, the matching get call reads.
 */
package server.adk;

import static server.adk.AdkServer.fail;
import static server.adk.AdkServer.ok;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import server.adk.Accounts.Account;
import server.adk.Accounts.Line;

final class Settings {

    private final Accounts accounts;
    private final AdkServer server;

    Settings(Accounts accounts, AdkServer server) {
        this.accounts = accounts;
        this.server = server;
    }

    void register(AdkServer s) {
        AdkServer.Format x = AdkServer.Format.XML;
        s.route("/adk/services/messaging/setslsforward", x, r -> withLine(r, this::setForward));
        s.route("/adk/services/messaging/getslsforward", x, r -> withLine(r, this::getForward));
        s.route("/adk/services/messaging/setdonotdisturb", x, r -> withLine(r, this::setDnd));
        s.route("/adk/services/messaging/getdonotdisturb", x, r -> withLine(r, this::getDnd));
        s.route("/adk/services/messaging/setuserdevice", x, r -> withLine(r, this::setAvailability));
        s.route("/adk/services/messaging/getuserdevice", x, r -> withLine(r, this::getAvailability));
        s.route("/adk/services/messaging/get_allow_ani", x, r -> withLine(r, this::getAllowAni));
        s.route("/adk/services/messaging/set_allow_ani", x, r -> withLine(r, this::setAllowAni));
        s.route("/adk/services/messaging/set_tdm_sms_enable", x, r -> withLine(r, this::setTdmSms));
        s.route("/adk/services/messaging/setblocklist", x, r -> withLine(r, this::setBlockList));
        s.route("/adk/services/messaging/getblocklist", x, r -> withLine(r, this::getBlockList));
        s.route("/adk/services/messaging/setdatachannel", x, r -> withLine(r, this::setDataChannel));
        s.route("/adk/services/messaging/getdatachannel", x, r -> withLine(r, this::getDataChannel));
        s.route("/adk/services/messaging/updateuserdevice", x, r -> withLine(r, this::updateUserDevice));
        s.route("/adk/services/users/update", x, r -> withLine(r, this::updateUser));
        s.route("/adk/services/users/read", x, r -> withLine(r, this::readUser));
        s.route("/adk/services/messaging/registerVVM", x, this::registerVvm);
    }

    interface LineHandler {
        Map<String, Object> handle(AdkServer.Req r, Account a, Line l);
    }

    /** Runs the handler for the authenticated device and the line the request names. */
    private Map<String, Object> withLine(AdkServer.Req r, LineHandler h) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        Line l = accounts.line(a, r);
        if (l == null) return fail(Accounts.NOT_FOUND, "device has no identity");
        return h.handle(r, a, l);
    }

    private static String stamp(String epochSeconds, String pattern) {
        long s = epochSeconds == null ? System.currentTimeMillis() / 1000 : Long.parseLong(epochSeconds);
        return LocalDateTime.ofEpochSecond(s, 0, java.time.ZoneOffset.UTC).format(DateTimeFormatter.ofPattern(pattern));
    }

    private Map<String, Object> forwardAnswer(Line l) {
        return ok("callForwardNumber", l.forwardOn ? l.forwardNumber : "",
                "doNotDisturbValue", l.dnd,
                "ret", "0",
                "date", stamp(l.forwardSetAt, "yyyy-MM-dd"),
                "time", stamp(l.forwardSetAt, "HH:mm:ss"),
                "day", stamp(l.forwardSetAt, "EEEE"),
                "set", l.forwardOn,
                "timeout", false,
                "identity", l.number);
    }

    /** An empty number turns forwarding off; a number turns it on to that number. */
    private Map<String, Object> setForward(AdkServer.Req r, Account a, Line l) {
        String number = r.s("number", "value");
        String digits = Accounts.norm(number);
        if (digits != null && (digits.equals(l.number) || digits.equals(a.deviceNumber))) {
            return fail(20001, "a line cannot forward to its own numbers");
        }
        l.forwardOn = digits != null;
        if (digits != null) l.forwardNumber = number.trim();
        l.forwardSetAt = Accounts.now();
        return forwardAnswer(l);
    }

    private Map<String, Object> getForward(AdkServer.Req r, Account a, Line l) {
        return ok("number", l.forwardOn ? l.forwardNumber : "");
    }

    private Map<String, Object> setDnd(AdkServer.Req r, Account a, Line l) {
        String v = r.s("value");
        if (v == null) return fail(Accounts.MISSING_PARAMS, "value missing");
        l.dnd = Boolean.toString(Boolean.parseBoolean(v.trim()) || v.trim().equals("1"));
        l.dndSetAt = Accounts.now();
        return ok("doNotDisturbValue", l.dnd, "ret", "0", "set", Boolean.parseBoolean(l.dnd),
                "timeout", false, "identity", l.number);
    }

    private Map<String, Object> getDnd(AdkServer.Req r, Account a, Line l) {
        return ok("date", l.dndSetAt == null ? "" : stamp(l.dndSetAt, "yyyy-MM-dd HH:mm:ss"),
                "tzone_info", zone(a), "do_not_disturb", l.dnd);
    }

    /** The line's business hours time zone as the app reads it: "id|short name" (the label shows "id(short name)"). */
    private static String zone(Account a) {
        TimeZone z = a.timeZone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(a.timeZone);
        return z.getID() + "|" + z.getDisplayName(z.inDaylightTime(new java.util.Date()), TimeZone.SHORT);
    }

    private Map<String, Object> setAvailability(AdkServer.Req r, Account a, Line l) {
        String date = r.s("date");
        if (date == null) return fail(Accounts.MISSING_PARAMS, "date missing");
        l.availability = date;
        l.availabilitySetAt = Accounts.now();
        return availability(a, l);
    }

    private Map<String, Object> getAvailability(AdkServer.Req r, Account a, Line l) {
        return availability(a, l);
    }

    private Map<String, Object> availability(Account a, Line l) {
        String at = l.availabilitySetAt;
        return ok("description", l.availability == null ? "" : l.availability,
                "day", stamp(at, "EEEE"), "date", l.availability == null ? "" : l.availability,
                "time", stamp(at, "HH:mm:ss"), "tzone_info", zone(a), "do_not_disturb", l.dnd);
    }

    private Map<String, Object> getAllowAni(AdkServer.Req r, Account a, Line l) {
        return ok("count", a.lines.size(), "label", l.name, "active", Boolean.parseBoolean(l.allowAni));
    }

    private Map<String, Object> setAllowAni(AdkServer.Req r, Account a, Line l) {
        String v = r.s("value");
        if (v == null) return fail(Accounts.MISSING_PARAMS, "value missing");
        l.allowAni = Boolean.toString(Boolean.parseBoolean(v.trim()) || v.trim().equals("1"));
        return ok("number", l.number);
    }

    private Map<String, Object> setTdmSms(AdkServer.Req r, Account a, Line l) {
        String v = r.s("value");
        if (v == null) return fail(Accounts.MISSING_PARAMS, "value missing");
        l.tdmSmsEnabled = Boolean.toString(Boolean.parseBoolean(v.trim()) || v.trim().equals("1"));
        return ok("number", l.number, "desc", "tdm sms " + l.tdmSmsEnabled);
    }

    /** type "block" adds the "|" or "," separated numbers of value, any other type removes them. */
    private Map<String, Object> setBlockList(AdkServer.Req r, Account a, Line l) {
        List<String> numbers = r.list("value");
        if (numbers.isEmpty()) return fail(Accounts.MISSING_PARAMS, "value missing");
        boolean block = "block".equalsIgnoreCase(r.or("type", "block"));
        for (String n : numbers) {
            String digits = Accounts.norm(n);
            l.blocked.removeIf(b -> Accounts.norm(b) != null && Accounts.norm(b).equals(digits));
            if (block) l.blocked.add(n);
        }
        return ok("desc", (block ? "blocked " : "unblocked ") + numbers.size());
    }

    private Map<String, Object> getBlockList(AdkServer.Req r, Account a, Line l) {
        return ok("black_lists", String.join("|", l.blocked));
    }

    private Map<String, Object> setDataChannel(AdkServer.Req r, Account a, Line l) {
        String v = r.s("value");
        if (v != null) a.dataChannel = v;
        if (r.s("ring_on_multiline") != null) a.ringOnMultiline = r.s("ring_on_multiline");
        return ok("message", "data channel " + a.dataChannel);
    }

    private Map<String, Object> getDataChannel(AdkServer.Req r, Account a, Line l) {
        return ok("value", a.dataChannel, "ring_on_multiline", a.ringOnMultiline);
    }

    private Map<String, Object> updateUserDevice(AdkServer.Req r, Account a, Line l) {
        if (r.s("myid_token") != null) a.myidToken = r.s("myid_token");
        if (r.s("device_type") != null) a.deviceType = r.s("device_type");
        if (r.s("app_name") != null) a.appName = r.s("app_name");
        if (r.s("sms_capable") != null) a.smsCapable = Boolean.parseBoolean(r.s("sms_capable"));
        if (r.s("ring_on_multiline") != null) a.ringOnMultiline = r.s("ring_on_multiline");
        if (Boolean.parseBoolean(r.or("reset_password", "false"))) a.sipPassword = accounts.secret(10);
        Map<String, Object> device = AdkServer.m("sip_username", l.number, "sip_password", a.sipPassword,
                "sip_address", server.sipAddress, "device_type", a.deviceType, "sms_capable", a.smsCapable,
                "myid_token", a.myidToken);
        return ok("device_data", device);
    }

    /** users/update carries either a ring pattern or a time zone. */
    private Map<String, Object> updateUser(AdkServer.Req r, Account a, Line l) {
        String zone = r.s("time_zone");
        if (zone != null) {
            a.timeZone = zone;
            return ok("value", zone);
        }
        String pattern = r.s("ring_pattern");
        if (pattern == null) return fail(Accounts.MISSING_PARAMS, "ring_pattern or time_zone missing");
        l.ringPattern = pattern;
        return ok("parallel", parallel(l));
    }

    private static String parallel(Line l) {
        String p = l.ringPattern;
        return Boolean.toString(p.equalsIgnoreCase("parallel") || p.equalsIgnoreCase("true") || p.equals("1"));
    }

    private Map<String, Object> readUser(AdkServer.Req r, Account a, Line l) {
        String fieldset = r.or("fieldset", "parallel");
        if (!fieldset.equalsIgnoreCase("parallel")) return fail(Accounts.MISSING_PARAMS, "unknown fieldset " + fieldset);
        return ok("parallel", parallel(l));
    }

    /** cmd "unregister" removes the line's voicemail registration, anything else registers it. */
    private Map<String, Object> registerVvm(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        Line l = a.lines.get(Accounts.norm(r.s("virtual_number")));
        if (l == null) l = a.primary();
        if (l == null) return fail(Accounts.NOT_FOUND, "device has no identity");
        String cmd = r.or("cmd", "register");
        if (cmd.toLowerCase().startsWith("unreg")) {
            l.vvmCmd = null;
            l.vvmPort = 0;
            return ok("desc", "unregistered " + l.number, "port", "");
        }
        l.vvmCmd = cmd;
        String imap = server.imapAddress;
        int colon = imap.lastIndexOf(':');
        l.vvmPort = colon < 0 ? 143 : Integer.parseInt(imap.substring(colon + 1));
        return ok("desc", "registered " + l.number, "port", String.valueOf(l.vvmPort));
    }
}
