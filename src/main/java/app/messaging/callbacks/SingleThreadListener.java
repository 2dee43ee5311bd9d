/*
 * Declares callbacks for the rows of a single message thread, and each one that takes a row gets
 * its MessageSingleThreadModel. The three callbacks that take a VoiceMailMessageViewHolder also
 * get the row's position. The nested helper lets a caller that leaves out isEmpty still reach
 * onCallbackClick by passing a default-argument bitmask.
 */
package app.messaging.callbacks;

import android.view.View;

import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel;
import com.sydera.myids.messaging.messagestab.domainlayer.VoiceMailMessageViewHolder;

import org.jetbrains.annotations.NotNull;

public interface SingleThreadListener {
    void onContactClick(@NotNull MessageSingleThreadModel item, @NotNull View view);

    void onToggleSpeaker(@NotNull VoiceMailMessageViewHolder holder, int position, @NotNull MessageSingleThreadModel item);

    void onPlayPauseClick(@NotNull VoiceMailMessageViewHolder holder, int position, @NotNull MessageSingleThreadModel item);

    void onDeleteRequest(@NotNull MessageSingleThreadModel item);

    void onThreadAlphaCheck(@NotNull MessageSingleThreadModel item);

    void onItemClick(@NotNull MessageSingleThreadModel item);

    void onShareMessage(@NotNull MessageSingleThreadModel item);

    void onVVMCollapse();

    /**
     * The fourth parameter, isEmpty, is the only one the helper below can default; the other three
     * are always passed through as given.
     */
    void onCallbackClick(int position, boolean shouldScroll, @NotNull MessageSingleThreadModel item, boolean isEmpty);

    void onUpdateUIOnExpand(int position, @NotNull MessageSingleThreadModel item, @NotNull VoiceMailMessageViewHolder holder);

    /** Applies the default argument of {@code onCallbackClick} ({@code isEmpty = false}). */
    final class SingleThreadListenerDefaults {
        /**
         * Reads only bit 8 of mask; position, shouldScroll and item are passed on exactly as
         * received.
         */
        public static void onCallbackClick(SingleThreadListener listener, int position, boolean shouldScroll, MessageSingleThreadModel item, boolean isEmpty, int mask, Object marker) {
            // Any non-null marker throws before the listener is called, so nothing is forwarded.
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onCallbackClick");
            // For example, mask 8 with isEmpty true still calls onCallbackClick with false.
            listener.onCallbackClick(position, shouldScroll, item, (mask & 8) != 0 ? false : isEmpty);
        }
    }
}
