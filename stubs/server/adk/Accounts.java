/*
 * Stand-in for the operator's ADK REST server (not available here): identities. Activation by
 * number (getpwd sends a one-time code, getidentities/get_sls_numbers/createidentity check it),
 * by QR code or token (verifyinfo, identify), the organisation's details, the identity (line)
 * numbers a device holds, a change of device number, terms acceptance and GDPR state. Every other
 * resource group finds its device and line through auth() and line().
 */
package server.adk;

import static server.adk.AdkServer.fail;
import static server.adk.AdkServer.m;
import static server.adk.AdkServer.ok;

import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

final class Accounts {

    /** Return codes the app's onboarding maps to messages. */
    static final int NO_ACCOUNT = 21002;      // redirect to login
    static final int WRONG_CODE = 24001;      // wrong one-time code
    static final int MISSING_PARAMS = 23013;
    static final int NOT_FOUND = 13000;       // no number for this user / limit reached
    static final int NO_ORG = 13001;
    static final int NO_IDENTITY = 25004;     // no identity on this device yet: onboard afresh

    static final int MAX_IDENTITIES = 3;

    /** An identity (line) number held by a device, with its per-line settings. */
    static final class Line {
        final String number;
        final Account account;
        String name;
        String forwardNumber = "";
        boolean forwardOn;
        String forwardSetAt;
        String dnd = "false";
        String dndSetAt;
        String availability;          // the schedule ("date") last set through setuserdevice
        String availabilitySetAt;
        String allowAni = "true";
        String tdmSmsEnabled = "false";
        String ringPattern = "parallel";
        final Set<String> blocked = new LinkedHashSet<>();
        final List<String> devices = new ArrayList<>();   // call handling (native) devices in ring order
        String e911Status = "0";           // 0 terms not accepted, 1 accepted (address set), 2 declined
        String e911UpdatedAt;
        String e911LastCalled;
        String vvmCmd;
        int vvmPort;

        Line(String number, Account account) {
            this.number = number;
            this.account = account;
        }
    }

    /** A device (the user's own mobile number) and what the server keeps for it. */
    static final class Account {
        String deviceNumber;
        String firstName = "";
        String lastName = "";
        String email = "";
        String org = "1";
        String cltoken;
        final String encdn;
        final String encem;
        String otp;
        String pendingNumber;         // a new device number waiting for its code
        String sipPassword;           // set at activation
        boolean active;
        String deviceType = "android";
        String appType;
        String appVersion;
        String capabilities;
        String myidToken;
        String accessToken;           // the user lookup service's bearer token, set at activation
        String appName;
        boolean smsCapable;
        String dataChannel = "data";
        String ringOnMultiline = "false";
        String timeZone;
        String gdprSuspended = "false";
        boolean suspended;            // the operator suspended the subscription
        boolean satelliteData;        // the lines may use a satellite link (calls over it stay not allowed)
        String gdprSuspendedAt;
        String activatedAt;
        final List<String> offered = new ArrayList<>();   // numbers offered by get_sls_numbers
        final LinkedHashMap<String, Line> lines = new LinkedHashMap<>();
        boolean wifiOnly;             // the primary line calls over Wi-Fi only (pl_wifi_only)
        String allowedApps;           // the other apps that may hand the app a number (allowed_application_names)
        boolean teamsCalling;         // the lines take Teams calling (teams_calling_enabled), which ring on multi-line needs
        boolean outboundData = true;  // the lines may make data calls (outbound_calls_allow_data)
        boolean vvmEnabled = true;    // the lines' visual voicemail is on (vvm_enabled)

        Account(String deviceNumber, String encdn, String encem) {
            this.deviceNumber = deviceNumber;
            this.encdn = encdn;
            this.encem = encem;
        }

        Line primary() {
            return lines.isEmpty() ? null : lines.values().iterator().next();
        }
    }

    /** An organisation: its id, name and market code. */
    record Org(String id, String name, String marketCode) {
    }

    private final AdkServer server;
    private final SecureRandom random = new SecureRandom();
    final Map<String, Account> byDevice = new LinkedHashMap<>();
    final Map<String, Line> lineByNumber = new LinkedHashMap<>();
    final Map<String, Org> orgs = new LinkedHashMap<>();
    final Map<String, String> termsAccepted = new LinkedHashMap<>();
    final Map<String, String> terms = new LinkedHashMap<>();   // the organisations' terms documents (HTML), by "org/locale"
    final Set<String> gdprOrgs = new HashSet<>();   // organisations that are GDPR compliant
    final Set<String> tdmSmsOrgs = new HashSet<>();   // organisations whose texts go over the phone's minutes (tdm_sms_enable)
    final Map<String, Map<String, Object>> brandings = new LinkedHashMap<>();   // an organisation's about-us contacts and links
    private long nextLineNumber = 13125550100L;   // a dialable US number, so the app finds the line's country

    Accounts(AdkServer server) {
        this.server = server;
        orgs.put("1", new Org("1", "default", "US"));
        brandings.put("1", m("customer_care_phone", "+13125550199", "customer_care_email", "care@localhost",
                "linkedin_link", "www.linkedin.com/company/default-org", "youtube_link", "www.youtube.com/@default-org"));
        terms.put("1/en_US", "<html><body><h1>Terms and conditions</h1><p>Terms of service of the default organisation.</p></body></html>");
    }

    // ---- shared look-ups -------------------------------------------------------------------

    /** Digits only, so "+1 555-0100" and "15550100" name the same number. */
    static String norm(String number) {
        if (number == null) return null;
        String d = number.replaceAll("[^0-9]", "");
        return d.isEmpty() ? null : d;
    }

    static String now() {
        return Long.toString(Instant.now().getEpochSecond());
    }

    /** The activated device whose number and SIP password the request carries, or null. */
    Account auth(AdkServer.Req r) {
        Account a = byDevice.get(norm(r.s("device_number", "deviceNumber")));
        if (a == null) {
            Line l = lineByNumber.get(norm(r.s("identity")));
            if (l != null && r.s("device_number", "deviceNumber") == null) a = l.account;
        }
        if (a == null) {
            Line own = lineByNumber.get(norm(r.s("device_number", "deviceNumber")));   // a line's own number names its device too
            if (own != null) a = own.account;
        }
        if (a == null || !a.active) return null;
        String pw = r.s("sip_password", "sipPassword", "password");
        return Objects.equals(pw, a.sipPassword) ? a : null;
    }

    static Map<String, Object> denied() {
        return fail(NO_ACCOUNT, "unknown device or wrong password");
    }

    /** The line the request names (identity, userid), else the device's first line. */
    Line line(Account a, AdkServer.Req r) {
        for (String k : new String[] {"identity", "userid"}) {
            Line l = a.lines.get(norm(r.s(k)));
            if (l != null) return l;
        }
        return a.primary();
    }

    Account accountOf(String number) {
        String n = norm(number);
        Account a = byDevice.get(n);
        if (a != null) return a;
        Line l = lineByNumber.get(n);
        return l == null ? null : l.account;
    }

    private String newLineNumber() {
        String n;
        do {
            n = Long.toString(nextLineNumber++);
        } while (lineByNumber.containsKey(n) || byDevice.containsKey(n));
        return n;
    }

    String secret(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private Account create(String deviceNumber) {
        Account a = new Account(deviceNumber, secret(12), secret(12));
        byDevice.put(deviceNumber, a);
        return a;
    }

    // ---- hooks for a run or a test -----------------------------------------------------------

    void provision(String deviceNumber, String firstName, String lastName, String email) {
        String n = norm(deviceNumber);
        Account a = byDevice.get(n);
        if (a == null) a = create(n);
        a.firstName = firstName == null ? "" : firstName;
        a.lastName = lastName == null ? "" : lastName;
        a.email = email == null ? "" : email;
    }

    void setSatelliteData(String deviceNumber, boolean on) {
        String n = norm(deviceNumber);
        Account a = byDevice.get(n);
        if (a == null) a = create(n);
        a.satelliteData = on;
    }

    String qrToken(String deviceNumber) {
        String n = norm(deviceNumber);
        Account a = byDevice.get(n);
        if (a == null) a = create(n);
        if (a.cltoken == null) a.cltoken = secret(16);
        return a.cltoken;
    }

    String otpFor(String deviceNumber) {
        Account a = byDevice.get(norm(deviceNumber));
        if (a == null) {
            for (Account x : byDevice.values()) {
                if (Objects.equals(x.pendingNumber, norm(deviceNumber))) return x.otp;
            }
            return null;
        }
        return a.otp;
    }

    String sipPasswordFor(String deviceNumber) {
        Account a = byDevice.get(norm(deviceNumber));
        return a == null ? null : a.sipPassword;
    }

    /** The user's GDPR processing suspension ("true"/"false") as last stored, or null for an unknown device. */
    String gdprSuspended(String deviceNumber) {
        Account a = byDevice.get(norm(deviceNumber));
        return a == null ? null : a.gdprSuspended;
    }

    void suspend(String deviceNumber, boolean suspended) {
        Account a = byDevice.get(norm(deviceNumber));
        if (a != null) a.suspended = suspended;
    }

    void setGdprSuspended(String deviceNumber, boolean suspended) {
        Account a = byDevice.get(norm(deviceNumber));
        if (a != null) a.gdprSuspended = String.valueOf(suspended);
    }

    List<String> identitiesOf(String deviceNumber) {
        Account a = byDevice.get(norm(deviceNumber));
        return a == null ? List.of() : new ArrayList<>(a.lines.keySet());
    }

    /** The device's first line: its number once activated, else the one it will be offered (kept from here on). */
    String firstLine(String deviceNumber) {
        String n = norm(deviceNumber);
        Account a = byDevice.get(n);
        if (a == null) a = create(n);
        if (!a.lines.isEmpty()) return a.lines.keySet().iterator().next();
        if (a.offered.isEmpty()) a.offered.add(newLineNumber());
        return a.offered.get(0);
    }

    // ---- routes ----------------------------------------------------------------------------

    void register(AdkServer s) {
        AdkServer.Format x = AdkServer.Format.XML;
        AdkServer.Format j = AdkServer.Format.JSON;
        s.route("/adk/services/messaging/getpwd", x, this::getPwd);
        s.route("/adk/services/messaging/callmewithpin", x, this::callWithPin);
        s.route("/adk/services/messaging/getpwd_on_newdevicenumber", j, this::codeForNewNumber);
        s.route("/adk/services/messaging/update_user_devicenumber", j, this::updateDeviceNumber);
        s.route("/adk/services/onboarding/verifyinfo", x, this::verifyInfo);
        s.route("/adk/services/onboarding/identify", x, this::identify);
        s.route("/adk/services/messaging/getorgdetails", x, this::orgDetails);
        s.route("/adk/services/messaging/get_sls_numbers", x, this::slsNumbers);
        s.route("/adk/services/messaging/createidentity", x, this::createIdentity);
        s.route("/adk/services/messaging/getidentities", x, this::getIdentities);
        s.route("/adk/services/users/gdpr", x, this::gdpr);
        s.route("/login/tandc", x, this::termsAccepted);
    }

    /** The device the onboarding request names: number, encrypted number/email handle or token. */
    private Account resolve(AdkServer.Req r) {
        String n = norm(r.s("device_number"));
        if (n != null) return accountOf(n);   // a device onboarded by QR code or token knows only its line's number
        String encdn = r.s("encdn");
        String encem = r.s("encem");
        String token = r.s("cltoken");
        for (Account a : byDevice.values()) {
            if (encdn != null && encdn.equals(a.encdn)) return a;
            if (encem != null && encem.equals(a.encem)) return a;
            if (token != null && token.equals(a.cltoken)) return a;
        }
        return null;
    }

    private Map<String, Object> addresses(AdkServer.Req r) {
        return m("sip_address", server.sipAddress,
                "adk_address", r.host == null ? "127.0.0.1:" + server.port() : r.host,
                "stun_address", server.stunAddress,
                "imap_address", server.imapAddress);
    }

    /** A new one-time code for the account, "sent" to {@code to}. */
    private String newOtp(Account a, String to) {
        a.otp = String.format("%06d", random.nextInt(1_000_000));
        server.log("code for +" + to + ": " + a.otp);
        return a.otp;
    }

    private Map<String, Object> getPwd(AdkServer.Req r) {
        Account a = resolve(r);
        String n = norm(r.s("device_number"));
        if (a == null && n != null) a = create(n);
        if (a == null) {
            return m(AdkServer.STATUS, 400, "error", m("error_code", String.valueOf(MISSING_PARAMS),
                    "error_message", "no device number, handle or token"));
        }
        newOtp(a, a.deviceNumber);
        Map<String, Object> out = ok("organization", a.org,
                "secure_enabled", "false",
                "auth_required", "false",
                "pl_wifi_only", String.valueOf(a.wifiOnly),
                "number_of_ids_allowed", String.valueOf(MAX_IDENTITIES),
                "e911_support_enable", "true",
                "vvm_enabled", "true",
                "enable_email_otp", !a.email.isEmpty() && r.s("email_id") != null);
        if (a.allowedApps != null) out.put("allowed_application_names", a.allowedApps);
        out.put("desc", "code sent to " + masked(a.deviceNumber));
        out.putAll(addresses(r));
        return out;
    }

    private static String masked(String number) {
        if (number == null) return "";
        int keep = Math.min(4, number.length());
        return "*".repeat(number.length() - keep) + number.substring(number.length() - keep);
    }

    private final List<String> voiceCalls = new ArrayList<>();

    /** Plays the code to the number in a voice call: the answer names the call placed. */
    private Map<String, Object> callWithPin(AdkServer.Req r) {
        String target = norm(r.s("new_device_number", "device_number"));
        Account a = target == null ? null : accountOf(target);
        if (a == null) {
            for (Account x : byDevice.values()) if (Objects.equals(x.pendingNumber, target)) a = x;
        }
        if (a == null) return fail(NOT_FOUND, "no code requested for this number");
        if (a.otp == null) newOtp(a, target);
        voiceCalls.add(target + ":" + a.otp);
        return ok("pin", "call-" + voiceCalls.size(), "desc", "calling " + masked(target));
    }

    private Map<String, Object> codeForNewNumber(AdkServer.Req r) {
        Account a = auth(r);
        if (a == null) return denied();
        String next = norm(r.s("new_device_number"));
        if (next == null) return fail(MISSING_PARAMS, "new_device_number missing");
        if (byDevice.containsKey(next)) return fail(NOT_FOUND, "number already in use");
        a.pendingNumber = next;
        newOtp(a, next);
        return ok("device_number", a.deviceNumber, "new_device_number", next,
                "ivr_for_otp_with_timer_enable", false, "ivr_for_otp_timer", 0);
    }

    private Map<String, Object> updateDeviceNumber(AdkServer.Req r) {
        Account a = accountOf(r.s("current_device_number"));
        if (a == null || !a.active || !Objects.equals(r.s("sip_password"), a.sipPassword)) return denied();
        String next = norm(r.s("device_number"));
        if (next == null || !next.equals(a.pendingNumber)) return fail(MISSING_PARAMS, "no code requested for this number");
        if (!Objects.equals(r.s("otp"), a.otp)) return fail(WRONG_CODE, "wrong code");
        String old = a.deviceNumber;
        byDevice.remove(old);
        a.deviceNumber = next;
        a.pendingNumber = null;
        a.otp = null;
        byDevice.put(next, a);
        return ok("device_number", next, "current_device_number", old);
    }

    private Map<String, Object> verifyInfo(AdkServer.Req r) {
        Account a = null;
        String token = r.s("cltoken");
        String user = r.s("user_name");
        for (Account x : byDevice.values()) {
            if (token != null && token.equals(x.cltoken)) a = x;
            else if (token == null && user != null && (user.equalsIgnoreCase(x.email) || Objects.equals(norm(user), x.deviceNumber))) a = x;
        }
        if (a == null) return fail(NOT_FOUND, "no number for this user");
        newOtp(a, a.deviceNumber);
        boolean byToken = token != null;   // the QR code's token proves the user: the code comes in the answer, not by SMS
        Org org = orgs.getOrDefault(a.org, orgs.get("1"));
        Map<String, Object> out = ok("nstep", "getotp",
                "call_settings_data_only", false,
                "masked_otp", masked(a.deviceNumber),
                "enable_email_otp", false,
                "encdn", a.encdn,
                "encem", a.encem,
                "first_name", a.firstName,
                "last_name", a.lastName);
        if (byToken) out.put("otp", a.otp);
        out.put("orgdetails", orgFields(org));
        Map<String, Object> pwd = m("number_of_ids_allowed", String.valueOf(MAX_IDENTITIES));
        pwd.putAll(addresses(r));
        out.put("getpwd", pwd);
        return out;
    }

    private Map<String, Object> orgFields(Org org) {
        return m("organization_id", org.id(), "orgid", org.id(),
                "internal_myid_provision", "true", "myid_auth_req_reg", "false",
                "secure_enabled", "false", "tdm_sms_enable", tdmSmsOrgs.contains(org.id()), "vvm_enabled", "true",
                "auth_required", "false", "sms_only", false,
                "call_forwarding_required_while_onboard", false, "e911_support_enable", true,
                "gdpr_compliant", gdprOrgs.contains(org.id()), "hide_terms_privacy_policy", false, "pl_wifi_only", "false",
                "branding", brandings.getOrDefault(org.id(), m()));
    }

    private Map<String, Object> identify(AdkServer.Req r) {
        String user = r.s("user_name");
        String token = r.s("token");
        for (Account a : byDevice.values()) {
            boolean byToken = token != null && token.equals(a.cltoken);
            boolean byUser = user != null && (user.equalsIgnoreCase(a.email) || Objects.equals(norm(user), a.deviceNumber));
            if (byToken || byUser) return m("user_id", a.deviceNumber, "account_id", a.org + "-" + a.deviceNumber);
        }
        return m("error_code", String.valueOf(NOT_FOUND));
    }

    private Map<String, Object> orgDetails(AdkServer.Req r) {
        String key = r.s("organization", "market_code");
        Org org = null;
        for (Org o : orgs.values()) {
            if (key == null || key.equalsIgnoreCase(o.id()) || key.equalsIgnoreCase(o.name()) || key.equalsIgnoreCase(o.marketCode())) {
                org = o;
                break;
            }
        }
        if (org == null) return fail(NO_ORG, "unknown organization " + key);
        Map<String, Object> out = ok();
        out.putAll(orgFields(org));
        return out;
    }

    /** Null when the request may act for the device (its password, or the right code). */
    private Map<String, Object> checkCode(Account a, AdkServer.Req r) {
        if (a == null) return fail(NO_ACCOUNT, "unknown device");
        if (a.active && r.s("sip_password") != null && Objects.equals(r.s("sip_password"), a.sipPassword)) return null;
        String otp = r.s("otp");
        if (otp == null) return fail(a.active ? NO_ACCOUNT : MISSING_PARAMS, a.active ? "wrong password" : "code missing");
        if (a.otp == null || !a.otp.equals(otp.trim())) return fail(WRONG_CODE, "wrong code");
        return null;
    }

    private void activate(Account a, AdkServer.Req r) {
        a.otp = null;
        if (!a.active) {
            a.active = true;
            a.sipPassword = secret(10);
            a.myidToken = secret(8);
            a.accessToken = secret(16);
            a.activatedAt = now();
        }
        if (r.s("device_type") != null) a.deviceType = r.s("device_type");
        if (r.s("app_type") != null) a.appType = r.s("app_type");
        if (r.s("app_version") != null) a.appVersion = r.s("app_version");
        if (r.s("capabilities") != null) a.capabilities = r.s("capabilities");
    }

    private Line addLine(Account a, String number, String name) {
        Line l = new Line(number, a);
        l.name = name == null ? number : name;
        a.lines.put(number, l);
        lineByNumber.put(number, l);
        a.offered.remove(number);
        return l;
    }

    private Map<String, Object> slsNumbers(AdkServer.Req r) {
        Account a = resolve(r);
        Map<String, Object> denied = checkCode(a, r);
        if (denied != null) return denied;
        while (a.lines.size() + a.offered.size() < MAX_IDENTITIES) a.offered.add(newLineNumber());
        List<String> numbers = new ArrayList<>(a.lines.keySet());
        numbers.addAll(a.offered);
        return ok("sl_number", numbers, "packages", a.lines.size() + "/" + MAX_IDENTITIES);
    }

    private Map<String, Object> createIdentity(AdkServer.Req r) {
        Account a = resolve(r);
        Map<String, Object> denied = checkCode(a, r);
        if (denied != null) return denied;
        String number = norm(r.s("identity"));
        Line l = number == null ? null : a.lines.get(number);
        if (l == null) {
            if (a.lines.size() >= MAX_IDENTITIES) return fail(NOT_FOUND, "number of identities exceeded");
            if (number == null) number = a.offered.isEmpty() ? newLineNumber() : a.offered.get(0);
            else if (lineByNumber.containsKey(number) || (byDevice.containsKey(number) && !number.equals(a.deviceNumber))) {
                return fail(NOT_FOUND, "number " + number + " is taken");
            }
            activate(a, r);
            l = addLine(a, number, r.s("user_name"));
        } else {
            activate(a, r);
        }
        if (r.s("sms_capable") != null) a.smsCapable = Boolean.parseBoolean(r.s("sms_capable"));
        if (r.s("data_channel") != null) a.dataChannel = r.s("data_channel");
        if (r.s("user_name") != null) l.name = r.s("user_name");
        return identityAnswer(a, l, r);
    }

    private Map<String, Object> getIdentities(AdkServer.Req r) {
        Account a = resolve(r);
        Map<String, Object> denied = checkCode(a, r);
        if (denied != null) return denied;
        // A device that shows a code instead of its password holds no identity yet: it takes one
        // through get_sls_numbers and createidentity (a new line, or the number's line again).
        if (r.s("otp") != null && (r.s("sip_password") == null || !a.active)) return fail(NO_IDENTITY, "no identity on this device");
        activate(a, r);
        Line l = a.lines.get(norm(r.s("subscriptions")));
        return identityAnswer(a, l == null ? a.primary() : l, r);
    }

    private Map<String, Object> identityAnswer(Account a, Line l, AdkServer.Req r) {
        Map<String, Object> device = m("sip_username", l.number,
                "sip_password", a.sipPassword);
        device.putAll(addresses(r));
        device.putAll(m("sip_reg_interval", "600", "auth_required", false, "device_type", a.deviceType,
                "transport", "udp", "sms_capable", a.smsCapable, "secure_enabled", false,
                "myid_token", a.myidToken, "whatsapp_group_message_enabled", "true",
                "capabilities", m("wifi-only", false, "diagnostics", true, "pending-events", "false")));
        if (a.allowedApps != null) ((Map<String, Object>) device.get("capabilities")).put("allowed_application_names", a.allowedApps);
        if (server.lookupAddress != null) device.put("lookup_service_address", server.lookupAddress);
        if (server.elkAddress != null) {
            device.putAll(m("elk_address", server.elkAddress, "elk_address_user", server.elkUser,
                    "elk_address_pwd", server.elkPassword));
        }
        Map<String, Object> sls = m("sls_number", l.number, "sls_sms_enabled", true, "sls_enable", true,
                "orgid", a.org, "organization_id", a.org, "prepaid", "false",
                "voicemail_allowed", true, "vvm_enabled", a.vvmEnabled, "e911_support_enable", true,
                "myid_vm_access_number", l.number,   // the line's own number reaches its voicemail box
                "allow_call_transfer", "true", "sms_only", "false",
                "call_settings_data_only", false,
                "inbound_calls_allow_data", true, "inbound_calls_allow_minutes", true,
                "outbound_calls_allow_data", a.outboundData, "outbound_calls_allow_minutes", true,
                "outbound_calls_allow_choose_on_dialer", "false",
                "default_inbound_calling", "data", "default_outbound_calling", "data",
                "contacts_allow_use_native", true, "contacts_allow_import_native", true, "contacts_allow_exchange", true,
                "allow_line_name_change", true, "allow_call_forwarding", true, "allow_time_of_day_scheduling", true,
                "allow_cli_restriction", true, "allow_broadcast_calling", true, "allow_blacklist", true,
                "allow_sms", "true", "number_of_sms_recipients", "10",
                "gdpr_suspended", a.gdprSuspended,
                "forwarding_number", l.forwardOn ? l.forwardNumber : "",
                "suspended", a.suspended, "enable_picture_message", "true", "enable_group_message", "true",
                "e911_last_called", l.e911LastCalled,
                "ring_on_multiline", Boolean.parseBoolean(a.ringOnMultiline), "teams_calling_enabled", a.teamsCalling,
                "allow_satellite_data_calls", false, "allow_satellite_data_mli_sync", false,
                "allow_satellite_data_contact_sync", false, "satellite_data_enabled", a.satelliteData);
        sls.put("whatsapp_config", m("enable_whatsapp_message", whatsApp.contains(a.deviceNumber),
                "enable_whatsapp_group_message", whatsApp.contains(a.deviceNumber),
                "enable_whatsapp_picture_message", whatsAppPictures.contains(a.deviceNumber)));
        return ok("gdpr_compliant", String.valueOf(gdprOrgs.contains(a.org)),
                "mcn_welcome_sent", welcomed.contains(l.number),
                "gdpr_deferred", a.gdprSuspended,
                "number_of_ids_allowed", MAX_IDENTITIES,
                "current_time", now(),
                "sls_num_data", sls,
                "number_of_participants", "10",
                "max_mms_size", "1",   // megabytes: the picture screen compares sizes in MB
                "max_api_msg_count", "50",
                "email_id", a.email,
                "device_data", device,
                "hide_terms_privacy_policy", false,
                "enable_user_lookup_service", server.lookupAddress != null,
                "delete_message", true,
                "enterprise_uid", enterpriseUid(a),
                "access_token", a.accessToken,
                "enable_report_spam", true);
    }

    private static String enterpriseUid(Account a) {
        return a.org + "-" + a.deviceNumber;
    }

    /**
     * The user lookup service: the device whose enterprise id and access token these are sorts the
     * numbers (as sent) into lines of its organisation, lines of another one and no line; null when
     * no activated device matches. A national number matches the line whose number ends with it.
     */
    Map<String, Object> lookUp(String enterpriseUid, String accessToken, List<String> numbers) {
        Account asker = null;
        for (Account a : byDevice.values()) {
            if (a.active && enterpriseUid(a).equals(enterpriseUid) && Objects.equals(a.accessToken, accessToken)) asker = a;
        }
        if (asker == null || accessToken == null) return null;
        List<String> multiline = new ArrayList<>();
        List<String> external = new ArrayList<>();
        List<String> none = new ArrayList<>();
        List<String> unprocessed = new ArrayList<>();
        for (String n : numbers) {
            String d = norm(n);
            if (d == null) {
                unprocessed.add(n);
                continue;
            }
            Line l = lineByNumber.get(d);
            if (l == null && d.length() >= 7) {
                for (Line x : lineByNumber.values()) if (x.number.endsWith(d)) l = x;
            }
            if (l == null) none.add(n);
            else if (l.account.org.equals(asker.org)) multiline.add(n);
            else external.add(n);
        }
        return m("multiline", multiline, "multiline_external", external, "non_multiline", none, "unprocessed", unprocessed);
    }

    private Map<String, Object> gdpr(AdkServer.Req r) {
        Account a = auth(r);
        if (a == null) return denied();
        String suspended = r.s("gdpr_suspended");
        if (suspended != null) {
            a.gdprSuspended = suspended;
            a.gdprSuspendedAt = r.or("gdpr_suspended_timestamp", now());
        }
        return ok("value", Boolean.parseBoolean(a.gdprSuspended), "timeout", false);
    }

    /** The organisation's terms document (HTML) in the request's locale (else en_US), as the app shows it; the request is kept. */
    private Map<String, Object> termsAccepted(AdkServer.Req r) {
        String org = r.s("organization_id", "orgid");
        if (org == null) return m(AdkServer.STATUS, 400, "return", MISSING_PARAMS, "desc", "organization missing");
        String locale = r.or("locale", "en_US");
        String html = terms.getOrDefault(org + "/" + locale, terms.get(org + "/en_US"));
        if (html == null) return m(AdkServer.STATUS, 404, "return", NOT_FOUND, "desc", "no terms for " + org);
        termsAccepted.put(org + "/" + locale, now());
        return m(AdkServer.RAW, html);
    }

    /** Adds a question and answer in {@code language} (as en_US) to the FAQ of the default organisation's branding. */
    @SuppressWarnings("unchecked")
    void addFaq(String language, String question, String answer) {
        Map<String, Object> faqs = (Map<String, Object>) brandings.get("1").computeIfAbsent("faqs", k -> m("android", m("language", new ArrayList<>())));
        List<Map<String, Object>> languages = (List<Map<String, Object>>) ((Map<String, Object>) faqs.get("android")).get("language");
        Map<String, Object> entry = languages.stream().filter(l -> language.equals(l.get("@value"))).findFirst().orElse(null);
        if (entry == null) languages.add(entry = m("@value", language, "faq", new ArrayList<>()));
        ((List<Object>) entry.get("faq")).add(m("Question", question, "Answer", answer));
    }

    /** Devices whose lines may open WhatsApp threads (the organisation's WhatsApp channel, set by the portal). */
    final Set<String> whatsApp = new HashSet<>();

    void setWhatsApp(String deviceNumber, boolean on) {
        String n = norm(deviceNumber);
        if (on) whatsApp.add(n);
        else whatsApp.remove(n);
    }

    /** Another user of the organisation activates their device (as their app does); the number of its line. */
    String activatedLine(String deviceNumber) {
        String n = norm(deviceNumber);
        Account a = byDevice.get(n);
        if (a == null) a = create(n);
        if (a.lines.isEmpty()) {
            activate(a, new AdkServer.Req("/adk/services/messaging/createidentity"));
            addLine(a, a.offered.isEmpty() ? newLineNumber() : a.offered.get(0), null);
        }
        return a.primary().number;
    }

    /** The account of a device number, made (not yet activated) when the server has none. */
    Account accountFor(String deviceNumber) {
        String n = norm(deviceNumber);
        Account a = byDevice.get(n);
        return a != null ? a : create(n);
    }

    /** Devices whose lines may send pictures in WhatsApp threads (whatsapp_config's enable_whatsapp_picture_message, set by the portal). */
    final Set<String> whatsAppPictures = new HashSet<>();
    final Set<String> welcomed = new HashSet<>();   // lines the operator sent its welcome text to (mcn_welcome_sent)
}
