/*
 * The use case turns a chosen contact into its list of phone numbers, checks a picked number
 * before it may join the call handling list, and applies the server's add result to the stored
 * identity. Each public method returns a cold Flow that emits at most one state per collection.
 * getCallHandlingNumberList and updateResponseToDB run on the IO dispatcher, while
 * verifyCallHandlingNumber runs in the collector's context. The sequential-number JSON held on an
 * identity is the shared state here: updateResponseToDB appends to it and the duplicate check
 * reads it.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.usecase

import com.sydera.myids.util.AppPreferences
import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.data.model.ContactPhones
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.model.ExtensionList
import com.sydera.myids.model.Identity
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.CallHandlingNumberValidationState
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactSelectedNumberState
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.util.CallHandlingUtil
import com.sydera.myids.util.ContactPhoneLoader
import com.sydera.myids.util.E911XmlHandler
import app.country.CountryManager
import app.device.dto.AddNativeUserDeviceResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Context is used only to resolve string resources and to load contact phones.
 */
class ValidateCallHandlingNumberUseCase @Inject constructor(private val context: Context) {


    /**
     * Emits either the contact's phone list or a no-number message. If contact.get returns false,
     * or any exception is thrown, the flow completes without emitting. The exception is logged and
     * not rethrown.
     */
    fun getCallHandlingNumberList(
        contactModel: ContactListModel,
        identity: Identity
    ): Flow<ContactSelectedNumberState> = flow {
        val contactId = contactModel.get_id
        MLog.i(TAG, "Selecting contact number based on contact ID")
        // The contact instance is bound to the identity's id and is closed in the finally block on
        // every path, including the failing one.
        val contact = GenericContact.genericContactInstance(identity._id)
        try {
            if (contact.get(contactId)) {
                if (contact.hasPhoneNumber) {
                    val mContactPhones =
                        fetchContactPhones(contactId, identity)
                    emit(ContactSelectedNumberState.PhoneNumberList(mContactPhones))
                } else {
                    MLog.i(TAG, "There is no number for the selected contact")
                    emit(ContactSelectedNumberState.ErrorMessage(context.getString(R.string.this_contact_does_not_have_number)))
                }
            }
        } catch (e: Exception) {
            MLog.i(TAG, "get Call Handling Number List")
            MLog.e(TAG, e.message.toString())
        } finally {
            contact.close()
        }
    }.flowOn(
        Dispatchers.IO
    )
    /**
     * Delegates to ContactPhoneLoader so that the phone lookup runs inside the flow's IO context.
     */
    private fun fetchContactPhones(
        id: Long,
        userSettings: Identity
    ): ArrayList<ContactPhones> {
        return ContactPhoneLoader.getContactPhones(context, id, userSettings)
    }

    /**
     * Only a returnValue of "0" counts as success, and only then is the cached user's stored list
     * changed. Each other code maps to a user-facing error string. Unknown codes fall to the
     * generic allocation failure.
     */
    fun updateResponseToDB(response: AddNativeUserDeviceResponse) = flow<ContactSelectedNumberState> {
        val mUserSettings = UserCache.user
        if (TextUtils.equals(
                response.returnValue,
                "0"
            )
        ) {
            MLog.i(TAG, "AddBcCallExtNumResult response got success!!")
            var mNewExtensionNumber = response.value?.trim()
            MLog.i(TAG, "Call Handling added number is : $mNewExtensionNumber")
            // The number is trimmed and then stored with a leading plus, so a value of
            // "15551234567" is kept as "+15551234567".
            mNewExtensionNumber = if (mNewExtensionNumber!!.startsWith("+")) mNewExtensionNumber
            else "+$mNewExtensionNumber"
            val mNewExtensionObj =
                ExtensionList(0, mNewExtensionNumber, "", "")
            mNewExtensionObj.resolveContact(mUserSettings._id)
            // The current list is loaded, the new entry is appended, and its string form is
            // written back. update must come after setExtensionsSequentialNumbers, or the
            // persisted identity would lack the new entry.
            val mExtListArray = CallHandlingUtil.loadSequentialOrderList()
            mExtListArray.add(mNewExtensionObj)
            mUserSettings.setExtensionsSequentialNumbers(
                "updateResponseToDB", mExtListArray.toString()
            )
            mUserSettings.update(mUserSettings._id)
            emit(
                ContactSelectedNumberState.Success(true)
            )

        } else when (response.returnValue) {
            "23011" -> {
                emit(
                    ContactSelectedNumberState.ErrorMessage(
                        context.getString(R.string.failed_add_call_handling_number_maxNumberLimitReachedClient)
                    )
                )
                MLog.i(
                    TAG, "AddBcCallExtNumResult response got failed max number limit reached client!!"
                )
            }

            "21002" -> {
                emit(
                    ContactSelectedNumberState.ErrorMessage(
                        context.getString(R.string.failed_add_call_handling_number_maxNumberLimitReachedServer)
                    )
                )
                MLog.i(
                    TAG, "AddBcCallExtNumResult response got failed max number limit reached client!!"
                )
            }

            "23012" -> {
                emit(
                    ContactSelectedNumberState.ErrorMessage(
                        context.getString(R.string.failed_add_call_handling_number_duplicate)
                    )
                )
                MLog.i(
                    TAG, "AddBcCallExtNumResult response got failed duplicate number added!!"
                )
            }

            "22003" -> {
                emit(
                    ContactSelectedNumberState.ErrorMessage(
                        context.getString(R.string.failed_add_call_handling_number_error)
                    )
                )
                MLog.i(TAG, "AddBcCallExtNumResult response got failed!!")
            }

            else -> {
                emit(
                    ContactSelectedNumberState.ErrorMessage(
                        context.getString(R.string.failed_to_allocate_resource)
                    )
                )
                MLog.i(TAG, "AddBcCallExtNumResult response got failed!!")
            }
        }
    }.flowOn(
        Dispatchers.IO
    )

    /**
     * The checks run in the order of the when branches below, and the first match decides. Exactly
     * one state is emitted: either valid (true) or invalid with a message. The number is
     * normalised with E164NumberRules.formatNumber before every check.
     */
    fun verifyCallHandlingNumber(
        contactPhone: ContactPhones,
        identity: Identity
    ) = flow<CallHandlingNumberValidationState> {
        var mExtensionNumber: String? = contactPhone.phone
        MLog.i(TAG, "extensionNumber $mExtensionNumber")
        val phoneNumber = E164NumberRules.formatNumber(mExtensionNumber!!)
        MLog.i(TAG, "phoneNumber $phoneNumber")
        // add the plus sign
        val countryCode = String.format("+%d", CountryManager.getCallingCode(E164NumberRules.getNetworkCountryIso()))
        MLog.i(TAG, "countryCode $countryCode")
        val mUserNumber: String? = AppPreferences.E911XmlHandler.ownNumber
        // The order matters: the cheap format checks come before the comparison with the user's
        // own number, the identity's number and the duplicate lookup.
        when {
            !E164NumberRules.hasCountryCodePrefix(phoneNumber) -> {
                val addNetworkCountryCodeStr =
                    context.getString(R.string.add_network_country_code)
                emit(CallHandlingNumberValidationState(false, addNetworkCountryCodeStr))
            }

            // A number that is only the country code, for example "+44" when the network code is
            // 44, counts as missing a real number, as do service codes starting with * or #.
            phoneNumber.equals(countryCode, ignoreCase = true) ||
                    (phoneNumber.startsWith("*")) || (phoneNumber.startsWith("#")) -> {
                val addNetworkCountryCodeStr =
                    context.getString(R.string.add_network_country_code)
                emit(CallHandlingNumberValidationState(false, addNetworkCountryCodeStr))
            }

            ((mUserNumber != null && phoneNumber.startsWith(mUserNumber)
                    || phoneNumber == mUserNumber)) -> {
                // startsWith already covers exact equality when mUserNumber is non-null. A null
                // own number skips this rule.
                val addDiffrentExtensionStr = context.getString(R.string.add_different_number)
                emit(CallHandlingNumberValidationState(false, addDiffrentExtensionStr))
            }

            ((identity.number?.let { phoneNumber.startsWith(it) } == true
                    || phoneNumber == identity.number)) -> {
                // Rejects any number that starts with the identity's own number. The offending
                // number is filled into the message with String.format.
                val selectedExistingExtensionStr =
                    context.getString(R.string.selected_existing_extension)
                emit(
                    CallHandlingNumberValidationState(
                        false,
                        String.format(selectedExistingExtensionStr, phoneNumber)
                    )
                )
            }

            hasDuplicateExtension(phoneNumber, identity) -> {
                MLog.i(TAG, "This is duplicate number we are not allowing to add in list")
                val duplicateNumberAddStr =
                    context.getString(R.string.failed_add_call_handling_number_duplicate)
                emit(CallHandlingNumberValidationState(false, duplicateNumberAddStr))
            }

            else -> {
                MLog.i(TAG, "This is new number add into list")
                emit(
                    CallHandlingNumberValidationState(
                        true
                    )
                )
            }
        }
    }

    /**
     * Parses the identity's stored JSON into ExtensionList items and rebuilds them as JSONObjects
     * of the form {"iteam": text}. It then compares each stored item with the new number, with
     * plus signs removed and case ignored. For example, a stored "+15551234567" matches a new
     * "15551234567". Null or empty stored data gives false.
     */
    private fun hasDuplicateExtension(number: String, userSettings: Identity): Boolean {
        val mNewExtensionNumber = number
        val mJsonDiallerObj = userSettings.extensionsSequentialNumbers
        val mArrayType = object : TypeToken<List<ExtensionList>>() {}.type
        val listModel: List<ExtensionList>? = Gson().fromJson(mJsonDiallerObj, mArrayType)
        if (listModel != null && !listModel.isEmpty()) {
            var mNewExtNumber = mNewExtensionNumber
            // replace drops every "+" in the string, not only the leading one, and the same is
            // done to each stored entry so that both sides compare alike.
            mNewExtNumber = if (mNewExtNumber.startsWith("+")) mNewExtNumber.replace("+", "")
            else mNewExtNumber
            val array = toJsonArray(listModel)
            for (i in 0 until array.length()) {
                var jsonObject: JSONObject? = null
                var mExtensionListNumber = ""
                // If an entry cannot be read, as happens for a null placed by toJsonObject, the
                // exception is caught and the compared value stays empty.
                try {
                    jsonObject = array.getJSONObject(i)
                    mExtensionListNumber = jsonObject.getString("iteam")
                    mExtensionListNumber =
                        if (mExtensionListNumber.startsWith("+")) mExtensionListNumber.replace(
                            "+",
                            ""
                        )
                        else mExtensionListNumber
                    MLog.i(TAG, "Extension list number: $mExtensionListNumber")
                    MLog.i(TAG, "Adding new number: $mNewExtNumber")
                } catch (e: JSONException) {
                    MLog.i(TAG, "verify extension list number ")
                    MLog.e(TAG, e.message.toString())
                }
                if (mExtensionListNumber.equals(mNewExtNumber, ignoreCase = true)) {
                    MLog.i(TAG, "Extension number is already added")
                    return true
                }
                MLog.i(TAG, "Extension number is not added")
            }
        }
        return false
    }

    /**
     * Returns null when the put fails, so callers may receive null entries.
     */
    private fun toJsonObject(exist: ExtensionList): JSONObject? {
        val itemJson = JSONObject()
        try {
            itemJson.put("iteam", exist.iteamText)
        } catch (e: JSONException) {
            MLog.i(
                TAG, "json parsing Object For Duplicate Check function name getJsonObjectForDuplicateCheck"
            )
            MLog.e(TAG, e.message.toString())
            return null
        }
        return itemJson
    }

    /**
     * Any exception stops the loop. The array is still returned, holding only the entries
     * converted before the failure.
     */
    private fun toJsonArray(list: List<ExtensionList>): JSONArray {
        val array = JSONArray()
        try {
            for (ex in list) {
                array.put(toJsonObject(ex))
            }
        } catch (ex: Exception) {
            MLog.i(TAG, "" + ex.message)
        }
        return array
    }

    companion object {
        /**
         * Log tag shared by every MLog call in this class.
         */
        private const val TAG = "ValidateCallHandlingNum"
    }
}
