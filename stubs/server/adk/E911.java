/*
 * Stand-in for the operator's ADK REST server (not available here): emergency (E911) service. The
 * line's E911 status, the last emergency call, the E911 terms document, and the subscriber
 * address records (the provisioning XML the app sends in user_info, answered in the same
 * "prov" vocabulary that the app's E911XmlHandler reads).
 */
package server.adk;

import static server.adk.AdkServer.fail;
import static server.adk.AdkServer.m;
import static server.adk.AdkServer.ok;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import server.adk.Accounts.Account;
import server.adk.Accounts.Line;

final class E911 {

    private static final String[] ADDRESS = {"country", "A1", "RD", "HNO", "LOC", "PC", "PCN"};

    private final Accounts accounts;
    /** Subscriber records by SubscriberID: element name -> text. */
    private final Map<String, Map<String, String>> subscribers = new LinkedHashMap<>();
    /** The E911 terms (HTML) that the app shows before it asks for an address, as the portal publishes them. */
    String terms = "<html><body><h1>E911 terms</h1><p>Emergency calls are routed to the address you register.</p></body></html>";

    E911(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(AdkServer s) {
        s.route("/adk/services/e911/set_e911_status", AdkServer.Format.XML, this::setStatus);
        s.route("/adk/services/e911/get_e911_status", AdkServer.Format.XML, this::getStatus);
        s.route("/adk/services/e911/get_e911_last_called", AdkServer.Format.JSON, this::lastCalled);
        s.route("/adk/services/e911/add_subscriber", AdkServer.Format.XML, this::addSubscriber);
        s.route("/adk/services/e911/lookup_subscriber", AdkServer.Format.XML, this::lookupSubscriber);
        s.route("/login/e911_tandc", AdkServer.Format.XML, this::getTerms);
    }

    private Map<String, Object> setStatus(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        Line l = accounts.line(a, r);
        String status = r.s("e911_status");
        if (l == null || status == null) return fail(Accounts.MISSING_PARAMS, "e911_status missing");
        l.e911Status = status;
        l.e911UpdatedAt = r.or("e911_status_updated_at", Accounts.now());
        return ok("e911_status", l.e911Status, "e911_status_updated_at", l.e911UpdatedAt);
    }

    private Map<String, Object> getStatus(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        Line l = accounts.line(a, r);
        if (l == null) return fail(Accounts.NOT_FOUND, "device has no identity");
        return ok("e911_status", l.e911Status, "e911_status_updated_at", l.e911UpdatedAt);
    }

    private Map<String, Object> lastCalled(AdkServer.Req r) {
        Account a = accounts.auth(r);
        if (a == null) return Accounts.denied();
        Line l = accounts.line(a, r);
        if (l == null) return fail(Accounts.NOT_FOUND, "device has no identity");
        return ok("e911_last_called", l.e911LastCalled == null ? "" : l.e911LastCalled, "current_time", Accounts.now());
    }

    /** The E911 terms document as it stands (the app shows the body in its terms screen's web view). */
    private Map<String, Object> getTerms(AdkServer.Req r) {
        return m(AdkServer.RAW, terms);
    }

    private static String text(String xml, String element) {
        Matcher mt = Pattern.compile("<(?:\\w+:)?" + element + "(?:\\s[^>]*)?>([^<]*)</(?:\\w+:)?" + element + ">").matcher(xml);
        return mt.find() ? mt.group(1).trim() : null;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, Object> raw(String kind, String requestId, String body) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><prov:" + kind + " xmlns:prov=\"http://lis.telecomsys.com/prov\">"
                + "<prov:RqstId>" + esc(requestId == null ? "" : requestId) + "</prov:RqstId>" + body + "</prov:" + kind + ">";
        return m(AdkServer.RAW, xml);
    }

    /** Stores the subscriber; an address without house number, road (RD) or postal code is not valid (LOC is optional). */
    private Map<String, Object> addSubscriber(AdkServer.Req r) {
        if (accounts.auth(r) == null) return Accounts.denied();
        String xml = r.or("user_info", "");
        String id = text(xml, "SubscriberID");
        if (id == null) return raw("AddSubscrResp", text(xml, "RqstId"), "<prov:Message>SubscriberID missing</prov:Message>");
        Map<String, String> rec = new LinkedHashMap<>();
        for (String e : new String[] {"SubscrName", "CBN"}) rec.put(e, text(xml, e));
        for (String e : ADDRESS) rec.put(e, text(xml, e));
        boolean valid = notBlank(rec.get("HNO")) && notBlank(rec.get("RD")) && notBlank(rec.get("PC"));
        if (!valid) return raw("AddSubscrResp", text(xml, "RqstId"), "<prov:Message>Address could not be validated</prov:Message>");
        subscribers.put(id, rec);
        return raw("AddSubscrResp", text(xml, "RqstId"),
                "<prov:Message>Subscriber added</prov:Message><prov:VDBvalid>true</prov:VDBvalid><prov:SubscriberID>" + esc(id) + "</prov:SubscriberID>");
    }

    private static boolean notBlank(String s) {
        return s != null && !s.isBlank();
    }

    private Map<String, Object> lookupSubscriber(AdkServer.Req r) {
        if (accounts.auth(r) == null) return Accounts.denied();
        String xml = r.or("user_info", "");
        String id = text(xml, "SubscriberID");
        Map<String, String> rec = id == null ? null : subscribers.get(id);
        if (rec == null) return raw("QrySubscrResp", text(xml, "RqstId"), "<prov:Message>Subscriber not found</prov:Message>");
        StringBuilder b = new StringBuilder("<prov:Message>Subscriber found</prov:Message><prov:VDBvalid>true</prov:VDBvalid>");
        b.append("<prov:SubscriberID>").append(esc(id)).append("</prov:SubscriberID>");
        b.append("<prov:SubscrName>").append(esc(String.valueOf(rec.get("SubscrName")))).append("</prov:SubscrName>");
        b.append("<prov:CBN>").append(esc(String.valueOf(rec.get("CBN")))).append("</prov:CBN>");
        b.append("<prov:Location><civicAddress xmlns=\"urn:ietf:params:xml:ns:pidf:geopriv10:civicAddr\">");
        for (String e : ADDRESS) {
            String v = rec.get(e);
            if (v != null) b.append('<').append(e).append('>').append(esc(v)).append("</").append(e).append('>');
        }
        b.append("</civicAddress></prov:Location>");
        return raw("QrySubscrResp", text(xml, "RqstId"), b.toString());
    }

    /** The subscriber record (element name -> text) whose SubscriberID names the line {@code number} before its '@', or null. */
    Map<String, String> subscriberOf(String number) {
        for (Map.Entry<String, Map<String, String>> e : subscribers.entrySet()) {
            String id = e.getKey();
            String local = id.contains("@") ? id.substring(0, id.indexOf('@')) : id;
            if (Accounts.norm(number) != null && Accounts.norm(number).equals(Accounts.norm(local))) return e.getValue();
        }
        return null;
    }
}
