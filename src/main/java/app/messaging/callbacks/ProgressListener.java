package app.messaging.callbacks;

/**
 * Callbacks for showing and hiding a progress dialog and for reporting changes to its visibility.
 */
public interface ProgressListener {

    /**
     * Show progress dialog
     * */
    void onShow();

    /**
     * Hide progress dialog
     * */
    void onHide ();

    /**
     * Called when the visibility changes.
     */
    void onVisibilityChanged(boolean visible);
}
