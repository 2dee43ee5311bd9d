// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): a SIP account. Registration, when a registrar is configured, always
// succeeds: onRegState reports 200 with the configured expiry (0 after unregistering). See
// Endpoint for the threading and for receiveCall / receiveMessage.
package org.pjsip.pjsua2;

import java.util.UUID;

public class Account {
    private volatile int id = -1;
    private volatile AccountConfig config;
    private volatile boolean registered;
    private volatile int messageCode = 200;
    private volatile String messageReason = "OK";

    /** An INVITE received for this account, until the app makes its Call. */
    static final class Incoming {
        final Account account;
        final String remoteUri;
        final String callIdString;

        Incoming(Account account, String remoteUri) {
            this.account = account;
            this.remoteUri = remoteUri;
            this.callIdString = UUID.randomUUID().toString();
        }
    }

    public void create(AccountConfig config) throws Exception {
        create(config, false);
    }

    public void create(AccountConfig config, boolean makeDefault) throws Exception {
        Endpoint endpoint = Endpoint.current();
        if (endpoint == null || endpoint.libGetState() < Endpoint.STATE_INIT) {
            throw new Exception("Account.create: library not initialized (PJ_EINVALIDOP)");
        }
        if (id >= 0) {
            throw new Exception("Account.create: account already created (PJ_EEXISTS)");
        }
        this.config = config;
        id = Endpoint.NEXT_ACCOUNT_ID.getAndIncrement();
        Endpoint.ACCOUNTS.put(id, this);
        if (hasRegistrar() && config.getRegConfig().getRegisterOnAdd()) {
            register(true);
        }
    }

    public void modify(AccountConfig config) throws Exception {
        requireValid("modify");
        this.config = config;
        if (hasRegistrar()) {
            register(true);
        }
    }

    /** renew true registers (again), false unregisters. */
    public void setRegistration(boolean renew) throws Exception {
        requireValid("setRegistration");
        if (!hasRegistrar()) {
            throw new Exception("setRegistration: no registrar configured (PJSIP_ENOTINITIALIZED)");
        }
        register(renew);
    }

    public int getId() {
        return id;
    }

    public boolean isValid() {
        return id >= 0 && Endpoint.ACCOUNTS.get(id) == this;
    }

    public AccountInfo getInfo() throws Exception {
        requireValid("getInfo");
        AccountInfo info = new AccountInfo();
        info.setId(id);
        info.setUri(config.getIdUri());
        info.setRegIsConfigured(hasRegistrar());
        info.setRegIsActive(registered);
        info.setRegExpiresSec(registered ? config.getRegConfig().getTimeoutSec() : 0);
        info.setRegStatus(hasRegistrar() ? 200 : 0);
        info.setRegStatusText(hasRegistrar() ? "OK" : "");
        return info;
    }

    public void shutdown() {
        if (id >= 0) {
            Endpoint.ACCOUNTS.remove(id, this);
        }
        registered = false;
    }

    public void delete() {
        shutdown();
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    public void onInstantMessage(OnInstantMessageParam prm) {
    }

    public void onInstantMessageStatus(OnInstantMessageStatusParam prm) {
    }

    /**
     * Stand-in only (for tests): an INVITE from remoteUri arrives for this account. onIncomingCall
     * follows on the worker thread with a new call id; the app's Call(account, callId) takes it.
     */
    public int receiveCall(String remoteUri, String wholeMsg) throws Exception {
        requireValid("receiveCall");
        int callId = Endpoint.NEXT_CALL_ID.getAndIncrement();
        Endpoint.INCOMING.put(callId, new Incoming(this, remoteUri));
        OnIncomingCallParam prm = new OnIncomingCallParam();
        prm.setCallId(callId);
        prm.getRdata().setWholeMsg(wholeMsg);
        prm.getRdata().setInfo("Request msg INVITE");
        Endpoint.post(() -> onIncomingCall(prm));
        return callId;
    }

    /**
     * Stand-in only (for tests): a MESSAGE from fromUri arrives with msgBody as sent and the
     * headers given as "Name: value" (the server's X-CAFE-* headers); onInstantMessage follows.
     */
    public void receiveMessage(String fromUri, String msgBody, String... headers) throws Exception {
        requireValid("receiveMessage");
        OnInstantMessageParam prm = new OnInstantMessageParam();
        prm.setFromUri("<" + fromUri + ">");
        prm.setToUri("<" + config.getIdUri() + ">");
        prm.setContactUri("<" + fromUri + ">");
        prm.setContentType("text/plain");
        prm.setMsgBody(msgBody);
        StringBuilder msg = new StringBuilder("MESSAGE " + config.getIdUri() + " SIP/2.0\r\n")
                .append("From: <").append(fromUri).append(">;tag=").append(UUID.randomUUID()).append("\r\n")
                .append("To: <").append(config.getIdUri()).append(">\r\n")
                .append("Call-ID: ").append(UUID.randomUUID()).append("\r\n")
                .append("CSeq: 1 MESSAGE\r\n");
        for (String header : headers) {
            msg.append(header).append("\r\n");
        }
        msg.append("Content-Type: text/plain\r\nContent-Length: ").append(msgBody.length()).append("\r\n\r\n").append(msgBody);
        prm.getRdata().setWholeMsg(msg.toString());
        prm.getRdata().setInfo("Request msg MESSAGE/cseq=1");
        Endpoint.post(() -> onInstantMessage(prm));
    }

    /**
     * Stand-in only (for tests): the server answers this account's MESSAGEs from now on with code
     * and reason (200 OK again to accept them).
     */
    public void answerMessages(int code, String reason) {
        messageCode = code;
        messageReason = reason;
    }

    void reRegister() {
        if (isValid() && registered) {
            register(true);
        }
    }

    /**
     * The (absent) server's answer to a MESSAGE a Buddy of this account sent: its code (200 unless
     * answerMessages says otherwise), with the request's X-CAFE-* headers, which the server's
     * answers carry back, in the response text.
     */
    void messageSent(String toUri, SendInstantMessageParam sent) {
        int code = messageCode;
        OnInstantMessageStatusParam prm = new OnInstantMessageStatusParam();
        prm.setToUri(toUri);
        prm.setMsgBody(sent.getContent());
        prm.setCode(code);
        prm.setReason(messageReason);
        StringBuilder msg = new StringBuilder("SIP/2.0 " + code + " " + messageReason + "\r\n")
                .append("From: <").append(idUri()).append(">\r\n")
                .append("To: <").append(toUri).append(">\r\n")
                .append("CSeq: 1 MESSAGE\r\n");
        for (SipHeader header : sent.getTxOption().getHeaders()) {
            if (header.getHName().startsWith("X-CAFE-")) {
                msg.append(header.getHName()).append(": ").append(header.getHValue()).append("\r\n");
            }
        }
        prm.getRdata().setWholeMsg(msg.append("Content-Length: 0\r\n\r\n").toString());
        prm.getRdata().setInfo("Response msg " + code + "/MESSAGE/cseq=1");
        Endpoint.post(() -> onInstantMessageStatus(prm));
    }

    String idUri() {
        AccountConfig current = config;
        return current == null ? "" : current.getIdUri();
    }

    private boolean hasRegistrar() {
        String registrar = config.getRegConfig().getRegistrarUri();
        return registrar != null && !registrar.isEmpty();
    }

    private void register(boolean renew) {
        registered = renew;
        long expiration = renew ? config.getRegConfig().getTimeoutSec() : 0;
        Endpoint.log(4, "REGISTER " + config.getRegConfig().getRegistrarUri() + " expires=" + expiration);
        OnRegStateParam prm = new OnRegStateParam();
        prm.setStatus(0);
        prm.setCode(200);
        prm.setReason("OK");
        prm.setExpiration(expiration);
        prm.getRdata().setInfo("Response msg 200/REGISTER");
        Endpoint.post(() -> onRegState(prm));
    }

    private void requireValid(String operation) throws Exception {
        if (!isValid()) {
            throw new Exception(operation + ": invalid account (PJ_EINVAL)");
        }
    }
}
