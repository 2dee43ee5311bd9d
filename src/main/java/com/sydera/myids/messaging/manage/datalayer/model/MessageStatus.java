/*
 * Per-message delivery record in a thread. It adds a message id, a delivery status string and a
 * recipient id to the thread_id it inherits from ThreadId. The content Uri it is built with is
 * passed up to the base class.
 */
package com.sydera.myids.messaging.manage.datalayer.model;

import type.annotation.Nullable;

import android.net.Uri;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sydera.myids.messaging.manage.datalayer.model.absmodel.ThreadId;

@StabilityInferred(parameters = 0)
public final class MessageStatus extends ThreadId {
    public static final int $stable = 8;
    @Nullable
    private String message_id;
    @Nullable
    private String rc_delivery_status;
    @Nullable
    private String recipient_id;

    public MessageStatus(@Nullable Uri uri) {
        super(uri);
    }

    /**
     * Both bind hooks return false here, while NotificationView returns true from bindFrom.
     */
    @Override
    protected boolean bindFrom() {
        return false;
    }

    @Override
    protected boolean bindTo() {
        return false;
    }

    @Nullable
    public final String getMessage_id() {
        return this.message_id;
    }

    @Nullable
    public final String getRc_delivery_status() {
        return this.rc_delivery_status;
    }

    @Nullable
    public final String getRecipient_id() {
        return this.recipient_id;
    }

    /**
     * Unlike ThreadId.setThread_id, these three setters add nothing to the change set, so edits to
     * message_id, rc_delivery_status and recipient_id are not recorded there.
     */
    public final void setMessage_id(@Nullable String message_id) {
        this.message_id = message_id;
    }

    public final void setRc_delivery_status(@Nullable String rc_delivery_status) {
        this.rc_delivery_status = rc_delivery_status;
    }

    public final void setRecipient_id(@Nullable String recipient_id) {
        this.recipient_id = recipient_id;
    }
}
