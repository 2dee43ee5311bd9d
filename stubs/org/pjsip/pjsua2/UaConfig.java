// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): user agent settings of EpConfig.
package org.pjsip.pjsua2;

public class UaConfig {
    private long threadCnt = 1;
    private boolean mainThreadOnly = false;
    private String userAgent = "";

    public long getThreadCnt() {
        return threadCnt;
    }

    public void setThreadCnt(long value) {
        this.threadCnt = value;
    }

    public boolean getMainThreadOnly() {
        return mainThreadOnly;
    }

    public void setMainThreadOnly(boolean value) {
        this.mainThreadOnly = value;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String value) {
        this.userAgent = value;
    }

    public void delete() {
    }
}
