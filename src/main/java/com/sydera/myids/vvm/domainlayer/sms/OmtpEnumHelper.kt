/*
 * Finds the constant of an OmtpValued enum class whose OMTP value equals the given string,
 * checking the constants in declaration order.
 */
package com.sydera.myids.vvm.domainlayer.sms

/**
 * Looks up enum constants by their OMTP string value.
 */
object OmtpEnumHelper {
    fun <T> fromOmtpValue(omtpStringValue: String, c: Class<T>?): T? where T : Enum<T>?, T : SipServiceApi.OmtpValued {
        for (e in c!!.enumConstants) {
            if (e.getOmtpValue() == omtpStringValue) {
                return c.cast(e)
            }
        }
        // Reached only when no constant matches, so an unknown string throws rather than returning
        // null.
        throw IllegalArgumentException(
            "No matching enum value found for '"
                    + omtpStringValue + "' in " + c.simpleName
        )
    }
}
