// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): extra SIP content of an outgoing request: target URI, headers, body.
package org.pjsip.pjsua2;

public class SipTxOption {
    private String targetUri = "";
    private SipHeaderVector headers = new SipHeaderVector();
    private String contentType = "";
    private String msgBody = "";

    public String getTargetUri() {
        return targetUri;
    }

    public void setTargetUri(String value) {
        this.targetUri = value;
    }

    public SipHeaderVector getHeaders() {
        return headers;
    }

    public void setHeaders(SipHeaderVector value) {
        this.headers = value;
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

    public void delete() {
    }
}
