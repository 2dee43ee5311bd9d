package app.messaging.callbacks;

/**
 * Click callbacks of a row in the messages tab: a tap, a long press (selection) and opening the
 * thread.
 */
public interface ProgressListener {

    /**
     * The row was tapped.
     * */
    void onItemClick();

    /**
     * Open the row's thread.
     * */
    void onOpenThread();

    /**
     * The row was long-pressed (true) or tapped in selection mode (false).
     */
    void onItemLongClick(boolean selected);
}
