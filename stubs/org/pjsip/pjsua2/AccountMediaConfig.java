// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): media settings of AccountConfig.
package org.pjsip.pjsua2;

public class AccountMediaConfig {
    private TransportConfig transportConfig = new TransportConfig();
    private int srtpUse = 0;
    private int srtpSecureSignaling = 1;
    private int ipv6Use = 0;

    public TransportConfig getTransportConfig() {
        return transportConfig;
    }

    public void setTransportConfig(TransportConfig value) {
        this.transportConfig = value;
    }

    public int getSrtpUse() {
        return srtpUse;
    }

    public void setSrtpUse(int value) {
        this.srtpUse = value;
    }

    public int getSrtpSecureSignaling() {
        return srtpSecureSignaling;
    }

    public void setSrtpSecureSignaling(int value) {
        this.srtpSecureSignaling = value;
    }

    public int getIpv6Use() {
        return ipv6Use;
    }

    public void setIpv6Use(int value) {
        this.ipv6Use = value;
    }

    public void delete() {
    }
}
