// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): argument of Account.onInstantMessageStatus: the outcome of a sent MESSAGE.
package org.pjsip.pjsua2;

public class OnInstantMessageStatusParam {
    private String toUri = "";
    private String msgBody = "";
    private int code = 0;
    private String reason = "";
    private SipRxData rdata = new SipRxData();

    public String getToUri() {
        return toUri;
    }

    public void setToUri(String value) {
        this.toUri = value;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String value) {
        this.msgBody = value;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int value) {
        this.code = value;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String value) {
        this.reason = value;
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
