/*
 * Converts phone numbers between the forms the app stores, sends and shows: E.164,
 * libphonenumber's international display form, and a national form with the region's trunk prefix.
 * It also works out which region a number belongs to. Three per-region tables are filled once,
 * when the object is first used: trunk prefixes, exit codes, and anchored regexes over the bare
 * digits. The regex table's insertion order decides which region wins when several match. Several
 * formatting methods split off an extension with ConferenceDialHelper, parse the main part with
 * libphonenumber under the given ISO code (or, when that is empty, the one stored in the user's
 * preferences), then append the extension again. Region fallbacks come from the telephony service,
 * and the last ISO telephony reported is cached in the remote-config preference store for when it
 * reports none.
 */
package com.sydera.myids.datacalls.util

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.StringUtils
import java.util.Locale
import java.util.regex.Pattern

/**
 * A singleton, so all its state lives for the whole process and every caller shares it. The three
 * tables are filled by the init blocks below when the object is first used, and nothing here
 * writes to them afterwards. useDeviceCountry is a private var that starts false.
 */
object E164NumberRules {
    private const val TAG = "E164NumberRules"

    /**
     * Returned only by getMaxNumberLength. A "+" is not one of the digits it counts.
     */
    private const val MAX_E164_DIGITS = 15L

    /**
     * Carries its own "+", as the results of getCCForDefaultIsoCode do, unlike the bare digits
     * getCountryCode returns.
     */
    const val DEFAULT_COUNTRY_CODE = "+1"

    /**
     * Read only by getCountryIso: when true, the ISO cached in the remote preference store
     * replaces whatever the SIM or network reports. Nothing in this object sets it, so as it
     * stands the cached value is used only when telephony gives no ISO.
     */
    private var useDeviceCountry = false

    const val NATIONAL_NUMBER_LENGTH = 7

    /**
     * Maps a region's ISO code to its trunk prefix as text, with several prefixes joined by
     * commas. Only formatNumberWithTrunk reads it, and it takes the first prefix alone. It leaves
     * the number as given when the key is missing, the entry is empty, or the entry is "…".
     */
    private var trunkPrefixes = HashMap<String, String>()

    /**
     * Area codes that getRegionByAreaCode maps to "CA" for a number under country code 1. A +1
     * number whose first three national digits are not listed here gets its region from
     * libphonenumber instead (see getIsoCode). The `in` test on this IntArray scans it in order.
     */
    private val canadaAreaCodes = intArrayOf(416, 647, 437, 905, 289, 226, 613, 343, 604,
            778, 250, 236, 403, 587, 780, 825, 204, 431, 506, 709, 902, 782, 418, 450,
            514, 579, 581, 819, 306, 639, 867)

    /**
     * Runs when the object is first used, in source order with the other init blocks and property
     * initializers, so this map is full before any method body can read it. Where a key is put
     * twice, the later value is kept.
     */
    init {
        trunkPrefixes["AF"] = "0"
        trunkPrefixes["AL"] = "0"
        trunkPrefixes["DZ"] = "0"
        trunkPrefixes["AS"] = "1"
        trunkPrefixes["AD"] = "…"
        trunkPrefixes["AO"] = "0"
        trunkPrefixes["AI"] = "1"
        trunkPrefixes["AG"] = "1"
        trunkPrefixes["AR"] = "0"
        trunkPrefixes["AM"] = "0"
        trunkPrefixes["AW"] = "…"
        trunkPrefixes["AU"] = "0"
        trunkPrefixes["NF"] = "0"
        trunkPrefixes["AT"] = "0"
        trunkPrefixes["AZ"] = "0"
        trunkPrefixes["BS"] = "1"
        trunkPrefixes["BH"] = "…"
        trunkPrefixes["BD"] = "0"
        trunkPrefixes["BB"] = "1"
        trunkPrefixes["BY"] = "8"
        trunkPrefixes["BE"] = "0"
        trunkPrefixes["BZ"] = "…"
        trunkPrefixes["BJ"] = "…"
        trunkPrefixes["BM"] = "1"
        trunkPrefixes["BT"] = "…"
        trunkPrefixes["BO"] = "0"
        trunkPrefixes["BQ"] = "0"
        trunkPrefixes["BA"] = "0"
        trunkPrefixes["BW"] = "…"
        trunkPrefixes["BR"] = "0"
        trunkPrefixes["VG"] = "1"
        trunkPrefixes["BN"] = "…"
        trunkPrefixes["BG"] = "0"
        trunkPrefixes["BF"] = "…"
        trunkPrefixes["BI"] = "…"
        trunkPrefixes["KH"] = "0"
        trunkPrefixes["CM"] = "…"
        trunkPrefixes["CA"] = "1"
        trunkPrefixes["CV"] = "…"
        trunkPrefixes["KY"] = "1"
        trunkPrefixes["CF"] = "…"
        trunkPrefixes["TD"] = "…"
        trunkPrefixes["CL"] = "199"
        trunkPrefixes["CN"] = "0"
        // Four prefixes for CO; formatNumberWithTrunk splits on commas and uses only "09".
        trunkPrefixes["CO"] = "09,07,05,03"
        trunkPrefixes["KM"] = "…"
        trunkPrefixes["CG"] = "…"
        trunkPrefixes["CK"] = "…"
        trunkPrefixes["CR"] = "…"
        trunkPrefixes["CI"] = "…"
        trunkPrefixes["HR"] = "0"
        trunkPrefixes["CU"] = "0"
        trunkPrefixes["AN"] = "0"
        trunkPrefixes["CY"] = "…"
        trunkPrefixes["CZ"] = "…"
        trunkPrefixes["KP"] = "0"
        trunkPrefixes["CD"] = "0"
        trunkPrefixes["DK"] = "…"
        trunkPrefixes["DG"] = "…"
        trunkPrefixes["DJ"] = "…"
        trunkPrefixes["DM"] = "1"
        trunkPrefixes["DO"] = "1"
        trunkPrefixes["EC"] = "0"
        trunkPrefixes["EG"] = "0"
        trunkPrefixes["SV"] = "…"
        trunkPrefixes["GQ"] = "…"
        trunkPrefixes["ER"] = "0"
        trunkPrefixes["EE"] = "…"
        trunkPrefixes["ET"] = "0"
        trunkPrefixes["FK"] = "…"
        trunkPrefixes["FO"] = "…"
        trunkPrefixes["FJ"] = "…"
        trunkPrefixes["FI"] = "0"
        trunkPrefixes["FR"] = "0"
        trunkPrefixes["YT"] = "…"
        trunkPrefixes["GF"] = "…"
        trunkPrefixes["PF"] = "…"
        trunkPrefixes["GA"] = "…"
        trunkPrefixes["GM"] = "…"
        trunkPrefixes["GE"] = "0"
        trunkPrefixes["DE"] = "0"
        trunkPrefixes["GH"] = "0"
        trunkPrefixes["GI"] = "…"
        trunkPrefixes["GR"] = "0"
        trunkPrefixes["GL"] = "…"
        trunkPrefixes["GD"] = "1"
        trunkPrefixes["BL"] = "…"
        trunkPrefixes["GU"] = "1"
        trunkPrefixes["GT"] = "…"
        trunkPrefixes["GN"] = "…"
        trunkPrefixes["GW"] = "…"
        trunkPrefixes["GY"] = "…"
        trunkPrefixes["HT"] = "…"
        trunkPrefixes["HN"] = "…"
        trunkPrefixes["HK"] = "…"
        trunkPrefixes["HU"] = "06"
        trunkPrefixes["IS"] = "…"
        trunkPrefixes["IN"] = "0"
        trunkPrefixes["ID"] = "0"
        trunkPrefixes["IR"] = "0"
        trunkPrefixes["IQ"] = "0"
        trunkPrefixes["IE"] = "0"
        trunkPrefixes["IL"] = "0"
        trunkPrefixes["IT"] = "…"
        trunkPrefixes["JM"] = "1"
        trunkPrefixes["JP"] = "0"
        trunkPrefixes["JO"] = "0"
        trunkPrefixes["KZ"] = "8"
        trunkPrefixes["KE"] = "0"
        trunkPrefixes["KI"] = "…"
        // Two prefixes; formatNumberWithTrunk uses "0", the first of them.
        trunkPrefixes["KR"] = "0,082"
        trunkPrefixes["KW"] = "…"
        trunkPrefixes["KG"] = "0"
        trunkPrefixes["LA"] = "0"
        trunkPrefixes["LV"] = "…"
        trunkPrefixes["LB"] = "0"
        trunkPrefixes["LS"] = "…"
        trunkPrefixes["LR"] = "…"
        trunkPrefixes["LY"] = "0"
        trunkPrefixes["LI"] = "…"
        trunkPrefixes["LT"] = "0"
        trunkPrefixes["LU"] = "…"
        trunkPrefixes["MO"] = "…"
        trunkPrefixes["MK"] = "…"
        trunkPrefixes["MG"] = "…"
        trunkPrefixes["MY"] = "0"
        trunkPrefixes["MV"] = "…"
        trunkPrefixes["ML"] = "…"
        trunkPrefixes["MT"] = "…"
        trunkPrefixes["MH"] = "1"
        trunkPrefixes["MR"] = "…"
        trunkPrefixes["MU"] = "…"
        trunkPrefixes["YT"] = "…"
        trunkPrefixes["MX"] = "1"
        trunkPrefixes["FM"] = "1"
        trunkPrefixes["MD"] = "0"
        trunkPrefixes["MC"] = "…"
        trunkPrefixes["MN"] = "0"
        trunkPrefixes["ME"] = "0"
        trunkPrefixes["MS"] = "1"
        trunkPrefixes["MA"] = "0"
        trunkPrefixes["MZ"] = "…"
        trunkPrefixes["MM"] = "0"
        trunkPrefixes["NA"] = "0"
        trunkPrefixes["NR"] = "…"
        trunkPrefixes["NP"] = "0"
        trunkPrefixes["NL"] = "0"
        trunkPrefixes["NC"] = "…"
        trunkPrefixes["NZ"] = "0"
        trunkPrefixes["NI"] = "…"
        trunkPrefixes["NE"] = "…"
        trunkPrefixes["NG"] = "0"
        trunkPrefixes["NU"] = "…"
        trunkPrefixes["MP"] = "1"
        trunkPrefixes["NO"] = "…"
        trunkPrefixes["OM"] = "…"
        trunkPrefixes["PK"] = "0"
        trunkPrefixes["PW"] = "…"
        trunkPrefixes["PA"] = "…"
        trunkPrefixes["PG"] = "…"
        trunkPrefixes["PY"] = "0"
        trunkPrefixes["PE"] = "0"
        trunkPrefixes["PH"] = "0"
        trunkPrefixes["PN"] = "0"
        trunkPrefixes["PL"] = "…"
        trunkPrefixes["PR"] = "1"
        trunkPrefixes["QA"] = "…"
        trunkPrefixes["RO"] = "0"
        trunkPrefixes["RU"] = "8"
        trunkPrefixes["RW"] = "…"
        trunkPrefixes["SH"] = "…"
        trunkPrefixes["SH"] = "…"
        trunkPrefixes["KN"] = "1"
        trunkPrefixes["LC"] = "1"
        trunkPrefixes["MF"] = "…"
        trunkPrefixes["VC"] = "1"
        trunkPrefixes["WS"] = "…"
        trunkPrefixes["SM"] = "…"
        trunkPrefixes["ST"] = "…"
        trunkPrefixes["SA"] = "0"
        trunkPrefixes["SN"] = "…"
        trunkPrefixes["RS"] = "0"
        trunkPrefixes["SC"] = "…"
        trunkPrefixes["SL"] = "0"
        trunkPrefixes["SG"] = "…"
        trunkPrefixes["SX"] = "1"
        trunkPrefixes["SK"] = "0"
        trunkPrefixes["SI"] = "0"
        trunkPrefixes["SB"] = "…"
        trunkPrefixes["SO"] = "…"
        trunkPrefixes["ZA"] = "0"
        trunkPrefixes["SS"] = "0"
        trunkPrefixes["ES"] = "…"
        trunkPrefixes["LK"] = "0"
        trunkPrefixes["SD"] = "0"
        trunkPrefixes["SR"] = "0"
        trunkPrefixes["SZ"] = "…"
        trunkPrefixes["SE"] = "0"
        trunkPrefixes["CH"] = "0"
        trunkPrefixes["SY"] = "0"
        trunkPrefixes["TW"] = "0"
        trunkPrefixes["TJ"] = "8"
        trunkPrefixes["TZ"] = "0"
        trunkPrefixes["TH"] = "0"
        // Replaces the "…" put for MK earlier in this block, so formatNumberWithTrunk does give an
        // MK user's own numbers a leading "0".
        trunkPrefixes["MK"] = "0"
        trunkPrefixes["TL"] = "…"
        trunkPrefixes["TG"] = "…"
        trunkPrefixes["TK"] = "…"
        trunkPrefixes["TO"] = "…"
        trunkPrefixes["TT"] = "1"
        trunkPrefixes["TN"] = "…"
        trunkPrefixes["TR"] = "0"
        trunkPrefixes["TM"] = "8"
        trunkPrefixes["TC"] = "1"
        trunkPrefixes["TV"] = "…"
        trunkPrefixes["UG"] = "0"
        trunkPrefixes["UA"] = "0"
        trunkPrefixes["AE"] = "0"
        trunkPrefixes["GB"] = "0"
        trunkPrefixes["US"] = "1"
        trunkPrefixes["VI"] = "1"
        trunkPrefixes["UY"] = "0"
        trunkPrefixes["UZ"] = "8"
        trunkPrefixes["VU"] = "…"
        // The next line overwrites this entry, so VA ends as "…" and formatNumberWithTrunk leaves
        // VA numbers as given.
        trunkPrefixes["VA"] = ""
        trunkPrefixes["VA"] = "…"
        trunkPrefixes["VE"] = "0"
        trunkPrefixes["VN"] = "0"
        trunkPrefixes["WF"] = "…"
        trunkPrefixes["YE"] = "0"
        trunkPrefixes["ZM"] = "0"
        trunkPrefixes["ZW"] = "0"
    }

    /**
     * Maps a region's ISO code to the prefix or prefixes dialled there before a foreign country
     * code, comma-separated when there are several, as "001,007" for KH. Values are strings so
     * their leading zeros survive. Like the other tables, it is private and filled only in the
     * init block that follows.
     */
    private var internationalExitCodes = HashMap<String, String>()

    init {
        internationalExitCodes["AF"] = "00"
        internationalExitCodes["AL"] = "00"
        internationalExitCodes["DZ"] = "00"
        internationalExitCodes["AS"] = "011"
        internationalExitCodes["AD"] = "00"
        internationalExitCodes["AO"] = "00"
        internationalExitCodes["AI"] = "011"
        internationalExitCodes["AG"] = "011"
        internationalExitCodes["AR"] = "00"
        internationalExitCodes["AM"] = "00"
        internationalExitCodes["AW"] = "00"
        internationalExitCodes["AU"] = "0011"
        internationalExitCodes["NF"] = "00"
        internationalExitCodes["AT"] = "00"
        internationalExitCodes["AZ"] = "00"
        internationalExitCodes["BS"] = "011"
        internationalExitCodes["BH"] = "00"
        internationalExitCodes["BD"] = "00"
        internationalExitCodes["BB"] = "011"
        internationalExitCodes["BY"] = "810"
        internationalExitCodes["BE"] = "00"
        internationalExitCodes["BZ"] = "00"
        internationalExitCodes["BJ"] = "00"
        internationalExitCodes["BM"] = "011"
        internationalExitCodes["BT"] = "00"
        internationalExitCodes["BO"] = "00"
        internationalExitCodes["BQ"] = "00"
        internationalExitCodes["BA"] = "00"
        internationalExitCodes["BW"] = "00"
        internationalExitCodes["BR"] = "00"
        internationalExitCodes["VG"] = "011"
        internationalExitCodes["BN"] = "00"
        internationalExitCodes["BG"] = "00"
        internationalExitCodes["BF"] = "00"
        internationalExitCodes["BI"] = "00"
        internationalExitCodes["KH"] = "001,007"
        internationalExitCodes["CM"] = "00"
        internationalExitCodes["CA"] = "011"
        internationalExitCodes["CV"] = "00"
        internationalExitCodes["KY"] = "011"
        internationalExitCodes["CF"] = "00"
        internationalExitCodes["TD"] = "00"
        internationalExitCodes["CL"] = "1990"
        internationalExitCodes["CN"] = "00"
        internationalExitCodes["CO"] = "009,007,005"
        internationalExitCodes["KM"] = "00"
        internationalExitCodes["CG"] = "00"
        internationalExitCodes["CK"] = "00"
        internationalExitCodes["CR"] = "00"
        internationalExitCodes["CI"] = "00"
        internationalExitCodes["HR"] = "00"
        internationalExitCodes["CU"] = "119"
        internationalExitCodes["AN"] = "00"
        internationalExitCodes["CY"] = "00"
        internationalExitCodes["CZ"] = "00"
        internationalExitCodes["KP"] = "00"
        internationalExitCodes["CD"] = "00"
        internationalExitCodes["DK"] = "00"
        internationalExitCodes["DG"] = "00"
        internationalExitCodes["DJ"] = "00"
        internationalExitCodes["DM"] = "011"
        internationalExitCodes["DO"] = "011"
        internationalExitCodes["EC"] = "00"
        internationalExitCodes["EG"] = "00"
        internationalExitCodes["SV"] = "00"
        internationalExitCodes["GQ"] = "00"
        internationalExitCodes["ER"] = "00"
        internationalExitCodes["EE"] = "00"
        internationalExitCodes["ET"] = "00"
        internationalExitCodes["FK"] = "00"
        internationalExitCodes["FO"] = "00"
        internationalExitCodes["FJ"] = "00"
        internationalExitCodes["FI"] = "00,999"
        internationalExitCodes["FR"] = "00"
        internationalExitCodes["YT"] = "00"
        internationalExitCodes["GF"] = "00"
        internationalExitCodes["PF"] = "00"
        internationalExitCodes["GA"] = "00"
        internationalExitCodes["GM"] = "00"
        internationalExitCodes["GE"] = "00"
        internationalExitCodes["DE"] = "00"
        internationalExitCodes["GH"] = "00"
        internationalExitCodes["GI"] = "00"
        internationalExitCodes["GR"] = "00"
        internationalExitCodes["GL"] = "00"
        internationalExitCodes["GD"] = "011"
        internationalExitCodes["BL"] = "00"
        internationalExitCodes["GU"] = "011"
        internationalExitCodes["GT"] = "00"
        internationalExitCodes["GN"] = "00"
        internationalExitCodes["GW"] = "00"
        internationalExitCodes["GY"] = "001"
        internationalExitCodes["HT"] = "00"
        internationalExitCodes["HN"] = "00"
        internationalExitCodes["HK"] = "001"
        internationalExitCodes["HU"] = "00"
        internationalExitCodes["IS"] = "00"
        internationalExitCodes["IN"] = "00"
        internationalExitCodes["ID"] = "001,008"
        internationalExitCodes["IR"] = "00"
        internationalExitCodes["IQ"] = "00"
        internationalExitCodes["IE"] = "00"
        internationalExitCodes["IL"] = "00,012,013,014"
        internationalExitCodes["IT"] = "00"
        internationalExitCodes["JM"] = "011"
        internationalExitCodes["JP"] = "010"
        internationalExitCodes["JO"] = "00"
        internationalExitCodes["KZ"] = "810"
        internationalExitCodes["KE"] = "000"
        internationalExitCodes["KI"] = "00"
        internationalExitCodes["KR"] = "001,002"
        internationalExitCodes["KW"] = "00"
        internationalExitCodes["KG"] = "00"
        internationalExitCodes["LA"] = "00"
        internationalExitCodes["LV"] = "00"
        internationalExitCodes["LB"] = "00"
        internationalExitCodes["LS"] = "00"
        internationalExitCodes["LR"] = "00"
        internationalExitCodes["LY"] = "00"
        internationalExitCodes["LI"] = "00"
        internationalExitCodes["LT"] = "00"
        internationalExitCodes["LU"] = "00"
        internationalExitCodes["MO"] = "00"
        internationalExitCodes["MK"] = "00"
        internationalExitCodes["MG"] = "00"
        internationalExitCodes["MY"] = "00"
        internationalExitCodes["MV"] = "00"
        internationalExitCodes["ML"] = "00"
        internationalExitCodes["MT"] = "00"
        internationalExitCodes["MH"] = "011"
        internationalExitCodes["MR"] = "00"
        internationalExitCodes["MU"] = "00"
        internationalExitCodes["YT"] = "00"
        internationalExitCodes["MX"] = "00"
        internationalExitCodes["FM"] = "011"
        internationalExitCodes["MD"] = "00"
        internationalExitCodes["MC"] = "00"
        internationalExitCodes["MN"] = "001"
        internationalExitCodes["ME"] = "00"
        internationalExitCodes["MS"] = "011"
        internationalExitCodes["MA"] = "00"
        internationalExitCodes["MZ"] = "00"
        internationalExitCodes["MM"] = "00"
        internationalExitCodes["NA"] = "00"
        internationalExitCodes["NR"] = "00"
        internationalExitCodes["NP"] = "00"
        internationalExitCodes["NL"] = "00"
        internationalExitCodes["NC"] = "00"
        internationalExitCodes["NZ"] = "00"
        internationalExitCodes["NI"] = "00"
        internationalExitCodes["NE"] = "00"
        internationalExitCodes["NG"] = "009"
        internationalExitCodes["NU"] = "00"
        internationalExitCodes["MP"] = "011"
        internationalExitCodes["NO"] = "00"
        internationalExitCodes["OM"] = "00"
        internationalExitCodes["PK"] = "00"
        internationalExitCodes["PW"] = "011"
        internationalExitCodes["PA"] = "00"
        internationalExitCodes["PG"] = "00"
        internationalExitCodes["PY"] = "00"
        internationalExitCodes["PE"] = "00"
        internationalExitCodes["PH"] = "00"
        internationalExitCodes["PN"] = "00"
        internationalExitCodes["PL"] = "00"
        internationalExitCodes["PR"] = "011"
        internationalExitCodes["QA"] = "00"
        internationalExitCodes["RO"] = "00"
        internationalExitCodes["RU"] = "810"
        internationalExitCodes["RW"] = "00"
        internationalExitCodes["SH"] = "00"
        internationalExitCodes["SH"] = "00"
        internationalExitCodes["KN"] = "011"
        internationalExitCodes["LC"] = "011"
        internationalExitCodes["MF"] = "00"
        internationalExitCodes["VC"] = "011"
        internationalExitCodes["WS"] = "0"
        internationalExitCodes["SM"] = "00"
        internationalExitCodes["ST"] = "00"
        internationalExitCodes["SA"] = "00"
        internationalExitCodes["SN"] = "00"
        internationalExitCodes["RS"] = "00"
        internationalExitCodes["SC"] = "00"
        internationalExitCodes["SL"] = "00"
        internationalExitCodes["SG"] = "001,008"
        internationalExitCodes["SX"] = "011"
        internationalExitCodes["SK"] = "00"
        internationalExitCodes["SI"] = "00"
        internationalExitCodes["SB"] = "00"
        internationalExitCodes["SO"] = "00"
        internationalExitCodes["ZA"] = "00"
        internationalExitCodes["SS"] = "00"
        internationalExitCodes["ES"] = "00"
        internationalExitCodes["LK"] = "00"
        internationalExitCodes["SD"] = "00"
        internationalExitCodes["SR"] = "00"
        internationalExitCodes["SZ"] = "00"
        internationalExitCodes["SE"] = "00"
        internationalExitCodes["CH"] = "00"
        internationalExitCodes["SY"] = "00"
        internationalExitCodes["TW"] = "002"
        internationalExitCodes["TJ"] = "810"
        internationalExitCodes["TZ"] = "000"
        internationalExitCodes["TH"] = "001"
        internationalExitCodes["MK"] = "00"
        internationalExitCodes["TL"] = "00"
        internationalExitCodes["TG"] = "00"
        internationalExitCodes["TK"] = "00"
        internationalExitCodes["TO"] = "00"
        internationalExitCodes["TT"] = "011"
        internationalExitCodes["TN"] = "00"
        internationalExitCodes["TR"] = "00"
        internationalExitCodes["TM"] = "810"
        internationalExitCodes["TC"] = "0"
        internationalExitCodes["TV"] = "00"
        internationalExitCodes["UG"] = "000"
        internationalExitCodes["UA"] = "00"
        internationalExitCodes["AE"] = "00"
        internationalExitCodes["GB"] = "00"
        internationalExitCodes["US"] = "011"
        internationalExitCodes["VI"] = "011"
        internationalExitCodes["UY"] = "00"
        internationalExitCodes["UZ"] = "810"
        internationalExitCodes["VU"] = "00"
        // Overwritten by the next line, so VA keeps "00".
        internationalExitCodes["VA"] = "…"
        internationalExitCodes["VA"] = "00"
        internationalExitCodes["VE"] = "00"
        internationalExitCodes["VN"] = "00"
        internationalExitCodes["WF"] = "00"
        internationalExitCodes["YE"] = "00"
        internationalExitCodes["ZM"] = "00"
        internationalExitCodes["ZW"] = "00"
    }

    /**
     * Maps a region's ISO code to an anchored regex over the whole digit string without "+": the
     * country code as the first group, then the national part with fixed or ranged lengths. A
     * LinkedHashMap keeps insertion order. findCountryCode and formatNumberForDisplay walk the
     * keys in that order and stop at the first region that suits, so when several patterns accept
     * the same digits, the entry put earlier decides. A digit string still holding a "+", space or
     * dash matches none of them.
     */
    private var countryPatterns = LinkedHashMap<String, Pattern>()

    init {
        countryPatterns["AS"] = Pattern.compile("^(1)(684)([0-9]{7})$")
        countryPatterns["AI"] = Pattern.compile("^(1)(264)([0-9]{7})$")
        countryPatterns["AG"] = Pattern.compile("^(1)(268)([0-9]{7})$")
        countryPatterns["BB"] = Pattern.compile("^(1)(246)([0-9]{7})$")
        countryPatterns["BS"] = Pattern.compile("^(1)(242)([0-9]{7})$")
        countryPatterns["BM"] = Pattern.compile("^(1)(441)([0-9]{7})$")
        countryPatterns["KY"] = Pattern.compile("^(1)(345)([0-9]{7})$")
        countryPatterns["DM"] = Pattern.compile("^(1)(767)([0-9]{7})$")
        countryPatterns["VG"] = Pattern.compile("^(1)(284)([0-9]{7})$")
        countryPatterns["DO"] = Pattern.compile("^(1)(809|829)([0-9]{7})$")

        countryPatterns["GD"] = Pattern.compile("^(1)(473)([0-9]{7})$")
        countryPatterns["GU"] = Pattern.compile("^(1)(671)([0-9]{7})$")
        countryPatterns["JM"] = Pattern.compile("^(1)(876)([0-9]{7})$")
        countryPatterns["MP"] = Pattern.compile("^(1)(670)([0-9]{7})$")
        // Unlike the other entries under country code 1, MS also limits the three digits after the
        // area code to a fixed set, so "1664" followed by any other exchange is not taken as MS.
        countryPatterns["MS"] = Pattern.compile("^(1)(664)(724|236|49[1-2]|410|664|41[1-3])([0-9]{4})$")
        countryPatterns["PR"] = Pattern.compile("^(1)(787|939)([0-9]{7})$")
        countryPatterns["SH"] = Pattern.compile("^(1)(290)([0-9]{7})$")
        countryPatterns["KN"] = Pattern.compile("^(1)(869)([0-9]{7})$")
        countryPatterns["LC"] = Pattern.compile("^(1)(758)([0-9]{7})$")
        countryPatterns["SX"] = Pattern.compile("^(1)(721)([0-9]{7})$")
        countryPatterns["VI"] = Pattern.compile("^(1)(340)([0-9]{7})$")
        countryPatterns["TC"] = Pattern.compile("^(1)(649)([0-9]{7})$")
        countryPatterns["TT"] = Pattern.compile("^(1)(868)([0-9]{7})$")

        countryPatterns["VC"] = Pattern.compile("^(1)(784)([0-9]{7})$")
        countryPatterns["UM"] = Pattern.compile("^(1)(340)([0-9]{7})$")
        countryPatterns["US"] = Pattern.compile("^(1)([0-9]{10})$")
        // Same pattern as US on the line above, so for digits both accept, a first-match scan
        // reaches US first. "14165550100" is placed in US by the scan in formatNumberForDisplay,
        // while getIsoCode tells CA apart by its area code.
        countryPatterns["CA"] = Pattern.compile("^(1)([0-9]{10})$")
        countryPatterns["CI"] = Pattern.compile("^(225)([0-9]{8})$")
        countryPatterns["CD"] = Pattern.compile("^(243)([0-9]{5,9})$")
        countryPatterns["AO"] = Pattern.compile("^(244)([0-9]{9})$")
        countryPatterns["AW"] = Pattern.compile("^(297)([0-9]{7})$")
        countryPatterns["BJ"] = Pattern.compile("^(229)([0-9]{8})$")
        countryPatterns["ZM"] = Pattern.compile("^(260)([0-9]{9})$")
        countryPatterns["BF"] = Pattern.compile("^(226)([0-9]{8})$")
        countryPatterns["BI"] = Pattern.compile("^(257)([0-9]{8})$")
        countryPatterns["CM"] = Pattern.compile("^(237)([0-9]{8})$")
        countryPatterns["CV"] = Pattern.compile("^(238)([0-9]{7})$")
        countryPatterns["CF"] = Pattern.compile("^(236)([0-9]{8})$")
        countryPatterns["TD"] = Pattern.compile("^(235)([0-9]{8})$")
        countryPatterns["KM"] = Pattern.compile("^(269)([0-9]{7})$")
        countryPatterns["CG"] = Pattern.compile("^(242)([0-9]{9})$")
        countryPatterns["DG"] = Pattern.compile("^(246)([0-9]{7})$")
        countryPatterns["DJ"] = Pattern.compile("^(253)([0-9]{6})$")
        countryPatterns["BW"] = Pattern.compile("^(267)([0-9]{7,8})$")
        countryPatterns["DZ"] = Pattern.compile("^(213)([0-9]{8,9})$")
        countryPatterns["ZW"] = Pattern.compile("^(263)([0-9]{5,10})$")
        countryPatterns["YT"] = Pattern.compile("^(262)([0-9]{9})$")
        countryPatterns["GL"] = Pattern.compile("^(299)([0-9]{6})$")
        countryPatterns["GQ"] = Pattern.compile("^(240)([0-9]{9})$")
        countryPatterns["ER"] = Pattern.compile("^(291)([0-9]{7})$")
        countryPatterns["ET"] = Pattern.compile("^(251)([0-9]{9})$")
        countryPatterns["FO"] = Pattern.compile("^(298)([0-9]{6})$")
        countryPatterns["GA"] = Pattern.compile("^(241)([0-9]{6,7})$")
        countryPatterns["GM"] = Pattern.compile("^(220)([0-9]{7})$")
        countryPatterns["GH"] = Pattern.compile("^(233)([0-9]{5,9})$")
        countryPatterns["GN"] = Pattern.compile("^(224)([0-9]{8})$")
        countryPatterns["GW"] = Pattern.compile("^(245)([0-9]{7})$")
        countryPatterns["UG"] = Pattern.compile("^(256)([0-9]{9})$")
        countryPatterns["KE"] = Pattern.compile("^(254)([0-9]{6,10})$")
        countryPatterns["LS"] = Pattern.compile("^(266)([0-9]{8})$")
        countryPatterns["LR"] = Pattern.compile("^(231)([0-9]{7,8})$")
        countryPatterns["LY"] = Pattern.compile("^(218)([0-9]{8,9})$")
        countryPatterns["MG"] = Pattern.compile("^(261)([0-9]{9,10})$")
        countryPatterns["MW"] = Pattern.compile("^(265)([0-9]{7,8})$")
        countryPatterns["ML"] = Pattern.compile("^(223)([0-9]{8})$")
        countryPatterns["MR"] = Pattern.compile("^(222)([0-9]{7})$")
        countryPatterns["MU"] = Pattern.compile("^(230)([0-9]{7})$")
        countryPatterns["MA"] = Pattern.compile("^(212)([0-9]{9})$")
        countryPatterns["MZ"] = Pattern.compile("^(258)([0-9]{8,9})$")
        countryPatterns["NA"] = Pattern.compile("^(264)([0-9]{6,10})$")
        countryPatterns["NE"] = Pattern.compile("^(227)([0-9]{8})$")
        countryPatterns["RW"] = Pattern.compile("^(250)([0-9]{9})$")
        countryPatterns["BL"] = Pattern.compile("^(247|290)([0-9]{4})$")
        countryPatterns["ST"] = Pattern.compile("^(239)([0-9]{7})$")
        countryPatterns["SN"] = Pattern.compile("^(221)([0-9]{9})$")
        countryPatterns["SC"] = Pattern.compile("^(248)([0-9]{7})$")
        countryPatterns["SL"] = Pattern.compile("^(232)([0-9]{8})$")
        countryPatterns["SO"] = Pattern.compile("^(252)([0-9]{5,8})$")
        countryPatterns["SS"] = Pattern.compile("^(211)([0-9]{8})$")
        countryPatterns["SD"] = Pattern.compile("^(249)([0-9]{9})$")
        countryPatterns["SZ"] = Pattern.compile("^(268)([0-9]{7,8})$")
        countryPatterns["TZ"] = Pattern.compile("^(255)([0-9]{9})$")
        countryPatterns["TG"] = Pattern.compile("^(228)([0-9]{8})$")
        countryPatterns["TN"] = Pattern.compile("^(216)([0-9]{8})$")
        countryPatterns["ZA"] = Pattern.compile("^(27)([0-9]{9})$")
        countryPatterns["EG"] = Pattern.compile("^(20)([0-9]{7,9})$")
        countryPatterns["BY"] = Pattern.compile("^(375)([0-9]{9,10})$")
        countryPatterns["AM"] = Pattern.compile("^(374)([0-9]{8})$")
        countryPatterns["AL"] = Pattern.compile("^(355)([0-9]{3,9})$")
        countryPatterns["AD"] = Pattern.compile("^(376)([0-9]{6}|[0-9]{8,9})$")
        countryPatterns["BA"] = Pattern.compile("^(387)([0-9]{8,9})$")
        countryPatterns["CY"] = Pattern.compile("^(357)([0-9]{8}|[0-9]{11})$")
        countryPatterns["BG"] = Pattern.compile("^(359)([0-9]{7,9})$")
        countryPatterns["HR"] = Pattern.compile("^(385)([0-9]{8,12})$")
        countryPatterns["EE"] = Pattern.compile("^(372)([0-9]{7,10})$")
        countryPatterns["FI"] = Pattern.compile("^(358)([0-9]{5,12})$")
        countryPatterns["GI"] = Pattern.compile("^(350)([0-9]{8})$")
        countryPatterns["IS"] = Pattern.compile("^(354)([0-9]{7}|[0-9]{9}|)$")
        countryPatterns["IE"] = Pattern.compile("^(353)([0-9]{7,11})$")
        countryPatterns["LV"] = Pattern.compile("^(371)([0-9]{7,8})$")
        countryPatterns["LT"] = Pattern.compile("^(370)([0-9]{8})$")
        countryPatterns["LU"] = Pattern.compile("^(352)([0-9]{4,11})$")
        countryPatterns["MT"] = Pattern.compile("^(356)([0-9]{8})$")
        countryPatterns["MD"] = Pattern.compile("^(373)([0-9]{8})$")
        countryPatterns["MC"] = Pattern.compile("^(377)([0-9]{5,9})$")
        countryPatterns["ME"] = Pattern.compile("^(382)([0-9]{4,12})$")
        countryPatterns["PT"] = Pattern.compile("^(351)([0-9]{9,11})$")

        // Put before IT, and it also accepts "39" followed by 9 to 11 digits. So a first-match
        // scan takes "390612345678" (39 plus ten digits) as VA; IT is reached only for the shorter
        // national parts that VA's pattern rejects.
        countryPatterns["VA"] = Pattern.compile("^(379|39)([0-9]{9,11})$")
        countryPatterns["SM"] = Pattern.compile("^(378)([0-9]{6,10})$")
        countryPatterns["RS"] = Pattern.compile("^(381)([0-9]{4,12})$")
        countryPatterns["SI"] = Pattern.compile("^(386)([0-9]{8})$")
        countryPatterns["MK"] = Pattern.compile("^(389)([0-9]{8})$")
        countryPatterns["UA"] = Pattern.compile("^(380)([0-9]{9})$")
        countryPatterns["ES"] = Pattern.compile("^(34)([0-9]{9})$")
        countryPatterns["NL"] = Pattern.compile("^(31)([0-9]{9})$")
        countryPatterns["IT"] = Pattern.compile("^(39)([0-9]{5,11})$")
        countryPatterns["FR"] = Pattern.compile("^(33)([0-9]{9})$")
        countryPatterns["GR"] = Pattern.compile("^(30)([0-9]{10})$")
        countryPatterns["BE"] = Pattern.compile("^(32)([0-9]{8,9})$")
        countryPatterns["HU"] = Pattern.compile("^(36)([0-9]{8,9})$")
        countryPatterns["CZ"] = Pattern.compile("^(420)([0-9]{4,12})$")
        countryPatterns["LI"] = Pattern.compile("^(423)([0-9]{7,9})$")
        countryPatterns["SK"] = Pattern.compile("^(421)([0-9]{4,9})$")
        countryPatterns["SE"] = Pattern.compile("^(46)([0-9]{7,13})$")
        countryPatterns["CH"] = Pattern.compile("^(41)([0-9]{4,12})$")
        countryPatterns["RO"] = Pattern.compile("^(40)([0-9]{9})$")
        countryPatterns["NO"] = Pattern.compile("^(47)([0-9]{5}|[0-9]{8})$")
        countryPatterns["PL"] = Pattern.compile("^(48)([0-9]{6,9})$")
        countryPatterns["AT"] = Pattern.compile("^(43)([0-9]{4,13})$")
        countryPatterns["GB"] = Pattern.compile("^(44)([0-9]{7,10})$")
        countryPatterns["DK"] = Pattern.compile("^(45)([0-9]{8})$")
        countryPatterns["DE"] = Pattern.compile("^(49)([0-9]{6,13})$")

        countryPatterns["CR"] = Pattern.compile("^(506)([0-9]{8})$")
        countryPatterns["BZ"] = Pattern.compile("^(501)([0-9]{7})$")
        countryPatterns["BO"] = Pattern.compile("^(591)([0-9]{8})$")
        countryPatterns["BQ"] = Pattern.compile("^(599)([0-9]{7})$")
        countryPatterns["CW"] = Pattern.compile("^(599)([0-9]{7,8})$")
        countryPatterns["EC"] = Pattern.compile("^(593)([0-9]{8})$")
        countryPatterns["SV"] = Pattern.compile("^(503)([0-9]{7,8}|[0-9]{11})$")
        countryPatterns["FK"] = Pattern.compile("^(500)([0-9]{5})$")
        countryPatterns["GF"] = Pattern.compile("^(594)([0-9]{9})$")
        countryPatterns["GP"] = Pattern.compile("^(590)([0-9]{9})$")
        countryPatterns["GT"] = Pattern.compile("^(502)([0-9]{8})$")
        countryPatterns["GY"] = Pattern.compile("^(592)([0-9]{7})$")
        countryPatterns["HT"] = Pattern.compile("^(509)([0-9]{8})$")
        countryPatterns["HN"] = Pattern.compile("^(504)([0-9]{8})$")
        countryPatterns["MQ"] = Pattern.compile("^(596)([0-9]{9})$")
        countryPatterns["NI"] = Pattern.compile("^(505)([0-9]{8})$")
        countryPatterns["PA"] = Pattern.compile("^(507)([0-9]{7,8})$")
        countryPatterns["PY"] = Pattern.compile("^(595)([0-9]{5,9})$")
        countryPatterns["PM"] = Pattern.compile("^(508)([0-9]{6})$")
        countryPatterns["SR"] = Pattern.compile("^(597)([0-9]{6,7})$")
        countryPatterns["UY"] = Pattern.compile("^(598)([0-9]{4,11})$")
        countryPatterns["PE"] = Pattern.compile("^(51)([0-9]{8,11})$")
        countryPatterns["MX"] = Pattern.compile("^(52)([0-9]{10,11})$")
        countryPatterns["AR"] = Pattern.compile("^(54)([0-9]{10})$")
        countryPatterns["BR"] = Pattern.compile("^(55)([0-9]{10,11})$")
        countryPatterns["CL"] = Pattern.compile("^(56)([0-9]{8,9})$")
        countryPatterns["CO"] = Pattern.compile("^(57)([0-9]{8}|[0-9]{10})$")
        countryPatterns["VE"] = Pattern.compile("^(58)([0-9]{10})$")
        countryPatterns["CU"] = Pattern.compile("^(53)([0-9]{6,8})$")
        countryPatterns["CK"] = Pattern.compile("^(682)([0-9]{5})$")
        countryPatterns["BN"] = Pattern.compile("^(673)([0-9]{7})$")
        countryPatterns["NF"] = Pattern.compile("^(672)([0-9]{6})$")
        countryPatterns["FJ"] = Pattern.compile("^(679)([0-9]{7})$")
        countryPatterns["PF"] = Pattern.compile("^(689)([0-9]{6})$")
        countryPatterns["WF"] = Pattern.compile("^(681)([0-9]{6})$")
        countryPatterns["KI"] = Pattern.compile("^(686)([0-9]{5})$")
        countryPatterns["MH"] = Pattern.compile("^(692)([0-9]{7})$")
        countryPatterns["FM"] = Pattern.compile("^(691)([0-9]{7})$")
        countryPatterns["NR"] = Pattern.compile("^(674)([0-9]{4,7})$")
        countryPatterns["NC"] = Pattern.compile("^(687)([0-9]{6})$")
        countryPatterns["NU"] = Pattern.compile("^(683)([0-9]{4})$")
        countryPatterns["PW"] = Pattern.compile("^(680)([0-9]{7})$")
        countryPatterns["PG"] = Pattern.compile("^(675)([0-9]{4,11})$")
        countryPatterns["WS"] = Pattern.compile("^(685)([0-9]{3,7})$")
        countryPatterns["SB"] = Pattern.compile("^(677)([0-9]{5})$")
        countryPatterns["TL"] = Pattern.compile("^(670)([0-9]{7})$")
        countryPatterns["TK"] = Pattern.compile("^(690)([0-9]{4})$")
        countryPatterns["TO"] = Pattern.compile("^(676)([0-9]{5}|[0-9]{7})$")
        countryPatterns["TV"] = Pattern.compile("^(688)([0-9]{5,6})$")
        countryPatterns["VU"] = Pattern.compile("^(678)([0-9]{5}|[0-9]{7})$")

        countryPatterns["SG"] = Pattern.compile("^(65)([0-9]{8,12})$")
        countryPatterns["TH"] = Pattern.compile("^(66)([0-9]{8,9})$")
        countryPatterns["PH"] = Pattern.compile("^(63)([0-9]{8,10})$")
        countryPatterns["NZ"] = Pattern.compile("^(64)([0-9]{3,10})$")
        countryPatterns["AU"] = Pattern.compile("^(61)([0-9]{5,15})$")
        countryPatterns["ID"] = Pattern.compile("^(62)([0-9]{5,10})$")
        countryPatterns["MY"] = Pattern.compile("^(60)([0-9]{7,9})$")
        // KZ is tried before RU. After the leading 7, a 6 or 7 followed by nine digits is taken as
        // KZ ("77012345678"), while any other eleven-digit string starting with 7 falls through to
        // RU ("79161234567").
        countryPatterns["KZ"] = Pattern.compile("^(7)(6|7)([0-9]{9})$")
        countryPatterns["RU"] = Pattern.compile("^(7)([0-9]{10})$")
        countryPatterns["BD"] = Pattern.compile("^(880)([0-9]{6,10})$")
        countryPatterns["KH"] = Pattern.compile("^(855)([0-9]{8})$")
        countryPatterns["TW"] = Pattern.compile("^(886)([0-9]{8,9})$")
        countryPatterns["KP"] = Pattern.compile("^(850)([0-9]{6,17})$")
        countryPatterns["LA"] = Pattern.compile("^(856)([0-9]{8,10})$")
        countryPatterns["HK"] = Pattern.compile("^(852)([0-9]{4}|[0-9]{8,9})$")
        countryPatterns["MO"] = Pattern.compile("^(853)([0-9]{7,8})$")
        countryPatterns["JP"] = Pattern.compile("^(81)([0-9]{5,13})$")
        countryPatterns["KR"] = Pattern.compile("^(82)([0-9]{8,11})$")
        countryPatterns["VN"] = Pattern.compile("^(84)([0-9]{7,10})$")
        countryPatterns["CN"] = Pattern.compile("^(86)([0-9]{5,12})$")

        countryPatterns["LB"] = Pattern.compile("^(961)([0-9]{7,8})$")
        countryPatterns["MV"] = Pattern.compile("^(960)([0-9]{7})$")
        countryPatterns["GE"] = Pattern.compile("^(995)([0-9]{9})$")
        countryPatterns["TM"] = Pattern.compile("^(993)([0-9]{8})$")
        countryPatterns["AE"] = Pattern.compile("^(971)([0-9]{8,9})$")
        countryPatterns["TJ"] = Pattern.compile("^(992)([0-9]{9})$")
        countryPatterns["SY"] = Pattern.compile("^(963)([0-9]{8,10})$")
        countryPatterns["QA"] = Pattern.compile("^(974)([0-9]{3,8})$")
        countryPatterns["NP"] = Pattern.compile("^(977)([0-9]{8,9})$")
        countryPatterns["IQ"] = Pattern.compile("^(964)([0-9]{8,10})$")
        countryPatterns["KW"] = Pattern.compile("^(965)([0-9]{7,8})$")
        countryPatterns["KG"] = Pattern.compile("^(996)([0-9]{9})$")
        countryPatterns["MN"] = Pattern.compile("^(976)([0-9]{7,8})$")
        countryPatterns["SA"] = Pattern.compile("^(966)([0-9]{8,9})$")
        countryPatterns["UZ"] = Pattern.compile("^(998)([0-9]{9})$")
        countryPatterns["BT"] = Pattern.compile("^(975)([0-9]{7,8})$")
        countryPatterns["AZ"] = Pattern.compile("^(994)([0-9]{8,9})$")
        countryPatterns["BH"] = Pattern.compile("^(973)([0-9]{8})$")
        countryPatterns["YE"] = Pattern.compile("^(967)([0-9]{6,9})$")
        countryPatterns["JO"] = Pattern.compile("^(962)([0-9]{5,9})$")
        countryPatterns["IL"] = Pattern.compile("^(972)([0-9]{8,9})$")
        countryPatterns["OM"] = Pattern.compile("^(968)([0-9]{7,8})$")
        countryPatterns["LK"] = Pattern.compile("^(94)([0-9]{9})$")
        countryPatterns["PK"] = Pattern.compile("^(92)([0-9]{8,11})$")
        countryPatterns["IN"] = Pattern.compile("^(91)([0-9]{7,10})$")
        countryPatterns["IR"] = Pattern.compile("^(98)([0-9]{6,10})$")
        countryPatterns["AF"] = Pattern.compile("^(93)([0-9]{9})$")
        countryPatterns["TR"] = Pattern.compile("^(90)([0-9]{10})$")
        countryPatterns["MM"] = Pattern.compile("^(95)([0-9]{7,9})$")
    }

    /**
     * Null is never short. Otherwise the length is compared with getShortNumberLength, which
     * defaults to 6: with that default, "12345" is short and "123456" is not.
     */
    private fun isShortNumber(number: String?): Boolean {
        if (number == null) {
            return false
        }
        return number.length < getShortNumberLength()
    }

    /**
     * After separators are stripped, numbers starting with "*", "#" or "+", and short numbers,
     * count as non-dialable; universalCompatibleNumber returns these untouched.
     */
    private fun isNonDialable(number: String): Boolean {
        // The check runs on the stripped form, so universalCompatibleNumber keeps "*67 555" as
        // typed. "555-0188" becomes "5550188", seven characters, which is not short under the
        // default length of 6.
        val dialable = PhoneNumberUtils.stripSeparators(number)!!
        return dialable.startsWith("*") || dialable.startsWith("#") || dialable.startsWith("+") ||
                E164NumberRules.isShortNumber(dialable)
    }

    /**
     * Removes the "+<country code>" text that libphonenumber finds at the front of the number and
     * keeps the rest as written, minus spaces. An extension found by ConferenceDialHelper is split
     * off first and appended back after the removal; withPlus then puts a "+" before the result.
     * Example: "+44 20 7946 0000" loses its spaces, parses with country code 44, and has "+44"
     * removed, giving "2079460000", or "+2079460000" with withPlus.
     */
    fun omitCountryCode2(phone: String, withPlus: Boolean): String {
        var strPhone = phone
        MLog.logInfoIfAllowed(TAG, "omitCountryCode number: $phone")
        var strExtension: String? = null
        val helper = ConferenceDialHelper()
        var containsExtension = false
        if (helper.containsSeparator(phone)) {
            strPhone = helper.getPrimaryNumber(phone).toString()
            strExtension = helper.getExtensionNumbers(phone)
            containsExtension = true
        }
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        try {
            strPhone = strPhone.replace(" ", "")
            MLog.logInfoIfAllowed(TAG, "Phone : $strPhone")
            // With an empty default region, the library only reads a number that carries its own
            // "+" country code. A number without one throws, is logged, and keeps everything but
            // its spaces.
            val phoneNumber = phoneNumberUtil.parse(strPhone, "")
            val countryCode = phoneNumber.countryCode
            // Only the literal text "+<code>" is removed, so other separators stay:
            // "+1-202-555-0188" becomes "-202-555-0188".
            strPhone = strPhone.replace("+$countryCode", "")
        } catch (e: NumberParseException) {
            MLog.logError(TAG, "omitCountryCode() -  Exception: $e")
        }

        // Appended only after the removal, so digits in the extension are never touched by the
        // replace above.
        if (containsExtension && strExtension != null) {
            strPhone = "$strPhone$strExtension"
        }

        // The "+" goes on whatever is left, whether or not a country code was removed or the parse
        // failed.
        if (withPlus) {
            strPhone = "+$strPhone"
        }

        MLog.logInfoIfAllowed(TAG, "omitCountryCode phone $strPhone")
        return strPhone
    }

    /**
     * Stores under "cachedCC", the key getCountryCodeFromRemote reads back; getCountryIso calls
     * this each time telephony gives an ISO. When any link of the ?. chain is null, nothing is
     * stored.
     */
    private fun cacheCountryCode(countryCode: String) {
        MyIDsApplication.getRemoteConfig()?.getGlobalSettings()?.getPrefStore()?.putString("cachedCC", countryCode)
    }

    val northAmericanCountryCodes = listOf("TC", "DM", "AG", "VC", "SX", "BS",
            "KY", "DO", "KY", "LC", "JM", "TT", "GD", "KN", "VG", "US", "CA", "BB",
            "BM", "DO", "AI", "MS", "PM", "PR", "VI", "GU", "MP", "AS", "FM", "PW",
            "MH")

    /**
     * Drops a country code that appears twice, once in the dial code part and again
     * at the start of the rest of the formatted number.
     */
    private fun normalizeSpacedNumber(format: String, orig: String): String {
        var format = format
        val pattern = Pattern.compile("[0-9]+")
        val matcher = pattern.matcher(orig)
        try {
            // Only the first run of digits in orig is used. When orig is written without spaces,
            // that run is the whole number, which a spaced format will not contain, so the format
            // comes back unchanged.
            if (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                val substring = orig.substring(start, end)
                // Example: orig "+855 855 12345" gives the run "855", which the format contains.
                if (format.contains(substring)) {
                    // format is split at single spaces. Its first piece is taken as the dial code
                    // ("+855") and only its second piece as the rest ("85512345" for a format
                    // "+855 85512345").
                    val splitBySpace = format.split(" ".toRegex(), 0)
                    val dialCode = splitBySpace[0]
                    val restNum = splitBySpace[1]
                    val checkSpace = Pattern.compile("[0-9]{3}")
                    val checkSpaceMatcher = checkSpace.matcher(dialCode)
                    // Only a dial code holding three digits in a row can match, so one- or
                    // two-digit country codes such as "+1" or "+44" leave the format unchanged.
                    if (checkSpaceMatcher.find()) {
                        val dialCodeStart = checkSpaceMatcher.start()
                        val dialCodeEnd = checkSpaceMatcher.end()
                        val codeSample = dialCode.substring(dialCodeStart, dialCodeEnd)
                        val origSubstring = restNum.substring(0, 3)
                        // When the rest starts with those same three digits, they are dropped and
                        // the string is rebuilt from the dial code and the trimmed second piece:
                        // "+855 85512345" becomes "+855 12345".
                        if (codeSample == origSubstring) {
                            val trimmedRetNum = restNum.substring(3)
                            format = "$dialCode $trimmedRetNum"
                        }
                    }
                }
            }
        } catch (e: StringIndexOutOfBoundsException) {
            // A second piece shorter than three characters makes substring throw; the format is
            // then returned as it was.
            MLog.logError(TAG, "checkRet() - Exception: ${e.message}")
        }

        return format
    }

    /**
     * Returns the ISO code of the first region whose pattern matches the number
     * and which yields a routable number, or null.
     */
    fun findCountryCode(possibleCC: String?): String? {
        var countryCode: String?
        for (countryIso in countryPatterns.keys) {
            val countryPattern = countryPatterns[countryIso]
            countryCode = countryIso

            // Patterns need the bare digits. A null input, or one with "+" or separators, matches
            // no region, and the method returns null after the full scan.
            if (possibleCC != null && countryPattern!!.matcher(possibleCC).matches()) {
                val phoneNumberUtil = PhoneNumberUtil.getInstance()
                try {
                    // The matched region becomes the default region, so the library reads the
                    // digits under that region's rules. A number it rejects as invalid lets the
                    // scan go on, so one digit string can be tried under several regions in turn.
                    val numberProto = phoneNumberUtil.parse(possibleCC, countryCode)
                    if (phoneNumberUtil.isValidNumber(numberProto)) {
                        val strStarNumber = numberProto.nationalNumber.toString()
                        // Only the national number is screened, as the Long the library holds, so
                        // any leading zero is gone. A number caught by isUnroutableNumber is
                        // logged and the scan continues.
                        if (!isUnroutableNumber(strStarNumber)) {
                            return countryIso
                        } else {
                            MLog.logInfoIfAllowed(TAG, "startsWithCountryCode() -" +
                                    " starNumber found in list of unroutable exceptions: $possibleCC : $numberProto")
                        }
                    }
                } catch (e: NumberParseException) {
                    // A parse failure under one region is logged and the scan moves on to the next
                    // region.
                    MLog.logInfoIfAllowed(TAG, "startsWithCountryCode($possibleCC) -  Exception: $e")
                }

            }
        }
        return null

    }

    /**
     * Delegates with matchWithNetwork false, so any region findCountryCode recognises counts, not
     * only the one the device is on. "+1 202 555 0188" is true at once from its "+".
     */
    fun hasCountryCodePrefix(number: String?): Boolean {
        return isCountryCodeValid(number, false)
    }

    /**
     * For a number with no "+" whose digits start with exactly two zeros, removes the leading
     * zeros and puts a "+" in front: "0044 20 7946 0000" becomes "+44 20 7946 0000". Numbers with
     * a ConferenceDialHelper separator come back untouched. Any other number comes back as
     * PhoneUtil.filterDialable gives it.
     */
    fun removeLeadingExitCodeZeros(s: String): String? {
        if (ConferenceDialHelper().containsSeparator(s)) {
            return s
        }

        var modifiedNumber: String? = PhoneUtil.filterDialable(s)

        try {
            // The zero check reads s, not the filtered value. A null from filterDialable makes !!
            // throw; the catch below logs it and null is returned.
            if (!(modifiedNumber!!.contains("+")) && isLeadingWithZero(s)) {
                val regexStr = "^0+(?!$)"
                // The replacement works on s itself, so the spaces and other characters after the
                // zeros survive into the result.
                modifiedNumber = s.replace(regexStr.toRegex(), "")
                if (!(modifiedNumber.contains("+"))) {
                    modifiedNumber = "+$modifiedNumber"
                }
            }
        } catch (e: Exception) {
            MLog.logInfoIfAllowed(TAG, "removeLeadingExitCodeZeros() - Exception ($modifiedNumber)${e.message}")
        }

        return modifiedNumber

    }

    // True when the digits of the number start with exactly two zeros
    private fun isLeadingWithZero(number: String): Boolean {
        val digits = PhoneUtil.extractDigits(number).toString()
        var leadingZeros = digits.length
        try {
            // Counts leading zeros as the length lost when the digits go through Long and back:
            // "00442079460000" (14 characters) becomes "442079460000" (12), giving 2. An empty
            // string, or digits too large for a Long, make toLong throw; that leaves the full
            // length, which equals 2 only for a two-character string.
            leadingZeros = digits.length - digits.toLong().toString().length
        } catch (e: Exception) {
            MLog.logError(TAG, "isNumberLeadingWithZero() - Exception: ${e.message}")
        }
        // Three or more zeros, as in "0001...", give false, so removeLeadingExitCodeZeros leaves
        // such numbers alone.
        return leadingZeros == 2
    }

    /**
     * Gives "" rather than null when no region can be found, which includes any number without
     * "+".
     */
    fun getIsoCodeForNumber(number: String): String {
        return getIsoCode(number)
    }

    /**
     * Returns emergency numbers as given and otherwise the E.164 form from
     * internationalizeNumberUsingPhoneLib2. Example: "00442079460000" becomes "+442079460000"
     * before formatting. Since it now has a "+", the library reads its country code from the
     * digits rather than from isoCode.
     */
    fun validateAndFormatNumberWithPhoneLib2(number: String, isoCode: String = "",
                                             countryCode: String = ""): String {
        if (PhoneUtil.isEmergencyNumber(number)) {
            return number
        }
        MLog.logInfoIfAllowed(TAG, "validateAndFormatNumberWithPhoneLib()" + " number :: " + number
                + " , cc :" + countryCode + ", iso :" + isoCode)
        var formattedNumber: String
        // A leading international exit code "00" is replaced by "+"
        if (number.startsWith("00")) {
            MLog.logInfo(TAG, "validateAndFormatNumberWithPhoneLib in DOUBLE_ZERO_STRING")
            val stripped = number.substring(2)
            formattedNumber = internationalizeNumberUsingPhoneLib2("+" + stripped, isoCode)
        } else {
            formattedNumber = internationalizeNumberUsingPhoneLib2(number, isoCode)
        }

        return formattedNumber
    }

    /**
     * Prepends + sign before the phone number, if not already present
     */
    fun addPlusPrefix(number: String): String {
        // Only position 0 is checked, and an empty string stays empty instead of becoming a lone
        // "+".
        return if (!TextUtils.isEmpty(number) && TextUtils.indexOf(number, "+") != 0) {
            "+$number"
        } else {
            number
        }
    }

    /**
     * Builds a display string in one of two ways. A number with "+" whose part after the country
     * code is shorter than ten characters becomes "+<code> <rest>": "+3312345" gives "+33 12345".
     * Anything else has its "+" removed and is matched against countryPatterns to pick a default
     * region, then parsed and printed in libphonenumber's INTERNATIONAL form: "+442079460000"
     * gives "+44 20 7946 0000". A number no pattern accepts, or one that fails to parse, comes
     * back unchanged.
     */
    fun formatNumberForDisplay(number: String): String {
        var number = number
        if (!TextUtils.isEmpty(number)) {
            if (number.contains("+")) {
                val phone = omitCountryCode2(number, false).replace(" ", "")
                val strPhone = phone.trim { it <= ' ' }
                // Ten characters is the cut-off: "2079460000" from a +44 number is exactly ten, so
                // it goes on to the pattern path below.
                if (strPhone.length < 10) {
                    val countryCode = getCountryCode(number)
                    if (countryCode != null) {
                        number = if (!countryCode.contains("+")) {
                            "+$countryCode $phone"
                        } else {
                            "$countryCode $phone"
                        }
                        return number
                    }
                    // getCountryCode gave null because its parse failed, so the number is returned
                    // as given.
                    return number

                }
            }
        }

        var formattedNumberToReturn: String
        // Only "+" is removed, so a number with spaces or dashes matches no pattern and is
        // returned unchanged below; "+44 20 7946 0000" takes that path.
        val phone = number.replace("+", "")
        var countryCode: String? = ""
        var found = false
        // First match wins, in insertion order, without the validity and unroutable checks that
        // findCountryCode adds.
        for (countryIso in countryPatterns.keys) {
            val countryPattern = countryPatterns[countryIso]
            if (countryPattern!!.matcher(phone).matches()) {
                countryCode = countryIso
                found = true
                break
            }

        }
        if (!found) {
            return number
        }

        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        MLog.logInfoIfAllowed(TAG, "formatting: $number cc $countryCode")
        formattedNumberToReturn = number
        try {
            var numberProto = phoneNumberUtil.parse(number, countryCode)
            MLog.logInfoIfAllowed(TAG, "national number: ${numberProto.nationalNumber} cc ${numberProto.countryCode}rawinput: ${numberProto.rawInput}")
            val starNumber = numberProto.nationalNumber.toString()
            // When the national number itself begins with the country code digits, it is parsed
            // again on its own under the same default region. A French "+33331234567" has national
            // number "331234567", which starts with "33" and is reparsed alone under FR. Numbers
            // caught by isUnroutableNumber skip this.
            if (starNumber.startsWith(numberProto.countryCode.toString()) && !isUnroutableNumber(starNumber)) {
                numberProto = phoneNumberUtil.parse(starNumber, countryCode)
                MLog.logInfoIfAllowed(TAG, "inside - national number: ${numberProto.nationalNumber} cc ${numberProto.countryCode}rawinput: ${numberProto.rawInput}")
            }

            formattedNumberToReturn = phoneNumberUtil.format(numberProto,
                    PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
            // normalizeSpacedNumber compares the formatted string against the input exactly as the
            // caller gave it.
            return normalizeSpacedNumber(formattedNumberToReturn, number)
        } catch (e: NumberParseException) {
            MLog.logInfoIfAllowed(TAG, "format($number) -  Exception: $e")
        }

        // Reached only after a parse failure, so it still holds the input unchanged.
        return formattedNumberToReturn

    }

    /**
     * Non-dialable input comes back as typed. Anything else keeps only its digits behind a "+",
     * with no country code added: "(202) 555-0188" becomes "+2025550188".
     */
    fun universalCompatibleNumber(number: String): String {
        return if (isNonDialable(number)) number else "+" + number.replace("[^0-9]".toRegex(), "")
    }

    /**
     * An empty iso is replaced by the user's stored iso; if none is stored, "" is passed on.
     * Numbers containing "*" or "#" skip library formatting. When isDoubleZeroCaseCheck is set,
     * every return goes through plus with digitsAfterCaseCheck, and a null there becomes the text
     * "null" through toString().
     */
    fun formatNumberUsingLib(number: String, iso: String = "", isInternational: Boolean = true,
                             isDoubleZeroCaseCheck: Boolean = false,
                             digitsAfterCaseCheck: String? = ""): String {
        if (PhoneUtil.isEmergencyNumber(number)) {
            if (isDoubleZeroCaseCheck) {
                return number.plus(digitsAfterCaseCheck.toString())
            }

            return number
        }
        var iso = iso
        if (StringUtils.isNullOrEmpty(iso)) {
            val userIso = AppPreferences.getUserPreferences().getIsoCode()
            if (userIso != null) {
                iso = userIso
            }
        }
        var formattedNumberToReturn: String

        // With isInternational, a missing "+" is added, so the library reads the leading digits as
        // the country code and iso matters less. "2025550188" becomes "+2025550188", read under
        // country code 20. With isInternational false, iso "US" reads it as a US national number.
        formattedNumberToReturn = if ((isInternational) && (!number.startsWith("+"))) "+" + number else number
        try {
            var phone: String? = null
            var containsExtension = false
            val helper = ConferenceDialHelper()
            // With a separator, the helper's primary part replaces the value built above, so no
            // "+" is added to it. The extension is kept aside and appended after formatting.
            if (helper.containsSeparator(number)) {
                formattedNumberToReturn = helper.getPrimaryNumber(number).toString()
                phone = helper.getExtensionNumbers(number)
                containsExtension = true
            }

            formattedNumberToReturn = if (!formattedNumberToReturn.contains("*") && !formattedNumberToReturn.contains("#")) {
                PhoneNumberUtil.getInstance().format(PhoneNumberUtil.getInstance().parse(formattedNumberToReturn, iso),
                        PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
            } else {
                formattedNumberToReturn
            }
            if (containsExtension && phone != null) {
                formattedNumberToReturn += phone
            }
            MLog.logInfoIfAllowed(TAG, "formatNumberUsingPhoneLib() formatted Number :: $formattedNumberToReturn")
        } catch (e: NumberParseException) {
            MLog.logError(TAG, "formatNumberUsingPhoneLibInternational NumberParseException was thrown:  " + e.message)
            // On a parse failure, the input itself is returned, not the "+"-prefixed or split
            // value.
            if (isDoubleZeroCaseCheck) {
                return number.plus(digitsAfterCaseCheck.toString())
            }

            return number
        } catch (e: Exception) {
            MLog.logError(TAG, "formatNumberUsingPhoneLibInternational Exception  occurred in catch block: " + e.message)
        }
        // The suffix goes after the extension, with nothing placed between them.
        if (isDoubleZeroCaseCheck) {
            return formattedNumberToReturn.plus(digitsAfterCaseCheck.toString())
        }

        return formattedNumberToReturn
    }


    /**
     * Same steps as formatNumberUsingLib, with two differences. A number starting with "*" or "#"
     * gets no "+". An exception other than a parse failure returns the input (with the suffix when
     * asked for) instead of the value built so far.
     */
    fun formatNumberInternationally(number: String, iso: String = "", isInternational: Boolean = true,
                                    isDoubleZeroCaseCheck: Boolean = false,
                                    digitsAfterCaseCheck: String? = ""): String {
        if (PhoneUtil.isEmergencyNumber(number)) {
            if (isDoubleZeroCaseCheck) {
                return number.plus(digitsAfterCaseCheck.toString())
            }

            return number
        }
        var iso = iso
        if (StringUtils.isNullOrEmpty(iso)) {
            val userIso = AppPreferences.getUserPreferences().getIsoCode()
            if (userIso != null) {
                iso = userIso
            }
        }
        var formattedNumberToReturn: String

        // Example: "*67" stays "*67" here, where formatNumberUsingLib would give "+*67". Either
        // way it skips the library because it holds "*".
        formattedNumberToReturn = if ((isInternational) && (!number.startsWith("+")) && (!number.startsWith("*")) &&
                (!number.startsWith("#"))) "+" + number else number
        try {
            var phone: String? = null
            var containsExtension = false
            val helper = ConferenceDialHelper()
            if (helper.containsSeparator(number)) {
                formattedNumberToReturn = helper.getPrimaryNumber(number).toString()
                phone = helper.getExtensionNumbers(number)
                containsExtension = true
            }

            if (!formattedNumberToReturn.contains("*") && !formattedNumberToReturn.contains("#")) {
                formattedNumberToReturn = PhoneNumberUtil.getInstance().format(PhoneNumberUtil.getInstance().parse(formattedNumberToReturn, iso),
                        PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)!!
            }
            if (containsExtension && phone != null) {
                formattedNumberToReturn += phone
            }
            MLog.logInfoIfAllowed(TAG, "formatNumberUsingPhoneLib() formatted Number :: $formattedNumberToReturn")
        } catch (e: NumberParseException) {
            MLog.logError(TAG, "formatNumberUsingPhoneLibInternational NumberParseException was thrown:  " + e.message)
            if (isDoubleZeroCaseCheck) {
                return number.plus(digitsAfterCaseCheck.toString())
            }

            return number
        } catch (e: Exception) {
            MLog.logError(TAG, "formatNumberUsingPhoneLibInternational Exception  occurred in catch block: " + e.message)
            if (isDoubleZeroCaseCheck) {
                return number.plus(digitsAfterCaseCheck.toString())
            }

            return number
        }
        if (isDoubleZeroCaseCheck) {
            return formattedNumberToReturn.plus(digitsAfterCaseCheck.toString())
        }

        return formattedNumberToReturn
    }

    /**
     * The E.164 form with the given or stored iso, the extension kept, as its callers store, send
     * and compare it ("2025550188" gives "+12025550188"); see internationalizeNumberUsingPhoneLib2.
     * With withoutDialCode the leading dialCode (which a form shows apart, e.g. "+1") is left off
     * the result: "+12025550188" gives "2025550188".
     */
    fun formatNumber(number: String, iso: String = "", isInternational: Boolean = true,
                     withoutDialCode: Boolean = false, dialCode: String? = ""): String {
        val formatted = internationalizeNumberUsingPhoneLib2(number, iso, isInternational)
        // dialCode must match the start exactly, "+" included: "+1" trims "+12025550188" to
        // "2025550188", while "1" leaves it unchanged. trim removes any space left after the dial
        // code.
        return if (withoutDialCode && !dialCode.isNullOrEmpty() && formatted.startsWith(dialCode)) formatted.removePrefix(dialCode).trim() else formatted
    }

    /**
     * Display form that leaves "*" and "#" codes without a "+"; see formatNumberInternationally.
     */
    fun formatForDisplay(number: String, iso: String = ""): String {
        return formatNumberInternationally(number, iso)
    }

    /**
     * E.164 form with the given or stored iso, the extension kept; see
     * internationalizeNumberUsingPhoneLib2.
     */
    fun internationalizeNumber(number: String, iso: String = ""): String {
        return internationalizeNumberUsingPhoneLib2(number, iso)
    }

    /**
     * Dialable characters only: separators go, letters become their keypad digits, a leading "+"
     * stays.
     */
    fun normalizeNumber(number: String): String {
        return PhoneNumberUtils.normalizeNumber(number)
    }

    /**
     * Digits an E.164 number may hold at most (country code included).
     */
    fun getMaxNumberLength(): Long {
        return MAX_E164_DIGITS
    }

    /**
     * A number with "+" is taken as it is; any other number is put behind ccc (a "+<calling code>"
     * such as getCCForDefaultIsoCode gives) and then brought to E.164. With no ccc the stored iso
     * decides.
     */
    fun formatWithDefaultCc(number: String, ccc: String): String {
        // Example: ("2025550188", "1") gives "+12025550188" before formatting, since addPlusPrefix
        // turns "1" into "+1". ("+442079460000", "+1") keeps the number as it is.
        val withCc = if (number.startsWith("+") || ccc.isEmpty()) number else addPlusPrefix(ccc) + number
        return internationalizeNumberUsingPhoneLib2(withCc)
    }

    /**
     * A number of the user's own region is given in its national dialling form: the region's
     * (first) trunk prefix before the national number, e.g. "+44 20 7946 0000" with a GB user gives
     * "02079460000". Numbers of other regions, regions without a trunk prefix and numbers the
     * library can't read are returned as given.
     */
    fun formatNumberWithTrunk(number: String): String {
        try {
            val phoneUtil = PhoneNumberUtil.getInstance()
            // The preference ISO comes first, then the network ISO, which getCountryIso replaces
            // with the cached remote value (default "CA") when telephony has none. With "", only
            // numbers with "+" parse.
            val userIso = AppPreferences.getUserPreferences().getIsoCode() ?: getNetworkCountryIso() ?: ""
            val numberProto = phoneUtil.parse(number, userIso)
            // A number the library cannot assign to a region is returned unchanged.
            val region = phoneUtil.getRegionCodeForNumber(numberProto) ?: return number
            // Only the first comma-separated prefix is used, so a CO number gets "09" and a KR
            // number "0".
            val trunk = trunkPrefixes[region]?.split(",")?.firstOrNull()?.trim()
            // The region is compared ignoring case, so "gb" and "GB" count as the same region.
            if (!region.equals(userIso, ignoreCase = true) || trunk.isNullOrEmpty() || trunk == "…") {
                return number
            }
            return trunk + phoneUtil.getNationalSignificantNumber(numberProto)
        } catch (e: NumberParseException) {
            MLog.logError(TAG, "formatNumberWithTrunk NumberParseException: " + e.message)
        }
        return number
    }

    /**
     * Gives "+<calling code>" for the user's region, or "" when no ISO can be found or a lookup
     * throws. The ISO comes from the preferences or, when that is null, from the UserCache country
     * code mapped by AppPreferences.getIsoCodeForCountry.
     */
    fun getCCForDefaultIsoCode(): String {
        var isoCode = AppPreferences.getUserPreferences().getIsoCode()
        var countryCode = ""
        if (isoCode == null) {
            val userCountry = UserCache.getInstance().getCountryCode()
            isoCode = AppPreferences.getIsoCodeForCountry(userCountry ?: "")
        }
        MLog.logInfoIfAllowed(TAG, "getCCForDefaultISoCode iSoCode :: $isoCode")
        if (!isoCode.isNullOrEmpty()) {
            val phoneUtil = PhoneNumberUtil.getInstance()
            try {
                // Going from ISO to calling code, to the main region for that code, and back gives
                // the same calling code for every region that shares it: "CA" gives 1, whose main
                // region is "US", which gives "+1".
                val regionCode = phoneUtil.getRegionCodeForCountryCode(phoneUtil.getCountryCodeForRegion(isoCode))
                if (regionCode != null) {
                    val dialCode = addPlusPrefix(phoneUtil.getCountryCodeForRegion(regionCode).toString())
                    MLog.logInfoIfAllowed(TAG, "getCCFromISoCode() country code : $dialCode")
                    if (dialCode.isNotEmpty()) {
                        countryCode = dialCode
                    }
                }
            } catch (e: Exception) {
                // falls back to an empty country code
            }
        }
        return countryCode
    }

    /**
     * Gives the E.164 form that formatNumber, internationalizeNumber, formatWithDefaultCc and
     * validateAndFormatNumberWithPhoneLib2 build on. Emergency numbers are returned as given. An
     * extension found by ConferenceDialHelper is split off, the main part goes through
     * e164FormatNumber, and the extension is appended unchanged. Example: "(202) 555-0188" with
     * iso "US" gives "+12025550188".
     */
    fun internationalizeNumberUsingPhoneLib2(number: String, iso: String = "",
                                             isInternational: Boolean = true): String {
        if (PhoneUtil.isEmergencyNumber(number)) {
            return number
        }
        MLog.logInfoIfAllowed(TAG, "internationalizeNumberUsingPhoneLib e164FormatNumber :: $number $iso")
        var iso = iso
        // When the preferences hold no ISO either, "" stays, and only numbers with "+" can be
        // formatted.
        if (StringUtils.isNullOrEmpty(iso)) {
            val userIso = AppPreferences.getUserPreferences().getIsoCode()
            if (userIso != null) {
                iso = userIso
            }
        }
        var phone = number
        try {
            var extension: String? = null
            var containsExtension = false
            val helper = ConferenceDialHelper()
            if (helper.containsSeparator(number)) {
                phone = helper.getPrimaryNumber(number).toString()
                extension = helper.getExtensionNumbers(number)
                containsExtension = true
            }
            var formattedNumber = e164FormatNumber(phone, iso)
            if (containsExtension && extension != null) {
                formattedNumber += extension
            }
            MLog.logInfoIfAllowed(TAG, "internationalizeNumberUsingPhoneLib() formatted Number :: $formattedNumber")
            if (containsExtension) {
                // With an extension, the joined string is returned without filterDialable, so the
                // separator and extension stay exactly as the helper gave them.
                return formattedNumber
            }
            // Without an extension, filterDialable's result is returned, or the main part when it
            // gives null.
            return PhoneUtil.filterDialable(formattedNumber) ?: phone
        } catch (e: NumberParseException) {
            MLog.logError(TAG, "NumberParseException was thrown:  " + e.message)
            return phone
        } catch (e: Exception) {
            MLog.logError(TAG, "Exception occurred: $e")
            // An empty main part falls back to the original input.
            return if (phone.isNotEmpty()) phone else number
        }
    }

    /**
     * Parses under the given default region and prints E.164. Numbers that AppPreferences marks as
     * excluded, and any that fail to parse, come back as given; with an empty iso, only numbers
     * with "+" parse.
     */
    private fun e164FormatNumber(number: String, iso: String): String {
        MLog.logInfoIfAllowed(TAG, "e164FormatNumber :: $number $iso")
        if (AppPreferences.isExcludedFromFormatting(number)) {
            return number
        }
        val phoneUtil = PhoneNumberUtil.getInstance()
        var formattedNumber = number
        try {
            formattedNumber = phoneUtil.format(phoneUtil.parse(number, iso), PhoneNumberUtil.PhoneNumberFormat.E164)
            MLog.logInfoIfAllowed(TAG, "formatNumberUsingPhoneLib() formatted Number :: $formattedNumber")
            return formattedNumber
        } catch (e: NumberParseException) {
            MLog.logError(TAG, "NumberParseException was thrown:  " + e.message)
        } catch (e: Exception) {
            MLog.logError(TAG, "Exception occurred: $e")
        }
        // Reached only after a failure, when formattedNumber still holds the input, so the input
        // is returned either way.
        return if (formattedNumber.isNotEmpty()) formattedNumber else number
    }

    /**
     * Spaces are removed first. Returns the digits of m() with no "+", or null when the lookup
     * throws; formatNumberForDisplay adds the "+".
     */
    fun getCountryCode(number: String): String? {
        var countryCode: String? = null
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            var strPhone = number
            strPhone = strPhone.replace(" ", "")
            MLog.logInfoIfAllowed(TAG, "Phone : $strPhone")
            // With an empty default region, only a number with "+" parses: "+44 20 7946 0000"
            // gives "44", and "020 7946 0000" gives null.
            val phoneNumber = phoneUtil.parse(strPhone, "")
            countryCode = phoneNumber.countryCode.toString()
        } catch (e: NumberParseException) {
            MLog.logError(TAG, "NumberParseException was thrown: $e")
        }

        return countryCode
    }

    /**
     * When the country code is 1, the Canada area-code list is tried first and
     * getRegionCodeForNumber second; other codes use getRegionCodeForNumber alone. A null from it
     * and a parse failure both give "".
     */
    private fun getIsoCode(number: String): String {
        var isoCode = ""
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            // A null default region means only numbers with "+" parse; others give "" through the
            // catch.
            val numberProto = phoneUtil.parse(number, null)
            val countryCode = numberProto.countryCode
            val nationalSignificantNumber = numberProto.nationalNumber.toString()

            MLog.logInfoIfAllowed(TAG, "getISOCode() numberProto: $numberProto")
            MLog.logInfoIfAllowed(TAG, "getISOCode() nationalSignificantNumber: $nationalSignificantNumber")

            isoCode =
                    if (countryCode == 1) {
                        // Under country code 1, take(3) of the national number is the area code.
                        // "+14165550100" gives "416", which is listed in canadaAreaCodes, so "CA".
                        // "+12025550188" gives "202", not listed, so the library's region is used,
                        // or "" when it finds none.
                        getNorthAmericaRegion(nationalSignificantNumber.take(3))
                                .ifEmpty { phoneUtil.getRegionCodeForNumber(numberProto) ?: "" }
                    } else {
                        phoneUtil.getRegionCodeForNumber(numberProto) ?: ""
                    }
        } catch (e: NumberParseException) {
            MLog.logError(TAG, "NumberParseException for $number: ${e.message}")
        }

        return isoCode
    }

    private fun getRegionByAreaCode(areaCode: String): String {
        var regionCode = ""

        // toIntOrNull gives null for empty or non-digit text, so such input yields "".
        val areaCodeInt = areaCode.toIntOrNull()

        if (areaCodeInt != null && areaCodeInt in canadaAreaCodes) {
            regionCode = "CA"
        }

        return regionCode
    }

    /**
     * Passes getRegionByAreaCode's result through unchanged, "CA" or "", logging which case it
     * was.
     */
    private fun getNorthAmericaRegion(areaCode: String): String {
        val regionCodeUsingAreaCode = getRegionByAreaCode(areaCode)
        val regionCode = if (regionCodeUsingAreaCode.length > 0) {
            MLog.logInfoIfAllowed(TAG, "handleNorthAmericaRegion() regionCodeUsingAreaCode: $regionCodeUsingAreaCode")
            regionCodeUsingAreaCode
        } else {
            MLog.logDebug(TAG, "handleNorthAmericaRegion() regionCode else")
            ""
        }
        return regionCode
    }

    /**
     * Tells whether a number starts with a country code. A "+" after stripping separators is
     * enough; otherwise findCountryCode must place the bare digits in a region. With
     * matchWithNetwork, that region must also equal the network ISO.
     */
    private fun isCountryCodeValid(number: String?, matchWithNetwork: Boolean): Boolean {
        if (number == null) return false
        val strippedNumber = PhoneNumberUtils.stripSeparators(number)
        if (strippedNumber.startsWith("+")) return true
        val cc = findCountryCode(strippedNumber)
        // The equality is case-sensitive. getCountryIso upper-cases telephony values but returns
        // the cached remote value as stored.
        return cc != null && (!matchWithNetwork || cc == getNetworkCountryIso())
    }

    /**
     * Tests a national number against four anchored patterns: 64673 or 64671 followed by exactly
     * five digits; 911 followed by a digit other than 1 and then 2 to 10 digits; or 9191 followed
     * by exactly eight digits. "6467312345" and "9115550188" match, while "9111555018" does not,
     * its fourth digit being 1. The patterns are compiled on every call.
     */
    private fun isUnroutableNumber(cid: String): Boolean {
        val blackStar1 = Pattern.compile("^(64673)([0-9]{5})$")
        val blackStar2 = Pattern.compile("^(64671)([0-9]{5})$")
        val emergencyPattern1 = Pattern.compile("^(911)([^1])([0-9]{2,10})$")
        val emergencyPattern2 = Pattern.compile("^(9191)([0-9]{8})$")
        var numberNotFound = blackStar1.matcher(cid).matches() || blackStar2.matcher(cid).matches()
        numberNotFound = numberNotFound || emergencyPattern1.matcher(cid).matches()
        numberNotFound = numberNotFound || emergencyPattern2.matcher(cid).matches()
        return numberNotFound
    }

    /**
     * Reads the value cacheCountryCode last stored: "CA" when none was stored, and null when any
     * link of the ?. chain is null.
     */
    private fun getCountryCodeFromRemote(): String? {
        return MyIDsApplication.getRemoteConfig()?.getGlobalSettings()?.getPrefStore()?.getString("cachedCC", "CA")
    }

    /**
     * Defaults to 6 when the key is absent. The !! makes a missing remote config throw
     * NullPointerException here, and through isShortNumber also in isNonDialable and
     * universalCompatibleNumber, so those need the remote config loaded.
     */
    fun getShortNumberLength(): Long {
        return MyIDsApplication.getRemoteConfig()?.getGlobalSettings()?.getPrefStore()?.getLong("shortLength", 6L)!!
    }

    fun getNetworkCountryIso(): String? {
        return getCountryIso(false)
    }

    /**
     * Gives the region ISO used as a fallback: the SIM's when isSimCountry is set, the network's
     * when that is empty, and the cached remote value when telephony has nothing. A telephony
     * value is upper-cased and cached, so "gb" becomes "GB" and is stored for later calls.
     */
    fun getCountryIso(isSimCountry: Boolean): String? {
        // Requires getAppContext to return a context: a null from the ?. chain fails the cast to
        // the non-null TelephonyManager.
        val tm = MyIDsApplication.getAppContext()?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var countryIso = if (isSimCountry) {
            tm.simCountryIso
        } else null
        // An empty SIM value, or isSimCountry false, falls back to the network ISO.
        if (TextUtils.isEmpty(countryIso)) {
            countryIso = tm.networkCountryIso
        }

        // The remote value is returned as stored, without upper-casing or being cached again.
        if (useDeviceCountry || TextUtils.isEmpty(countryIso)) {
            countryIso = getCountryCodeFromRemote()
        } else if (countryIso != null) {
            countryIso = countryIso.uppercase(Locale.getDefault())
            cacheCountryCode(countryIso)
        }

        return countryIso
    }

}
