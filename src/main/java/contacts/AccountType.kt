/*
 * Maps account kinds to integer codes and display strings, and converts between code, name and
 * enum. Any code or name outside the three known kinds resolves to Unknown, whose code is -1.
 */
package contacts

enum class AccountType(val code: Int, val displayName : String) {
    Unknown(-1, "Unknown"),
    Norrizo(0, "Norrizo"),
    Native(1, "Native"),
    Exchange(2, "Exchange");

    val value: Int
        get() = code

    fun getName(): String {
        return displayName
    }

    companion object {
        /**
         * Tests Norrizo, Native, then Exchange in turn, reusing one variable. For example, code 2
         * fails the first two checks and returns Exchange, while 5 returns Unknown.
         */
        fun fromCode(code: Int): AccountType {
            var accountType: AccountType
            accountType = AccountType.Norrizo
            if (accountType.value == code) {
                return accountType
            }
            accountType = AccountType.Native
            if (accountType.value == code) {
                return accountType
            }
            accountType = AccountType.Exchange
            return if (accountType.value == code) {
                accountType
            } else AccountType.Unknown
        }

        /**
         * Matching is exact and case-sensitive, so "native" gives -1.
         */
        fun codeFromName(name: String): Int {
            return when(name) {
                "Norrizo" -> AccountType.Norrizo.value
                "Native" -> AccountType.Native.value
                "Exchange" -> AccountType.Exchange.value
                else -> AccountType.Unknown.value
            }
        }

        fun labelForCode(code: Int): String {
            return if (AccountType.Norrizo.value == code) {
                "Norrizo"
            } else if (AccountType.Native.value == code) {
                "Native"
            } else if (AccountType.Exchange.value == code) {
                "Exchange"
            } else {
                "Unknown"
            }
        }
    }
}
