/*
 * Data-class equality compares decryptedData by array reference, not by its contents.
 */
package voicemail.data

data class DecryptionFileData(
    var decryptedData: ByteArray? = null,
    var decryptedFilePath: String? = null
)
