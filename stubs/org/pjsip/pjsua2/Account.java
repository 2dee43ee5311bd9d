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

    /** Stand-in only (for tests): a MESSAGE from fromUri arrives; onInstantMessage follows. */
    public void receiveMessage(String fromUri, String contentType, String msgBody, String wholeMsg)
            throws Exception {
        requireValid("receiveMessage");
        OnInstantMessageParam prm = new OnInstantMessageParam();
        prm.setFromUri(fromUri);
        prm.setToUri(config.getIdUri());
        prm.setContactUri(fromUri);
        prm.setContentType(contentType);
        prm.setMsgBody(msgBody);
        prm.getRdata().setWholeMsg(wholeMsg);
        prm.getRdata().setInfo("Request msg MESSAGE");
        Endpoint.post(() -> onInstantMessage(prm));
    }

    void reRegister() {
        if (isValid() && registered) {
            register(true);
        }
    }

    /** The MESSAGE a Buddy of this account sent was accepted by the (absent) server. */
    void messageSent(String toUri, String body) {
        OnInstantMessageStatusParam prm = new OnInstantMessageStatusParam();
        prm.setToUri(toUri);
        prm.setMsgBody(body);
        prm.setCode(200);
        prm.setReason("OK");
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
