// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): settings of a SIP transport made by Endpoint.transportCreate.
package org.pjsip.pjsua2;

public class TransportConfig {
    private long port = 0;
    private TlsConfig tlsConfig = new TlsConfig();

    public long getPort() {
        return port;
    }

    public void setPort(long value) {
        this.port = value;
    }

    public TlsConfig getTlsConfig() {
        return tlsConfig;
    }

    public void setTlsConfig(TlsConfig value) {
        this.tlsConfig = value;
    }

    public void delete() {
    }
}
