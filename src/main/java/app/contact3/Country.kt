/*
 * Country name and code; the ISO code is optional and defaults to null.
 */
package app.contact3

data class Country(
    val name: String?,
    val code: String?,
    val isoCode: String? = null,
)
