/*
 * Maps address labels to codes 1 to 3; fromCode turns any unknown code, such as 0, into HOME.
 */
package contacts

enum class AddressLabel(val code: Int) {
    WORK(2),

    HOME(1),

    OTHER(3);

    companion object {
        fun fromCode(code: Int): AddressLabel {
            return when (code) {
                2 -> AddressLabel.WORK
                1 -> AddressLabel.HOME
                3 -> AddressLabel.OTHER
                else -> AddressLabel.HOME
            }
        }
    }
}
