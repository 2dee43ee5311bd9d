package app.messaging.callbacks;

import users.Account2;

import org.jetbrains.annotations.NotNull;

/**
 * Callback for item click events.
 */
public interface ItemCallback {

    /**
     * Called when an item is clicked.
     *
     * @param account The clicked account
     */
    void onItemClick(@NotNull Account2 account);
}
