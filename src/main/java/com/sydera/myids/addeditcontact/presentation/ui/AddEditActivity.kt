/*
 * Hosts the add/edit contact screen as a Compose UI backed by AddEditContactViewModel. A caller
 * starts it through one of the companion starters, which put the contact id, phone number, account
 * source and existing service numbers into the Intent. On first composition, initContactData
 * copies those extras into the view model and sets the title, profile choices and label arrays for
 * the account type. The screen shows a centred loader until the view model's initializedFlow emits
 * true, then a Scaffold with the toolbar and AddEditScreen. Save is sent to the view model as an
 * event, and reset is passed on to the activity's ImportExchangeContactUs.
 */
package com.sydera.myids.addeditcontact.presentation.ui

import analytics.AnalyticsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import callbacks.Resettable
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.addeditcontact.domainlayer.usecase.ImportExchangeContactUs
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent
import com.sydera.myids.deletedcontact.presentation.ui.screen.CircularLoader
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import contacts.AccountType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddEditActivity : Hilt_AddEditActivity(), Resettable {

    /**
     * Extra keys shared by the starters and initContactData, so a key renamed in one place must be
     * renamed in the other.
     */
    companion object {
        private const val EXTRA_CONTACT_ID = "contactId"
        private const val EXTRA_PHONE_NUMBER = "phoneNumber"
        private const val EXTRA_CONTACT_SOURCE = "contact_source"
        private const val EXTRA_SERVICE_CONTACT_LIST = "service_contact_list"

        /**
         * A contactId of -1L means a new contact, and initContactData picks the add title from it.
         * The contactSource default is read from UserCache when the starter is called, not when
         * the activity starts.
         */
        fun startWithServiceContacts(
            context: Context,
            contactId: Long = -1L,
            contactSource: Int = UserCache.instance.user().contactsUse,
            serviceContactList: ArrayList<String> = arrayListOf(),
        ) {
            val starter = Intent(context, AddEditActivity::class.java).apply {
                putExtra(EXTRA_CONTACT_ID, contactId)
                putExtra(EXTRA_CONTACT_SOURCE, contactSource)
                putStringArrayListExtra(EXTRA_SERVICE_CONTACT_LIST, serviceContactList)
            }
            context.startActivity(starter)
        }

        /**
         * Sets neither a contact id nor a source, so initContactData falls back to -1L (add mode)
         * and the cached user's contactsUse.
         */
        fun startWithPhoneNumber(context: Context, phoneNumber: String) {
            val starter = Intent(context, AddEditActivity::class.java)
                .putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
            context.startActivity(starter)
        }

        /**
         * contactId has a default but comes before the required phoneNumber, so a caller who skips
         * it must pass phoneNumber by name.
         */
        fun startWithContactIdAndPhone(context: Context, contactId: Long = -1L, phoneNumber: String) {
            val starter = Intent(context, AddEditActivity::class.java)
                .putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
            starter.putExtra(EXTRA_CONTACT_ID, contactId)
            context.startActivity(starter)
        }
    }

    private val viewModel: AddEditContactViewModel by viewModels()

    /**
     * Built directly here rather than injected, so each activity instance has its own copy, and
     * reset clears only that copy.
     */
    private var importExchangeContactUs: ImportExchangeContactUs = ImportExchangeContactUs()

    override fun reset() {
        importExchangeContactUs.reset()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MLog.d("AddEditActivity", "onCreate")
        super.onCreate(savedInstanceState)

        setContent {
            StatusBarTransParent() // Make status bar color transparent
            MaterialTheme(
                colorScheme = if (isSystemInDarkTheme()) DarkColorScheme else LightColorScheme
            ) {
                Surface(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background),
                ) {
                    // The Unit key makes initContactData run once when the Surface first enters
                    // composition, not on every recomposition.
                    LaunchedEffect(Unit) {
                        initContactData()
                    }
                    // The loader branch shows until the view model sets this flow to true, which
                    // is expected after getInitialDataForContact.
                    val initialized = viewModel.initializedFlow.collectAsState().value
                    // Keyed on initialized, so the state is rebuilt with the new value each time
                    // the flow's value changes and always mirrors it.
                    val initializedState = remember(initialized) { mutableStateOf(initialized) }
                    if (initializedState.value) {
                        Scaffold(
                            modifier = Modifier
                                .layoutId("createContactToolbarView")
                                .fillMaxSize(),
                            topBar = {
                                Toolbar(
                                    toolbarState = viewModel.titleState.value,
                                    backButtonClicked = { finish() },
                                    saveButtonClicked = { viewModel.onEvent(AddContactEvent.SaveContact) },
                                )
                            },
                            content = { padding: PaddingValues ->
                                Column(
                                    modifier = Modifier
                                        .layoutId("createContactMainLayout")
                                        .fillMaxSize()
                                        .padding(padding)
                                        .imePadding()
                                        .verticalScroll(rememberScrollState())
                                        .padding(top = dimensionResource(id = R.dimen.spacing_small)),
                                ) {
                                    // The permission check runs again on every recomposition of
                                    // this column, so a permission granted later is picked up on
                                    // the next recomposition.
                                    AddEditScreen(
                                        addEditActivity = this@AddEditActivity,
                                        hasCameraPermission = hasMediaPermissions()
                                    )
                                }
                            }
                        )
                    } else {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularLoader(true)
                        }
                    }
                }
            }
        }
        // Sent on every onCreate, including when the activity is recreated.
        AnalyticsManager.trackEvent(AnalyticsEventNames.newContactScreen)
    }

    @Composable
    private fun StatusBarTransParent() {
        // Dark status bar icons are used in the light theme and light icons in the dark theme, so
        // they stay readable on the transparent bar.
        WindowCompat.getInsetsController(window, LocalView.current).isAppearanceLightStatusBars =
            !isSystemInDarkTheme()
        window.statusBarColor = Color.Transparent.toArgb()
        window.navigationBarColor = Color.Transparent.toArgb()
    }

    private fun initContactData() {
        // -1L is the add-mode marker. It also decides the title below, e.g. 42 gives edit_contact
        // and -1 gives add_new_contact.
        viewModel.contactId = intent.getLongExtra(EXTRA_CONTACT_ID, -1L)
        viewModel.accountType = intent.getIntExtra(EXTRA_CONTACT_SOURCE, UserCache.instance.user().contactsUse)
        // Only overwrites existingNumbers when the extra exists. Launches from
        // startWithPhoneNumber leave the view model's own value in place.
        if (intent.getStringArrayListExtra(EXTRA_SERVICE_CONTACT_LIST) != null) {
            viewModel.existingNumbers = intent.getStringArrayListExtra(EXTRA_SERVICE_CONTACT_LIST)!!
        }
        val string = if (viewModel.contactId == -1L) {
            getString(R.string.add_new_contact)
        } else {
            getString(R.string.edit_contact)
        }
        viewModel.initDefaultTitle(
            title = string,
            isContactInfoValid = false
        )
        // When restricted profile mode is on, the entry at index 1 is removed, so
        // contact_type_names must hold at least two entries or removeAt throws
        // IndexOutOfBoundsException.
        val profileTypes: Array<String> = resources.getStringArray(R.array.contact_type_names)
        val profileTypesMutableList = profileTypes.toMutableList()
        if (AppPreferences.isRestrictedProfileMode()) {
            profileTypesMutableList.removeAt(1)
        }
        viewModel.setUserProfileChooser(profileTypesMutableList.toTypedArray())
        // Exchange accounts get their own email, address and phone label sets, and all other
        // sources share the generic arrays.
        if (viewModel.accountType == AccountType.Exchange.value) {
            viewModel.setEmailLabels(resources.getStringArray(R.array.exchange_email_labels))
            viewModel.setAddressLabels(resources.getStringArray(R.array.exchange_address_labels))
            // The callback phone labels are used only when both alternate phone labels and
            // restricted profile mode are on. Either one alone falls back to
            // exchange_phone_labels.
            if (AppPreferences.isAlternatePhoneLabelsEnabled() && AppPreferences.isRestrictedProfileMode()) {
                viewModel.setPhoneLabels(resources.getStringArray(R.array.exchange_phone_labels_with_callback))
            } else {
                viewModel.setPhoneLabels(resources.getStringArray(R.array.exchange_phone_labels))
            }
        } else {
            viewModel.setPhoneLabels(resources.getStringArray(R.array.phone_labels))
            viewModel.setEmailLabels(resources.getStringArray(R.array.email_labels))
            viewModel.setAddressLabels(resources.getStringArray(R.array.email_labels))
        }
        // Called last so the view model already has its id, account type and label arrays when it
        // loads data. The phone number is null when the starter did not put it.
        viewModel.getInitialDataForContact(intent.getStringExtra(EXTRA_PHONE_NUMBER))
        MLog.d("AddEditActivity", "contact data initialized !!")
    }

    /**
     * Returns true only when every entry in mediaPermissions is granted. It stops at the first
     * denied entry, and an empty list gives true.
     */
    private fun hasMediaPermissions(): Boolean {
        var permissionGranted = true
        for (permissionItem in mediaPermissions) {
            permissionGranted =
                permissionGranted && ContextCompat.checkSelfPermission(
                    applicationContext,
                    permissionItem
                ) == PackageManager.PERMISSION_GRANTED
            if (!permissionGranted) break
        }
        return permissionGranted
    }
}
