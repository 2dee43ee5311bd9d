// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): a snapshot of a call, as Call.getInfo returns it (state: pjsip_inv_state).
package org.pjsip.pjsua2;

public class CallInfo {
    private final int id;
    private final int accId;
    private final int role;
    private final String localUri;
    private final String remoteUri;
    private final String callIdString;
    private final int state;
    private final String stateText;
    private final int lastStatusCode;
    private final String lastReason;
    private final CallMediaInfoVector media;

    CallInfo(int id, int accId, int role, String localUri, String remoteUri, String callIdString,
            int state, String stateText, int lastStatusCode, String lastReason, CallMediaInfoVector media) {
        this.id = id;
        this.accId = accId;
        this.role = role;
        this.localUri = localUri;
        this.remoteUri = remoteUri;
        this.callIdString = callIdString;
        this.state = state;
        this.stateText = stateText;
        this.lastStatusCode = lastStatusCode;
        this.lastReason = lastReason;
        this.media = media;
    }

    public int getId() {
        return id;
    }

    public int getAccId() {
        return accId;
    }

    /** 0: this side made the call (caller), 1: it was called (callee). */
    public int getRole() {
        return role;
    }

    public String getLocalUri() {
        return localUri;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public String getCallIdString() {
        return callIdString;
    }

    public int getState() {
        return state;
    }

    public String getStateText() {
        return stateText;
    }

    public int getLastStatusCode() {
        return lastStatusCode;
    }

    public String getLastReason() {
        return lastReason;
    }

    public CallMediaInfoVector getMedia() {
        return media;
    }

    public void delete() {
    }
}
