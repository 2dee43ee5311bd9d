/*
 * Contract for a boolean status that can be refreshed and observed as a StateFlow.
 */
package com.sydera.myids.home.repo;

import type.annotation.NonNull;

import kotlinx.coroutines.flow.StateFlow;

public interface StatusRepository {

    void refresh();

    @NonNull
    StateFlow<Boolean> observeStatus();
}
