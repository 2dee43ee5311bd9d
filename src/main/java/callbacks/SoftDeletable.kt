package callbacks

/**
 * Exposes a deleted flag plus an int deletedFrom, each readable and writable.
 */
interface SoftDeletable {
    var deleted: Boolean
    var deletedFrom: Int
}
