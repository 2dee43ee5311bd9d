/*
 * Pairs an encoded string with its hashed form; either may be null.
 */
package sdk.pendo.io.compose

data class EncodedAndHashed(
        val encoded: String?,
    val hashed: String?,
)
