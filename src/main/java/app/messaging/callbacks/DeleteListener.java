package app.messaging.callbacks;

/**
 * Callback interface for delete actions.
 */
public interface DeleteListener {

    /**
     * Delete item(s).
     */
    void onDelete();

    /**
     * Confirm deletion.
     */
    void onConfirm();

    /**
     * Cancel deletion.
     */
    void onCancel();

}
