/*
 * Backs a screen that creates or edits a single contact. The UI sends every edit through onEvent,
 * which updates the name form, the three growing lists of phone, email and address fields, and the
 * title's validity flag. Each field list gains a blank trailing field while unused labels remain.
 * A used-label list per kind lets new fields take a label not yet recorded. Callers set the label
 * arrays and contactId first, then call getInitialDataForContact, which either seeds default
 * fields or streams a stored contact in from GetContactDetailFromDB. Saving builds a
 * ContactRequest with labels turned into index strings, inserts when contactId is -1 and updates
 * otherwise, may also send the contact through AddUpdateContactToExchangeUseCase, and reports
 * completion on saveSuccessFlow.
 */
package com.sydera.myids.addeditcontact.presentation.viewmodel

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.addeditcontact.domainlayer.usecase.AddContactValidation
import com.sydera.myids.addeditcontact.domainlayer.usecase.AddUpdateContactToExchangeUseCase
import com.sydera.myids.addeditcontact.domainlayer.usecase.GetContactDetailFromDB
import com.sydera.myids.addeditcontact.domainlayer.usecase.SaveContactToDatabaseUseCase
import com.sydera.myids.addeditcontact.domainlayer.usecase.SaveImageBitmapIntoFileUseCase
import com.sydera.myids.addeditcontact.domainlayer.usecase.UpdateContactToDatabase
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactNumberListUseCase
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import com.sydera.myids.networkframework.service.proclets.ProcletManager
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.TextLineMode
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper2
import com.sydera.myids.coreapplication.cache.UserCache
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.phone.AddressInfo
import app.phone.EmailAddress2
import app.phone.PhoneNumber
import app.phone.PhoneNumberCCUtils
import contactform.TitleState
import app.phone.BasicContactDetail
import app.contact2.ContactRequest
import app.contact2.AuthUiState
import app.contact2.ContactUiState.BasicContactDetailState
import app.contact2.ContactUiState.ContactAddressState
import app.contact2.ContactUiState.ContactEmailAddressState
import app.contact2.ContactUiState.ContactPhoneNumberState
import app.contact2.ContactUiState.UsedAddressLabel
import app.contact2.ContactUiState.UsedEmailAddressLabel
import app.contact2.ContactUiState.UsedPhoneNumberLabel
import app.contact2.ContactUiState.OnCompleteState
import app.contact3.Country
import contacts.AccountType
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent.AddressChanged
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent.AddressLabelChanges
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent.CompanyNameChanged
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent.CountryItemChanged
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent.CustomLabel
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent.DeleteField
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent.DepartmentChanged
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent.EmailAddressChanged
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent.EmailLabelChanged
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent.FirstNameChanged
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent.GenericLabelChanges
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent.JobTitleChanged
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent.LastNameChanged
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent.PhoneNumberChanged
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent.SaveContact
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent.UserProfileChanged
import com.sydera.myids.addeditcontact.presentation.viewmodel.ContactFieldType.CONTACT_FIELD_TYPE_ADDRESS
import com.sydera.myids.addeditcontact.presentation.viewmodel.ContactFieldType.CONTACT_FIELD_TYPE_EMAIL_ADDRESS
import com.sydera.myids.addeditcontact.presentation.viewmodel.ContactFieldType.CONTACT_FIELD_TYPE_PHONE_NUMBER

/**
 * The constructor takes nothing; all collaborators arrive by field injection below.
 */
@HiltViewModel
class AddEditContactViewModel @Inject constructor() : ViewModel() {

    /**
     * The injected collaborators are lateinit, and none is read by the property initializers that
     * follow; touching one before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var saveContactToDatabase: SaveContactToDatabaseUseCase
    @Inject
    lateinit var updateContactToDatabase: UpdateContactToDatabase

    @Inject
    lateinit var contactSourceHelper: ContactHelper2

    @Inject
    lateinit var addContactToExchangeUseCase: AddUpdateContactToExchangeUseCase

    @Inject
    lateinit var contactValidation: AddContactValidation

    @Inject
    lateinit var saveImageBitmapIntoFileUseCase: SaveImageBitmapIntoFileUseCase

    @Inject
    lateinit var getContactDetailFromDB: GetContactDetailFromDB

    @Inject
    lateinit var mliDbHelperUseCase: MultilineIdentifierUseCase

    @Inject
    lateinit var contactNumberListUseCase: ContactNumberListUseCase

    /**
     * -1 marks a new contact: getInitialDataForContact then seeds blank fields instead of loading,
     * and saveContact inserts rather than updates. Any other value is treated as the id of a
     * stored contact to load and update.
     */
    var contactId: Long = -1
    /**
     * Read once from UserCache at construction. It is converted with AccountType.fromCode for
     * loading and updating, and compared with AccountType.Exchange.value to decide whether an
     * update also goes through the exchange use case.
     */
    var accountType: Int = UserCache.instance.user().contactsUse
    /**
     * isPhoneNumberSaved looks up normalized numbers in this list. It is handed to
     * getContactDetailFromDB.updateServiceContactList before a stored contact is loaded.
     */
    var existingNumbers: ArrayList<String> = ArrayList()
    /**
     * updateValidation recomputes isContactInfoValid from the names and phone fields, while
     * DeleteField and SaveContact set it to false directly.
     */
    var titleState = mutableStateOf(TitleState())
    /**
     * Holds the scalar fields and the photo. Each edit replaces it with a copy, and
     * fillContactFields reads it when saving.
     */
    var contactFormState = mutableStateOf(BasicContactDetail())

    /**
     * Each field list is exposed read-only. Assigning a new list emits to collectors, while events
     * that set a property on an element keep the same list instance.
     */
    private var emailFieldsState = MutableStateFlow<List<EmailAddress2>>(emptyList())
    val emailFieldsFlow = emailFieldsState.asStateFlow()

    private var phoneFieldsState = MutableStateFlow<List<PhoneNumber>>(emptyList())
    val phoneFieldsFlow = phoneFieldsState.asStateFlow()

    private var addressFieldsState = MutableStateFlow<List<AddressInfo>>(emptyList())
    val addressFieldsFlow = addressFieldsState.asStateFlow()

    /**
     * The setters supply these arrays. A label's position in its array becomes the index string
     * written into the saved ContactRequest. The array's size is compared with the used-label
     * count to decide whether another blank field may be added.
     */
    private val phoneLabels = MutableStateFlow<Array<String>>(arrayOf())
    private val emailLabels = MutableStateFlow<Array<String>>(arrayOf())
    private val addressLabels = MutableStateFlow<Array<String>>(arrayOf())

    /**
     * The public flow is this same MutableStateFlow, not a read-only view, and
     * setUserProfileChooser fills it.
     */
    private val userProfileChooserState = MutableStateFlow<Array<String>>(arrayOf())
    val userProfileChooserFlow = userProfileChooserState

    /**
     * Set true once the initial fields exist. For a new contact that happens right away; when
     * loading a stored one, it happens on OnCompleteState.
     */
    private val initializedState = MutableStateFlow(false)
    val initializedFlow = initializedState

    private val loadedFlagState = MutableStateFlow(false)

    /**
     * Becomes true when a save finishes: after the local write when no exchange request is made,
     * or when the exchange request returns Success or Error.
     */
    private val saveSuccessState = MutableStateFlow(false)
    val saveSuccessFlow = saveSuccessState
    /**
     * Exposed as saveEnabledFlow. The only writes in this class set it true on an
     * AuthUiState.AuthError response.
     */
    private val loadingState = MutableStateFlow(false)
    val saveEnabledFlow = loadingState

    /**
     * Labels currently assigned to fields, one list per kind. Adding a field appends its label,
     * and deleting one removes it. getAvailable*Labels subtracts these lists from the full arrays.
     * Loading a stored contact appends the labels it reports through the Used*Label states.
     */
    private val usedPhoneLabels = mutableListOf<String>()
    private val usedEmailLabels = mutableListOf<String>()
    private val usedAddressLabels = mutableListOf<String>()

    /**
     * Read once at construction. When true, both save paths first pass the contact's numbers to
     * saveContactTOMLIDB.
     */
    private val exchangeEnabled: Boolean = UserCache.instance.user().isExchangeEnabled
    /**
     * Takes the default ISO code from preferences. If that is null, it uses the ISO code derived
     * from the user's country code, and an empty string if that lookup also gives null. New phone
     * fields take their country from this value.
     */
    private val defaultCountryCode = AppPreferences.preferences.getDefaultIsoCode()
        ?: AppPreferences.getIsoCodeForCountry(UserCache.instance.user().getCountryCode().orEmpty()).orEmpty()

    /**
     * Single entry point for UI events.
     */
    fun onEvent(event: AddContactEvent) {
        // Events that only set a property on a list element write into the current element object
        // and assign no new list. Events that add, delete or re-check fields assign a fresh list.
        when (event) {
            is AddressLabelChanges -> {
                MLog.i(TAG, "AddressLabelChanges !!")
                // Writes the label straight onto the element; unlike GenericLabelChanges, this
                // leaves usedAddressLabels unchanged.
                val addressFieldsList = addressFieldsState.value
                addressFieldsList[event.position].addressLabel = event.addressLabel
            }

            is CompanyNameChanged -> {
                MLog.i(TAG, "CompanyNameChanged !!")
                contactFormState.value = contactFormState.value.copy(companyName = event.companyName)
            }

            is CountryItemChanged -> {
                MLog.i(TAG, "CountryItemChanged")
                // Replaces the field at position with a copy that carries the new country and a
                // recomputed isNumberSaved flag.
                setPhoneLabelAt(event.position, event.country)
            }

            is DeleteField -> {
                when (event.fieldType) {
                    // A phone field is never dropped below one. With several fields, the field and
                    // its used label are removed. With exactly one, it is emptied and kept.
                    CONTACT_FIELD_TYPE_PHONE_NUMBER -> {
                        MLog.i(TAG, "Phone number field DeleteField !! ${phoneFieldsState.value}")
                        val list = phoneFieldsFlow.value.toMutableList()
                        // Example: fields [Mobile, Home] with position 1 deleted gives [Mobile].
                        // "Home" leaves usedPhoneLabels, so the next new field can take it, and
                        // validity is recomputed.
                        if (list.size > 1) {
                            val phoneField = list[event.position]
                            usedPhoneLabels.remove(phoneField.phoneLabel)
                            list.remove(phoneField)
                            phoneFieldsState.value = list
                            updateValidation()
                            MLog.i(TAG, "Phone list size is greater than one ${phoneFieldsState.value}")
                        } else if (list.size == 1) {
                            // toMutableList copies only the list, so this clears the number on the
                            // same element object that phoneFieldsState holds. The copy below also
                            // resets isNumberSaved. Validity is set false directly rather than
                            // through updateValidation.
                            list[event.position].phoneNumber = ""
                            val phoneField = phoneFieldsState.value.toMutableList()
                            val defaultPhoneNumber = phoneField[event.position]
                            phoneField[event.position] = defaultPhoneNumber.copy(isNumberSaved = false)
                            phoneFieldsState.value = phoneField
                            titleState.value = titleState.value.copy(isContactInfoValid = false)
                            MLog.i(TAG, "Phone list size is one ${phoneFieldsState.value}")
                        } else {
                            MLog.i(TAG, "Phone number field DeleteField !! can not delete cell at position zero by default")
                        }
                    }

                    // Email and address lists keep at least one field; with a single field the
                    // delete is ignored and nothing is cleared.
                    CONTACT_FIELD_TYPE_EMAIL_ADDRESS -> {
                        val emailList = emailFieldsFlow.value.toMutableList()
                        if (emailList.size > 1) {
                            val emailField = emailList[event.position]
                            usedEmailLabels.remove(emailField.emailLabel)
                            emailList.remove(emailField)
                            emailFieldsState.value = emailList
                            MLog.i(TAG, "emailAddress field DeleteField !! ${emailFieldsState.value}")
                        } else {
                            MLog.i(TAG, "can not delete cell at position zero by default")
                        }
                    }

                    CONTACT_FIELD_TYPE_ADDRESS -> {
                        val addressList = addressFieldsFlow.value.toMutableList()
                        if (addressList.size > 1) {
                            val addressField = addressList[event.position]
                            usedAddressLabels.remove(addressField.addressLabel)
                            addressList.remove(addressField)
                            addressFieldsState.value = addressList
                            MLog.i(TAG, " Address field DeleteField  !! ${addressFieldsState.value}")
                        } else {
                            MLog.i(TAG, "can not delete cell at position zero by default")
                        }
                    }
                }
            }

            is DepartmentChanged -> {
                MLog.i(TAG, "DepartmentChanged !!")
                contactFormState.value = contactFormState.value.copy(department = event.department)
            }

            is EmailAddressChanged -> {
                MLog.i(TAG, "EmailAddressChanged !!")
                // The address is written into the existing element before the checks below read
                // the list.
                val emailList = emailFieldsState.value
                emailList[event.position].emailAddress = event.emailAddress

                // Keeps one blank trailing field: once the last field has text and a label remains
                // unused, another field with the next free label is appended. Example: with labels
                // [Home, Work] and used [Home], typing into the only field adds a Work field.
                // Typing into that one adds nothing, since both labels are now used.
                if (emailFieldsState.value.last().emailAddress.isNotEmpty() && hasUnusedEmailLabels()) {
                    addNewEmailTab()
                }

                // After any append, the edited field shows its remove icon whenever more than one
                // field exists.
                if (emailFieldsState.value.size > 1) {
                    emailFieldsState.value[event.position].isRemoveIconEnable = true
                } else {
                    emailFieldsState.value[event.position].isRemoveIconEnable = false
                }
            }

            is EmailLabelChanged -> {
                MLog.i(TAG, "EmailLabelChanged !!")
                // As with address labels, usedEmailLabels is left unchanged.
                val emailList = emailFieldsState.value
                emailList[event.position].emailLabel = event.emailLabel
            }

            is FirstNameChanged -> {
                MLog.i(TAG, "FirstNameChanged !!")
                contactFormState.value = contactFormState.value.copy(firstName = event.firstName)
                // First and last name feed AddContactValidation, so each triggers revalidation;
                // company, department and job title do not.
                updateValidation()
            }

            is JobTitleChanged -> {
                MLog.i(TAG, "JobTitleChanged !!")
                contactFormState.value = contactFormState.value.copy(jobTitle = event.jobTitle)
            }

            is LastNameChanged -> {
                MLog.i(TAG, "LastNameChanged !!")
                contactFormState.value = contactFormState.value.copy(lastName = event.lastName)
                updateValidation()
            }

            is AddContactEvent.PhoneLabelChanged -> {
                MLog.i(TAG, "PhoneLabelChanged !!")
                // Written in place; usedPhoneLabels is unchanged.
                val phoneList = phoneFieldsState.value
                phoneList[event.position].phoneLabel = (event.phoneLabel)
            }

            is PhoneNumberChanged -> {
                MLog.i(TAG, "PhoneNumberChanged !!")
                val phoneList = phoneFieldsState.value
                phoneList[event.position].phoneNumber = (event.phoneNumber)

                // Same trailing-blank rule as emails, applied through addFirstPhoneField. The new
                // field's remove icon is enabled only when inputType is
                // CONTACT_FIELD_TYPE_PHONE_NUMBER.
                if (phoneFieldsState.value.last().phoneNumber.isNotEmpty() && hasUnusedPhoneLabels()) {
                    addFirstPhoneField(event.inputType)
                }

                if (phoneFieldsState.value.size > 1) {
                    phoneFieldsState.value[event.position].isRemoveIconEnable = true
                } else {
                    phoneFieldsState.value[event.position].isRemoveIconEnable = false
                }
                // Validity is computed from the list after any new field has been appended.
                updateValidation()
                // Rebuilds the list so that only the edited field gets a new isNumberSaved value,
                // computed from its country code followed by the typed number. Assigning the new
                // list also emits the in-place edits made above.
                val updatedPhoneFieldList =
                    phoneFieldsState.value.mapIndexed { index, phoneNumber ->
                        if (index == event.position) {
                            val country = phoneFieldsState.value[event.position].country
                            phoneNumber.copy(
                                isNumberSaved = isPhoneNumberSaved(
                                    country?.code + phoneFieldsState.value[event.position].phoneNumber
                                )
                            )
                        } else {
                            phoneNumber
                        }
                    }
                phoneFieldsState.value = updatedPhoneFieldList
            }


            is AddressChanged -> {
                MLog.i(TAG, "AddressChanged !!")
                val addressList = addressFieldsState.value
                addressList[event.position].address = (event.address)

                // Same rule as for emails: a new address field with the next free label is
                // appended when the last one has text and labels remain.
                if (addressFieldsState.value.last().address.isNotEmpty() && hasUnusedAddressLabels()) {
                    addNewAddressTab()
                }

                if (addressFieldsState.value.size > 1) {
                    addressFieldsState.value[event.position].isRemoveIconEnable = true
                } else {
                    addressFieldsState.value[event.position].isRemoveIconEnable = false
                }
            }

            is SaveContact -> {
                // Validity is cleared before the ContactRequest is built and handed to the insert
                // or update path.
                titleState.value = titleState.value.copy(isContactInfoValid = false)
                saveContact()
            }

            is UserProfileChanged -> {
                setContactBitmap(event.profileImage)
            }

            is GenericLabelChanges -> {
                updateGenericLabel(event)
            }

            is CustomLabel -> {
                // The custom label text is written onto the element in place, and the used-label
                // lists are not touched.
                when (event.fieldType) {
                    CONTACT_FIELD_TYPE_PHONE_NUMBER ->
                        phoneFieldsState.value[event.position].customPhoneLabel =
                            (event.customLabel)

                    CONTACT_FIELD_TYPE_EMAIL_ADDRESS ->
                        emailFieldsState.value[event.position].customEmailLabel =
                            (event.customLabel)

                    CONTACT_FIELD_TYPE_ADDRESS ->
                        addressFieldsState.value[event.position].customAddressLabel =
                            (event.customLabel)
                }
            }
        }
    }

    /**
     * Returns the result of PhoneNumberCCUtils.getCountryCodePairs() unchanged: an optional
     * Country plus a list of Countries.
     */
    fun getAddressSuggestions(): Pair<Country?, List<Country>> {
        return PhoneNumberCCUtils.getCountryCodePairs()
    }

    // Moves the label of the field at the given position to the new one and keeps the used labels in sync.
    private fun updateGenericLabel(event: GenericLabelChanges) {
        // Example: a phone field labelled Home, with used [Home, Mobile], changed to Work leaves
        // used [Mobile, Work]. A new label already in the list is not added twice.
        when (event.inputType) {
            CONTACT_FIELD_TYPE_PHONE_NUMBER -> {
                val oldLabel = phoneFieldsState.value[event.position].phoneLabel
                usedPhoneLabels.remove(oldLabel)
                phoneFieldsState.value[event.position].phoneLabel = event.label
                MLog.i(TAG, "update the phone label ${event.label}")
                if (!usedPhoneLabels.contains(event.label)) {
                    usedPhoneLabels.add(event.label)
                    MLog.i(TAG, "phone  label added in used list !!")
                } else {
                    MLog.i(TAG, "phone label all ready is added in used list !!")
                }
            }

            CONTACT_FIELD_TYPE_EMAIL_ADDRESS -> {
                val oldLabel = emailFieldsState.value[event.position].emailLabel
                usedEmailLabels.remove(oldLabel)
                emailFieldsState.value[event.position].emailLabel = event.label
                MLog.i(TAG, "update the email label ${event.label}")
                if (!usedEmailLabels.contains(event.label)) {
                    usedEmailLabels.add(event.label)
                    MLog.i(TAG, "email label added in used list !!")
                } else {
                    MLog.i(TAG, "email label all ready is added in used list !!")
                }
            }

            CONTACT_FIELD_TYPE_ADDRESS -> {
                val oldLabel = addressFieldsState.value[event.position].addressLabel
                usedAddressLabels.remove(oldLabel)
                addressFieldsState.value[event.position].addressLabel = event.label
                MLog.i(TAG, "update the address label ${event.label}")
                if (!usedAddressLabels.contains(event.label)) {
                    usedAddressLabels.add(event.label)
                    MLog.i(TAG, "address label added in used list !!")
                } else {
                    MLog.i(TAG, "address label all ready is added in used list !!")
                }
            }
        }
    }

    /**
     * Appends one blank address field carrying the first free label and records that label as
     * used; when every label is used, nothing is added. Used for the extra field after a stored
     * contact loads and for the new-contact defaults.
     */
    private fun addAddressField() {
        val availableAddressLabels = getAvailableAddressLabels()

        if (availableAddressLabels.isNotEmpty()) {
            val newField = AddressInfo()
            val addressLabel = availableAddressLabels.first()
            newField.addressLabel = addressLabel
            usedAddressLabels.add(addressLabel)
            val addressList = addressFieldsFlow.value.toMutableList()
            addressList.add(newField)
            addressFieldsState.value = addressList
        }
    }

    /**
     * Works like addAddressField for emails, adding no field when all email labels are used.
     */
    private fun addEmailField() {
        val availableEmailLabels = getAvailableEmailLabels()
        if (availableEmailLabels.isNotEmpty()) {
            val newEmailField = EmailAddress2()
            val emailLabel = availableEmailLabels.first()
            newEmailField.emailLabel = emailLabel
            usedEmailLabels.add(emailLabel)
            val emailFieldsList = emailFieldsFlow.value.toMutableList()
            emailFieldsList.add(newEmailField)
            emailFieldsState.value = emailFieldsList
        }
    }

    /**
     * isCallback becomes the new field's remove-icon flag, so the default phone field added after
     * a dialer number can be removed. Does nothing when no phone label is free.
     */
    private fun addPhoneField(isCallback: Boolean = false) {
        val availablePhoneFieldList = getAvailablePhoneLabels()
        if (availablePhoneFieldList.isNotEmpty()) {
            val newPhoneField = PhoneNumber()
            val phoneLabel = availablePhoneFieldList.first()
            newPhoneField.phoneLabel = phoneLabel
            usedPhoneLabels.add(phoneLabel)
            newPhoneField.isRemoveIconEnable = isCallback
            // The name comes from whatever country a fresh PhoneNumber carries, while the calling
            // code and ISO code come from defaultCountryCode.
            val name = newPhoneField.country?.name
            val code = PhoneNumberCCUtils.getCountryCallingCode(defaultCountryCode)
            newPhoneField.country = Country(name, code, defaultCountryCode)

            val phoneFieldsList = phoneFieldsFlow.value.toMutableList()
            phoneFieldsList.add(newPhoneField)
            phoneFieldsState.value = phoneFieldsList
        }
    }

    /**
     * Unlike addAddressField, this indexes the free labels directly, so callers must first confirm
     * that one is unused, as AddressChanged does with hasUnusedAddressLabels; with none free, [0]
     * throws.
     */
    private fun addNewAddressTab() {
        val addressList = addressFieldsFlow.value.toMutableList()
        val newField = AddressInfo()
        val addressLabel = getAvailableAddressLabels()[0]
        newField.addressLabel = addressLabel
        usedAddressLabels.add(addressLabel)
        addressList.add(newField)
        addressFieldsState.value = addressList
        MLog.i(TAG, "new phone tab added !! ${addressFieldsState.value}")
    }

    /**
     * Same precondition as addNewAddressTab; EmailAddressChanged checks hasUnusedEmailLabels
     * before calling.
     */
    private fun addNewEmailTab() {
        val emailList = emailFieldsFlow.value.toMutableList()
        val newEmailField = EmailAddress2()
        val emailLabel = getAvailableEmailLabels()[0]
        newEmailField.emailLabel = emailLabel
        usedEmailLabels.add(emailLabel)
        emailList.add(newEmailField)
        emailFieldsState.value = emailList
        MLog.i(TAG, "new phone tab added !! ${emailFieldsState.value}")
    }

    /**
     * Appends a phone field with the first free label and the default country. It indexes the free
     * labels directly, so PhoneNumberChanged checks hasUnusedPhoneLabels before calling.
     */
    private fun addFirstPhoneField(inputType: ContactFieldType?) {
        val phoneFieldsList = phoneFieldsFlow.value.toMutableList()
        val firstNewPhoneField = PhoneNumber()
        val phoneLabel = getAvailablePhoneLabels()[0]
        firstNewPhoneField.phoneLabel = phoneLabel
        usedPhoneLabels.add(phoneLabel)
        val name = firstNewPhoneField.country?.name
        val code = PhoneNumberCCUtils.getCountryCallingCode(defaultCountryCode)
        firstNewPhoneField.country = Country(name, code, defaultCountryCode)
        firstNewPhoneField.isRemoveIconEnable =
            inputType == CONTACT_FIELD_TYPE_PHONE_NUMBER
        phoneFieldsList.add(firstNewPhoneField)
        phoneFieldsState.value = phoneFieldsList
        MLog.i(TAG, "added first item list value ${phoneFieldsState.value}")
    }

    /**
     * Passes both names and the whole phone list, trailing blank field included, to
     * AddContactValidation and stores the result in titleState.
     */
    private fun updateValidation() {
        val validate = contactValidation.isContactValid(
            contactFormState.value.firstName,
            contactFormState.value.lastName,
            phoneFieldsFlow.value,
        )
        titleState.value = titleState.value.copy(isContactInfoValid = validate)
    }

    /**
     * Returns the full label array minus every label in the used list, keeping the array's order.
     * Example: labels [Mobile, Home, Work] with used [Home] give [Mobile, Work]. With no labels
     * set, the result is empty.
     */
    fun getAvailableAddressLabels(): Array<String> {
        val addressLabels = this.addressLabels.value.toMutableList()
        addressLabels.removeAll(usedAddressLabels)
        return addressLabels.toTypedArray()
    }

    fun getAvailableEmailLabels(): Array<String> {
        val emailLabels = this.emailLabels.value.toMutableList()
        emailLabels.removeAll(usedEmailLabels)
        return emailLabels.toTypedArray()
    }

    fun getAvailablePhoneLabels(): Array<String> {
        val phoneLabels = this.phoneLabels.value.toMutableList()
        phoneLabels.removeAll(usedPhoneLabels)
        return phoneLabels.toTypedArray()
    }

    /**
     * Finds the label's position in addressLabels, ignoring case, and returns it as a string.
     * Example: "home" in [Work, Home] gives "1", and an unknown label gives "-1". The saved
     * request stores this index string, not the label text.
     */
    private fun findAddressLabelIndex(addressLabel: String): String {
        val addressLabelIndex = addressLabels.value.indexOfFirst {
            it.equals(
                addressLabel,
                ignoreCase = true
            )
        }
        return addressLabelIndex.toString()
    }

    /**
     * Same lookup as findAddressLabelIndex, against emailLabels.
     */
    private fun findEmailLabelIndex(emailLabel: String): String {
        val emailLabelIndex = emailLabels.value.indexOfFirst {
            it.equals(
                emailLabel,
                ignoreCase = true
            )
        }
        return emailLabelIndex.toString()
    }

    /**
     * Same lookup as findAddressLabelIndex, against phoneLabels.
     */
    private fun findPhoneLabelIndex(phoneLabel: String): String {
        val phoneLabelIndex = phoneLabels.value.indexOfFirst {
            it.equals(
                phoneLabel,
                ignoreCase = true
            )
        }
        return phoneLabelIndex.toString()
    }

    /**
     * The saved-number check depends on code plus number, so the flag is recomputed with the new
     * country's code.
     */
    private fun setPhoneLabelAt(position: Int, country: Country) {

        val phoneFieldList = phoneFieldsFlow.value.toMutableList()
        val updatedPhoneField = phoneFieldList[position].copy(
            isNumberSaved = isPhoneNumberSaved(
                country.code + phoneFieldList[position].phoneNumber
            ),
            country = country
        )
        phoneFieldList[position] = updatedPhoneField
        phoneFieldsState.value = phoneFieldList
    }

    /**
     * Copies the scalar form fields, the profile uri and the photo onto the request.
     */
    private fun fillContactFields(contact: ContactRequest) {
        contact.givenName = contactFormState.value.firstName
        contact.surname = contactFormState.value.lastName
        contact.company = contactFormState.value.companyName
        contact.title = contactFormState.value.jobTitle
        contact.departmentName = contactFormState.value.department
        contact.userProfileUri = contactFormState.value.userProfileUri
        contact.photo = contactFormState.value.photo
    }

    /**
     * Only fields that have both text and a label are saved, so the blank trailing field is
     * dropped. Custom label text is carried over unchanged.
     */
    private fun copyAddresses(contact: ContactRequest) {
        for (addressInfo in addressFieldsFlow.value) {
            if (addressInfo.address.isNotEmpty() && addressInfo.addressLabel.isNotEmpty()) {
                val index = findAddressLabelIndex(addressInfo.addressLabel)
                val address = AddressInfo(
                    addressLabel = index,
                    address = addressInfo.address,
                    customAddressLabel = addressInfo.customAddressLabel
                )
                contact.addresses.add(address)
            }
        }
    }

    private fun copyEmails(contact: ContactRequest) {
        for (emailAddress in emailFieldsFlow.value) {
            if (emailAddress.emailAddress.isNotEmpty() && emailAddress.emailLabel.isNotEmpty()) {
                val index = findEmailLabelIndex(emailAddress.emailLabel)
                val address =
                    EmailAddress2(
                        emailLabel = index,
                        emailAddress = emailAddress.emailAddress,
                        customEmailLabel = emailAddress.customEmailLabel
                    )
                contact.emailAddresses.add(address)
            }
        }
    }

    /**
     * As in copyAddresses, blank numbers and unlabelled fields are skipped, and the stored label
     * is its index string from findPhoneLabelIndex.
     */
    private fun copyPhones(contact: ContactRequest) {
        for (number in phoneFieldsFlow.value) {
            if (number.phoneNumber.isNotEmpty() && number.phoneLabel.isNotEmpty()) {
                val index = findPhoneLabelIndex(number.phoneLabel)
                // A plain number with its own "+", or an emergency number, is saved as its
                // dialable characters only; any other number gets the field's country code in
                // front. A null from filterDialable becomes an empty string.
                val isPlainNumber = PhoneUtil.isPlainNumber(number.phoneNumber)
                var phone = PhoneUtil.filterDialable(number.phoneNumber) ?: ""
                if (!isPlainNumber || !(phone.startsWith("+") || PhoneUtil.isEmergencyNumber(phone))) {
                    phone = number.country?.code + phone
                }
                // Only the label, number and custom label are carried into the request; the
                // field's country object and flags are not.
                val phoneNumber = PhoneNumber(
                    phoneLabel = index,
                    phoneNumber = phone,
                    customPhoneLabel = number.customPhoneLabel
                )
                contact.phoneNumbers.add(phoneNumber)
            }
        }
    }

    /**
     * Passing null clears the photo in the form state.
     */
    private fun setContactBitmap(bitmap: Bitmap? = null) {
        contactFormState.value = contactFormState.value.copy(photo = bitmap)
    }

    /**
     * Runs the state update in a coroutine on Dispatchers.IO. saveGalleryImage instead switches to
     * Dispatchers.Main for the same update.
     */
    fun saveBitmap(bitmap: Bitmap) {
        viewModelScope.launch(Dispatchers.IO) {
            setContactBitmap(bitmap)
        }
    }

    /**
     * Treats -1 and 0 as no id; any other value counts as valid.
     */
    private fun isContactIdValid(contactId: Long): Boolean {
        val contactID = contactId.toInt()
        val isContactIdValid = contactID != -1 && contactID != 0
        MLog.i(TAG, "isContactIdValid:: $isContactIdValid")
        return isContactIdValid
    }

    /**
     * Fields and label-index lookups read these arrays at the time they run, so the label setters
     * need to be called before getInitialDataForContact.
     */
    fun setAddressLabels(addressLabel: Array<String>) {
        this.addressLabels.value = addressLabel
    }

    fun setEmailLabels(emailLabel: Array<String>) {
        this.emailLabels.value = emailLabel
    }

    fun setPhoneLabels(phoneLabel: Array<String>) {
        this.phoneLabels.value = phoneLabel
    }

    fun setUserProfileChooser(userProfileChooser: Array<String>) {
        this.userProfileChooserState.value = userProfileChooser
    }

    /**
     * Writes the title and validity into the current TitleState object, instead of assigning a
     * copy as the other title updates do.
     */
    fun initDefaultTitle(title: String, isContactInfoValid: Boolean = false) {
        titleState.value.title = title
        titleState.value.isContactInfoValid = isContactInfoValid
        MLog.i(
            TAG,
            "init default value  titleName :: ${titleState.value.title}"
        )
    }

    /**
     * Builds the request from the current form and field lists. It then inserts when contactId is
     * -1 and updates for any other id.
     */
    private fun saveContact() {
        val contact = ContactRequest()
        fillContactFields(contact)
        copyPhones(contact)
        copyEmails(contact)
        copyAddresses(contact)
        if (contactId == -1L) {
            saveContactToDb(contact)
        } else {
            updateContactIntoBb(contact)
        }
    }

    /**
     * Runs on Dispatchers.IO. saveContactTOMLIDB launches its own coroutine, so the database write
     * does not wait for it.
     */
    private fun saveContactToDb(contact: ContactRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            if (exchangeEnabled) {
                saveContactTOMLIDB(contact.phoneNumbers)
            }
            // Returns a pair: the new contact's id, used for the exchange request, and the contact
            // data passed to ProcletManager.
            val data = saveContactToDatabase.saveContactToDatabase(
                contact,
                contactSourceHelper.record
            )
            val id = data.first
            val contactData = data.second
            // Update notices go out, and ProcletManager receives the saved numbers, before any
            // exchange request starts.
            DataUpdateNotices.postContactsUpdate()
            val phoneList = contact.phoneNumbers.map { it.phoneNumber }
            ProcletManager.getInstance()?.updateContacts(phoneList, contactData)

            // Only when contactSourceHelper.isExchangeType and the id is neither -1 nor 0 is the
            // contact pushed through addContactToExchangeUseCase. Otherwise saving ends here.
            if (contactSourceHelper.isExchangeType && isContactIdValid(id)) {
                // The response flow is collected in its own job in viewModelScope, so this IO
                // coroutine finishes without waiting for it.
                addContactToExchangeUseCase.saveContactToExchangeServer(
                    id,
                    contactSourceHelper.record
                ).onEach { response ->
                    when (response) {
                        is AuthUiState.Error -> {
                            // An Error response marks the save finished, as Success does; the
                            // message is only logged.
                            saveSuccessState.value = true
                            MLog.d(
                                TAG,
                                "AddUpdateContactResponse.Error :: ${response.errorMessage}"
                            )
                        }

                        is AuthUiState.Loading -> MLog.d(
                            TAG,
                            "AddUpdateContactResponse.Loading:: ${response.isLoading}"
                        )

                        is AuthUiState.Success -> {
                            MLog.d(TAG, "Contact added successfully !!")
                            saveSuccessState.value = true
                        }

                        is AuthUiState.AuthError -> loadingState.value = true
                    }
                }.launchIn(viewModelScope)
            } else {
                saveSuccessState.value = true
            }
        }
    }

    /**
     * Follows the same sequence as saveContactToDb, but for an existing contactId:
     * saveContactTOMLIDB, then the database update, then an optional exchange update.
     */
    private fun updateContactIntoBb(contact: ContactRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            if (exchangeEnabled) {
                saveContactTOMLIDB(contact.phoneNumbers)
            }
            // Every value this flow emits refreshes ProcletManager and, for exchange accounts,
            // starts a separate exchange update job. collectLatest cancels the block when a newer
            // value arrives, but not jobs already launched in viewModelScope.
            updateContactToDatabase.updateContactToDatabase(
                contact,
                contactId,
                AccountType.fromCode(accountType)
            ).collectLatest {
                ProcletManager.getInstance()?.refreshContacts(TAG)
                // Unlike the insert path, this decision uses accountType read from UserCache
                // instead of contactSourceHelper.isExchangeType.
                if (accountType == AccountType.Exchange.value && isContactIdValid(contactId)) {
                    // As on the insert path, both Error and Success set saveSuccessState, and
                    // AuthError sets loadingState.
                    addContactToExchangeUseCase.updateContactToExchangeServer(
                        contactId,
                        contactSourceHelper.record
                    ).onEach { response ->
                        when (response) {
                            is AuthUiState.Error -> {
                                saveSuccessState.value = true
                                MLog.d(
                                    TAG,
                                    "AddUpdateContactResponse.Error :: ${response.errorMessage}"
                                )
                            }

                            is AuthUiState.Loading -> MLog.d(
                                TAG,
                                "AddUpdateContactResponse.Loading:: ${response.isLoading}"
                            )

                            is AuthUiState.Success -> {
                                MLog.d(TAG, "Contact added successfully !!")
                                saveSuccessState.value = true
                            }

                            is AuthUiState.AuthError -> {
                                Log.d(TAG, "updateContactIntoBb: ")
                                loadingState.value = true
                            }
                        }
                    }.launchIn(viewModelScope)
                } else {
                    saveSuccessState.value = true
                }
            }
        }
    }

    /**
     * Decodes the image through the content resolver on Dispatchers.IO, then sets the photo on the
     * main thread.
     */
    fun saveGalleryImage(uri: Uri, contentResolver: ContentResolver) {
        viewModelScope.launch(Dispatchers.IO) {
            val getBitmapFromUri = saveImageBitmapIntoFileUseCase
                .uriToBitmap(uri, contentResolver)
            withContext(Dispatchers.Main) {
                setContactBitmap(getBitmapFromUri)
            }
        }
    }

    /**
     * Compares counts only: true while fewer labels are recorded as used than the array holds.
     * Example: with 3 labels and 2 used, the result is true.
     */
    private fun hasUnusedAddressLabels() =
        addressLabels.value.size != usedAddressLabels.size

    private fun hasUnusedEmailLabels() =
        emailLabels.value.size != usedEmailLabels.size

    private fun hasUnusedPhoneLabels() =
        phoneLabels.value.size != usedPhoneLabels.size

    /**
     * Normalizes the input with PhoneUtil and looks for it in existingNumbers. Callers pass the
     * country code followed by the number.
     */
    fun isPhoneNumberSaved(phoneNumber: String?): Boolean =
        existingNumbers.contains(PhoneUtil.normalizeNumber(phoneNumber))

    /**
     * Launches its own IO coroutine and returns at once, so callers carry on without waiting for
     * the insert.
     */
    private fun saveContactTOMLIDB(phoneNumberList: List<PhoneNumber>) {
        MLog.i(TAG, "saveContactTOMLIDB")
        // Check if MLI
        viewModelScope.launch(Dispatchers.IO) {
            // The HashSet drops numbers that normalize to the same string.
            val mliPhoneList = HashSet<String>()
            phoneNumberList.forEach {
                val isMultiLine =
                    MultiLineIdentityUtil.isNumberMultiLineIdentity(it.phoneNumber)
                // Only numbers for which isNumberMultiLineIdentity returns false are collected,
                // each normalized by MultiLineIdentityUtil.
                if (!isMultiLine) {
                    val phoneNumber = MultiLineIdentityUtil.normalizeNumber(it.phoneNumber)
                    mliPhoneList.add(phoneNumber)
                }
            }

            // Nothing is inserted when no number qualifies. The contact number list is refreshed
            // only when the returned count is above zero.
            if (mliPhoneList.isNotEmpty()) {
                MLog.i(TAG, "mliPhoneList :: $mliPhoneList")
                val mliPhones = mliDbHelperUseCase.insertMultilineNumbers(
                    mliPhoneList.toList(),
                    TextLineMode.INITIAL_VALUE.value
                )
                if (mliPhones > 0) {
                    contactNumberListUseCase.refreshAfterUpdate()
                }
            }
        }
    }

    /**
     * Requires the label arrays and contactId to be set first. In both branches a non-null number
     * becomes a prefilled phone field; for a stored contact, that happens only once loading
     * completes.
     */
    fun getInitialDataForContact(number: String?) {
        MLog.d(
            TAG,
            "getting contact from different screen :: $number"
        )
        when (contactId) {
            // New contact: nothing to load from the database
            -1L -> {
                // Example: number "12345" gives a prefilled removable field, then
                // addDefaultFields(true) adds a blank removable phone field plus one email and one
                // address field. With null, only the default fields are added, and the phone field
                // has no remove icon. An empty string still adds a prefilled empty field but
                // passes false.
                addPhoneNumberField(number)
                addDefaultFields(!number.isNullOrEmpty())
                initializedState.value = true
            }

            else -> {
                // Launched on viewModelScope's default dispatcher. Each state from the detail flow
                // fills one part of the form.
                viewModelScope.launch {
                    // existingNumbers is handed to the use case before the detail flow is
                    // collected.
                    getContactDetailFromDB.updateServiceContactList(existingNumbers)
                    getContactDetailFromDB.getContactDetailFromDB(
                        contactId,
                        phoneLabels.value,
                        addressLabels.value,
                        emailLabels.value,
                        AccountType.fromCode(accountType)
                    ).collectLatest { contactDetailState ->
                        when (contactDetailState) {
                            is OnCompleteState -> {
                                // The extra blank fields take labels not yet in the used lists, so
                                // any labels reported earlier through the Used*Label states are
                                // skipped.
                                loadedFlagState.value = true
                                initializedState.value = true
                                addPhoneNumberField(number)
                                addPhoneField()
                                addEmailField()
                                addAddressField()
                            }

                            is BasicContactDetailState -> {
                                MLog.d(
                                    TAG,
                                    "basic contact detail form db :: ${contactDetailState.basicContactDetail}"
                                )
                                // Each of these states replaces its whole value. The used-label
                                // lists are filled only by the Used*Label states, never derived
                                // from the loaded lists.
                                contactFormState.value = contactDetailState.basicContactDetail
                            }

                            is ContactAddressState -> {
                                MLog.d(
                                    TAG,
                                    "address list form db :: ${contactDetailState.addressList}"
                                )
                                addressFieldsState.value = contactDetailState.addressList
                            }

                            is ContactEmailAddressState -> {
                                MLog.d(
                                    TAG,
                                    "email address list form db :: ${contactDetailState.emailAddressList}"
                                )
                                emailFieldsState.value = contactDetailState.emailAddressList
                            }

                            is ContactPhoneNumberState -> {
                                // The loaded numbers trigger revalidation; names from
                                // BasicContactDetailState are included only if that state arrived
                                // earlier.
                                phoneFieldsState.value = contactDetailState.phoneNumberList
                                updateValidation()
                            }

                            is UsedAddressLabel -> {
                                MLog.d(
                                    TAG,
                                    "user address label :: ${contactDetailState.labels}"
                                )
                                // addAll appends even labels already present in the list.
                                usedAddressLabels.addAll(contactDetailState.labels)
                            }

                            is UsedEmailAddressLabel -> {
                                MLog.d(
                                    TAG,
                                    "user email address label :: ${contactDetailState.labels}"
                                )
                                usedEmailLabels.addAll(contactDetailState.labels)
                            }

                            is UsedPhoneNumberLabel -> {
                                MLog.d(
                                    TAG,
                                    "user phone number label :: ${contactDetailState.labels}"
                                )
                                usedPhoneLabels.addAll(contactDetailState.labels)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null number adds nothing. Any other string, including an empty one, becomes a removable
     * field with the first free phone label. The free labels are indexed directly, so at least one
     * phone label must be free.
     */
    private fun addPhoneNumberField(numberFormDialer: String?) {
        if (numberFormDialer != null) {
            val list = phoneFieldsFlow.value.toMutableList()
            val defaultPhoneNumber = PhoneNumber()
            val phoneLabel = getAvailablePhoneLabels()[0]
            defaultPhoneNumber.phoneLabel = phoneLabel
            defaultPhoneNumber.phoneNumber = numberFormDialer
            defaultPhoneNumber.isRemoveIconEnable = true
            usedPhoneLabels.add(phoneLabel)
            list.add(defaultPhoneNumber)

            // Numbers starting with "+" go to the with-country-code variant. Both normalizers
            // receive the object already added to the list, so whatever they change on it appears
            // in the list assigned below.
            if (numberFormDialer.startsWith("+")) {
                getContactDetailFromDB.normalizePhoneNumberWithCountryCode(defaultPhoneNumber)
                MLog.d(
                    TAG,
                    "User is trying update a contact which has + "
                )
            } else {
                getContactDetailFromDB.normalizePhoneNumberWithoutCountryCode(defaultPhoneNumber)
                MLog.d(
                    TAG,
                    "If the number lacks a '+', show the default country and code non-editably, with the original number editable. "
                )
            }
            phoneFieldsState.value = list
            MLog.i(TAG, "new phone tab added !! ${phoneFieldsState.value}")
        }
    }


    /**
     * fromDialer only sets whether the default phone field shows its remove icon. Each helper adds
     * nothing when all of its labels are used.
     */
    private fun addDefaultFields(fromDialer: Boolean = false) {
        addPhoneField(fromDialer)
        addEmailField()
        addAddressField()
    }

    companion object {
        private const val TAG = "AddEditContactViewModel"
    }
}
