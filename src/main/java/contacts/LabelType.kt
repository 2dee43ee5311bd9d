/*
 * Maps labels to codes 0 to 2; fromCode gives OTHER for 2 and any unlisted code, such as 7.
 */
package contacts

enum class LabelType(val code: Int) {
    WORK(0),
    HOME(1),
    OTHER(2);

    companion object {
        fun fromCode(code: Int) : LabelType {
            when(code) {
                0 -> return LabelType.WORK
                1 -> return LabelType.HOME
                else -> return LabelType.OTHER
            }
        }
    }
}
