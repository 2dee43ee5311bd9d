/*
 * Normalizes, filters and classifies phone-number strings, and matches incoming numbers against
 * the device's contacts. initNativeContactList loads phone rows once, on a background coroutine,
 * into the shared cachedContacts list. lookupContact then searches that list, so until the load
 * finishes every lookup returns the "-1" placeholder contact. findContactNumber instead asks
 * ContactPhoneLoader for an account's phones on each call, and matchesOwnNumber compares a number
 * with the user's cached number. The remaining members are stateless regex filters and predicates
 * over strings.
 */
package com.sydera.myids.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.ContactsContract.CommonDataKinds
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.country.CountryManager
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.model.Identity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.regex.Pattern

object PhoneUtil {
    val EMAIL_PATTERN = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE)

    @Volatile
    private var cachedContacts: List<NativeContact> = emptyList()

    /**
     * True while a load is running, so a second initNativeContactList call does not start another
     * query.
     */
    @Volatile
    private var contactsLoading = false


    /**
     * A null contact throws at the !! before any formatting happens.
     */
    fun normalizeNumber(contact: String?): String {
        return E164NumberRules.formatNumberUsingLib(contact!!)
    }

    fun getPhoneNumber(appContext: Context): String {
        val telephonyManager =
            appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var phoneNumber: String? = ""
        val permissionState =
            ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.READ_PHONE_STATE
            )
        // Without READ_PHONE_STATE, or if line1Number yields null, the result is "".
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            phoneNumber = telephonyManager.line1Number ?: ""
        }
        // The !! cannot fail, because phoneNumber is only ever assigned non-null values.
        return phoneNumber!!
    }


    /**
     * contactID holds the provider's numeric contact id as text; findContact uses "-1" with empty
     * name and mobile to mean no match.
     */
    data class NativeContact(
        var contactID: String = "",
        var name: String = "",
        var mobile: String = ""
    )

    @Synchronized
    fun initNativeContactList() {
        try {
            val sAppContext = MyIDsApplication.appContext
            if (sAppContext != null) {
                if (cachedContacts.isEmpty() && !contactsLoading) {
                    val permissionState =
                        ContextCompat.checkSelfPermission(
                            sAppContext,
                            Manifest.permission.READ_CONTACTS
                        )
                    if (permissionState == PackageManager.PERMISSION_GRANTED) {
                        contactsLoading = true
                        CoroutineScope(Dispatchers.IO).launch {
                            try {
                                this@PhoneUtil.cachedContacts =
                                    getAllContactDetails(
                                        MyIDsApplication.appContext!!
                                    )
                            } finally {
                                // Clearing the flag in finally lets a later call retry even if the
                                // load throws.
                                contactsLoading = false
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "getAllContactDetails exception : ${e.message}")
        }
    }

    private fun getAllContactDetails(appContext: Context): List<NativeContact> {
        val arrContactList: MutableList<NativeContact> = mutableListOf()
        try {
            // Queries phone data rows, so a contact with two numbers yields two NativeContact
            // entries that share one contactID.
            val cursor = appContext.contentResolver.query(
                CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(
                    CommonDataKinds.Phone.DISPLAY_NAME,
                    CommonDataKinds.Phone.NUMBER,
                    CommonDataKinds.Email.CONTACT_ID
                ),
                null,
                null,
                null
            )
            cursor?.use {
                val contactID = it.getColumnIndex(CommonDataKinds.Email.CONTACT_ID)
                val name = it.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME)
                val mobileNumber = it.getColumnIndex(CommonDataKinds.Phone.NUMBER)

                while (it.moveToNext()) {
                    // A row with no number is skipped, and a null name becomes "".
                    val number = it.getString(mobileNumber) ?: continue
                    // Spaces, hyphens and parentheses are stripped, so "(555) 123-4567" is stored
                    // as "5551234567"; plus signs and dots are kept.
                    arrContactList.add(
                        NativeContact(
                            it.getLong(contactID).toString(),
                            it.getString(name) ?: "",
                            number
                                .replace(" ", "")
                                .replace("-", "")
                                .replace("(", "")
                                .replace(")", "")
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // contacts that cannot be read are left out
        }
        // Empty when the cursor is null or the query throws.
        return arrContactList
    }

    fun lookupContact(number: String, withoutCountryCodeNumber: String): NativeContact {
        return findContact(number, withoutCountryCodeNumber)
    }

    /**
     * First pass: an exact match on the stored mobile, either as given or with plus signs removed,
     * so "+15551234567" finds a stored "15551234567".
     */
    private fun findContact(callerID: String, callerNumber: String): NativeContact {
        var contact =
            cachedContacts.find {
                it.mobile.equals(callerID, ignoreCase = true) ||
                        it.mobile.equals(callerID.replace("+", ""), ignoreCase = true)
            }

        if (null != contact) {
            return contact
        }
        // Second pass: applies only when callerID begins with "+" and the calling code of the
        // configured ISO country. It then compares the stored mobile with callerNumber, the form
        // without the country code.
        val callingCode = CountryManager.getCallingCode(AppPreferences.getSettings().getIsoCode())
        contact = cachedContacts.find {
            callerID.startsWith(
                "+$callingCode",
                ignoreCase = true
            ) &&
                    it.mobile.equals(callerNumber, ignoreCase = true)
        }
        return contact ?: NativeContact("-1")
    }


    /**
     * Null stays null; "+1 555-ABC" becomes "+1555".
     */
    fun stripLettersAndSpaces(phoneNumber: String?): String? = phoneNumber?.replace("[ \\-A-z]".toRegex(), "")

    /**
     * True when at least one character is not an ASCII letter: "abc" is false, "ab1" is true, and
     * "" is false.
     */
    fun hasNonLetters(phoneNumber: String?): Boolean? = phoneNumber?.contains("[^A-Za-z]".toRegex())

    /**
     * "+1 (555) 123" becomes "1555123".
     */
    fun keepDigits(phoneNumber: String?): String? = phoneNumber?.replace("[^0-9]".toRegex(), "")


    /**
     * Plus signs may appear anywhere, so "1+2" passes; the empty string fails.
     */
    fun isPhoneFormat(phoneNumber: String): Boolean = phoneNumber.matches("[+0-9]+".toRegex())

    /**
     * One or more leading plus signs are allowed, followed by at least one digit and nothing else.
     */
    fun isPlainNumber(phoneNumber: String): Boolean = phoneNumber.matches("^\\+*([0-9]+)".toRegex())

    fun isPhoneLike(result: String): Boolean {
        return isPlainNumber(result) || isPhoneFormat(result)
    }

    fun removeNonAlphanumeric(text: String?) = text?.replace("[^a-zA-Z0-9]".toRegex(), "")


    /**
     * True only when the string is non-empty, every character is a digit, and the whole string is
     * listed in AppConstants.emergencyNumbers.
     */
    fun isEmergencyNumber(number: String) : Boolean {
        val strNumber = number
        if(strNumber.isEmpty()){
            return false
        }
        var anyLetters = false
        // The flag ends true only if the loop reaches the end without meeting a non-digit.
        for (i in 0 until strNumber.length) {
            if (!Character.isDigit(strNumber.get(i))) {
                anyLetters = false
                break
            } else {
                anyLetters = true
            }
        }

        if(anyLetters){
            if(AppConstants.emergencyNumbers.contains(strNumber)){
                return true
            }
        }
        return false
    }


    /**
     * Keeps digits, plus, star and hash, so "*67 (555)" becomes "*67555".
     */
    fun filterDialable(str: String?) = str?.replace("[^+0-9*#]".toRegex(), "")


    fun isAllDigits(input: String): Boolean = input.matches("[0-9]+".toRegex())

    fun isValidEmail(email: String?) = EMAIL_PATTERN.matcher(email).find()

    private const val TAG = "PhoneUtil"

    /**
     * Returns the id of the first phone whose internationalized form equals that of strNumber. It
     * returns null when there is no current activity, no phones, or no match. When an activity
     * exists, userSettings must be non-null.
     */
    fun findContactNumber(strNumber: String?, rawContactId: Long, userSettings: Identity?, accountId: Long): String? {
        val context = MyIDsApplication.getCurrentActivity()
        val contacts = if (context != null) {
            ContactPhoneLoader.getContactPhones(context, accountId, userSettings!!)
        } else {
            null
        }
        if (contacts != null && contacts.size > 0) {
            for ((id, number) in contacts) {
                val normalizedContactNumber = E164NumberRules.internationalizeNumberUsingPhoneLib2(strNumber.toString())
                val normalizedNumber = E164NumberRules.internationalizeNumberUsingPhoneLib2(number)
                if(normalizedContactNumber == normalizedNumber) {
                    MLog.i(TAG, "Contact Number: $number")
                    MLog.i(TAG, "Contact Label: $number")
                    return id
                }

            }
        } else {
            MLog.i(TAG, "Contact object is not null & and size also >0")
        }
        return null
    }

    /**
     * Only the input is reduced to digits, so a cached number stored with "+" or separators never
     * matches. A null input and a null cached number count as a match.
     */
    fun matchesOwnNumber(strNumber: String?): Boolean {
        val keepDigits = keepDigits(strNumber)
        val myNumber: String? = UserCache.getInstance().getNumber()
        return keepDigits.equals(myNumber,ignoreCase = true)
    }


    /** A number that can be dialled (see ContactsUtil.isValidPhoneNumber). */
    fun isValidPhoneNumber(number: String?): Boolean =
        com.sydera.myids.contacts.utils.ContactsUtil.isValidPhoneNumber(number)

    /** The number in its E.164 form (E164NumberRules.formatNumber); null stays null. */
    fun formatNumber(number: String?): String? =
        number?.let { com.sydera.myids.datacalls.util.E164NumberRules.formatNumber(it) }


    /** The number's digits only; empty for null. */
    fun extractDigits(number: String?): String = keepDigits(number) ?: ""

}

/** PhoneUtil under the name some callers import it by. */
typealias PhoneUtils = PhoneUtil
