/*
 * Wraps a signals string and compares and hashes by it; toString adds a label, so read the signals
 * field when the raw text is needed.
 */
package adsdata

class AdSelectionSignals(val signals: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdSelectionSignals) return false
        return signals == other.signals
    }

    override fun hashCode(): Int {
        return signals.hashCode()
    }

    override fun toString(): String {
        return "AdSelectionSignals: $signals"
    }
}
