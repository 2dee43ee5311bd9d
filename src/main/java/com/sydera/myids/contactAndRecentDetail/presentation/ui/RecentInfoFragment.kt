/*
 * Shows the detail screen for one recent-call group: the header with name, subtitle and picture,
 * the list of calls in the group, a social-messaging shortcut, and a toolbar menu for adding the
 * contact, blocking or unblocking it, and deleting the group. onCreateView reads the phone number
 * and group id from the arguments. It then runs one coroutine that fetches the contact and
 * identity config first, and only after that wires the views, observers and menu provider, because
 * all of them read those lateinit fields. Later updates come from the view model, masterViewModel
 * and FlowBus events. They lead either to getRecentCallData, which reloads the list, or to
 * refreshContent, which fetches the contact again, redraws the header and invalidates the options
 * menu so onPrepareMenu rebuilds it. The click handlers share the fields contact, identityConfig,
 * isRegularNumber, userIdentity, phoneNum and profileName, which the fetch and render steps set.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.ui

import analytics.AnalyticsHelper
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contactAndRecentDetail.datalayer.data.RecentInfoViewModel
import com.sydera.myids.contactAndRecentDetail.presentation.adaptor.RecentInfoAdapter
import com.sydera.myids.contacts.manage.data.model.BlockedContact
import com.sydera.myids.contacts.utils.BlockListHandler
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.ProfileDetailsBinding
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.presentation.ui.ParticipantsSelectionActivity
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.model.IdentityConfig
import com.sydera.myids.network.callFeedback.CallFeedbackRequest
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.messaging.manage.datalayer.model.CreateWhatsappThreadResponse
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.BlockListChangedEvent
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.ContactAddedEvent
import com.sydera.myids.util.ContactDeletedEvent
import com.sydera.myids.util.ContactUpdatedEvent
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.RecentCallsUpdatedEvent
import com.sydera.myids.util.showShortToast
import dagger.hilt.android.AndroidEntryPoint
import dialog.DialogCallback
import contacts.MessageType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RecentInfoFragment : Hilt_RecentInfoFragment<RecentInfoViewModel>()  {
    /**
     * Taken from the "CallGroupId" argument. It is the single id sent to loadCallDetailData and
     * deleteGroup, and it stays 0 until onCreateView reads it.
     */
    private var callGroupId: Long = 0
    /**
     * Assigned only by fetchContact or loadContactRecent. The header, menu and click code all read
     * it, so they must run after a fetch has completed; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contact: RecipientContact
    private lateinit var binding: ProfileDetailsBinding
    /**
     * Scoped to this fragment by viewModels(). It supplies recentList, callFeedback, thumbState
     * and networkState, and the contact lookups.
     */
    val viewModel by viewModels<RecentInfoViewModel>()
    /**
     * The raw "PhoneNumber" argument. It is the lookup key for getRecentContact and the number
     * checked by AppPreferences.isInA1.
     */
    private lateinit var contactE911Number: String
    private lateinit var recentInfoAdapter: RecentInfoAdapter
    /**
     * Feature flags read by presentSocialIcons (isWhatsAppEnabled) and displayMenuItems
     * (isEnableReportSpam). Like contact, it is set by a fetch.
     */
    private lateinit var identityConfig: IdentityConfig
    /**
     * Set in initViews from MessagingHelper, and null when that helper is absent. It feeds
     * isOwnNumber, isRegularNumber and every openMessageThread call.
     */
    private var userIdentity: String? = null
    /**
     * Assigned only inside displayMenuItems, on the path that keeps a block item: the
     * internationalized number with "+" removed. For example, "+15550100" becomes "15550100".
     * unblockNumber and confirmBlock send this value.
     */
    private lateinit var phoneNum : String
    /**
     * Starts true and is recomputed once in initViews. Until then the menu and social row treat
     * the number as regular.
     */
    private var isRegularNumber = true
    /**
     * Text for textView5 and for the collapsed toolbar title in onAppBarOffsetChanged.
     */
    private var profileName : String ? = null

    /**
     * Each non-null emission builds a new adapter that replaces the old one. A null emission keeps
     * the current list but still refreshes the header.
     */
    private fun updateRecentList(items: ArrayList<com.sydera.myids.contactAndRecentDetail.datalayer.data.RecentDetailListModel>?) {
        items?.let {
            recentInfoAdapter = RecentInfoAdapter(it, viewModel)
            binding.recyclerView.adapter = recentInfoAdapter
        }
        // Re-fetches the contact, so the header and menu follow the same data change that produced
        // the new list.
        refreshContent()
    }
    private fun showCallFeedback(feedback: CallFeedbackRequest?) {
        // Passes the feedback request through unchanged, null included; AppPreferences decides
        // whether a dialog appears.
        AppPreferences.showCallFeedbackDialog(requireContext(), feedback)
    }
    /**
     * Observer for masterViewModel.createWhatsAppThread. It expects a non-null result, and a null
     * emission throws at the !!. The loader is hidden before the result is handed on with the
     * current contact.
     */
    private fun handleContactActionResult(result: CustomDataModel<CreateWhatsappThreadResponse>?) {
        hideLoader()
        onWhatsAppResult(result!!, contact)
    }
    /**
     * A null or empty message only hides the loader. A toast appears only when there is text to
     * put into the whatsapp_participant_error format.
     */
    private fun handleWhatsAppThreadError(errorMessage: String?) {
        hideLoader()
        if (!errorMessage.isNullOrEmpty()) {
            MLog.d(TAG, "createWhatsAppThread result:Error")
            val message = String.format(getString(R.string.whatsapp_participant_error), errorMessage)
            showShortToast(requireContext(), message)
        }
    }

    /**
     * Observer for thumbState, which follows viewModel.deleteGroup. On success the activity
     * closes; on failure the screen stays open with a toast.
     */
    private fun handleDeleteCallResponse(isDeleteResponseSuccess: Boolean) {
        MLog.i(TAG, "deleteCallGroupResponse: $isDeleteResponseSuccess")
        if (isDeleteResponseSuccess) {
            // The publish is launched on the fragment's lifecycleScope rather than the view's, and
            // finish() is called right after the launch.
            lifecycleScope.launch {
                FlowBus.publish(RecentCallsUpdatedEvent())
            }
            requireActivity().finish()
        } else {
            Toast.makeText(
                requireContext(),
                R.string.log_delete_fail, Toast.LENGTH_SHORT
            ).show()
            MLog.i(
                TAG,
                "deleteCall() - Call could not be deleted.  callId: $callGroupId"
            )
        }
    }
    /**
     * The loader from setupBlockLabel is hidden for either outcome. Only a failed API call is
     * shown to the user; success is only logged.
     */
    private fun handleBlockResult(result: CustomDataModel<*>) {
        hideLoader()
        if (result.apiSuccess) {
            MLog.i(TAG, "Blocked Number executed successfully")
        } else {
            Toast.makeText(binding.root.context, R.string.block_number_failed, Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Returns as soon as the coroutine is launched. Code that runs after this call in the same
     * method still sees the previous contact and config; fetchContact is the awaited form.
     */
    private fun loadContactRecent() {
        viewLifecycleOwner.lifecycleScope.launch {
            contact = viewModel.getRecentContact(contactE911Number)
            identityConfig = viewModel.getIdentityConfig()
        }
    }
    /**
     * Suspends until both lookups finish, in this order. Callers in a coroutine can rely on
     * contact and identityConfig being current when it returns.
     */
    private suspend fun fetchContact() {
        contact = viewModel.getRecentContact(contactE911Number)
        identityConfig = viewModel.getIdentityConfig()
    }
    /**
     * Fetch, then redraw the header, then invalidate the menu. The invalidation makes
     * onPrepareMenu rerun displayMenuItems against the new contact_id and block state. If the
     * fragment is detached, activity is null and that step is skipped.
     */
    private fun refreshContent() {
        viewLifecycleOwner.lifecycleScope.launch {
            fetchContact()
            setUserProfile()
            with(activity) {
                this?.invalidateOptionsMenu()
            }
        }
    }


    /**
     * Registered on the activity but tied to viewLifecycleOwner at RESUMED, so the provider is
     * active only while the view is resumed and is removed when the view is destroyed.
     */
    private fun setupMenuProvider() {
        MLog.i(TAG, "menuOptionImplementation fun called")

        val menuHost = requireActivity()

        menuHost.addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // The menu is inflated in onPrepareMenu
            }

            override fun onPrepareMenu(menu: Menu) {
                // onPrepareMenu runs on every invalidation. Clearing first stops displayMenuItems
                // from inflating menu_dial_settings on top of the items already there.
                menu.clear()
                displayMenuItems(menu)
                super.onPrepareMenu(menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {

                    // The home/up arrow, enabled in initToolbar, behaves like back.
                    android.R.id.home -> {
                        requireActivity().onBackPressed()
                    }

                    R.id.menu_add_contact -> {
                        // A positive contact_id opens the stored contact through ContactsUtil.
                        // Zero or a negative id shows the add-contact popup, anchored at the
                        // toolbar item's view found inside this fragment's layout.
                        if (contact.contact_id > 0) {
                            MLog.i(TAG, "contact_id is greater than zero")
                            ContactsUtil.openUnsavedContactDetail(
                                contact.contact_id,
                                requireContext()
                            )
                        } else {
                            MLog.i(TAG, "contact_id is less than zero")
                            val fabView = view?.findViewById<View>(R.id.menu_add_contact)
                            showAddContactMenu(fabView)
                        }
                    }

                    // Unblock runs right away with no confirmation. Blocking goes through the
                    // confirmBlock dialog first.
                    R.id.menu_block_unblock -> {
                        unblockNumber()
                        AnalyticsHelper.logEvent(AnalyticsEventNames.recentInfoUnblock)
                    }

                    R.id.menu_delete_call -> {
                        confirmDelete()
                        AnalyticsHelper.logEvent(AnalyticsEventNames.recentInfoDelete)
                    }
                    R.id.menu_block -> {
                        confirmBlock()
                        AnalyticsHelper.logEvent(AnalyticsEventNames.recentInfoBlock)
                    }
                }
                // Reports every item as handled, including ids this when does not match.
                return true
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Each networkState value reloads the call list. collectLatest cancels the block for a value
     * if a newer one arrives.
     */
    private fun observeNetworkChange() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.networkState.collectLatest {
                getRecentCallData()
            }
        }
    }

    /**
     * Chooses the single social icon and the click behaviour. For example, with WhatsApp enabled
     * and an active LINE thread, the first branch shows the combined messenger icon; a tap then
     * opens a popup listing WhatsApp and LINE. With only a WeChat thread and WhatsApp off, the
     * WeChat icon shows and a tap opens type 5 directly.
     */
    private fun presentSocialIcons(iconView: ImageView, phoneNumber: String) {
        MLog.i(TAG, "presentWhatsAppWeChatLineIconsAsNeeded() fun called")
        val userId = UserCache.user._id
        // With no positive user id nothing is changed: the row keeps its layout state and gets no
        // click listener.
        if (userId > 0) {
            if (ContactsUtil.isSpecialRecipientNumber(phoneNumber, userId)) {
                binding.layoutSocial.visibility = View.GONE
            } else {
                val recipientContact = RecipientContact(phoneNumber, userId)
                val messagingHelper = MessagingHelper.getInstance()
                // A missing MessagingHelper gives null threads, which makes both the WeChat and
                // LINE flags false below.
                val activeThreads = messagingHelper?.getSocialThreads(recipientContact)

                // Thread type 5 is WeChat, 4 is LINE
                val weChatThreads = activeThreads?.filter { it.threadType == 5 }
                val lineThreads = activeThreads?.filter { it.threadType == 4 }

                var isWhatsAppEnabled = identityConfig.isWhatsAppEnabled()
                // isInA1 for this number overrides the config and turns WhatsApp off for this
                // contact only.
                if (AppPreferences.isInA1(contactE911Number)) {
                    isWhatsAppEnabled = false
                }
                val isWeChatEnabled = !weChatThreads.isNullOrEmpty()
                val isLineEnabled = !lineThreads.isNullOrEmpty()
                var isMessengerEnabled = false
                // Set before the branch is chosen; the else branch then hides the whole row
                // anyway.
                iconView.visibility = View.VISIBLE

                // The first true branch wins. Only WhatsApp combined with WeChat or LINE counts as
                // messenger; WeChat plus LINE without WhatsApp falls to the WeChat branch.
                when {
                    isWhatsAppEnabled && (isWeChatEnabled || isLineEnabled) -> {
                        MLog.i(TAG, "MessengerIconEnabled")
                        MessageUtils.setCustomMessageIcon(requireContext(), iconView, MessageType.MESSAGE_TYPE_SOCIAL.code)
                        binding.textView4.text = getString(R.string.messenger)
                        isMessengerEnabled = true
                    }

                    isWhatsAppEnabled -> {
                        MLog.i(TAG, "only whatsAppEnabled")
                        MessageUtils.setCustomMessageIcon(requireContext(), iconView, MessageType.MESSAGE_TYPE_WHATSAPP.code)
                        binding.textView4.text = getString(R.string.whatsapp_messages)
                    }

                    isWeChatEnabled -> {
                        MLog.i(TAG, "only weChatEnabled")
                        MessageUtils.setCustomMessageIcon(requireContext(), iconView, MessageType.MESSAGE_TYPE_WECHAT.code)
                        binding.textView4.text = getString(R.string.wechat)
                    }

                    isLineEnabled -> {
                        MLog.i(TAG, "only lineEnabled")
                        MessageUtils.setCustomMessageIcon(requireContext(), iconView, MessageType.MESSAGE_TYPE_LINE.code)
                        binding.textView4.text = getString(R.string.line)
                    }

                    else -> {
                        binding.layoutSocial.visibility = View.GONE
                    }
                }
                // The listener captures the flags as they are now. presentSocialIcons is called
                // only from initViews, so later refreshes do not change them.
                binding.imageViewSocial.setOnClickListener {
                    onSocialIconClick(
                        recipientContact,
                        this,
                        isMessengerEnabled,
                        isWhatsAppEnabled,
                        isWeChatEnabled,
                        isLineEnabled,
                        it
                    )
                }
            }
        }
    }

    /**
     * The fragment parameter is always this at the only call site. The method blocks messaging
     * yourself by comparing the cached user name with the digits of the recipient number.
     */
    private fun onSocialIconClick(
        recipientContact: RecipientContact,
        contactDetailFragment: RecentInfoFragment,
        isMessengerEnabled: Boolean,
        isWhatsAppEnabled: Boolean,
        isWeChatEnabled: Boolean,
        isLineEnabled: Boolean,
        it: View
    ) {
        val currentUserNumber: String? = UserCache.instance.userName
        // The cached userName is compared, with no normalization of its own, against the result of
        // PhoneUtil.keepDigits on the recipient number.
        if (currentUserNumber != PhoneUtil.keepDigits(recipientContact.phone_number)) {
            contactDetailFragment.handleSocialMessageIconClick(
                isMessengerEnabled,
                isWhatsAppEnabled,
                isWeChatEnabled,
                isLineEnabled
            )
        } else {
            showShortToast(
                contactDetailFragment.requireContext(),
                contactDetailFragment.getString(R.string.can_note_send_message_to_yourselfe)
            )
        }
    }

    /**
     * Unsaved numbers (contact_id 0 or less) show the spam-risk label when flagged, otherwise the
     * contact label. Saved contacts show number and label joined by two spaces, a bar and two
     * spaces; with a label of "Mobile" this reads "+15550100  |  Mobile".
     */
    private fun updateSubtitle(isPotentialSpam: Boolean) {
        val contactLabel = viewModel.getContactLabel2(contact.contact_label, requireContext())
        val profileLabel = if (contact.contact_id <= 0) {
            if (isPotentialSpam) {
                CallUtil.getSpamRiskLabel()
            } else {
                contactLabel
            }
        } else {
            "${contact.e164_phone_number}  |  $contactLabel"
        }
        binding.textView2.text = profileLabel
    }
    /**
     * Highlights the add-contact toolbar item while its popup is open. When the item's view is not
     * found, nothing happens.
     */
    private fun setFabBackground(isSelected: Boolean) {
        val identityName = view?.findViewById<View>(R.id.menu_add_contact)
        val backgroundRes = if (isSelected) {
            R.drawable.move_button_selected_background
        } else {
            R.drawable.move_button_normal_background
        }
        identityName?.setBackgroundResource(backgroundRes)
    }
    /**
     * The name is passed to CallUtil together with the initials background colour, so the helper
     * has text to work from when profile_pic is empty.
     */
    private fun loadProfileImage(name: String) {
        CallUtil.loadProfileImage(
            binding.root.context,
            contact.profile_pic,
            name,
            binding.root.context.getColor(R.color.profile_initials_background),
            binding.ivPicture,
            true
        )
    }
    /**
     * Checks run in this order. First, no picture and no usable name (null, empty or exactly
     * "Unknown") gives the spam avatar or the default icon. Next, a special number gives its icon.
     * Otherwise the display name is loaded, and a null display_name loads nothing.
     */
    private fun setProfilePicture(isPotentialSpam: Boolean) {
        val hasNoPicture = contact.profile_pic.isNullOrEmpty()
        val hasNoName = contact.display_name.isNullOrEmpty() || contact.display_name == "Unknown"
        if (hasNoPicture && hasNoName) {
            if (isPotentialSpam) {
                loadProfileImage(getString(R.string.potential_spam))
            } else {
                emptyProfileImage(false)
            }
        } else if (MessageUtils.isSpecialNumber(contact.phone_number)) {
            emptyProfileImage(true)
        } else {
            contact.display_name?.let { loadProfileImage(it) }
        }
    }
    /**
     * The else branch is taken for the user's own number and also whenever display_name is exactly
     * "Unknown". It shows own_profile_name, hides the subtitle and uses the default picture.
     */
    private fun setUserProfile() {
        MLog.i(TAG, "setUserProfile() fun called")
        if (!ContactsUtil.isOwnNumber(contact.e164_phone_number, userIdentity) && contact.display_name != "Unknown") {
            MLog.i(TAG, "contact_label" + contact.contact_label)
            // Without a display name, the header falls back to the E.164 number.
            profileName = if (!contact.display_name.isNullOrEmpty()) {
                contact.display_name
            } else {
                contact.e164_phone_number
            }
            updateSubtitle(viewModel.isPotentialSpam())
            setProfilePicture(viewModel.isPotentialSpam())
            // Multiline contacts get a trailing label icon on the subtitle. The other branch
            // clears it explicitly, so a refresh does not leave an old icon behind.
            if (viewModel.isMultilineContact(contact)) {
                binding.textView2.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_label_icon), null
                )
            } else {
                binding.textView2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
        } else {
            profileName = resources.getString(R.string.own_profile_name)
            binding.textView2.visibility = View.GONE
            emptyProfileImage(false)
        }
        // Set for both branches. onAppBarOffsetChanged toggles this view against the collapsed
        // title.
        binding.textView5.text = profileName
    }
    /**
     * Chooses between the two built-in placeholder drawables; no image loading is involved.
     */
    private fun emptyProfileImage(isSpecialNumber: Boolean) {
        MLog.i(TAG, "emptyProfileImage() fun called")
        val imageRes = if (isSpecialNumber) {
            R.drawable.ic_special_number_profile
        } else {
            R.drawable.ic_default_profile
        }
        binding.ivPicture.setImageDrawable(AppCompatResources.getDrawable(requireContext(), imageRes))
    }
    /**
     * Shown only when more than one messaging app applies. Each item is made visible when its flag
     * is true; items whose flag is false keep the visibility set in the menu resource.
     */
    private fun showOptionMenu2(
        isWhatsappEnabled: Boolean,
        isWechatEnabled: Boolean,
        isLinelEnabled: Boolean
    ) {
        MLog.i(TAG, "showOptionMenu() fun called")
        val context = requireContext()
        val popup = PopupMenu(context, binding.imageViewSocial)
        popup.inflate(R.menu.main_menu_social_app)
        // Without forcing, PopupMenu hides item icons.
        popup.setForceShowIcon(true)
        if (isWechatEnabled)
            popup.menu.findItem(R.id.menu_wechat_message).isVisible = true
        if (isLinelEnabled)
            popup.menu.findItem(R.id.menu_line_message).isVisible = true
        if (isWhatsappEnabled)
            popup.menu.findItem(R.id.menu_whatsapp_message).isVisible = true
        popup.setOnMenuItemClickListener { menuItem -> onSocialMenuItemClick(menuItem) }
        popup.setOnDismissListener { MLog.i(TAG, "showMenu: setOnDismissListener") }
        popup.show()
    }
    /**
     * Maps each popup item to a thread type for openMessageThread: 3 for the WhatsApp item, 5 for
     * WeChat and 4 for LINE. These match the values used in handleSocialMessageIconClick and the
     * thread filters in presentSocialIcons.
     */
    private fun onSocialMenuItemClick(menuItem: MenuItem): Boolean {
        MLog.d(TAG, "showMenu: setOnMenuItemClickListener: " + menuItem.itemId)
        when (menuItem.itemId) {
            R.id.menu_whatsapp_message -> {
                openMessageThread(
                    contact,
                    3,
                    userIdentity
                )
                MLog.i(TAG, "showMenuForFabIcon: create whatsapp thread")
            }

            R.id.menu_wechat_message -> {
                openMessageThread(contact, 5, userIdentity)
                MLog.d(TAG, "showMenuForFabIcon: create menu_wechat_message thread")
            }

            R.id.menu_line_message -> {
                openMessageThread(contact, 4, userIdentity)
                MLog.i(TAG, "showMenuForFabIcon: create menu_line_messages thread")
            }
        }
        return true
    }
    /**
     * The anchor must be non-null or the !! throws. The item background is switched to selected
     * after show() and reset by the dismiss listener, so the two always come in pairs.
     */
    private fun showAddContactMenu(view: View?) {
        MLog.i(TAG, "showPopUpMenuAddContact() fun called")
        val context = requireContext()
        val popupMenu = PopupMenu(context, view!!)
        popupMenu.inflate(R.menu.menu_add_profile)
        popupMenu.setOnMenuItemClickListener { menuItem -> onAddContactMenuItemClick(menuItem) }
        popupMenu.setOnDismissListener {
            MLog.d(TAG, "showMenu: setOnDismissListener")
            setFabBackground(false)
        }
        popupMenu.show()
        setFabBackground(true)
    }

    /**
     * "Existing contact" opens ParticipantsSelectionActivity with the number as an extra. "New
     * contact" opens the editor only when an E.164 number is present. Any other id is ignored but
     * still consumed.
     */
    private fun onAddContactMenuItemClick(menuItem: MenuItem): Boolean {
        MLog.d(TAG, "showMenu: setOnMenuItemClickListener: " + menuItem.itemId)
        if (menuItem.itemId == R.id.menu_exist_contact) {
            MLog.d(TAG, "showMenu: menu_exist_contact")
            val activity = requireActivity()
            val intent = Intent(activity, ParticipantsSelectionActivity::class.java)
            putNewPhoneExtra(intent)
            activity.startActivity(intent)
            AnalyticsHelper.logEvent(AnalyticsEventNames.recentInfoExistingContact)
        } else if (menuItem.itemId == R.id.menu_new_contact) {
            MLog.d(TAG, "showMenu: menu_new_contact")
            contact.e164_phone_number?.let { openEditContactWithPhone(it) }
            AnalyticsHelper.logEvent(AnalyticsEventNames.recentInfoNewContact)
        }
        return true
    }

    /**
     * Stores the number under the "NewPhoneNumber" key; a null number is stored as null.
     */
    private fun putNewPhoneExtra(intent: Intent) {
        intent.putExtra(
            "NewPhoneNumber",
            contact.e164_phone_number
        )
    }
    /**
     * With the default empty message, TextUtils.isEmpty picks the tv_loading text. The overlay
     * stays visible until hideLoader runs from handleBlockResult or the WhatsApp handlers.
     */
    private fun setupBlockLabel(message: String? = "") {
        val empty = TextUtils.isEmpty(message)
        if (empty) {
            binding.progressLayout.title.setText(R.string.tv_loading)
        } else {
            binding.progressLayout.title.text = message
        }
        binding.progressLayout.llProgressBar.showView()
    }
    /**
     * Both helpers return the receiver through also, so they can be chained.
     */
    private fun <T : View> T.showView() = also { this.visibility = View.VISIBLE }
    private fun <T : View> T.hideView() = also { this.visibility = View.GONE }
    /**
     * Offline, only a toast appears: no overlay and no request. phoneNum is set, because
     * displayMenuItems keeps the unblock item only on the path that assigns it.
     */
    private fun unblockNumber() {
        if (NetworkChangeCallback.isConnected(requireContext())) {
            MLog.i(TAG, "callUnBlockAPI() fun called")
            setupBlockLabel()
            // The same normalized number is the first argument and the only list element. The
            // "unblock" and "recent" strings go to masterViewModel unchanged.
            masterViewModel.setBlockNumber(phoneNum, listOf(phoneNum), "unblock", "recent")
        } else {
            Toast.makeText(requireContext(), getString(R.string.str_check_network_available), Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Network access is checked when Block is tapped, not when the dialog opens, so a connection
     * lost while the dialog is showing is still caught.
     */
    private fun confirmBlock() {
        MLog.i(TAG, "confirmAlertForBlock() fun called")
        val context = requireContext()
        AlertUtil.showTitledPopup(
            getString(R.string.title_dialog_sure),
            getString(R.string.block_number_ask),
            true,
            getString(R.string.block),
            getString(R.string.text_cancel_btn),
            object : DialogCallback {
                override fun onPositive() {
                    if (NetworkChangeCallback.isConnected(requireContext())) {
                        setupBlockLabel()
                        MLog.i(TAG, "setBlockNumber api called")
                        masterViewModel.setBlockNumber(phoneNum, listOf(phoneNum), "block", "recent")
                    } else {
                        Toast.makeText(requireContext(), getString(R.string.str_check_network_available), Toast.LENGTH_SHORT).show()
                    }
                }
                override fun onNegative() {}
                override fun onNeutral() {}
            },
            context,
            true,
            R.drawable.ic_about_block,
            false
        )
    }
    /**
     * Confirming calls deleteGroup with the whole group id. The outcome comes back through
     * thumbState to handleDeleteCallResponse.
     */
    private fun confirmDelete() {
        MLog.i(TAG, "confirmAlertForDelete() fun called")
        val context = requireContext()
        AlertUtil.showTitledPopup(getString(R.string.confirm_delete_num),
            getString(R.string.delete_number_ask), true, getString(R.string.delete),
            getString(R.string.text_cancel_btn), object : DialogCallback {
                override fun onPositive() {
                    MLog.i(TAG, "deleteCallGroup")
                    viewModel.deleteGroup(callGroupId)
                }

                override fun onNegative() {}
                override fun onNeutral() {}
            }, context, true, R.drawable.ic_about_delete, false
        )
    }
    /**
     * Inflates the full menu, then trims it. The labeled run keeps exactly one of block and
     * unblock only when report-spam is enabled, the number is regular, BlockListHandler does not
     * list it, and it is not the user's own number. Every other path falls through and removes
     * both.
     */
    private fun displayMenuItems(menu: Menu?) {
        MLog.i(TAG, "displayMenuItem fun called")
        val inflater: MenuInflater = requireActivity().menuInflater
        inflater.inflate(R.menu.menu_dial_settings, menu)

        run blockMenu@{
            val isEnableReportSpam = identityConfig.isEnableReportSpam()
            if (isEnableReportSpam && this.isRegularNumber) {
                val blockList = BlockListHandler(UserCache.user._id)
                // The E.164 number must be non-null here, or the !! throws.
                if (!blockList.isNumberBlocked(
                        requireContext(),
                        contact.e164_phone_number!!
                    )
                ) {
                    // Uses substring containment. For example, if the user's digits are "15550100"
                    // and the contact's are "5550100", the contact counts as the user's own number
                    // and both block items are removed.
                    val ownNumber = PhoneUtil.keepDigits(AppPreferences.getUserNumber().toString())!!
                    if (!ownNumber.contains(PhoneUtil.keepDigits(contact.e164_phone_number).toString())) {
                        contact.e164_phone_number?.let { phoneNum = E164NumberRules.internationalizeNumber(it) }
                        phoneNum = phoneNum.replace("+", "")

                        // A second, separate check on the normalized number picks which item to
                        // hide. Numbers this check reports as blocked keep only Unblock; all
                        // others keep only Block.
                        if (BlockedContact().isThisNumberBlocked(phoneNum, UserCache.user._id)) {
                            menu.hideMenuItem(R.id.menu_block)
                        } else {
                            menu.hideMenuItem(R.id.menu_block_unblock)
                        }

                        // Leaves the labeled run early so the removals below do not apply to the
                        // path that kept an item.
                        return@blockMenu
                    }
                }
            }

            // Remove menu items based on conditions
            menu?.removeItem(R.id.menu_block)
            menu?.removeItem(R.id.menu_block_unblock)
        }
        // Irregular numbers never show add-contact. For regular ones the icon shows whether a
        // stored contact exists (positive contact_id) or one can be added.
        if (!this.isRegularNumber) {
            menu.hideMenuItem(R.id.menu_add_contact)
        } else {
            menu.showMenuItem(R.id.menu_add_contact)
            val icon = if (contact.contact_id > 0) {
                R.drawable.vector_popup_close_contact
            } else {
                R.drawable.vector_popup_contact_add
            }
            menu?.findItem(R.id.menu_add_contact)?.setIcon(ContextCompat.getDrawable(requireContext(), icon))
        }
    }


    /**
     * Wraps the single group id as a one-element string array, as loadCallDetailData takes;
     * results arrive through recentList.
     */
    private fun getRecentCallData() {
        MLog.i(TAG, "getRecentCallData() fun called")
        val databaseIds = arrayOf(callGroupId.toString())
        viewModel.loadCallDetailData(databaseIds)
    }

    /**
     * Uses the same priority as presentSocialIcons: messenger shows the chooser popup, otherwise
     * the first enabled app opens its thread directly.
     */
    private fun handleSocialMessageIconClick(
        isMessengerEnabled: Boolean,
        isWhatsAppEnabled: Boolean,
        isWeChatEnabled: Boolean,
        isLineEnabled: Boolean
    ) {
        MLog.i(TAG, "handleSocialMessageIconClick() fun called")
        when {
            isMessengerEnabled -> {
                MLog.i(TAG, "displaying popMenu for multiple social network enabled")
                showOptionMenu2(isWhatsAppEnabled, isWeChatEnabled, isLineEnabled)
                AnalyticsHelper.logEvent(AnalyticsEventNames.recentInfoSocialMenu)
            }

            isWhatsAppEnabled -> {
                MLog.i(TAG, "clickingWhatsAppIcon")
                openMessageThread(contact, 3, userIdentity)
                AnalyticsHelper.logEvent(AnalyticsEventNames.recentInfoWhatsApp)
            }

            isWeChatEnabled -> {
                MLog.i(TAG, "clickingWeChatIcon")
                openMessageThread(contact, 5, userIdentity)
                AnalyticsHelper.logEvent(AnalyticsEventNames.recentInfoWeChat)
            }

            isLineEnabled -> {
                MLog.i(TAG, "clickingLineIcon")
                openMessageThread(contact, 4, userIdentity)
                AnalyticsHelper.logEvent(AnalyticsEventNames.recentInfoLine)
            }

            else -> MLog.i(TAG, "No thread type found to open")
        }
    }

    /**
     * The fragment's own toolbar becomes the support action bar only when the host is an
     * AppCompatActivity; otherwise that step is skipped. The title starts empty.
     */
    private fun initToolbar() {
        MLog.i(TAG, "initToolbar fun called")

        val activity = (activity as? AppCompatActivity)
        activity?.let {
            it.setSupportActionBar(binding.toolbar)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            it.supportActionBar?.title = "" // Initially hiding the title
        }

        // Show the name in the toolbar only while the app bar is fully collapsed
        binding.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        }
    }
    /**
     * verticalOffset is 0 when the bar is fully expanded and grows negative while it collapses.
     * With totalScrollRange 300, an offset of -300 puts the name in the toolbar title and hides
     * textView5. An offset of -299 shows textView5 and clears the title.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val absOffset = Math.abs(verticalOffset)
        val totalScrollRange = appBarLayout.totalScrollRange
        if (absOffset == totalScrollRange) {
            binding.collapsingToolbar.title = profileName
            binding.textView5.visibility = View.GONE
        } else {
            binding.textView5.visibility = View.VISIBLE
            binding.collapsingToolbar.title = ""
        }
    }

    /**
     * Sets userIdentity before isRegularNumber and presentSocialIcons, because both read it;
     * setUserProfile also reads it later in onCreateView. The list starts loading here.
     */
    private fun initViews() {
        val messagingHelper = MessagingHelper.getInstance()
        userIdentity = messagingHelper?.getPrivateNumber(UserCache.getUser())
        // isRegularNumber gates the social row, the add-contact item and the block items.
        this.isRegularNumber = ContactsUtil.isRegularNumber(contact.e164_phone_number, userIdentity)
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        getRecentCallData()
        binding.textView1.setOnClickListener { onSendMessageClick(it) }
        binding.textView3.setOnClickListener { onOptionClick(it) }
        if (!this.isRegularNumber) {
            binding.layoutSocial.visibility = View.GONE
        } else {
            presentSocialIcons(binding.imageViewSocial, contact.e164_phone_number.toString())
        }
        AnalyticsHelper.logEvent(AnalyticsEventNames.recentInfoScreen)
    }
    /**
     * An enabled linearLayoutOption opens the add-contact popup anchored at linearOption;
     * otherwise a call is placed with the number and contact id.
     */
    private fun onOptionClick(it:View) {
        if (binding.linearLayoutOption.isEnabled) {
            val view = binding.linearOption
            showAddContactMenu(view)
        } else {
            this.makeCall2(contact.e164_phone_number, contact.contact_id)
        }
        AnalyticsHelper.logEvent(AnalyticsEventNames.recentInfoOptionClick)
    }
    /**
     * Uses the same self-message check as onSocialIconClick, then opens thread type 0 for the
     * contact.
     */
    private fun onSendMessageClick(it:View) {
        val currentUserNumber = UserCache.instance.userName
        if (currentUserNumber != PhoneUtil.keepDigits(contact.phone_number)) {
            openMessageThread(contact, 0, userIdentity)
        } else {
            showShortToast(requireContext(), getString(R.string.can_note_send_message_to_yourselfe))
        }
        AnalyticsHelper.logEvent(AnalyticsEventNames.recentInfoMessage)
    }
    /**
     * The LiveData observers stop with the view. Contact and block-list events redraw the header
     * and menu. RecentCallsUpdatedEvent reloads the list, including the event this fragment
     * publishes after a delete.
     */
    private fun observeViewModels() {
        MLog.i(TAG, "initViewModelListener fun called")
        viewModel.recentList.observe(viewLifecycleOwner, Observer { updateRecentList(it) })
        viewModel.callFeedback.observe(viewLifecycleOwner, Observer { showCallFeedback(it) })

        // These FlowBus subscriptions use the view's lifecycleScope, so they end with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<ContactAddedEvent> { refreshContent() }
        }
        masterViewModel.createWhatsAppThread.observe(viewLifecycleOwner, Observer { handleContactActionResult(it) })
        masterViewModel.toastMessage.observe(viewLifecycleOwner, Observer { handleWhatsAppThreadError(it) })
        viewModel.thumbState.observe(viewLifecycleOwner, Observer { handleDeleteCallResponse(it) })
        masterViewModel.setBlockResult.observe(viewLifecycleOwner, Observer { handleBlockResult(it) })
        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<ContactUpdatedEvent> { refreshContent() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<ContactDeletedEvent> { refreshContent() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<BlockListChangedEvent> { refreshContent() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<RecentCallsUpdatedEvent> { getRecentCallData() }
        }
    }
    /**
     * Hides the overlay that setupBlockLabel shows.
     */
    override fun hideLoader() {
       binding.progressLayout.llProgressBar.hideView()
    }
    /**
     * Only the binding and the arguments are set up synchronously. Everything that needs contact
     * waits inside the coroutine.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MLog.i(TAG, "onCreateView: EntryPoint")
        binding = ProfileDetailsBinding.inflate(inflater, container, false)
        // "PhoneNumber" is required, and the !! throws if it is absent. It must be set before
        // fetchContact(), which looks the contact up by it.
        this.contactE911Number = arguments?.getString("PhoneNumber")!!
        // Bundle.getLong returns 0 for a missing key, so the !! only catches absent arguments, not
        // a missing id.
        callGroupId = arguments?.getLong("CallGroupId")!!
        viewLifecycleOwner.lifecycleScope.launch {
            // Must finish before the steps below, which all read contact or identityConfig.
            fetchContact()
            observeNetworkChange()
            initViews()
            initToolbar()
            observeViewModels()
            // Registered after initViews has set isRegularNumber, which displayMenuItems reads on
            // every prepare.
            setupMenuProvider()

            // Runs last, after initViews, because it reads userIdentity through isOwnNumber.
            setUserProfile()
        }
        return binding.root
    }
    /**
     * Starts a new lookup without waiting, so setUserProfile here draws from the contact already
     * held.
     */
    override fun reloadData() {
        loadContactRecent()
        setUserProfile()
    }

    companion object {
        /**
         * Log tag for every MLog call in this class.
         */
        private const val TAG = "RecentInfoFragment"
    }
}
