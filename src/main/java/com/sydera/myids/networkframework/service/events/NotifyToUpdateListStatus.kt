/*
 * Event carrying a single flag telling whether a list was updated.
 */
package com.sydera.myids.networkframework.service.events

data class NotifyToUpdateListStatus(var updated: Boolean = false)
