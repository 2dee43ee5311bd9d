/*
 * Turns directory contacts returned by a search into local Exchange-source contact records and
 * returns their models for display. For each contact, processGALContacts copies the non-null name
 * and organization fields into a string map and passes it to addContact. addContact first looks
 * for a stored contact with the same source and display name, then either reuses it, replaces it,
 * or inserts a new record with a structured name. Only when that insert yields an id above zero
 * are phone rows (addPhone) and the first email (addEmail) written under that id. Every contact
 * that passes the subclass filter is returned, whether or not anything was stored.
 */
package com.sydera.myids.contacts.manage.data.manager

import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import com.norrizo.android.common.model.exchange.BridgeContact
import com.norrizo.android.common.model.exchange.BridgeContactPersonType
import com.norrizo.android.common.model.exchange.BridgeContactPhone
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.ContactData
import com.sydera.myids.contacts.manage.data.model.ContactModel
import com.sydera.myids.contacts.manage.data.model.ExchangeContact
import com.sydera.myids.contacts.utils.AvatarColorPalette
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.EwsUtil
import com.sydera.myids.util.PhoneUtil
import contacts.AccountType
import contacts.PhoneNumberType
import javax.inject.Inject

class GALContactManager @Inject constructor() {
    private val logTag = GALContactManager::class.java.simpleName
    /**
     * Written into every inserted contact and used in both lookup queries, so lookups only match
     * contacts stored under this source.
     */
    private val source = AccountType.Exchange.getName()
    /**
     * The keys from here to departmentKey index the per-contact map that processGALContacts fills
     * and addContact reads.
     */
    private val addressKey = "address"
    private val givenNameKey = "givenName"
    private val surnameKey = "surname"
    private val numberKey = "number"
    private val phonesKey = "phones"
    private val displayNameKey = "displayName"
    private val typeKey = "type"
    private val companyNameKey = "companyName"
    private val jobTitleKey = "jobTitle"
    private val departmentKey = "department"

    /**
     * Returns the inserted row id paired with the built model. The id is -1 when an existing
     * contact is reused, when the match is already stored, or when the insert fails.
     */
    private fun addContact(
        info: java.util.HashMap<String, String>,
        contactId: Long?,
        syncContacts: Boolean,
        gr_base64_profile: String?,
    ): Pair<Long, ContactModel> {
        // A missing key yields the string "null" rather than null, because toString is called on
        // the nullable lookup result.
        val displayName = info[displayNameKey].toString()
        val emailAddress1 = info[addressKey].toString()
        val organizationName = info[companyNameKey].toString()
        val organizationTitle = info[jobTitleKey].toString()
        val organizationDepartment = info[departmentKey].toString()

        val newContact = ContactModel()
        if (contactId != null) {
            newContact.identity = contactId
        }
        // Without a cached user, or without a sort method, the lookup below is skipped and the
        // contact is always inserted as new.
        val user = UserCache.getUser()
        val contactsSortOrder = user?.getContactsSortMethod()
        user?.close()
        newContact.displayName = emailAddress1
        MLog.logInfoIfAllowed(logTag, "addContact() :: Movies Identity $contactId ")
        try {
            newContact.displayName = displayName
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This is the display name string, or "null" when the map had none.
        val sourceType = newContact.displayName.toString()
        newContact.sync1 = sourceType
        newContact.source = source
        newContact.inVisibleGroup = false
        newContact.folderId = "-1"
        newContact.companyName = organizationName
        newContact.jobTitle = organizationTitle
        newContact.department = organizationDepartment
        // Throws if no default palette instance exists.
        val profileColor: AvatarColorPalette = AvatarColorPalette.defaultInstance!!

        // Each call picks a new random color, so the same contact can get a different color each
        // time it is built.
        newContact.iconColor = profileColor.randomColor
        newContact.photoBase64 =
            gr_base64_profile
        var ret = false
        var insertContactId = -1L
         // This lookup differs from getExistingVisibleExchangeContact only in passing false as the
         // fifth argument to get.
         val contactExchange: ExchangeContact? = if (contactsSortOrder != null) getExistingNonVisibleExchangeContact(
             displayName,
             contactsSortOrder
         ) else null
        // With syncContacts true there are three cases. A match whose inVisibleGroup is false is
        // deleted, and a second lookup decides the result. A match whose inVisibleGroup is true
        // sets ret and is reused, so nothing is inserted. No match gives null. With syncContacts
        // false, ret is just whether a match was found.
        val localMovappContact: ExchangeContact? =
            if (syncContacts) {
                if (contactExchange != null) {
                    if (!contactExchange.inVisibleGroup ) {
                        contactExchange.delete(contactExchange._id)
                        if(contactsSortOrder != null) getExistingVisibleExchangeContact(displayName, contactsSortOrder) else null
                    }
                    else{
                        ret=true
                        contactExchange
                    }
                } else {
                    null
                }
            }else{
                ret = contactExchange != null
                null
            }
        // A visible contact with this name is already stored, so nothing is inserted
        if (localMovappContact != null && !ret) {
            return Pair(-1L, newContact)
        }
        // ret is false here only when nothing was reused, so the new contact is inserted.
        if (!ret) {
            MLog.logVerbose(logTag, "addContact() :: Couldn't find exchange contact in DB ")
            MLog.logInfoIfAllowed(
                logTag,
                "addContact() :: Couldn't find exchange contact " + newContact.displayName + " so adding: " + source + " syncKey: " + sourceType
            )
            ret = newContact.insert()
            if (ret) {
                // Phones and email are attached later only under this id.
                insertContactId = newContact.insertedId()

                val displayName = newContact.displayName
                val firstName = info[givenNameKey] ?: ""
                // The middle name is always a single space; first and last names fall back to
                // empty strings when absent.
                val middleName = " "
                val lastName = info[surnameKey] ?: ""
                newContact._id = newContact.insertedId()
                EwsUtil.insertStructuredName(
                    insertContactId,
                    displayName,
                    firstName,
                    middleName,
                    lastName
                )

                MLog.logInfoIfAllowed(
                    logTag,
                    "addContact() :: Norrizo structured name  ID, " + insertContactId + " , Display Name : " + displayName + ", middle name :  , surName : " + lastName
                )

            } else {
                // This branch runs when insert returns false, so insertContactId stays -1 and the
                // caller skips phones and email.
                MLog.logVerbose(logTag, "addContact() :: Found exchange contact in DB")
                MLog.logInfoIfAllowed(
                    logTag,
                    "addContact() :: Found exchange contact in DB " + newContact.displayName + ": " + source + " syncKey: " + sourceType
                )
            }
        }
        MLog.logInfoIfAllowed(logTag, "addContact() :: Movies contact is built successfully ")
        return Pair(insertContactId, newContact)
    }

    private fun addEmail(
        contactId: Long,
        contactModel: ContactModel,
        emailType: String?,
        defaultEmail: String?
    ) {
        // Only defaultEmail is read. A value with exactly one colon keeps the part after it, so
        // "abc:xyz" becomes "xyz". A value like "a:b:c" splits into three parts and is left whole.
        var email: String? = null
            val emailData = ContactData()

            if (!TextUtils.isEmpty(defaultEmail)) {
                email = defaultEmail
                if (email?.contains(":") == true) {
                    val emailAddressArray = email.split(":")
                    if (emailAddressArray.size == 2) {
                        email = emailAddressArray[1]
                    }
                }
                // An empty or invalid address stores nothing, but the final log line is still
                // written.
                if (EwsUtil.isValidEmail(email)) {
                    val contact = ContactData()
                    contact.setContactId(contactId)
                    contact.setEmailAddress(email)
                    contact.setEmailType("2")
                    contact.setMimetype(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)

                    // The row stores email type "2" with the email MIME type. orgEmail is then set
                    // on the stored contact and on the in-memory model the caller returns.
                    contact.insert()

                    emailData.setContactId(contactId)
                    emailData.setEmailAddress(email)
                    emailData.setEmailType("2")
                    emailData.setMimetype(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)

                    if (email != null) {
                        val orgEmailModel = ContactModel()
                        orgEmailModel.orgEmail = email
                        contactModel.orgEmail = email
                        orgEmailModel.update(contactId)
                    }

            }
        }

        MLog.logInfoIfAllowed(
            logTag,
            "addEmail() :: Email is added to contact, building Norrizo contact is done! "
        )
    }

    // ADD PHONE
    private fun addPhone(
        contactId: Long,
        phoneType: String,
        defaultPhone: String?,
        countryCode: String,
        contactModel: ContactModel
    ) {
        MLog.logInfoIfAllowed(logTag, "addPhone() :: Let's add Phone number for Norrizo Contact")
        // Separators are stripped before E.164 formatting. The caller only passes non-null
        // numbers, which the later non-null assertion relies on.
        var number = PhoneNumberUtils.stripSeparators(defaultPhone)
        if (number != null) {
            number = E164NumberRules.formatNumber(number)
        }
        val phoneData = ContactData()
        var numberType: String? = phoneType
        // With native contacts on, any non-empty label is mapped to its PhoneNumberType code.
        // Otherwise only labels that are not all digits are mapped, so an already numeric type is
        // stored as given.
        if (AppPreferences.getGlobalSettings().isNativeContactsEnabled()) {
            if (!TextUtils.isEmpty(phoneType)) {
                numberType = PhoneNumberType.fromLabel(phoneType).code.toString()
            }
        } else if (!TextUtils.isEmpty(phoneType) && !PhoneUtil.isAllDigits(phoneType)) {
            numberType = PhoneNumberType.fromLabel(phoneType).code.toString()
        }

        phoneData.setContactId(contactId)
        phoneData.phoneType = numberType
        phoneData.phoneNumber = number
        phoneData.formattedPhoneNumber =
            E164NumberRules.formatNumberForDisplay(
                number!!
            )

        phoneData.setMimetype(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
        phoneData.insert()
        MLog.logInfoIfAllowed(logTag, "addPhone() :: Adding phone contact to Norrizo ")
    }

    /**
     * Returns null for an empty name, when no row matches, or when the query throws (the error is
     * logged). oneContact is closed in the finally block on every path.
     */
    private fun getExistingNonVisibleExchangeContact(
        name: String,
        sortOrder: Int
    ): ExchangeContact? {
        val oneContact = ExchangeContact()
        try {
            if (TextUtils.isEmpty(name)) {
                return null
            }

            return if (oneContact.get(
                    "source=? and display_name=?",
                    arrayOf(source, name),
                    null,
                    sortOrder,
                    false,
                    false
                )
            ) {
                oneContact
            } else null
        } catch (ex: Exception) {
            MLog.logError(logTag, "getExistingNonVisibleExchangeContact() :: exception : " + ex.message)
        }
        finally {
            oneContact.close()
        }
        return null
    }

    /**
     * Identical to getExistingNonVisibleExchangeContact except that the fifth argument to get is
     * true.
     */
    private fun getExistingVisibleExchangeContact(
        name: String,
        sortOrder: Int
    ): ExchangeContact? {
        val oneContact = ExchangeContact()
        val contacts: ArrayList<ExchangeContact> = ArrayList<ExchangeContact>()
        try {
            if (TextUtils.isEmpty(name)) {
                return null
            }

            return if (oneContact.get(
                    "source=? and display_name=?",
                    arrayOf(source, name),
                    null,
                    sortOrder,
                    true,
                    false
                )
            ) {
                oneContact
            } else null
        } catch (ex: Exception) {
            MLog.logError(logTag, "getExistingVisibleExchangeContact() :: exception : " + ex.message)
        }
        finally {
            oneContact.close()
        }
        return null
    }

    fun getSource(): String {
        return source
    }

    /**
     * A null list skips all work and returns an empty list, and an empty list returns one at once.
     * Contacts are processed in order, and each may trigger database writes through addContact,
     * addPhone and addEmail.
     */
    fun processGALContacts(bridgeContacts: List<BridgeContact>?): List<ContactModel> {
        MLog.logInfoIfAllowed(
            logTag,
            "processGALContacts() :: Start processing GAL contacts received from Search results. ${bridgeContacts?.size}"
        )
        if (bridgeContacts?.size == 0) return arrayListOf()
        val contactModelList = mutableListOf<ContactModel>()

        bridgeContacts?.let {
            // Derived once from the user name for the whole batch. If it is null, no phone is
            // stored for any contact.
            val defaultCountries =
                E164NumberRules.findCountryCode(UserCache.getUserName())
            var bridgePhoneList: List<BridgeContactPhone>? = null

            bridgeContacts.forEach { contact ->
                val info: HashMap<String, String> = HashMap()

                if (contact.bridgeContactPersonType != null) {
                    val bridgeContactPersonType: BridgeContactPersonType =
                        contact.bridgeContactPersonType!!
                    MLog.logInfoIfAllowed(
                        logTag,
                        "processGALContacts() :: Get Subclass= " + bridgeContactPersonType.subclass
                    )
                    // A contact is skipped only when its subclass is non-empty and is not
                    // OrganizationUser, in any letter case. A null person type or an empty
                    // subclass is still processed.
                    if (!TextUtils.isEmpty(bridgeContactPersonType.subclass) && !(bridgeContactPersonType.subclass
                            .equals("OrganizationUser", ignoreCase = true))
                    ) {
                        MLog.logInfoIfAllowed(
                            "processGALContacts() :: Not org user ",
                            bridgeContactPersonType.subclass
                        )
                        return@forEach
                    }
                }

                val displayName = contact.displayName
                if (displayName != null) {
                    info[displayNameKey] = displayName
                    MLog.logInfoIfAllowed(
                        "processGALContacts() :: displayName = ",
                        contact.displayName
                    )
                }
                val companyName = contact.companyName
                if (companyName != null) {
                    info[companyNameKey] = companyName
                    MLog.logInfoIfAllowed(
                        "processGALContacts() :: companyname = ",
                        contact.companyName
                    )
                }
                val jobTitle = contact.jobTitle
                if (jobTitle != null) {
                    info[jobTitleKey] = jobTitle
                    MLog.logInfoIfAllowed(
                        "processGALContacts() :: jobTitle = ",
                        contact.jobTitle
                    )
                }
                val department = contact.department
                if (department != null) {
                    info[departmentKey] = department
                    MLog.logInfoIfAllowed(
                        "processGALContacts() :: department = ",
                        contact.department
                    )
                }
                val surname = contact.surname
                if (surname != null) {
                    info[surnameKey] = surname
                    MLog.logInfoIfAllowed(
                        "processGALContacts() :: getSurname = ",
                        contact.surname
                    )
                }
                val givenName = contact.givenName
                if (givenName != null) {
                    info[givenNameKey] = givenName
                    MLog.logInfoIfAllowed(
                        "processGALContacts() :: getGivenName = ",
                        contact.givenName
                    )
                }

                // syncContacts is true, so an existing match with the same display name is
                // replaced or reused as described in addContact.
                val result = addContact(info, UserCache.getCachedId(), true, contact.photoContent)
                MLog.logInfoIfAllowed("processGALContacts() :: Contact is added for Moviues Contact = ", contact.givenName)
                val contactId = result.first
                val contactModel = result.second
                // A missing display name is logged as null.
                MLog.logInfoIfAllowed(logTag, "processGALContacts() :: ContactID  <$contactId , ${contact.displayName}>")

                MLog.logInfoIfAllowed(logTag, "processGALContacts() :: ContactID from Contact Obj  <${contactModel._id} , ${contact.displayName}>")

                // Each phone is stored with its own type and number. A null type becomes an empty
                // label, which addPhone leaves unmapped.
                if (contact.bridgePhoneList != null) {
                    bridgePhoneList = contact.bridgePhoneList
                    bridgePhoneList!!.forEach {
                        var type = it.type
                        info[typeKey] = "${type}"
                        MLog.logInfoIfAllowed(
                            "processGALContacts :: getType = ",
                            type
                        )
                        var number = it.number
                        info[numberKey] = "${number}"
                        MLog.logInfoIfAllowed(
                            "processGALContacts() :: getNumber = ",
                            number
                        )
                        // Phones are stored only for a contact inserted in this call (id above
                        // zero). A phone with a null number is skipped; a null type is stored
                        // empty.
                        if (contactId > 0 && defaultCountries != null && it.number != null) {
                            type = it.type
                            number = it.number
                            addPhone(contactId, type ?: "", number, defaultCountries, contactModel)
                        }
                        MLog.logInfoIfAllowed("processGALContacts() :: Phone number is added for Norrizo Contact = ", contact.givenName)
                    }
                }

                if (contact.bridgeContactScoredEmail != null) {
                    val emailList = contact.bridgeContactScoredEmail!!
                    var emailVar = emailList.iterator()
                    // Only the first email in the list is used; later entries are ignored.
                    if (emailVar.hasNext()) {
                        var it = emailVar.next()
                        val address = it.address
                        info[addressKey] = "${address}"
                        MLog.logInfoIfAllowed(
                            "processGALContacts() :: getAddress = ",
                            address
                        )
                        // Like phones, the email is stored only for a contact inserted in this
                        // call.
                        if (contactId > 0) addEmail(contactId, contactModel, "", "${address}")
                        MLog.logInfoIfAllowed("processGALContacts() :: Email is added for Moviues Contact = ", contact.givenName)
                    }
                }

                // The photo is set again on the returned model, and the model is added to the
                // result even when nothing was inserted.
                contactModel.photoBase64 = contact.photoContent
                contactModelList.add(contactModel)
            }
        }

        return contactModelList
    }
}
