package listeners

/**
 * Callbacks of the call handling number list to its screen: the order was changed by a drag, or
 * a row's remove icon was tapped.
 */
interface CallHandlingClickListener {
    fun onPermissionGranted(isGranted: Boolean)

    fun onNumberRemoveRequested(viewId: Int, position: Int, number: String)
}
