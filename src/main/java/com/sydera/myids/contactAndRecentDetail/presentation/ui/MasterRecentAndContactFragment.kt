/*
 * Provides a base detail screen that turns a contact's call and message actions into number
 * checks, alerts and conversation screens. sendMessage2 checks the number, then opens either a
 * plain thread or, for other thread types, loads that contact's history list. The history path
 * stores the contact and thread type on masterViewModel before loading, because the historyThreads
 * observer and the row callback sendMessage read them back to build the dialog and open the picked
 * thread. Thread type 3 adds an opt-in prompt whose request result is handled by onWhatsAppResult.
 * onViewCreated must run before any edit-contact launch or history load, since it registers the
 * observer and the result launcher.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.addeditcontact.presentation.ui.AddEditActivity
import com.sydera.myids.contactAndRecentDetail.datalayer.data.MasterRecentAndContactViewModel
import com.sydera.myids.contactAndRecentDetail.presentation.adaptor.HistorySocialMediaThreadListAdapter
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.datacalls.util.ConferenceDialHelper
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.manage.datalayer.model.CreateWhatsappThreadResponse
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.datalayer.model.ThreadData
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.messaging.util.CLinearLayoutManager
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.onboarding.datalayer.DisplayMode
import com.sydera.myids.onboarding.datalayer.SipServiceApi
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.views.MTextView
import listeners.ThreadHistoryListener
import dialog.DialogCallback
import kotlinx.coroutines.launch

/**
 * Subclasses hook in through the open no-op methods (onActivityResultReceived,
 * onWhatsAppThreadStart, reloadData, hideLoader, showLoadingIndicator); it receives history-row
 * taps itself as the ThreadHistoryListener.
 */
open class MasterRecentAndContactFragment<VM : MasterRecentAndContactViewModel> :
    Fragment(),ThreadHistoryListener {

    /**
     * Created per fragment by viewModels(); besides loading data it carries contactDetail and
     * threadType between openSocialNetworkHistoryThread, the history dialog and sendMessage.
     */
    val masterViewModel: MasterRecentAndContactViewModel by viewModels()
    /**
     * Replaced by a freshly inflated layout on every showHistoryAlert call.
     */
    private var historyView: View? = null
    /**
     * Assigned only inside showHistoryAlert, so it is uninitialised until the first history dialog
     * is built.
     */
    private lateinit var historySocialMediaThreadListAdapter: HistorySocialMediaThreadListAdapter
    /**
     * Assigned in registerResultLauncher from onViewCreated; calling either openEditContact method
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var resultLauncher : ActivityResultLauncher<Intent>


    /**
     * Ties the observer to viewLifecycleOwner, so it needs a created view; each emission builds a
     * new dialog, and a null emission throws at the !! below.
     */
    private fun initViewModel() {
        MLog.i(TAG, "initViewModel() fun called")

        masterViewModel.historyThreads.observe(viewLifecycleOwner) { threadData ->
            showHistoryAlert(
                masterViewModel.contactDetail,
                threadData!!,
                masterViewModel.threadType
            )
        }
    }

    /**
     * When threadId is null (the recent-list path), it looks up the thread by phone_number and the
     * user id; if that lookup also finds nothing, no screen opens and nothing is shown. Runs in
     * the view lifecycle scope, so leaving the view cancels the lookup.
     */
    private fun openNormalMessageThread(threadType: Int,contact: RecipientContact, threadId: Long?) {
        MLog.i(TAG, "openNormalMessageThread fun called")

        viewLifecycleOwner.lifecycleScope.launch {
            var normalThreadId = threadId
            if (threadId == null) {
                //This thread is coming from recent. We will need to get threadId and then display thread
                val normalThread: ThreadData? = masterViewModel.getThreadItem(
                    contact.phone_number,
                    UserCache.user._id
                )
                normalThreadId = normalThread?.threadId
            }

            if (normalThreadId != null) {
                // Throws if e164_phone_number is null, because of the !! on that argument.
                MessagesUtil.openConversationForNumber(
                    threadType,
                    requireContext(),
                    UserCache.user?._id ?: 0,
                    contact.display_name,
                    contact.e164_phone_number!!,
                    contact.profile_pic,
                    normalThreadId,
                    contact.contact_id,
                    0
                )
            }
        }
    }

    /**
     * The list comes from getThreadListData in the view lifecycle scope. Empty and type 3 gives
     * the opt-in prompt; empty for any other type is only logged; non-empty opens the history
     * dialog indirectly through the view model.
     */
    private fun openSocialNetworkHistoryThread(
        contact: RecipientContact,
        threadType: Int
    ) {
        MLog.i(TAG, "openSocialNetworkHistoryThread fun called")
        viewLifecycleOwner.lifecycleScope.launch {
            val historyThreadList = masterViewModel.getThreadListData(contact,threadType)
            if (historyThreadList.isEmpty()) {
                MLog.i(
                    TAG,
                    "Empty threadList found  for threadType $threadType"
                )

                if (threadType == 3) {
                    showOptInAlert(contact)
                } else {
                    MLog.i(
                        TAG,
                        "No threads found for this thread type $threadType"
                    )
                }

            } else {
                MLog.i(TAG, "Showing thread List for threadType $threadType")
                // Re-enables the "start new" button on the history dialog; the flag lives in the
                // companion, so it affects every instance.
                updateOptInEnabled(true)
                // Set these before loadHistoryThread: the historyThreads observer and sendMessage
                // read them, and setting them afterwards would let the dialog pick up the previous
                // contact or type.
                masterViewModel.threadType = threadType
                masterViewModel.contactDetail = contact
                masterViewModel.loadHistoryThread(historyThreadList)
            }
        }
    }

    /**
     * AddEditActivity gets the id under the "contactId" extra; whatever the activity returns ends
     * in onActivityResultReceived.
     */
    fun openEditContactWithId(contactId: Long) {
        val intent = Intent(requireContext(), AddEditActivity::class.java)
        intent.putExtra("contactId", contactId)
        resultLauncher.launch(intent)
    }

    /**
     * Same as openEditContactWithId but passes the raw number under "phoneNumber".
     */
    fun openEditContactWithPhone(phoneNumber: String) {
        val intent = Intent(requireContext(), AddEditActivity::class.java)
        intent.putExtra("phoneNumber", phoneNumber)
        resultLauncher.launch(intent)
    }


    /**
     * A null phoneNumber gives a null formattedNumber, which TextUtils.isEmpty treats as empty, so
     * the failure alert shows. A formatted number is also refused when
     * isNumberAllowedCallOrMessage rejects it against the user's own number; the contactID is not
     * used in the shown body.
     */
    fun makeCall2(phoneNumber: String?, contactID: Long) {
        MLog.d(TAG, "makeCall() fun called before format and validate number")
        val formattedNumber = phoneNumber?.let { E164NumberRules.validateAndFormatNumberWithPhoneLib2(it) }
        MLog.d(TAG, "makeCall() fun called after format and validate number")

        // check number is allowed to call from same user or not
        if (!TextUtils.isEmpty(formattedNumber) && ContactsUtil.isNumberAllowedCallOrMessage(
                formattedNumber,
                MessagingHelper.getInstance()?.resolveOwnNumber(UserCache.user)
            )
        ) {
            MLog.d(TAG, "realCall() fun called ")
            formattedNumber?.let { AppPreferences.makeCall(requireContext(), it) }
        } else {
            MLog.i(TAG, "call failure")
            showPrivateTextAlert2(
                getString(R.string.title_idle_outgoing_call),
                getString(R.string.message_failed_call)
            )
        }
    }

    /**
     * Shows a popup with only an OK label (empty second label) and callbacks that do nothing, so
     * closing it has no further effect.
     */
    fun showPrivateTextAlert2(title: String, message: String) {
        MLog.i(TAG, "showPrivateTextAlert() fun called")
        val okLabel = getString(R.string.ok_label)
        AlertUtil.showSimplePopup(
            title, message, false,
            okLabel, "",
            object : DialogCallback {
                override fun onNegative() {}
                override fun onPositive() {}
                override fun onNeutral() {}
            },
            requireContext(), false
        )
    }

    open fun onActivityResultReceived() {

    }

    /**
     * Checks run in this order: empty e164 number, then conference separator, then the own-number
     * and spam-eligibility checks; a failure at any step shows an alert instead of opening a
     * thread. The !! on containsSeparator throws if ConferenceDialHelper.getInstance() returns
     * null.
     */
    fun sendMessage2(contact: RecipientContact, threadType: Int,threadId: String?) {
        MLog.i(TAG, "sendMessage fun called")

        if (!TextUtils.isEmpty(contact.e164_phone_number)) {
            if (ConferenceDialHelper.getInstance()
                    ?.containsSeparator(contact.e164_phone_number)!!
            ) {
                //This is conference number. We will not allow
                showPrivateTextAlert2(
                    getString(R.string.title_idle_outgoing_call),
                    getString(R.string.single_chat_not_allowed)
                )
                MLog.i(
                    TAG,
                    "Number is conference number, Do not allow to send message. show a alert message"
                )
            } else if (ContactsUtil.isNumberAllowedCallOrMessage(
                    contact.e164_phone_number,
                    MessagingHelper.getInstance()?.resolveOwnNumber(UserCache.user)
                )
                && CallUtil.isEligibleForSpamCheck(false, contact.phone_number ?: "")
            ) {
                // Type 0 passes a null thread id, so openNormalMessageThread looks the thread up
                // by phone number.
                if (threadType == 0) {
                    openNormalMessageThread(threadType, contact, null)
                } else {
                    openSocialNetworkHistoryThread(
                        contact,
                        threadType
                    )
                }
            } else {
                showPrivateTextAlert2(
                    getString(R.string.title_idle_outgoing_call),
                    getString(2131952916)
                )
            }
        } else {
            showPrivateTextAlert2(
                getString(R.string.title_idle_outgoing_call),
                getString(2131952916)
            )
        }
    }

    open fun onOptInDismissed(){

    }

    /**
     * Confirming sends the create-thread request only when the network is available; offline it
     * shows a toast and sends nothing. onWhatsAppThreadStart runs before the request, so
     * subclasses can show progress first; the !! throws if the contact has no e164 number.
     */
    private fun showOptInAlert(contact: RecipientContact) {
        MLog.i(TAG, "Displaying alert for send contact Opt-in")
        val dialogTitle = getString(2131953042)
        val dialogMessage = getString(R.string.whatsapp_opt_in_message)
        val positiveLabel = getString(R.string.sending_invitation)
        val cancelLabel = getString(R.string.cancel)
        AlertUtil.showSimplePopup(
            dialogTitle,
            dialogMessage,
            true,
            positiveLabel,
            cancelLabel,
            object : DialogCallback {
                override fun onNegative() {}
                override fun onPositive() {

                    if (NetworkChangeCallback.isNetworkAvailable(MyIDsApplication.appContext)) {
                        MLog.i(TAG, "callCreateWhatsAppThreadApi")
                        onWhatsAppThreadStart()
                        masterViewModel.callCreateWhatsAppThread(contact.e164_phone_number!!)


                    }else{
                        Toast.makeText(requireContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onNeutral() {}
            },
            requireContext()
        )
    }

    /**
     * Called just before callCreateWhatsAppThread, and only while online.
     */
    open fun onWhatsAppThreadStart(){

    }

    /**
     * Builds the list dialog from scratch on each call: new view, new adapter and a new divider
     * decoration. The adapter's listener is this fragment, so a row tap lands in sendMessage.
     */
    private fun showHistoryAlert(
        contact: RecipientContact,
        historyThreadList: ArrayList<MessageSingleThreadModel>,
        threadType: Int
    ) {
        MLog.i(
            TAG,
            "displaying history thread in alert for threadType " + threadType + " and historyThreadList size " + historyThreadList.size
        )


        val inflater = activity?.layoutInflater
        historyView = inflater?.inflate(R.layout.alert_chat_history, null)
        // recyclerView
        val recyclerView = historyView?.findViewById<RecyclerView>(R.id.alert_chatView)
        recyclerView?.layoutManager = CLinearLayoutManager(
            activity, LinearLayoutManager.VERTICAL,
            false
        )
        historySocialMediaThreadListAdapter =
            HistorySocialMediaThreadListAdapter(requireContext(), historyThreadList, threadType)
        historySocialMediaThreadListAdapter.setListener(this)
        recyclerView?.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                LinearLayoutManager.VERTICAL
            )
        )
        recyclerView?.adapter = historySocialMediaThreadListAdapter
        // dialog
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle(activity?.getString(R.string.history_text))
        builder.setView(historyView)
        // "Start new" is offered only for type 3 while the shared optInEnabled flag is true; it
        // reopens the opt-in prompt for the same contact.
        if (threadType == 3 && optInEnabled) {
            builder.setPositiveButton(getString(R.string.start_new)) { _, _ ->
                showOptInAlert(
                    contact
                )
            }
        }
        builder.setNegativeButton(
            getString(R.string.cancel)
        ) { _, _ -> }
        // The dialog goes into the shared AlertUtil.popupAlert slot, replacing whatever reference
        // was held there.
        AlertUtil.popupAlert = builder.create()
        AlertUtil.popupAlert?.show()
    }

    /**
     * Takes the contact from masterViewModel.contactDetail, as stored by
     * openSocialNetworkHistoryThread, and the thread id from the tapped row's _id.
     */
    override fun sendMessage(
        messageSingleThreadModel: MessageSingleThreadModel,
        position: Int,
        threadType: Int
    ) {
        MLog.i(TAG, "sendMessage() fun from thread list called")

        MessagesUtil.openConversationForNumber(
            threadType,
            requireContext(),
            UserCache.user._id,
            masterViewModel.contactDetail.display_name,
            masterViewModel.contactDetail.e164_phone_number!!,
            masterViewModel.contactDetail.profile_pic,
            messageSingleThreadModel._id,
            masterViewModel.contactDetail.contact_id,
            0
        )
    }

    // Helper function to update action icon and text color
    fun updateActionIcon(enabled: Boolean, imageView: ImageView, textView: MTextView) {
        // Enabled gives the phone icon and purple text; disabled gives msg_icon and grey text. The
        // ImageView's enabled state follows the same flag.
        imageView.isEnabled = enabled
        val drawable =
            if (enabled) R.drawable.ic_telephone_phone_call_svg else R.drawable.msg_icon
        imageView.setImageDrawable(ContextCompat.getDrawable(imageView.context, drawable))
        textView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (enabled) R.color.purple_700 else R.color.grey_text
            )
        )
    }

    /**
     * A result with apiSuccess false is ignored. MESSAGE_TEXT opens thread type 3, and a null
     * threadId there falls back to the phone-number lookup. ALERT shows the opt-in notice on
     * success, otherwise the model's desc; a null desc is shown as the text "null" by toString().
     */
    fun onWhatsAppResult(
        whatsAppResult: SipServiceApi<CreateWhatsappThreadResponse>,
        contact: RecipientContact
    ) {
        MLog.i(TAG, "getWhatsAppResult fun called")
        if (whatsAppResult.apiSuccess) {
            when (whatsAppResult.displayType) {
                DisplayMode.MESSAGE_TEXT -> {
                    val threadId = whatsAppResult.model?.threadId
                    openNormalMessageThread(
                        3,
                        contact,
                        threadId
                    )
                }

                DisplayMode.ALERT -> {
                    if (whatsAppResult.model?.isThreadCreatedSuccessFully == true) {
                        showPrivateTextAlert2(
                            "", requireContext().getString(R.string.opt_in_notice)
                        )
                    } else {
                        showPrivateTextAlert2(
                            getString(2131953042),
                            whatsAppResult.model?.desc.toString()
                        )
                    }
                }

                else -> MLog.i(TAG, "else Value")
            }
        }
    }


    /**
     * Passes the view's own context and the view to SatelliteHelper.
     */
    fun showSnackBar(view: View) {
        SatelliteHelper.showSnackbar(
            view.context,
            view
        )
    }


    // Helper extension function to hide a MenuItem
    fun Menu?.hideMenuItem(id: Int) {
        // Null-safe: a null menu or an unknown id leaves the menu unchanged.
        this?.findItem(id)?.isVisible = false
    }

    fun Menu?.showMenuItem(id: Int) {
        // Same null handling as hideMenuItem, but makes the item visible.
        this?.findItem(id)?.isVisible = true
    }


    /**
     * optInEnabled is process-wide, shared by every instance and subclass. It starts true, and in
     * the shown code it is only ever set to true again, by openSocialNetworkHistoryThread.
     */
    companion object {
        private const val TAG = "MasterRecentAndContactFragment"
        private var optInEnabled = true
        fun checkOptInEnabled() = optInEnabled
        fun updateOptInEnabled(value: Boolean) {
            optInEnabled = value
        }
    }

    /**
     * initViewModel needs viewLifecycleOwner, which exists only from this point. The launcher is
     * registered here, before onStart, since the Activity Result API refuses registration once the
     * fragment is started.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MLog.i(TAG, "onViewCreated() fun called")
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        registerResultLauncher()
    }

    /**
     * Ignores the result code and data except for logging, so any return from AddEditActivity,
     * cancelled or not, triggers onActivityResultReceived.
     */
    fun registerResultLauncher(){
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            MLog.i(TAG, "resultLauncher result : ${result.data}")
            onActivityResultReceived()
        }
    }

    override fun onResume() {
        super.onResume()
        // The contact or call may have been edited, blocked or deleted while another screen was
        // in front.
        refreshContactDataOnResume()
    }

    /** Reloads what the detail screen shows; each screen has its own data. */
    open fun reloadData() {}

    /**
     * The default just calls reloadData, so a subclass can override either one to change what
     * resuming does.
     */
    open fun refreshContactDataOnResume() = reloadData()

    /** Hides the loading header of the detail screen. */
    open fun hideLoader() {}

    /**
     * Delegates to hideLoader, which does nothing unless a subclass overrides it.
     */
    open fun hideLoadingIndicator() = hideLoader()

    /**
     * Does nothing by default; subclasses that show a loader override it.
     */
    open fun showLoadingIndicator() {}

    /** Opens (or starts) the message thread of the given type with contact: sendMessage2 under the recent-info screen's name. */
    fun openMessageThread(contact: RecipientContact, threadType: Int, threadId: String?) =
        sendMessage2(contact, threadType, threadId)
}
