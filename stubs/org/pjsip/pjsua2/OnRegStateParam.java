// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): argument of Account.onRegState: the outcome of a REGISTER.
package org.pjsip.pjsua2;

public class OnRegStateParam {
    private int status = 0;
    private int code = 0;
    private String reason = "";
    private SipRxData rdata = new SipRxData();
    private long expiration = 0;

    public int getStatus() {
        return status;
    }

    public void setStatus(int value) {
        this.status = value;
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

    public long getExpiration() {
        return expiration;
    }

    public void setExpiration(long value) {
        this.expiration = value;
    }

    public void delete() {
    }
}
