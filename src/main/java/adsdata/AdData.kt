/*
 * Value holder that pairs a render Uri with a metadata string; equality and hashing use both
 * fields, so ads with the same Uri and metadata count as one key in maps and sets.
 */
package adsdata

import android.net.Uri

class AdData(val renderUri: Uri, val metadata: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdData) return false
        return renderUri == other.renderUri && metadata == other.metadata
    }

    override fun hashCode(): Int {
        // Hashes as 31 times the Uri hash plus the metadata hash, using the same two fields as
        // equals.
        return renderUri.hashCode() * 31 + metadata.hashCode()
    }

    override fun toString(): String {
        return "AdData: renderUri=$renderUri, metadata='$metadata'"
    }
}
