// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): argument of the onInstantMessage callbacks: a received MESSAGE.
package org.pjsip.pjsua2;

public class OnInstantMessageParam {
    private String fromUri = "";
    private String toUri = "";
    private String contactUri = "";
    private String contentType = "";
    private String msgBody = "";
    private SipRxData rdata = new SipRxData();

    public String getFromUri() {
        return fromUri;
    }

    public void setFromUri(String value) {
        this.fromUri = value;
    }

    public String getToUri() {
        return toUri;
    }

    public void setToUri(String value) {
        this.toUri = value;
    }

    public String getContactUri() {
        return contactUri;
    }

    public void setContactUri(String value) {
        this.contactUri = value;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String value) {
        this.contentType = value;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String value) {
        this.msgBody = value;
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
