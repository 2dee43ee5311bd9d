package com.sydera.myids.coreapplication.corevoip.sip

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.offlineMessagingCoroutine(callback: (Boolean) -> Unit ){
        // Check runs on the IO dispatcher; the callback then runs in the caller's context.
        withContext(Dispatchers.IO) {
            offlineMessagingCheckCoroutine()
        }.run {
            callback.invoke(this)
        }
    }
