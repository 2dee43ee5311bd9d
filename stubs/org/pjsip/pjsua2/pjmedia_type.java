// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): the media types of CallMediaInfo.getType.
package org.pjsip.pjsua2;

public final class pjmedia_type {
    public static final int PJMEDIA_TYPE_NONE = 0;
    public static final int PJMEDIA_TYPE_AUDIO = 1;
    public static final int PJMEDIA_TYPE_VIDEO = 2;
}
