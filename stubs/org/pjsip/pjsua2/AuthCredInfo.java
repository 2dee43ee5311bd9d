// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): a credential of AccountSipConfig.authCreds.
package org.pjsip.pjsua2;

/**
 * Plain holder of one credential's fields.
 */
public class AuthCredInfo {
    private String scheme = "digest";
    private String realm = "*";
    private String username = "";
    private int dataType = 0;
    private String data = "";

    public AuthCredInfo() {
    }

    public AuthCredInfo(String scheme, String realm, String username, int dataType, String data) {
        this.scheme = scheme;
        this.realm = realm;
        this.username = username;
        this.dataType = dataType;
        this.data = data;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String value) {
        scheme = value;
    }

    public String getRealm() {
        return realm;
    }

    public void setRealm(String value) {
        realm = value;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String value) {
        username = value;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int value) {
        dataType = value;
    }

    public String getData() {
        return data;
    }

    public void setData(String value) {
        data = value;
    }

    /**
     * Frees nothing in this stub, whereas the delete of the pjsua2 bindings releases the native
     * object.
     */
    public void delete() {
    }
}
