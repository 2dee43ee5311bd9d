/*
 * Data-class equality compares decryptedData by array reference, not by its contents.
 */
package voicemail.data

data class DecryptionData(
    var decryptedData: ByteArray? = null,
    var decryptedSize :Int=-1
)
