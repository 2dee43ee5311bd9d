package app.messaging.callbacks;

import android.view.View;

import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel;
import com.sydera.myids.messaging.messagestab.domainlayer.VoiceMailMessageViewHolder;

import org.jetbrains.annotations.NotNull;

public interface SingleThreadListener {
    void onViewClick(@NotNull MessageSingleThreadModel item, @NotNull View view);

    void onMenuClickLeft(@NotNull VoiceMailMessageViewHolder holder, int position, @NotNull MessageSingleThreadModel item);

    void onMenuClickRight(@NotNull VoiceMailMessageViewHolder holder, int position, @NotNull MessageSingleThreadModel item);

    void onLongPress(@NotNull MessageSingleThreadModel item);

    void onFavorite(@NotNull MessageSingleThreadModel item);

    void onDetails(@NotNull MessageSingleThreadModel item);

    void onSelected(@NotNull MessageSingleThreadModel item);

    void onRefresh();

    void onCallClick(int position, boolean shouldScroll, @NotNull MessageSingleThreadModel item, boolean isEmpty);

    void onBind(int position, @NotNull MessageSingleThreadModel item, @NotNull VoiceMailMessageViewHolder holder);

    /** Applies the default argument of {@code onCallClick} ({@code isEmpty = false}). */
    final class SingleThreadListenerDefaults {
        /**
         * Bit 8 of mask marks isEmpty as omitted, so false is passed in its place. No other bit
         * changes any argument, and the first three pass through unchanged. A non-null marker
         * always throws before the listener is called.
         */
        public static void onCallClick(SingleThreadListener listener, int sIdxViewCount, boolean sIdxViewMessage, MessageSingleThreadModel sIdxEndMessageList, boolean isEmpty, int mask, Object marker) {
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onCallClick");
            // For example, mask 8 with isEmpty true still calls onCallClick with false.
            listener.onCallClick(sIdxViewCount, sIdxViewMessage, sIdxEndMessageList, (mask & 8) != 0 ? false : isEmpty);
        }
    }
}
