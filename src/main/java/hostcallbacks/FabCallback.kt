package hostcallbacks

/** The host activity's floating action button, shown or hidden by the tab in front. */
interface FabCallback {
    fun setFabVisible(visible: Boolean)
}
