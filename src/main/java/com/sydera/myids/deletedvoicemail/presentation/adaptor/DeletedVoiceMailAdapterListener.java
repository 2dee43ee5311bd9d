/*
 * Declares the callbacks a deleted-voicemail list adaptor uses to report user actions. Each
 * callback carries the row position and its MessageSingleThreadModel, and most also pass the row's
 * ViewHolder so the handler can update that row in place. onRefresh takes no arguments. A nested
 * helper supplies a default for the pass-through flag of onCallClick.
 */
package com.sydera.myids.deletedvoicemail.presentation.adaptor;

import android.view.View;

import androidx.annotation.NonNull;

import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel;

public interface DeletedVoiceMailAdapterListener {

    void onItemLongClick(int position, @NonNull MessageSingleThreadModel listItem);

    void onPlayClick(@NonNull DeletedVoiceMailAdaptor.ViewHolder viewHolder, int position, @NonNull MessageSingleThreadModel listItem);

    void onDeleteClick(@NonNull DeletedVoiceMailAdaptor.ViewHolder viewHolder, int position, @NonNull MessageSingleThreadModel listItem);

    void onMarkReadClick(@NonNull DeletedVoiceMailAdaptor.ViewHolder viewHolder, int position, @NonNull MessageSingleThreadModel listItem);

    void onDownloadClick(@NonNull DeletedVoiceMailAdaptor.ViewHolder viewHolder, int position, @NonNull MessageSingleThreadModel listItem);
    /**
     * Holds no state. callClickDefaults must be given a null last argument, because any non-null
     * value throws UnsupportedOperationException before the listener is reached.
     */
    final class ListenerDefaults {
        // Calls onCallClick, using false for the last argument when its bit (8) is set in the mask.
        public static void callClickDefaults(DeletedVoiceMailAdapterListener listener, int position, boolean isRegistered, MessageSingleThreadModel listItem, boolean isPassThrough, int bitmaskUnused, Object dummy) {
            if (dummy != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onCallClick");
            // A mask with bit 8 set, such as 9 or 12, forces false. Masks such as 0 or 7 pass
            // isPassThrough through unchanged.
            listener.onCallClick(position, isRegistered, listItem, (bitmaskUnused & 8) != 0 ? false : isPassThrough);
        }
    }


    void onCallClick(int position, boolean isRegistered, @NonNull MessageSingleThreadModel listItem, boolean isPassThroughOn);

    void onOverflowClick(@NonNull View anchorView, @NonNull MessageSingleThreadModel listItem);

    void onRefresh();
}
