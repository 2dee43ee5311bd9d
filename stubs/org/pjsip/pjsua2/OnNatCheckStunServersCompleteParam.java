// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): argument of Endpoint.onNatCheckStunServersComplete.
package org.pjsip.pjsua2;

public class OnNatCheckStunServersCompleteParam {
    private int status = 0;
    private String name = "";
    private String addr = "";

    public int getStatus() {
        return status;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String value) {
        this.addr = value;
    }

    public void delete() {
    }
}
