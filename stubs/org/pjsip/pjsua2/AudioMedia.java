// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): an audio port of the conference bridge. There is no audio device or
// stream on the JVM: the stand-in keeps which ports transmit to which and the levels set.
package org.pjsip.pjsua2;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AudioMedia extends Media {
    private final Set<AudioMedia> sinks = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private volatile float txLevel = 1f;

    public static AudioMedia typecastFromMedia(Media media) {
        return media instanceof AudioMedia ? (AudioMedia) media : null;
    }

    public void startTransmit(AudioMedia sink) throws Exception {
        if (sink == null) {
            throw new Exception("startTransmit: no sink (PJ_EINVAL)");
        }
        sinks.add(sink);
    }

    public void stopTransmit(AudioMedia sink) throws Exception {
        if (sink != null) {
            sinks.remove(sink);
        }
    }

    public void adjustTxLevel(float level) throws Exception {
        txLevel = level;
    }

    /** Stand-in only (no pjsua2 member): the level last set with adjustTxLevel (1 when none was). */
    public float txLevel() {
        return txLevel;
    }
}
