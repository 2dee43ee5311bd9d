// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): SIP settings of AccountConfig.
package org.pjsip.pjsua2;

public class AccountSipConfig {
    private AuthCredInfoVector authCreds = new AuthCredInfoVector();
    private StringVector proxies = new StringVector();
    private String contactForced = "";
    private String contactParams = "";
    private int transportId = -1;

    public AuthCredInfoVector getAuthCreds() {
        return authCreds;
    }

    public void setAuthCreds(AuthCredInfoVector value) {
        this.authCreds = value;
    }

    public StringVector getProxies() {
        return proxies;
    }

    public void setProxies(StringVector value) {
        this.proxies = value;
    }

    public String getContactForced() {
        return contactForced;
    }

    public void setContactForced(String value) {
        this.contactForced = value;
    }

    public String getContactParams() {
        return contactParams;
    }

    public void setContactParams(String value) {
        this.contactParams = value;
    }

    public int getTransportId() {
        return transportId;
    }

    public void setTransportId(int value) {
        this.transportId = value;
    }

    /**
     * Does nothing here, unlike pjsua2's delete, which frees native memory.
     */
    public void delete() {
    }
}
