package identity

/**
 * Holds the identifier the host app gives MobileProtect for its user; blank until one is set.
 */
class UserIdentifierStore {
    var userIdentifier: String = ""
}
