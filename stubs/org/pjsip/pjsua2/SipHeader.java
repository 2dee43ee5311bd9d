// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): a SIP header name and value.
package org.pjsip.pjsua2;

public class SipHeader {
    private String hName = "";
    private String hValue = "";

    public String getHName() {
        return hName;
    }

    public void setHName(String value) {
        this.hName = value;
    }

    public String getHValue() {
        return hValue;
    }

    public void setHValue(String value) {
        this.hValue = value;
    }

    public void delete() {
    }
}
