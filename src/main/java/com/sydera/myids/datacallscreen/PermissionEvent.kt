/*
 * Carries the alert type string that CallPermissionUtils publishes on FlowBus.
 */
package com.sydera.myids.datacallscreen

data class PermissionEvent(val permissionType: String)
