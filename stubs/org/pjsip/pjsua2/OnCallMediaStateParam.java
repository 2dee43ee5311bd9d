// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): argument of Call.onCallMediaState (query Call.getInfo for the media).
package org.pjsip.pjsua2;

public class OnCallMediaStateParam {
    public void delete() {
    }
}
