/*
 * Maps sync conflict policies to codes 0 to 4; fromCode returns Default for 0 and for any unlisted
 * code, such as 5 or -1.
 */
package contacts

enum class SyncConflictPolicy (val code : Int) {
    Default(0),
    LocalToExchangeOverwrite(1),
    Sync(2),
    ExchangeToLocalOverwrite(3),
    InitialSync(4);

    companion object {
        fun fromCode(code: Int) : SyncConflictPolicy {
            return when(code) {
                0 -> Default
                1 -> LocalToExchangeOverwrite
                2 -> Sync
                3 -> ExchangeToLocalOverwrite
                4 -> InitialSync
                else -> Default
            }
        }
    }
}
