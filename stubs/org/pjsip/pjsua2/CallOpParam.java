// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): the argument of the call operations (makeCall, answer, hangup, setHold,
// reinvite): status code, call setting, extra SIP content.
package org.pjsip.pjsua2;

public class CallOpParam {
    private CallSetting opt = new CallSetting();
    private int statusCode = 0;
    private String reason = "";
    private long options = 0;
    private SipTxOption txOption = new SipTxOption();

    public CallOpParam() {
    }

    /** useDefaultCallSetting: start from the default call setting (the stand-in's is the same). */
    public CallOpParam(boolean useDefaultCallSetting) {
    }

    public CallSetting getOpt() {
        return opt;
    }

    public void setOpt(CallSetting value) {
        opt = value;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int value) {
        statusCode = value;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String value) {
        reason = value;
    }

    public long getOptions() {
        return options;
    }

    public void setOptions(long value) {
        options = value;
    }

    public SipTxOption getTxOption() {
        return txOption;
    }

    public void setTxOption(SipTxOption value) {
        txOption = value;
    }

    public void delete() {
    }
}
