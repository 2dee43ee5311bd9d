/*
 * Runs a phone keypad screen: key presses build a number in a text field, which is reformatted for
 * the selected country, while digitsList separately collects the raw characters used for
 * satellite, emergency and short-number dialing. A TextWatcher on the field infers the country
 * from a leading "+" or "00", rebuilds digitsList after pastes, and starts a ContactLoader search
 * at eight characters. The cursor from that search goes through the view model and comes back on
 * contactResults to show suggestions or the create/add contact panel. The call button picks a
 * route from callMechanismOut, the dialer switch and satellite mode, then runs makeCall,
 * checkEnteredNumber, getNumberFromEntry, dialEnteredNumber, placeCall and initiateCall in that
 * order. The binding is only usable between onCreateView and onDestroyView, and the companion's
 * values are shared across fragment instances.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments

import app.contacts.list.ContactPhonesAdapter
import analytics.AnalyticsManager
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.media.AudioManager
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import hostcallbacks.FragmentRecreationCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.addeditcontact.presentation.ui.AddEditActivity
import com.sydera.myids.contacts.manage.data.model.ContactPhones
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.coreapplication.network.NetworkManager
import com.sydera.myids.coreapplication.splitbilling.SplitBillingAlarmScheduler
import com.sydera.myids.databinding.FragmentKeypadBinding
import com.sydera.myids.datacalls.calldeatils.datalayer.model.CallInfo
import com.sydera.myids.datacalls.calldeatils.presentation.ui.customviews.AutoSizeTextHelper
import com.sydera.myids.datacalls.util.AuralFeedback
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.home.presentation.ui.keypad.presentation.ui.viewmodel.KeypadViewModel
import com.sydera.myids.messaging.manage.presentation.ui.ParticipantsSelectionActivity
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.receivers.GPSTracker
import com.sydera.myids.permissionutils.permissions.LocationPermissions
import com.sydera.myids.satelliteDescription.activity.SatelliteDescriptionActivity
import com.sydera.myids.settings.settingstab.e911.presentation.ui.E911BaseActivity
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.AppStateUpdate
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.PhoneNumberFormatter
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showLongToast
import com.sydera.myids.util.showShortSnackBar
import com.sydera.myids.util.showShortToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.ContactsListener
import listener.DialerCallbacks
import app.contacts2.ContactLoader
import permission.PermissionUtil
import app.ui.screens.FragmentScreen

/**
 * Hilt-injected keypad fragment; as a ContactsListener registered with HomeActivityNew in
 * initDialer, it receives selected contact numbers and settings-change notifications from the
 * activity.
 */
@AndroidEntryPoint
class KeypadFragment : Hilt_KeypadFragment(), ContactsListener {
    /**
     * Values in the companion are per process, not per fragment instance, so they persist across
     * fragment recreation and are reached through the static accessors below.
     */
    companion object {
        const val TAG = "KeypadFragment"
        /**
         * Set from outside through setShouldResetToggle; onResume consumes it once by turning the
         * dialer switch off, unless HomeActivityNew reports dialer minutes as forced, and then
         * clears it.
         */
        private var shouldResetToggleStatic = false
        /**
         * Maps the dialed number, reduced by PhoneUtil.keepDigits, to the third-party app name
         * that asked for the call; savePendingAppName replaces the whole map each time, so it
         * holds at most one entry.
         */
        private var pendingAppNames: HashMap<String, String?>? = null
        /**
         * Field length limit; onDialPadKeyPressed refuses a key once the text reaches it, and
         * handleDialPadDigitPressed checks it again for long-press characters that bypass that
         * guard.
         */
        const val MAX_DIGITS = 50

        /**
         * Returns the stored map itself, or null after clearPendingAppNames or before any
         * third-party call.
         */
        fun getPendingAppNames(): HashMap<String, String?>? {
            return pendingAppNames
        }

        /** A location-settings resolution (for E911) was launched and its result is awaited. */
        private var resolutionPending = false

        fun setResolutionPending(pending: Boolean) {
            resolutionPending = pending
        }

        fun shouldResetToggle(): Boolean {
            return shouldResetToggleStatic
        }

        fun clearPendingAppNames() {
            pendingAppNames = null
        }

        fun setShouldResetToggle(reset: Boolean) {
            shouldResetToggleStatic = reset
        }
    }

    /**
     * Non-null only from onCreateView to onDestroyView; every access through b throws a
     * NullPointerException outside that window.
     */
    internal var binding: FragmentKeypadBinding? = null
    private val b get() = binding!!

    /**
     * Fragment-scoped view model supplying the country lists (getAllNames, getSuffixAt,
     * getCountryCodeAt, getNameAt, which share one index), contact results and identity
     * persistence.
     */
    internal val viewModel: KeypadViewModel by viewModels()

    // dialing state
    private var enteredNumber: String? = null
    /**
     * Read from the actionFromOtherApp argument; if still true at dial time, savePendingAppName
     * records the app and resets it to false.
     */
    private var isActionFromOtherApp = false
    /**
     * Raised by checkEnteredNumber when it rebuilds digitsList from the field text; the
     * TextWatcher's paste handling reads and clears it to decide whether to keep the whole pasted
     * text or only the new part.
     */
    private var isDigitsChanged = false
    private var thirdPartyAppName: String? = null
    private var pendingCallId = 0L
    /**
     * True once a country has been applied, either the default on resume or one inferred from a
     * "+" number; cleared when the country sheet opens, and exposed as isSetupComplete.
     */
    private var isCountryInitialized = false
    private var isSettingDefaultCountry = false

    /**
     * Filled from the "phoneNumber" argument; without arguments it stays empty, so
     * setInitialNumber clears the field.
     */
    private var initialNumber: String = ""

    // user settings
    private var userSettings: Identity? = null
    /**
     * Fetched again from the account manager each time a split-billing debug code runs.
     */
    private var billingAccount: GlobalSettings? = null
    /**
     * Copy of the identity's e911Status, refreshed before each E911 decision; checkE911Status
     * opens the activation screen for 0 and treats 2 as declined, and handleE911Toggle forces the
     * switch on for anything but 1.
     */
    private var dialerMinutesStatus = 0
    /**
     * Copied from the identity's isVoicemailEnabled in initDialer; it picks the "1" key's
     * background in onResume and gates the voicemail long press.
     */
    private var isCallEnabled = false

    /**
     * Host activity cast in onAttach; stays null if that cast throws.
     */
    private var dialerCallbacks: DialerCallbacks? = null
    /**
     * Assigned in onAttach after the DialerCallbacks cast; if either cast throws, it stays
     * uninitialized and onCreate throws UninitializedPropertyAccessException when registering.
     */
    private lateinit var fragmentRecreationCallBack: FragmentRecreationCallback
    /**
     * Set by the E911Declined bus event, even while the fragment has no view, and consumed on the
     * next resume, which turns the dialer switch off once.
     */
    private var isE911Declined: Boolean = false
    /**
     * Created in initDialer; load() starts a search and its result LiveData is observed in
     * observeContactSearch.
     */
    private lateinit var contactLoader: ContactLoader
    private lateinit var audioManager: AudioManager
    /**
     * From the system DTMF-when-dialing setting, defaulting to enabled when the setting is absent;
     * null only before initDialer runs.
     */
    private var isDtmfToneEnabled: Boolean? = null
    /**
     * Looked up from b.bottomSheet on every read, so it needs a live binding.
     */
    val bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout> get() = BottomSheetBehavior.from(b.bottomSheet)
    private lateinit var adapter: ContactPhonesAdapter
    private lateinit var phoneNumberUtil: PhoneNumberUtil
    /**
     * Last list delivered on contactResults; initiateCall dials its first entry instead of the
     * typed text when that entry's digits end with the typed digits.
     */
    internal var predictedContacts: ArrayList<ContactPhones>? = null
    /**
     * Raised by updateDialerText just before setText so that the TextWatcher's
     * updateCountryFromNumber keeps the chosen isoCode instead of deriving one from the number;
     * onTextChanged lowers it after its first pass.
     */
    private var isFormatting = false
    /**
     * Holds a dial code in the same form as countryCode, written during default setup and country
     * inference.
     */
    internal var previousIsoCode: String = ""
    /**
     * Region code of the selected country; formatting paths use isoCode!!, so it must be set
     * (setDefaultISoCode does this on every resume) before a digit is formatted.
     */
    internal var isoCode: String? = ""
    /**
     * Raw typed characters, kept apart from the formatted field text: keys append, backspace pops
     * the last one, pastes and checkEnteredNumber rebuild it, resume clears it, and initiateCall
     * may prepend the country code.
     */
    private var digitsList: MutableList<Char> = mutableListOf()
    /**
     * Index of the default country in the names list, or -1 when none was found, in which case
     * resetSpinnerAdapter does nothing.
     */
    private var defaultCountryPosition: Int = -1
    /**
     * Dial code of the selected country; getFormattedNumber calls substring(1) on it, so it must
     * be non-empty wherever that runs.
     */
    internal var countryCode: String = ""

    /**
     * Created anew each time the country sheet opens; the selection callback dismisses it.
     */
    internal lateinit var bottomSheetDialog: BottomSheetDialog

    /**
     * Whether the field is empty after the last edit; checkEnteredNumber sets it to true before
     * testing the entry.
     */
    private var isInputEmpty = true

    /**
     * Selects the toolbar navigation icon; onNavigationClicked branches on the same stored value
     * to choose a tooltip or screen.
     */
    private enum class NavigationStatus {
        HIDE_NAVIGATION,
        SHOW_NO_CONNECTION,
        SHOW_SATELLITE,
        ADVANCE_WIFI
    }

    private var navigationStatus = NavigationStatus.HIDE_NAVIGATION

    /**
     * ContactsListener callback; re-applies the call-mechanism layout from UserCache.
     */
    override fun onUserSettingsUpdated() {
        updateDialerUI()
    }

    /**
     * Puts a chosen contact's number into the field using the view model's formatter and moves the
     * cursor to the end; setText also runs the TextWatcher, which may change the country and start
     * a search.
     */
    override fun onContactNumberSelected(number: String) {
        val formattedNumber = viewModel.formatNumber(number)
        b.dialerNumberText.setText(formattedNumber)
        b.dialerNumberText.setSelection(b.dialerNumberText.length())
    }

    /**
     * Both casts share one try, so a host that lacks DialerCallbacks also skips the
     * FragmentRecreationCallback assignment; the exception is only logged.
     */
    override fun onAttach(context: Context) {
        try {
            super.onAttach(context)
            dialerCallbacks = context as DialerCallbacks
            fragmentRecreationCallBack = context as FragmentRecreationCallback
        } catch (ex: Exception) {
            MLog.e(TAG, "Exception onAttach :: " + ex.message)
        }
    }

    /**
     * Registers this instance with the host under the keypad screen's ordinal; requires onAttach
     * to have assigned the callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentRecreationCallBack.registerFragment(FragmentScreen.KEYPAD_FRAGMENT.ordinal, this)
    }

    /**
     * initDialer must run first. It creates the adapter and contactLoader that the listeners and
     * observeContactSearch use, and it first touches bottomSheetBehavior after inflation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentKeypadBinding.inflate(inflater, container, false)
        initDialer()
        setupListeners()
        observeContactSearch()
        // handleIncomingArguments may put a callback or third-party number into the field, but
        // setInitialNumber runs right after and overwrites the field with the "phoneNumber"
        // argument, or with an empty string when there are no arguments.
        handleIncomingArguments()
        // When arguments exist they must contain "phoneNumber", because setInitialNumber reads it
        // with !!.
        setInitialNumber()
        flowBusSubscriber()
        setNoInternetConnectionIcon()
        checkInternetConnection()
        return b.root
    }

    /**
     * After this, b throws until the next onCreateView; subscriptions on viewLifecycleOwner end
     * with the view, while those on lifecycleScope keep running.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * On each resume, an empty field is filled with the default dial code and digitsList is cleared
     * before anything else.
     */
    override fun onResume() {
        super.onResume()
        // Runs first so isoCode, countryCode and the country label are current before the switch
        // logic and the contact search below.
        setDefaultISoCode()
        MLog.i(TAG, "checkE911 successs :: " + isE911Declined)
        // The automatic switch-off below needs both the location permissions and an enabled GPS
        // provider.
        val locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (PermissionUtil.hasPermissions(activity, *LocationPermissions.permissions)
            && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        ) {
            val userCache = UserCache
            // Only an accepted E911 status (1) combined with a stored dialerMinutesOn of false
            // forces the switch off, so the UI matches the stored choice.
            if (userCache.getUserSettings().e911Status == 1 && !userCache.getUserSettings().dialerMinutesOn) {
                // Assigning isChecked fires onDialerSwitchChanged when the state changes, which
                // stores dialerMinutes through viewModel.persistIdentity before updateDialerUI
                // runs.
                b.dialerLabelSwitch.isChecked = false
            }
        }

        // A decline received while the fragment was away turns the switch off once, and the flag
        // is reset so later resumes leave the switch alone.
        if (isE911Declined) {
            b.dialerLabelSwitch.isChecked = false
            isE911Declined = false
        }

        if (HomeActivityNew.isDialerMinutesForced().not() && shouldResetToggleStatic) {
            b.dialerLabelSwitch.isChecked = false
            shouldResetToggleStatic = false
        }
        // Runs after all switch adjustments, so labels and the stored dialerMinutesOn reflect the
        // final switch state.
        updateDialerUI()

        // The "1" key styling follows isCallEnabled, and its long-press voicemail shortcut is
        // enabled only when calling is enabled.
        if (isCallEnabled) {
            b.dialPadOne.background = ContextCompat.getDrawable(requireActivity(),
                R.drawable.dial_pad_button_call_gradient_background
            )
            b.dialPadOne.isLongClickable = true
        } else {
            b.dialPadOne.background = ContextCompat.getDrawable(requireActivity(),
                R.drawable.dial_pad_button_call_gradient_background_disabled
            )
            b.dialPadOne.isLongClickable = false
        }

        // An empty field hides both the suggestions list and the new-contact panel.
        if (b.dialerNumberText.text!!.isEmpty()) {
            b.recyclerview.setGone()
            b.newContact.setGone()
        }

        // Re-runs the contact search for the current text, so a field with eight or more
        // normalized characters shows suggestions again after resume.
        loadMatchingContacts(b.dialerNumberText.editableText)
        // Recomputed because digitsList was cleared by setDefaultISoCode, which can change the
        // emergency check.
        updateSatelliteBackground()
    }

    /**
     * Shows the stored profile image when a path is saved, otherwise uses the contact drawable as
     * the icon's background.
     */
    override fun onStart() {
        super.onStart()
        val profileImagePath = AppPreferences.getPrefs().getProfileImagePath()
        b.toolbarContainer.icon.setVisible()
        if (profileImagePath.isNotEmpty()) {
            b.toolbarContainer.icon.setImageBitmap(BitmapFactory.decodeFile(profileImagePath))
        } else {
            b.toolbarContainer.icon.background = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_contact)
        }
    }

    /**
     * With no arguments, initialNumber keeps its empty value and the field is cleared.
     */
    private fun setInitialNumber() {
        arguments?.let {
            initialNumber = it.getString("phoneNumber")!!
        }
        b.dialerNumberText.setText(initialNumber)
    }

    /**
     * Decides from the switch's current state, not the argument; it only acts when the switch is
     * off. Status 0 opens E911BaseActivity with the argument as the "ischecked" extra; status 2
     * stores !isChecked as dialerMinutesOn, flips the switch to match, persists and shows the
     * location snackbar. Called with isChecked false and status 2, dialerMinutesOn becomes true
     * and the switch turns on, which re-enters onDialerSwitchChanged. Other statuses do nothing
     * here.
     */
    private fun checkE911Status(isChecked: Boolean) {
        dialerMinutesStatus = userSettings!!.e911Status
        if (dialerMinutesStatus == 0 && !b.dialerLabelSwitch.isChecked) {
            // Redirect to E911 activation screen
            MLog.i(TAG, "E911 is Activation is going on.....")
            with(requireActivity()) {
                val intent = Intent(this, E911BaseActivity::class.java)
                intent.putExtra("ischecked", isChecked)
                intent.putExtra("backaction", true)
                startActivity(intent)
            }
        } else if (dialerMinutesStatus == 2 && !b.dialerLabelSwitch.isChecked) {
            MLog.i(TAG, "E911 status is in Declined mode")
            userSettings!!.dialerMinutesOn = !isChecked
            b.dialerLabelSwitch.isChecked = !isChecked
            viewModel.persistIdentity(userSettings!!)
            b.root.showShortSnackBar(getString(R.string.location_permission_message)) { }
        }
    }

    /**
     * Prepends "+" to countryCode as stored; for example, "44" becomes "+44".
     */
    private fun getCountryPrefixCode(): String {
        return "+$countryCode"
    }

    /**
     * Fills isoCode and countryCode only when isoCode is missing, then dials; the field is cleared
     * whether or not a number was entered, and that setText runs the TextWatcher.
     */
    private fun placeCall() {
        if (enteredNumber != null) {
            if (isoCode.isNullOrEmpty()) {
                isoCode = getIsoCode()
                countryCode = getCountryPrefixCode()
            }
            initiateCall(enteredNumber!!, isoCode, countryCode)
        }
        b.dialerNumberText.setText("")
    }

    private fun getIsoCode(): String {
        return isoCode!!
    }

    /**
     * In satellite mode the purple style shows unless the collected digits form an emergency
     * number; outside satellite mode, and for emergency numbers, the normal style from
     * getCallButtonBackground is used.
     */
    private fun updateSatelliteBackground() {
        if (SatelliteHelper.isSatelliteMode()) {
            updateCallButtonBackground(isEmergencyNumberEntered().not())
        } else {
            updateCallButtonBackground(false)
        }
    }

    /**
     * Emergency numbers are dialed as the bare collected digits; any other number is countryCode
     * plus the digits, passed through AppPreferences.addPrefix with "+".
     */
    private fun getSatelliteDialNumber(): String {
        val number = digitsList.joinToString("")
        val phoneNumber = AppPreferences.addPrefix(countryCode + number, "+")
        return if (PhoneUtil.isEmergencyNumber(number)) number else phoneNumber
    }

    private fun notifyContactsChanged() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Picks one of three forms before formatting with defCountryIsoCode, which must be non-null.
     * With countryCode "+44": "447700900123" matches the code without its plus and gets a "+"
     * added; "0044…" is formatted as is, with the third argument false; "1555" falls to the last
     * branch and becomes "+441555". A "+" on a number with another code is removed, so "+1555"
     * also becomes "+441555".
     */
    internal fun getFormattedNumber(currentNumber: String, countryCode: String, defCountryIsoCode: String?): String {
        MLog.g(TAG, "getFormattedNumber currentNumber $currentNumber")
        return when {
            currentNumber.startsWith(countryCode) || currentNumber.startsWith(countryCode.substring(1)) -> {
                MLog.d(TAG, "getFormattedNumber : when edittext has country code with or without plus as to the number")
                val cleanNumber = E164NumberRules.addPlusPrefix(currentNumber)
                E164NumberRules.formatNumber(cleanNumber, defCountryIsoCode!!)
            }

            currentNumber.startsWith("00") -> {
                MLog.d(TAG, "getFormattedNumber:when edittext has country code with 00 as starting")
                E164NumberRules.formatNumber(currentNumber, defCountryIsoCode!!, false)
            }

            else -> {
                MLog.d(TAG, "getFormattedNumber : when edittext has country code with or without plus as to the number")
                val modifiedCurrentNumber = countryCode + currentNumber.removePrefix("+")
                E164NumberRules.formatNumber(modifiedCurrentNumber, defCountryIsoCode!!)
            }
        }
    }

    /**
     * Always removes the last collected character, whatever the cursor position in the field; an
     * empty list is left alone, but the call button style is still recomputed.
     */
    private fun removeDigit() {
        if (digitsList.isNotEmpty()) {
            MLog.g(TAG, "removeDigit before :: ${digitsList.joinToString(separator = "")}")
            digitsList.removeAt(digitsList.size - 1)
            MLog.g(TAG, "removeDigit after :: ${digitsList.joinToString(separator = "")}")
        }
        updateSatelliteBackground()
    }

    /**
     * Used when the call is refused for an empty entry: the dial code for isoCode becomes both
     * enteredNumber and the field text, with the cursor moved to the end.
     */
    private fun setCountryCodeText() {
        enteredNumber = viewModel.getCountryCodeForIso(isoCode)
        b.dialerNumberText.setText(enteredNumber)
        isInputEmpty = false
        b.dialerNumberText.setSelection(b.dialerNumberText.length())
    }

    /**
     * After a call, restores countryCode and the country label from the default position; with -1
     * the values from the last call remain.
     */
    private fun resetSpinnerAdapter() {
        MLog.i(TAG, "resetSpinnerAdapter defaultPosition :: $defaultCountryPosition")
        if (defaultCountryPosition >= 0) {
            countryCode = viewModel.getCountryCodeAt(defaultCountryPosition)
            b.countryName?.text = viewModel.getCountryCodeAt(defaultCountryPosition)
        }
    }

    /**
     * Layout for callMechanismOut 1: the switch and its label are hidden, and a black data-minutes
     * label is shown on the light backgrounds.
     */
    private fun setDataUI() {
        MLog.i(TAG, "setDataUI fun called")
        b.dialerCallButton.setBackgroundResource(R.drawable.dialpad_dialler_bg)
        b.wifiMinutesLabel.setTextColor(requireContext().getColor(R.color.black))
        b.dialerMechLabelSwitch.setGone()
        b.dialerLabelSwitch.setGone()
        b.wifiMinutesLabel.text = resources.getString(R.string.dialler_data_minutes)
        b.wifiMinutesLabel.setVisible()
        b.dialerCallContainer.setBackgroundResource(R.drawable.dialpad_dialler_light_bg)
    }

    /**
     * Runs checkE911Status with the current switch state, then forces the switch on for any status
     * other than 1; when that changes the state, onDialerSwitchChanged runs again while this call
     * is still active.
     */
    private fun handleE911Toggle() {
        dialerMinutesStatus = userSettings!!.e911Status
        checkE911Status(b.dialerLabelSwitch.isChecked)
        if (dialerMinutesStatus != 1) {
            MLog.i(TAG, "!= ADKConstants.STATUS_ACCEPT checked function called ")
            b.dialerLabelSwitch.isChecked = true
        }
    }

    /**
     * The default country comes from the saved preference, then from the voicemail number's
     * region, then "US". This runs on every resume and writes the dial code into an empty field.
     */
    private fun setDefaultISoCode() {
        isSettingDefaultCountry = true
        // The region names share their index with getSuffixAt and getCountryCodeAt, so the
        // position found below addresses all three.
        val isoCodeList = viewModel.getAllNames()
        MLog.i(TAG, "isoCodeList :: $isoCodeList")
        viewModel.loadCountries()
        val defCountryIsoCode: String = AppPreferences.getPrefs().getDefaultCountryIsoCode()
            ?: AppPreferences.getIsoCodeFromNumber(UserCache.getUserSettings().voicemailNumber ?: "")
            ?: "US"
        isoCode = defCountryIsoCode
        MLog.g(TAG, "setDefaultISoCode defCountryIsoCode :: $defCountryIsoCode")

        // indexOf returns -1 for a region not in the list, which sends control to the fallback
        // branch.
        val defaultPosition = isoCode?.let { isoCodeList.indexOf(it) }
        MLog.g(TAG, "setDefaultISoCode defaultPosition :: $defaultCountryPosition")

        if (defaultPosition != null && defaultPosition >= 0) {
            // The dial code is "+" followed by the suffix at that position; a suffix of "44" gives
            // "+44".
            countryCode = "+" + viewModel.getSuffixAt(defaultPosition)
            defaultCountryPosition = defaultPosition
            previousIsoCode = countryCode
            MLog.g(TAG, "setDefaultISoCode countryCode :: $previousIsoCode")

            // Writing the dial code into an empty field fires the TextWatcher, which runs
            // updateCountryFromNumber on it.
            if (b.dialerNumberText.text.isNullOrEmpty()) {
                b.dialerNumberText.setText(countryCode)
                b.dialerNumberText.setSelection(countryCode.length)
            }
            isCountryInitialized = true
            b.countryName?.text = viewModel.getCountryCodeAt(defaultPosition)

            // Launched on the fragment's lifecycleScope, so the one-second delay can finish after
            // the view is gone; it touches no views.
            lifecycleScope.launch {
                delay(1000)
                isSettingDefaultCountry = false
            }
        } else {
            // In the fallback, countryCode holds the "+1" dial code, and only the label is set.
            countryCode = "+1"
            b.countryName?.text = "United States"
        }
        // Runs on every resume even when the field still holds a number; checkEnteredNumber
        // rebuilds digitsList from the field text at call time if it is still empty.
        clearCharArray()
    }

    /**
     * Edits the field text only; onBackspaceClicked pops digitsList separately afterward. With the
     * cursor at the end, the last character is removed, and a "-" left at the new end goes too, so
     * "555-1" becomes "555". With the cursor at 0, nothing is deleted and the cursor jumps to the
     * end. Otherwise the character before the cursor is cut: "12345" with the cursor at 3 becomes
     * "1245" with the cursor at 2. Exceptions are logged and swallowed.
     */
    private fun handleBackspaceButton() {
        try {
            // An empty field only resets the cursor and the empty flag, and returns before any
            // contact search.
            if (b.dialerNumberText.text.toString().isEmpty()) {
                this.isInputEmpty = true
                b.dialerNumberText.setSelection(0, 0)
                b.dialerNumberText.setText("")
                return
            }

            var currentText = b.dialerNumberText.text.toString()
            val selectionStart = b.dialerNumberText.selectionStart
            val selectionEnd = b.dialerNumberText.selectionEnd

            when {
                // Cursor at the end of the text
                selectionStart == selectionEnd && selectionStart == b.dialerNumberText.text.toString().length -> {
                    var textWithoutLastChar: String = viewModel.removeLastDigit(currentText)
                    if (textWithoutLastChar.isNotEmpty() && textWithoutLastChar[textWithoutLastChar.lastIndex].toString() == "-") {
                        textWithoutLastChar = viewModel.removeLastDigit(textWithoutLastChar)
                    }
                    currentText = textWithoutLastChar
                    b.dialerNumberText.setText(textWithoutLastChar)
                    setCursorPosition(b.dialerNumberText.text.toString().length)
                }
                selectionStart == selectionEnd && selectionEnd == 0 -> {
                    setCursorPosition(b.dialerNumberText.text.toString().length)
                }
                else -> {
                    var newText = b.dialerNumberText.text.toString()
                    // A selection that starts at 0 is deleted without touching any other
                    // character.
                    if (selectionStart == 0) {
                        newText = newText.substring(selectionEnd)
                    } else {
                        if (selectionStart == selectionEnd && selectionEnd == b.dialerNumberText.text.toString().length) {
                            MLog.g("removeLastChar", newText)
                            newText = viewModel.removeLastDigit(newText)
                        } else {
                            val firstHalf = newText.substring(0, selectionStart - 1)
                            val secondHalf = newText.substring(selectionEnd)
                            newText = firstHalf + secondHalf
                        }
                    }
                    b.dialerNumberText.setText(newText)
                    currentText = newText
                    // Keeps the new cursor inside the shorter text; deletion normally moves it one
                    // place left.
                    if (selectionStart > b.dialerNumberText.text.toString().length) {
                        setCursorPosition(b.dialerNumberText.text.toString().length)
                    } else {
                        if (selectionStart == 0) {
                            setCursorPosition(0)
                        } else {
                            setCursorPosition(selectionStart - 1)
                        }
                    }
                }
            }
            // currentText holds the text after deletion. The search starts at 8 characters.
            if (currentText.length >= 8) {
                val number = viewModel.normalizeNumber(currentText)
                if (viewModel.isContactSearchDisabled().not()) {
                    contactLoader.load(this, number)
                }
            }
            // Recomputed from the final text, so deleting the last character marks the entry
            // empty.
            isInputEmpty = b.dialerNumberText.length() == 0
        } catch (e: Exception) {
            MLog.e(TAG, "handleBackspaceButton() - Exception : " + e.message)
        }
    }

    /**
     * A non-empty "callbacknumber" wins over "phoneNum". For a third-party request, the number is
     * checked before the app, so an invalid number from an unlisted app reports
     * "invalid-phone-number"; viewModel.makeCall runs only when there is an error code, and an
     * alert follows. In both cases the number is still shown in the field, formatted by
     * PhoneNumberFormatter.
     */
    private fun handleIncomingArguments() {
        if (arguments != null) {
            val bundle = requireArguments()
            val callBackNumber = bundle.getString("callbacknumber")
            val phoneNumber = bundle.getString("phoneNum")
            thirdPartyAppName = bundle.getString("app_name")
            isActionFromOtherApp = bundle.getBoolean("actionFromOtherApp")
            MLog.g(TAG, " phoneNum  : $phoneNumber app_name : $thirdPartyAppName callBack Number : $callBackNumber")
            if (!TextUtils.isEmpty(callBackNumber)) {
                b.dialerNumberText.setText(callBackNumber)
            } else if (!TextUtils.isEmpty(phoneNumber)) {
                if (isActionFromOtherApp) {
                    val isInAllowedApps = viewModel.isSpecialNumber(thirdPartyAppName)
                    val isValidNumber = viewModel.isValidPhoneNumber(phoneNumber.toString())
                    MLog.i(TAG, " isInAllowedApps  : ${isInAllowedApps}isValidNumber: $isValidNumber")
                    val errorCode = when {
                        !isValidNumber -> "invalid-phone-number"
                        !isInAllowedApps -> "operation-not-allowed"
                        else -> null.also {
                            MLog.i(TAG, "Third-party invoking is valid for Call, With valid number and app_name")
                        }
                    }
                    errorCode?.let {
                        viewModel.makeCall(thirdPartyAppName, phoneNumber!!, it)
                    }
                    if (!isInAllowedApps || !isValidNumber) {
                        AlertUtil.showThirdPartyCallAlert(requireContext(), requireActivity(), isValidNumber)
                    }
                }
                setPhoneNumberText(phoneNumber)
            }
        }
    }

    /**
     * Replaces the map with a single entry for this number, then clears the third-party state so
     * the next dial is treated as local; enteredNumber must be set, because keepDigits' result is
     * read with !!.
     */
    private fun savePendingAppName() {
        pendingAppNames = HashMap()
        val phoneNumber = PhoneUtil.keepDigits(enteredNumber)!!
        pendingAppNames!![phoneNumber] = thirdPartyAppName
        isActionFromOtherApp = false
        thirdPartyAppName = null
    }

    /**
     * Layout for callMechanismOut 0: the switch is checked before being hidden, and that
     * assignment fires onDialerSwitchChanged if it changes the state, so dialerMinutesOn is stored
     * as true.
     */
    private fun setMinutesUI() {
        MLog.i(TAG, "setMinutesUI fun called")
        b.dialerCallButton.setBackgroundResource(R.drawable.dialpad_dialler_bg_blue)
        b.dialerLabelSwitch.isChecked = true
        b.wifiMinutesLabel.setTextColor(requireContext().getColor(R.color.white))
        b.dialerMechLabelSwitch.setGone()
        b.dialerLabelSwitch.setGone()
        b.wifiMinutesLabel.setVisible()
        b.wifiMinutesLabel.text = resources.getString(R.string.dialler_minutes)
        b.dialerCallContainer.setBackgroundResource(R.drawable.dialpad_dialler_bg_blue_light)
    }

    /**
     * Resets the identity through the view model first; the number is dialed only when
     * checkEnteredNumber finds something beyond the country prefix.
     */
    private fun makeCall() {
        userSettings?.let {
            viewModel.resetIdentity(it)
        }
        if (checkEnteredNumber()) {
            getNumberFromEntry()
        }
    }

    /**
     * Stores the status so onNavigationClicked reacts to the icon shown; HIDE_NAVIGATION sets a
     * null icon, which removes it.
     */
    private fun updateNavigationIcon(status: NavigationStatus) {
        this.navigationStatus = status
        MLog.d(TAG, "navigationStatus  :: $navigationStatus")
        val navIcon = when (navigationStatus) {
            NavigationStatus.HIDE_NAVIGATION -> null
            NavigationStatus.SHOW_NO_CONNECTION -> AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.no_internet_connection_plane_drawable
            )

            NavigationStatus.SHOW_SATELLITE -> AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.satellite_drawable
            )

            NavigationStatus.ADVANCE_WIFI -> AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.wifi_drawable
            )
        }
        b.toolbarContainer.toolbar.navigationIcon = navIcon
    }

    /**
     * Records the third-party app name before placeCall clears the field, then restores the
     * default country after dialing.
     */
    private fun dialEnteredNumber() {
        if (pendingCallId == 0L) {
            CallInfo(userSettings!!._id, enteredNumber).contactId

            if (isActionFromOtherApp) {
                savePendingAppName()
            }

            placeCall()
            resetSpinnerAdapter()
        }
    }

    /**
     * Priority from low to high: hidden; advanced Wi‑Fi; no connection when wifi-only is set and
     * the network is not Wi‑Fi, or when the SIP state is 0; and satellite, which overrides all
     * when it is both enabled and connected. For example, wifi-only on mobile data with satellite
     * connected still shows the satellite icon.
     */
    private fun setNoInternetConnectionIcon() {
        val userCache = UserCache.getUserSettings()
        val status = NetworkChangeCallback.getConnectionStatus(MyIDsApplication.getAppContext())
        MLog.d(TAG, "setNoInternetConnectionIcon: is wifiOnly: ${userCache.isWifiOnly}, connStat: $status, sipState: ${SipAppCreator.getSipState()}")
        navigationStatus = if ((userCache.isWifiOnly && status != NetworkChangeCallback.ConnectivityType.WIFI.code) || SipAppCreator.getSipState() == 0) {
            NavigationStatus.SHOW_NO_CONNECTION
        } else if (NetworkManager.isAdvancedWifiConnected()) {
            NavigationStatus.ADVANCE_WIFI
        } else
            NavigationStatus.HIDE_NAVIGATION

        if (SatelliteHelper.isSatelliteEnabled() && SatelliteHelper.isSatelliteConnected()) {
            navigationStatus = NavigationStatus.SHOW_SATELLITE
        }
        updateNavigationIcon(navigationStatus)
    }

    /**
     * The character enters digitsList before the length check, so a rejected key still adds to it.
     * Text starting with "##" is treated as a code: characters are appended at the end, not at the
     * cursor, left unformatted, and handed to handleDebugCode once the text has at least five
     * characters and ends with "##".
     */
    private fun handleDialPadDigitPressed(numPadStr: String) {
        addDigit(numPadStr)
        try {
            val cursorPosition = b.dialerNumberText.selectionStart
            val currentText = b.dialerNumberText.text.toString()
            if (currentText.length >= MAX_DIGITS) {
                requireContext().showShortToast(getString(R.string.dialer_number_limit_exceeded))
                return
            }
            if (currentText.startsWith("##")) {
                val newCurrentText = StringBuilder(currentText).append(numPadStr)
                b.dialerNumberText.setText(newCurrentText.toString())
                setCursorPosition(newCurrentText.length)
                if (newCurrentText.length >= 5 && newCurrentText.endsWith("##")) {
                    // A code wrapped in ## triggers a debug action
                    val debugCode = newCurrentText.toString()
                    handleDebugCode(debugCode)
                }
                isInputEmpty = false
            } else {
                // Inserts at the cursor, so digits can be added mid-number.
                val newText = StringBuilder(currentText).insert(cursorPosition, numPadStr)
                MLog.g(TAG, "newText number before :: $newText")

                // Numbers with pauses, waits or an inner "+" are kept as typed
                val formattedText = if (!newText.contains(",") && !newText.contains(";") && !newText.contains(Regex("\\d{2}\\+"))) {
                    E164NumberRules.formatNumber(newText.toString(), isoCode!!, newText.startsWith("+"))
                } else {
                    newText.toString()
                }
                MLog.g(TAG, "newText number after :: $formattedText")
                b.dialerNumberText.setText(formattedText)
                // Moves the cursor by however much the text grew; if formatting adds a separator
                // and the text grows from 6 to 8 characters, cursor 6 goes to 8, clamped to the
                // text bounds.
                setCursorPosition((cursorPosition + (formattedText.length - currentText.length)).coerceIn(0, formattedText.length))
                // The threshold is checked on the formatted text, but the search uses the
                // normalized number.
                if (formattedText.length >= 8) {
                    val phoneNumber = viewModel.normalizeNumber(formattedText)
                    if (!viewModel.isContactSearchDisabled()) {
                        contactLoader.load(this, phoneNumber)
                    }
                }
                isInputEmpty = false
            }
        } catch (e: Exception) {
            MLog.e(TAG, "handleDialPadDigitPressed() - Exception: " + e.message)
        }
    }

    /**
     * Shows a number formatted by PhoneNumberFormatter; the setText runs the TextWatcher.
     */
    private fun setPhoneNumberText(phoneNo: String?) {
        b.dialerNumberText.setText(PhoneNumberFormatter.format(phoneNo))
    }

    /**
     * Only silent ringer mode suppresses the key tone, so vibrate mode still plays it when DTMF
     * tones are enabled; at MAX_DIGITS or above, a toast is shown instead and digitsList is left
     * unchanged.
     */
    private fun onDialPadKeyPressed(numPadStr: String) {
        if (this.b.dialerNumberText.text.toString().length < MAX_DIGITS) {
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT) {
                MLog.i(TAG, " Keypad sound is Silent mode")
            } else {
                MLog.i(TAG, "Keypad sound is Ring mode")
                if (isDtmfToneEnabled == true) {
                    AuralFeedback.getInstance().playDigit(numPadStr)
                }
            }
            handleDialPadDigitPressed(numPadStr)
        } else {
            requireContext().showLongToast(getString(R.string.dialer_number_limit_exceeded))
        }
    }

    private fun setCursorPosition(index: Int) {
        b.dialerNumberText.setSelection(index)
    }

    /**
     * Strips countryCode from the field, keeping dial symbols when present and otherwise only
     * digits; for example, "+44 7700" with countryCode "+44" gives "7700". Because isInputEmpty
     * was just set to true, the call is refused exactly when nothing remains after the prefix, as
     * with a field of just "+44", which also writes the dial code back into the field.
     */
    private fun checkEnteredNumber(): Boolean {
        isInputEmpty = true

        val text = b.dialerNumberText.text
        val currentNumber: String? = if (text != null && AppPreferences.hasDialSymbols(text.toString())) {
            b.dialerNumberText.text?.removePrefix(countryCode).toString()
        } else {
            PhoneUtil.keepDigits(b.dialerNumberText.text?.removePrefix(countryCode).toString())!!
        }
        // Rebuild the digits from the text when none were collected while typing
        if (digitsList.isEmpty()) {
            isDigitsChanged = true
            currentNumber?.let { digitsList = it.toMutableList() }
            MLog.g(TAG, "digitsCharArray currentNumber :: $digitsList")
        }
        if (isInputEmpty && currentNumber.isNullOrEmpty()) {
            setCountryCodeText()
            return false
        }
        return true
    }

    /**
     * Only "+" numbers are considered. While isFormatting is set, the current isoCode keeps its
     * position; otherwise the region comes from E164NumberRules, and a North American region also
     * sets previousIsoCode from the first list entry. Only an index above 0 is applied, so neither
     * -1 nor the first entry changes the country.
     */
    private fun updateCountryFromNumber(number: String) {
        if (number.startsWith("+")) {
            val index = if (isFormatting) {
                viewModel.getAllNames().indexOf(isoCode)
            } else {
                val regionCode = E164NumberRules.getIsoCodeForNumber(number)
                if (E164NumberRules.northAmericanCountryCodes.contains(regionCode)) {
                    previousIsoCode = E164NumberRules.addPlusPrefix(viewModel.getSuffixAt(0).toString())
                    MLog.i(TAG, "updating previousCode :: $previousIsoCode")
                }
                viewModel.getAllNames().indexOf(regionCode)
            }

            if (index > 0) {
                isCountryInitialized = true
                b.countryName?.text = viewModel.getCountryCodeAt(index)
                isoCode = viewModel.getNameAt(index)
                countryCode = viewModel.getCountryCodeAt(index)
                previousIsoCode = countryCode
            }
        }
    }

    /**
     * Key clicks go through onDialPadKeyPressed; long presses on 0, * and # insert "+", "," and
     * ";" without the tone; the field's own TextWatcher handles country inference, search and
     * pastes.
     */
    private fun setupListeners() {
        b.countryName?.setOnClickListener { onCountryNameClicked() }
        b.toolbarContainer.toolbar.setNavigationOnClickListener { view -> onNavigationClicked(view) }
        b.dialPadZero.setOnClickListener { onKeyZeroClicked() }
        b.dialPadOne.setOnClickListener { onKeyOneClicked() }
        b.dialPadTwo.setOnClickListener { onKeyTwoClicked() }
        b.dialPadThree.setOnClickListener { onKeyThreeClicked() }
        b.dialPadFour.setOnClickListener { onKeyFourClicked() }
        b.dialPadFive.setOnClickListener { onKeyFiveClicked() }
        b.dialPadSix.setOnClickListener { onKeySixClicked() }
        b.dialPadSeven.setOnClickListener { onKeySevenClicked() }
        b.dialPadEight.setOnClickListener { onKeyEightClicked() }
        b.dialPadNine.setOnClickListener { onKeyNineClicked() }
        b.dialPadStar.setOnClickListener { onKeyStarClicked() }
        b.dialPadHash.setOnClickListener { onKeyHashClicked() }

        // Rescales the field's font after every change so long numbers fit.
        val autoSizeText = AutoSizeTextHelper(b.dialerNumberText)
        b.dialerNumberText.addTextChangedListener(object : TextWatcher {

            // Field text just before the current change, captured in beforeTextChanged and
            // compared against the cleaned new text to detect pastes.
            private var previousText = ""

            // Rebuilds digitsList after a change of more than one character. The new part is the
            // pasted text minus the old text, unless the old text was "+1". With isDigitsChanged
            // set, the whole text is rewritten, and pastes of seven characters or fewer also lose
            // the countryCode prefix; otherwise the field is replaced by the new part only. Each
            // setText here runs the TextWatcher again.
            private fun onTextPasted(pastedText: String) {
                clearCharArray()
                var latestText: String? = pastedText
                MLog.g(TAG, "latestText was pasted: $latestText")

                val textWithoutOldValue = if (previousText != "+1") pastedText.removePrefix(previousText).trim() else pastedText
                MLog.g(TAG, "Text trim() value: $textWithoutOldValue")
                if (textWithoutOldValue.isNotEmpty()) {
                    MLog.g(TAG, "textWithoutOldValue value: $textWithoutOldValue")
                    if (isDigitsChanged) {
                        isDigitsChanged = false
                        MLog.g(TAG, "latestText :: $latestText")
                        b.dialerNumberText.setText(pastedText)
                        b.dialerNumberText.setSelection(pastedText.length)
                        if (textWithoutOldValue.length <= 7) {
                            MLog.g(TAG, "Inside If textWithoutOldValue <= 7 latestText :: $latestText")
                            latestText = if (AppPreferences.hasDialSymbols(previousText)) {
                                pastedText.removePrefix(countryCode)
                            } else PhoneUtil.keepDigits(pastedText.removePrefix(countryCode))!!
                        } else {
                            MLog.g(TAG, "Inside Else textWithoutOldValue latestText :: $latestText")
                            if (!AppPreferences.hasDialSymbols(previousText)) {
                                latestText = PhoneUtil.keepDigits(pastedText)!!
                            }
                        }
                    } else {
                        MLog.g(TAG, "Inside Else latestText latestText :: $latestText")
                        b.dialerNumberText.setText(textWithoutOldValue)
                        b.dialerNumberText.setSelection(textWithoutOldValue.length)
                        if (!AppPreferences.hasDialSymbols(previousText)) {
                            latestText = PhoneUtil.keepDigits(textWithoutOldValue.removePrefix(countryCode))!!
                        }
                    }
                    MLog.g(TAG, "digitsOnlyNumber value: $latestText")
                    latestText?.let {
                        val charArray = it.toCharArray()
                        digitsList = charArray.toMutableList()
                    }
                }
                MLog.g(TAG, "Text charArray: $digitsList")
            }

            // An emptied field hides the suggestions list and the new-contact panel.
            override fun afterTextChanged(s: Editable?) {
                autoSizeText.adjustTextSize()
                if (s != null && s.isEmpty()) {
                    b.newContact.setGone()
                    b.recyclerview.setGone()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previousText = s.toString()
            }

            // A leading "00" is treated as "+" only once the result is longer than four
            // characters: "0044" becomes "+44", which is not applied, while "004477" becomes
            // "+4477", which is. The search starts at eight cleaned characters, and isFormatting
            // is cleared so only the first callback after updateDialerText keeps the chosen
            // country.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val number = AppPreferences.cleanNumber(s.toString())
                if (number.startsWith("00")) {
                    val newNumber = number.replaceFirst("00", "+")
                    if (newNumber.length > 4) {
                        updateCountryFromNumber(newNumber)
                    }
                } else
                    updateCountryFromNumber(number)
                if (number.length >= 8) {
                    contactLoader.load(this@KeypadFragment, number)
                }
                isFormatting = false
                // Compares the cleaned new text with the raw previous text; growth by more than
                // one character counts as a paste.
                if (number.length - previousText.length > 1) {
                    MLog.g(TAG, "onTextPasted :: $number")
                    onTextPasted(number)
                }
                autoSizeText.adjustTextSize()
            }
        })

        // Long-pressing backspace clears everything; see onBackspaceLongClicked for why the
        // release click still follows.
        b.dialPadBackspace.setOnClickListener { onBackspaceClicked() }
        b.dialPadBackspace.setOnLongClickListener { onBackspaceLongClicked() }
        b.dialPadZero.setOnLongClickListener { onKeyZeroLongClicked() }
        b.dialPadStar.setOnLongClickListener { onKeyStarLongClicked() }
        b.dialPadHash.setOnLongClickListener { onKeyHashLongClicked() }
        b.dialPadOne.setOnLongClickListener { onKeyOneLongClicked() }

        // Also fires for programmatic isChecked changes, which several methods rely on to persist
        // dialerMinutesOn.
        b.dialerLabelSwitch.setOnCheckedChangeListener { _, isChecked ->
            onDialerSwitchChanged(isChecked)
        }

        b.dialerCallButton.setOnClickListener { view -> onCallButtonClicked(view) }
        b.createContact.setOnClickListener { onCreateContactClicked() }
        b.updateContact.setOnClickListener { onAddToExistingClicked() }
    }

    /**
     * Uses UserCache's settings, not the userSettings field from viewModel.identity. Wi‑Fi-only
     * users get setWifiOnlyUI and match no branch of the when below, since each branch requires
     * wifi-only to be off. Mechanism 0 shows minutes, 1 shows data, and 2 shows the switch.
     */
    private fun updateDialerUI() {
        val userCache = UserCache
        val userSettings = userCache.getUserSettings()
        if (userSettings.isWifiOnly) {
            setWifiOnlyUI()
        }

        when {
            userSettings.callMechanismOut == 1L && userSettings.isWifiOnly.not() -> {
                setDataUI()
            }
            userSettings.callMechanismOut == 0L && userSettings.isWifiOnly.not() && userSettings.callMechanismOut != 2L -> {
                setMinutesUI()
            }
            userSettings.callMechanismOut == 2L && userSettings.isWifiOnly.not() -> {
                MLog.i(TAG, "both fun called")
                b.dialerLabelSwitch.setVisible()
                b.dialerMechLabelSwitch.setVisible()
                b.wifiMinutesLabel.setGone()
                // Assigning the stored value fires onDialerSwitchChanged only if it differs from
                // the current switch state.
                b.dialerLabelSwitch.isChecked = userCache.getUserSettings().dialerMinutesOn
                MLog.i(TAG, "checking diallerMinuteson" + userCache.getUserSettings().dialerMinutesOn)
                b.dialerMechLabelSwitch.text = if (userCache.getUserSettings().dialerMinutesOn) {
                    resources.getString(R.string.msg_off_international_minutes)
                } else {
                    resources.getString(R.string.dialler_minute_alternative)
                }

                updateSatelliteBackground()
                // Forced dialer minutes win over the stored choice, and the resulting switch state
                // is written back and persisted.
                if (HomeActivityNew.isDialerMinutesForced()) {
                    b.dialerLabelSwitch.isChecked = true
                }
                userSettings.dialerMinutesOn = b.dialerLabelSwitch.isChecked
                viewModel.persistIdentity(userSettings)
            }
        }
    }

    /**
     * Shows the given label, stores isChecked as dialerMinutesOn, persists it and refreshes the
     * call button style; userSettings must be non-null.
     */
    private fun updateDialerLabel(labelResId: Int, isChecked: Boolean) {
        b.dialerMechLabelSwitch.setText(resources.getText(labelResId))
        b.dialerMechLabelSwitch.setVisible()
        userSettings!!.dialerMinutesOn = isChecked
        viewModel.persistIdentity(userSettings!!)
        updateSatelliteBackground()
    }

    /**
     * Wi‑Fi-only layout: plan label shown and switch hidden, on the same light backgrounds as the
     * data layout.
     */
    private fun setWifiOnlyUI() {
        b.wifiMinutesLabel.setVisible()
        b.wifiMinutesLabel.setText(R.string.wifi_on_plan)
        b.dialerMechLabelSwitch.setGone()
        b.dialerLabelSwitch.setGone()
        b.dialerCallButton.setBackgroundResource(R.drawable.dialpad_dialler_bg)
        b.wifiMinutesLabel.setTextColor(requireContext().getColor(R.color.black))
        b.dialerCallContainer.setBackgroundResource(R.drawable.dialpad_dialler_light_bg)
    }

    /**
     * Selecting a country sets isoCode and countryCode, then reformats the current text for the
     * new country through getFormattedNumber and updateDialerText, whose isFormatting flag stops
     * the TextWatcher from undoing the choice. When shown, the sheet opens fully expanded at full
     * height and cannot be hidden by dragging.
     */
    private fun showCountrySelectorBottomSheet() {
        val context = requireContext()
        bottomSheetDialog = BottomSheetDialog(context)
        val composeView = ComposeView(context)
        composeView.setContent {
            MaterialTheme {
                CountrySelectorContent(viewModel) { position ->
                    isoCode = viewModel.getNameAt(position)
                    countryCode = viewModel.getCountryCodeAt(position)
                    updateDialerText(getFormattedNumber(b.dialerNumberText.text.toString(), countryCode, isoCode))
                    bottomSheetDialog.dismiss()
                }
            }
        }
        bottomSheetDialog.setContentView(composeView)
        bottomSheetDialog.setOnShowListener {
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
                behavior.isHideable = false
                val layoutParamsBottomSheet = it.layoutParams
                layoutParamsBottomSheet.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        bottomSheetDialog.show()
    }

    /**
     * The flag chooses the purple satellite styling; otherwise the button follows dialerMinutesOn
     * and the layout takes the plain call background.
     */
    private fun updateCallButtonBackground(isSatellite: Boolean) {
        b.dialerCallButton.setBackgroundResource(if (isSatellite) R.drawable.dialpad_dialler_bg_purple else getCallButtonBackground())
        b.dialerCallLayout?.setBackgroundResource(if (isSatellite) R.drawable.dialpad_dialler_bg_purple_light else R.drawable.dialpad_call_button_bg)
    }

    /**
     * Persists the chosen route as dialerMinutesOn before dialing, so the call uses the matching
     * mechanism.
     */
    private fun updateDialerMinutesAndCall(isChecked: Boolean) {
        userSettings!!.dialerMinutesOn = isChecked
        viewModel.persistIdentity(userSettings!!)
        makeCall()
    }

    /**
     * An empty formatted result shows countryCode instead, and the cursor is moved to the end
     * either way.
     */
    private fun updateDialerText(formattedNum: String) {
        isFormatting = true

        val dialerText = b.dialerNumberText
        if (formattedNum.isNotEmpty()) {
            MLog.g(TAG, "updateDialerText :: formattedNumber :: $formattedNum")
            dialerText.setText(formattedNum)
        } else {
            MLog.g(TAG, "updateDialerText :: countryCode :: $countryCode")
            dialerText.setText(countryCode)
        }
        b.dialerNumberText.text?.let { dialerText.setSelection(it.length) }
        MLog.g(TAG, "updateDialerText isoCode: $isoCode")
    }

    /**
     * The full "##…##" string is mapped to a code by viewModel.specialCodes; unknown strings are
     * ignored.
     */
    private fun handleDebugCode(debugCode: String) {
        val code = viewModel.specialCodes[debugCode] ?: return
        when (code) {
            // Turns split billing on and starts its alarm only when it was off, then clears the
            // field; expects a billing account, since its result is read with !!.
            2 -> {
                billingAccount = MyIDsApplication.getAccountManager()?.getBillingAccount()
                if (!billingAccount!!.isSplitBillingEnabled()) {
                    billingAccount?.setSplitBillingEnabled(true)
                    val alarmScheduler = SplitBillingAlarmScheduler.getInstance(requireActivity())
                    alarmScheduler?.startAlarm()
                    requireContext().showShortToast(getString(R.string.multi_billing_enable_success))
                } else {
                    requireContext().showShortToast(getString(R.string.multi_billing_enable_failure))
                }
                b.dialerNumberText.setText("")
            }

            // Turns split billing off and stops the alarm in every case; the toast only reports
            // whether it had been on.
            3 -> {
                billingAccount = MyIDsApplication.getAccountManager()?.getBillingAccount()
                if (billingAccount != null && billingAccount!!.isSplitBillingEnabled()) {
                    requireContext().showShortToast(getString(R.string.multi_billing_disable_success))
                } else {
                    requireContext().showShortToast(getString(R.string.multi_billing_disable_failure))
                }
                billingAccount?.setSplitBillingEnabled(false)
                val alarmScheduler = SplitBillingAlarmScheduler.getInstance(requireActivity())
                alarmScheduler?.stopAlarm()
                b.dialerNumberText.setText("")
            }

            // Unlike the billing codes, this and the next two leave the code text in the field.
            10 -> {
                showBackgroundProcessDialog()
            }

            11 -> {
                ContactsUtil.clearAppData(requireActivity())
                requireContext().showShortToast(getString(R.string.wipe_data_message))
            }

            // Shows the current coordinates only when E911 is enabled, coarse location is granted,
            // the GPS provider is on, and the tracker can locate; a failing provider check counts
            // as GPS off.
            13 -> if (AppPreferences.getPrefs().isE911Enabled() && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val locationManager =
                    requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                var isGPSEnabled = false
                try {
                    isGPSEnabled = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER)
                } catch (ex: Exception) {
                    MLog.e(TAG, ex.message)
                }
                if (isGPSEnabled) {
                    val gpsTracker = activity?.let { GPSTracker(it) }
                    MLog.i(TAG, "GPS getLocation value is: " + gpsTracker?.canGetLocation())
                    if (gpsTracker != null && gpsTracker.canGetLocation()) {
                        val longitude: Double = gpsTracker.getLongitude()
                        val latitude: Double = gpsTracker.getLatitude()
                        requireContext().showLongToast("Lat: $latitude &long: $longitude")
                    } else {
                        MLog.i(TAG, "GPS address is null")
                    }
                } else {
                    requireContext().showLongToast(getString(R.string.enable_gps))
                }
            }

            else -> MLog.i(TAG, "Else block Executed for checkDebug...")
        }
    }

    /**
     * Refreshes the toolbar connection icon on each network-change event for as long as the view
     * exists.
     */
    private fun checkInternetConnection() {
        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<AppStateUpdate.NetworkChange> {
                setNoInternetConnectionIcon()
            }
        }
    }

    /**
     * Empty results with at least eight characters typed show the new-contact panel, including
     * "add to existing" only when HomeActivityNew allows contact updates. Non-empty results with a
     * normalized number of eight or more show the list. Every other case hides the panel and
     * clears the view model's contacts.
     */
    internal fun showPredictedContacts(contacts: ArrayList<ContactPhones>) {
        val recyclerView = b.recyclerview
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter.setContacts(contacts, b.dialerNumberText.text.toString())
        recyclerView.adapter = adapter

        if (contacts.isEmpty()) {
            val textLength = b.dialerNumberText.text?.length
            if (textLength!! >= 8) {
                b.recyclerview.setGone()
                if (HomeActivityNew.isContactUpdateAllowed()) {
                    b.newContact.setVisible()
                    b.createContact.setVisible()
                    b.updateContact.setVisible()
                    return
                }
                b.newContact.setVisible()
                b.updateContact.setGone()
                b.createContact.setVisible()
                return
            }
        }

        if (contacts.isNotEmpty() && viewModel.normalizeNumber(b.dialerNumberText.text.toString()).length >= 8) {
            b.newContact.setGone()
            recyclerView.setVisible()
        } else {
            b.newContact.setGone()
            viewModel.contacts?.clear()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Below eight normalized characters, suggestions and the panel are hidden; otherwise a search
     * starts unless contact search is disabled.
     */
    private fun loadMatchingContacts(text: Editable?) {
        val number = viewModel.normalizeNumber(text.toString())
        if (number.length >= 8) {
            if (!viewModel.isContactSearchDisabled() && number.isNotEmpty()) {
                contactLoader.load(this, number)
            }
        } else {
            b.recyclerview.setGone()
            b.newContact.setGone()
        }
    }

    /**
     * The cursor is handed to viewModel.loadContacts on the main thread; the resulting list comes
     * back through contactResults, collected in flowBusSubscriber.
     */
    private fun observeContactSearch() {
        contactLoader.result.observe(viewLifecycleOwner) { cursor ->
            MLog.i(TAG, "Response Contact Search Cursor : $cursor")
            lifecycleScope.launch(Dispatchers.Main) {
                viewModel.loadContacts(cursor)
            }
        }
    }

    private fun clearCharArray() {
        MLog.i(TAG, "clearCharArray")
        digitsList.clear()
    }

    /**
     * Blue when dialer minutes are on, otherwise the default call button background.
     */
    private fun getCallButtonBackground(): Int {
        return if (UserCache.getUserSettings().dialerMinutesOn) R.drawable.dialpad_dialler_bg_blue else R.drawable.dialpad_dialler_bg
    }

    /**
     * Requires HomeActivityNew as host, and a non-null viewModel.identity because of the !! below.
     * The field cannot take focus or show the soft keyboard, so text only changes through the
     * keypad and code. A DTMF setting of 0 disables key tones, and any other value, including the
     * default 1, enables them.
     */
    private fun initDialer() {
        phoneNumberUtil = PhoneNumberUtil.getInstance()
        predictedContacts = arrayListOf()
        (requireActivity() as HomeActivityNew).setContactsListener(this)
        adapter = ContactPhonesAdapter(this)

        audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val dtmf = Settings.System.getInt(
            MyIDsApplication.getAppContext()?.contentResolver,
            Settings.System.DTMF_TONE_WHEN_DIALING, 1
        )
        isDtmfToneEnabled = dtmf != 0
        b.dialerNumberText.showSoftInputOnFocus = false
        viewModel.initSpecialCodes()
        contactLoader = ContactLoader()
        bottomSheetBehavior.isHideable = false
        userSettings = viewModel.identity
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        isCallEnabled = userSettings!!.isVoicemailEnabled
        b.recyclerview.setGone()

        viewModel.setDialerSession(viewModel.getDialerSession())
        b.dialerNumberText.isFocusable = false
        b.dialerNumberText.isClickable = false
    }

    /**
     * Trims the field text; an empty entry does not dial.
     */
    private fun getNumberFromEntry() {
        val number = b.dialerNumberText.text.toString().trim()
        enteredNumber = number
        MLog.g(TAG, "Number from entry: $number")
        if (number.isNotEmpty()) {
            dialEnteredNumber()
        }
    }

    /**
     * Unless countryCode is the default code or "+1", its characters are put in front of
     * digitsList when the digits lack a "+": for "+44" and "7700900" this gives "+447700900", size
     * 10. With dialable digits and more than seven collected characters, a matching first
     * prediction or the field text is dialed. Shorter entries dial the collected digits
     * themselves. Every dial needs a non-null currentIsoCode, and without one nothing is dialed.
     */
    private fun initiateCall(phoneNumber: String, currentIsoCode: String?, updatedCountryCode: String) {
        // Prefix the collected digits with the country code unless it is the default one
        if (updatedCountryCode != E164NumberRules.getCCForDefaultIsoCode() && updatedCountryCode != "+1") {
            if (digitsList.isNotEmpty()) {
                val digitsNumber = digitsList.joinToString("")
                if (!digitsNumber.startsWith("+"))
                    digitsList.addAll(0, updatedCountryCode.toList())
            }
        }

        MLog.g(TAG, "digitsCharArray :: $digitsList" + " and Size :: ${digitsList.size}")
        MLog.g(TAG, "phoneNumber :: $phoneNumber")

        // Saved before any branch, so the stored last-dialed number is already this phoneNumber
        // when it is read below.
        AppPreferences.getPrefs().setLastDialedNumber(phoneNumber)

        if (hasDialableDigits(phoneNumber) && digitsList.size > 7) {
            MLog.g(TAG, "initiateCall If phoneNumber :: $phoneNumber")

            if (!predictedContacts.isNullOrEmpty()) {
                val phone = predictedContacts!![0].phone
                if (PhoneUtil.keepDigits(phone)!!.endsWith(PhoneUtil.keepDigits(phoneNumber)!!)) {
                    MLog.g(TAG, "Calling predictedContact :: $phone and isoCode :: $currentIsoCode")
                    val e164Number = E164NumberRules.internationalizeNumber(phone)
                    if (currentIsoCode != null)
                        AppPreferences.makeCall(requireContext(), E164NumberRules.addPlusPrefix(e164Number), isoCode = currentIsoCode, countryCode = updatedCountryCode)
                    return
                }
                if (currentIsoCode != null)
                    AppPreferences.makeCall(requireContext(), phoneNumber, isoCode = currentIsoCode, countryCode = updatedCountryCode)
                return
            }
            MLog.g(TAG, "Calling phoneNumber :: $phoneNumber and isoCode :: $currentIsoCode")
            // When the field holds only the country code, the stored last-dialed number is dialed
            // if non-empty, otherwise the field text.
            if (phoneNumber == updatedCountryCode) {
                val lastDialNumber = AppPreferences.getPrefs().getLastDialedNumber().toString()
                if (lastDialNumber.isNotEmpty()) {
                    MLog.g(TAG, "Calling lastDial :: $lastDialNumber")
                    if (currentIsoCode != null)
                        AppPreferences.makeCall(requireContext(), lastDialNumber, isoCode = currentIsoCode, countryCode = updatedCountryCode)
                } else {
                    MLog.g(TAG, "Calling lastDial phoneNumber :: $phoneNumber")
                    if (currentIsoCode != null)
                        AppPreferences.makeCall(requireContext(), phoneNumber, isoCode = currentIsoCode, countryCode = updatedCountryCode)
                }
            } else {
                MLog.g(TAG, "Calling Else phoneNumber :: $phoneNumber")
                if (currentIsoCode != null)
                    AppPreferences.makeCall(requireContext(), phoneNumber, isoCode = currentIsoCode, countryCode = updatedCountryCode)
            }
        } else {
            // For example, three collected digits with the default country fail the size test, so
            // those three characters are dialed instead of the field text.
            val digitsNumber = digitsList.joinToString("")
            MLog.g(TAG, "initiateCall else charArray :: $digitsNumber")
            MLog.g(TAG, "initiateCall else phoneNumber :: $phoneNumber")
            if (digitsNumber.isNotEmpty()) {
                if (currentIsoCode != null)
                    AppPreferences.makeCall(requireContext(), digitsNumber, isoCode = currentIsoCode, countryCode = updatedCountryCode)
            } else {
                MLog.d(TAG, "Invalid phone number (no digits found or invalid format)")
            }
        }
    }

    private fun showBackgroundProcessDialog() {
        AlertUtil.showAlertDialog(
            getString(R.string.label_bg_process),
            getString(R.string.switch_bg_process_msg),
            true,
            getString(R.string.label_switch_process),
            getString(R.string.label_cancel),
            null,
            requireContext(),
            true,
            R.drawable.ic_arrow_back
        )
    }

    /**
     * Checks the collected digits both bare and with countryCode and a "+" added through
     * addPrefix; an empty list is never an emergency number.
     */
    private fun isEmergencyNumberEntered(): Boolean {
        val number = digitsList.joinToString("")
        if (number.isNotEmpty()) {
            val num = AppPreferences.addPrefix(countryCode + number, "+")
            if (PhoneUtil.isEmergencyNumber(number) || PhoneUtil.isEmergencyNumber(num)) {
                return true
            }
        }
        return false
    }

    /**
     * User-cache updates touch views, so they follow the view lifecycle; the decline flag is held
     * on the fragment's lifecycleScope so it is kept even without a view; contact results are
     * collected only while the fragment is started.
     */
    private fun flowBusSubscriber() {
        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<AppStateUpdate.UserCache> {
                updateDialerUI()
            }
        }
        lifecycleScope.launch {
            FlowBus.subscribe<AppStateUpdate.E911Declined> {
                isE911Declined = true
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.contactResults.collect { contacts ->
                    predictedContacts = contacts
                    showPredictedContacts(contacts)
                }
            }
        }
    }

    /**
     * Text starting with "*" or "#" counts as dialable whenever it is non-empty; other text needs
     * something kept by PhoneUtil.keepDigits.
     */
    private fun hasDialableDigits(number: String): Boolean {
        var number = number
        if (number.startsWith("*").not() && number.startsWith("#").not())
            number = PhoneUtil.keepDigits(number)!!
        return number.isNotEmpty()
    }

    /**
     * Stores only the first character, so "+", "," and ";" from long presses also enter
     * digitsList.
     */
    private fun addDigit(digit: String) {
        MLog.g(
            TAG, "addDigit :: $digit"
        )
        digitsList.add(digit.toCharArray()[0])
        updateSatelliteBackground()
    }

    private fun onKeyOneClicked() {
        onDialPadKeyPressed("1")
    }

    private fun onKeyTwoClicked() {
        onDialPadKeyPressed("2")
    }

    private fun onKeyThreeClicked() {
        onDialPadKeyPressed("3")
    }

    private fun onKeyFourClicked() {
        onDialPadKeyPressed("4")
    }

    private fun onKeyFiveClicked() {
        onDialPadKeyPressed("5")
    }

    private fun onKeySixClicked() {
        onDialPadKeyPressed("6")
    }

    private fun onKeySevenClicked() {
        onDialPadKeyPressed("7")
    }

    private fun onKeyEightClicked() {
        onDialPadKeyPressed("8")
    }

    private fun onKeyNineClicked() {
        onDialPadKeyPressed("9")
    }

    private fun onKeyStarClicked() {
        onDialPadKeyPressed("*")
    }

    private fun onKeyHashClicked() {
        onDialPadKeyPressed("#")
    }

    private fun onKeyZeroClicked() {
        onDialPadKeyPressed("0")
    }

    /**
     * Field editing and the digitsList pop are independent, so digitsList loses its last character
     * even when the cursor was mid-text.
     */
    private fun onBackspaceClicked() {
        handleBackspaceButton()
        removeDigit()
    }

    /**
     * Returning false leaves the long press unconsumed, so the platform still delivers the
     * backspace click on release. digitsList is cleared here.
     */
    private fun onBackspaceLongClicked(): Boolean {
        try {
            b.dialerNumberText.setText("")
            clearCharArray()
            b.newContact.setGone()
            b.recyclerview.setGone()
        } catch (e: Exception) {
            MLog.e(TAG, "onEndActivityEvent() - Exception : " + e.message)
        }
        return false
    }

    /**
     * Long presses skip onDialPadKeyPressed, so no tone plays and only handleDialPadDigitPressed's
     * length check applies; returning true consumes the press so no click follows.
     */
    private fun onKeyZeroLongClicked(): Boolean {
        handleDialPadDigitPressed("+")
        return true
    }

    private fun onKeyStarLongClicked(): Boolean {
        handleDialPadDigitPressed(",")
        return true
    }

    private fun onKeyHashLongClicked(): Boolean {
        handleDialPadDigitPressed(";")
        return true
    }

    /**
     * Dials voicemail only when calling is enabled and a voicemail number is set with voicemail
     * on; the press is consumed either way.
     */
    private fun onKeyOneLongClicked(): Boolean {
        if (isCallEnabled) {
            val phoneNumber = userSettings?.voicemailNumber
            if (!phoneNumber.isNullOrEmpty() && userSettings?.isVoicemailEnabled == true) {
                viewModel.launchVoiceMailNumber(phoneNumber)
            }
        }
        return true
    }

    /**
     * The listener runs after the change, so the switch state equals isChecked here. Turning it
     * off with E911 enabled goes through handleE911Toggle, which may turn it back on and re-enter
     * this method; status 0 keeps it on, status 1 accepts the off state with the alternative
     * label, and other statuses show the international-minutes label. Otherwise only mechanism 2
     * updates the label. The final switch state is always persisted, and userSettings must be
     * non-null.
     */
    private fun onDialerSwitchChanged(isChecked: Boolean) {
        if (!b.dialerLabelSwitch.isChecked && AppPreferences.getPrefs().isE911Enabled()) {
            handleE911Toggle()
            dialerMinutesStatus = userSettings!!.e911Status
            when (dialerMinutesStatus) {
                0 -> {
                    b.dialerLabelSwitch.isChecked = true
                }

                1 -> {
                    updateDialerLabel(R.string.dialler_minute_alternative, false)
                    AnalyticsManager.trackEvent(AnalyticsEventNames.dialerInternationalCalling)
                }

                else -> {
                    updateDialerLabel(R.string.msg_off_international_minutes, true)
                    AnalyticsManager.trackEvent(AnalyticsEventNames.dialerInternationalMinutes)
                }
            }
        } else {
            if (userSettings!!.callMechanismOut == 2L) {
                b.wifiMinutesLabel.setGone()
                if (b.dialerLabelSwitch.isChecked) {
                    updateDialerLabel(R.string.msg_off_international_minutes, true)
                    AnalyticsManager.trackEvent(AnalyticsEventNames.dialerInternationalMinutes)
                } else {
                    updateDialerLabel(R.string.dialler_minute_alternative, false)
                    AnalyticsManager.trackEvent(AnalyticsEventNames.dialerInternationalCalling)
                }
            }
        }
        if (userSettings != null) {
            userSettings!!.dialerMinutesOn = b.dialerLabelSwitch.isChecked
            MLog.i(TAG, "mId!!.dialerMinutes" + userSettings!!.dialerMinutesOn)
            viewModel.persistIdentity(userSettings!!)
        }
        MLog.i(TAG, "mId!!.dialerMinutesResult" + userSettings!!.dialerMinutesOn)
    }

    /**
     * In satellite mode only emergency numbers dial, and anything else shows the satellite
     * restriction. Otherwise mechanism 0 always uses minutes; mechanism 1 uses data only with a
     * mobile network; mechanism 2 follows the switch, with the off position also needing a mobile
     * network. Every remaining case shows the unavailable snackbar, and the send event is tracked
     * for all non-satellite presses.
     */
    private fun onCallButtonClicked(view: View?) {
        if (SatelliteHelper.isSatelliteMode()) {
            if (isEmergencyNumberEntered()) {
                AppPreferences.makeSatelliteCall(getSatelliteDialNumber(), 0L)
            } else {
                SatelliteHelper.showSatelliteRestriction(requireContext(), view!!)
            }
            return
        }
        val settings = userSettings!!
        when {
            settings.callMechanismOut == 0L -> {
                updateDialerMinutesAndCall(true)
            }

            NetworkChangeCallback.isMobileNetworkAvailable(requireContext()) && settings.callMechanismOut == 1L -> {
                updateDialerMinutesAndCall(false)
            }

            settings.callMechanismOut == 2L && b.dialerLabelSwitch.isChecked -> {
                updateDialerMinutesAndCall(true)
            }

            settings.callMechanismOut == 2L && !b.dialerLabelSwitch.isChecked && NetworkChangeCallback.isMobileNetworkAvailable(
                requireContext()) -> {
                updateDialerMinutesAndCall(false)
            }

            else -> {
                b.root.showShortSnackBar(getString(R.string.mobile_number_unavailable)) { }
            }
        }
        AnalyticsManager.trackEvent(AnalyticsEventNames.dialerSendButton)
    }

    /**
     * Opens the contact editor with the field text as typed, formatting included.
     */
    private fun onCreateContactClicked() {
        MLog.i(TAG, "Adding New Contact")
        val number = b.dialerNumberText.text.toString()
        AddEditActivity.startWithPhoneNumber(requireContext(), number)
        AnalyticsManager.trackEvent(AnalyticsEventNames.dialerCreateContact)
    }

    /**
     * Opens participant selection with the field text under "NewPhoneNumber" so it can be attached
     * to an existing contact.
     */
    private fun onAddToExistingClicked() {
        MLog.i(TAG, "updating Contact to Existing")
        val number: String = b.dialerNumberText.text.toString()
        val context = requireActivity()
        val intent = Intent(context, ParticipantsSelectionActivity::class.java)
        intent.putExtra("NewPhoneNumber", number)
        context.startActivity(intent)
        AnalyticsManager.trackEvent(AnalyticsEventNames.dialerAddToExisting)
    }

    /**
     * Clearing isCountryInitialized before the sheet opens makes isSetupComplete false while a
     * country is being chosen.
     */
    private fun onCountryNameClicked() {
        isCountryInitialized = false
        showCountrySelectorBottomSheet()
    }

    /**
     * Acts on the status stored by updateNavigationIcon: no action when hidden, tooltips for no
     * connection and advanced Wi‑Fi, and the satellite description screen for satellite.
     */
    private fun onNavigationClicked(view: View?) {
        MLog.d(TAG, "toolbarContainer.toolbar.setNavigationOnClickListener ::$navigationStatus")
        when (navigationStatus) {
            NavigationStatus.HIDE_NAVIGATION -> {
            }

            NavigationStatus.SHOW_NO_CONNECTION -> {
                val noInternetConnectionMsg = getString(R.string.call_outgoing_error)
                AppPreferences.showTooltip(view, Gravity.BOTTOM, noInternetConnectionMsg, requireActivity())
            }

            NavigationStatus.SHOW_SATELLITE -> {
                val context = requireContext()
                val intent = Intent(context, SatelliteDescriptionActivity::class.java)
                context.startActivity(intent)
            }

            NavigationStatus.ADVANCE_WIFI -> {
                val advancedWifiMsg = getString(R.string.advanced_wifi_connected)
                AppPreferences.showTooltip(view, Gravity.BOTTOM, advancedWifiMsg, requireActivity())
            }
        }
    }

    /** The country sheet reformats the typed number only while the keypad's country is not set up yet. */
    internal val isSetupComplete: Boolean
        get() = isCountryInitialized

    /** The dialer's text; set through updateDialerText (an empty text shows the dial code). */
    internal var dialerText: String
        get() = b.dialerNumberText.text.toString()
        set(value) = updateDialerText(value)
}
