package app.messaging.callbacks;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * Actions raised from a row of the messages tab (MessageViewHolder's action listener); the
 * messages adapter answers them for the row's model.
 */
public interface MessageItemCallbacks {

    /** Call the row's number. */
    void onCallbackClick();

    /** Call the callback number the voicemail left. */
    void onCallbackClickDefault();

    void onToggleSpeaker();

    /** A long press (true) or a tap in selection mode (false). */
    void onMessageLongClick(boolean isLongPress);

    void onPlayPauseClick();

    void onShareMessage();

    void onVVMCollapse();

    void onDeleteRequest();

    /** Expand or collapse the voicemail row. */
    void onVoiceMailClick();

    void onMessageClick(@NotNull View messageView);
}
