// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): a call. It goes through pjsip's INVITE states, calling onCallState at
// each and onCallMediaState when its audio changes, in pjsip's order: outgoing (makeCall)
// CALLING, then EARLY (180), CONNECTING (200), the media, CONFIRMED; incoming (see
// Account.receiveCall) INCOMING, then answer's EARLY or CONNECTING, the media, CONFIRMED;
// hangup DISCONNECTED (the given code, else 200 once answered, 487 for an outgoing and 603 for an
// incoming call not yet answered). CALLING comes inside makeCall, the rest on the worker thread
// (see Endpoint). Hold and unhold (setHold, reinvite with the unhold flag) change the media;
// the DTMF digits sent are kept (dtmfReceived).
package org.pjsip.pjsua2;

import java.util.UUID;

/**
 * Runs a call through its INVITE states with no network. Each state change is queued on the
 * endpoint worker and first checks that the call is still where it was. The callbacks fire outside
 * the lock.
 */
public class Call {
    private static final int ROLE_CALLER = 0;
    private static final int ROLE_CALLEE = 1;
    private static final long FLAG_UNHOLD = 1;

    private final Account account;
    private volatile int id = -1;
    private int role = ROLE_CALLER;
    private String remoteUri = "";
    private String callIdString = "";
    private int state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private int lastStatusCode = 0;
    private String lastReason = "";
    private int mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
    private boolean gone;
    private final AudioMedia audio = new AudioMedia();
    private final StringBuilder dtmf = new StringBuilder();

    /** A new (outgoing) call of account; makeCall places it. */
    public Call(Account account) {
        this.account = account;
    }

    /** The call callId that arrived for account (taken in Account.onIncomingCall). */
    public Call(Account account, int callId) {
        this.account = account;
        Account.Incoming incoming = Endpoint.INCOMING.remove(callId);
        if (incoming != null) {
            id = callId;
            role = ROLE_CALLEE;
            remoteUri = incoming.remoteUri;
            callIdString = incoming.callIdString;
            state = pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
        }
    }

    public int getId() {
        return id;
    }

    /** Whether the call exists and is not yet disconnected. */
    public synchronized boolean isActive() {
        return id >= 0 && !gone && state != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
    }

    public synchronized CallInfo getInfo() throws Exception {
        if (id < 0 || gone) {
            throw new Exception("Call.getInfo: invalid call (PJ_EINVAL)");
        }
        CallMediaInfoVector media = new CallMediaInfoVector();
        if (mediaStatus != pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE) {
            CallMediaInfo info = new CallMediaInfo();
            info.setIndex(0);
            info.setType(pjmedia_type.PJMEDIA_TYPE_AUDIO);
            info.setStatus(mediaStatus);
            media.add(info);
        }
        return new CallInfo(id, account.getId(), role, account.idUri(), remoteUri, callIdString,
                state, stateText(state), lastStatusCode, lastReason, media);
    }

    /** The audio of the call (index 0) while it has media, else null. */
    public synchronized Media getMedia(long index) {
        return index == 0 && mediaStatus != pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE ? audio : null;
    }

    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        synchronized (this) {
            if (!Endpoint.running() || account == null || !account.isValid()) {
                throw new Exception("makeCall: library not running or invalid account (PJ_EINVALIDOP)");
            }
            if (id >= 0) {
                throw new Exception("makeCall: call already placed (PJ_EINVALIDOP)");
            }
            id = Endpoint.NEXT_CALL_ID.getAndIncrement();
            remoteUri = dstUri;
            callIdString = UUID.randomUUID().toString();
        }
        Endpoint.log(4, "INVITE " + dstUri);
        onCallSdpCreated(new OnCallSdpCreatedParam());
        changeState(pjsip_inv_state.PJSIP_INV_STATE_CALLING, 0, "");
        // The far end always rings and answers in this stub, so an outgoing call reaches CONFIRMED
        // with no remote party, unlike pjsua2, where these states follow the remote's replies.
        Endpoint.post(() -> {
            if (stillIn(pjsip_inv_state.PJSIP_INV_STATE_CALLING)) {
                changeState(pjsip_inv_state.PJSIP_INV_STATE_EARLY, 180, "Ringing");
            }
        });
        Endpoint.post(() -> {
            if (stillIn(pjsip_inv_state.PJSIP_INV_STATE_EARLY)) {
                connect();
            }
        });
    }

    public void answer(CallOpParam prm) throws Exception {
        int code = prm.getStatusCode() == 0 ? 200 : prm.getStatusCode();
        synchronized (this) {
            if (role != ROLE_CALLEE || !isActive() || (state != pjsip_inv_state.PJSIP_INV_STATE_INCOMING
                    && state != pjsip_inv_state.PJSIP_INV_STATE_EARLY)) {
                throw new Exception("answer: not an unanswered incoming call (PJSIP_ESESSIONSTATE)");
            }
        }
        if (code < 200) {
            Endpoint.post(() -> {
                if (isActive()) {
                    changeState(pjsip_inv_state.PJSIP_INV_STATE_EARLY, code, "Ringing");
                }
            });
        } else if (code < 300) {
            onCallSdpCreated(new OnCallSdpCreatedParam());
            Endpoint.post(() -> {
                if (isActive()) {
                    connect();
                }
            });
        } else {
            disconnect(code, prm.getReason());
        }
    }

    public void hangup(CallOpParam prm) throws Exception {
        if (!isActive()) {
            throw new Exception("hangup: invalid call (PJ_EINVAL)");
        }
        Endpoint.log(4, "hangup " + remoteUri);
        disconnect(prm.getStatusCode(), prm.getReason());
    }

    public void setHold(CallOpParam prm) throws Exception {
        requireConfirmed("setHold");
        // Hold takes effect with no remote reply here, whereas pjsua2 sends a re-INVITE and
        // reports the new media once it is answered.
        Endpoint.post(() -> changeMedia(pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD));
    }

    public void reinvite(CallOpParam prm) throws Exception {
        requireConfirmed("reinvite");
        // Only the unhold flag does anything in this stub, whereas pjsua2 sends a re-INVITE
        // whatever the flags.
        if ((prm.getOpt().getFlag() & FLAG_UNHOLD) != 0) {
            Endpoint.post(() -> changeMedia(pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE));
        }
    }

    public void dialDtmf(String digits) throws Exception {
        synchronized (this) {
            if (!isActive() || mediaStatus != pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) {
                throw new Exception("dialDtmf: no active audio (PJ_EINVALIDOP)");
            }
        }
        Endpoint.log(4, "DTMF " + digits);
        synchronized (this) {
            // The digits are only recorded for dtmfReceived, whereas pjsua2 sends them as DTMF on
            // the call's audio.
            dtmf.append(digits);
        }
    }

    /**
     * Frees nothing in this stub, whereas the delete of the pjsua2 bindings releases the native
     * call object.
     */
    public void delete() {
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }

    public void onCallSdpCreated(OnCallSdpCreatedParam prm) {
    }

    public void onInstantMessage(OnInstantMessageParam prm) {
    }

    private void connect() {
        changeState(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING, 200, "OK");
        if (isActive()) {
            changeMedia(pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE);
        }
        if (isActive()) {
            changeState(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, 200, "OK");
        }
    }

    /** code 0: 200 once answered, else 487 (outgoing) or 603 (incoming). */
    private void disconnect(int statusCode, String reason) {
        Endpoint.post(() -> {
            if (!isActive()) {
                return;
            }
            int code;
            synchronized (this) {
                boolean answered = state == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING
                        || state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED;
                code = statusCode != 0 ? statusCode : answered ? 200 : role == ROLE_CALLER ? 487 : 603;
                mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
            }
            changeState(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, code,
                    reason == null || reason.isEmpty() ? reasonOf(code) : reason);
            synchronized (this) {
                gone = true;
            }
        });
    }

    private synchronized boolean stillIn(int expected) {
        return !gone && state == expected;
    }

    private void changeState(int newState, int code, String reason) {
        synchronized (this) {
            state = newState;
            if (code != 0) {
                lastStatusCode = code;
                lastReason = reason;
            }
        }
        onCallState(new OnCallStateParam());
    }

    private void changeMedia(int status) {
        synchronized (this) {
            if (!isActive()) {
                return;
            }
            mediaStatus = status;
        }
        onCallMediaState(new OnCallMediaStateParam());
    }

    private synchronized void requireConfirmed(String operation) throws Exception {
        if (!isActive() || state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            throw new Exception(operation + ": call not confirmed (PJSIP_ESESSIONSTATE)");
        }
    }

    private static String stateText(int state) {
        switch (state) {
            case pjsip_inv_state.PJSIP_INV_STATE_CALLING: return "CALLING";
            case pjsip_inv_state.PJSIP_INV_STATE_INCOMING: return "INCOMING";
            case pjsip_inv_state.PJSIP_INV_STATE_EARLY: return "EARLY";
            case pjsip_inv_state.PJSIP_INV_STATE_CONNECTING: return "CONNECTING";
            case pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED: return "CONFIRMED";
            case pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED: return "DISCONNCTD";
            default: return "NULL";
        }
    }

    private static String reasonOf(int code) {
        switch (code) {
            case 200: return "Normal call clearing";
            case 486: return "Busy Here";
            case 487: return "Request Terminated";
            case 603: return "Decline";
            default: return "";
        }
    }

    /** Stand-in only (no pjsua2 member): the DTMF digits the far end has received on this call, in order. */
    public synchronized String dtmfReceived() {
        return dtmf.toString();
    }
}
