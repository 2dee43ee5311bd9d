// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): TLS settings of a transport.
package org.pjsip.pjsua2;

public class TlsConfig {
    private boolean verifyClient = false;
    private boolean verifyServer = false;
    private String certFile = "";

    public boolean getVerifyClient() {
        return verifyClient;
    }

    public void setVerifyClient(boolean value) {
        this.verifyClient = value;
    }

    public boolean getVerifyServer() {
        return verifyServer;
    }

    public void setVerifyServer(boolean value) {
        this.verifyServer = value;
    }

    public String getCertFile() {
        return certFile;
    }

    public void setCertFile(String value) {
        this.certFile = value;
    }

    public void delete() {
    }
}
