package app.messaging.callbacks;

import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel;

import org.jetbrains.annotations.Nullable;

/**
 * The selected model may be null, so implementations must handle a call with no thread.
 */
public interface ThreadListener {
    /**
     * Callback when a message thread is selected
     * 
     * @param threadModel The selected message thread
     */
    void onThreadSelected(@Nullable MessageThreadModel threadModel);
}
