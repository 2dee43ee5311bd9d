/*
 * Collects a name and street address in a form, submits it through E911PersonalInfoViewModel, and
 * reacts to the XML reply that the view model posts back on messageStatus. A proceed click
 * validates every field and calls saveAddress, which builds an "@@@"-joined record and seeds the
 * suggestion lists with the typed address. handleResponse parses the reply with a SAX handler that
 * raises the pending flags and fills fields. It then takes one outcome: save and open the detail
 * screen, show a suggestion dialog, or show an error dialog. Choosing a suggestion rewrites the
 * form and submits it again, and much of the shared state uses the text "null", not Kotlin null,
 * as its empty value.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.ui.fragment

import analytics.AnalyticsManager
import app.e911.SetE911StatusResponse
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.ConstraintRecyclerBinding
import com.sydera.myids.databinding.ProfileFormBinding
import com.sydera.myids.datacalls.util.Permit
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiResult.Status
import com.sydera.myids.settings.settingstab.e911.presentation.adapter.SuggestionAddressAdapter
import com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911PersonalInfoViewModel
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.replaceFragment
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showLongToast
import com.sydera.myids.util.showShortToast
import com.norrizo.android.common.utils.MLog
import dagger.hilt.android.AndroidEntryPoint
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import analytics.AnalyticsTracker
import java.io.ByteArrayInputStream
import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParser
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.Attributes
import org.xml.sax.SAXException
import org.xml.sax.SAXNotRecognizedException
import org.xml.sax.SAXNotSupportedException
import org.xml.sax.helpers.DefaultHandler

/**
 * Hilt entry point; the view model is scoped to this fragment through viewModels().
 */
@AndroidEntryPoint
class E911AddPersonalInfoFragment : Hilt_E911AddPersonalInfoFragment() {

    private val viewModel: E911PersonalInfoViewModel by viewModels()
    private lateinit var binding: ProfileFormBinding
    /**
     * Dropdown entries from viewModel.buildDetailList(). Lookups elsewhere search them for strings
     * shaped "key(code)" built from viewModel.details, and saveAddress reads the code back from
     * between the parentheses.
     */
    var stateOptions: List<String> = ArrayList()
    private var stateAdapter: ArrayAdapter<String>? = null
    var addressDialog: AlertDialog? = null
    /**
     * Last submitted record: eight fields joined by "@@@" in the order first name, last name,
     * unit, address1, address2, city, state code, zip. handleResponse saves it when the reply is
     * valid.
     */
    var fullAddress: String? = null
    var alternativeAddress: String? = null
    var alternativeText: String? = null
    var validatedAddress: String? = null
    private var locationHelper: Permit? = null
    private var savedResponse: String? = null
    /**
     * Text of the reply's message element. The text "null" means none was read, and handleResponse
     * resets it to that before every parse.
     */
    var vdbMessage: String? = "null"
    /**
     * stateCode, houseNumber, postalCode, addressLine1, addressLine2 and subscriberName collect
     * one alternative address from urn: elements. When urn:PCN arrives they are joined into a
     * suggestion.
     */
    var stateCode: String? = "null"
    var subscriberName: String? = "null"
    var houseNumber: String? = "null"
    var postalCode: String? = "null"
    var addressLine1: String? = "null"
    var addressLine2: String? = "null"
    /**
     * Parallel lists in which the same index is the same address. fullSuggestions holds ",
     * "-separated records that the dialog splits back into fields, and shortSuggestions holds the
     * two-line labels the dialog lists. saveAddress puts the typed address at index 0.
     */
    var fullSuggestions: ArrayList<String>? = null
    var shortSuggestions: ArrayList<String>? = null
    /**
     * Outcome flags raised by the parser's startElement and consumed by handleResponse. Only the
     * flag of the branch taken is cleared, so any other flag raised by the same parse stays true
     * for the next reply.
     */
    var pendingAddressReset = false
    var pendingInvalid = false
    private var invalidText: String? = null
    var pendingAlternative = false
    var pendingNotAttempted: Boolean = false
    var pendingTimeout: Boolean = false
    var pendingError: Boolean = false
    var pendingNotConfigured: Boolean = false
    /**
     * Raised by the parser on latitude and longitude elements; nothing in this class reads them.
     */
    var observingLatitude = false
    var observingLongitude = false
    /**
     * True from a VDBalternative start tag until the next urn:PCN text, which appends one
     * suggestion and clears it.
     */
    var alternativeShown = false
    /**
     * Becomes true once any alternative carries a house number. After that, the dialog reads a
     * chosen record as six fields instead of five.
     */
    var useSelfAddress = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ProfileFormBinding.inflate(layoutInflater, container, false)
        // Runs before setupViews, which reads the view model's state list and, through
        // restoreSavedAddress, its details map.
        viewModel.refreshDetailList()

        setupViews()
        observeViewModel()
        // Watchers are attached last, so the setText calls in restoreSavedAddress neither run the
        // validators nor bring back the proceed button. Text set later, including by the parser,
        // does trigger them.
        attachTextWatchers()
        return binding.root
    }
    override fun onResume() {
        super.onResume()
        // The action bar title is set again on each resume, so it is back in place after returning
        // from another screen.
        updateActionBarTitle()
    }
    private fun setupViews() {
        locationHelper = Permit.initialize(requireActivity())
        stateOptions = viewModel.buildDetailList()
        // Fills the state field's dropdown. The same adapter setup is repeated before each state
        // lookup and when the field is clicked.
        stateAdapter = ArrayAdapter(requireContext(), 2131492973, stateOptions).also {
                it.setDropDownViewResource(2131492972)
                binding.stateEditText.setAdapter(it)
            }

        // The button starts disabled. restoreSavedAddress then hides it if an address is saved,
        // and the watcher enables it once all seven required fields hold text.
        disableProceedButton()
        restoreSavedAddress()
        binding.proceedButton.setOnClickListener {
            // With no network, a long toast is shown and nothing is submitted.
            if (NetworkChangeCallback.isNetworkAvailable(activity)) {
                // isAllValid stops at the first empty field, so only that field shows its error
                // and takes focus.
                val allValid = isAllValid()
                if (allValid) {
                    hideProgress()
                    // Stays disabled until the messageStatus observer re-enables it after the
                    // reply.
                    binding.proceedButton.isEnabled = false
                    saveAddress()
                    AnalyticsManager.trackEvent(AnalyticsEventNames.settingsE911Save)
                } else
                    requireActivity().showShortToast(getString(2131952176))
            } else
                showLongToast(requireActivity(), getString(2131952762))

        }
    }
    private fun updateActionBarTitle() {
        (requireActivity() as AppCompatActivity).supportActionBar?.apply {
            title = getString(2131952185)
        }
    }
    /**
     * Makes the progress row visible and sets its title to a string resource; hideProgressBar is
     * the call that hides the row again.
     */
    private fun hideProgress() {
        binding.includedRow.apply {
            title.text = if(TextUtils.isEmpty(""))getString(2131952459) else ""
            llProgressBar.setVisible()
        }
    }
    /**
     * Revalidates only the field this watcher was built for, matched by view id. It then shows the
     * save label once every required field is filled. address2 has no branch, so edits there only
     * run the completeness check.
     */
    inner class FieldTextWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            when (view.id) {
                R.id.firstNameEdiTtext -> validateFirstName()
                R.id.lastNameEditText -> validateLastName()
                R.id.unitEditText -> validateUnit()
                R.id.address1EditText -> validateAddress1()
                R.id.cityEditText -> validateCity()
                R.id.stateEditText -> validateState()
                R.id.zipEditText -> validateZip()
            }
            // Nothing here disables the button again when a field is cleared; the validators only
            // show errors.
            if (isFormComplete()) {
                MLog.d(TAG, "save button enable")
                showSaveLabel()
            }
        }
        override fun afterTextChanged(ed: Editable?) {
            MLog.i(TAG, "afterTextChanged : " + ed)
        }
    }
    private fun showSaveLabel() {
        binding.proceedButton.setVisible()
        binding.proceedButton.text = getString(2131952995)
        enableProceedButton()

    }
    /**
     * One watcher per field, each keyed by the view it wraps. Clicking the state field opens its
     * dropdown.
     */
    private fun attachTextWatchers() {
        binding.firstNameEdiTtext.addTextChangedListener(FieldTextWatcher(binding.firstNameEdiTtext))
        binding.lastNameEditText.addTextChangedListener(FieldTextWatcher(binding.lastNameEditText))
        binding.unitEditText.addTextChangedListener(FieldTextWatcher(binding.unitEditText))
        binding.address1EditText.addTextChangedListener(FieldTextWatcher(binding.address1EditText))
        binding.address2EditText.addTextChangedListener(FieldTextWatcher(binding.address2EditText))
        binding.cityEditText.addTextChangedListener(FieldTextWatcher(binding.cityEditText))
        binding.zipEditText.addTextChangedListener(FieldTextWatcher(binding.zipEditText))
        binding.stateEditText.addTextChangedListener(FieldTextWatcher(binding.stateEditText))
        binding.stateEditText.setOnClickListener { showStateDropdown() }

    }
    /**
     * Lists shortSuggestions in a non-cancelable dialog. Positive copies the chosen
     * fullSuggestions record into the form and submits it again, while negative only clears the
     * stored selection.
     */
    private fun showSuggestionDialog() {
        val recyclerBinding = ConstraintRecyclerBinding.inflate(layoutInflater)
        val recyclerView = recyclerBinding.recyclerView
        // Null when shortSuggestions is null; the dialog below is then never shown.
        val adapter = shortSuggestions?.let { SuggestionAddressAdapter(requireContext(),it) }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val builder = AlertDialogBuilder(requireActivity())
        builder.setView(recyclerBinding.root)
        builder.setTitle(2131952186)
        // AppPreferences holds the chosen row index, with -1 meaning none. The negative button
        // resets it, and the dialog then closes by the default handling.
        builder.setNegativeButton(2131951900) { dialog: DialogInterface?, which: Int ->
            MLog.v("E911AddPersonalInfoFragment", "\n\n showAlternativeAddress : NO ")
            AppPreferences.setSelectedAddressIndex(-1)
        }
        builder.setPositiveButton(2131953244) { dialog: DialogInterface?, which: Int -> addressDialog?.dismiss() }.setCancelable(false)
        addressDialog = builder.create()
        // No dialog is shown while the activity is finishing.
        if (requireActivity().isFinishing) return
        // With no labels the dialog is created but never shown.
        if (!shortSuggestions.isNullOrEmpty()) {
            addressDialog?.show()
            val officialButton = addressDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
            // Replacing the positive button's listener after show() removes the default dismiss,
            // so the dialog stays open until this code calls dismiss.
            officialButton?.setOnClickListener { view ->
                MLog.v(TAG, "\n\n showAlternativeAddress : YES ")
                if (AppPreferences.getSelectedAddressIndex() != -1) {
                    val selestedAddress=fullSuggestions!![AppPreferences.getSelectedAddressIndex()]
                    try {
                        // A record such as "12, Main St, null, Town, TX, 75001" splits on ", "
                        // into six parts, indexes 0 to 5.
                        val suggestionList: Array<String> = selestedAddress.split(", ".toRegex()).toTypedArray()
                        // The six-part reading is: 0 unit, 1 address1, 2 address2 (skipped when
                        // empty or "null"), 3 city, 4 state code, 5 zip.
                        if (useSelfAddress) {
                            binding.unitEditText.setText(suggestionList[0]) //House number
                            binding.address1EditText.setText(suggestionList[1]) //Address
                            if(!TextUtils.isEmpty(suggestionList[2]) && !suggestionList[2].equals("null",ignoreCase = true))
                                binding.address2EditText.setText(suggestionList[2])
                            binding.cityEditText.setText(suggestionList[3]) //City
                            binding.zipEditText.setText(suggestionList[5]) //ZipCode
                            val stateListAdapter = ArrayAdapter(requireContext(), 2131492973, stateOptions).also {
                                    it.setDropDownViewResource(2131492972)
                                    binding.stateEditText.setAdapter(it)
                                }
                            // Matches details entries whose value equals the stateCode field,
                            // which holds the last urn:A1 text. It then searches the adapter for
                            // "key(part 4)" and stops at the first hit.
                            for (entry in viewModel.details.entries)
                                if (stateCode == entry.value) {
                                    val state = entry.key
                                    val position = stateListAdapter.getPosition(state+"("+suggestionList[4]+")")
                                    if(position!=-1)
                                    { //state
                                        binding.stateEditText.setText(binding.stateEditText.adapter.getItem(position).toString(),false)
                                        break
                                    }
                                }
                        } else { //use received address
                            // The five-part reading is: unit cleared, 0 address1, 1 city (kept
                            // only when non-empty and not "null"), 3 state code, 4 zip.
                            binding.unitEditText.setText("")
                            binding.address1EditText.setText(if (!TextUtils.isEmpty(suggestionList[0]) && !suggestionList[0].equals("null",ignoreCase = true)) suggestionList[0] else "") //address
                            if (!TextUtils.isEmpty(suggestionList[1]) && !suggestionList[1].equals("null",ignoreCase=true))
                                binding.cityEditText.setText(suggestionList[1]) //city
                            binding.zipEditText.setText(suggestionList[4]) //Zip Code
                            val stateListAdapter = ArrayAdapter(requireContext(), 2131492973, stateOptions).also {
                                    it.setDropDownViewResource(2131492972)
                                    binding.stateEditText.setAdapter(it)
                                }
                            for (entry in viewModel.details.entries){
                                if (stateCode==entry.value){
                                    val state = entry.key
                                    val position = stateListAdapter.getPosition(state+"("+suggestionList[3]+")")
                                    binding.stateEditText.setText(binding.stateEditText.adapter.getItem(position).toString(),false)
                                }
                            }

                        }
                        // Index 0 is the copy saveAddress made from the typed fields.
                        if (AppPreferences.getSelectedAddressIndex() == 0) { //Self address
                            MLog.i(TAG, "User is  selected self address")
                            // Replace the commas of the selected address with the field separator
                            val inputAddress = "${binding.firstNameEdiTtext.text}@@@${binding.lastNameEditText.text}@@@" +
                                    (if (selestedAddress.contains(", ")) selestedAddress.replace(", ".toRegex(), "@@@") else null)
                            viewModel.saveDetails(inputAddress)
                            // Stores the text false under this preference key, as the valid-reply
                            // path in handleResponse does.
                            AppPreferences.saveString("NeedToResetComtechAddress", "false")
                            addressDialog?.dismiss()
                            hideProgress()
                            navigateToDetail()
                            hideProgressBar()
                        }
                    } catch (ex: ArrayIndexOutOfBoundsException) {
                        MLog.e(TAG, "Exception " + ex.message)
                    }
                    AppPreferences.setSelectedAddressIndex(-1)
                } else MLog.i(TAG, "User is not selected any suggested address")
                // After any positive click, the selection is cleared and the progress row shown.
                // The form, now holding the chosen address, is then submitted again through
                // saveAddress, which also rebuilds both suggestion lists.
                AppPreferences.setSelectedAddressIndex(-1)
                hideProgress()
                saveAddress()
                addressDialog?.dismiss()
            }
        }
    }

    /**
     * Handles a successful reply; an empty or null payload is ignored.
     */
    private fun handleResponse(responseCheck : String?) {
        if(!responseCheck.isNullOrEmpty()) {
            // The reply is unescaped before parsing, and the result is kept in savedResponse.
            savedResponse= AppPreferences.unescapeResponse(responseCheck)
            vdbMessage = "null"
            // Parsing sets the pending flags, vdbMessage, the urn fields and some form fields
            // before the branches below read them.
            parseE911Response(savedResponse)
            // The branch order sets precedence when one reply raises several flags. It runs valid,
            // alternative, invalid, timeout, error, not attempted, then not configured, and falls
            // back to the generic invalid message when no flag is set.
            if (pendingAddressReset) {
                viewModel.saveDetails(fullAddress)
                pendingAddressReset = false
                AppPreferences.saveString("NeedToResetComtechAddress", "false")
                navigateToDetail()
            }else if(pendingAlternative){
                pendingAlternative=false
                showSuggestionDialog()
            }else if (pendingInvalid) {
                pendingInvalid = false
                // The server's message text is preferred, with the default invalid message used
                // only when none was read.
                if (vdbMessage == "null")
                    vdbMessage=getErrorMessage("VDBinvalid")
                showErrorDialog(vdbMessage);
            } else if (pendingTimeout) {
                pendingTimeout = false
                vdbMessage = getErrorMessage("VDBtimeout")
                showErrorDialog(vdbMessage);
            } else if (pendingError) {
                pendingError = false
                vdbMessage = getErrorMessage("VDBerror")
                showErrorDialog(vdbMessage);

            } else if (pendingNotAttempted) {
                pendingNotAttempted= false
                vdbMessage = getErrorMessage("VDBnotattempted")
                showErrorDialog(vdbMessage);

            } else if (pendingNotConfigured) {
                pendingNotConfigured = false
                vdbMessage = getErrorMessage("VDBnotconfigured")
                showErrorDialog(vdbMessage);

            }
            else{
                invalidText = getErrorMessage("VDBinvalid")
                showErrorDialog(invalidText);
            }

        }
    }
    /**
     * Maps a key to a message by substring match, with the first match winning, and returns null
     * when nothing matches. Every call re-enables the proceed button, so each error path leaves
     * the form ready to submit again.
     */
    private fun getErrorMessage(inputMessage : String) : String?{
        var errorMsg : String? = null
        enableProceedButton()
        if(inputMessage.contains("VDBinvalid")){
            // The resource holds markup; fromHtml renders it and toString keeps only the plain
            // text.
            errorMsg=Html.fromHtml(getString(2131952133), Html.FROM_HTML_MODE_LEGACY).toString()
        }else if(inputMessage.contains("Street Not Recognized")){
                binding.unitEditText.requestFocus()
            errorMsg= getString(2131952142)
        }else if(inputMessage.contains("City Not Recognized")){
            errorMsg= getString(2131952135)
        }else if(inputMessage.contains("Zip Not Recognized")){
            binding.zipEditText.requestFocus()
            errorMsg= getString(2131952148)
        }
        else if(inputMessage.contains("VDBnotattempted")){
            binding.unitEditText.requestFocus()
            errorMsg= getString(2131952132)
        }
        else if(inputMessage.contains("VDBtimeout")){
            errorMsg= getString(2131952145)
        }else if(inputMessage.contains("VDBerror")){
            errorMsg= getString(2131952136)
        }
        else if(inputMessage.contains("VDBnotconfigured")){
            errorMsg= getString(2131952147)
        }
        return errorMsg
    }
    /**
     * startElement only raises flags, matching qualified names while ignoring case. characters
     * consumes the next text chunk, writes it to a field or view, and clears the flag, so only the
     * first chunk after a start tag is used. Any exception is logged and swallowed, and whatever
     * was set before it stays set.
     */
    private fun parseE911Response(input : String?){
        MLog.i(TAG, "E911Parser")
        try {
            val factory: SAXParserFactory = SAXParserFactory.newInstance()
            // These four settings turn off DOCTYPE declarations, external general and parameter
            // entities, and external DTD loading. Each sits in its own try, so a parser that
            // rejects one still gets the others.
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
            }catch (pce : ParserConfigurationException){        // ignore the exception
            }catch (ex : SAXNotRecognizedException) {
                }catch (ex : SAXNotSupportedException) {
            }
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
            }catch (pce : ParserConfigurationException){        // ignore the exception
            }catch (ex : SAXNotRecognizedException) { }catch (ex : SAXNotSupportedException) {

            }
            try {
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            }catch (pce : ParserConfigurationException){        // ignore the exception
            }catch (ex : SAXNotRecognizedException) {

            }catch (ex : SAXNotSupportedException) { }
            try {
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
            }catch (pce : ParserConfigurationException){        // ignore the exception
            }catch (ex : SAXNotRecognizedException) {

            }catch (ex : SAXNotSupportedException) {

            }
            val saxParser: SAXParser = factory.newSAXParser()
            // Handler-local flags for the data elements; the status elements write the fragment's
            // pending flags directly.
            val handler: DefaultHandler = object : DefaultHandler() {
                var readingUrnAddress1 = false
                var readingUrnRoad = false
                var readingUrnHouseNumber = false
                var readingUrnLocation = false
                var readingUrnPostalCode = false
                var readingUrnPcn = false
                var readingMessage = false
                var readingRqstId = false
                var readingSubscriberId = false
                var readingSubscriberName = false
                var readingCbn = false
                var readingCountry = false
                var readingA1 = false
                var readingRd = false
                var readingHno = false
                var readingPc = false
                var readingPcn = false

                @Throws(SAXException::class)
                override fun startElement(uri: String, localName: String
                    , qName: String, attributes: Attributes) {
                    // Plain A1, RD, HNO, PC, PCN and SubscrName elements fill the form directly.
                    // The urn: elements build one alternative suggestion.
                    if (qName.equals("prov:RqstId",true)) {
                        readingRqstId = true
                    }
                    if (qName.equals("prov:Message", ignoreCase = true)) {
                        readingMessage = true
                    }
                    if (qName.equals("prov:VDBvalid", ignoreCase = true)) {
                        pendingAddressReset = true
                    }
                    if (qName.equals("prov:VDBinvalid", ignoreCase = true)) {
                        pendingInvalid=true
                    }
                    if (qName.equals("prov:VDBnotattempted", ignoreCase = true)) {
                        pendingNotAttempted=true
                    }
                    if (qName.equals("prov:VDBtimeout", ignoreCase = true)) {
                        pendingTimeout=true
                    }
                    if (qName.equals("prov:VDBerror", ignoreCase = true)) {
                        pendingError=true
                    }
                    if (qName.equals("prov:VDBnotconfigured", ignoreCase = true)) {
                        pendingNotConfigured=true
                    }
                    // Marks that the urn: elements that follow describe a suggestion to record at
                    // urn:PCN.
                    if (qName.equals("prov:VDBalternative", ignoreCase = true)) {
                        MLog.i("E911AddPersonalInfoFragment", "\n\n showAlternativeAddress : VDBalternative ")
                        pendingAlternative=true
                        alternativeShown=true
                    }
                    if (qName.equals("prov:SubscriberID", ignoreCase = true)) {
                        readingSubscriberId = true
                    }
                    if (qName.equals("prov:SubscrName", ignoreCase = true)) {
                        readingSubscriberName = true
                    }
                    if (qName.equals("prov:CBN", ignoreCase = true)) {
                        readingCbn = true
                    }
                    if (qName.equals("country", ignoreCase = true)) {
                        readingCountry = true
                    }
                    if (qName.equals("A1", ignoreCase = true)) {
                        readingA1 = true
                    }
                    if (qName.equals("RD", ignoreCase = true)) {
                        readingRd = true
                    }
                    if (qName.equals("HNO", ignoreCase = true)) {
                        readingHno = true
                    }
                    if (qName.equals("PC", ignoreCase = true)) {
                        readingPc = true
                    }
                    if (qName.equals("PCN", ignoreCase = true)) {
                        readingPcn = true
                    }
                    if (qName.equals("prov:Latitude", ignoreCase = true)) {
                        observingLatitude = true
                    }
                    if (qName.equals("prov:Longitude", ignoreCase = true)) {
                        observingLongitude = true
                    }
                    if (qName.equals("urn:A1", ignoreCase = true)) {
                        readingUrnAddress1 = true
                    }
                    if (qName.equals("urn:RD", ignoreCase = true)) {
                        readingUrnRoad = true
                    }
                    if (qName.equals("urn:HNO", ignoreCase = true)) {
                        readingUrnHouseNumber = true
                    }
                    if (qName.equals("urn:LOC", ignoreCase = true)) {
                        readingUrnLocation = true
                    }
                    if (qName.equals("urn:PC", ignoreCase = true)) {
                        readingUrnPostalCode = true
                    }
                    if (qName.equals("urn:PCN", ignoreCase = true)) {
                        readingUrnPcn = true
                    }
                }
                @Throws(SAXException::class)
                override fun endElement(uri: String, localName: String, qName: String) {}
                @Throws(SAXException::class)
                override fun characters(ch: CharArray, start: Int, length: Int) {
                    if (readingRqstId) {
                        MLog.v(TAG, "RqstId : ${String(ch, start, length)}")
                        readingRqstId = false
                    }
                    if (readingMessage) {
                        vdbMessage = String(ch, start, length);
                        readingMessage = false
                    }
                    if (pendingAddressReset) {
                        MLog.v(TAG, "vdbValid : ${String(ch, start, length)}")
                    }
                    if (readingSubscriberId) {
                        MLog.v(TAG, "RqstId : ${String(ch, start, length)}")
                        readingSubscriberId = false
                    }
                    if (readingSubscriberName) {
                        // The name splits at the first space only: "First Middle Last" gives
                        // "First" and "Middle Last", and a single word leaves the last name empty.
                        val inputAddress = String(ch, start, length)
                        val parts: Array<String> = inputAddress.trim().split(" ".toRegex(), 2).toTypedArray()
                        binding.firstNameEdiTtext.setText(parts[0])
                        binding.lastNameEditText.setText(parts.getOrElse(1) { "" })
                        readingSubscriberName = false;
                    }
                    if (readingHno) {
                        binding.unitEditText.setText(String(ch, start, length));
                        readingHno = false;
                    }
                    if (readingCbn) {
                        MLog.v(TAG, "\n\n RqstId : ${String(ch, start, length)}")
                        readingCbn = false
                    }
                    if (readingCountry) {
                        MLog.v(TAG, "\n\n RqstId : ${String(ch, start, length)}")
                        readingCountry = false
                    }
                    // The A1 text is compared with the details values. For an entry K to V and
                    // text V, the state field shows "K(V)" when the adapter holds it, without
                    // filtering.
                    if (readingA1) {
                        val inputdata = String(ch, start, length);
                        val stateListAdapter = ArrayAdapter(requireContext(), 2131492973, stateOptions).also {
                                it.setDropDownViewResource(2131492972)
                                binding.stateEditText.setAdapter(it)
                            }
                        for (entry in viewModel.details.entries){
                            if (inputdata==entry.value){
                                val state = entry.key
                                val position = stateListAdapter.getPosition(state+"("+inputdata+")")
                                if (position != -1)
                                    binding.stateEditText.setText(stateListAdapter.getItem(position).toString(), false)
                            }
                        }
                        readingA1 = false
                    }
                    if (readingRd) {
                        binding.address1EditText.setText(String(ch, start, length));
                        readingRd = false;
                    }
                    if (readingPc) {
                        binding.zipEditText.setText(String(ch, start, length));
                        readingPc = false;
                    }
                    if (readingPcn) {
                        binding.cityEditText.setText(String(ch, start, length));
                        readingPcn = false;
                    }
                    // Kept in stateCode; the suggestion dialog's state lookup matches against it.
                    if (readingUrnAddress1) {
                        stateCode = String(ch, start, length);
                        MLog.v(TAG, "\n\n showAlternativeAddress : urnAdd1 ${String(ch, start, length)}")
                        readingUrnAddress1 = false;
                    }
                    if (readingUrnRoad) {
                        addressLine1 = String(ch, start, length);
                        MLog.v(TAG, "\n\n showAlternativeAddress : urnRoad ${String(ch, start, length)}")
                        readingUrnRoad = false;
                    }
                    if (readingUrnHouseNumber) {
                        houseNumber = String(ch, start, length);
                        readingUrnHouseNumber = false;
                    }
                    if (readingUrnLocation) {
                        addressLine2 = String(ch, start, length);
                        MLog.v(TAG, "\n\n showAlternativeAddress : urnLoc ${String(ch, start, length)}")
                        readingUrnLocation = false;
                    }
                    if (readingUrnPostalCode) {
                        postalCode = String(ch, start, length);
                        readingUrnPostalCode = false;
                    }
                    // urn:PCN closes an alternative, so the other urn: parts must arrive before it
                    // to be included.
                    if (readingUrnPcn) {
                        subscriberName = String(ch, start, length);
                        readingUrnPcn = false;
                        if(alternativeShown) {
                            // Only a non-empty, non-"null" second line adds its own ", " segment
                            // to the short label.
                            var address2=""
                            if(!TextUtils.isEmpty(addressLine2) && !addressLine2.equals("null",ignoreCase = true))
                                address2="$addressLine2, "
                            MLog.v(TAG, "\n\n alternative : SAVED ")
                            // With house number "12", road "Main St", second line "null", urn:PCN
                            // "Town", A1 "TX" and postal code "75001", the full record is "12,
                            // Main St, null, Town, TX, 75001". The label is "12 Main St, " then a
                            // new line and "Town, TX 75001".
                            if(houseNumber != null && houseNumber!!.isNotEmpty() && !houseNumber.equals("null", ignoreCase = true)) {
                                useSelfAddress = true
                                fullSuggestions?.add("$houseNumber, $addressLine1, $addressLine2, $subscriberName, $stateCode, $postalCode") //Self copy
                                shortSuggestions?.add("$houseNumber $addressLine1, $address2\n$subscriberName, $stateCode $postalCode") //Recommendation
                            }else{
                                // Without a house number the full record has five parts, which the
                                // dialog's five-part reading expects.
                                fullSuggestions?.add("$addressLine1, $addressLine2, $subscriberName, $stateCode, $postalCode") //Self copy
                                shortSuggestions?.add("$addressLine1 $address2\n$subscriberName, $stateCode $postalCode") //Recommendation
                            }
                            alternativeShown=false
                            // Only the house number is reset, so the next alternative without an
                            // HNO does not inherit it; the other parts carry over until
                            // overwritten.
                            houseNumber = "null"
                        }
                    }
                }
            }
            // The reply string is encoded as UTF-8 bytes for the parser's stream.
            val response=input?.toByteArray(Charsets.UTF_8)
            val inputStream = ByteArrayInputStream(response)
            saxParser.parse(inputStream, handler)
        } catch (ex: Exception) {
            MLog.e(TAG, "Exception :" + ex.message)
        }
    }
    /**
     * A returnValueAlias of "0" counts as success; e911StatusAlias 1 or 2 is passed to the
     * tracker, and any other value, including null, is only logged. A non-zero return reports
     * status 0, and a non-numeric status makes toInt throw into the catch.
     */
    private fun handleStatusResponse(e911ResponseCheck : SetE911StatusResponse) {
        // The user container is fetched and closed in finally; this method reads nothing else from
        // it.
        var userCache: ContentContainer?=null
        try {
            userCache = UserCache.getUser()
            if (e911ResponseCheck.returnValueAlias == "0") {
                MLog.i(TAG, " Updated Successfully")
                val userE911Status: Int? = e911ResponseCheck.e911StatusAlias?.toInt()
                when (userE911Status) {
                    1 -> {
                        MLog.i(TAG, "E911 edit personal Information")
                        AnalyticsTracker.updateE911Status(1)
                    }
                    2 -> {
                        MLog.i(TAG, "E911 responce status is: 2, update id for identity object")
                        AnalyticsTracker.updateE911Status(2)
                    }
                    else ->                             MLog.i(TAG, "else: condition not matched")
                }
            } else {
                MLog.i(TAG, "E911 responce is failed")
                AnalyticsTracker.updateE911Status(0)
            }
        }catch (ex : Exception){
            MLog.e(TAG, "Exception in e911StatusResponse : " +ex.message)
        }finally {
            userCache?.close()
        }
    }
    /**
     * Cannot be dismissed by back or an outside tap; the single button only closes it.
     */
    private fun showErrorDialog(message: String?) {
        val dialog = AlertDialogBuilder(requireActivity())
        dialog.setTitle(2131952130)
        dialog.setMessage(message)
        var resourceId = 2131953088
        dialog.setPositiveButton(resourceId) { dialog: DialogInterface?, which: Int -> }
        dialog.setCancelable(false).show()
    }
    private fun observeViewModel() {
        // SUCCESS with a payload goes to handleStatusResponse, ERROR shows its message text, and
        // other statuses are ignored.
        viewModel.subscriberStatus
            .observe(viewLifecycleOwner) { e911ResponseCheck: ApiResult<SetE911StatusResponse> ->
                when (e911ResponseCheck.status) {
                    Status.SUCCESS -> {
                        val e911Response = e911ResponseCheck.payload
                        if (e911Response != null) {
                            handleStatusResponse(e911Response)
                        }
                    }
                    Status.ERROR -> {
                        requireActivity().showShortToast("${e911ResponseCheck.messageText}")
                    }
                }
            }
        // For any non-null result, including statuses other than these two, the proceed button is
        // re-enabled afterwards.
        viewModel.messageStatus.observe(viewLifecycleOwner) { e911ResponseCheck: ApiResult<String>? ->
            if (e911ResponseCheck != null) {
                when (e911ResponseCheck.status) {
                    Status.SUCCESS -> {
                        hideProgressBar()
                        handleResponse(e911ResponseCheck.payload)
                    }
                    Status.ERROR -> {
                        hideProgressBar()
                        requireActivity().showShortToast("${e911ResponseCheck.messageText}")
                    }
                }
                binding.proceedButton.isEnabled = true
            }
        }
    }
    /**
     * A fresh adapter is set on every click before the dropdown opens.
     */
    private fun showStateDropdown() {
        ArrayAdapter(requireContext(), 2131492973, stateOptions).also {
                it.setDropDownViewResource(2131492972)
                binding.stateEditText.setAdapter(it)
            }
        binding.stateEditText.showDropDown()
    }
    /**
     * Each validator checks the trimmed text: empty sets the layout's error and moves focus to the
     * field, non-empty turns the error off. The watchers call these on every change, so clearing a
     * field pulls focus to it.
     */
    private fun validateFirstName(): Boolean {
        val value = binding.firstNameEdiTtext.text.toString().trim()

        return if (value.isEmpty()) {
            binding.firstNameLayout.error= getString(2131952180)
            binding.firstNameEdiTtext.requestFocus()
            false
        } else {
            binding.firstNameLayout.isErrorEnabled = false
            true
        }
    }
    private fun validateLastName(): Boolean {
        val value =binding.lastNameEditText.text.toString().trim()
        return if (value.isEmpty()) {
            binding.lastNameLayout.error= getString(2131952181)
            binding.lastNameEditText.requestFocus()


            false
        } else {
            binding.lastNameLayout.isErrorEnabled = false
            true
        }
    }
    private fun validateUnit(): Boolean {
        val value =binding.unitEditText.text.toString().trim()
        return if (value.isEmpty()) {
                binding.unitLayout.error=getString(2131952184)
            binding.unitEditText.requestFocus()


            false
        } else {
            binding.unitLayout.isErrorEnabled = false
            true
        }
    }

    private fun validateZip(): Boolean {
        val value =binding.zipEditText.text.toString().trim()
        return if (value.isEmpty()) {
            binding.zipLayout.error=getString(2131952182)
            binding.zipEditText.requestFocus()

            false
        } else {
            binding.zipLayout.isErrorEnabled = false
            true
        }
    }
    private fun validateAddress1(): Boolean {
        val value =binding.address1EditText.text.toString().trim()
        return if (value.isEmpty()) {
            binding.address1Layout.error=getString(2131952178)
            binding.address1EditText.requestFocus()

            false
        } else {
            binding.address1Layout.isErrorEnabled = false
            true
        }
    }
    private fun validateCity(): Boolean {
        val value =binding.cityEditText.text.toString().trim()
        return if (value.isEmpty()) {
            binding.cityLayout.error=getString(2131952179)
            binding.cityEditText.requestFocus()

            false
        } else {
            binding.cityLayout.isErrorEnabled = false
            true
        }
    }
    private fun validateState(): Boolean {
        val value =binding.stateEditText.text.toString().trim()
        return if (value.isEmpty()) {
            binding.stateLayout.error=getString(2131952183)
            binding.stateEditText.requestFocus()
            false
        } else {
            binding.stateLayout.isErrorEnabled = false
            true
        }
    }
    /**
     * The order here decides which empty field gets the error and focus first; address2 is not
     * required.
     */
    private fun isAllValid(): Boolean {
        return validateFirstName() && validateLastName() && validateUnit() && validateAddress1()&& validateCity()&& validateState()&& validateZip()
    }

    /**
     * The same seven checks as isAllValid, without errors or focus changes, so the watcher can
     * call it on every keystroke.
     */
    fun isFormComplete() = binding.firstNameEdiTtext.text.toString().trim().isNotEmpty() && binding.lastNameEditText.text.toString().trim().isNotEmpty() && binding.unitEditText.text.toString().trim().isNotEmpty()
            && binding.address1EditText.text.toString().trim().isNotEmpty() && binding.cityEditText.text.toString().trim().isNotEmpty() && binding.stateEditText.text.toString().trim().isNotEmpty() && binding.zipEditText.text.toString().trim().isNotEmpty()

    /**
     * Prefills the form from the saved E911 address and hides the proceed button; the watcher
     * shows it again once an edit leaves the form complete.
     */
    private fun restoreSavedAddress() {
        val savedAddress = UserCache.getUser().getE911Address()
        if (!TextUtils.isEmpty(savedAddress)) {
            binding.proceedButton.setGone()
            // A saved "A, B, 12, Main St, , Town, TX, 75001" becomes "A@@@B@@@12@@@Main
            // St@@@@@@Town@@@TX@@@75001", accepting either separator.
            val inputAddress : String =if(savedAddress!!.contains(", ")) savedAddress.replace(", ".toRegex(), "@@@") else savedAddress
            // Expects at least eight parts in record order, with empty inner parts kept. Each part
            // that is empty or "null" fills its field with an empty string.
            val parts: Array<String> = inputAddress.split("@@@".toRegex()).toTypedArray()
            binding.firstNameEdiTtext.setText(if (!TextUtils.isEmpty(parts[0]) && !parts[0].equals("null",ignoreCase = true)) parts[0] else "")
            binding.lastNameEditText.setText(if(!TextUtils.isEmpty(parts[1])&& !parts[1].equals("null",ignoreCase = true)) parts[1] else "")
            binding.unitEditText.setText(if(!TextUtils.isEmpty(parts[2])&& !parts[2].equals("null",ignoreCase = true)) parts[2] else "")
            binding.address1EditText.setText(if(!TextUtils.isEmpty(parts[3])&& !parts[3].equals("null",ignoreCase = true)) parts[3] else "")
            binding.address2EditText.setText(if(!TextUtils.isEmpty(parts[4])&& !parts[4].equals("null",ignoreCase = true)) parts[4] else "")
            binding.cityEditText.setText(if(!TextUtils.isEmpty(parts[5])&& !parts[5].equals("null",ignoreCase = true)) parts[5] else "")
            // This local shadows the stateCode field, so restoring never changes the value the
            // dialog uses.
            var stateCode = if(!TextUtils.isEmpty(parts[6])&& !parts[6].equals("null",ignoreCase = true)) parts[6] else ""
            binding.zipEditText.setText(if(!TextUtils.isEmpty(parts[7])&& !parts[7].equals("null",ignoreCase = true)) parts[7] else "")
            val stateListAdapter = ArrayAdapter(requireContext(), 2131492973, stateOptions).also {
                    it.setDropDownViewResource(2131492972)
                    binding.stateEditText.setAdapter(it)
                }
            // The entry whose value equals the saved code gives "key(code)", which is placed in
            // the field without filtering the dropdown.
            for (entry in viewModel.details.entries)
            {
                if (stateCode==entry.value){
                        val state = entry.key
                        val position = stateListAdapter.getPosition(state+"("+stateCode+")")
                        binding.stateEditText.setText(binding.stateEditText.adapter.getItem(position).toString(),false)
                }
            }

        } else {
            MLog.i(TAG, "E911 data is empty")
            binding.proceedButton.setVisible()
        }
    }

    /**
     * Turns the button off and gives it a different tint from enableProceedButton.
     */
    private fun disableProceedButton() {
        binding.proceedButton.apply {
            isEnabled = false
            isClickable = false
            backgroundTintList =ContextCompat.getColorStateList(requireActivity(), 2131099744)
        }
    }
    private fun enableProceedButton() {
        binding.proceedButton.apply {
            isEnabled = true
            isClickable = true
            backgroundTintList =ContextCompat.getColorStateList(requireActivity(), 2131100443)
        }
    }
    private fun hideProgressBar() {
        binding.includedRow.llProgressBar.setGone()
    }
    private fun navigateToDetail() {
        // Swaps the detail fragment into the container under DETAIL_TAG.
        parentFragmentManager.replaceFragment(2131297504, E911PersonalInfoDetailFragment(), DETAIL_TAG, true)
    }
    private fun saveAddress() {
        val firstName = binding.firstNameEdiTtext.text.toString().trim()
        val lastName = binding.lastNameEditText.text.toString().trim()
        val unit = binding.unitEditText.text.toString().trim()
        val address1 = binding.address1EditText.text.toString().trim()
        val address2 = binding.address2EditText.text.toString().trim()
        val city = binding.cityEditText.text.toString().trim()
        val stateSelected = if (binding.stateEditText.text != null) binding.stateEditText.text.toString() else ""
        // "K(V)" yields "V", and text without both parentheses is used trimmed as it is.
        val stateCode = if (stateSelected.contains("(") && stateSelected.contains(")")) stateSelected.substring(stateSelected.indexOf("(")+1,stateSelected.indexOf(")")).trim() else stateSelected.trim()
        val zipCode = binding.zipEditText.text.toString().trim()
        // The same field order restoreSavedAddress reads and the index-0 save in the dialog
        // writes.
        fullAddress = "$firstName@@@$lastName@@@$unit@@@$address1@@@$address2@@@$city@@@$stateCode@@@$zipCode"
        // Fresh lists on every submit drop suggestions from earlier replies. The typed address
        // becomes index 0, and the parser appends the alternatives after it.
        shortSuggestions= ArrayList()
        fullSuggestions= ArrayList()
        var address2Part=""
        if(!TextUtils.isEmpty(address2) && !address2.equals("null",ignoreCase = true))
            address2Part="$address2, "

        fullSuggestions?.add("$unit, $address1, $address2, $city, $stateCode, $zipCode") //Self copy
        shortSuggestions?.add("$unit $address1, $address2Part\n$city, $stateCode $zipCode") //Recommendation
        // The reply arrives on messageStatus and is handled by handleResponse.
        viewModel.addE911Subscriber(fullAddress)
    }

    companion object {
        private const val TAG = "E911AddPersonalInfoFragment"
        private const val DETAIL_TAG = "E911PersonalInfoDetailFragment"
    }
}
