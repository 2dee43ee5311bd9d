/*
 * Holds the mutex serialising crashIfNeeded runs and the no-op default callback.
 */
@file:JvmName("CrashHelperKt")

package com.brisario.mobileprotect.protection

import kotlinx.coroutines.sync.Mutex

internal val lock = Mutex()
internal val emptyCallback: suspend (String) -> Unit = {
    // nothing
}
