/*
 * Plain holder for one party: an integer guest type, a number and a server-side guest number, all
 * stored by setters that do no checks.
 */
package com.sydera.myids.messaging.manage.datalayer.model;

import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class Parties {
    public static final int $stable = 8;
    /**
     * This is 0 until it is set. No range is enforced, so any int is stored.
     */
    private int guest_Type;
    @Nullable
    private String number;
    /**
     * It is kept separate from number. Both are nullable, and either one may be missing while the
     * other is set.
     */
    @Nullable
    private String serverGuestNumber;

    public final int getGuest_Type() {
        return this.guest_Type;
    }

    @Nullable
    public final String getNumber() {
        return this.number;
    }

    @Nullable
    public final String getServerGuestNumber() {
        return this.serverGuestNumber;
    }

    public final void setGuest_Type(int guest_Type) {
        this.guest_Type = guest_Type;
    }

    public final void setNumber(@Nullable String number) {
        this.number = number;
    }

    public final void setServerGuestNumber(@Nullable String serverGuestNumber) {
        this.serverGuestNumber = serverGuestNumber;
    }
}
