/*
 * Turns changes to the device contacts into a stream of Unit signals. Collecting the flow
 * registers a ContactChangeObserver on the contacts URI, with callbacks run on the main looper.
 * The observer forwards each change into the flow's channel. One signal goes out at once, and the
 * observer is unregistered when collection ends.
 */
package com.sydera.myids.contacts.utils

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import com.norrizo.android.common.utils.MLog
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object ContactChangesFlow {
    private const val TAG = "ContactsUtil"

    fun observeContactChanges(context: Context): Flow<Unit> = callbackFlow {

        val contentResolver = context.contentResolver
        val contactsUri = ContactsContract.Contacts.CONTENT_URI
        val handler = Handler(Looper.getMainLooper())

        val observer = ContactChangeObserver(this, handler)

        // True asks for notifications on descendant URIs as well, so changes under individual
        // contact URIs also trigger the observer.
        contentResolver.registerContentObserver(
            contactsUri,
            true,
            observer
        )

        // This first signal lets a collector load the current state before any change happens.
        // trySend does not suspend, so a signal is dropped if the buffer is full.
        trySend(Unit)

        // awaitClose keeps the producer open until the collector cancels. Without it, callbackFlow
        // throws when the block returns.
        awaitClose {
            unregisterObserver(contentResolver, observer)
        }
    }

    private fun unregisterObserver(contentResolver: ContentResolver, observer: ContentObserver) {
        contentResolver.unregisterContentObserver(observer)
    }

    class ContactChangeObserver(
        private val producer: ProducerScope<Unit>,
        handler: Handler
    ) : ContentObserver(handler) {

        /**
         * The uri may be null. Every call sends one signal, so a burst of changes gives a burst of
         * signals.
         */
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            MLog.i(TAG, "native contact changed :: $selfChange")
            MLog.i(TAG, "native contact changed :: $uri")
            // Notify when contact changes occur
            producer.trySend(Unit)
        }
    }

}
