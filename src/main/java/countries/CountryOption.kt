package countries

/**
 * A country as the country pickers list it: name is "<country name>+<calling code>", code the ISO
 * code, displayName the country name. Options sort by name.
 */
data class CountryOption(
    val name: String,
    val code: String,
    val callingCode: Int,
    val displayName: String
) : Comparable<CountryOption> {

    val isoCode: String
        get() = code

    val regionCode: String
        get() = code

    val countryCode: Int
        get() = callingCode

    val countryName: String
        get() = displayName

    override fun compareTo(other: CountryOption): Int = name.compareTo(other.name)
}
