/*
 * Publishes a new ListLiterals instance on FlowBus and does nothing else.
 */
package com.sydera.myids.util

suspend fun closeReviewDialogCoroutine() {
    FlowBus.publish(ListLiterals())
}
