/*
 * Composable that turns three lists into editable rows, always in the order phones, then e-mails,
 * then addresses, by calling GenericAddEditInputLayout once per item with that item's fields and
 * its list index. The index does two jobs: only index 0 gets a leading icon, and it is appended to
 * every test tag, so tags stay unique within a list. All rows of one list share the same layoutId
 * string. An empty list renders nothing for its section, spacers included.
 */
package com.sydera.myids.addeditcontact.presentation.ui

import com.sydera.myids.R
import app.phone.AddressInfo
import app.phone.EmailAddress2
import app.phone.PhoneNumber
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.sydera.myids.addeditcontact.presentation.viewmodel.ContactFieldType

// Builds an input field for every phone number, e-mail address and postal address,
// each followed by a small spacer.
@Composable
fun PhoneEmailAndAddressLayout(
    phoneList: List<PhoneNumber>,
    emailList: List<EmailAddress2>,
    addressList: List<AddressInfo>) {

    // Phone List
    phoneList.forEachIndexed { index, phoneNumber ->
        val additionalPhoneLayoutId = Modifier.layoutId("numberEditTextParentLayout")
        // Label and icon depend on position: with three numbers the labels are header, add, add,
        // the icon shows only on the first, and the tags run phoneNumber0 to phoneNumber2. isError
        // takes its value from isServiceContact, and editable from isRemoveIconEnable.
        GenericAddEditInputLayout(
            modifier = additionalPhoneLayoutId,
            inputValue = phoneNumber.phoneNumber,
            inputLabel = stringResource(id = if (index == 0) R.string.layout_phone_numbers_header_text
            else R.string.layout_add_phone_number_header_text),
            inputType = ContactFieldType.CONTACT_FIELD_TYPE_PHONE_NUMBER,
            leadingIconRes = if (index == 0) R.drawable.ic_action_add_mobile else null,
            editable = phoneNumber.isRemoveIconEnable,
            index = index,
            customLabel = phoneNumber.customPhoneLabel,
            spinnerLabel = phoneNumber.phoneLabel,
            maxLength = 32,
            country = phoneNumber.country,
            isError = phoneNumber.isServiceContact,
            countrySpinnerTestTag = "countryDetails$index",
            editTextTestTag = "phoneNumber$index",
            childSpinnerTestTag = "phoneNumberType$index",
        )

        // Added after every row, the last included, so the section always ends with a gap before
        // the e-mail rows.
        Spacer(Modifier.padding(top = dimensionResource(id = R.dimen.phone_premium_layout_milli_padding)))
    }

    // Email List
    emailList.forEachIndexed { index, emailAddress ->
        val additionalEmailLayoutId = Modifier.layoutId("emailEditTextParentLayout")
        // Unlike phones, every e-mail row gets the same label, and maxLength and country are not
        // passed, so those parameters keep their defaults.
        GenericAddEditInputLayout(
            modifier = additionalEmailLayoutId,
            inputValue = emailAddress.emailAddress,
            inputLabel = stringResource(id = R.string.layout_add_contact_email_item_id),
            inputType = ContactFieldType.CONTACT_FIELD_TYPE_EMAIL_ADDRESS,
            leadingIconRes = if (index == 0) R.drawable.ic_action_add_email else null,
            editable = emailAddress.isRemoveIconEnable,
            index = index,
            customLabel = emailAddress.customEmailLabel,
            spinnerLabel = emailAddress.emailLabel,
            editTextTestTag = "emailAddress$index",
            childSpinnerTestTag = "emailAddressType$index",
        )

        Spacer(Modifier.padding(top = dimensionResource(id = R.dimen.phone_premium_layout_milli_padding)))
    }

    // Address List
    addressList.forEachIndexed { index, addressInfo ->
        val additionalAddressLayoutId = Modifier.layoutId("addressEditTextParentLayout")
        // singleLine false with maxLines 5 lets an address wrap over several lines.
        GenericAddEditInputLayout(
            modifier = additionalAddressLayoutId,
            inputValue = addressInfo.address,
            inputLabel = stringResource(id = R.string.layout_add_address_item_id),
            inputType = ContactFieldType.CONTACT_FIELD_TYPE_ADDRESS,
            singleLine = false,
            maxLines = 5,
            leadingIconRes = if (index == 0) R.drawable.ic_contact_address else null,
            editable = addressInfo.isRemoveIconEnable,
            index = index,
            customLabel = addressInfo.customAddressLabel,
            spinnerLabel = addressInfo.addressLabel,
            editTextTestTag = "address$index",
            childSpinnerTestTag = "addressType$index",
        )
        // When the address list is not empty, this spacer is the last thing the function emits.
        Spacer(Modifier.padding(top = dimensionResource(id = R.dimen.phone_premium_layout_milli_padding)))
    }
}
