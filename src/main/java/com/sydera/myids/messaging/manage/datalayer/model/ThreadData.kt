/*
 * Bundles a thread's local row id, server id, type, active flag and duplicate or existing markers
 * as one mutable value whose defaults are zero, false or null.
 */
package com.sydera.myids.messaging.manage.datalayer.model

data class ThreadData(
    var threadId: Long = 0L,
    var serverThreadId: String? = null,
    var threadType: Int = 0,
    var is_active: Int = 0,
    var duplicateThread: Boolean = false,
    var isExistingThread: Boolean = false,
    var serverGuestPhoneNumber: String? = null,
    var a2pSpamActionFlag: Int = 0
) {

    // serverThreadId and a2pSpamActionFlag are left out of the string form
    override fun toString(): String {
        // Only the string form is replaced; the generated equals and hashCode of the data class
        // still compare all eight properties.
        return "ThreadData(threadId=$threadId, threadType=$threadType, is_active=$is_active" +
            ", duplicateThread=$duplicateThread, isExistingThread=$isExistingThread" +
            ", serverGuestPhoneNumber=$serverGuestPhoneNumber)"
    }
}
