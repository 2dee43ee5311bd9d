/*
 * Renders the basic-details part of the add/edit contact form: first name, last name and,
 * depending on the cached user's contacts account type, company name, plus optional job title and
 * department fields. ContactBasicInfo reads the current form state from the view model and passes
 * its values down to ContactBasicDetailUI. Each field's edits go back through small helpers that
 * wrap the text in an AddContactEvent and send it to viewModel.onEvent. A remembered local flag,
 * flipped by the company field's click callback, decides whether the job title and department
 * fields are shown.
 */
package com.sydera.myids.addeditcontact.presentation.ui

import com.sydera.myids.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel
import com.sydera.myids.coreapplication.cache.UserCache
import contacts.AccountType

private const val TAG = "ContactBasicInfo"
/**
 * Passed as maxLength to all five text fields in this file.
 */
private const val DEFAULT_BITS = 32

@Composable
fun ContactBasicDetailUI(
    fName: String,
    lName: String,
    cName: String,
    jobTitle: String,
    department: String,
    viewModel: AddEditContactViewModel = hiltViewModel()
) {
    // Toggles the extra job title / department fields
    val companyNameVisible = remember {
        mutableStateOf(false)
    }

    TextInputLayout(
        modifier = Modifier.layoutId("firstNameTextView"),
        label = stringResource(id = R.string.first_name_label),
        textFieldValue = fName,
        leadingIconRes = R.drawable.ic_name_user,
        maxLength = DEFAULT_BITS,
        onTextChanged = { updateFirstName(viewModel, it) },
        isContactDetailVisible = { ignoreFirstNameClick() },
        textFieldTag = "firstNameTextView")
    TextInputLayout(
        modifier = Modifier.layoutId("lastNameTextView"),
        label = stringResource(id = R.string.last_name_label),
        textFieldValue = lName,
        maxLength = DEFAULT_BITS,
        onTextChanged = { updateLastName(viewModel, it) },
        isContactDetailVisible = {  ignoreLastNameClick() },
        textFieldTag = "lastNameTextView")
    val userViewModel = UserCache.instance

    // The company field is skipped when the user's contactsUse equals the Native account type
    // code. In that case the toggle below is never reached, so the extra fields stay hidden.
    if(userViewModel.user().contactsUse != AccountType.Native.code) {
        // Shows a minus icon while the extra fields are expanded and a plus icon while they are
        // collapsed, matching the current toggle state.
        val imageRes = if(companyNameVisible.value) R.drawable.ic_minus else R.drawable.ic_plus
        TextInputLayout(
            modifier = Modifier.layoutId("companyNameTextView"),
            label = stringResource(id = R.string.company_name_label),
            trailingIconRes = imageRes,
            isContactDetailVisible = { toggleCompanyNameVisible(companyNameVisible) },
            leadingIconRes = R.drawable.ic_goup_of_two_peoples,
            textFieldValue = cName,
            showTrailingIcon = viewModel.contactSourceHelper.isCompanyNameEnabled(),
            maxLength = DEFAULT_BITS,
            onTextChanged = { updateCompanyName(viewModel, it) },
            textFieldTag = "companyNameTextView")
    }
    if(companyNameVisible.value) {
        TextInputLayout(
            modifier = Modifier.layoutId("jobTitleTextView"),
            label = stringResource(id = R.string.job_title_label),
            textFieldValue = jobTitle,
            maxLength = DEFAULT_BITS,
            onTextChanged = { updateJobTitle(viewModel, it) },
            isContactDetailVisible = { ignoreJobTitleClick() },
            textFieldTag = "jobTitleTextView")

        TextInputLayout(
            modifier = Modifier.layoutId("departmentNameTextView"),
            label = stringResource(id = R.string.department_name_label),
            textFieldValue = department,
            maxLength = DEFAULT_BITS,
            onTextChanged = { updateDepartment(viewModel, it) },
            isContactDetailVisible = { ignoreDepartmentClick() },
            textFieldTag = "departmentNameTextView")
    }
}

@Composable
fun ContactBasicInfo(viewModel: AddEditContactViewModel = hiltViewModel()) {
    // Reads the form state once per composition and passes plain strings down, so the fields show
    // whatever the view model currently holds. This call does not pass its viewModel on, so
    // ContactBasicDetailUI resolves its own through the hiltViewModel() default.
    val formState = viewModel.contactFormState.value
    ContactBasicDetailUI(
        formState.firstName,
        formState.lastName,
        formState.companyName,
        formState.jobTitle,
        formState.department,
    )
}

private fun updateCompanyName(
    viewModel: AddEditContactViewModel,
    it: String
) {
    viewModel.onEvent(AddContactEvent.CompanyNameChanged(it))
}

/**
 * Flips the shared flag. For example, false becomes true, which shows the job title and department
 * fields on the next composition.
 */
private fun toggleCompanyNameVisible(companyNameVisible: MutableState<Boolean>) {
    companyNameVisible.value = !companyNameVisible.value
}

private fun updateJobTitle(
    viewModel: AddEditContactViewModel,
    it: String
) {
    viewModel.onEvent(AddContactEvent.JobTitleChanged(it))
}

/**
 * An empty handler, so clicking the job title field does nothing.
 */
private fun ignoreJobTitleClick() {
}

private fun updateDepartment(
    viewModel: AddEditContactViewModel,
    it: String
) {
    viewModel.onEvent(AddContactEvent.DepartmentChanged(it))
}

private fun ignoreDepartmentClick() {
}

private fun ignoreLastNameClick() {
}

private fun updateLastName(
    viewModel: AddEditContactViewModel,
    it: String
) {
    viewModel.onEvent(AddContactEvent.LastNameChanged(it))
}


/**
 * Every text change, one keystroke at a time, is sent as a FirstNameChanged event. The view model
 * decides what to store.
 */
private fun updateFirstName(
    viewModel: AddEditContactViewModel,
    it: String
) {
    viewModel.onEvent(AddContactEvent.FirstNameChanged(it))
}

/**
 * An empty handler, so clicking the first name field does nothing.
 */
private fun ignoreFirstNameClick() {

}
