/*
 * Turns a Graph global address list response into local contacts of the Exchange source.
 * parseGalResponse starts a GALParseTask, whose doInBackground drops entries whose person subclass
 * is set and is not OrganizationUser, and copies each remaining entry's text fields into a string
 * map. That map goes to insertContact, which skips names already stored for this source and
 * returns the new row id. addPhone then stores each phone, and addEmail stores the first scored
 * email address. The handler's counters and last-seen fields are written from the background
 * thread, and onPostExecute uses contactCount to decide whether to post an update notice.
 */
package com.sydera.myids.model

import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.GALContactList
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.branding.domainlayer.services.BackgroundTask
import com.sydera.myids.contacts.manage.data.model.ContactData
import com.sydera.myids.contacts.manage.data.model.ContactModel
import com.sydera.myids.contacts.manage.data.model.ExchangeContact
import com.sydera.myids.contacts.utils.AvatarColorPalette
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import com.sydera.myids.util.EwsUtil
import com.sydera.myids.util.PhoneUtil
import contacts.AccountType
import contacts.PhoneNumberType

class GALContactsHandler {

    /**
     * Set once in init to AccountType.Exchange.name. It is stored as each new contact's source and
     * also filters the duplicate lookups, so only contacts of this source count as duplicates.
     */
    val source: String

    /**
     * Incremented once for every entry that passes the subclass filter, even when insertContact
     * returns -1. This class does not reset it between runs, so a second parse on the same handler
     * adds to the earlier total.
     */
    var contactCount: Int = 0

    /**
     * Both fields hold the last number and address seen across all entries of a run, each
     * overwritten by the next one.
     */
    var lastPhoneNumber: String? = null
    var lastEmailAddress: String? = null

    init {
        this.source = AccountType.Exchange.name
    }

    /**
     * Returns the new contact row id, or -1 in four cases: the display name is empty, the insert
     * fails, a matching contact already exists, or a matching contact is still found after a
     * hidden one was deleted. With checkAccountName false, any match by source and display name
     * skips the insert. With checkAccountName true, a match outside the visible group is deleted
     * and the name looked up again. The method is synchronized on the handler, so concurrent calls
     * on the same handler cannot both miss the same name and insert it twice.
     */
    @Synchronized
    private fun insertContact(contactDetail: HashMap<String, String>, userId: Long, checkAccountName: Boolean): Long {
        var contactId: Long = -1
        // A missing display name, company, job title or department becomes empty; a missing
        // address turns into the text "null" through toString(), not into a null value.
        val displayName = contactDetail[KEY_DISPLAY_NAME].orEmpty()
        val address = contactDetail[KEY_ADDRESS].toString()
        val companyName = contactDetail[KEY_COMPANY_NAME].orEmpty()
        val jobTitle = contactDetail[KEY_JOB_TITLE].orEmpty()
        val department = contactDetail[KEY_DEPARTMENT].orEmpty()

        val contactModel = ContactModel()
        contactModel.identity = userId
        val user = UserCache.getUser()
        // The sort method is read before the cached user is closed and is then passed to both
        // lookups.
        val sorting = user.contactsSortMethod
        user.close()
        // The next assignment replaces this address value, so the address stays as the display
        // name only if that assignment throws.
        contactModel.displayName = address
        try {
            contactModel.displayName = displayName
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Because displayName comes from orEmpty, an entry with no display name ends here, and the
        // method returns -1.
        if (!TextUtils.isEmpty(contactModel.displayName)) {
            val syncKey = "" + contactModel.displayName
            contactModel.sync1 = syncKey
            contactModel.source = source
            contactModel.inVisibleGroup = false
            contactModel.companyName = companyName
            contactModel.jobTitle = jobTitle
            contactModel.department = department
            // If defaultInstance is null, the !! throws out of this method. GALParseTask then
            // catches that exception, and all remaining entries are dropped.
            contactModel.iconColor = AvatarColorPalette.defaultInstance!!.randomColor
            var contactExists = false
            var exchangeContact: ExchangeContact? = findExchangeContact(displayName, sorting)

            if (exchangeContact != null) {
                contactExists = true
            }
            // Example: the name exists but is not in the visible group. It is deleted, and the
            // second lookup runs. If that lookup finds nothing, contactExists becomes false and
            // the contact is inserted fresh. If it finds something, the method returns -1.
            if (contactExists && checkAccountName) {
                if (!exchangeContact!!.isInVisibleGroup) {
                    exchangeContact!!.delete(exchangeContact!!._id)
                    if (findExchangeContactIncludingHidden(displayName, sorting) != null) {
                        return contactId
                    }
                    // The hidden duplicate was removed, so the contact is inserted again
                    contactExists = false
                } else {
                    contactExists = true
                }
            }
            if (!contactExists) {
                MLog.logVerbose(TAG, "EXCHANGE_INSERT! Couldn't find exchange contact ")
                MLog.logInfoIfAllowed(TAG, "EXCHANGE_INSERT! Couldn't find exchange contact " + contactModel.displayName + " so adding: " + source
                        + " syncKey: " + syncKey)
                // insertedId is read only after a successful insert. The structured name then
                // receives the given name, a single space as the middle part, and the surname,
                // each empty when the map lacks it.
                val inserted = contactModel.insert()
                if (inserted) {
                    contactId = contactModel.insertedId()
                    EwsUtil.insertStructuredName(
                            contactId,
                            contactModel.displayName,
                            contactDetail[KEY_GIVEN_NAME].orEmpty(),
                            " ",
                            contactDetail[KEY_SURNAME].orEmpty())
                }
            } else {
                MLog.logVerbose(TAG, "EXCHANGE_DUP! Found exchange contact ")
                MLog.logInfoIfAllowed(TAG, "EXCHANGE_DUP! Found exchange contact " + contactModel.displayName + ": " + source
                        + " syncKey: " + syncKey)
            }
        }
        return contactId
    }

    private fun addEmail(contactId: Long, emailType: String?, emailAddress: String?) {
        var emailAddress = emailAddress
        if (!TextUtils.isEmpty(emailAddress)) {
            if (emailAddress!!.contains(":")) {
                val emailStrings = emailAddress.split(":").toTypedArray()
                if (emailStrings.size == 2) {
                    emailAddress = emailStrings[1]
                }
            }
            if (EwsUtil.isValidEmail(emailAddress)) {
                val email = ContactData()
                email.contactId = contactId
                email.setEmailAddress(emailAddress)
                email.setEmailType("2")
                email.mimetype = "vnd.android.cursor.item/email_v2"
                email.insert()
                if (emailAddress != null) {
                    val contactModel = ContactModel()
                    contactModel.orgEmail = emailAddress
                    contactModel.update(contactId)
                }
            }
        }
    }

    /**
     * Adds one phone data row, but only for a non-empty number. Separators are stripped first, and
     * the E.164 formatted form is stored next to the stripped number.
     */
    private fun addPhone(contactId: Long, phoneType: String, phoneNumber: String?, countryCode: String) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            val phone = PhoneNumberUtils.stripSeparators(phoneNumber)
            val contactData = ContactData()
            contactData.contactId = contactId
            // A textual type such as a label is turned into its PhoneNumberType code. An all-digit
            // type, or an empty one, is stored unchanged.
            val phoneTypeCons = if (!TextUtils.isEmpty(phoneType) && !PhoneUtil.isAllDigits(phoneType)) {
                PhoneNumberType.fromLabel(phoneType).code.toString()
            } else {
                phoneType
            }
            contactData.phoneType = phoneTypeCons
            contactData.phoneNumber = phone
            contactData.formattedPhoneNumber = E164NumberRules.formatNumber(phone!!)
            contactData.mimetype = "vnd.android.cursor.item/phone_v2"
            contactData.insert()
        }
    }

    /**
     * Returns the model loaded by get when a row matches the source and display name, and null
     * otherwise. A query exception is logged and also yields null, so insertContact treats it as
     * "not found" and inserts. close() runs in finally on every path, including when the match is
     * returned.
     */
    private fun findExchangeContact(displayName: String?, sorting: Int): ExchangeContact? {
        var exchangeContact: ExchangeContact? = null
        val exchangeContacts = ArrayList<ExchangeContact>()
        val exchangeContactModel = ExchangeContact()

        try {
            if (!TextUtils.isEmpty(displayName)) {
                if (exchangeContactModel.get("source=? and display_name=?",
                                arrayOf<String>(source, displayName.orEmpty()), null, sorting, false, false)) {
                    exchangeContact = exchangeContactModel
                }
            }
        } catch (ex: Exception) {
            MLog.logError(TAG, "GALContactsHandlerexception : " + ex.message)
        } finally {
            exchangeContactModel.close()
        }
        return exchangeContact
    }

    /**
     * Same lookup as findExchangeContact except that true is passed as get's fifth argument.
     * insertContact uses it only after deleting a hidden match, to decide whether to give up or
     * insert.
     */
    private fun findExchangeContactIncludingHidden(displayName: String?, sorting: Int): ExchangeContact? {
        var exchangeContact: ExchangeContact? = null
        val exchangeContacts = ArrayList<ExchangeContact>()
        val exchangeContactModel = ExchangeContact()

        try {
            if (!TextUtils.isEmpty(displayName)) {
                if (exchangeContactModel.get("source=? and display_name=?",
                                arrayOf<String>(source, displayName.orEmpty()), null, sorting, true, false)) {
                    exchangeContact = exchangeContactModel
                }
            }
        } catch (ex: Exception) {
            MLog.logError(TAG, "GALContactsHandlerexception : " + ex.message)
        } finally {
            exchangeContactModel.close()
        }
        return exchangeContact
    }

    /**
     * Returns at once; contacts are written later on the background task. Each call starts a new
     * task that shares this handler's counters.
     */
    fun parseGalResponse(contactList: GALContactList?) {
        GALParseTask(contactList, this).execute()
    }

    class GALParseTask(private val list: GALContactList?, private val galContactsHandler: GALContactsHandler) : BackgroundTask<Void, Void, Void>("object") {
        /**
         * A null list or null value throws a NullPointerException here, which the catch below only
         * logs. An empty list does nothing. An exception partway through stops the remaining
         * entries, while rows already inserted stay.
         */
        override fun doInBackground(vararg params: Void?): Void? {
            try {
                if (list!!.value!!.isNotEmpty()) {
                    // contactMaps is replaced by a fresh list on every non-empty run, so it only
                    // holds the maps of the latest run.
                    contactMaps = ArrayList()
                    val subscriberUser = UserCache.getUser()
                    // If no country code is found for the subscriber's number, no phone rows are
                    // added for any entry.
                    val subscriberCountry = E164NumberRules.findCountryCode(subscriberUser.number)
                    subscriberUser.close()
                    for (listvalue in list.value!!) {
                        val contactHashMap = HashMap<String, String>()
                        MLog.logInfoIfAllowed("New contacts id = ", listvalue.id)
                        if (listvalue.personType != null) {
                            val type = listvalue.personType!!
                            MLog.logInfoIfAllowed(TAG, "Get Subclass= " + type.subclass)
                            // Example: subclass "Guest" is skipped and not counted, while
                            // "organizationuser" is kept. An entry with no personType, or with an
                            // empty subclass, is kept as well.
                            if (!TextUtils.isEmpty(type.subclass)
                                    && !type.subclass.equals("OrganizationUser", ignoreCase = true)) {
                                MLog.logInfoIfAllowed("Not org user ", type.subclass)
                                continue
                            }
                        }
                        if (!TextUtils.isEmpty(listvalue.displayName)) {
                            contactHashMap[KEY_DISPLAY_NAME] = listvalue.displayName!!
                            MLog.logInfoIfAllowed("displayName = ", listvalue.displayName)
                        }

                        if (!TextUtils.isEmpty(listvalue.companyName)) {
                            contactHashMap[KEY_COMPANY_NAME] = listvalue.companyName!!
                            MLog.logInfoIfAllowed("companyname = ", listvalue.companyName)
                        }


                        if (!TextUtils.isEmpty(listvalue.jobTitle)) {
                            contactHashMap[KEY_JOB_TITLE] = listvalue.jobTitle!!
                            MLog.logInfoIfAllowed("jobTitle = ", listvalue.jobTitle)
                        }

                        if (!TextUtils.isEmpty(listvalue.department)) {
                            contactHashMap[KEY_DEPARTMENT] = listvalue.department!!
                            MLog.logInfoIfAllowed("department = ", listvalue.department)
                        }


                        if (!TextUtils.isEmpty(listvalue.surname)) {
                            contactHashMap[KEY_SURNAME] = listvalue.surname!!
                            MLog.logInfoIfAllowed("getSurname = ", listvalue.surname)
                        }

                        if (!TextUtils.isEmpty(listvalue.givenName)) {
                            contactHashMap[KEY_GIVEN_NAME] = listvalue.givenName!!
                            MLog.logInfoIfAllowed("getGivenName = ", listvalue.givenName)
                        }


                        // The map is added before its phone and address keys are set. Because it
                        // is the same object, the later writes also show up in contactMaps.
                        contactMaps?.add(contactHashMap)
                        // insertContact has already read the map at this point, so the phone and
                        // address keys added below never reach it.
                        val contactId = galContactsHandler.insertContact(contactHashMap, MyIDsApplication.getUserId(), true)

                        if (listvalue.phones != null) {
                            val phNumbers = listvalue.phones!!
                            for (phNumber in phNumbers) {
                                if (null != phNumber) {
                                    // KEY_TYPE and KEY_NUMBER are overwritten for each phone, so
                                    // the map ends with the last phone's values.
                                    if (!TextUtils.isEmpty(phNumber.type)) {
                                        contactHashMap[KEY_TYPE] = phNumber.type!!
                                        MLog.logInfoIfAllowed("getType = ", phNumber.type)
                                    }
                                    if (!TextUtils.isEmpty(phNumber.number)) {
                                        contactHashMap[KEY_NUMBER] = phNumber.number!!
                                        galContactsHandler.lastPhoneNumber = phNumber.number
                                        MLog.logInfoIfAllowed("getNumber = ", phNumber.number)
                                    }
                                }
                                // A null phone entry still reaches addPhone with an empty type and
                                // a null number, and addPhone then stores nothing.
                                if (contactId > 0 && subscriberCountry != null) {
                                    galContactsHandler.addPhone(contactId, phNumber?.type.orEmpty(), phNumber?.number, subscriberCountry)
                                }
                            }
                        }
                        if (listvalue.scoredEmailAddresses != null) {
                            val email = listvalue.scoredEmailAddresses!!
                            // Only the first address is used
                            for (e in email) {
                                if (null != e && !TextUtils.isEmpty(e.address)) {
                                    contactHashMap[KEY_ADDRESS] = e.address!!
                                    galContactsHandler.lastEmailAddress = e.address
                                    MLog.logInfoIfAllowed("getAddress = ", e.address)
                                    galContactsHandler.addEmail(contactId, "", galContactsHandler.lastEmailAddress)
                                }
                                // The break sits outside the if. If the first scored address is
                                // null or empty, no later address is tried and the contact gets no
                                // email.
                                break
                            }
                        }
                        // Counted after the subclass filter, whatever insertContact returned.
                        galContactsHandler.contactCount++
                    }
                }
            } catch (e: Exception) {
                MLog.logError(TAG, "Exception in parsing GAL contacts :" + e.message)
            }
            return null
        }

        /**
         * Runs after doInBackground. The update notice is posted only when contactCount is above
         * zero, and since the count is cumulative, a later run on the same handler posts it even
         * if that run inserted nothing.
         */
        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            MLog.logDebug(TAG, "modern auth Lookup contactList parsing done")
            if (galContactsHandler.contactCount > 0) {
                DataUpdateNotices.postExchangeContactsUpdate()
            }
        }
    }
    /**
     * The KEY_ constants name the entries of each per-contact map built in doInBackground.
     */
    companion object {
        const val TAG = "GALContactsHandler"
        private const val KEY_DISPLAY_NAME = "displayName"
        private const val KEY_COMPANY_NAME = "companyName"
        private const val KEY_JOB_TITLE = "jobTitle"
        private const val KEY_DEPARTMENT = "department"
        private const val KEY_NUMBER = "number"
        private const val KEY_TYPE = "type"
        private const val KEY_ADDRESS = "address"
        private const val KEY_PHONES = "phones"
        /**
         * Shared by every handler and written from the background task, it holds the maps of the
         * most recent non-empty run.
         */
        var contactMaps: ArrayList<HashMap<String, String>>? = null


        private const val KEY_GIVEN_NAME = "givenName"

        private const val KEY_SURNAME = "surname"
    }

}
