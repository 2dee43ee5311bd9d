/*
 * Passes the string "NewLocalDbCreator" as both arguments to FlowBus.publish.
 */
package com.sydera.myids.vvm.datalayer

import com.sydera.myids.util.FlowBus

suspend fun restoreTrashMessagesTask() {

        FlowBus.publish("NewLocalDbCreator", "NewLocalDbCreator")

}
