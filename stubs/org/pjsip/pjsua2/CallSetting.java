// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): call options of CallOpParam (flag: pjsua_call_flag bits, e.g. 1 = unhold).
package org.pjsip.pjsua2;

public class CallSetting {
    private long flag = 0;
    private long audioCount = 1;
    private long videoCount = 0;

    public long getFlag() {
        return flag;
    }

    public void setFlag(long value) {
        this.flag = value;
    }

    public long getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(long value) {
        this.audioCount = value;
    }

    public long getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(long value) {
        this.videoCount = value;
    }

    public void delete() {
    }
}
