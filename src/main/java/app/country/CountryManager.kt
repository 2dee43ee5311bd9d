package app.country

import androidx.compose.runtime.internal.StabilityInferred
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.country.datalayer.CountryRepository
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.PhoneUtil
import countries.CountryInfo
import countries.CountryOption

/**
 * Holds no state; every lookup reads CountryRepository again on each call.
 */
@StabilityInferred(parameters = 1)
object CountryManager {
    private const val TAG = "CountryManager"

    @Throws(NumberParseException::class)
    fun isCurrentCountry(phoneNumber: String?): Boolean {
        val phoneUtil = PhoneNumberUtil.getInstance()
        val number = phoneUtil.parse(phoneNumber, "")
        val callingCode = number.countryCode
        // The stored ISO code goes through getCallingCode, so a missing or unknown country is
        // compared against 1.
        val countryCode = getCallingCode(AppPreferences.getSettings().getCountryIso())
        return callingCode == countryCode
    }

    fun getCountryOptions(): ArrayList<CountryOption> {
        return ArrayList<CountryOption>().apply {
            CountryRepository.getCountries().forEach { country ->
                add(
                    CountryOption(
                        name = "${country.countryName}+${country.callingCode}",
                        code = country.isoCode,
                        callingCode = country.callingCode,
                        displayName = country.countryName
                    )
                )
            }
            // Uses CountryOption's natural ordering.
            sort()
        }
    }

    /**
     * Unlike getCountryOptions, the list keeps repository order. The list is never null; the
     * selected option is null when nothing matches.
     */
    fun getCountryOptionsAndSelected(): Pair<CountryOption?, ArrayList<CountryOption>> {
        val countriesList = ArrayList<CountryOption>()
        // Fall back to the country derived from the cached number when no country is stored
        val iso2Code = AppPreferences.getSettings().getCountryIso()
            ?: AppPreferences.getCountryIsoForNumber(UserCache.getInstance().getPhoneNumber() ?: "")
            ?: ""
        var currentCountry: CountryOption? = null
        CountryRepository.getCountries().forEach { country ->
            val countryOption = CountryOption(
                name = "${country.countryName}+${country.callingCode}",
                code = country.isoCode,
                callingCode = country.callingCode,
                displayName = country.countryName
            )
            // Exact, case-sensitive match; if several entries share the ISO code, the last one
            // becomes currentCountry.
            if (country.isoCode == iso2Code) {
                currentCountry = countryOption
            }
            countriesList.add(countryOption)

        }
        return Pair(currentCountry, countriesList)
    }

    /**
     * Matching ignores case and the first repository entry wins; a null or unknown ISO code yields
     * 1.
     */
    fun getCallingCode(isoCode: String?): Int {
        val callingCode = CountryRepository.getCountries().firstOrNull {
            it.isoCode.equals(isoCode, ignoreCase = true)
        }?.callingCode ?: 1
        MLog.i(TAG, "callingCode $callingCode")
        return callingCode
    }

    fun findCountryByIsoCode(isoCode: String): CountryInfo? =
        CountryRepository.getCountries().find { it.isoCode.equals(isoCode, ignoreCase = true) }

    fun normalizePhoneNumber(phoneNumber: String): String {

        // Checked before trimming; the !! throws if keepDigits returns null.
        if(PhoneUtil.isEmergencyNumber(phoneNumber)) {
            MLog.d(TAG, "The number is an emergency number, returning it unchanged.$phoneNumber")
            return PhoneUtil.keepDigits(phoneNumber)!!
        }

        val number = phoneNumber.trim().toString()

        // Only numbers with "+" are stripped. Repository order decides the match when one code
        // prefixes another: "+1" also matches "+1242...".
        if (number.contains("+")) {
            val countries = CountryRepository.getCountries()
            val digitsOnly = PhoneUtil.keepDigits(number)

            for (country in countries) {
                if (number.contains("+" + country.callingCode) && digitsOnly != null) {
                    // For example, if digitsOnly is "4420794" for code 44, the result is "20794".
                    return digitsOnly.removePrefix(country.callingCode.toString())
                }
            }
        }

        // Without "+" or a matching code, the input comes back untrimmed.
        return phoneNumber
    }


}
