/*
 * Builds the messages-tab MessageViewHolder, a different type from the one the details screen
 * uses, from a view type and a nullable activity and parent.
 */
package app.messaging.callbacks;

import android.app.Activity;
import android.view.ViewGroup;

import com.sydera.myids.messaging.messagestab.domainlayer.MessageViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates view holders for the messages tab.
 */
public interface MessageTabViewFactory {
    @NotNull
    MessageViewHolder createViewHolder(int viewType, @Nullable Activity activity, @Nullable ViewGroup parent);
}
