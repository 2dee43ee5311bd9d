package app.messaging.callbacks;

import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel;
import com.sydera.myids.messaging.manage.datalayer.model.ThreadData;
import com.sydera.myids.model.Identity;

import org.jetbrains.annotations.Nullable;

/**
 * Gate for message-send and thread-open actions.
 */
public interface MessageActionGate {
    /**
     * Whether sending is permitted in the current context.
     *
     * @param identity active identity
     * @param number recipient or thread number
     * @param content message content
     * @param threadId current thread id
     * @param isGroup whether the send is for a group thread
     */
    boolean canSendMessage(@Nullable Identity identity, @Nullable String number, @Nullable String content, long threadId, boolean isGroup);

    /**
     * Whether a thread open should proceed.
     *
     * @param identity active identity
     * @param threadData thread payload
     * @param thread current thread row
     */
    boolean canOpenThread(@Nullable Identity identity, @Nullable ThreadData threadData, @Nullable MessageThreadModel thread);
}
