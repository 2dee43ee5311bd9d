/*
 * Immutable value record pairing a fragment's name and level with its root view's hash code.
 */
package sdk.pendo.io.view

internal data class FragmentInfo(
    val fragmentName: String,
    val fragmentLevel: Int,
    val rootViewHashCode: Int)
