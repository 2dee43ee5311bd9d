// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): settings of an Account.
package org.pjsip.pjsua2;

public class AccountConfig {
    private int priority = 0;
    private String idUri = "";
    private AccountRegConfig regConfig = new AccountRegConfig();
    private AccountSipConfig sipConfig = new AccountSipConfig();
    private AccountNatConfig natConfig = new AccountNatConfig();
    private AccountMediaConfig mediaConfig = new AccountMediaConfig();

    public int getPriority() {
        return priority;
    }

    public void setPriority(int value) {
        this.priority = value;
    }

    public String getIdUri() {
        return idUri;
    }

    public void setIdUri(String value) {
        this.idUri = value;
    }

    public AccountRegConfig getRegConfig() {
        return regConfig;
    }

    public void setRegConfig(AccountRegConfig value) {
        this.regConfig = value;
    }

    public AccountSipConfig getSipConfig() {
        return sipConfig;
    }

    public void setSipConfig(AccountSipConfig value) {
        this.sipConfig = value;
    }

    public AccountNatConfig getNatConfig() {
        return natConfig;
    }

    public void setNatConfig(AccountNatConfig value) {
        this.natConfig = value;
    }

    public AccountMediaConfig getMediaConfig() {
        return mediaConfig;
    }

    public void setMediaConfig(AccountMediaConfig value) {
        this.mediaConfig = value;
    }

    /**
     * Frees nothing here, unlike the SWIG-generated delete of pjsua2, which releases the native
     * object behind the wrapper.
     */
    public void delete() {
    }
}
