// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): a MESSAGE request sent by Buddy.sendInstantMessage.
package org.pjsip.pjsua2;

public class SendInstantMessageParam {
    private String contentType = "text/plain";
    private String content = "";
    private SipTxOption txOption = new SipTxOption();

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String value) {
        this.contentType = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public SipTxOption getTxOption() {
        return txOption;
    }

    public void setTxOption(SipTxOption value) {
        this.txOption = value;
    }

    public void delete() {
    }
}
