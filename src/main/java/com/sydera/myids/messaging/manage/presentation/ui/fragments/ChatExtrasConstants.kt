package com.sydera.myids.messaging.manage.presentation.ui.fragments

/**
 * Result a screen opened from the chat returns when it deleted the thread; the chat then closes.
 */
object ChatExtrasConstants {
    const val THREAD_DELETED_RESULT_CODE = 2001
}
