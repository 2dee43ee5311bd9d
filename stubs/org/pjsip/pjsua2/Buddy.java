// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): a remote party to send instant messages to; every MESSAGE is answered
// (Account.onInstantMessageStatus follows on the worker thread, see Endpoint and Account).
package org.pjsip.pjsua2;

public class Buddy {
    private volatile Account account;
    private volatile BuddyConfig config;

    public void create(Account account, BuddyConfig config) throws Exception {
        if (account == null || !account.isValid()) {
            throw new Exception("Buddy.create: invalid account (PJ_EINVAL)");
        }
        this.account = account;
        this.config = config;
    }

    public boolean isValid() {
        return account != null && account.isValid();
    }

    public void sendInstantMessage(SendInstantMessageParam prm) throws Exception {
        if (!isValid() || !Endpoint.running()) {
            throw new Exception("sendInstantMessage: invalid buddy (PJ_EINVAL)");
        }
        String target = prm.getTxOption().getTargetUri();
        String toUri = target == null || target.isEmpty() ? config.getUri() : target;
        Endpoint.log(4, "MESSAGE " + toUri);
        account.messageSent(toUri, prm);
    }

    public void delete() {
        account = null;
    }
}
