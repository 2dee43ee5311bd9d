/*
 * Keeps the participant picker's state in two lists: contactModels, the picked entries, and
 * recipients, whose line types updateMliInfo fills from a server map. resolveContact,
 * buildRecipientModel and createContactModel turn a picked number or contact into a
 * ContactListModel. getParticipantsList then turns contactModels into RecipientContact objects
 * with E.164 numbers. The helpers that read phones use only a model's first phone. Group limits
 * come from app settings, and multiline checks come from MultiLineIdentityUtil.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels

import android.app.Application
import com.norrizo.android.common.model.exchange.BridgeContactPhone
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.contacts.manage.data.model.ContactPhones
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.MainContactViewModel
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.util.TextLineMode
import app.messaging.contacts.RecipientRepository
import app.phone.validation.PhoneNumberValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ParticipantSelectionViewModel @Inject constructor(private val applicationVal: Application) :
    MainContactViewModel(applicationVal),RecipientRepository by PhoneNumberValidator()
{
    /**
     * This list is separate from contactModels; updateMliInfo and isMliLookupRequired read this
     * one.
     */
    var recipients: ArrayList<RecipientContact> = arrayListOf()
    init { selectedIndex = size() }
    /**
     * getParticipantsList, getRecipientListSize and isNumberAlreadyAdded read this list.
     */
    var contactModels: ArrayList<ContactListModel> = arrayListOf()
    var selectedNumber:String?=null

    /**
     * Returns the name to show and the model to use. With no model, a new one is made with the
     * number as its only phone (empty label) and as both name and display name. Otherwise name
     * wins, then displayName, then the number, and the result is written back into the given
     * model's name, so the caller's object changes. For example, name null and displayName "Ann"
     * gives ("Ann", model), with model.name now "Ann".
     */
    fun resolveContact(userNumber: String,  existingContactModel: ContactListModel?): Pair<String, ContactListModel> {
        var resultName = userNumber

        val contactModel = if (existingContactModel == null) {
            val createdModel = ContactListModel(
                phones = arrayListOf(BridgeContactPhone("", resultName))
            ).apply {
                displayName = userNumber
                name = userNumber
            }
            createdModel
        } else {
            val model = existingContactModel
            resultName = when {
                !model.name.isNullOrEmpty() -> if (model.phones.isEmpty()) model.name!! else model.name!!
                !model.displayName.isNullOrEmpty() -> if (model.phones.isEmpty()) model.displayName!! else model.displayName!!
                else -> resultName
            }
            model.name = resultName
            model
        }

        return Pair(resultName, contactModel)
    }


    /**
     * Links a model to the device contact for this number under the current user. With no match it
     * returns a copy with get_id -1. With a match the copy takes the contact's id and keeps the
     * model's own name, unless that is null or empty, in which case it takes the contact's display
     * name. A found contact is closed in finally.
     */
    fun buildRecipientModel(phoneNumber: String, item: ContactListModel): ContactListModel {
        val c: GenericContact? = ContactsUtil.getContactFromNumber(phoneNumber, UserCache.getUser()._id)
        var name: String = ""
        var contactId: Long = -1
        try {
            if (c == null) {
                return item.copy(get_id = -1)
            } else {
                contactId = c._id
                name = if (!item.name.isNullOrEmpty()) item.name ?: "" else c.displayName ?: ""
                MLog.d(
                    TAG,
                    "getContactIdFromDB: contactId: $contactId, contactName: $name"
                )
            }
        } catch (e: Exception) {
            MLog.e(TAG, "addNewNumberToList : " + e.message)
        } finally {
            try {
                c?.close()
            } catch (e: Exception) {
                MLog.e(TAG, "addNewNumberToList  close- exception: " + e.message)
            }
        }
        return item.copy(get_id = contactId, name = name)

    }


    /**
     * Builds a new list from contactModels using each model's first phone, formatted to E.164 when
     * not null. A model that throws, such as one with no phones, is logged and left out, so the
     * result can be shorter than contactModels.
     */
    fun getParticipantsList(): ArrayList<RecipientContact> {
      MLog.i(TAG, "getParticipantsList: called")
        val recipientList: ArrayList<RecipientContact> = ArrayList<RecipientContact>()
        for (model: ContactListModel in contactModels) {
            MLog.d(TAG, "recipientList: model: $model")
            try {
                var number = (model.phones[0] as BridgeContactPhone).number
                number?.let {
                    number = E164NumberRules.formatNumber(it)
                }
                val recipientContact = RecipientContact(number, UserCache.getUser()._id)
                // displayName is preferred and name is used only when it is null, so an empty
                // displayName still wins.
                recipientContact.display_name = if (model.displayName != null) model.displayName else model.name
                recipientContact.contact_id = model.get_id
                // An unknown line type is not copied, so the RecipientContact keeps its own
                // default.
                if (model.isMmlNumber != TextLineMode.INITIAL_VALUE.value)
                    recipientContact.isMMLNumber = model.isMmlNumber
                recipientList.add(recipientContact)
            } catch (e: Exception) {
                MLog.e(TAG, "getParticipantsList :Exception: " + e.message + " ")
            }

        }

        return recipientList
    }


    /**
     * Counts contactModels, not recipients.
     */
    fun getRecipientListSize(): Int {
        return contactModels.size
    }

    /**
     * Keys are normalized numbers. Each recipient whose normalized phone_number equals a key takes
     * that value, and recipients with no matching key keep their status. phone_number must not be
     * null.
     */
    fun updateMliInfo(serverMmlHashMap: HashMap<String, Int>) {
        for((key,value) in serverMmlHashMap) {

            recipients.forEach{
                it.apply {
                    if(MultiLineIdentityUtil.normalizeNumber(phone_number!!) == key) {
                        isMMLNumber = value
                    }
                }
            }

        }
    }


    /**
     * Matches by substring on each model's first phone, so a stored "+15551234567" makes
     * "5551234567" count as already added. Each model needs at least one phone.
     */
    fun isNumberAlreadyAdded(userNumber: String): Boolean {

        var selectionFound = false

        if (contactModels == null || contactModels.isEmpty()) {
            selectionFound = false

        } else {
            for (model: ContactListModel in contactModels) {
                var listNumber = (model.phones[0] as BridgeContactPhone).number

                MLog.d(
                    TAG,
                    "findNumberPresentInOurList: id: " + model.get_id
                            + ", listNumber: " + listNumber
                            + ", selectedValue: $userNumber"
                )


                if (listNumber != null && listNumber.contains(userNumber)) {
                    selectionFound = true
                    break
                }
            }
        }

        return selectionFound

    }


    /**
     * Only the first entry is used, and the list must not be empty.
     */
    fun createContactModel(phoneNumberList:ArrayList<ContactPhones>): ContactListModel {
      return ContactListModel().apply {
          get_id = phoneNumberList[0].id
          name = phoneNumberList[0].displayName
          phones = arrayListOf(BridgeContactPhone(phoneNumberList[0].label, phoneNumberList[0].phone))
          isMmlNumber = phoneNumberList[0].mliStatus
      }

    }



    companion object {
        private const val TAG = "ParticipantViewModel"
        private const val DEBUG = false
    }

    // Members the participant screen calls.

    /** Several recipients may be picked only where group messaging is on. */
    fun isMultipleSelectionAllowed(): Boolean = com.sydera.myids.util.AppPreferences.settings.isGroupMessageEnabled

    /** The most recipients a group message may have (the line's participant setting). */
    fun getMaxParticipants(): Int = com.sydera.myids.util.AppPreferences.settings.getNumberOfParticipants()

    /** The number is a multiline (MML) number, which a message here can't go to. */
    fun isMmlNumber(phoneNumber: String): Boolean = MultiLineIdentityUtil.isMultiLine(phoneNumber)

    /** Some recipient's line type is still unknown, so the MLI lookup runs before the thread opens. */
    fun isMliLookupRequired(): Boolean =
        recipients.any { it.isMMLNumber == TextLineMode.INITIAL_VALUE.value }
}
