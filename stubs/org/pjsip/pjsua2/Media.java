// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): a media port (no audio flows on the JVM).
package org.pjsip.pjsua2;

public class Media {
    public int getType() {
        return pjmedia_type.PJMEDIA_TYPE_AUDIO;
    }

    public void delete() {
    }
}
