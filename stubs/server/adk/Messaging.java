/*
 * Stand-in for the operator's ADK REST server (not available here): message threads. Texts are
 * sent over SIP; this server keeps the history the app syncs: threads and their parties, messages
 * with sequence numbers, read marks, deletions (and the delta of them), spam reports, group
 * ("WhatsApp-style") threads with participants, the organisation's user directory, and MMS files
 * uploaded and downloaded. Numbers travel as "+digits".
 */
package server.adk;

import static server.adk.AdkServer.fail;
import static server.adk.AdkServer.m;
import static server.adk.AdkServer.ok;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import server.adk.Accounts.Account;
import server.adk.Accounts.Line;

final class Messaging {

    static final int STYPE_TEXT = 0;
    static final int STYPE_SYSTEM = 5;

    private static final DateTimeFormatter TS =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSSSS").withZone(ZoneOffset.UTC);

    private static final class Msg {
        String id;
        int seq;
        String ts;
        long epochMs;
        String from;
        String body;
        int stype;
        String mmsId;
        String contentType;
        final Map<String, String> deletedFor = new LinkedHashMap<>();   // party -> when
    }

    private static final class Thread {
        String id;
        boolean group;
        final Set<String> parties = new LinkedHashSet<>();
        final Map<String, String> joined = new LinkedHashMap<>();
        final Map<String, Integer> readSeq = new LinkedHashMap<>();
        final Map<String, String> readAt = new LinkedHashMap<>();
        final Map<String, String> spamAt = new LinkedHashMap<>();
        final Map<String, String> deletedFor = new LinkedHashMap<>();  // whole thread deleted by party
        String created;
        int seq;
        final List<Msg> msgs = new ArrayList<>();
    }

    private static final class Mms {
        String id;
        String fileName;
        String contentType;
        byte[] data;
        String thread;
    }

    private final Accounts accounts;
    private final Map<String, Thread> threads = new LinkedHashMap<>();
    private final Map<String, Mms> mms = new LinkedHashMap<>();
    private final Map<String, Integer> pushTests = new LinkedHashMap<>();
    private final Map<String, String> deltaFrom = new LinkedHashMap<>();
    private long nextThread = 1000;
    private long nextMsg = 1;

    Messaging(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(AdkServer s) {
        AdkServer.Format j = AdkServer.Format.JSON;
        AdkServer.Format x = AdkServer.Format.XML;
        s.route("/adk/services/smsapi/get_threads", j, this::getThreads);
        s.route("/adk/services/smsapi/get_messages", j, this::getMessages);
        s.route("/adk/services/smsapi/delete_message", j, this::delete);
        s.route("/adk/services/smsapi/delta", j, this::deletedDelta);
        s.route("/adk/services/smsapi/report_spam", j, this::reportSpam);
        s.route("/adk/services/smsapi/set_read_status", x, this::setRead);
        s.route("/adk/services/smsapi/create_whatsapp_thread", j, this::createGroup);
        s.route("/adk/services/smsapi/add_whatsapp_participants", j, this::addParticipants);
        s.route("/adk/services/smsapi/remove_whatsapp_participants", j, this::removeParticipants);
        s.route("/adk/services/smsapi/delete_whatsapp_participant", j, this::leave);
        s.route("/adk/services/users/list_whatsapp_users", j, this::listUsers);
        s.route("/adk/services/messaging/upload_mms", x, this::uploadMms);
        s.route("/adk/services/messaging/download_mms", x, this::downloadMms);
        s.route("/adk/services/sms/pushtest", x, this::pushTest);
    }

    static String plus(String number) {
        String d = Accounts.norm(number);
        return d == null ? null : "+" + d;
    }

    private static String ts(long epochMs) {
        return TS.format(Instant.ofEpochMilli(epochMs));
    }

    /** The party the request acts as: the named identity of the device, else its first line. */
    private String me(Account a, AdkServer.Req r) {
        Line l = accounts.line(a, r);
        return plus(l == null ? a.deviceNumber : l.number);
    }

    private Thread oneToOne(String p, String q) {
        for (Thread t : threads.values()) {
            if (!t.group && t.parties.size() == 2 && t.parties.contains(p) && t.parties.contains(q)) return t;
        }
        return null;
    }

    private Thread newThread(boolean group, List<String> parties) {
        Thread t = new Thread();
        t.id = Long.toString(nextThread++);
        t.group = group;
        t.created = ts(System.currentTimeMillis());
        for (String p : parties) {
            t.parties.add(p);
            t.joined.put(p, t.created);
        }
        threads.put(t.id, t);
        return t;
    }

    private Msg append(Thread t, String from, String body, int stype, String mmsId, String contentType) {
        Msg msg = new Msg();
        msg.id = Long.toString(nextMsg++);
        msg.seq = ++t.seq;
        msg.epochMs = System.currentTimeMillis();
        msg.ts = ts(msg.epochMs);
        msg.from = from;
        msg.body = body;
        msg.stype = stype;
        msg.mmsId = mmsId;
        msg.contentType = contentType;
        t.msgs.add(msg);
        t.readSeq.put(from, msg.seq);
        t.readAt.put(from, msg.ts);
        t.deletedFor.remove(from);
        return msg;
    }

    /** Stores a message as delivered: into the 1:1 thread of the two parties, or a group thread. */
    String deliver(String from, List<String> to, String body, String mmsId, String contentType) {
        String f = plus(from);
        Thread t = null;
        if (to.size() == 1) {
            String q = plus(to.get(0));
            t = oneToOne(f, q);
            if (t == null) t = newThread(false, List.of(f, q));
        } else {
            List<String> parties = new ArrayList<>();
            parties.add(f);
            for (String p : to) parties.add(plus(p));
            t = newThread(true, parties);
        }
        append(t, f, body, STYPE_TEXT, mmsId, contentType);
        return t.id;
    }

    private Map<String, Object> message(Msg x) {
        Map<String, Object> o = m("ts", x.ts, "id", x.id, "seq", x.seq, "seq_a", x.seq, "from", x.from,
                "body", x.body == null ? "" : x.body, "stype", x.stype);
        if (x.mmsId != null) {
            o.put("multimedia_id", x.mmsId);
            o.put("multimedia_content_type", x.contentType);
        }
        return o;
    }

    private List<Object> visible(Thread t, String me, int fromSeq, long fromMs, int lastN) {
        List<Object> out = new ArrayList<>();
        List<Msg> list = new ArrayList<>();
        for (Msg x : t.msgs) {
            if (x.deletedFor.containsKey(me) || x.seq <= fromSeq || x.epochMs <= fromMs) continue;
            if (t.joined.containsKey(me) && x.ts.compareTo(t.joined.get(me)) < 0) continue;
            list.add(x);
        }
        int start = lastN < 0 ? 0 : Math.max(0, list.size() - lastN);
        for (Msg x : list.subList(start, list.size())) out.add(message(x));
        return out;
    }

    private Map<String, Object> threadJson(Thread t, String me, List<Object> messages) {
        String last = t.msgs.isEmpty() ? t.created : t.msgs.get(t.msgs.size() - 1).ts;
        List<String> parties = new ArrayList<>(t.parties);
        return m("id", t.id, "t_created", t.created, "t_joined", t.joined.get(me),
                "t_read", t.readAt.getOrDefault(me, ""), "t_last_msg", last, "seq", String.valueOf(t.seq),
                "parties", parties, "parties_list", String.join("|", parties),
                "msg_action_status", m("report_spam", t.spamAt.getOrDefault(me, ""), "unsubscribe", ""),
                "messages", messages);
    }

    private Map<String, Object> getThreads(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        String me = me(a, r);
        int count = r.i("count", -1);
        int lastN = r.i("lastmsg", 0);
        boolean onlyNew = Boolean.parseBoolean(r.or("newmsg", "false"));
        boolean dumpEmpty = Boolean.parseBoolean(r.or("dumpempty", "false"));
        List<Thread> mine = new ArrayList<>();
        for (Thread t : threads.values()) {
            if (!t.parties.contains(me) || t.deletedFor.containsKey(me)) continue;
            List<Object> all = visible(t, me, 0, 0, -1);
            if (all.isEmpty() && !dumpEmpty && !t.group) continue;
            if (onlyNew && t.readSeq.getOrDefault(me, 0) >= t.seq) continue;
            mine.add(t);
        }
        mine.sort((p, q) -> Long.compare(lastMs(q), lastMs(p)));
        List<Object> out = new ArrayList<>();
        for (Thread t : mine) {
            if (count >= 0 && out.size() >= count) break;
            out.add(threadJson(t, me, lastN > 0 ? visible(t, me, 0, 0, lastN) : List.of()));
        }
        return ok("threads", out);
    }

    private static long lastMs(Thread t) {
        return t.msgs.isEmpty() ? 0 : t.msgs.get(t.msgs.size() - 1).epochMs;
    }

    private Map<String, Object> getMessages(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        String me = me(a, r);
        Thread t = threads.get(r.s("thread"));
        if (t == null || !t.parties.contains(me)) return fail(Accounts.NOT_FOUND, "no such thread");
        long fromMs = 0;
        String fromTs = r.s("from_ts");
        if (fromTs != null && fromTs.matches("\\d+")) fromMs = Long.parseLong(fromTs);
        List<Object> messages = visible(t, me, r.i("from_seq", 0), fromMs, -1);
        return ok("messages", messages, "thread", threadJson(t, me, List.of()));
    }

    /** Deletes, for the requesting party only, the listed messages or whole threads. */
    private Map<String, Object> delete(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        String me = me(a, r);
        String now = Long.toString(System.currentTimeMillis());
        List<String> ids = r.list("message");
        List<String> threadIds = r.list("thread");
        if (ids.isEmpty() && threadIds.isEmpty()) return fail(Accounts.MISSING_PARAMS, "message or thread needed");
        int n = 0;
        for (Thread t : threads.values()) {
            if (!t.parties.contains(me)) continue;
            if (threadIds.contains(t.id)) {
                t.deletedFor.put(me, now);
                for (Msg x : t.msgs) x.deletedFor.putIfAbsent(me, now);
                n++;
                continue;
            }
            for (Msg x : t.msgs) {
                if (ids.contains(x.id) && !x.deletedFor.containsKey(me)) {
                    x.deletedFor.put(me, now);
                    n++;
                }
            }
        }
        return ok("desc", "deleted " + n);
    }

    /** What the party deleted after from_timestamp (ms): whole threads without messages, else the messages. */
    private Map<String, Object> deletedDelta(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        String me = me(a, r);
        long from = 0;
        String ft = r.s("from_timestamp");
        deltaFrom.put(me, String.valueOf(ft));
        if (ft != null && ft.matches("\\d+")) from = Long.parseLong(ft);
        // The app sends its own time as "yyyy-MM-dd HH:mm:ss" (DateUtils.getUtcTimestamp).
        else if (ft != null && !ft.isEmpty()) from = java.time.LocalDateTime.parse(ft, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).toInstant(ZoneOffset.UTC).toEpochMilli();
        List<Object> out = new ArrayList<>();
        for (Thread t : threads.values()) {
            if (!t.parties.contains(me)) continue;
            String whole = t.deletedFor.get(me);
            if (whole != null && Long.parseLong(whole) > from) {
                out.add(m("deleted_for", Wire.json(m(me, whole)), "id", t.id, "messages", List.of()));
                continue;
            }
            List<Object> msgs = new ArrayList<>();
            for (Msg x : t.msgs) {
                String when = x.deletedFor.get(me);
                if (when != null && Long.parseLong(when) > from) {
                    msgs.add(m("deleted_for", Wire.json(m(me, when)), "id", x.id, "multimedia_id", x.mmsId));
                }
            }
            if (!msgs.isEmpty()) out.add(m("deleted_for", "", "id", t.id, "messages", msgs));
        }
        return ok("threads", out);
    }

    private Map<String, Object> reportSpam(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        String me = me(a, r);
        Thread t = threads.get(r.s("thread"));
        if (t == null) t = oneToOne(me, plus(r.s("source", "destination")));
        if (t == null || !t.parties.contains(me)) return fail(Accounts.NOT_FOUND, "no such thread");
        t.spamAt.put(me, ts(System.currentTimeMillis()));
        return ok("desc", "reported thread " + t.id);
    }

    /** Marks the thread with the counter party (cp: number or thread id) read up to its last message. */
    private Map<String, Object> setRead(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        String me = me(a, r);
        String cp = r.s("cp");
        Thread t = cp == null ? null : threads.get(cp);
        if (t == null && cp != null) t = oneToOne(me, plus(cp));
        if (t == null || !t.parties.contains(me)) return fail(Accounts.NOT_FOUND, "no thread with " + cp);
        int upTo = t.seq;
        String msgId = r.s("message");
        for (Msg x : t.msgs) if (x.id.equals(msgId)) upTo = x.seq;
        t.readSeq.put(me, Math.max(upTo, t.readSeq.getOrDefault(me, 0)));
        t.readAt.put(me, ts(System.currentTimeMillis()));
        return ok("uuid", t.id, "cp", cp, "read_seq", String.valueOf(t.readSeq.get(me)), "t_read", t.readAt.get(me));
    }

    private Map<String, Object> createGroup(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        String me = me(a, r);
        List<String> parties = new ArrayList<>();
        parties.add(me);
        for (String p : r.list("receiver")) {
            String n = plus(p);
            if (n != null && !parties.contains(n)) parties.add(n);
        }
        if (parties.size() < 2) return fail(Accounts.MISSING_PARAMS, "receiver missing");
        Thread t = newThread(true, parties);
        append(t, me, me + " created the group", STYPE_SYSTEM, null, null);
        return ok("thread_id", t.id);
    }

    private Map<String, Object> addParticipants(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        String me = me(a, r);
        Thread t = threads.get(r.s("thread"));
        if (t == null || !t.group || !t.parties.contains(me)) return fail(Accounts.NOT_FOUND, "no such group");
        List<String> added = new ArrayList<>();
        List<String> skipped = new ArrayList<>();
        List<String> wrong = new ArrayList<>();
        List<Object> messages = new ArrayList<>();
        boolean share = Boolean.parseBoolean(r.or("share_chat_history", "false"));
        for (String p : r.list("new_participants")) {
            String n = plus(p);
            if (n == null) {
                wrong.add(p);
            } else if (t.parties.contains(n)) {
                skipped.add(p);
            } else {
                t.parties.add(n);
                t.joined.put(n, share ? t.created : ts(System.currentTimeMillis()));
                added.add(n);
                messages.add(message(append(t, me, me + " added " + n, STYPE_SYSTEM, null, null)));
            }
        }
        return ok("thread_parties", new ArrayList<>(t.parties), "added_participants", added,
                "skipped_participants", skipped, "wrong_participants", wrong, "error_participants", List.of(),
                "messages", messages);
    }

    private Map<String, Object> removeParticipants(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        String me = me(a, r);
        Thread t = threads.get(r.s("thread"));
        if (t == null || !t.group || !t.parties.contains(me)) return fail(Accounts.NOT_FOUND, "no such group");
        int n = 0;
        for (String p : r.list("remove_participants")) {
            String q = plus(p);
            if (q != null && !q.equals(me) && t.parties.remove(q)) {
                append(t, me, me + " removed " + q, STYPE_SYSTEM, null, null);
                n++;
            }
        }
        if (n == 0) return fail(Accounts.NOT_FOUND, "none of them is in the group");
        return ok("thread_id", t.id, "thread_parties", new ArrayList<>(t.parties));
    }

    private Map<String, Object> leave(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        String me = me(a, r);
        Thread t = threads.get(r.s("thread"));
        if (t == null || !t.group || !t.parties.contains(me)) return fail(Accounts.NOT_FOUND, "no such group");
        Msg left = append(t, me, me + " left", STYPE_SYSTEM, null, null);
        t.parties.remove(me);
        return ok("thread_parties", new ArrayList<>(t.parties), "messages", List.of(message(left)));
    }

    /** The organisation's activated lines: those named in list_users, or a page of a search. */
    private Map<String, Object> listUsers(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        List<String> wanted = r.list("list_users");
        String search = r.s("search");
        List<Object> out = new ArrayList<>();
        for (Line l : accounts.lineByNumber.values()) {
            Account o = l.account;
            if (!o.active || !o.org.equals(a.org)) continue;
            if (!wanted.isEmpty()) {
                boolean hit = false;
                for (String w : wanted) hit |= l.number.equals(Accounts.norm(w));
                if (!hit) continue;
            } else if (search != null) {
                String s = search.toLowerCase();
                if (!(l.number.contains(s) || o.firstName.toLowerCase().contains(s) || o.lastName.toLowerCase().contains(s))) continue;
            }
            out.add(m("mml_number", plus(l.number), "first_name", o.firstName, "last_name", o.lastName, "email_address", o.email));
        }
        if (wanted.isEmpty()) {
            int offset = Math.min(out.size(), Math.max(0, r.i("offset", 0)));
            int count = r.i("count", out.size());
            out = new ArrayList<>(out.subList(offset, Math.min(out.size(), offset + Math.max(0, count))));
        }
        return m("accounts", out);
    }

    private Map<String, Object> uploadMms(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        if (r.files.isEmpty()) return fail(Accounts.MISSING_PARAMS, "no file part");
        Wire.FilePart file = r.files.get(0);
        Mms x = new Mms();
        x.id = r.s("mms_id") != null ? r.s("mms_id") : "mms" + (mms.size() + 1);
        x.fileName = file.fileName == null ? x.id : file.fileName;
        x.contentType = file.contentType == null ? "application/octet-stream" : file.contentType;
        x.data = file.data;
        String from = plus(r.s("sent_by") != null ? r.s("sent_by") : me(a, r));
        Thread group = threads.get(r.s("thread"));
        if (group != null) {
            append(group, from, "", STYPE_TEXT, x.id, x.contentType);
            x.thread = group.id;
        } else {
            List<String> to = r.list("sent_to");
            if (to.isEmpty()) return fail(Accounts.MISSING_PARAMS, "sent_to or thread needed");
            x.thread = deliver(from, to, "", x.id, x.contentType);
        }
        mms.put(x.id, x);
        return ok("status", "uploaded", "id", x.id);
    }

    private Map<String, Object> downloadMms(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        Mms x = mms.get(r.s("mms_id"));
        if (x == null) return fail(Accounts.NOT_FOUND, "no such mms");
        Thread t = threads.get(x.thread);
        boolean party = false;
        for (Line l : a.lines.values()) party |= t.parties.contains(plus(l.number));
        if (!party) return fail(Accounts.NOT_FOUND, "no such mms");
        return ok("content_type", x.contentType, "filename", x.fileName, "filepath", "/mms/" + x.id,
                "data", Base64.getEncoder().encodeToString(x.data));
    }

    /** The diagnostics' push test: the server sends the device a PUSHTEST push (kept here, no push service runs). */
    private Map<String, Object> pushTest(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        pushTests.merge(a.deviceNumber, 1, Integer::sum);
        return ok("desc", "PUSHTEST sent to " + r.s("platform", "device_number"));
    }

    /** The from_timestamp of the party's last request for what it deleted (smsapi/delta), or null. */
    String deltaFromOf(String party) {
        return deltaFrom.get(plus(party));
    }

    /** How many push tests the device asked for. */
    int pushTestsOf(String deviceNumber) {
        return pushTests.getOrDefault(Accounts.norm(deviceNumber), 0);
    }

    /** Messages the line sent or received, for the usage count. */
    int messageCount(String lineNumber) {
        String me = plus(lineNumber);
        int n = 0;
        for (Thread t : threads.values()) {
            if (!t.parties.contains(me)) continue;
            for (Msg x : t.msgs) if (x.stype != STYPE_SYSTEM) n++;
        }
        return n;
    }

    /** The texts the line still sees (not deleted for it), oldest first; " (unread)" follows one the line has not read. */
    List<String> textsOf(String lineNumber) {
        String me = plus(lineNumber);
        List<String> out = new ArrayList<>();
        for (Thread t : threads.values()) {
            if (!t.parties.contains(me)) continue;
            int read = t.readSeq.getOrDefault(me, 0);
            for (Msg x : t.msgs) {
                if (x.stype != STYPE_SYSTEM && !x.deletedFor.containsKey(me)) out.add(x.seq > read ? x.body + " (unread)" : x.body);
            }
        }
        return out;
    }

    /** The group threads the line is in: id to parties, the creator first. */
    Map<String, List<String>> groupThreadsOf(String lineNumber) {
        String me = plus(lineNumber);
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (Thread t : threads.values()) if (t.group && t.parties.contains(me)) out.put(t.id, new ArrayList<>(t.parties));
        return out;
    }
    /** Stores a picture from {@code from} to {@code to} as the switch does with an incoming MMS: the file and a message naming it. */
    String deliverMms(String from, String to, byte[] data, String contentType) {
        Mms x = new Mms();
        x.id = "mms" + (mms.size() + 1);
        x.fileName = x.id;
        x.contentType = contentType;
        x.data = data;
        x.thread = deliver(from, List.of(to), "", x.id, contentType);
        mms.put(x.id, x);
        return x.id;
    }

    /** The MMS files of the threads a line is in, by id, as uploaded or delivered. */
    Map<String, byte[]> mmsOf(String lineNumber) {
        String me = plus(lineNumber);
        Map<String, byte[]> out = new LinkedHashMap<>();
        for (Mms x : mms.values()) if (threads.get(x.thread).parties.contains(me)) out.put(x.id, x.data);
        return out;
    }

    /** The other parties of the threads the line reported as spam. */
    List<String> spamReportsOf(String lineNumber) {
        String me = plus(lineNumber);
        List<String> out = new ArrayList<>();
        for (Thread t : threads.values()) {
            if (!t.spamAt.containsKey(me)) continue;
            for (String p : t.parties) if (!p.equals(me)) out.add(p);
        }
        return out;
    }
}
