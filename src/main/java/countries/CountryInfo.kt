package countries

/**
 * One country of res/raw/countries.json: ISO code, calling code, name and the calling code as
 * dialled ("+1").
 */
data class CountryInfo(
    val isoCode: String = "",
    val callingCode: Int = 0,
    val countryName: String = "",
    val code: String = ""
) {
    val name: String
        get() = countryName
}
