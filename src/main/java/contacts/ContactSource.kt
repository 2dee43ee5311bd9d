package contacts

/** The contacts source of an identity (its contactsUse code): the same values as AccountType. */
typealias ContactSource = AccountType
