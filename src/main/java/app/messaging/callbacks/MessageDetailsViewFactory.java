/*
 * Builds a message-details MessageViewHolder from an empty flag, a nullable activity and parent,
 * and a view type; the method is annotated never to return null.
 */
package app.messaging.callbacks;

import android.app.Activity;
import android.view.ViewGroup;

import com.sydera.myids.messaging.manage.presentation.adapter.msgdetails.MessageViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates view holders for the message details screen.
 */
public interface MessageDetailsViewFactory {
    @NotNull
    MessageViewHolder createViewHolder(boolean isEmpty, @Nullable Activity activity, @Nullable ViewGroup parent, int viewType);
}
