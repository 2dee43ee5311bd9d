/*
 * Facade of three methods, each passing its two possibly null strings unchanged to a static
 * internal call; the first two may throw IOException.
 */
package sdk.pendo.io;

import type.annotation.Nullable;

import java.io.IOException;

public final class JWT {
    public final void setAccountData(@Nullable String accountId, @Nullable String jwt) throws IOException {
        PendoInternal.b(accountId, jwt);
    }

    public final void setVisitorData(@Nullable String accountId, @Nullable String jwt) throws IOException {
        PendoInternal.c(accountId, jwt);
    }

    public final void startSession(@Nullable String accountId, @Nullable String jwt) {
        PendoInternal.e(accountId, jwt);
    }
}
