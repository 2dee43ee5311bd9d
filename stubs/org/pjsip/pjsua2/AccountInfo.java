// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): what Account.getInfo reports, registration included.
package org.pjsip.pjsua2;

public class AccountInfo {
    private int id = -1;
    private String uri = "";
    private boolean regIsConfigured = false;
    private boolean regIsActive = false;
    private long regExpiresSec = 0;
    private int regStatus = 0;
    private String regStatusText = "";
    private int regLastErr = 0;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String value) {
        this.uri = value;
    }

    public boolean getRegIsConfigured() {
        return regIsConfigured;
    }

    public void setRegIsConfigured(boolean value) {
        this.regIsConfigured = value;
    }

    public boolean getRegIsActive() {
        return regIsActive;
    }

    public void setRegIsActive(boolean value) {
        this.regIsActive = value;
    }

    public long getRegExpiresSec() {
        return regExpiresSec;
    }

    public void setRegExpiresSec(long value) {
        this.regExpiresSec = value;
    }

    public int getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(int value) {
        this.regStatus = value;
    }

    public String getRegStatusText() {
        return regStatusText;
    }

    public void setRegStatusText(String value) {
        this.regStatusText = value;
    }

    public int getRegLastErr() {
        return regLastErr;
    }

    public void setRegLastErr(int value) {
        this.regLastErr = value;
    }

    /**
     * An empty body in this stub, whereas pjsua2's delete frees the native struct that backs the
     * wrapper.
     */
    public void delete() {
    }
}
