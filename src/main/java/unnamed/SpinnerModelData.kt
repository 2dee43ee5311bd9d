/*
 * Holds one spinner entry, and its getters return the constructor values unchanged.
 */
package unnamed

data class SpinnerModelData(
    val name: String,
    val code: String,
    val isoCode: String
) {
    fun getCodeLabel(): String {
        return code
    }

    fun getIsoCodeLabel(): String {
        return isoCode
    }

    fun getNameLabel(): String {
        return name
    }
}
