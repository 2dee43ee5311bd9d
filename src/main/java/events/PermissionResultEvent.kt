package events

/**
 * Posted on the EventBus with the request code of a finished permission request.
 */
data class PermissionResultEvent(val requestCode: Int)
