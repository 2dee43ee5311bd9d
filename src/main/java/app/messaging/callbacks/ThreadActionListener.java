package app.messaging.callbacks;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for message-thread row interactions.
 */
public interface ThreadActionListener {
    /**
     * Clear action.
     */
    void onClear();

    /**
     * Cancel action.
     */
    void onCancel();

    /**
     * Refresh action.
     */
    void onRefresh();

    /**
     * A row was selected.
     *
     * @param position row position
     */
    void onSelected(int position);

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
    void onLongClick(long id, @NotNull String value, @NotNull View view, int position);

    /**
     * Remove a row.
     *
     * @param position row position
     */
    void onRemove(int position);
}
