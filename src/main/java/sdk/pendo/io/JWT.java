package sdk.pendo.io;

import nullness.MaybeNull;

import java.io.IOException;

public final class JWT {
    /**
     * Both arguments may be null; only the two setters declare IOException, startSession does not.
     */
    public final void setAccountData(@MaybeNull String accountId, @MaybeNull String jwt) throws IOException {
        PendoInternal.b(accountId, jwt);
    }

    public final void setVisitorData(@MaybeNull String accountId, @MaybeNull String jwt) throws IOException {
        PendoInternal.c(accountId, jwt);
    }

    public final void startSession(@MaybeNull String accountId, @MaybeNull String jwt) {
        PendoInternal.e(accountId, jwt);
    }
}
