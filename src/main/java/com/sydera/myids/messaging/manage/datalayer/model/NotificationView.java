/*
 * Content-container view over notification rows. One constructor takes any Uri, and the
 * no-argument one uses the notification Uri from MessagesContentProvider. getSelectionOfIdentity
 * builds a selection clause that filters by identity.
 */
package com.sydera.myids.messaging.manage.datalayer.model;

import type.annotation.NonNull;
import type.annotation.Nullable;

import android.net.Uri;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sydera.myids.localdb.ContentContainer;
import com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider;

@StabilityInferred(parameters = 0)
public final class NotificationView extends ContentContainer {
    public static final int $stable = 8;
    /**
     * Both constructors set the same value.
     */
    @NonNull
    private final String TAG;

    public NotificationView(@Nullable Uri uri) {
        super(uri);
        this.TAG = "NotificationView";
    }

    public NotificationView() {
        super(MessagesContentProvider.ContentUris2.ContentUrisHolder.getNotificationUri());
        this.TAG = "NotificationView";
    }

    @Override
    protected boolean bindFrom() {
        return true;
    }

    @Override
    protected boolean bindTo() {
        return false;
    }

    /**
     * For a positive id it returns "identity_id=" plus the id, so 42 gives identity_id=42. For an
     * id of zero or below it returns null, so no identity filter is built.
     */
    @Nullable
    public final String getSelectionOfIdentity(long identityId) {
        return identityId > 0 ? "identity_id=" + identityId : null;
    }
}
