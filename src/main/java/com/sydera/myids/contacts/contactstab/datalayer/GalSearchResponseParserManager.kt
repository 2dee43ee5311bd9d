/*
 * Turns directory search results (BridgeContact entries) into ContactListModel rows for the
 * contacts list. parseGalContacts drops person entries whose subclass is set to anything other
 * than OrganizationUser, then copies the name, company, job, department and email fields. Phone
 * types are rewritten to numeric string codes through mapPhoneType, and the org email falls back
 * to the first scored email when none was given. Every produced contact is flagged as coming from
 * the directory, and the class keeps no state between calls.
 */
package com.sydera.myids.contacts.contactstab.datalayer

import android.text.TextUtils
import com.norrizo.android.common.model.exchange.BridgeContact
import com.norrizo.android.common.model.exchange.BridgeContactPersonType
import com.norrizo.android.common.model.exchange.BridgeContactPhone
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import java.util.ArrayList
import javax.inject.Inject

class GalSearchResponseParserManager @Inject constructor() {
    companion object {
        private const val TAG = "GalSearchResponseParserManager"
    }

    /**
     * Surrounding whitespace is trimmed, but matching is case-sensitive, so " mobile " gives "11"
     * while "Mobile" or any unknown label falls back to "0", the same code as "business".
     */
    private fun mapPhoneType(type: String): String {
        return when (type.trim()) {
            "business" -> "0"
            "business2" -> "1"
            "home" -> "2"
            "home2" -> "3"
            "mobile" -> "11"
            else -> "0"
        }
    }

    fun parseGalContacts(mGallList: List<BridgeContact>?): List<ContactListModel> {
        MLog.logInfoIfAllowed(
            TAG,
            "processGALContacts() :: Start processing GAL contacts received from Search results. " + mGallList?.size
        )
        // Empty input returns here at once; null input skips the let block below and also ends
        // with an empty list.
        if ((mGallList != null) && (mGallList.isEmpty())) return ArrayList()
        val retval = mutableListOf<ContactListModel>()
        mGallList?.let { galList ->

            for (bridgeContact in galList) {
                val contact = ContactListModel()
                // An entry is skipped only when its person type exists and its subclass is
                // non-empty and not OrganizationUser (case ignored); a missing person type or an
                // empty subclass keeps the entry.
                if (bridgeContact.bridgeContactPersonType != null) {
                    val personType: BridgeContactPersonType? = bridgeContact.bridgeContactPersonType
                    MLog.logInfoIfAllowed(
                        TAG,
                        "processGALContacts() :: Get Subclass= " + personType?.subclass
                    )
                    if (!TextUtils.isEmpty(personType?.subclass)) {
                        if (!personType?.subclass.equals("OrganizationUser", true)) {
                            MLog.logInfoIfAllowed(
                                "processGALContacts() :: Not org user ",
                                personType?.subclass
                            )
                            continue
                        }
                    }
                }

                bridgeContact.displayName?.let {
                    contact.displayName = it
                    contact.name = it
                    // Initials are the first character uppercased, so "alice" gives "A" and an
                    // empty display name gives "".
                    contact.initials = it.take(1).uppercase()
                    MLog.logInfoIfAllowed(
                        "processGALContacts() :: displayName = ",
                        bridgeContact.displayName
                    )
                }
                bridgeContact.companyName?.let {
                    // Every occurrence of the text null in any letter case is removed, so "NULL"
                    // becomes "" and the same applies to job title and department below.
                    contact.companyName = it.replace("null", "", true)
                    MLog.logInfoIfAllowed(
                        "processGALContacts() :: companyname = ",
                        bridgeContact.companyName
                    )
                }
                bridgeContact.jobTitle?.let {
                    contact.jobTitle = it.replace("null", "", true)
                    MLog.logInfoIfAllowed(
                        "processGALContacts() :: jobTitle = ",
                        bridgeContact.jobTitle
                    )
                }
                bridgeContact.department?.let {
                    contact.department = it.replace("null", "", true)
                    MLog.logInfoIfAllowed(
                        "processGALContacts() :: department = ",
                        bridgeContact.department
                    )
                }
                // First name and last name contacts
                bridgeContact.surname?.let {
                    contact.surname = it
                    MLog.logInfoIfAllowed("processGALContacts() :: getSurname = ", bridgeContact.surname)
                }
                bridgeContact.givenName?.let {
                    contact.givenName = it
                    MLog.logInfoIfAllowed(
                        "processGALContacts() :: getGivenName = ",
                        bridgeContact.givenName
                    )
                }
                bridgeContact.emailOrg?.let {
                    contact.orgEmail = it
                    MLog.logInfoIfAllowed("processGALContacts() :: getGivenName = ", it)
                }
                MLog.logInfoIfAllowed(
                    "processGALContacts() :: Contact is added for Moviues Contact = ",
                    bridgeContact.givenName
                )
                // Add phone numbers

                bridgeContact.bridgePhoneList?.let { phoneList ->
                    phoneList.forEach { bridgeContactPhone ->

                        var bcPhone = BridgeContactPhone()
                        // A fresh phone object is built so that the stored type is the mapped
                        // code; when the source type is null, the new object keeps its default
                        // type.
                        bcPhone.number = bridgeContactPhone.number
                        bridgeContactPhone.type?.let { type ->
                            var typeNumber = mapPhoneType(type)
                            bcPhone.type = typeNumber
                        }

                        contact.phones.add(bcPhone)
                    }
                }
                bridgeContact.bridgeContactScoredEmail?.let {
                    // Scored emails are appended to whatever the model's list already holds, not
                    // assigned over it.
                    contact.scoredEmailAddress += it
                }
                //Replace orgEmail only if it is blank and avoid overwrite
                if (contact.orgEmail.isNullOrEmpty()) {
                    // The fallback runs only when no org email was copied above; with no scored
                    // email either, orgEmail becomes an empty string rather than null.
                    contact.orgEmail = contact.scoredEmailAddress.firstOrNull()?.address ?: ""
                }
                contact.photoContent = bridgeContact.photoContent
                // Directory origin is set on every contact that survives the subclass filter.
                contact.isFromDirectory = true

                retval.add(contact)
            }
        }
        MLog.logDebug(TAG, "Contactlist count :: ${retval.size}")
        // The whole list, including names and emails, is written to the debug log.
        MLog.logDebug(TAG, "Contact-list  :: $retval")
        return retval
    }

}
