// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): argument of Endpoint.handleIpChange.
package org.pjsip.pjsua2;

public class IpChangeParam {
    private boolean restartListener = true;
    private long restartLisDelay = 0;

    public boolean getRestartListener() {
        return restartListener;
    }

    public void setRestartListener(boolean value) {
        this.restartListener = value;
    }

    public long getRestartLisDelay() {
        return restartLisDelay;
    }

    public void setRestartLisDelay(long value) {
        this.restartLisDelay = value;
    }

    public void delete() {
    }
}
