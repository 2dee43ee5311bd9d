package com.sydera.myids.coreapplication.corevoip.sip

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.i0_2
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.offlineMessagingCoroutine(callback: (Boolean) -> Unit ){
        // Check runs in i0_2.c(); the callback then runs in the caller's context.
        withContext(i0_2.c()) {
            offlineMessagingCheckCoroutine()
        }.run {
            callback.invoke(this)
        }
    }
