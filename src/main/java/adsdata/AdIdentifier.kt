/*
 * Wraps an identifier string and compares and hashes by that string alone; toString returns the
 * bare string, so it can be interpolated directly.
 */
package adsdata

class AdIdentifier(val identifier: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdIdentifier) return false
        return identifier == other.identifier
    }

    override fun hashCode(): Int {
        return identifier.hashCode()
    }

    override fun toString(): String {
        return identifier
    }
}
