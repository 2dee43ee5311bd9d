package app.messaging.callbacks;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Notice and UI event types for messaging.
 */
public enum AppNotice {
    /**
     * Download failed.
     */
    TOAST_DOWNLOAD_FAILED,

    /**
     * Prompt to enter a number to send an SMS.
     */
    TOAST_ENTER_NO_TO_SEND_SMS,

    /**
     * Picture messages are disabled.
     */
    TOAST_PICTURE_MSG_DISABLED,

    /**
     * Generic something-went-wrong notice.
     */
    TOAST_SOMETHING_IS_WRONG,

    /**
     * Enable/disable the edit text layout.
     */
    EDIT_TEXT_LAYOUT_ENABLE_DISABLE,

    /**
     * Whether group chat is enabled for the adapter.
     */
    ADAPTER_IS_GROUP_CHAT_ENABLED,

    /**
     * The app is not allowed.
     */
    APP_NOT_ALLOWED,

    /**
     * Placeholder value.
     */
    DUMMY;

    /**
     * Built once from values(), which clones its array on every call, so getEntries shares one
     * list. The order follows declaration order, so reordering the constants changes positions and
     * ordinals.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AppNotice> getEntries() {
        return entries;
    }

}
