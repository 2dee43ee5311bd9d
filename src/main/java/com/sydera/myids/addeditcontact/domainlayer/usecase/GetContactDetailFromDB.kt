/*
 * Loads one existing contact from the device contacts store and turns it into a sequence of UI
 * states for an add/edit contact screen. getContactDetailFromDB reads the contact's name, company
 * and photo first, then the contact's data rows, and sorts each row into phone, email or address
 * entries, dropping duplicates. Phone numbers are split into a country and a local number, using
 * the ISO code stored in preferences when no country can be found in the number. The instance
 * keeps state between calls: the label lists grow as rows are parsed, and the service contact list
 * must be set with updateServiceContactList before loading if the service flags are to be set.
 */
package com.sydera.myids.addeditcontact.domainlayer.usecase

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import countries.CountryInfo
import app.contact2.ContactUiState
import app.contact3.Country
import app.country.CountryManager
import app.phone.AddressInfo
import app.phone.BasicContactDetail
import app.phone.EmailAddress2
import app.phone.PhoneNumber
import app.phone.PhoneNumberCCUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.manage.data.model.GenericContactData
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.ImageUtil
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.StringUtils
import contacts.AccountType
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Built by injection; one instance keeps its label lists and service contact list across every
 * load it performs.
 */
class GetContactDetailFromDB @Inject constructor() {

    @Inject
    lateinit var saveImageBitmapIntoFileUseCase: SaveImageBitmapIntoFileUseCase
    /**
     * Phone, email and address labels are only appended to in this class, never cleared, so they
     * hold every label seen by this instance, including labels of rows later dropped as
     * duplicates.
     */
    private val phoneLabels = ArrayList<String>()
    private val emailLabels = ArrayList<String>()
    private val addressLabels = ArrayList<String>()
    /**
     * Read once when the instance is created: the stored default ISO code if there is one, else
     * the ISO code for the cached user's country code, else an empty string.
     */
    private val defaultCountryCode = AppPreferences.preferences.defaultIsoCode
        ?: AppPreferences.getIsoCodeForCountry(UserCache.getUser().getCountryCode()!!)
        ?: ""
    /**
     * Held by reference, as given to updateServiceContactList; it starts empty, so no number is
     * flagged until that method is called.
     */
    private var serviceContactList = ArrayList<String>()


    /**
     * Removes every "null" together with an optional "+" before it, so "+null5551234" becomes
     * "5551234" and "12null34" becomes "1234"; strings without "null" are returned as they are.
     */
    private fun removeNullLiteral(phoneNumber: String): String {
        return if (phoneNumber.contains("null")) {
            phoneNumber.replace(Regex("\\+?null"), "")
        } else {
            phoneNumber
        }
    }

    /**
     * Tries the string first as a URI opened through the app context, and if that gives no bitmap,
     * as a file path. A null or empty string, or any exception, gives null.
     */
    private fun convertUriToBitmap(contactPhotoUri: String?): Bitmap? {
        MLog.d(TAG, "convertUriToBitmap")

        var photo: Bitmap? = null
        try {

            if (!TextUtils.isEmpty(contactPhotoUri)) {

                val context = MyIDsApplication.appContext
                if (context != null) {
                    val photoUri: Uri = Uri.parse(contactPhotoUri)
                    photo = ImageUtil.openPhoto2(context, photoUri)
                }
                if (photo == null) {
                    photo = BitmapFactory.decodeFile(contactPhotoUri)
                }

            }
        } catch (ex: Exception) {
            MLog.e(TAG, "convertUriToBitmap exception ${ex.message}")
        }
        return photo
    }

    /**
     * The type is an index into addressTypes, stored as a string; a value that does not parse as
     * an integer or lies outside the array throws, and no caller here catches it.
     */
    private fun buildAddressWithLabel(
        genericContactData: GenericContactData,
        addressTypes: Array<String>
    ): AddressInfo {
        MLog.d(TAG, "getAddressWithLabelFromDb")

        val fetchedAddressWithLabel = AddressInfo()
        // Both flags are set on every entry built from stored data, which sets these entries apart
        // from ones the user adds on the screen.
        fetchedAddressWithLabel.isAddressAlreadyAdded = true
        fetchedAddressWithLabel.isRemoveIconEnable = true
        genericContactData.postalAddress?.let { postalAddress ->
            fetchedAddressWithLabel.address = postalAddress
        }

        genericContactData.postalAddressType?.let { addressType ->
            val addressTypeString = addressTypes[addressType.toInt()]
            addressLabels.add(addressTypeString)
            fetchedAddressWithLabel.addressLabel = addressTypeString
        }
        genericContactData.customAddressLabel?.let { label ->
            fetchedAddressWithLabel.customAddressLabel = label
        }

        MLog.i(TAG, "fetched address detail $fetchedAddressWithLabel")
        return fetchedAddressWithLabel
    }

    /**
     * Copies only the fields that are neither null nor empty, so the rest keep the defaults of
     * BasicContactDetail.
     */
    private fun extractBasicInfo(contact: GenericContact): BasicContactDetail {

        MLog.g(TAG, "getting basic information form contactData table ")

        val basicContactInfo = BasicContactDetail()
        // Extract basic information from the contact object
        if (!StringUtils.isNullOrEmpty(contact.firstName)) {
            basicContactInfo.firstName = contact.firstName!!
            MLog.i(TAG, "first name :" + contact.firstName)
        }

        if (!StringUtils.isNullOrEmpty(contact.lastName)) {
            basicContactInfo.lastName = contact.lastName!!
            MLog.i(TAG, "last name :" + contact.lastName)
        }

        if (!StringUtils.isNullOrEmpty(contact.companyName)) {
            basicContactInfo.companyName = contact.companyName!!
            MLog.i(TAG, "companyName name :" + contact.companyName)
        }

        if (!StringUtils.isNullOrEmpty(contact.jobTitle)) {
            basicContactInfo.jobTitle = contact.jobTitle!!
            MLog.i(TAG, "jobTitle :" + contact.jobTitle)
        }

        if (!StringUtils.isNullOrEmpty(contact.department)) {
            basicContactInfo.department = contact.department!!
            MLog.i(TAG, "department :" + contact.department)
        }

        if (!StringUtils.isNullOrEmpty(contact.photoUri)) {
            // A photo URI shorter than two characters is ignored, and neither the URI nor a bitmap
            // is set; longer ones are decoded right away on the calling thread.
            if (contact.photoUri?.length!! >= 2) {
                basicContactInfo.userProfileUri = contact.photoUri!!
                MLog.i(TAG, "photoUri :" + contact.photoUri)
                basicContactInfo.photo = convertUriToBitmap(contact.photoUri)
            }
        }

        return basicContactInfo
    }

    private fun buildEmailWithLabel(
        genericContactData: GenericContactData,
        emailTypes: Array<String>
    ): EmailAddress2 {

        MLog.d(TAG, "getEmailAddressWithLabelFromDb")


        val emailAddressWithLabel = EmailAddress2()
        emailAddressWithLabel.isEmailAlreadyAdded = true
        emailAddressWithLabel.isRemoveIconEnable = true
        genericContactData.emailAdress?.let { email ->
            emailAddressWithLabel.emailAddress = email
        }

        genericContactData.emailType?.let { emailType ->
            val emailTypeString = emailTypes[emailType.toInt()]
            emailLabels.add(emailTypeString)
            emailAddressWithLabel.emailLabel = emailTypeString
        }
        genericContactData.customEmailLabel?.let { label ->
            emailAddressWithLabel.customEmailLabel = label
        }

        MLog.i(TAG, "fetched email Address  detail $emailAddressWithLabel")
        return emailAddressWithLabel
    }

    /**
     * Which number field is used depends on the user's contacts setting: the raw number for native
     * contacts, the formatted number otherwise, which must then be non-null or the !! throws.
     */
    private fun buildPhoneNumberWithLabel(
        genericContactData: GenericContactData,
        phoneTypes: Array<String>
    ): PhoneNumber {

        MLog.d(TAG, "getPhoneNumberWithLabelFromContactData")
        val phoneNumber = PhoneNumber()


        phoneNumber.isPhoneNumberAlreadyAdded = true
        phoneNumber.isRemoveIconEnable = true

        if (UserCache.getUser().contactsUse == AccountType.Native.value) {
            genericContactData.phoneNumber?.let { num ->
                phoneNumber.phoneNumber = num
            }
        } else {
            phoneNumber.phoneNumber = genericContactData.formattedPhoneNumber!!
        }

        // An empty type string is skipped, so that row gets no label; any other value must be an
        // integer index within phoneTypes.
        genericContactData.phoneType?.let { phoneType ->
            if (phoneType.length > 0) {
                val phoneTypeString = phoneTypes[phoneType.toInt()]
                phoneLabels.add(phoneTypeString)
                phoneNumber.phoneLabel = phoneTypeString
            }
        }
        genericContactData.customPhoneLabel?.let { label ->
            phoneNumber.customPhoneLabel = label
        }



        return phoneNumber
    }

    /**
     * Returns every data row of the contact as a separate object, one per row.
     */
    private fun queryContactData(
        contactId: Long,
        contactSource: AccountType
    ): List<GenericContactData> {
        val dataList2 = ArrayList<GenericContactData>()
        val baseContactData = GenericContactData.instance(contactSource)

        try {
            if (baseContactData.get(
                    ContactsContract.Data.CONTACT_ID + "=?",
                    arrayOf(contactId.toString()),
                    ContactsContract.Data.MIMETYPE
                )
            ) {
                // get returns true when a first row is available; each row is copied before next
                // moves the same object on to the following row.
                do {
                    dataList2.add(baseContactData.copy())

                } while (baseContactData.next())

                baseContactData.close()
            }

        } catch (e: Exception) {
            // Any failure is logged and the rows gathered so far are returned, which may be an
            // empty list.
            MLog.e(
                TAG,
                "loadContactForResult Exception :" + e.message
            )
        } finally {
            baseContactData.close()
        }
        return dataList2
    }

    /**
     * Fills the three output lists in place, in row order, keyed on the row's MIME type; rows of
     * other types are only logged.
     */
    private fun parseContactInfoList(
        contactList: List<GenericContactData>,
        phoneNumberWithLabel: ArrayList<PhoneNumber>,
        emailNumberWithLabel: ArrayList<EmailAddress2>,
        addressWithLabel: ArrayList<AddressInfo>,
        phoneTypes: Array<String>,
        addressTypes: Array<String>,
        emailTypes: Array<String>
    ) {
        MLog.d(TAG, "parseContactInfoListFromContactObject:: " + contactList.size)
        // Extract phone numbers, emails and addresses from the contact data rows
        contactList.forEach { contactData ->
            when (contactData.mimetype) {
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> {

                    val phoneNumber = buildPhoneNumberWithLabel(
                        genericContactData = contactData,
                        phoneTypes = phoneTypes
                    )
                    // A phone is a duplicate when its normalized number and its label both match
                    // an entry already added; the new number is compared before it is normalized,
                    // the stored ones after.
                    val existingNum = phoneNumberWithLabel.firstOrNull {
                        (PhoneNumberCCUtils.normalizePhoneNumber(phoneNumber.phoneNumber) == PhoneNumberCCUtils.normalizePhoneNumber(
                            it.phoneNumber
                        ) && it.phoneLabel == phoneNumber.phoneLabel)
                    }

                    val context = MyIDsApplication.appContext
                    // Numbers are only kept while the app context is available; with no context
                    // every phone row is dropped.
                    if (existingNum == null && (context != null)) {
                        if (phoneNumber.phoneNumber.startsWith("+")) {
                            normalizePhoneNumberWithCountryCode(phoneNumber)
                            MLog.d(TAG, "User is trying update a contact which has + ")
                        }
                        else
                        {
                            normalizePhoneNumberWithoutCountryCode(phoneNumber)
                            MLog.d(
                                TAG,
                                "If the number lacks a '+', show the default country and code non-editable, with the original number editable. "
                            )
                        }

                        // The service list is matched against the country's code joined to
                        // the local number. Entries passed to updateServiceContactList must use
                        // that same joined form.
                        val serviceContactNumber =
                            phoneNumber.country?.code + phoneNumber.phoneNumber
                        // Built by string joining, so a country code "+1" and number "5551234"
                        // give "+15551234"; with no country the text "null" is joined in front.
                        phoneNumber.isServiceContact = isInServiceContactList(serviceContactNumber)
                        // Add the modified phone number to the list
                        phoneNumberWithLabel.add(phoneNumber)
                        MLog.i(TAG, "Added new phone number: ${phoneNumber.phoneNumber}")
                    } else {
                        MLog.d(TAG, "Duplicate phone number or context is null")
                    }
                }

                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE -> {
                    val addressWithLabel3 = buildAddressWithLabel(contactData, addressTypes)
                    // Addresses and emails are compared exactly, with no normalization, on both
                    // the value and the label.
                    val existingAddress = addressWithLabel.firstOrNull {
                        it.address == addressWithLabel3.address && it.addressLabel == addressWithLabel3.addressLabel
                    }
                    if (existingAddress == null) {
                        addressWithLabel.add(addressWithLabel3)
                    } else {
                        MLog.d(GetContactDetailFromDB.TAG, "duplicate address")
                    }
                }

                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> {
                    val emailWithAddressLabel = buildEmailWithLabel(contactData, emailTypes)
                    val existingEmail = emailNumberWithLabel.firstOrNull {
                        it.emailAddress == emailWithAddressLabel.emailAddress && it.emailLabel == emailWithAddressLabel.emailLabel
                    }
                    if (existingEmail == null) {
                        emailNumberWithLabel.add(emailWithAddressLabel)
                    } else {
                        MLog.d(GetContactDetailFromDB.TAG, "duplicate emailAddress")
                    }
                }

                else -> {
                    MLog.d(TAG, "mimeType :: ${contactData.mimetype}")
                }
            }
        }

        MLog.i(TAG, "Phone List Fetch From DB :: $phoneNumberWithLabel")
        MLog.i(TAG, "Email List Fetch From DB :: $emailNumberWithLabel")
        MLog.i(TAG, "Address List Fetch From DB :: $addressWithLabel")
    }

    /**
     * Returns the default calling code and the rest of the number when the number starts with that
     * code; otherwise null and the digits only. If the calling code string were "+44",
     * "+447700900123" would give ("+44", "7700900123").
     */
    private fun splitCountryCode(phoneNumber: String): Pair<String?, String?> {

        MLog.d(TAG, "removing default country code if present in : phoneNumber +$phoneNumber")

        // Emergency numbers never have a code stripped; only their digits are kept.
        if (PhoneUtil.isEmergencyNumber(phoneNumber)) {
            MLog.d(
                TAG, "The number is an emergency number, returning it unchanged.$phoneNumber"
            )
            return Pair(null, PhoneUtil.keepDigits(phoneNumber))
        }

        var defaultCountryCodes = PhoneNumberCCUtils.getCountryCallingCode(defaultCountryCode)?:""
        MLog.d(
            TAG, "removing default country code if present in : defaultCountryCode $defaultCountryCodes"
        )

        // An empty calling code, as when no default ISO code is known, never matches, so the
        // number falls to the digits-only branch.
        val returningData =  if (defaultCountryCodes.isNotEmpty() && phoneNumber.startsWith(defaultCountryCodes)) {
            MLog.d(TAG, "if will  match  with default cc ")
            defaultCountryCodes to phoneNumber.removePrefix(defaultCountryCodes)
        } else {
            MLog.d(TAG, "if will not match default cc and removing plus")
            null to PhoneUtil.keepDigits(phoneNumber)
        }

        return returningData
    }

    /**
     * A known ISO code gives the country's name, its calling code with a plus and that ISO code.
     * An unknown or null code keeps the phone's current country name but takes the default calling
     * code and default ISO code.
     */
    private fun applyPhoneCountryInfo(isoCode: String?, phoneNumberWithLabel: PhoneNumber) {
        val country: CountryInfo? = isoCode?.let { code ->
            (CountryManager.findCountryByIsoCode(code))
        }
        var contactDataCountry: Country? = null

        if (country != null) {
             contactDataCountry =
                Country(country.countryName, PhoneNumberCCUtils.addPlusPrefix(country.callingCode.toString()), isoCode)
        } else {
            val callingCode = PhoneNumberCCUtils.getCountryCallingCode(defaultCountryCode)
             contactDataCountry =
                Country(phoneNumberWithLabel.country?.name, callingCode, defaultCountryCode)
        }
        phoneNumberWithLabel.country = contactDataCountry

    }

    /**
     * Exact string match, so the number must be in the same joined code-and-number form as the
     * stored entries.
     */
    fun isInServiceContactList(phoneNumber: String?): Boolean {
        return serviceContactList.contains(phoneNumber)
    }

    /**
     * The label arrays turn stored type numbers into label text; a type number outside an array
     * makes the flow fail.
     */
    fun getContactDetailFromDB(
        cId: Long,
        numberLabel: Array<String>,
        addressLabel: Array<String>,
        emailAddressLabel: Array<String>,
        contactSource: AccountType
    ): Flow<ContactUiState> {

        // States are emitted in a fixed order: basic details, then phones, emails and addresses,
        // then the used labels, and last OnCompleteState. The basic details are emitted before the
        // data rows are queried.
        return flow {
            MLog.d(TAG, "getContactDetailFromDB based on contact ID :: $cId")
            val contactGeneric = GenericContact.genericContactInstance(contactSource)
            contactGeneric.get(cId)
            val basicInfo = extractBasicInfo(contactGeneric)
            emit(ContactUiState.BasicContactDetailState(basicContactDetail = basicInfo))
            //Data column data
            val contactInfoList = queryContactData(contactId = cId, contactSource = contactSource)
            val phoneNumberWithLabel = ArrayList<PhoneNumber>()
            val emailAddressList = ArrayList<EmailAddress2>()
            val addressList = ArrayList<AddressInfo>()
            parseContactInfoList(
                contactInfoList,
                phoneNumberWithLabel,
                emailAddressList,
                addressList,
                numberLabel,
                addressLabel,
                emailAddressLabel
            )
            emit(ContactUiState.ContactPhoneNumberState(phoneNumberWithLabel))
            emit(ContactUiState.ContactEmailAddressState(emailAddressList))
            emit(ContactUiState.ContactAddressState(addressList))
            // The label lists are the instance's own, so later loads on the same instance add to
            // the lists that were emitted here.
            emit(ContactUiState.UsedPhoneNumberLabel(phoneLabels))
            emit(ContactUiState.UsedEmailAddressLabel(emailLabels))
            emit(ContactUiState.UsedAddressLabel(addressLabels))
            MLog.d(
                TAG,
                "all contact detail fetched form DB based on Contact ID :: $cId "
            )
            emit(ContactUiState.OnCompleteState)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Must be called before getContactDetailFromDB for the service flags of that load to use the
     * new list.
     */
    fun updateServiceContactList(serviceContactList: ArrayList<String>) {
        this.serviceContactList = serviceContactList
    }

    /**
     * Used for numbers that start with "+". The ISO code is found from the number itself; when
     * none is found, the default calling code is stripped if present and the default ISO code is
     * used instead.
     */
    fun normalizePhoneNumberWithCountryCode(phoneNumber: PhoneNumber){
        phoneNumber.phoneNumber = removeNullLiteral(phoneNumber.phoneNumber)
        MLog.d(
            TAG,
            "phoneNumber +${phoneNumber.phoneNumber}"
        )
        var isoCode = E164NumberRules.getIsoCodeForNumber(phoneNumber.phoneNumber)
        if (isoCode.length == 0) {

            MLog.d(TAG, "iso code is empty")
            val numberWithOutCallingCode =
                splitCountryCode(phoneNumber.phoneNumber).second
            if (numberWithOutCallingCode != null) {
                phoneNumber.phoneNumber = numberWithOutCallingCode
            }

            // From here on isoCode is never empty unless defaultCountryCode itself is empty.
            isoCode = defaultCountryCode
        }
        MLog.d(TAG, "iso code is not empty")

        applyPhoneCountryInfo(isoCode, phoneNumber)
        // Normalization comes after the country is set, so the country is chosen from the number
        // as it was before normalization.
        phoneNumber.phoneNumber = CountryManager.normalizePhoneNumber(phoneNumber.phoneNumber)

        MLog.d(
            TAG,
            "Processed phone number with country code ${phoneNumber.phoneNumber}"
        )
    }

    /**
     * Used for numbers without "+". A plus is added before splitting so that digits starting with
     * the default calling code can match and be stripped; if they do not match, only the digits
     * are kept.
     */
    fun normalizePhoneNumberWithoutCountryCode(phoneNumber: PhoneNumber){

        phoneNumber.phoneNumber = removeNullLiteral(phoneNumber.phoneNumber)
        var isoCode = E164NumberRules.getIsoCodeForNumber(phoneNumber.phoneNumber)
        if (isoCode.length == 0) {

            MLog.d(TAG, "iso code is empty")
            val numberWithOutCallingCode =
                splitCountryCode(PhoneNumberCCUtils.addPlusPrefix(phoneNumber.phoneNumber)).second
            if (numberWithOutCallingCode != null) {
                phoneNumber.phoneNumber = numberWithOutCallingCode
            }
        }
        // The default ISO code is applied whether or not an ISO code was found in the number, so
        // every number on this path gets the default country.
        applyPhoneCountryInfo(defaultCountryCode, phoneNumber)
        phoneNumber.phoneNumber = PhoneNumberCCUtils.normalizePhoneNumber(phoneNumber.phoneNumber)

        MLog.d(
            TAG,
            "Processed phone number without country code ${phoneNumber.phoneNumber}"
        )
    }

    companion object {
        /**
         * Log tag used by every MLog call in this class.
         */
        private const val TAG = "GetContactDetailFromDB"
    }
}
