// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): endpoint settings given to Endpoint.libInit.
package org.pjsip.pjsua2;

public class EpConfig {
    private UaConfig uaConfig = new UaConfig();
    private LogConfig logConfig = new LogConfig();
    private MediaConfig medConfig = new MediaConfig();

    public UaConfig getUaConfig() {
        return uaConfig;
    }

    public void setUaConfig(UaConfig value) {
        this.uaConfig = value;
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public void setLogConfig(LogConfig value) {
        this.logConfig = value;
    }

    public MediaConfig getMedConfig() {
        return medConfig;
    }

    public void setMedConfig(MediaConfig value) {
        this.medConfig = value;
    }

    public void delete() {
    }
}
