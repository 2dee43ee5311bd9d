// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): one media stream of a call (type: pjmedia_type, status: pjsua_call_media_status).
package org.pjsip.pjsua2;

public class CallMediaInfo {
    private long index = 0;
    private int type = 0;
    private int status = 0;

    public long getIndex() {
        return index;
    }

    public void setIndex(long value) {
        this.index = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int value) {
        this.type = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    public void delete() {
    }
}
