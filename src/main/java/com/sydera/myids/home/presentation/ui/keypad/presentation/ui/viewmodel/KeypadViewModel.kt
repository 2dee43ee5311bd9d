/*
 * Holds the keypad screen's state and helpers: the country list, phone-number formatting, contact
 * phone lookup, special codes, voicemail and the identity used for dialing. loadCountries fills
 * items, and every index- or ISO-based country getter reads items, so it must run before any of
 * them. Contact rows go from a Cursor through getContactPhones into loadContacts, which stores the
 * list and emits it on contactResults. Identity changes pass from resetIdentity through
 * persistIdentity to keypadUseCase.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.viewmodel

import android.app.Application
import android.database.Cursor
import android.provider.BaseColumns
import androidx.lifecycle.viewModelScope
import app.contact3.Country
import app.country.CountryManager
import app.keypad.identity.KeypadIdentityStore
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.ContactPhones
import com.sydera.myids.contacts.utils.PhoneLabels
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.home.presentation.viewmodels.SatelliteViewModel
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.proclets.CallVoicemailProclet
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.ContactPhoneLoader
import com.sydera.myids.util.PhoneUtil
import contacts.AccountType
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * A Hilt view model that hands StatusRepository on to SatelliteViewModel and saves identities
 * through KeypadIdentityStore.
 */
@HiltViewModel
class KeypadViewModel @Inject constructor(
    private val keypadUseCase: KeypadIdentityStore,
    satelliteRepo: StatusRepository
) : SatelliteViewModel(satelliteRepo) {

    /**
     * Empty until loadCountries runs, so the index getters throw IndexOutOfBoundsException before
     * then or for an index past the end.
     */
    var items: List<Country> = emptyList()
    /**
     * Null until loadContacts runs; after that it is the same list object that was last emitted.
     */
    var contacts: ArrayList<ContactPhones>? = null
    /**
     * The replay cache of one keeps the latest list, so a collector that subscribes after
     * loadContacts still receives it.
     */
    private val _contactResults = MutableSharedFlow<ArrayList<ContactPhones>>(replay = 1)
    val contactResults: SharedFlow<ArrayList<ContactPhones>> = _contactResults.asSharedFlow()
    /**
     * Filled by initSpecialCodes, which maps each entered code string to an Int.
     */
    var specialCodes: HashMap<String, Int> = HashMap()
    var voiceMailEnabled: Boolean = false
    /**
     * Read once when the view model is built. updateVoiceMailEnabled and launchVoiceMailNumber
     * read UserCache again on each call instead.
     */
    val identity: Identity = UserCache.instance.user

    /**
     * Field-injected, so getContactPhones can use it only after injection has run.
     */
    @Inject
    lateinit var appContext: Application

    /**
     * The string templates turn a null name, code or ISO code into the text "null". The null
     * fallbacks in getNameAt and getAllNames therefore never see null from entries built here.
     */
    fun loadItemsFromSource(): MutableList<Country> {
        val options = CountryManager.getCountryOptions()
        val items = mutableListOf<Country>()
        for (i in options) {
            items.add(Country("${i.name}", "${i.code}", "${i.isoCode}"))
        }
        return items
    }

    fun getNameAt(index: Int): String {
        return items[index].isoCode ?: ""
    }

    fun getAllNames(): List<String> {
        // Keeps the order of items, so a position in this list is a position in items;
        // getCountryCodeForIso depends on that.
        return items.map { it.isoCode ?: "" }
    }

    fun loadCountries() {
        items = loadItemsFromSource()
    }

    /**
     * The dial code with "+" for the given ISO code, for example "+44" for "GB"; "" when the ISO
     * code is not in items.
     */
    fun getCountryCodeForIso(isoCode: String?): String {
        val index = getAllNames().indexOf(isoCode ?: "")
        return if (index >= 0) "+" + getSuffixAt(index) else ""
    }

    /**
     * Only a stored number that starts with "+" is reformatted for the country; any other number
     * is returned unchanged, and a null country code is passed as "".
     */
    fun getFormattedOwnNumber(countryCode: String?): String {
        val address = AppPreferences.settings().ownNumber
        return if (address.startsWith("+")) {
            E164NumberRules.internationalizeNumberUsingPhoneLib2(address, countryCode ?: "")
        } else {
            address
        }
    }

    fun isSpecialNumber(normalNum: String?): Boolean {
        return CallUtil.isAppAllowed(normalNum)
    }

    fun isValidPhoneNumber(phoneNum: String): Boolean {
        return CallUtil.isEligibleForSpamCheck(true, phoneNum)
    }

    fun formatNumber(number: String?): String {
        MLog.d(TAG, "getFormatNumber in keypad viewmodel ")
        // The template turns a null number into the text "null" before formatting.
        return E164NumberRules.formatNumberUsingLib("$number")
    }

    fun normalizeNumber(phoneNum: String?): String {
        MLog.g(TAG, "${PhoneUtil.keepDigits(phoneNum)}")
        // The template turns a null result from keepDigits into the text "null".
        return "${PhoneUtil.keepDigits(phoneNum)}"
    }

    /**
     * Walks every cursor row, reads its _ID as a contact id and adds all phones loaded for that
     * contact. If an exception occurs, the phones gathered so far are returned. The finally block
     * always closes the cursor, so callers must not use it afterwards.
     */
    fun getContactPhones(cursor: Cursor): ArrayList<ContactPhones> {
        val extras = ArrayList<ContactPhones>()
        try {
            if (cursor.moveToFirst()) {
                do {
                    val identity = UserCache.instance.user
                    val contactId =
                        cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID))
                    // The Native account type uses the native loader; every other account type
                    // uses the Exchange loader.
                    when (MyIDsApplication.accountType()) {
                        AccountType.Native.code -> {
                            extras.addAll(ContactPhoneLoader.loadNative(appContext, contactId))
                        }
                        else -> {
                            extras.addAll(ContactPhoneLoader.loadExchange(appContext, contactId))
                        }
                    }
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MLog.e(TAG, "Exception is $Unit")
            MLog.e(TAG, "Exception is " + e.message)
        } finally {
            if (cursor != null && !cursor.isClosed) cursor.close()
        }
        return extras
    }

    /**
     * Replaces contacts with the phones of the cursor's rows and emits them to contactResults.
     */
    fun loadContacts(cursor: Cursor) {
        val phones = getContactPhones(cursor)
        contacts = phones
        _contactResults.tryEmit(phones)
    }

    fun initSpecialCodes() {
        // A new map replaces the old one, so calling this again does not keep entries added
        // elsewhere.
        specialCodes = HashMap()
        specialCodes["##3282##"] = 1
        specialCodes["##78278##"] = 2
        specialCodes["##7867##"] = 3
        specialCodes["##377##"] = 10
        specialCodes["##3352##"] = 11
        specialCodes["##436##"] = 12
        specialCodes["##527##"] = 13
    }

    companion object {
        private const val TAG = "DialerViewModel"
    }

    // Returns -1 when no index is given, otherwise the part after "+"
    fun getSuffixAt(index: Int?): Any {
        if (index == null) return -1
        val alias = items[index].name
        return if (alias != null) {
            val parts = alias.split("+")
            // Needs a "+" in name; without one the split has a single part and indexing [1]
            // throws. The result is an Int (-1) or a String, hence Any.
            parts[1]
        } else ""
    }

    // Returns the part before "+"
    fun getCountryCodeAt(index: Int): String {
        val alias = items[index].name
        return if (alias != null) {
            val parts = alias.split("+")
            parts[0]
        } else ""
    }

    fun getPhoneNumberAt(itemPosition: Int): String {
        // For example, a code of "44" gives "+44".
        return "+" + items[itemPosition].code
    }

    /**
     * Stores only the voicemail-store result in voiceMailEnabled. The return value is also true
     * when PhoneLabels sync is enabled, so it can be true while the field is false.
     */
    fun updateVoiceMailEnabled(): Boolean {
        voiceMailEnabled = MyIDsApplication.voiceMailStore().hasVoiceMail(UserCache.instance.user.get_id())
        return voiceMailEnabled || PhoneLabels.isSyncEnabled()
    }

    fun launchVoiceMailNumber(vmPhone: String) {
        // Runs in viewModelScope, so the start call is tied to this view model's lifetime.
        viewModelScope.launch {
            CallVoicemailProclet.start(UserCache.instance.user.get_id(), vmPhone)
        }
    }

    /**
     * For example, "123" gives "12"; an empty string is returned as it is.
     */
    fun removeLastDigit(phoneString: String): String {
        var resultNum = phoneString
        if (phoneString.isNotEmpty()) {
            resultNum = phoneString.substring(0, phoneString.length - 1)
        }
        return resultNum
    }

    fun resetIdentity(identity: Identity) {
        // Only an identity that is wifiOnly with callMechanismOut other than 2 gets
        // dialerMinutesOn turned off and saved. Any other identity is neither changed nor saved.
        if (identity.callMechanismOut != 2L && identity.wifiOnly) {
            identity.dialerMinutesOn = false
            persistIdentity(identity)
        }
    }

    fun makeCall(
        userOwner: String?,
        phoneNumber: String,
        status: String
    ) {
        // Sends a call-log entry of type "Call" with the given status; nothing else happens here.
        SipCallObserver.sendCallLog(
            userOwner,
            phoneNumber, "Call", status
        )
    }

    fun persistIdentity(identity: Identity) {
        keypadUseCase.saveIdentity(identity)
    }

    /** The keypad looks up matching contacts only with the contacts permission. */
    fun isContactSearchDisabled(): Boolean =
        androidx.core.content.ContextCompat.checkSelfPermission(
            MyIDsApplication.getAppContext(), android.Manifest.permission.READ_CONTACTS
        ) != android.content.pm.PackageManager.PERMISSION_GRANTED

    /** The identity the keypad dials from. */
    private var dialerSession: Identity? = null

    /**
     * Falls back to the cached user until setDialerSession has been called.
     */
    fun getDialerSession(): Identity = dialerSession ?: UserCache.getUser()

    fun setDialerSession(session: Identity) {
        dialerSession = session
    }
}
