/*
 * Pairs an unread message count with an id, both defaulting to zero.
 */
package com.sydera.myids.networkframework.service.events

data class UnreadMessageCount(

    var count: Int = 0,

    var id: Long = 0

)
