/*
 * Maps sort orders to codes; SORT_DEFAULT shares code 1, so fromCode returns it only for codes
 * other than 1 and 2.
 */
package contacts

enum class SortOrder(val code: Int) {
    SORT_BY_FIRST_NAME(1),

    SORT_BY_LAST_NAME(2),

    SORT_DEFAULT(SORT_BY_FIRST_NAME.code);

    companion object {
        fun fromCode(code: Int): SortOrder {
            return when (code) {
                1 -> SORT_BY_FIRST_NAME

                2 -> SORT_BY_LAST_NAME

                else -> SORT_DEFAULT
            }
        }
    }
}
