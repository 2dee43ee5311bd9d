/*
 * Stand-in for the operator's ADK REST server (not available here): calls. Call records (the CDR
 * the app syncs into recents: OUT for the caller, IN or MISD for the called line), server-placed
 * calls (createcall), call transfers through the switch (blind or attended: the target rings, then
 * answers unless its line is on do-not-disturb; confirm or abort), the split billing reports
 * (logcdr) and the cycle usage computed from all of them.
 */
package server.adk;

import static server.adk.AdkServer.fail;
import static server.adk.AdkServer.m;
import static server.adk.AdkServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import server.adk.Accounts.Account;
import server.adk.Accounts.Line;

final class Calls {

    private record Cdr(String uuid, String caller, String called, long start, int duration, String mode, long created) {
    }

    private static final class Transfer {
        String actionId;
        String amiHost;
        String channel;
        String transferer;
        String target;
        int polls;
        String state = "Ringing";
    }

    private record Report(String device, String session, String app, String type, String primary, String parameters) {
    }

    private final Accounts accounts;
    private final Messaging messaging;
    private final List<Cdr> cdrs = new ArrayList<>();
    private final List<Transfer> transfers = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private long nextId = 1;

    Calls(Accounts accounts, Messaging messaging) {
        this.accounts = accounts;
        this.messaging = messaging;
    }

    void register(AdkServer s) {
        AdkServer.Format x = AdkServer.Format.XML;
        AdkServer.Format j = AdkServer.Format.JSON;
        s.route("/adk/services/callapi/get_all_calls", j, this::getAllCalls);
        s.route("/adk/services/call/createcall", x, this::createCall);
        s.route("/adk/services/call/transfer_call_via_ami", x, this::transfer);
        s.route("/adk/services/call/transfer_call_status", x, this::transferStatus);
        s.route("/adk/services/cdr/logcdr", x, this::logCdr);
        s.route("/adk/services/messaging/cycle_usage", x, this::cycleUsage);
    }

    /** Records a call; a call with no duration was not answered. 911 calls mark the line's last 911 call. */
    void record(String caller, String called, int durationSeconds, String mode) {
        long now = System.currentTimeMillis() / 1000;
        String c = Accounts.norm(caller);
        String d = Accounts.norm(called);
        cdrs.add(new Cdr("cdr-" + nextId++, c, d, now - Math.max(0, durationSeconds), Math.max(0, durationSeconds), mode, now));
        Line l = c == null ? null : accounts.lineByNumber.get(c);
        if (l != null && ("911".equals(d) || "933".equals(d))) l.e911LastCalled = Long.toString(now);
    }

    private Map<String, Object> view(Cdr c, String line) {
        boolean out = line.equals(c.caller());
        String type = out ? "OUT" : c.duration() > 0 ? "IN" : "MISD";
        Line callerLine = accounts.lineByNumber.get(c.caller());
        Line calledLine = accounts.lineByNumber.get(c.called());
        return m("caller_number", Messaging.plus(c.caller()), "called_number", Messaging.plus(c.called()),
                "call_type", type, "call_duration", String.valueOf(c.duration()),
                "call_starttime", String.valueOf(c.start()), "call_mode", c.mode(),
                "created_at", String.valueOf(c.created()), "updated_at", String.valueOf(c.created()),
                "uuid", c.uuid(), "participant", Messaging.plus(out ? c.called() : c.caller()),
                "caller_device_type", callerLine == null ? "pstn" : callerLine.account.deviceType,
                "called_device_type", calledLine == null ? "pstn" : calledLine.account.deviceType,
                "a_caller_number", Messaging.plus(c.caller()), "a_called_number", Messaging.plus(c.called()));
    }

    /** The line's calls, newest first, after created_at (epoch seconds) if given, paged by offset/limit. */
    private Map<String, Object> getAllCalls(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        Line l = accounts.line(a, r);
        if (l == null) return ok("calls", List.of());
        long after = 0;
        String createdAt = r.s("created_at");
        if (createdAt != null && createdAt.matches("\\d+")) after = Long.parseLong(createdAt);
        List<Object> mine = new ArrayList<>();
        for (int i = cdrs.size() - 1; i >= 0; i--) {
            Cdr c = cdrs.get(i);
            if ((l.number.equals(c.caller()) || l.number.equals(c.called())) && c.created() > after) mine.add(view(c, l.number));
        }
        int offset = Math.min(mine.size(), Math.max(0, r.i("offset", 0)));
        int limit = r.i("limit", 0) > 0 ? r.i("limit", 0) : mine.size();
        return ok("calls", new ArrayList<>(mine.subList(offset, Math.min(mine.size(), offset + limit))));
    }

    /** The switch calls "from" and connects it to "to" (a callback call); the call goes on record. */
    private Map<String, Object> createCall(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        String from = r.s("from");
        String to = r.s("to");
        if (Accounts.norm(from) == null || Accounts.norm(to) == null) return fail(Accounts.MISSING_PARAMS, "from and to needed");
        Line target = accounts.lineByNumber.get(Accounts.norm(to));
        if (target != null && Boolean.parseBoolean(target.dnd)) {
            record(from, to, 0, "TDM");
            return fail(486, to + " does not take calls");
        }
        Line line = accounts.line(a, r);
        record(line == null ? from : line.number, to, 1, "TDM");
        return ok("desc", "call placed from " + from + " to " + to);
    }

    private Transfer findTransfer(String amiHost, String channel, String target) {
        for (int i = transfers.size() - 1; i >= 0; i--) {
            Transfer t = transfers.get(i);
            if (amiHost != null && !amiHost.equals(t.amiHost)) continue;
            if (channel != null && !channel.equals(t.channel)) continue;
            if (target != null && !Accounts.norm(target).equals(Accounts.norm(t.target))) continue;
            return t;
        }
        return null;
    }

    /** A transfer request (transfer_to), or a confirm/abort of one (call_action). */
    private Map<String, Object> transfer(AdkServer.Req r) {
        String action = r.s("call_action");
        if (action != null) {
            Transfer t = findTransfer(r.s("ami_server", "ami_host"), r.s("channel"), null);
            if (t == null) return m("status", "Down", "return", Accounts.NOT_FOUND, "desc", "no such transfer");
            if (action.equalsIgnoreCase("abort")) {
                t.state = "Down";
            } else if (t.state.equals("Up")) {
                t.state = "Transferred";
                record(t.transferer, t.target, 1, "VoIP");
            } else {
                return m("status", t.state, "return", 1, "desc", "transfer failed: target has not answered");
            }
            return m("status", t.state, "return", 0, "desc", "transfer " + t.state.toLowerCase());
        }
        String transferer = Accounts.norm(r.s("transferer"));
        String target = Accounts.norm(r.s("transfer_to"));
        if (transferer == null || accounts.accountOf(transferer) == null) return fail(1, "transfer failed: unknown transferer");
        if (target == null || target.equals(transferer)) return fail(1, "transfer failed: no valid target");
        Transfer t = new Transfer();
        t.actionId = "action-" + nextId++;
        t.amiHost = "127.0.0.1";
        t.channel = "SIP/" + transferer + "-" + t.actionId;
        t.transferer = transferer;
        t.target = target;
        transfers.add(t);
        if (Boolean.parseBoolean(r.or("blind", "false")) || "1".equals(r.s("blind"))) {
            Line l = accounts.lineByNumber.get(target);
            if (l != null && Boolean.parseBoolean(l.dnd)) {
                t.state = "Down";
                return fail(1, "transfer failed: target busy");
            }
            t.state = "Transferred";
            record(transferer, target, 1, "VoIP");
            return ok("desc", "transfer success", "number", Messaging.plus(target));
        }
        return ok("desc", "transfer ringing", "ami_host", t.amiHost, "action_id", t.actionId, "channel", t.channel);
    }

    /** Ringing on the first poll; then Up, or Down when the target line is on do-not-disturb. */
    private Map<String, Object> transferStatus(AdkServer.Req r) {
        Transfer t = findTransfer(r.s("ami_host"), null, r.s("transfer_to"));
        if (t == null) return m("status", "Down");
        if (t.state.equals("Ringing") && ++t.polls > 1) {
            Line l = accounts.lineByNumber.get(t.target);
            t.state = l != null && Boolean.parseBoolean(l.dnd) ? "Down" : "Up";
        }
        return m("status", t.state);
    }

    private Map<String, Object> logCdr(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        String type = r.s("type");
        if (type == null) return fail(Accounts.MISSING_PARAMS, "type missing");
        reports.add(new Report(a.deviceNumber, r.s("session_id"), r.s("appname"), type,
                Accounts.norm(r.s("primary_number")), r.or("parameters", "")));
        return m("desc", "Success");   // the app keeps a report for a later retry unless desc is Success
    }

    /** Usage of the line: call minutes from its CDR, messages from its threads, data from billing reports. */
    private Map<String, Object> cycleUsage(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        Line l = accounts.line(a, r);
        if (l == null) return fail(Accounts.NOT_FOUND, "device has no identity");
        long seconds = 0;
        for (Cdr c : cdrs) if (l.number.equals(c.caller()) || l.number.equals(c.called())) seconds += c.duration();
        long bytes = 0;
        for (Report x : reports) {
            if (!x.device().equals(a.deviceNumber) || x.type().equals("mos")) continue;
            if (x.primary() != null && !x.primary().equals(l.number)) continue;
            String[] f = x.parameters().split(",");
            if (f.length > 3 && f[3].trim().matches("\\d+")) bytes += Long.parseLong(f[3].trim());
        }
        String cycleStart = a.activatedAt == null ? Accounts.now() : a.activatedAt;
        return ok("voice-minutes", String.valueOf((seconds + 59) / 60), "voice-limit", "unlimited",
                "messages", String.valueOf(messaging.messageCount(l.number)), "message-limit", "unlimited",
                "data", String.valueOf(bytes / (1024 * 1024)),
                "billing-cycle-date", cycleStart);
    }

    /** A device's data reports (logcdr, not "mos") as "type bytes", the bytes from the parameters' fourth field, in order. */
    List<String> dataReportsOf(String deviceNumber) {
        Account a = accounts.accountOf(deviceNumber);
        List<String> out = new ArrayList<>();
        for (Report x : reports) {
            if (a == null || !x.device().equals(a.deviceNumber) || x.type().equals("mos")) continue;
            String[] f = x.parameters().split(",");
            out.add(x.type() + " " + (f.length > 3 ? f[3].trim() : ""));
        }
        return out;
    }

    /** The numbers the switch transferred the calls of a line to (completed transfers), in order. */
    List<String> transfersOf(String lineNumber) {
        String line = Accounts.norm(lineNumber);
        List<String> out = new ArrayList<>();
        for (Transfer t : transfers) {
            if (t.transferer.equals(line) && t.state.equals("Transferred")) out.add(t.target);
        }
        return out;
    }

    /** The state at the switch of the line's last transfer to target (Ringing, Up, Down, Transferred), null when none. */
    String transferStateOf(String lineNumber, String target) {
        Transfer t = findTransfer(null, null, target);
        return t != null && t.transferer.equals(Accounts.norm(lineNumber)) ? t.state : null;
    }
}
