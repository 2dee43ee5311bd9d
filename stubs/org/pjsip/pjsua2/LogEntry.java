// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): one log line handed to LogWriter.write.
package org.pjsip.pjsua2;

public class LogEntry {
    private int level = 0;
    private String msg = "";
    private String threadName = "";

    public int getLevel() {
        return level;
    }

    public void setLevel(int value) {
        this.level = value;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String value) {
        this.msg = value;
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String value) {
        this.threadName = value;
    }

    public void delete() {
    }
}
