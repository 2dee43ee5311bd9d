// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): argument of Call.onCallState (query Call.getInfo for the state).
package org.pjsip.pjsua2;

public class OnCallStateParam {
    public void delete() {
    }
}
