// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): NAT settings of AccountConfig.
package org.pjsip.pjsua2;

public class AccountNatConfig {
    private boolean iceEnabled = false;
    private int sipStunUse = 0;
    private int mediaStunUse = 0;
    private int contactRewriteUse = 1;
    private int viaRewriteUse = 1;
    private int sdpNatRewriteUse = 0;
    private int sipOutboundUse = 1;
    private long udpKaIntervalSec = 15;

    public boolean getIceEnabled() {
        return iceEnabled;
    }

    public void setIceEnabled(boolean value) {
        this.iceEnabled = value;
    }

    public int getSipStunUse() {
        return sipStunUse;
    }

    public void setSipStunUse(int value) {
        this.sipStunUse = value;
    }

    public int getMediaStunUse() {
        return mediaStunUse;
    }

    public void setMediaStunUse(int value) {
        this.mediaStunUse = value;
    }

    public int getContactRewriteUse() {
        return contactRewriteUse;
    }

    public void setContactRewriteUse(int value) {
        this.contactRewriteUse = value;
    }

    public int getViaRewriteUse() {
        return viaRewriteUse;
    }

    public void setViaRewriteUse(int value) {
        this.viaRewriteUse = value;
    }

    public int getSdpNatRewriteUse() {
        return sdpNatRewriteUse;
    }

    public void setSdpNatRewriteUse(int value) {
        this.sdpNatRewriteUse = value;
    }

    public int getSipOutboundUse() {
        return sipOutboundUse;
    }

    public void setSipOutboundUse(int value) {
        this.sipOutboundUse = value;
    }

    public long getUdpKaIntervalSec() {
        return udpKaIntervalSec;
    }

    public void setUdpKaIntervalSec(long value) {
        this.udpKaIntervalSec = value;
    }

    /**
     * Does nothing here, unlike pjsua2's SWIG delete, which frees the native config.
     */
    public void delete() {
    }
}
