// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): argument of Account.onIncomingCall: the call id and the INVITE.
package org.pjsip.pjsua2;

public class OnIncomingCallParam {
    private int callId = -1;
    private SipRxData rdata = new SipRxData();

    public int getCallId() {
        return callId;
    }

    public void setCallId(int value) {
        this.callId = value;
    }

    public SipRxData getRdata() {
        return rdata;
    }

    public void setRdata(SipRxData value) {
        this.rdata = value;
    }

    public void delete() {
    }
}
