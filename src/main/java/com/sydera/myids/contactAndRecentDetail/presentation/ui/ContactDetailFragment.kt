/*
 * Shows one contact's details in a collapsing-toolbar screen and offers message, call, social
 * chat, favourite, edit, save, delete and block actions on its phone numbers. Rows come in two
 * ways. A pending NewContactsFragment.directoryContact is turned into rows by loadContactDetails.
 * Otherwise loadContact fetches the contact and asks the view model for its rows, which arrive
 * through contactDetailList. From there initRecyclerView and updatePhoneList fill the parallel
 * phoneNumbers and phoneIds lists, the social channel lists and a menu provider. The options menu
 * is built only in onPrepareMenu through displayContactMenu, so every invalidateOptionsMenu
 * rebuilds it from the current fields. Message and social actions first set recipientContact,
 * which several paths overwrite, and then send with a chat mode through
 * updateContactModelAndSendMessage.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.ui

import analytics.AnalyticsManager
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dialog.DialogCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.radiobutton.MaterialRadioButton
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contactAndRecentDetail.datalayer.data.ContactDetailViewModel
import com.sydera.myids.contactAndRecentDetail.domainlayer.usecase.ContactDetailData
import com.sydera.myids.contactAndRecentDetail.domainlayer.usecase.ContactDetailSocialIconData
import com.sydera.myids.contactAndRecentDetail.presentation.adaptor.ContactDetailAdapter
import com.sydera.myids.contacts.contactstab.presentation.ui.NewContactsFragment
import com.sydera.myids.contacts.manage.data.model.BlockedContact
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.utils.BlockListHandler
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.util.CallUtil
import com.sydera.myids.databinding.ProfileDetailsBinding
import com.sydera.myids.databinding.ScrollableFormBinding
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.presentation.ui.ParticipantsSelectionActivity
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.model.IdentityConfig
import com.sydera.myids.network.ApiResult
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.EwsUtil
import com.sydera.myids.util.FlavorUtils
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.alert
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setNegativeButton
import com.sydera.myids.util.setPositiveButton
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortSnackBar
import com.sydera.myids.util.showShortToast
import dagger.hilt.android.AndroidEntryPoint
import contacts.AccountType
import contacts.MessageType
import java.util.Base64
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen state lives in the fields below and is shared by the click listeners, observers and menu
 * provider. These all run on the main thread except the two Dispatchers.Default launches (the
 * favourite toggle and updateContactModelAndSendMessage), which read contact and write
 * recipientContact.
 */
@AndroidEntryPoint
class ContactDetailFragment : Hilt_ContactDetailFragment<ContactDetailViewModel>() {

    /**
     * viewModelOf further down returns this same instance, so observers registered through either
     * name watch the same LiveData.
     */
    private val viewModel: ContactDetailViewModel by viewModels()

    private lateinit var binding: ProfileDetailsBinding
    /**
     * Registered in onCreate, since the Activity Result API requires registration before the
     * fragment is created. openContactPicker launches sign-in through it, and the result goes to
     * handleReAuthResult.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    private var contactName: String? = null
    /**
     * readArguments stores -1 when the ContactID key is missing, which makes loadContact look the
     * id up by recipientContact's number. It stays 0 when there are no arguments at all. Only
     * values above 0 count as a saved contact for the favourite item, the edit icon and the edit
     * action.
     */
    private var contactId: Long = 0
    /**
     * Set by loadContact and by the directory path. initRecyclerView and the call actions
     * dereference it with !!, so it must be non-null before the detail list arrives or a call is
     * placed.
     */
    private var contact: GenericContact? = null
    /**
     * Filled only by loadContactDetails on the directory path; the Save dialog's positive button
     * does nothing while it is null.
     */
    private var contactListModel: ContactListModel? = null
    /**
     * Target of the next message or social chat. buildChannelLists overwrites it once per phone,
     * leaving the last number, and the message, chooser and social paths replace it through
     * viewModel.buildRecipientContact before sending. Its e164 number also drives the id lookup in
     * loadContact, the new-contact action and the device-number check in the menu.
     */
    private var recipientContact: RecipientContact = RecipientContact()
    /**
     * Assigned only when displayPhoneChooser shows its multi-number dialog; its buttons can be
     * tapped only after that assignment.
     */
    lateinit var alertDialog: AlertDialog
    private var phoneSelectionBinding: ScrollableFormBinding? = null

    private var contactAdapter: ContactDetailAdapter? = null
    /**
     * Rows for the recycler view. Rows whose label is exactly "Phone" feed phoneNumbers, phoneIds
     * and the social channels; "Email" rows are only displayed.
     */
    private var contactDataList: MutableList<ContactDetailData> = ArrayList()
    private var layoutManager: LinearLayoutManager? = null

    /**
     * phoneNumbers and phoneIds are parallel: index i of both comes from the same "Phone" row. The
     * chooser and channel code read them by the same index, so they must be cleared and filled
     * together, as updatePhoneList does.
     */
    private val phoneNumbers = ArrayList<String>()
    private val phoneIds = ArrayList<String>()
    /**
     * Resolved in initViewContact; when the phone list contains it, updatePhoneList skips the
     * social channels.
     */
    private var myIdentityNumber: String? = null


    /**
     * isFavorite and isBlocked are recomputed in displayContactMenu's general branch. The
     * favourite toggle flips isFavorite, and the blockedNumbers observer reads isBlocked to choose
     * between a direct unblock and the block confirmation.
     */
    private var isFavorite = false
    private var isBlocked = false
    /**
     * These flags come from arguments. isFromDirectoryContact also becomes true after a save,
     * after which onPrepareMenu leaves the options menu empty.
     */
    private var isUnSavedContact = false
    private var isFromDirectoryContact = false
    /**
     * Starts from identityConfig in buildChannelLists and is switched off there when a single
     * number gets a country warning. The option menu and the badge click routing read this field,
     * not each entry's flag.
     */
    private var whatsAppEnabled = false
    private var isExchangeContact = false


    /**
     * selectedChannels is shared: buildChannelLists fills it with social entries, while the
     * message and call listeners in initViewContact clear it and refill it with plain entries.
     * socialChannels holds every entry built for the badge. wechatChannels and lineChannels are
     * filtered copies of it that buildChannelLists replaces with new lists.
     */
    private val selectedChannels = ArrayList<ContactDetailSocialIconData>()
    private val socialChannels = ArrayList<ContactDetailSocialIconData>()
    private var wechatChannels = ArrayList<ContactDetailSocialIconData>()
    private var lineChannels = ArrayList<ContactDetailSocialIconData>()

    /**
     * Read in onCreate; buildChannelLists reads this lateinit field, so that code cannot run
     * before onCreate.
     */
    private lateinit var identityConfig: IdentityConfig


    /**
     * Each key has its own default when absent: ContactID -1 and the three flags false. With a
     * null arguments Bundle nothing is assigned, so contactId keeps 0.
     */
    private fun readArguments() {
        arguments?.let {
            contactId = it.getLong("ContactID", -1)
        }
        arguments?.let {
            isExchangeContact = it.getBoolean("IsItemExchangeContact", false)
        }
        arguments?.let {
            isUnSavedContact = it.getBoolean("UnSaveContact", false)
        }
        arguments?.let {
            isFromDirectoryContact = it.getBoolean("FromDirectoryContact", false)
        }
    }

    /**
     * java.util.Base64's basic decoder throws IllegalArgumentException on characters outside the
     * basic alphabet, line breaks included, so the photo string must be unwrapped Base64.
     */
    private fun decodeBase64Bitmap(base64String: String): Bitmap {
        val decodedBytes: ByteArray = Base64.getDecoder().decode(base64String)
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    }

    /**
     * Turns a stored phone type into the radio-button label for displayPhoneChooser; a null or
     * empty type becomes "1" first. Non-Exchange contacts parse the type as an integer, so a
     * non-numeric type throws NumberFormatException. Exchange contacts use ContactsUtil's custom
     * label and, when that is empty, capitalise the raw type, e.g. "MOBILE" becomes "M" + "obile"
     * = "Mobile".
     */
    private fun getPhoneLabel(phoneType: String?): String {
        MLog.i(Tag, "getPhoneLabel calling")
        val type = if (TextUtils.isEmpty(phoneType)) "1" else phoneType
        MLog.i(Tag, "getPhoneLabelFrom:: $type")
        return if (!isExchangeContact) {
            val mPhoneType = if (!TextUtils.isEmpty(type)) Integer.parseInt(type) else 0
            ContactsUtil.getPhoneTypeLabel2(requireContext(), mPhoneType).toString()
        } else {
            val customPhoneLabel = ContactsUtil.getExchangePhoneLabel(requireContext(), type)
            if (TextUtils.isEmpty(customPhoneLabel)) {
                // type cannot be null here because empty input was replaced with "1"; a
                // one-character type gives an empty tail.
                type!!.substring(0, 1).uppercase(Locale.getDefault()) + type.substring(1)
                    .lowercase(
                        Locale.getDefault()
                    )
            } else {
                customPhoneLabel.toString()
            }
        }
    }


    /**
     * The positive button saves contactListModel with saveContactIntoDb(it, false). The saved id
     * comes back through contactIdData in observe, which shows a toast and empties the options
     * menu.
     */
    private fun showAddContactDialog() {
        MLog.i(Tag, "addContactAlertDialog calling")
        alert(requireContext(), com.sydera.myids.R.style.AlertDialogTheme) {
            title = getString(com.sydera.myids.R.string.lbl_add_contact)
            setMessage(getString(com.sydera.myids.R.string.add_as_new_contact))
            setPositiveButton(getString(com.sydera.myids.R.string.lbl_add)) { dialog ->
                contactListModel?.let { viewModel.saveContactIntoDb(it, false) }
                dialog.dismiss()
                MLog.i(Tag, "addContactAlertDialog:: positive")
            }
            setNegativeButton(getString(com.sydera.myids.R.string.lbl_cancel)) { dialog ->
                dialog.dismiss()
                MLog.i(Tag, "addContactAlertDialog:: negative")
            }
        }
    }

    /**
     * A non-empty Base64 photo wins over the URI. Otherwise CallUtil.loadProfileImage gets the
     * URI, the first character of the trimmed name and the image colour. The directory path passes
     * only the Base64 value, so without photo content the loader gets a null URI and a null name.
     */
    private fun setContactProfile(
        mPhotoUri: String? = null,
        mPhotoBase64: String? = null,
        contactName: String? = null
    ) {
        MLog.i(Tag, "setContactProfile calling")
        MLog.i(Tag, "photoBase64:: $mPhotoBase64")
        MLog.i(Tag, "mPhotoUri:: $mPhotoUri")
        MLog.logInfoIfAllowed(Tag, "displayName:: $contactName")
        if (mPhotoBase64.isNullOrEmpty()) {
            CallUtil.loadProfileImage(
                binding.ivPicture.context,
                mPhotoUri,
                contactName?.trim()?.take(1),
                binding.root.context.getColor(com.sydera.myids.R.color.mivoImageColor),
                binding.ivPicture,
                true
            )
        } else {
            val decodedBitmap = decodeBase64Bitmap(mPhotoBase64)
            binding.ivPicture.setImageBitmap(decodedBitmap)
        }
    }

    /**
     * Builds two lines, label then number, with the label bold and the number coloured. Example:
     * label "Mobile" (6 chars) and "+15550100" give "Mobile\n+15550100"; bold covers 0 to 6, and
     * the colour starts at 7, skipping the newline at index 6.
     */
    private fun buildPhoneLabelSpan(mPhoneLabel: String, phoneNumber: String): SpannableString {
        val parsedPhoneWithLabel = "$mPhoneLabel\n$phoneNumber"
        return SpannableString(parsedPhoneWithLabel).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, mPhoneLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        com.sydera.myids.R.color.mivoAppColor
                    )
                ),
                mPhoneLabel.length + 1,
                parsedPhoneWithLabel.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Shows the add-country-code banner as soon as one "Phone" row is neither international nor
     * private, stopping there; otherwise hides it. buildChannelLists runs after this and may
     * overwrite the same TextView with a country warning.
     */
    private fun validatePhoneNumbers() {
        val phoneNumberList = contactDataList.filter { it.label == "Phone" }

        var foundInvalidPhone = false
        if (phoneNumberList.isNotEmpty()) {
            for (detailData in phoneNumberList) {
                if (!detailData.isInternationalPhone && !ContactsUtil.isPrivateNumber(detailData.contactLabelData)) {
                    binding.validationTextView.setVisible()
                    binding.validationTextView.text = binding.validationTextView.context.getString(com.sydera.myids.R.string.lbl_add_country_code)
                    foundInvalidPhone = true
                    MLog.d(Tag, "Phone number is not valid ( + missing).")
                    break
                }
            }
        }
        if (!foundInvalidPhone) {
            binding.validationTextView.setGone()
        }
    }

    /**
     * Looks up menu_add inside this fragment's view, so it does nothing when that view is absent.
     * showAddContactMenu makes it white while its popup is open and transparent again on dismiss.
     */
    private fun setHighlightBackground(highlight: Boolean) {
        val backgroundResId = if (highlight) {
            com.sydera.myids.R.drawable.edit_background_white
        } else {
            com.sydera.myids.R.drawable.edit_background_transparent
        }
        view?.findViewById<View>(com.sydera.myids.R.id.menu_add)?.setBackgroundResource(backgroundResId)
    }


    /**
     * Runs at the start of buildChannelLists so a rebuilt phone list keeps no entries from an
     * earlier one.
     */
    private fun clearChannelLists() {
        selectedChannels.clear()
        socialChannels.clear()
        wechatChannels.clear()
        lineChannels.clear()
    }


    /**
     * Shows the badge container with the icon for the message type's code and the given title;
     * buildChannelLists picks the type.
     */
    private fun showSocialBadge(type: MessageType, @StringRes title: Int) {
        binding.constraintLayout3.visibility = View.VISIBLE
        MessageUtils.setCustomMessageIcon(
            requireContext(), binding.imageViewSocial, type.code
        )
        binding.textView4.text = getString(title)
    }


    /**
     * Confirms a block, checks the quota, then calls setBlockNumber. The action comes from the
     * isBlocked field, not from event. It goes ahead only when getRemainingBlockSlots for the user
     * is at least dataSize. With 2 numbers and 1 slot left, the loading indicator is hidden and
     * the limit toast is shown instead. event is the '|'-joined list built by the blockedNumbers
     * observer.
     */
    private fun confirmBlockContact(event: String, dataSize: Int, phoneNumbers: ArrayList<String>?) {
        MLog.i(Tag, "confirmAlertForBlock calling")
        AlertUtil.showAlertDialog(
            getString(com.sydera.myids.R.string.lbl_block),
            getString(com.sydera.myids.R.string.confirm_block),
            true,
            getString(com.sydera.myids.R.string.block_lbl),
            getString(com.sydera.myids.R.string.lbl_cancel),
            object : DialogCallback {
                override fun onNegative() {}
                override fun onNeutral() {}
                override fun onPositive() {

                    showLoading()
                    val predefinedEvent = if (isBlocked) "unblock" else "block"
                    if (BlockListHandler.getRemainingBlockSlots(
                            UserCache.get()._id
                        ) >= dataSize
                    ) {
                        if (predefinedEvent == "block") {
                            if (phoneNumbers != null) {
                                viewModelOf.setBlockNumber(
                                    event,
                                    phoneNumbers,
                                    "block",
                                    "contact"
                                )
                            }
                        } else {
                            if (phoneNumbers != null) {
                                viewModelOf.setBlockNumber(
                                    event,
                                    phoneNumbers,
                                    "unblock",
                                    "contact"
                                )
                            }
                        }
                    } else {
                        hideLoadingIndicator()
                        Toast.makeText(
                            requireContext(),
                            resources.getString(com.sydera.myids.R.string.lbl_block_unblock_limit_alert),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            },
            requireContext(),
            isCancelable = true,
            icon = com.sydera.myids.R.drawable.block_outline_icon
        )
    }

    /**
     * Rebuilds the parallel phone lists from the rows, then builds social channels only when the
     * user's own number is absent and either the list is empty or no number is private. Example:
     * ["+15550100"], neither private nor own, builds channels; a list holding a private number
     * hides the badge container. It ends by registering the menu provider, so the menu is prepared
     * from the new list.
     */
    private fun updatePhoneList() {
        MLog.i(Tag, "setPhoneListLoadFragment")
        phoneNumbers.clear()
        phoneIds.clear()
        for (contactDetailData in contactDataList) {
            if (contactDetailData.label == "Phone") {
                phoneNumbers.add(contactDetailData.contactLabelData)
                phoneIds.add(contactDetailData.contactDataType)
            }
        }
        if (!phoneNumbers.contains(myIdentityNumber) && (phoneNumbers.isEmpty() || phoneNumbers.none { ContactsUtil.isPrivateNumber(it) })) {
            buildChannelLists(phoneNumbers, phoneIds)
            hideLoadingIndicator()
        } else {
            binding.constraintLayout3.visibility = View.GONE
            hideLoadingIndicator()
        }
        setupMenuProvider()
    }

    /**
     * Its positive button calls refreshIfOnline, which performs the delete.
     */
    private fun confirmDeleteContact() {
        MLog.i(Tag, "confirmAlertForDelete")
        AlertUtil.showAlertDialog(
            getString(com.sydera.myids.R.string.delete_cnt_lbl),
            getString(com.sydera.myids.R.string.delete_cnt_msg),
            true,
            getString(com.sydera.myids.R.string.delete_lbl),
            getString(com.sydera.myids.R.string.lbl_cancel),
            object : DialogCallback {
                override fun onNegative() {}
                override fun onNeutral() {}
                override fun onPositive() {
                    MLog.i(Tag, "confirmAlertForDelete is clicked onPositive")
                    refreshIfOnline()
                }
            },
            requireContext(),
            isCancelable = true,
            icon = com.sydera.myids.R.drawable.trash_outline_icon
        )
    }


    /**
     * The favourite item is offered only for a saved contact, meaning contactId above 0.
     */
    private fun updateFavoriteMenu(menu: Menu?) {
        if (contactId > 0) {
            menu.showMenuItem(com.sydera.myids.R.id.menu_fav_contact)
        } else {
            menu.hideMenuItem(com.sydera.myids.R.id.menu_fav_contact)
        }
    }


    /**
     * readArguments must come first, because the flags and contactId are read by everything that
     * runs once the view exists. identityConfig is fetched here because buildChannelLists reads
     * the lateinit field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.d(Tag, "onCreate")
        readArguments()
        identityConfig = viewModelOf.getIdentityConfig()
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleReAuthResult(result)
        }
    }


    /**
     * binding is lateinit, so no method that touches it may run before this assignment.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        MLog.i(Tag, "onCreateView")
        binding = ProfileDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        AlertUtil.dismissAlert(Tag + ",onDestroy")
        AlertUtil.dismissPopupAlert()
    }


    /**
     * Order matters. A pending directory contact is converted first, so buildChannelLists can set
     * recipientContact before initViewContact calls loadContact, which may look up a missing id by
     * that number. observe then registers the observers, and initToolbar installs the toolbar the
     * options menu appears in.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.d(Tag, "onViewCreated")
        val model = NewContactsFragment.directoryContact
        if (model != null) {
            convertContactListModelToContactDataModel(model)
        }
        observeNetworkChange()
        fetchContactDetails()
        initViewContact()
        observe()
        initToolbar()
        AnalyticsManager.trackEvent(AnalyticsEventNames.contactDetailsScreen)
    }

    /**
     * Directory path. The fetch is launched on viewLifecycleOwner.lifecycleScope, whose
     * Main.immediate dispatcher runs a body with no suspension point at once on the main thread.
     * contact is therefore assigned before initRecyclerView dereferences it.
     */
    private fun convertContactListModelToContactDataModel(model: ContactListModel) {
        MLog.i(Tag, "convertContactListModelToContactDataModel calling")
        MLog.i(Tag, "event subscribe !!! ${model.displayName}")
        viewLifecycleOwner.lifecycleScope.launch { contact = viewModel.fetchGenericContact(contactId) }
        loadContactDetails(model)
        // Every lowercase "null" is removed from displayName, e.g. "null Smith" becomes " Smith",
        // which the title trims later.
        contactName = contactListModel?.displayName?.replace("null", "")
        // Joins the non-empty parts with a bullet separator, e.g. job title "Engineer", department
        // "Sales" and company "Acme" give "Engineer • Sales • Acme".
        val designation = buildString {
            if (!StringUtils.isNullOrEmpty(contactListModel?.jobTitle)) {
                append(contactListModel?.jobTitle)
                append(" • ")
            }
            if (!StringUtils.isNullOrEmpty(contactListModel?.department)) {
                append(contactListModel?.department)
                append(" • ")
            }
            if (!StringUtils.isNullOrEmpty(contactListModel?.companyName)) {
                append(contactListModel?.companyName)
            }
        }
        binding.textView1.text = designation
        setContactProfile(
            null,
            contactListModel?.photoContent,
            null
        )
        binding.titleText.text = requireContext().getString(com.sydera.myids.R.string.lbl_loading_contacts)

        initRecyclerView()
        updatePhoneList()
    }

    /**
     * While connected, secondImage is enabled; the constraintLayout1 listener in initViewContact
     * reads that flag to choose between the add-contact popup and calling.
     */
    private fun observeNetworkChange() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.networkState.collect { isConnected ->
                binding.secondImage.isEnabled = isConnected
            }
        }
    }

    /**
     * Only switches items on. WhatsApp follows the whatsAppEnabled field, while Line and WeChat
     * appear when any entry has them, so the menu shows the union over all numbers. Each choice
     * passes its own list to displayPhoneChooser, WhatsApp the whole list given here. The !!
     * requires a non-null list.
     */
    private fun showSocialOptionMenu(arrayList: ArrayList<ContactDetailSocialIconData>?) {
        MLog.i(Tag, "showOptionMenuForContact calling")
        val popup = PopupMenu(requireContext(), binding.imageViewSocial)
        popup.inflate(com.sydera.myids.R.menu.menu_contact_detail_option)
        popup.setForceShowIcon(true)
        for (data in arrayList!!) {
            if (whatsAppEnabled) {
                popup.menu.findItem(com.sydera.myids.R.id.menu_whatsapp).isVisible = true
            }
            if (data.lineEnabled) {
                popup.menu.findItem(com.sydera.myids.R.id.menu_line).isVisible = true
            }
            if (data.weChatEnabled) {
                popup.menu.findItem(com.sydera.myids.R.id.menu_wechat).isVisible = true
            }
        }
        popup.setOnMenuItemClickListener { menuItem ->
            MLog.i(Tag, "showMenu: setOnMenuItemClickListener: " + menuItem.itemId)
            when (menuItem.itemId) {
                com.sydera.myids.R.id.menu_line -> {
                    displayPhoneChooser("line", lineChannels)
                    MLog.i(Tag, "showMenuForFabIcon: create menu_line_messages thread")
                }
                com.sydera.myids.R.id.menu_wechat -> {
                    displayPhoneChooser("weChat", wechatChannels)
                    MLog.i(Tag, "showMenuForFabIcon: create menu_wechat_message thread")
                }
                com.sydera.myids.R.id.menu_whatsapp -> {
                    displayPhoneChooser("whatsApp", arrayList)
                    MLog.i(Tag, "showMenuForFabIcon: create whatsapp thread")
                }
            }
            true
        }
        popup.setOnDismissListener { MLog.i(Tag, "showMenu: setOnDismissListener") }
        popup.show()
    }

    /**
     * Builds one ContactDetailSocialIconData per phone, but only when the user id is above 0,
     * recording which social threads exist for that number. Thread type 5 counts as WeChat and 4
     * as Line, the same numbers used as chat modes for them in sendMessage. The badge and its
     * click routing are then chosen from whatsAppEnabled and the filtered WeChat and Line lists.
     */
    private fun buildChannelLists(
        phoneNumbers: ArrayList<String>,
        phonesIds: ArrayList<String>
    ) {
        MLog.i(Tag, "createSocialListAndNumberList fun calling")
        clearChannelLists()
        val userId = UserCache.get()._id
        whatsAppEnabled = identityConfig.isWhatsAppEnabled()
        // The warning check runs only for exactly one number. When getCountryWarning's first value
        // is false, its second value becomes the banner text and WhatsApp is turned off for this
        // contact.
        if (whatsAppEnabled && phoneNumbers.size == 1) {
            val argentinaMexicoWarning = AppPreferences.getCountryWarning(
                requireContext(),
                phoneNumbers[0]
            )
            if (!argentinaMexicoWarning.first) {
                binding.validationTextView.setVisible()
                binding.validationTextView.text = argentinaMexicoWarning.second
                MLog.d(
                    Tag, "phone is argentina or mexico with related banner message " + argentinaMexicoWarning.first + " "
                )
                whatsAppEnabled = false
            } else {
                whatsAppEnabled = true
            }
        }
        MLog.i(Tag, "whatsAppEnabled$whatsAppEnabled")
        for (i in phoneNumbers.indices
        ) {
            if (userId > 0) {
                // Overwritten on each iteration, so after the loop recipientContact holds the last
                // phone number.
                recipientContact =
                    RecipientContact(phoneNumbers[i], userId)
                val threadInfoList =
                    MessagingHelper.getInstance()
                        ?.getSocialThreads(recipientContact)
                val wechatThreadInfo = threadInfoList?.filter { it.threadType == 5 }
                val lineThreadInfo = threadInfoList?.filter { it.threadType == 4 }
                val isWeChatEnabled = wechatThreadInfo?.isNotEmpty() == true
                val isLineEnabled = lineThreadInfo?.isNotEmpty() == true
                binding.imageViewSocial.visibility = View.VISIBLE
                val contactDetailSocialIconData = ContactDetailSocialIconData()
                contactDetailSocialIconData.phoneNumber = phoneNumbers[i]
                contactDetailSocialIconData.label = phonesIds[i]
                contactDetailSocialIconData.whatsAppEnabled = whatsAppEnabled
                contactDetailSocialIconData.weChatEnabled = isWeChatEnabled
                contactDetailSocialIconData.lineEnabled = isLineEnabled

                selectedChannels.add(contactDetailSocialIconData)
                socialChannels.add(contactDetailSocialIconData)
                MLog.i(
                    Tag,
                    "whatsAppEnabled value in socialMediaList" + socialChannels.size
                )
            }
        }

        wechatChannels =
            ArrayList(socialChannels.filter { it.weChatEnabled })
        lineChannels =
            ArrayList(socialChannels.filter { it.lineEnabled })

        // && binds tighter than ||. Social is shown when WhatsApp is on together with WeChat or
        // Line, or when WhatsApp is off and both WeChat and Line exist. Examples: WhatsApp on with
        // one Line entry gives Social, and WhatsApp off with only WeChat gives the WeChat badge.
        // WhatsApp on with an empty phone list still gives the WhatsApp badge; tapping it reaches
        // displayPhoneChooser with an empty list, which shows a toast.
        if (whatsAppEnabled && (wechatChannels.isNotEmpty() || lineChannels.isNotEmpty()) || !whatsAppEnabled && wechatChannels.isNotEmpty() && lineChannels.isNotEmpty()) {
            showSocialBadge(MessageType.MESSAGE_TYPE_SOCIAL, com.sydera.myids.R.string.lbl_social)
        } else if (whatsAppEnabled) {
            showSocialBadge(MessageType.MESSAGE_TYPE_WHATSAPP, com.sydera.myids.R.string.whats_app_lbl)
        } else if (wechatChannels.isNotEmpty()) {
            showSocialBadge(MessageType.MESSAGE_TYPE_WECHAT, com.sydera.myids.R.string.new_weChat_title)
        } else if (lineChannels.isNotEmpty()) {
            showSocialBadge(MessageType.MESSAGE_TYPE_LINE, com.sydera.myids.R.string.new_lineChat_title)
        } else {
            binding.constraintLayout3.visibility = View.GONE
        }

        binding.imageViewSocial.setOnClickListener {
            // One number with at most one channel opens that channel directly, e.g. a number with
            // only WhatsApp. One number with WhatsApp and Line counts 2 and gets the option menu
            // instead. Every other case repeats the badge's precedence to choose between the
            // option menu and a chooser for a single channel's list.
            if (socialChannels.size == 1 && countSocialChannels(socialChannels.first(), whatsAppEnabled)) {
                openSocialChannel(socialChannels)
            } else {
                if (whatsAppEnabled && (wechatChannels.isNotEmpty() || lineChannels.isNotEmpty())) {
                    showSocialOptionMenu(socialChannels)
                } else if (!whatsAppEnabled && wechatChannels.isNotEmpty() && lineChannels.isNotEmpty()) {
                    showSocialOptionMenu(socialChannels)
                } else if (whatsAppEnabled) {
                    displayPhoneChooser("whatsApp", socialChannels)
                } else if (wechatChannels.isNotEmpty()) {
                    displayPhoneChooser("weChat", wechatChannels)
                } else if (lineChannels.isNotEmpty()) {
                    displayPhoneChooser("line", lineChannels)
                }
            }
        }

    }

    /**
     * Sets mliNumberType on "Phone" rows whose PhoneUtil.keepDigits form is a key in the
     * application's multi-line number map, leaves other rows untouched, then redraws the whole
     * list. Runs on every String event from FlowBus.
     */
    private fun refreshPhoneLabels() {
        if (contactDataList.isNotEmpty()) {
            for (contactDetailData in contactDataList) {
                if (contactDetailData.label == "Phone") {
                    val phoneNumber = PhoneUtil.keepDigits(contactDetailData.contactLabelData)
                    if (phoneNumber != null) {
                        if (MyIDsApplication.getMultiLineNumberTypes().containsKey(phoneNumber)) {
                            contactDetailData.mliNumberType =
                                MyIDsApplication.getMultiLineNumberTypes().getValue(phoneNumber)
                        }
                    }
                }
            }
        }
        contactAdapter?.notifyDataSetChanged()
    }

    /**
     * The anchor must be non-null because of the !!. The menu_add highlight is set after show and
     * cleared in the dismiss listener, so it lasts exactly as long as the popup.
     */
    private fun showAddContactMenu(view: View?) {
        MLog.i(Tag, "showPopUpMenuAddContact() fun called")
        val popup = PopupMenu(requireContext(), view!!)
        popup.inflate(com.sydera.myids.R.menu.menu_contact_detail_save_contact)
        popup.setOnMenuItemClickListener { item: MenuItem ->
            addContactMenuClick(item)
            true
        }
        popup.setOnDismissListener {
            MLog.d(Tag, "showMenu: setOnDismissListener")
            setHighlightBackground(false)
        }
        popup.show()
        setHighlightBackground(true)
    }

    /**
     * Existing contact opens ParticipantsSelectionActivity with recipientContact's number as the
     * NewPhoneNumber extra. New contact opens the editor only when recipientContact has an e164
     * number; otherwise only the analytics event fires.
     */
    private fun addContactMenuClick(item: MenuItem) {
        MLog.d(
            Tag,
            "showMenu: setOnMenuItemClickListener: " + item.itemId
        )
        when (item.itemId) {
            com.sydera.myids.R.id.menu_exist_contact -> {
                MLog.d(Tag, "showMenu: menu_exist_contact")
                requireActivity().also {
                    val intent = Intent(it, ParticipantsSelectionActivity::class.java)
                    putNewPhoneExtra(intent)
                    it.startActivity(intent)
                }
                AnalyticsManager.trackEvent(AnalyticsEventNames.contactDetailsBtnAddToExisting)
            }
            com.sydera.myids.R.id.menu_new_contact -> {
                MLog.d(Tag, "showMenu: menu_new_contact")
                recipientContact.e164_phone_number?.let {
                    openEditContactWithPhone(
                        it
                    )
                }
                AnalyticsManager.trackEvent(AnalyticsEventNames.contactDetailsBtnCreateNewContact)
            }
        }
    }

    /**
     * Builds the menu from scratch on each prepare, first recolouring the delete item's whole
     * title with a span. Three cases are tried in order. An unsaved contact gets only Save. A
     * contact sharing the user's identity number loses block, unblock and delete but keeps edit
     * and favourite. Any other contact gets favourite, delete unless the feature flag disables it,
     * edit, and block or unblock.
     */
    private fun displayContactMenu(menu: Menu?) {
        MLog.i(Tag, "displayContactMenuItem calling")
        requireActivity().menuInflater.inflate(com.sydera.myids.R.menu.menu_contact_details, menu)
        menu?.findItem(com.sydera.myids.R.id.menu_block)?.title =
            getString(com.sydera.myids.R.string.lbl_block)
        menu?.findItem(com.sydera.myids.R.id.menu_unblock)?.title =
            getString(com.sydera.myids.R.string.lbl_unblock)
        val deleteAllMenuTitle: MenuItem? = menu?.findItem(com.sydera.myids.R.id.menu_delete_all)
        val spannableString = SpannableString(deleteAllMenuTitle?.title)
        val red = resources.getColor(com.sydera.myids.R.color.red_warning, null)
        spannableString.setSpan(
            ForegroundColorSpan(red),
            0,
            spannableString.length,
            0
        )
        menu?.findItem(com.sydera.myids.R.id.menu_delete_all)?.title = spannableString
        when {
            // isUnSavedContact is checked first, so it wins over the identity check below.
            isUnSavedContact -> {
                MLog.i(
                    Tag,
                    "displayContactMenuItem: isUnSavedContact, hide menu - menu_block, menu_unblock, menu_delete_all\n" +
                            " showMenu - menu_save_contact"
                )
                menu.showMenuItem(com.sydera.myids.R.id.menu_save_contact)
                menu.hideMenuItem(com.sydera.myids.R.id.menu_block)
                menu.hideMenuItem(com.sydera.myids.R.id.menu_unblock)
                menu.hideMenuItem(com.sydera.myids.R.id.menu_delete_all)
            }
            // Uses the current phoneNumbers, which updatePhoneList fills before registering the
            // provider.
            BlockListHandler(UserCache.get()._id).isSameContactAsIdentity(
                requireContext(),
                phoneNumbers.toList()
            ) -> {
                MLog.i(
                    Tag,
                    "displayContactMenuItem: isContactEqualToMyIdentityContact, hide menu: menu_block, unblock, delete_all"
                )
                MLog.i(
                    Tag,
                    "displayContactMenuItem: show option menu - edit/add contact , fav contact"
                )
                menu.hideMenuItem(com.sydera.myids.R.id.menu_block)
                menu.hideMenuItem(com.sydera.myids.R.id.menu_unblock)
                menu.hideMenuItem(com.sydera.myids.R.id.menu_delete_all)
                setEditMenuIcon(menu)
                updateFavoriteMenuIcon(menu)
            }
            else -> {
                // isFavorite is refreshed from the stored contact only in this branch. The lock is
                // the contact object, the same object the favourite toggle hands to
                // setFavoriteContact on Dispatchers.Default.
                contact?.let {
                    synchronized(it) {
                        isFavorite = contact?.isFavorite!!
                    }
                }
                MLog.i(Tag, "displayContactMenuItem: favContactMenuOptionEnableDisable")
                updateFavoriteMenuIcon(menu)
                val features = MyIDsApplication.getAppConfig()?.getFeatureFlags()
                if (features != null && features.isDeleteContactDisabled()) menu.hideMenuItem(com.sydera.myids.R.id.menu_delete_all) else menu.showMenuItem(
                    com.sydera.myids.R.id.menu_delete_all
                )
                setEditMenuIcon(menu)
                // Restricted users, and numbers matching the identity, get neither block nor
                // unblock. Otherwise isBlocked is read from the block list for all numbers and
                // only the matching action stays; the early return skips the two hide calls below.
                if (!UserCache.isRestrictedUser() && !BlockListHandler(UserCache.get()._id).isSameContactAsIdentity(
                        requireContext(),
                        phoneNumbers.toList()
                    )
                ) {
                    isBlocked =
                        BlockedContact().isThisNumbersInBlockList(phoneNumbers.toMutableSet(), UserCache.get()._id)
                    if (isBlocked) menu.hideMenuItem(com.sydera.myids.R.id.menu_block) else menu.hideMenuItem(
                        com.sydera.myids.R.id.menu_unblock
                    )
                    // Both sides pass through PhoneUtil.keepDigits and are compared with contains,
                    // so both block items hide when the recipient's form is a substring of the
                    // device number's form.
                    if (PhoneUtil.keepDigits(AppPreferences.userSettings.getDeviceNumber().toString())!!
                            .contains(PhoneUtil.keepDigits(recipientContact.e164_phone_number).toString())
                    ) {
                        menu.hideMenuItem(com.sydera.myids.R.id.menu_block)
                        menu.hideMenuItem(com.sydera.myids.R.id.menu_unblock)
                    }
                    return
                }
                menu.hideMenuItem(com.sydera.myids.R.id.menu_block)
                menu.hideMenuItem(com.sydera.myids.R.id.menu_unblock)
            }
        }
    }

    private fun putNewPhoneExtra(intent: Intent) {
        intent.putExtra("NewPhoneNumber", recipientContact.e164_phone_number)
    }

    /**
     * Handles one event ("message", "call", "whatsApp", "weChat" or "line") for a list of numbers.
     * One entry acts at once, none shows the incorrect-number toast, and several open a radio
     * dialog.
     */
    private fun displayPhoneChooser(event: String, arrayList: ArrayList<ContactDetailSocialIconData>) {
        MLog.i(Tag, "displayListOfPhoneNumbers calling")
        if (arrayList.size == 1) {
            MLog.i(Tag, "displayListOfPhoneNumbers: size is 1")
            handleAlertOnEvent(event, arrayList[0].phoneNumber)
        } else {
            if (arrayList.size == 0){
                requireContext().showShortToast(
                    getString(com.sydera.myids.R.string.incorrect_phone_number_lbl)
                )
            }else{
                var selectedNumber: String? = null
                val builder = MaterialAlertDialogBuilder(requireContext())
                val formBinding = ScrollableFormBinding.inflate(layoutInflater)
                phoneSelectionBinding = formBinding
                formBinding.radioGroup.setVisible()
                builder.setView(formBinding.root)
                formBinding.footerText.text = resources.getText(com.sydera.myids.R.string.lbl_add)
                for (i in arrayList.indices) {
                    val button = MaterialRadioButton(requireContext())
                    button.setPadding(
                        0, resources.getDimension(com.sydera.myids.R.dimen.radio_button_padding)
                            .toInt(), 0, resources.getDimension(com.sydera.myids.R.dimen.radio_button_padding)
                            .toInt()
                    )
                    // Radio ids are the list indexes 0 to n-1, which lets the check listener map
                    // checkedId straight back into arrayList.
                    button.id = i
                    button.text = buildPhoneLabelSpan(getPhoneLabel(arrayList[i].label), arrayList[i].phoneNumber)
                    formBinding.radioGroup.addView(button)
                }
                formBinding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
                    selectedNumber = arrayList[checkedId].phoneNumber
                    MLog.i(Tag, "selectedNumber--$selectedNumber")
                }
                // The footer, labelled with the lbl_add string, confirms the choice. With nothing
                // checked it shows a toast and still dismisses, so the user must reopen the
                // chooser.
                formBinding.footerText.setOnClickListener {
                    if (!selectedNumber.isNullOrEmpty()) {
                        MLog.i(Tag, "displayListOfPhoneNumbers: tvPositiveButton")
                        handleAlertOnEvent(event, selectedNumber!!)
                    } else {
                        requireContext().showShortToast(
                            formBinding.root.context.getString(com.sydera.myids.R.string.choose_the_number_lbl)
                        )
                    }
                    alertDialog.dismiss()
                }
                formBinding.summaryText.setOnClickListener {
                    alertDialog.dismiss()
                }
                alertDialog = builder.show()
            }

        }
    }

    /**
     * Registers a MenuProvider bound to the view lifecycle; AndroidX applies it only while the
     * view is at least RESUMED and removes it when the view is destroyed. onCreateMenu is empty,
     * so every item comes from onPrepareMenu, which clears and rebuilds the menu on each
     * invalidateOptionsMenu. A directory contact gets an empty menu.
     */
    private fun setupMenuProvider() {
        MLog.i(Tag, "menuOptionImplementation")
        val menuHost: MenuHost = requireActivity()
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onPrepareMenu(menu: Menu) {
                menu.clear()
                if (!isFromDirectoryContact) {
                    displayContactMenu(menu)
                }
                super.onPrepareMenu(menu)
            }

            // Returns true for every id, unlisted ones included, except a refused Exchange delete,
            // which returns false.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        requireActivity().onBackPressed()
                    }
                    com.sydera.myids.R.id.menu_fav_contact -> {
                        MLog.i(Tag, "onMenuItemSelected:: menu_fav_contact")
                        // The flip and the icon change happen at once on the main thread, while
                        // the save runs on Dispatchers.Default with the current contact.
                        isFavorite = !isFavorite
                        lifecycleScope.launch(Dispatchers.Default) {
                            viewModel.setFavoriteContact(contact, isFavorite)
                        }
                        val mMenuItem: MenuItem = menuItem
                        mMenuItem.icon = ContextCompat.getDrawable(
                            requireContext(), if (isFavorite) com.sydera.myids.R.drawable.ic_fav_contacts_filled else com.sydera.myids.R.drawable.ic_fav_contacts
                        )
                    }

                    com.sydera.myids.R.id.menu_edit_contact -> {
                        MLog.i(Tag, "onMenuItemSelected:: menu_edit_contact")
                        // A saved contact opens the editor. Otherwise the add-contact popup
                        // anchors to the edit item's view, looked up inside this fragment's view,
                        // and showAddContactMenu requires that lookup to find it.
                        if (contactId > 0) {
                            openEditContactWithId(contactId)
                        } else {
                            showAddContactMenu(
                                this@ContactDetailFragment.view?.findViewById<View>(com.sydera.myids.R.id.menu_edit_contact)
                            )
                        }
                        AnalyticsManager.trackEvent(AnalyticsEventNames.contactDetailsBtnEdit)
                    }
                    com.sydera.myids.R.id.menu_save_contact -> {
                        MLog.i(Tag, "onMenuItemSelected:: menu_save_contact")
                        showAddContactDialog()
                        AnalyticsManager.trackEvent(AnalyticsEventNames.contactDetailsBtnSave)
                    }
                    com.sydera.myids.R.id.menu_delete_all ->
                        {
                            MLog.i(Tag, "onMenuItemSelected:: menu_delete_all")
                            val features = MyIDsApplication.getAppConfig()?.getFeatureFlags()
                            // With Exchange contact sync on and an Exchange account, only contacts
                            // EwsUtil reports as locally added may be deleted. Any other account,
                            // or sync off, always gets the confirmation.
                            if (features != null && features.isExchangeContactSyncEnabled()) {
                                val cache = UserCache.get()
                                if (cache?.accountType == AccountType.Exchange.code) {
                                    // Only locally stored Exchange contacts can be deleted
                                    if (EwsUtil.isLocallyAddedContact(requireContext(), contactId)) {
                                        confirmDeleteContact()
                                    } else {
                                        Toast.makeText(
                                            requireContext(),
                                            com.sydera.myids.R.string.cannot_delete_contact,
                                            Toast.LENGTH_LONG
                                        ).show()
                                        return false
                                    }
                                } else {
                                    confirmDeleteContact()
                                }
                            } else {
                                confirmDeleteContact()
                            }
                            AnalyticsManager.trackEvent(AnalyticsEventNames.contactDetailsBtnDeleteAll)
                        }
                    com.sydera.myids.R.id.menu_block -> {
                        MLog.i(Tag, "onMenuItemSelected:: menu_block")
                        handleBlockUnblock(true)
                        AnalyticsManager.trackEvent(AnalyticsEventNames.contactDetailsBtnBlock)
                    }
                    com.sydera.myids.R.id.menu_unblock ->
                        {
                            MLog.i(Tag, "onMenuItemSelected:: menu_unblock")
                            handleBlockUnblock(false)
                            AnalyticsManager.trackEvent(AnalyticsEventNames.contactDetailsBtnUnblock)
                        }
                }
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Deletes the contact when a network connection is available.
     * Shows loading indicator while the request runs.
     * Displays a no internet snackbar when offline.
     */
    private fun refreshIfOnline() {
        // Also reached from handleReAuthResult after a successful sign-in, so the retried delete
        // goes through the same network check.
        if (CallUtil.isNetworkAvailable(context)) {
            showLoading()
            viewModel.deleteContact()
        } else {
            hideLoadingIndicator()
            binding.root.showShortSnackBar(getString(com.sydera.myids.R.string.no_internet_connection)) { }
        }
    }

    /**
     * Only passes SatelliteHelper's connection flag to the view model; contact data is requested
     * in loadContact.
     */
    private fun fetchContactDetails() {
        viewModel.setConnected(SatelliteHelper.isConnectedToStarlink)
    }


    /**
     * Registers every observer and collector once per view. They are the only place the loading
     * indicator is hidden after a fetch, block or send.
     */
    private fun observe() {
        MLog.i(Tag, "observe calling")
        viewModel.contactDetailList.observe(viewLifecycleOwner) { contactsDetailDataResponse: ArrayList<ContactDetailData> ->
            MLog.i(
                Tag,
                "contactsDetailDataResponse:: " + contactsDetailDataResponse.size
            )
            hideLoadingIndicator()
            binding.titleText.text = requireContext().getString(com.sydera.myids.R.string.lbl_loading_contacts)
            // Keeps the emitted ArrayList itself, not a copy, so the clear() in loadContact also
            // empties the list the view model emitted.
            contactDataList = contactsDetailDataResponse
            initRecyclerView()
            updatePhoneList()
        }
        // A contact was saved: show a toast, then mark it as a directory contact so the rebuilt
        // menu stays empty.
        viewModel.contactIdData.observe(viewLifecycleOwner) { savedContactId ->
            MLog.i(Tag, "savedContactId:: $savedContactId")
            Toast.makeText(
                binding.root.context,
                com.sydera.myids.R.string.success_new_contact_added,
                Toast.LENGTH_SHORT
            ).show()
            isFromDirectoryContact = true
            requireActivity().invalidateOptionsMenu()
        }


        // Two observers watch setBlockResult and both run on each result. This one shows a generic
        // error toast on failure; the next one rebuilds the menu on success. Both hide the loading
        // indicator.
        viewModelOf.setBlockResult.observe(viewLifecycleOwner) { apiResult ->
            MLog.i(
                Tag,
                "getBlockUnBlockResponse:: " + apiResult.apiSuccess
            )
            hideLoadingIndicator()
            if (apiResult.apiSuccess) {
                MLog.i(Tag, "Blocked Number executed successfully")
            } else {
                Toast.makeText(
                    binding.root.context,
                    com.sydera.myids.R.string.lbl_error_generic,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        viewModelOf.setBlockResult.observe(viewLifecycleOwner) { apiResult ->
            MLog.i(
                Tag,
                "getBlockUnBlockResponse:: " + apiResult!!.apiSuccess
            )
            hideLoadingIndicator()
            handleBlockUnblockResult(apiResult, recipientContact)
        }
        viewModelOf.toastMessage.observe(viewLifecycleOwner) { error: String? ->
            hideLoadingIndicator()
            if (!error.isNullOrEmpty()) {
                MLog.d(Tag, "createWhatsAppThread result:Error")
                requireContext().showShortToast(String.format(
                    getString(com.sydera.myids.R.string.mivoMessageCallErrorTitle), error
                ))
            }
        }
        // Two separate collectors on FlowBus String events: each event reloads the contact and
        // refreshes the multi-line labels, and the event value is ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.on<String>().collect {
                loadContact()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.on<String>().collect {
                refreshPhoneLabels()
            }
        }

        // Collected from the fragment's scope but restarted each time the view reaches STARTED and
        // cancelled below it. A true value launches sign-in, whose result reaches
        // handleReAuthResult.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.reAuthenticationRequired.collect { required ->
                    if (required) openContactPicker()
                }
            }
        }
        // Answer to handleBlockUnblock. The numbers are joined with '|' as the event, e.g.
        // ["111","222"] gives "111|222". The isBlocked field, set when the menu was prepared,
        // decides the path. Unblock goes straight to setBlockNumber with loading shown; block goes
        // through confirmBlockContact and its slot check. An empty list does nothing.
        viewModel.blockedNumbers.observe(viewLifecycleOwner, { phoneNumbers: ArrayList<String>? ->
            if (phoneNumbers!!.isNotEmpty()) {
                val event = phoneNumbers.joinToString("|")
                if (isBlocked) {
                    showLoading()
                    viewModelOf.setBlockNumber(
                        event,
                        phoneNumbers,
                        "unblock",
                        "contact"
                    )
                } else {
                    confirmBlockContact(
                        event,
                        phoneNumbers.size,
                        phoneNumbers
                    )
                }
            }
        })
    }

    /**
     * Re-runs the delete only when the sign-in activity returned RESULT_OK and AppPreferences
     * reports an Exchange sign-in; any other result is ignored.
     */
    private fun handleReAuthResult(result: ActivityResult) {
        MLog.d(Tag, "reAuthentication ")
        val isSignedIn = AppPreferences.isExchangeSignedIn()
        if (result.resultCode == Activity.RESULT_OK && isSignedIn) {
            MLog.d(Tag, "reAuthentication done  ")
            refreshIfOnline()
        }
    }

    /**
     * Receives the number chosen in displayPhoneChooser. "message" sends with chat mode 0. "call"
     * needs contact to be non-null for its id. Any other event is treated as a social chat.
     */
    private fun handleAlertOnEvent(event: String, phoneNumber: String) {
        MLog.i(Tag, "handleAlertOnEvent: event: $event")
        when (event) {
            "message" -> {
                recipientContact = viewModel.buildRecipientContact(contact, phoneNumber)
                updateContactModelAndSendMessage(0)
            }
            "call" -> {
                val mContactsId = contact!!._id
                makeCall2(phoneNumber, mContactsId)
            }
            else -> {
                handleSocialMessageClick(event, phoneNumber)
            }
        }
    }


    /**
     * The parameter shadows the isBlocked field and only goes to the view model; the answer comes
     * back through the blockedNumbers observer.
     */
    private fun handleBlockUnblock(isBlocked: Boolean) {
        MLog.i(Tag, "handleBlockUnblockRequest:: $isBlocked")
        viewModel.getBlockedNumbers(phoneNumbers, isBlocked)
    }

    /**
     * Maps the event to a chat mode: "whatsApp" 3, "weChat" 5, and anything else, "line" included,
     * 4.
     */
    private fun handleSocialMessageClick(event: String, phoneNumber: String) {
        MLog.i(Tag, "handleSocialMessageClick:: $event")
        recipientContact = viewModel.buildRecipientContact(contact, phoneNumber)

        when (event) {
            "whatsApp" -> {
                updateContactModelAndSendMessage(3)
                MLog.i(Tag, "phoneNumber:: $phoneNumber")
            }

            "weChat" -> {
                updateContactModelAndSendMessage(5)
                MLog.i(Tag, "phoneNumber:: $phoneNumber")
            }

            else -> {
                updateContactModelAndSendMessage(4)
                MLog.i(Tag, "phoneNumber:: $phoneNumber")
            }
        }
    }


    override fun refreshContactDataOnResume() {
        loadContact()
    }

    /**
     * An id of -1 is first looked up from the user and recipientContact's e164 number. Loading
     * then runs only for an id that is not negative, 0 included. It refreshes the title,
     * designation and photo, empties the rows and requests fresh details, which return through
     * contactDetailList. If the id is still negative, the header and rows are left as they are.
     */
    private fun loadContact() {
        if (contactId == -1L) {
            MLog.i(Tag, "loadContact: contactId is -1")
            contactId = ContactsUtil.getContactId(UserCache.get()._id, recipientContact.e164_phone_number, false)
            MLog.i(Tag, "loadContact: contactId")
        }
        if (contactId > -1) {

            contact = viewModel.fetchGenericContact(contactId)
            // Same "null" stripping and designation rules as the directory path.
            contactName = contact?.displayName?.replace("null", "")
            binding.title.text = contactName?.trim()
            val designation = buildString {
                if (!StringUtils.isNullOrEmpty(contact?.jobTitle)) {
                    append(contact?.jobTitle)
                    append(" • ")
                }
                if (!StringUtils.isNullOrEmpty(contact?.department)) {
                    append(contact?.department)
                    append(" • ")
                }
                if (!StringUtils.isNullOrEmpty(contact?.companyName)) {
                    append(contact?.companyName)
                }
            }
            binding.textView1.text = designation
            setContactProfile(
                contact?.photoUri,
                contact?.photoBase64,
                contact?.displayName?.trim()
            )
            contactDataList.clear()
            refreshContactData()
        }
    }

    /**
     * Runs validatePhoneNumbers, then builds a new layout manager and adapter on every call, so
     * each new detail list replaces the adapter. The cast needs contactDataList to be an
     * ArrayList, and contact must be non-null.
     */
    private fun initRecyclerView() {
        MLog.i(Tag, "initRecyclerView calling")
        validatePhoneNumbers()
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = this@ContactDetailFragment.layoutManager
        }
        contactAdapter = ContactDetailAdapter(
            requireContext(), contactDataList as ArrayList<ContactDetailData>, contact!!, isExchangeContact
        ).apply {
            binding.recyclerView.adapter = this
            notifyDataSetChanged()
        }
    }

    /**
     * setSupportActionBar makes binding.toolbar the action bar that shows the provider's items;
     * its own title is blanked so the name shows through binding.title.
     */
    private fun initToolbar() {
        MLog.i(Tag, "initToolbar")
        binding.title.text = contactName?.trim()
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = ""
        }
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (Math.abs(verticalOffset) == appBarLayout.totalScrollRange) {
                binding.collapsingToolbar.title = contactName?.trim()
                binding.title.setGone()
            } else {
                binding.title.setVisible()
                binding.collapsingToolbar.title = ""
            }
        })
    }

    /**
     * Wires the message and call areas, then loads the contact. Both listeners rebuild
     * selectedChannels from phoneNumbers and phoneIds at tap time, so they act on the latest phone
     * list.
     */
    private fun initViewContact() {
        MLog.i(Tag, "initViewContact")
        myIdentityNumber = MessagingHelper.getInstance()?.resolveOwnNumber(UserCache.get())

        binding.constraintLayout2.setOnClickListener {
            selectedChannels.clear()
            for (i in phoneNumbers.indices) {
                val contactDetailSocialIconData = ContactDetailSocialIconData()
                contactDetailSocialIconData.phoneNumber = phoneNumbers[i]
                contactDetailSocialIconData.label = phoneIds[i]
                selectedChannels.add(contactDetailSocialIconData)
            }
            if (selectedChannels.size > 1) {
                displayPhoneChooser("message", selectedChannels)
            } else if (selectedChannels.isNotEmpty()) {
                // viewLifecycleOwner.lifecycleScope runs this body at once on the main thread, so
                // recipientContact is set before updateContactModelAndSendMessage reads it.
                viewLifecycleOwner.lifecycleScope.launch {
                    recipientContact = viewModel.buildRecipientContact(contact, selectedChannels[0].phoneNumber)
                }
                updateContactModelAndSendMessage(0)
            } else {
                requireContext().showShortToast(getString(com.sydera.myids.R.string.incorrect_phone_number_lbl))
            }
            MLog.i(Tag, "relativeMsg Clicked")
        }

        binding.constraintLayout1.setOnClickListener {
            // secondImage is enabled while networkState reports a connection. Connected, this area
            // opens the add-contact popup; offline, it places a call, through the chooser when
            // there are several numbers.
            if (binding.secondImage.isEnabled) {
                showAddContactMenu(binding.linearOption)
            } else {
                selectedChannels.clear()
                for (i in phoneNumbers.indices) {
                    val contactDetailSocialIconData = ContactDetailSocialIconData()
                    contactDetailSocialIconData.phoneNumber = phoneNumbers[i]
                    contactDetailSocialIconData.label = phoneIds[i]
                    selectedChannels.add(contactDetailSocialIconData)
                }
                if (selectedChannels.size > 1) {
                    displayPhoneChooser("call", selectedChannels)
                } else if (selectedChannels.isNotEmpty()) {
                    val mContactsId = contact!!._id
                    makeCall2(selectedChannels[0].phoneNumber, mContactsId)
                } else {
                    requireContext().showShortToast(getString(com.sydera.myids.R.string.incorrect_phone_number_lbl))
                }
            }
            MLog.i(Tag, "relativeCall Clicked")
        }
        loadContact()
    }

    /**
     * Starts sign-in through FlavorUtils with resultLauncher; the result is handled by
     * handleReAuthResult.
     */
    private fun openContactPicker() {
        FlavorUtils().launchSignIn(resultLauncher, true, false)
    }

    /**
     * True when at most one channel applies, counting Line and WeChat from the entry plus the
     * WhatsApp flag. Example: Line only gives 1, so true; Line and WhatsApp give 2, so false.
     */
    private fun countSocialChannels(channel: ContactDetailSocialIconData, whatsAppEnabled: Boolean): Boolean{
        var count = 0
        if (channel.lineEnabled) count++
        if (channel.weChatEnabled) count++
        if (whatsAppEnabled) count++
        return count <= 1
    }

    /**
     * Runs on Dispatchers.Default in the fragment's lifecycleScope. When multi-line is enabled for
     * the user, recipientContact is replaced by attachMmlNumber with the current rows. sendMessage
     * then runs back on the main thread with the chat mode. Callers must set recipientContact
     * first.
     */
    private fun updateContactModelAndSendMessage(
        chatMode: Int
    ) {
        lifecycleScope.launch(Dispatchers.Default) {
            if (UserCache.get().isMliEnabled()) {
                recipientContact = viewModel.attachMmlNumber(recipientContact, contactDataList)
                MLog.i(Tag, "updateContactModelAndSendMessage: contact object updated.")
            }
            withContext(Dispatchers.Main) {
                sendMessage(chatMode)
            }
        }
    }

    /**
     * Uses only the first entry. WhatsApp wins over WeChat and WeChat over Line; an entry with
     * none of them sends nothing.
     */
    private fun openSocialChannel(arrayList: ArrayList<ContactDetailSocialIconData>) {
        MLog.i(Tag, "openSocialChannel calling")
        recipientContact = viewModel.buildRecipientContact(contact, arrayList[0].phoneNumber)
        if (arrayList[0].whatsAppEnabled) {
            updateContactModelAndSendMessage(3)
        } else if (arrayList[0].weChatEnabled) {
            updateContactModelAndSendMessage(5)
        } else if (arrayList[0].lineEnabled) {
            updateContactModelAndSendMessage(4)
        }
    }

    private fun refreshContactData() {
        showLoading()
        viewModel.fetchContactDetail(contactId)
    }

    /**
     * Always shows the edit item: the edit icon for a saved contact, the add icon otherwise.
     */
    private fun setEditMenuIcon(menu: Menu?) {
        val icon = if (contactId > 0) com.sydera.myids.R.drawable.ic_edit_contact else com.sydera.myids.R.drawable.ic_add_contact
        menu?.findItem(com.sydera.myids.R.id.menu_edit_contact)?.icon =
            ContextCompat.getDrawable(requireContext(), icon)

        menu.showMenuItem(com.sydera.myids.R.id.menu_edit_contact)
    }

    /**
     * Updates the favorite menu item's visibility and sets its icon from the favorite status.
     */
    private fun updateFavoriteMenuIcon(menu: Menu?) {
        var icon: Int
        updateFavoriteMenu(menu)
        icon = if (isFavorite) com.sydera.myids.R.drawable.ic_fav_contacts_filled else com.sydera.myids.R.drawable.ic_fav_contacts
        menu?.findItem(com.sydera.myids.R.id.menu_fav_contact)?.icon =
            ContextCompat.getDrawable(requireContext(), icon)
    }

    /**
     * Hides the overlay that showLoading shows; the observers in observe call it once their
     * results arrive.
     */
    override fun hideLoadingIndicator() {
        binding.includedView.llProgressBar.makeGone()
    }

    override fun showLoadingIndicator() {
        showLoading()
    }

    /**
     * A null or empty message shows the default loading text, and the default argument "" takes
     * that path.
     */
    fun showLoading(message: String? = "") {
        if (TextUtils.isEmpty(message)) binding.includedView.title.text = getString(com.sydera.myids.R.string.lbl_loading)
        else binding.includedView.title.text = message
        binding.includedView.llProgressBar.makeVisible()
    }

    /**
     * Both helpers return the view so calls can be chained.
     */
    private fun View.makeVisible(): View {
        visibility = View.VISIBLE
        return this
    }

    private fun View.makeGone(): View {
        visibility = View.GONE
        return this
    }

    /**
     * Turns a directory model into rows: one "Phone" row per phone, with a null number stored as
     * "", and one "Email" row per scored address, using the email label. The local phoneNumbers
     * shadows the field and collects keepDigits forms for callLookup only. Multi-line numbers get
     * their mliNumberType instead and stay out of the lookup.
     */
    private fun loadContactDetails(contactListModel: ContactListModel) {
        contactDataList.clear()
        this.contactListModel = contactListModel
        val phoneNumbers = ArrayList<String>()
        contactListModel.phones?.forEach { phoneItem ->
            ContactDetailData().also { contactDetailData ->
                contactDetailData.contactLabelData = phoneItem.number ?: ""
                if (MultiLineIdentityUtil.isMultiLine(contactDetailData.contactLabelData)) {
                    contactDetailData.mliNumberType = MultiLineIdentityUtil.getMultiLineValue(contactDetailData.contactLabelData)
                } else {
                    PhoneUtil.keepDigits(contactDetailData.contactLabelData)?.let { phoneNumbers.add(it) }
                }
                contactDetailData.contactLabel = phoneItem.type ?: ""
                contactDetailData.label = "Phone"
                contactDataList.add(contactDetailData)
            }
        }
        viewModel.callLookup(phoneNumbers)

        contactListModel.scoredEmailAddress?.forEach { email ->
            ContactDetailData().also { data ->
                data.contactLabelData = email.address ?: ""
                data.customLabel = resources.getString(com.sydera.myids.R.string.email_label)
                data.customLabelEnable = true
                data.label = "Email"
                contactDataList.add(data)
            }
        }
    }



    companion object {
        private const val Tag = "ContactDetailFragment"
    }

    // Accessors for the coroutine helpers in this package.
    internal fun binding(): ProfileDetailsBinding = binding

    internal fun recipientContact(): RecipientContact = recipientContact

    /**
     * The property and the function below both return viewModel; confirmBlockContact and observe
     * use the property.
     */
    internal val viewModelOf: ContactDetailViewModel
        get() = viewModel

    internal fun viewModelOf(): ContactDetailViewModel = viewModel

    /** The user's own number, which the message checks treat as the private number. */
    internal val identityNumber: String?
        get() = MessagingHelper.getInstance()?.getPrivateNumber(UserCache.getUser())

    /** Sends to recipientContact in the chat mode (0 plain, 3 WhatsApp, 4 Line, 5 WeChat). */
    private suspend fun sendMessage(chatMode: Int) = SendContactMessageCoroutine(this, chatMode)()

    /** A block or unblock went through: the menu is built again and shows the other action. */
    private fun handleBlockUnblockResult(result: com.sydera.myids.onboarding.datalayer.CustomDataModel<*>, contact: RecipientContact) {
        // invalidateOptionsMenu reruns onPrepareMenu, where displayContactMenu reads isBlocked
        // from the block list again.
        MLog.i(Tag, "handleBlockUnblockResult:: ${result.apiSuccess}")
        if (result.apiSuccess) requireActivity().invalidateOptionsMenu()
    }
}
