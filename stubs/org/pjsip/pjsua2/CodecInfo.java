// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): one audio codec of Endpoint.codecEnum2.
package org.pjsip.pjsua2;

public class CodecInfo {
    private String codecId = "";
    private short priority = (short) 0;
    private String desc = "";

    public String getCodecId() {
        return codecId;
    }

    public void setCodecId(String value) {
        this.codecId = value;
    }

    public short getPriority() {
        return priority;
    }

    public void setPriority(short value) {
        this.priority = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String value) {
        this.desc = value;
    }

    public void delete() {
    }
}
