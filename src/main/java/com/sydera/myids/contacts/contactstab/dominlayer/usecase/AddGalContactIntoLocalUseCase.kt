/*
 * Finds a local copy of a directory contact, or creates one. Candidate local contacts are compared
 * one at a time through isSameContact, which loads each one with getLocalContact and checks the
 * display name, emails and phones. The first match supplies the id, and -1 means no match.
 * insertContact writes the contact row and its structured name, then each phone through addPhone2
 * and each email through addEmail2, and finally runs syncContact and notifies the proclet
 * registry. The two public flows are cold: their database work runs only when they are collected,
 * in the collector's context, and each emits exactly one id.
 */
package com.sydera.myids.contacts.contactstab.dominlayer.usecase

import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.ContactData
import com.sydera.myids.contacts.manage.data.model.ContactModel
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.manage.data.model.GenericContactData
import com.sydera.myids.contacts.utils.AvatarColorPalette
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.networkframework.service.proclets.ProcletManager
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.EwsUtil
import com.sydera.myids.util.FlavorUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.flow

class AddGalContactIntoLocalUseCase @Inject constructor() {

    companion object {
        private const val TAG = "AddGalContactIntoLocalU"
    }

    /**
     * Loads the newly inserted contact and passes it to the FlavorUtils service only when the
     * feature flags are not the good flavor and prefT0Flag is true. A null config or null flag
     * fails the second test, so nothing is sent. Failures are only logged, and the loaded contact
     * is closed in finally either way.
     */
    private fun syncContact(contactId: Long) {
        var genericContact: GenericContact? = null
        try {
            genericContact = getLocalContact(contactId)

            if (MyIDsApplication.remoteConfig?.featureFlags?.isGoodFlavor() != true && MyIDsApplication.remoteConfig?.globalSettings?.prefT0Flag == true) {
                val tier0Service = FlavorUtils.getInstance()
                tier0Service?.onContactUpdated(genericContact)
            }
        } catch (e: Exception) {
            MLog.e(TAG, e.message)
        } finally {
            genericContact?.close()
        }
    }

    /**
     * Writes one email data row and stores the address as the contact's orgEmail. Because update
     * runs for each valid address, the last valid one in the list ends up in orgEmail. Empty or
     * invalid addresses write nothing, but the completion log line is printed regardless.
     */
    private fun addEmail2(contactId: Long, emailAddr: String, emailType: String) {
        val contactData = ContactData()
        if (TextUtils.isEmpty(emailAddr).not()) {
            var mEmailAddr = emailAddr

            if (emailAddr.contains(":")) {
                val emailArray = emailAddr.split(":").toTypedArray()
                if (emailArray.size == 2) {
                    mEmailAddr = emailArray[1]
                }
            }
            if (EwsUtil.isValidEmail(mEmailAddr)) {
                contactData.contactId = contactId
                // emailType is the position counter supplied by insertContact, stored here as
                // data2.
                contactData.setData2(emailType)
                contactData.setData1(mEmailAddr)
                contactData.mimetype = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE

                contactData.insert()

                val contact = ContactModel()
                contact.orgEmail = mEmailAddr
                contact.update(contactId)
            }
        }
        MLog.i(TAG, "addEmail() :: Email is added to contact, building Norrizo contact is done! ")
    }

    /**
     * phoneNumber always receives the separator-stripped number. formattedPhoneNumber depends on
     * checkcountry: when true, it is the scrubbed number passed through formatNumberWithTrunk, or
     * null if phoneNum was null; when false, it equals the stripped number.
     */
    private fun addPhone2(
        contactId: Long,
        phoneType: String,
        phoneNum: String?,
        checkcountry: Boolean = true
    ) {
        MLog.d(TAG, "addPhone() :: Let's add Phone number for Norrizo Contact")
        val strippedPhone = PhoneNumberUtils.stripSeparators(phoneNum)
        val scrubbedPhone = phoneNum?.let { E164NumberRules.formatNumber(it) }

        val contactData = ContactData()
        contactData.contactId = contactId
        contactData.phoneType = phoneType
        contactData.formattedPhoneNumber = if (checkcountry) {
            if (scrubbedPhone != null)
                E164NumberRules.formatNumberWithTrunk(scrubbedPhone) else null
        } else
            strippedPhone
        contactData.phoneNumber = strippedPhone
        contactData.mimetype = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
        contactData.insert()
        MLog.i(TAG, "addPhone() :: Adding phone contact to Norrizo ")
    }

    // check if contact is already exist in local db
    private fun isSameContact(localContactId: Long, contactModel: ContactListModel): Boolean {
        // The local contact is closed in finally on every return path, including the early false
        // returns.
        val genericContact = getLocalContact(localContactId)
        try {
        MLog.i(
            TAG,
            "Display Name  :: local contact : ${genericContact?.displayName}"
        )
        MLog.i(TAG, "Display Name  :: dir Contact : ${(contactModel).displayName}")
        // display name is not same
        if (genericContact?.displayName != contactModel.displayName) return false
        // All data rows of the local contact are fetched once, then filtered by mimetype into
        // emails and phones.
        val allContactData: List<GenericContactData?> =
            ContactsUtil.getContactDataForContact2(genericContact!!)

        // check if email addresses are same or not
        val emailInfos = allContactData.filter {
            it!!.mimetype == ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
        }
        // Emails are compared as one concatenated string in list order, so the same addresses in a
        // different order count as a mismatch.
        var existingEmAdds = ""
        for (emailData in emailInfos) {
            existingEmAdds += emailData!!.emailAdress
        }
        var newEmAdds = ""
        contactModel.scoredEmailAddress.forEach {
            newEmAdds += it.address
        }
        MLog.i(TAG, "Display Name  :: local email  : $existingEmAdds")
        MLog.i(TAG, "Display Name  :: dir email  : $newEmAdds")
        if (existingEmAdds != newEmAdds) {
            MLog.d(TAG, "email Address are not same! ")
            return false
        }
        // check if phone number are same or not
        val phoneInfos = allContactData.filter {
            it!!.mimetype == ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
        }
        //phone numbers are not same
        if (phoneInfos.size != contactModel.phones.size) {
            MLog.d(TAG, "phone number are not same! ")
            return false
        }
        // Phones are paired by index, so their order must agree as well. Spaces, hyphens and plus
        // signs are removed, and the local formatted number only has to contain the directory
        // number. For example, "+1 555-0100" becomes "15550100", which contains "5550100" from
        // "555-0100", so the pair matches. A null number becomes the text "null" through toString.
        phoneInfos.forEachIndexed { index, phoneInfo ->
            val existingPhone = phoneInfo?.formattedPhoneNumber?.replace("[\\s-+]".toRegex(), "").toString()
            val newPhone = contactModel.phones[index].number?.replace("[\\s-+]".toRegex(), "").toString()
            MLog.d(TAG, "phone 1:: $existingPhone \n phone 2:: $newPhone")
            if (existingPhone.contains(newPhone).not()) {
                MLog.d(TAG, "phone number are not same! ")
                return false
            }
        }
        MLog.d(TAG, "contact content are same !")
        return true
        } finally {
            genericContact?.close()
        }
    }

    // get the local contact from db.
    private fun getLocalContact(localContactId: Long): GenericContact? {
        // Returns an open contact for the current user's id, or null when the id is not found or
        // loading throws. The caller owns the result and must close it.
        var genericContact: GenericContact? = null
        try {
            genericContact =
                GenericContact.genericContactInstance(UserCache.getUser()._id)
            if (genericContact.get(localContactId).not()) {
                genericContact.close()
                genericContact = null
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "getContactForId Exception :" + ex.message)
            genericContact?.close()
            genericContact = null
        }
        return genericContact
    }

    // find existing contact record from db. On base of name, numbers and emails. if not found, insert new contact into db.
    fun insetGALSearchContactIntoLocalDB(contactModel: ContactListModel, contactModelList: List<ContactListModel>) = flow {

        // -1 means no candidate matched. The loop stops at the first matching candidate in list
        // order, so earlier entries win.
        var congigureContactId = -1L
        for (contact in contactModelList) {
            if (isSameContact(contact.get_id, contactModel)) {
                congigureContactId = contact.get_id
                break
            }
        }
        // With no match, the directory contact is inserted with country checking on. The emitted
        // value is the new id, or -1 if that insert failed.
        val newContactId = if (congigureContactId == -1L) {
            insertContact(contactModel);
        } else {
            congigureContactId
        }
        emit(newContactId);
    }

    // find existing contact record from db. On base of name, numbers and emails. if not found return -1 .
    fun isContactSaveIntoBD(contactModel: ContactListModel, contactModelList: List<ContactListModel>) = flow {

        // Uses the same matching as above but only reads: it emits the matched id or -1 and never
        // inserts.
        var congigureContactId = -1L
        for (contact in contactModelList) {
            if (isSameContact(contact.get_id, contactModel)) {
                congigureContactId = contact.get_id
                break
            }
        }
        emit(congigureContactId);
    }

    /**
     * Returns the new contact id, or -1 if the contact row insert fails. In that case no name,
     * phones or emails are written and no sync or notification happens.
     */
    fun insertContact(contactListModel: ContactListModel, checkcountry: Boolean = true): Long {
        val newContact = ContactModel()
        newContact.identity = AppPreferences.getGlobalSettings().currentIdentity
        UserCache.getUser().close()
        contactListModel.displayName?.let {
            newContact.displayName = it
            // These fields are set only when displayName is non-null. photoUri takes the first
            // character of the name, so "Ann Lee" gives "A".
            newContact.photoUri = it.take(1)
            newContact.sync1 = newContact.displayName
            newContact.source = "Exchange"
            newContact.inVisibleGroup = true
        }
        contactListModel.companyName?.let {
            newContact.companyName = it
        }
        contactListModel.jobTitle?.let {
            newContact.jobTitle = it
        }
        contactListModel.department?.let {
            newContact.department = it
        }
        contactListModel.photoContent?.let {
            MLog.d(TAG, "photo content iserted !!!")
            newContact.photoBase64 = it
        }

        val colors = AvatarColorPalette.defaultInstance
        if (colors != null) {
            newContact.iconColor = colors.randomColor
        }
        newContact.setOutQueued(true)
        var insertedConactId = -1L
        if (newContact.insert()) {
            insertedConactId = newContact.insertedId()
            // The structured name row uses the display name, given name and surname, with an empty
            // middle part.
            EwsUtil.insertStructuredName(
                insertedConactId,
                newContact.displayName,
                contactListModel.givenName,
                "",
                contactListModel.surname
            )
        }

        if (insertedConactId != -1L && contactListModel.phones.isNotEmpty()) {
            contactListModel.phones.forEach {
                // Phones with a null number are skipped, and a null type is stored as an empty
                // string.
                it.number?.let { number ->
                    addPhone2(
                        insertedConactId,
                        it.type ?: "",
                        number,
                        checkcountry
                    )
                }
            }
        }

        if (insertedConactId != -1L && contactListModel.scoredEmailAddress.isNotEmpty()) {
            // The counter advances for every entry, including those with a null address, so each
            // email's type equals its position in the directory list: the third entry gets "2".
            var counter = 0
            contactListModel.scoredEmailAddress.forEach {
                it.address?.let { address -> addEmail2(insertedConactId, address, counter.toString()) }
                counter += 1
            }
        }
        if (insertedConactId != -1L) {
            // Sync runs only after all phone and email rows exist, so the synced contact carries
            // them.
            syncContact(insertedConactId)
            val phones = contactListModel.phones
            val phoneStringArray = emptyList<String>().toMutableList()
            // Every phone goes into the notification list; a null number is added as the text
            // "null".
            phones.forEach { phoneObj ->
                phoneStringArray.add(phoneObj.number.toString())
            }
            // This instance is created without a user id, unlike in getLocalContact, and is passed
            // to the proclet registry together with the phone strings.
            val contact = GenericContact.genericContactInstance()
            contact.get(insertedConactId)
            val procletRegistry = ProcletManager.instance()
            procletRegistry?.onContactsChanged(phoneStringArray, contact)
        }
        return insertedConactId
    }
}
