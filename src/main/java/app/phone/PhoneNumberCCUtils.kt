package app.phone

import android.text.TextUtils
import app.contact3.Country
import app.country.CountryManager
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.norrizo.android.common.utils.MLog
import java.util.Locale

object PhoneNumberCCUtils {
    private const val TAG = "PhoneNumberUtils"

    /**
     * Adds the '+' symbol to the phone number if it's not already prefixed.
     *
     * @param number The phone number to add the prefix to.
     * @return The phone number with the '+' prefix, if it was not already present.
     */
    fun addPlusPrefix(number: String): String {
        // If the number is empty or already starts with a '+', return it as is
        if (TextUtils.isEmpty(number) || TextUtils.indexOf(number, "+") == 0) return number
        // Otherwise, add the '+' symbol at the beginning of the phone number
        return "+$number"
    }

    /**
     * Retrieves the country calling code for a given region code.
     *
     * This function uses the `region` (typically a 2-letter ISO country code) to determine
     * the corresponding country calling code, such as "+1" for the United States or "+44"
     * for the United Kingdom.
     *
     * @param region The 2-letter ISO region code (e.g., "US", "GB") for which the country calling code is needed.
     * @return The country calling code prefixed with "+", or null if the region code is invalid or missing.
     */
    fun getCountryCallingCode(region: String): String? {
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        // Stays null when the lookup returns 0 or throws, so callers must handle null rather than
        // expect an empty string.
        var countryCallingCode: String? = null
        try {
            // Retrieve the country calling code for the upper-case version of the region code
            val code = phoneNumberUtil.getCountryCodeForRegion(region.uppercase(Locale.ROOT))
            // If the code is valid (non-zero), format it with a leading "+"
            if (code != 0) countryCallingCode = "+$code"
        } catch (e: Exception) {
            // Log the error if there is an issue with the region code or library call
            MLog.e(TAG, "Invalid or missing region code exception : " + e.message)
        }

        // A region that yields 0 and one that throws both end here as null, and only the throwing
        // case is logged.
        return countryCallingCode
    }

    /**
     * Retrieves a pair containing the selected country and a list of all available countries.
     *
     * @return A `Pair` containing two elements:
     *               - A `Country` object representing the selected country, or null if none is selected.
     *               - A list of `Country` objects representing all available countries.
     */
    fun getCountryCodePairs(): Pair<Country?, List<Country>> {
        // Fetching the selected country options and full list of country options
        val (selectedCountryOption, allCountries) = CountryManager.getCountryOptionsAndSelected()

        // Map the selected country option to a Country object if available, otherwise set it to null
        val selectedCountryCode = selectedCountryOption?.let {
            // Every code gets a leading '+' here, so countryCode must arrive without one: 91
            // becomes "+91", while "+91" would become "++91".
            Country(
                isoCode = it.regionCode,            // Country region code (e.g., "US", "IN")
                code = "+${it.countryCode}",        // Country calling code (e.g., +1, +91)
                name = it.countryName               // Country name (e.g., "United States", "India")
            )
        }

        // Map the list of all country options to a list of Country objects
        val allCountryCodes = allCountries.map { country ->
            Country(
                isoCode = country.regionCode,       // Country region code
                code = "+${country.countryCode}",   // Country calling code
                name = country.countryName          // Country name
            )
        }

        // Return a pair consisting of the selected country and the list of all available countries
        return Pair(selectedCountryCode, allCountryCodes)
    }

    /**
     * Parses a raw phone number (in various formats) and formats it again.
     *
     * @param phoneNo The phone number to be normalized, which can be in any format
     *                (e.g., (123) 456-7890, 123-456-7890, 1234567890, +1-123-456-7890).
     * @return The formatted phone number, or the original number if parsing fails.
     */
    fun normalizePhoneNumber(phoneNo: String): String {
        // The parameter is shadowed so it can be overwritten only after both calls succeed, which
        // leaves the caller's input untouched on any failure.
        var phoneNo = phoneNo
        val phoneUtil = PhoneNumberUtil.getInstance()
        // Any exception, not only a parse failure, falls back to returning the raw input.
        try {
            // Parse the phone number without region settings (the number may already be in international format)
            val phone = phoneUtil.parse(phoneNo, null)
            // Format the parsed number
            phoneNo = phoneUtil.getNationalSignificantNumber(phone)
        } catch (ex: Exception) {
            // Only the exception message is logged, not the number being parsed.
            MLog.e(TAG, "Invalid parse code exception : " + ex.message)
        }
        // This is either the formatted result or the exact string passed in, never null.
        return phoneNo
    }
}
