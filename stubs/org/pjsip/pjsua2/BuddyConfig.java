// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): the remote party of a Buddy.
package org.pjsip.pjsua2;

public class BuddyConfig {
    private String uri = "";
    private boolean subscribe = false;

    public String getUri() {
        return uri;
    }

    public void setUri(String value) {
        this.uri = value;
    }

    public boolean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean value) {
        this.subscribe = value;
    }

    public void delete() {
    }
}
