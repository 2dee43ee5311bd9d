package app.messaging.callbacks;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for message-thread row interactions.
 */
public interface ThreadActionListener {
    /**
     * Retry action.
     */
    void onRetry();

    /**
     * Scroll-to-bottom action.
     */
    void onScrollToBottomRequested();

    /**
     * Messages changed.
     */
    void onMessagesChanged();

    /**
     * A row was selected.
     *
     * @param position row position
     */
    void onToggleSelection(int position);

    /**
     * A row was tapped.
     *
     * @param position row position
     * @param view tapped view
     */
    void onItemClick(int position, @NotNull View view);

    /**
     * A row was long-pressed.
     *
     * @param id item id
     * @param value item text
     * @param view pressed view
     * @param position row position
     */
    void onTextLongClick(long id, @NotNull String value, @NotNull View view, int position);

    /**
     * Preview a row.
     *
     * @param position row position
     */
    void onPreviewRequested(int position);

    // The adapter's and the view holders' names for the callbacks above.

    default void onSelectionChanged() { onRetry(); }

    default void onRetryOptionsClicked() { onRetry(); }

    default void onDismissRequested() { onScrollToBottomRequested(); }

    default void onRefreshRequested() { onMessagesChanged(); }

    default void onMessageClicked(int position) { onToggleSelection(position); }

    default void onMessageCheckToggled(int position) { onToggleSelection(position); }

    default void onDeleteRequested(int position) { onToggleSelection(position); }

    default void onMessageViewClicked(int position, @NotNull View view) { onItemClick(position, view); }

    default void onImageLongClicked(int position, @NotNull View view) { onItemClick(position, view); }

    default void onMessageLongPressed(long id, @NotNull String value, @NotNull View view, int position) {
        onTextLongClick(id, value, view, position);
    }

    default void onMessageLongClick(long id, @NotNull String value, @NotNull View view, int position) {
        onTextLongClick(id, value, view, position);
    }

    default void onRetryRequested(int position) { onPreviewRequested(position); }

    default void onImageClicked(int position) { onPreviewRequested(position); }

    /** The primary button of a system message's suggestions; no screen acts on it yet. */
    default void onPrimaryAction() { }

    /** The secondary button of a system message's suggestions; no screen acts on it yet. */
    default void onSecondaryAction() { }
}
