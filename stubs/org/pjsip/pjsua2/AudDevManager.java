// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): the sound device manager; its capture and playback ports stand for the
// (absent) microphone and speaker.
package org.pjsip.pjsua2;

public class AudDevManager {
    private final AudioMedia capture = new AudioMedia();
    private final AudioMedia playback = new AudioMedia();

    public AudioMedia getCaptureDevMedia() throws Exception {
        return capture;
    }

    public AudioMedia getPlaybackDevMedia() throws Exception {
        return playback;
    }
}
