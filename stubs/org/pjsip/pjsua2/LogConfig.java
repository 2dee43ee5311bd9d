// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): logging settings of EpConfig; the writer gets the stand-in's log lines.
package org.pjsip.pjsua2;

public class LogConfig {
    private long level = 5;
    private long consoleLevel = 4;
    private long decor = 0x6ffL;
    private LogWriter writer = null;
    private long msgLogging = 1;

    public long getLevel() {
        return level;
    }

    public void setLevel(long value) {
        this.level = value;
    }

    public long getConsoleLevel() {
        return consoleLevel;
    }

    public void setConsoleLevel(long value) {
        this.consoleLevel = value;
    }

    public long getDecor() {
        return decor;
    }

    public void setDecor(long value) {
        this.decor = value;
    }

    public LogWriter getWriter() {
        return writer;
    }

    public void setWriter(LogWriter value) {
        this.writer = value;
    }

    public long getMsgLogging() {
        return msgLogging;
    }

    public void setMsgLogging(long value) {
        this.msgLogging = value;
    }

    public void delete() {
    }
}
