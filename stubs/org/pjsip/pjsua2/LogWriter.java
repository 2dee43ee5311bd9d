// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): the application's log sink (EpConfig.logConfig.writer).
package org.pjsip.pjsua2;

public class LogWriter {
    public void write(LogEntry entry) {
    }

    public void delete() {
    }
}
