// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): registration settings of AccountConfig.
package org.pjsip.pjsua2;

public class AccountRegConfig {
    private String registrarUri = "";
    private boolean registerOnAdd = true;
    private SipHeaderVector headers = new SipHeaderVector();
    private long timeoutSec = 300;
    private long retryIntervalSec = 300;
    private long firstRetryIntervalSec = 0;
    private long delayBeforeRefreshSec = 5;

    public String getRegistrarUri() {
        return registrarUri;
    }

    public void setRegistrarUri(String value) {
        this.registrarUri = value;
    }

    public boolean getRegisterOnAdd() {
        return registerOnAdd;
    }

    public void setRegisterOnAdd(boolean value) {
        this.registerOnAdd = value;
    }

    public SipHeaderVector getHeaders() {
        return headers;
    }

    public void setHeaders(SipHeaderVector value) {
        this.headers = value;
    }

    public long getTimeoutSec() {
        return timeoutSec;
    }

    public void setTimeoutSec(long value) {
        this.timeoutSec = value;
    }

    public long getRetryIntervalSec() {
        return retryIntervalSec;
    }

    public void setRetryIntervalSec(long value) {
        this.retryIntervalSec = value;
    }

    public long getFirstRetryIntervalSec() {
        return firstRetryIntervalSec;
    }

    public void setFirstRetryIntervalSec(long value) {
        this.firstRetryIntervalSec = value;
    }

    public long getDelayBeforeRefreshSec() {
        return delayBeforeRefreshSec;
    }

    public void setDelayBeforeRefreshSec(long value) {
        this.delayBeforeRefreshSec = value;
    }

    /**
     * Empty in this stub, whereas pjsua2's delete releases the native registration settings.
     */
    public void delete() {
    }
}
