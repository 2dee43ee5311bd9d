// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): argument of Call.onCallSdpCreated.
package org.pjsip.pjsua2;

public class OnCallSdpCreatedParam {
    public void delete() {
    }
}
