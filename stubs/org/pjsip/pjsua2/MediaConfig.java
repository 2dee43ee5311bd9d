// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): media settings of EpConfig (echo canceller options and tail).
package org.pjsip.pjsua2;

public class MediaConfig {
    private long ecOptions = 0;
    private long ecTailLen = 200;

    public long getEcOptions() {
        return ecOptions;
    }

    public void setEcOptions(long value) {
        this.ecOptions = value;
    }

    public long getEcTailLen() {
        return ecTailLen;
    }

    public void setEcTailLen(long value) {
        this.ecTailLen = value;
    }

    public void delete() {
    }
}
