// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): a received SIP message: a one-line description, the whole text, its source.
package org.pjsip.pjsua2;

public class SipRxData {
    private String info = "";
    private String wholeMsg = "";
    private String srcAddress = "";

    public String getInfo() {
        return info;
    }

    public void setInfo(String value) {
        this.info = value;
    }

    public String getWholeMsg() {
        return wholeMsg;
    }

    public void setWholeMsg(String value) {
        this.wholeMsg = value;
    }

    public String getSrcAddress() {
        return srcAddress;
    }

    public void setSrcAddress(String value) {
        this.srcAddress = value;
    }

    public void delete() {
    }
}
