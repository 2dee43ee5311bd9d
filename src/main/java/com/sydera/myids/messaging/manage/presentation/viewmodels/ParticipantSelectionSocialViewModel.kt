/*
 * Backs a screen where the user picks organisation accounts to add as participants to a messaging
 * thread, then submits them to a WhatsApp chat. fetchGetUserList loads accounts for mSearchFilter,
 * reformats them and publishes them on orgAccounts. addUserToList checks a chosen account against
 * the current selection, the thread's active members, the participant cap and the emergency and
 * validity rules, then adds it to both selectedRecipients and selectedOrgAccounts and reports the
 * outcome through errorRes. loadThreadRecipients, with threadId set, should run first, since until
 * then threadRecipients is empty and the thread-based checks find nothing. addUserToWhatsAppChat
 * posts its result on addParticipant or flag, and the RecipientRepository methods forward to a
 * private PhoneNumberValidator.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels

import android.app.Application
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.Menu
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.messaging.contacts.RecipientRepository
import app.model2.AddParticipant
import app.phone.validation.PhoneNumberValidator
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.domainlayer.AddWhatsAppParticipantUseCase
import com.sydera.myids.messaging.manage.domainlayer.GetOrgUserListUseCase
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.network.ApiResult
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.TextLineMode
import users.Account2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class ParticipantSelectionSocialViewModel @Inject constructor(
    applicationVal: Application
) : AndroidViewModel(applicationVal), RecipientRepository {

    /**
     * Use cases are field-injected as lateinit, so any method that reaches one throws if it runs
     * before injection has happened.
     */
    @Inject
    lateinit var getOrgUserList: GetOrgUserListUseCase

    @Inject
    lateinit var multilineIdentifierUseCase: MultilineIdentifierUseCase

    @Inject
    lateinit var addWhatsAppParticipantUseCase: AddWhatsAppParticipantUseCase

    private val phoneNumberValidator = PhoneNumberValidator()
    private val appContext = applicationVal

    var mode = 0

    // Posted to errorRes once an add attempt has finished
    val resetCode = 955
    /**
     * Read by loadThreadRecipients to choose which thread's recipients to load.
     */
    var threadId: Long = 0

    var orgAccountList: List<Account2> = ArrayList()
    /**
     * Kept in step with selectedRecipients: addUserToList appends to both lists, and
     * removeItemFromList removes from both.
     */
    var selectedOrgAccounts: ArrayList<Account2> = ArrayList()
    var threadRecipients: ArrayList<RecipientContact> = ArrayList()
    var selectedRecipients: ArrayList<RecipientContact> = ArrayList()
    private val mutableOrgAccounts = MutableLiveData<List<Account2>?>()
    var orgAccounts = mutableOrgAccounts as LiveData<List<Account2>?>

    private val mutableAddParticipant = MutableLiveData<AddParticipant?>()
    var addParticipant = mutableAddParticipant as LiveData<AddParticipant?>

    private val mutableFlag = MutableLiveData<Boolean?>()
    var flag = mutableFlag as LiveData<Boolean?>

    private val mutableErrorRes = MutableLiveData<Int?>()
    var errorRes: LiveData<Int?> = mutableErrorRes
    private val mutableSelectedAccount = MutableLiveData<Account2?>()

    var selectedAccount: LiveData<Account2?> = mutableSelectedAccount
    var selectedNumber: String = ""
    /**
     * Passed to the WhatsApp add request along with shareChatHistory and lastMessage.
     */
    var deviceNumber: String = ""
    /**
     * Must be assigned before fetchGetUserList is called; reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mSearchFilter: String

    var lastMessage: Long = 0

    var shareChatHistory: Boolean = false

    /**
     * Uses PhoneNumberUtils.compare rather than string equality, so different formattings of the
     * same number count as already selected; null or empty input is never treated as selected.
     */
    private fun isRecipientSelected(number: String?) =
        if (TextUtils.isEmpty(number)) {
            false
        } else {
            selectedRecipients.any {
                PhoneNumberUtils.compare(number, it.phone_number)
            }
        }

    /**
     * If the number is not yet marked multiline, it is first marked MULTILINE in the cache and
     * then stored through the use case; null input does nothing.
     */
    private fun checkForMLI(phoneNumber: String?) {
        viewModelScope.launch(Dispatchers.Main) {
            phoneNumber?.let {
                if (!MultiLineIdentityUtil.isMultiLine(phoneNumber)) {
                    MultiLineIdentityUtil.putCacheValue(phoneNumber, TextLineMode.MULTILINE.value)
                    insertMultilineNumber(phoneNumber)
                }
            }
        }
    }

    private fun insertMultilineNumber(phoneNumber: String) {
        multilineIdentifierUseCase.insertMultilineNumbers(
            listOf(phoneNumber),
            TextLineMode.MULTILINE.value
        )
    }

    /**
     * Builds the request from the selected recipients and selectedNumber, collects the use case's
     * flow, and publishes a success payload on addParticipant or sets flag to true on error.
     */
    fun addUserToWhatsAppChat() {
        MLog.i("ParticipantViewModel", "addUserToWhatsAppChat: ")
        viewModelScope.launch(Dispatchers.Main) {

            val userNumber =
                com.sydera.myids.coreapplication.cache.UserCache.getInstance().phoneNumber
                ?: ""

            // Passes the user's own number so that it is left out of the recipient header.
            var sender = getRecipientHeaderList(userNumber)

            val senderSlsNumber = selectedNumber
            // A number that the validator reports as blocked is sent as is; any other number is
            // first turned into a WhatsApp address, which becomes "" if MessagingHelper has no
            // instance.
            val number = if (isBlocked(senderSlsNumber)) {
                senderSlsNumber
            } else {
                MessagingHelper.getInstance()?.buildWhatsAppAddress(senderSlsNumber) ?: ""
            }
            val params = addWhatsAppParticipantUseCase.buildParams(
                number,
                deviceNumber, sender, shareChatHistory, lastMessage
            )
            val flowResult = addWhatsAppParticipantUseCase.addWhatsappParticipants(params)

            flowResult.collect { result ->

                when (result.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        mutableAddParticipant.postValue(result.payload)

                    }
                    ApiResult.Status.ERROR -> {
                        mutableFlag.postValue(true)
                        MLog.e(
                            "ParticipantViewModel",
                            "APIResult.Status.ERROR Failed addUserToWhatsAppChat"
                        )

                    }
                }
            }
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread; unlike postValue, observers see the
     * nulls straight away.
     */
    fun clearResults() {
        mutableOrgAccounts.value = null
        mutableErrorRes.value = null
        mutableSelectedAccount.value = null

        mutableAddParticipant.value = null
        mutableFlag.value = null
    }

    fun fetchGetUserList() {

        viewModelScope.launch(Dispatchers.Main) {

            // Each value emitted by the flow is handled as it arrives, so a SUCCESS replaces the
            // published list and an ERROR only logs.
            val flowResult = getOrgUserList.getOrgUsersList(mSearchFilter)
            flowResult.collect { result ->
                when (result.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        // A SUCCESS with a null payload throws on the !! here.
                        mutableOrgAccounts.postValue(prepareAccounts(result.payload!!.accounts))
                    }
                    ApiResult.Status.ERROR -> {
                        MLog.i("ParticipantViewModel", "Failed GetOrgUsersList")
                    }
                }
            }
        }
    }

    /**
     * Only entries whose is_active equals exactly 1 are counted; this count plus
     * selectedOrgAccounts.size makes up the capacity test in addUserToList.
     */
    fun countActiveRecipients(): Int {
        var count = 0
        for (item in threadRecipients) {
            if (item.is_active == 1) count++
        }
        return count
    }

    fun loadThreadRecipients() {
        // Replaces the list wholesale rather than merging it.
        threadRecipients = MessagingHelper.loadRecipients(threadId)
    }

    // Joins the selected recipients' numbers with "|", leaving out the sender's own number
    private fun getRecipientHeaderList(slsNumber: String): String {
        var sender = ""
        selectedRecipients.forEach { recipient ->
            recipient.phone_number?.let {
                // A null normalised number becomes "", which fails the own-number test and falls
                // to the else branch: as the first entry it leaves sender empty, and after that it
                // adds an empty segment. For recipients A, B and C where B starts with the user's
                // number, ignoring case, the result is "A|C".
                var number: String = SipHelper.normalizeNumber(it) ?: ""

                if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(slsNumber) &&
                    number.startsWith(slsNumber, true)
                ) {
                    MLog.i(
                        "ParticipantViewModel",
                        "getRecipientHeaderList -slsNumber $slsNumber"
                    )
                } else {
                    if (sender.isEmpty()) {
                        sender = number
                    } else {
                        sender = "$sender|$number"
                    }
                }
            }
        }
        return sender
    }

    fun removeItemFromList(contactListModel: Account2) {
        try {
            // The org account is removed before the recipient lookup, so if that lookup throws,
            // the account stays removed while its RecipientContact remains in selectedRecipients.
            selectedOrgAccounts.remove(contactListModel)
            val e164PhoneNumber =
                E164NumberRules.internationalizeNumber(contactListModel.mmlNumber!!)
            // first throws NoSuchElementException when no recipient has that E.164 number; it is
            // caught below and only logged.
            val item: RecipientContact =
                selectedRecipients.toList().first { it.e164_phone_number == e164PhoneNumber }
            selectedRecipients.remove(item)
        } catch (ex: java.lang.Exception) {
            MLog.e(
                "ParticipantViewModel",
                "removeItemFromList: Exception: ${ex.message}"
            )
        }
    }

    fun addUserToList(orgAccount: Account2) {
        viewModelScope.launch(Dispatchers.Main) {
            // Both duplicate checks run only when the account has a number; an empty number falls
            // through to the empty_identifier_error branch further down.
            if (!TextUtils.isEmpty(orgAccount.mmlNumber)) {
                if (isRecipientSelected(orgAccount.mmlNumber!!)) {
                    mutableErrorRes.postValue(
                        R.string.compose_recipient_duplicate_error
                    )
                    return@launch
                }

                // A match is a digit-suffix test on an active thread member: if keepDigits gives
                // "15551234567" for the member and "5551234567" for the account, endsWith matches
                // and the duplicate_error1 message is posted.
                for (item in threadRecipients) {
                    if (PhoneUtil.keepDigits(item.e164_phone_number).orEmpty()
                            .endsWith(PhoneUtil.keepDigits(orgAccount.mmlNumber!!).orEmpty())
                        && item.is_active == 1
                    ) {
                        mutableErrorRes.postValue(
                            R.string.compose_recipient_duplicate_error1
                        )
                        return@launch
                    }
                }
            }

            if (!TextUtils.isEmpty(orgAccount.mmlNumber)) {
                val number = orgAccount.mmlNumber!!
                // With MAX_PARTICIPANTS at 9, 6 active members plus 2 selected accounts give 8 <
                // 9, so the add goes ahead, while 7 plus 2 give 9 and post
                // compose_recipient_error.
                if (countActiveRecipients() + selectedOrgAccounts.size < MAX_PARTICIPANTS) {
                    // Emergency numbers are refused only when the thread already has recipients,
                    // whether those are active or not.
                    if (threadRecipients.size > 0 && PhoneUtil.isEmergencyNumber(number)) {
                        mutableErrorRes.postValue(
                            R.string.compose_recipient_emergency_error
                        )
                        return@launch
                    }

                    if (!MessagesUtil.isValidRecipient(
                            number,
                            appContext
                        )
                    ) {
                        // This return comes before the try, so no resetCode is posted and errorRes
                        // keeps its previous value.
                        return@launch
                    }

                    try {
                        val recipient = RecipientContact(
                            number,
                            UserCache.getInstance()._id
                        )

                        recipient.org_display_name = orgAccount.displayName
                        recipient.org_first_name = orgAccount.firstName
                        recipient.org_last_name = orgAccount.lastName

                        // When multiline is enabled, the new recipient is flagged MULTILINE and
                        // the number is cached as such, but unlike checkForMLI it is not stored
                        // through the use case.
                        if (MultiLineIdentityUtil.getMultiLineEnabled()) {
                            recipient.isMMLNumber = TextLineMode.MULTILINE.value
                            MultiLineIdentityUtil.putCacheValue(
                                number,
                                TextLineMode.MULTILINE.value
                            )
                            MLog.i(
                                "ParticipantViewModel",
                                "addUserToList: marked org user as mli"
                            )
                        }


                        recipient.contact_type = MessageUtils.MessageCounters.contactType().toString()
                        selectedRecipients.add(recipient)
                        selectedOrgAccounts.add(
                            orgAccount
                        )
                        mutableSelectedAccount.postValue(orgAccount)
                    } catch (ex: Exception) {
                        MLog.e("ParticipantViewModel", "addNewItemToList ${ex.message}")
                    } finally {
                        // Runs on success and on a caught exception alike, so observers always
                        // receive resetCode after an add that reached the try.
                        mutableErrorRes.postValue(resetCode)
                    }
                } else {
                    mutableErrorRes.postValue(
                        R.string.compose_recipient_error
                    )
                }

            } else {
                mutableErrorRes.postValue(
                    R.string.empty_identifier_error
                )
            }
        }
    }

    // Fills in each account's display name and formatted number
    private fun prepareAccounts(list: List<Account2>?): List<Account2> {

        // Null and empty input both give a new empty list.
        if (list.isNullOrEmpty()) {
            return ArrayList()
        }
        val outList: ArrayList<Account2> = ArrayList()
        for (account in list) {
            // The name is built as first + " " + last, so two missing parts give " ", which is
            // blank and falls back to the formatted number; a first name "Ana" with no last name
            // gives "Ana ", which is not blank and is kept.
            var displayName = account.firstName ?: ""
            displayName += " " + (account.lastName ?: "")

            // A null mmlNumber throws here and ends the loop.
            val mmlNumber = account.mmlNumber!!
            val formattedMmlNumber = E164NumberRules.formatForDisplay(mmlNumber)

            if (displayName.isBlank()) {
                displayName = formattedMmlNumber
            }

            // The incoming Account2 objects are changed in place, and mmlNumber is replaced by its
            // display-formatted form.
            account.displayName = displayName
            account.mmlNumber = formattedMmlNumber

            outList.add(account)
        }
        return outList
    }

    /**
     * Each RecipientRepository method forwards directly to phoneNumberValidator and adds no logic
     * of its own.
     */
    override fun isNameTaken(phoneNumber: String): Boolean {
        return phoneNumberValidator.isNameTaken(phoneNumber)
    }

    override fun isPhoneValid(phoneNumber: String): Boolean {
        return phoneNumberValidator.isPhoneValid(phoneNumber)
    }

    override fun isEmailValid(phoneNumber: String): Boolean {
        return phoneNumberValidator.isEmailValid(phoneNumber)
    }

    override fun isBlocked(value: String): Boolean {
        return phoneNumberValidator.isBlocked(value)
    }

    override fun saveRecipients(list: ArrayList<RecipientContact>) = phoneNumberValidator.saveRecipients(list)

    override fun isEmpty() = phoneNumberValidator.isEmpty()

    override fun isContactSaved(phoneNumber: String): Boolean {
        return phoneNumberValidator.isContactSaved(phoneNumber)
    }

    override fun size(): Int {
        return phoneNumberValidator.size()
    }

    val maxParticipants: Int
        get() = MAX_PARTICIPANTS
    var menu: Menu? = null

    var selectionLocked = false

    /** Free participant places left in the thread: the maximum less its active members. */
    var remainingSlotCount = 0
        private set

    /**
     * Stores the count exactly as given; nothing in this class works it out or reads it.
     */
    fun setRemainingSlots(count: Int) {
        remainingSlotCount = count
    }

    companion object {
        private const val TAG = "ParticipantViewModel"
        /**
         * The cap on active thread recipients plus selected accounts, checked in addUserToList and
         * exposed through maxParticipants.
         */
        private const val MAX_PARTICIPANTS = 9
    }
}
