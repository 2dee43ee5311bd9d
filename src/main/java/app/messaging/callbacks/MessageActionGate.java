package app.messaging.callbacks;

import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel;
import com.sydera.myids.messaging.manage.datalayer.model.ThreadData;
import com.sydera.myids.model.Identity;

import org.jetbrains.annotations.Nullable;

/**
 * Gate through which a message goes out (SMS or SIP).
 */
public interface MessageActionGate {
    /**
     * Sends an SMS; true when it went out.
     *
     * @param identity active identity
     * @param number recipient or thread number
     * @param body message content
     * @param threadId current thread id
     * @param noBody whether the message is sent without a body
     */
    boolean sendSmsMessage(@Nullable Identity identity, @Nullable String number, @Nullable String body, long threadId, boolean noBody);

    /**
     * Queues the message of the thread over SIP; true when it was queued.
     *
     * @param fromIdentity sending identity
     * @param thread thread payload
     * @param modelMessage the message row
     */
    boolean sendSipMessage(@Nullable Identity fromIdentity, @Nullable ThreadData thread, @Nullable MessageThreadModel modelMessage);
}
