// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): argument of Endpoint.onTransportState.
package org.pjsip.pjsua2;

public class OnTransportStateParam {
    private int state = 0;
    private int lastError = 0;

    public int getState() {
        return state;
    }

    public void setState(int value) {
        this.state = value;
    }

    public int getLastError() {
        return lastError;
    }

    public void setLastError(int value) {
        this.lastError = value;
    }

    public void delete() {
    }
}
