/*
 * Builds the Compose rows for one phone, email or address entry on the add/edit contact screen.
 * GenericAddEditInputLayout stacks a country picker (phone numbers only), a text field and a label
 * dropdown. It owns the entry's text state, passes it down as phoneNumber, and updates it from the
 * field's callbacks. Each edit or pick goes through a small private helper that updates local
 * state and sends an AddContactEvent to AddEditContactViewModel, which also supplies the label
 * choices and country lists. For phone numbers the field shows the country's dial code as a fixed
 * prefix, formats the rest with E164NumberRules, and keeps text and caret in step when the number
 * or country changes from outside.
 */
package com.sydera.myids.addeditcontact.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel
import com.sydera.myids.addeditcontact.presentation.viewmodel.ContactFieldType
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.home.presentation.ui.keypad.presentation.ui.bottomsheet.CountryCodeBottomSheet
import app.contact3.Country

/**
 * Logs, then sets the flag true; the country field's tap overlay uses it, and a true flag makes
 * the bottom sheet compose.
 */
private fun openPicker(expanded: MutableState<Boolean>) {
    MLog.d("clickable", "clickable")
    expanded.value = true
}

/**
 * The dropdown menu's dismiss request and the country sheet's dismiss and close callbacks all use
 * this to set the flag false.
 */
private fun closePicker(expanded: MutableState<Boolean>) {
    expanded.value = false
}

/**
 * Calls the lambda directly; the country row's remove slot runs itemRemoved through it.
 */
private fun runAction(action: () -> Unit) {
    action()
}

/**
 * Draws one editable row: an optional leading icon, an outlined text field with an error message,
 * and a tappable remove slot. The field keeps its own TextFieldValue so the caret survives
 * recomposition. Accepted edits leave through onTextChanged, and the parent is expected to feed
 * the new value back as phoneNumber. For the phone type the text is the country's dial code
 * followed by the number, and only the number part is reported.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GenericInputLayout(
    modifier: Modifier = Modifier,
    label: String,
    leadingIconRes: Int? = null,
    trailingIconRes: Int? = null,
    inputType: ContactFieldType? = null,
    phoneNumber: String,
    editable: Boolean = false,
    onTextChanged: (String) -> Unit,
    itemRemoved: () -> Unit,
    maxLength: Int = Int.MAX_VALUE,
    maxLines: Int,
    singleLine: Boolean,
    country: Country?,
    isError: Boolean = false,
    editTestTag: String
) {
    // A null country gives an empty dial code, so the initial text is just phoneNumber and the
    // caret starts at 0.
    val countryCode = country?.code ?: ""
    var localValue by remember {
        // remember has no key, so this value is used on the first composition only; later outside
        // changes arrive through the LaunchedEffect below. The caret starts right after the dial
        // code, at the start of the number.
        mutableStateOf(TextFieldValue(text = countryCode + phoneNumber, selection = TextRange(countryCode.length)))
    }
    // The dial code that localValue's text currently starts with
    var shownCode by remember { mutableStateOf(countryCode) }

    // Keep the field in sync when the dial code or the number changes from outside
    LaunchedEffect(countryCode, phoneNumber) {
        // The texts are compared first so the caret doesn't move when the change came from this
        // field's own edit: the parent echoes the same number back, so the texts already match.
        val fullText = countryCode + phoneNumber
        if (localValue.text != fullText) {
            // The caret keeps its distance from the start of the number and is clamped to
            // 0..phoneNumber.length. The length of the dial code the text shows is subtracted. With code "+1",
            // caret 3 and a new number "5556", the offset is 1 and the caret lands at 3.
            val offset = (localValue.selection.start - shownCode.length).coerceIn(0, phoneNumber.length)
            // The text is replaced whole; the selection is rebuilt from the new code's length, so
            // a longer or shorter code shifts the caret with it.
            localValue = localValue.copy(text = fullText, selection = TextRange(countryCode.length + offset))
        }
        // This is updated even when the text already matched, so the next offset is measured
        // against the code the text now starts with. After a switch from "+1" to "+44", a later
        // caret of 5 gives offset 2, not 3.
        shownCode = countryCode
    }

    Row(
        modifier = modifier.fillMaxWidth().layoutId("genericInputLayoutItem"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The leading-icon slot has a fixed size and keeps it when the icon is hidden, so the
        // fields of different rows start at the same indent.
        Box(
            modifier = modifier
                .size(dimensionResource(2131165379))
                .padding(dimensionResource(2131165372))
                .wrapContentWidth(Alignment.Start)
        ) {
            // Phone rows never show the leading icon here; GenericAddEditInputLayout passes the
            // same icon to the country row above, which shows it.
            if (inputType != ContactFieldType.CONTACT_FIELD_TYPE_PHONE_NUMBER && leadingIconRes != null) {
                Icon(
                    painter = painterResource(leadingIconRes),
                    contentDescription = "Image $editTestTag",
                    modifier = Modifier.align(Alignment.Center).layoutId("startIconView")
                )
            }
        }

        // The soft keyboard is chosen by field type; address and a null type both fall back to
        // plain text.
        val keyboardOptions = when (inputType) {
            ContactFieldType.CONTACT_FIELD_TYPE_PHONE_NUMBER -> KeyboardOptions(keyboardType = KeyboardType.Phone)
            ContactFieldType.CONTACT_FIELD_TYPE_EMAIL_ADDRESS -> KeyboardOptions(keyboardType = KeyboardType.Email)
            else -> KeyboardOptions(keyboardType = KeyboardType.Text)
        }

        Column {
            // In the error state the input text takes the error color and the message below is
            // shown; otherwise the theme's default text color applies.
            val textStyle = if (isError) {
                TextStyle(color = colorResource(2131099840), fontWeight = FontWeight.Normal)
            } else {
                TextStyle(fontWeight = FontWeight.Normal)
            }
            // The text changes only through onValueChange. Any edit it rejects leaves localValue
            // as it was, so the field refuses the keystroke.
            OutlinedTextField(
                value = localValue,
                onValueChange = { newValue ->
                    if (inputType == ContactFieldType.CONTACT_FIELD_TYPE_PHONE_NUMBER) {
                        // An edit that reaches into the prefix, such as backspacing the last "4"
                        // of "+44", leaves text that no longer starts with the code, and the code
                        // is put back by the branch below.
                        if (newValue.text.startsWith(countryCode)) {
                            val rawText = newValue.text
                            // This limit counts the dial code, while the check on formatted below
                            // counts only the number. With maxLength 12 and code "+44", the raw
                            // text may hold 12 characters in total.
                            if (rawText.length <= maxLength) {
                                // Without a country or region code the number is kept unformatted.
                                // With a null country the dial code is "", so every edit passes the
                                // startsWith check.
                                val regionCode = country?.isoCode
                                // Without a region code, the dial code is simply stripped from the
                                // raw text. Otherwise the whole raw text, code included, goes to
                                // E164NumberRules.formatNumber with the region and the dial code.
                                // Its result is treated as the number alone: onTextChanged
                                // receives it, and the field shows it after the code.
                                val formatted = if (regionCode == null) rawText.removePrefix(countryCode) else E164NumberRules.formatNumber(
                                    rawText,
                                    regionCode,
                                    false,
                                    true,
                                    country!!.code
                                )
                                if (formatted.length <= maxLength) {
                                    // After every accepted phone edit the caret goes to the end of
                                    // the rebuilt text, wherever the user typed.
                                    localValue = newValue.copy(
                                        text = countryCode + formatted,
                                        selection = TextRange((countryCode + formatted).length)
                                    )
                                    // The caller gets only the number. GenericAddEditInputLayout
                                    // stores it and passes it back as phoneNumber, which fires the
                                    // LaunchedEffect, but the text is already in sync.
                                    onTextChanged(formatted)
                                }
                            }
                        } else {
                            // The dial code prefix can't be edited; put it back
                            localValue = newValue.copy(
                                text = countryCode + phoneNumber,
                                selection = TextRange((countryCode + phoneNumber).length)
                            )
                        }
                    } else if (newValue.text.length <= maxLength) {
                        // Other types take the edit as typed, caret included, or drop it whole
                        // when it would pass maxLength, so a paste that overflows is rejected, not
                        // cut.
                        localValue = newValue
                        onTextChanged(newValue.text)
                    }
                },
                modifier = modifier
                    .layoutId("outlinedEditTextView")
                    .fillMaxWidth(0.85f)
                    .weight(1f)
                    .semantics { applyTestTag(editTestTag) },
                textStyle = textStyle,
                label = {
                    Text(
                        text = label,
                        modifier = Modifier.layoutId("titleTextView"),
                        style = TextStyle(fontWeight = FontWeight.Bold)
                    )
                },
                keyboardOptions = keyboardOptions,
                singleLine = singleLine,
                maxLines = maxLines,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = colorResource(2131100443),
                    focusedLabelColor = colorResource(2131100443),
                    unfocusedLabelColor = colorResource(2131100441)
                )
            )
            if (isError) {
                Text(text = stringResource(2131952698), color = colorResource(2131099840))
            }
        }

        // The click handler is attached whether or not the icon shows, so a tap on this slot in a
        // phone row or a non-editable row still calls itemRemoved.
        Box(
            modifier = modifier
                .size(dimensionResource(2131165379))
                .padding(end = dimensionResource(2131165372))
                .wrapContentWidth(Alignment.Start)
                .clickable { invokeItemRemoved(itemRemoved) },
            contentAlignment = Alignment.Center
        ) {
            // The icon appears only on editable, non-phone rows that were given an icon resource.
            if (editable && inputType != ContactFieldType.CONTACT_FIELD_TYPE_PHONE_NUMBER && trailingIconRes != null) {
                Icon(
                    painter = painterResource(trailingIconRes),
                    contentDescription = "Edit Icon $editTestTag",
                    modifier = Modifier
                        .layoutId("endIconView")
                        .fillMaxHeight()
                        .padding(start = 8.dp, top = 5.dp)
                        .align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * Sets the test tag and exposes test tags as resource ids for UI automation; applyDropdownTestTag
 * and applyCountryTestTag do the same for the other rows.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun SemanticsPropertyReceiver.applyTestTag(tag: String) {
    testTagsAsResourceId = true
    testTag = tag
}

/**
 * Draws the label dropdown for one entry and, when the shown label is "Custom", an extra text
 * field for a free-form label. The choices come from the view model by field type. A menu pick and
 * each keystroke in the custom field both send AddContactEvent.CustomLabel with inputType and
 * index.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun GenericSpinnerType(
    modifier: Modifier = Modifier,
    viewModel: AddEditContactViewModel = hiltViewModel(),
    label: String,
    inputType: ContactFieldType,
    index: Int,
    customLabel: String,
    spinnerLabel: String,
    spinnerTestTag: String
) {
    // The when has no else branch, so it covers every ContactFieldType; the list is read from the
    // view model again on each recomposition.
    val labels: Array<String> = when (inputType) {
        ContactFieldType.CONTACT_FIELD_TYPE_PHONE_NUMBER -> viewModel.getAvailablePhoneLabels()
        ContactFieldType.CONTACT_FIELD_TYPE_EMAIL_ADDRESS -> viewModel.getAvailableEmailLabels()
        ContactFieldType.CONTACT_FIELD_TYPE_ADDRESS -> viewModel.getAvailableAddressLabels()
    }
    // No key, so the menu's open state survives recomposition; the menu box toggles it, and a
    // dismiss or a pick closes it.
    val expanded = remember { mutableStateOf(false) }
    // Keyed on spinnerLabel: a local pick stays shown until the parent passes a different
    // spinnerLabel, which then replaces it.
    val spinnerLabelValue = remember(spinnerLabel) { mutableStateOf(spinnerLabel) }
    Row(
        modifier = modifier.layoutId("genericSpinnerParentLayoutItem"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An empty box the size of the icon slots in the other rows, so the dropdown starts at the
        // same indent as the text field above.
        Box(
            modifier = Modifier
                .size(dimensionResource(2131165379))
                .padding(end = dimensionResource(2131165372))
        ) {}
        // Weighted 2:1 against the trailing box below, which exists only when there are labels;
        // with no labels this box takes all the remaining width.
        Box(
            modifier = modifier
                .weight(0.6666667f)
                .fillMaxWidth()
                .align(Alignment.CenterVertically)
                .wrapContentWidth(Alignment.Start)
        ) {
            ExposedDropdownMenuBox(
                expanded = expanded.value,
                onExpandedChange = { setExpanded(expanded, it) },
                modifier = Modifier
                    .layoutId("expandedDropDown")
                    .semantics { applyDropdownTestTag(spinnerTestTag) }
            ) {
                // The field is read-only, and menuAnchor ties it to the menu box, so a tap toggles
                // the menu instead of typing.
                OutlinedTextField(
                    value = spinnerLabelValue.value,
                    onValueChange = { ignoreText(it) },
                    modifier = Modifier
                        .layoutId("outlinedDropDownTextView")
                        .menuAnchor()
                        .width(200.dp),
                    readOnly = true,
                    textStyle = TextStyle(fontWeight = FontWeight.Normal),
                    label = { Text(text = label) },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = colorResource(2131100443),
                        focusedLabelColor = colorResource(2131100443),
                        unfocusedLabelColor = colorResource(2131100441)
                    )
                )
                // With an empty list no menu is composed, so expanding shows nothing.
                if (labels.isNotEmpty()) {
                    DropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = { closePicker(expanded) },
                        modifier = Modifier
                            .layoutId("showDropdownMenuItem")
                            .width(dimensionResource(2131165417))
                            .background(colorResource(2131100446))
                    ) {
                        labels.forEach { item ->
                            DropdownMenuItem(
                                text = { Text(text = item) },
                                onClick = {
                                    spinnerLabelValue.value = item
                                    viewModel.onEvent(AddContactEvent.CustomLabel(inputType, index, item))
                                    expanded.value = false
                                },
                                modifier = modifier
                            )
                        }
                    }
                }
            }
        }
        if (labels.isNotEmpty()) {
            Box(modifier = Modifier.weight(0.33333334f)) {}
        }
    }

    // No key, so the custom text keeps the first customLabel it saw; later customLabel values from
    // the parent don't replace it.
    val customName = remember { mutableStateOf(customLabel) }
    // The match is exact and case-sensitive, on the label shown, whether it came from a menu pick
    // or from spinnerLabel.
    if (spinnerLabelValue.value == "Custom") {
        Spacer(modifier = Modifier.padding(top = dimensionResource(2131165394)))

        Row(
            modifier = Modifier
                .layoutId("customLabelParentLayout")
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(2131165379)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = modifier
                    .layoutId("customLayout")
                    .fillMaxWidth()
                    .wrapContentWidth(Alignment.Start)
            ) {
                // Every keystroke goes straight to onSpinnerValueChanged; the custom label has no
                // length limit.
                OutlinedTextField(
                    value = customName.value,
                    onValueChange = { onSpinnerValueChanged(customName, viewModel, inputType, index, it) },
                    modifier = modifier
                        .layoutId("customLabelTextView")
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    textStyle = TextStyle(fontWeight = FontWeight.Normal),
                    label = {
                        Text(
                            text = label,
                            modifier = Modifier.layoutId("customLabelTitleTextView"),
                            style = TextStyle(fontWeight = FontWeight.Bold)
                        )
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                    maxLines = 1,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = colorResource(2131100443),
                        focusedLabelColor = colorResource(2131100443),
                        unfocusedLabelColor = colorResource(2131100441)
                    )
                )
            }
        }
    }
}

/**
 * Draws the country row of a phone entry: a read-only field with a country name, a bottom sheet of
 * countries to pick from, and a remove slot. getAddressSuggestions supplies both the fallback
 * country (first) and the list (second). A pick updates the shown name, sends CountryItemChanged
 * for this index and closes the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun GenericCountrySpinnerType(
    modifier: Modifier = Modifier,
    viewModel: AddEditContactViewModel = hiltViewModel(),
    label: String,
    index: Int,
    leadingIconRes: Int? = null,
    trailingIconRes: Int? = null,
    editable: Boolean = false,
    itemRemoved: () -> Unit,
    country: Country?,
    spinnerTestTag: String
) {
    val defaultCountry = viewModel.getAddressSuggestions().first
    // The name falls back from the given country to the default suggestion, then to an empty
    // string.
    val initialName = country?.name ?: defaultCountry?.name ?: ""
    val showSheet = remember { mutableStateOf(false) }
    // Keyed on the incoming country's name: a picked name stays shown until the parent passes a
    // country with a different name, and that name then replaces it.
    val defaultCountryLabel = remember(country?.name) {
        mutableStateOf(country?.name ?: initialName)
    }
    Row(
        modifier = modifier.fillMaxWidth().layoutId("genericInputLayoutItem"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(dimensionResource(2131165379))
                .padding(dimensionResource(2131165372))
        ) {
            if (leadingIconRes != null) {
                Icon(
                    painter = painterResource(leadingIconRes),
                    contentDescription = "Image $spinnerTestTag",
                    modifier = Modifier.align(Alignment.Center).layoutId("startIconView")
                )
            }
        }
        // The only weighted child, so the field fills the width left by the two fixed icon slots.
        Box(
            modifier = Modifier
                .weight(1.5f)
                .semantics { applyCountryTestTag(spinnerTestTag) }
        ) {
            OutlinedTextField(
                value = defaultCountryLabel.value,
                onValueChange = { ignoreText(it) },
                modifier = Modifier.fillMaxWidth(),
                readOnly = true,
                textStyle = TextStyle(fontWeight = FontWeight.Normal),
                label = { Text(text = label, modifier = Modifier.layoutId("selectItemTextView")) },
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = showSheet.value) },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = colorResource(2131100443),
                    focusedLabelColor = colorResource(2131100443),
                    unfocusedLabelColor = colorResource(2131100441)
                )
            )
            // Transparent overlay so a tap anywhere on the read-only field opens the picker
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clickable { openPicker(showSheet) }
            )
        }
        // The sheet is composed only while the flag is true, and its state is remembered inside
        // this branch, so each opening starts with a new, fully expanded sheet.
        if (showSheet.value) {
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            ModalBottomSheet(
                onDismissRequest = { closePicker(showSheet) },
                sheetState = sheetState,
                shape = RectangleShape,
                dragHandle = null
            ) {
                // The country list is read when the sheet's content composes.
                val countries = viewModel.getAddressSuggestions().second
                // A null country or a blank ISO code falls back to "US" as the region code passed
                // to the sheet.
                val regionCode = country?.isoCode?.takeUnless { it.isBlank() } ?: "US"
                // The first callback receives the picked Country; the second closes the sheet
                // without a pick.
                CountryCodeBottomSheet(
                    countries,
                    { selection -> onItemClick(defaultCountryLabel, viewModel, index, showSheet, selection) },
                    { closePicker(showSheet) },
                    regionCode,
                    "AddEdit"
                )
            }
        }
        // As in the input row's remove slot, the handler is attached even when the icon is hidden.
        Box(
            modifier = Modifier
                .wrapContentWidth(Alignment.Start)
                .size(dimensionResource(2131165379))
                .padding(end = dimensionResource(2131165398))
                .clickable { runAction(itemRemoved) }
        ) {
            if (editable && trailingIconRes != null) {
                Icon(
                    painter = painterResource(trailingIconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(start = 8.dp)
                        .layoutId("endIconView")
                )
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
private fun SemanticsPropertyReceiver.applyDropdownTestTag(tag: String) {
    testTagsAsResourceId = true
    testTag = tag
}

/**
 * Keeps the typed custom label in local state and sends it to the view model as a CustomLabel
 * event for this field type and index.
 */
private fun onSpinnerValueChanged(
    text: MutableState<String>,
    viewModel: AddEditContactViewModel,
    inputType: ContactFieldType,
    index: Int,
    value: String
) {
    text.value = value
    viewModel.onEvent(AddContactEvent.CustomLabel(inputType, index, value))
}

/**
 * Copies the state the menu box asks for straight into the menu flag.
 */
private fun setExpanded(expanded: MutableState<Boolean>, value: Boolean) {
    expanded.value = value
}

@OptIn(ExperimentalComposeUiApi::class)
private fun SemanticsPropertyReceiver.applyCountryTestTag(tag: String) {
    testTagsAsResourceId = true
    testTag = tag
}

private fun ignoreText(text: String) {
    // Read-only field: typed text is ignored.
}

/**
 * The country row's remove action: it empties the entry's text and sends DeleteField for this type
 * and index.
 */
private fun clearCountrySelection(
    text: MutableState<String>,
    viewModel: AddEditContactViewModel,
    inputType: ContactFieldType,
    index: Int
) {
    MLog.d("onTextChanged-spinner", "itemRemoved called")
    text.value = ""
    viewModel.onEvent(AddContactEvent.DeleteField(inputType, index))
}

/**
 * The input row's remove action.
 */
private fun clearTextField(
    text: MutableState<String>,
    inputType: ContactFieldType,
    viewModel: AddEditContactViewModel,
    index: Int
) {
    MLog.d("onTextChanged-TextFiled", "itemRemoved called")
    text.value = ""
    // For phone numbers, clearing only empties the number. Deleting the field goes through
    // clearCountrySelection on the country row.
    if (inputType == ContactFieldType.CONTACT_FIELD_TYPE_PHONE_NUMBER) {
        MLog.d("onTextChanged-TextFiled", "country case :itemRemoved not called ")
        viewModel.onEvent(AddContactEvent.PhoneNumberChanged("", index, inputType))
    } else {
        viewModel.onEvent(AddContactEvent.DeleteField(inputType, index))
    }
}

/**
 * Sends the accepted text to the view-model event for its type and copies it into text, which
 * GenericAddEditInputLayout passes back down as the field's value.
 */
private fun onInputTextChanged(
    inputType: ContactFieldType,
    text: MutableState<String>,
    viewModel: AddEditContactViewModel,
    index: Int,
    loaded: MutableState<Boolean>,
    value: String
) {
    MLog.d("onTextChanged-GenericInputLayout", "onTextChanged called $value")
    when (inputType) {
        ContactFieldType.CONTACT_FIELD_TYPE_PHONE_NUMBER -> {
            // Phone numbers starting with a letter are ignored
            if (Regex("^[A-Za-z].*").matches(value)) {
                return
            }
            MLog.d("onTextChanged-GenericInputLayout", "formatNumber $value")
            text.value = value
            viewModel.onEvent(
                AddContactEvent.PhoneNumberChanged(value, index, inputType)
            )
        }
        ContactFieldType.CONTACT_FIELD_TYPE_EMAIL_ADDRESS -> {
            text.value = value
            viewModel.onEvent(AddContactEvent.EmailAddressChanged(value, index))
        }
        ContactFieldType.CONTACT_FIELD_TYPE_ADDRESS -> {
            text.value = value
            viewModel.onEvent(AddContactEvent.AddressChanged(value, index))
        }
    }
    loaded.value = true
    MLog.d("onTextChanged-GenericInputLayout", "onTextChanged called $value")
}

/**
 * Calls itemRemoved; the input row's remove slot uses it.
 */
private fun invokeItemRemoved(itemRemoved: () -> Unit) {
    itemRemoved()
}

/**
 * Handles a pick from the country sheet. The picked country must have a non-null name, or !!
 * throws NullPointerException.
 */
private fun onItemClick(
    text: MutableState<String>,
    viewModel: AddEditContactViewModel,
    index: Int,
    showSheet: MutableState<Boolean>,
    selection: Country
) {
    text.value = selection.name!!
    viewModel.onEvent(AddContactEvent.CountryItemChanged(selection, index))
    // The sheet is closed last, after the shown name and the view model have been updated.
    showSheet.value = false
}

/**
 * Stacks the rows for one contact entry, with spacers between: the country row (phone numbers
 * only), the text field and the label dropdown. It owns text, the entry's current value, which the
 * input row reads as phoneNumber and the callbacks update. Removing from the country row deletes
 * the entry, while removing from a phone input row only clears the number.
 */
@Composable
fun GenericAddEditInputLayout(
    viewModel: AddEditContactViewModel = hiltViewModel(),
    modifier: Modifier,
    inputValue: String,
    inputLabel: String,
    inputType: ContactFieldType,
    leadingIconRes: Int? = null,
    editable: Boolean = false,
    index: Int,
    customLabel: String,
    spinnerLabel: String,
    maxLength: Int = Int.MAX_VALUE,
    maxLines: Int = 1,
    singleLine: Boolean = true,
    country: Country? = null,
    isError: Boolean = false,
    countrySpinnerTestTag: String? = null,
    editTextTestTag: String,
    childSpinnerTestTag: String
) {
    // Keyed on inputValue, so a new value from the parent replaces the local text; between such
    // changes, text follows the user's edits.
    val text = remember(inputValue) { mutableStateOf(inputValue) }
    val loaded = remember { mutableStateOf(false) }
    Column(modifier = modifier) {

        if (inputType == ContactFieldType.CONTACT_FIELD_TYPE_PHONE_NUMBER) {
            // Its remove action gets the same text state, so deleting the entry also empties the
            // number shown below.
            GenericCountrySpinnerType(
                modifier = modifier
                    .fillMaxSize()
                    .layoutId("countrySelectionSpinnerLayout")
                    .padding(end = 1.dp),
                label = stringResource(2131952023),
                spinnerTestTag = countrySpinnerTestTag ?: "",
                trailingIconRes = 2131231267,
                itemRemoved = { clearCountrySelection(text, viewModel, inputType, index) },
                index = index,
                leadingIconRes = leadingIconRes,
                editable = editable,
                country = country
            )
        }

        Spacer(modifier = Modifier.padding(top = dimensionResource(2131165394)))

        // For every type, the current value goes in as phoneNumber.
        GenericInputLayout(
            modifier = modifier.layoutId("parentInputLayout"),
            label = inputLabel,
            leadingIconRes = leadingIconRes,
            trailingIconRes = 2131231267,
            inputType = inputType,
            phoneNumber = text.value,
            editable = editable,
            onTextChanged = { onInputTextChanged(inputType, text, viewModel, index, loaded, it) },
            itemRemoved = { clearTextField(text, inputType, viewModel, index) },
            maxLength = maxLength,
            maxLines = maxLines,
            singleLine = singleLine,
            country = country,
            isError = isError,
            editTestTag = editTextTestTag
        )

        Spacer(modifier = Modifier.padding(top = dimensionResource(2131165394)))
        // Spinner layout

        GenericSpinnerType(
            modifier = modifier
                .fillMaxSize()
                .layoutId("genericSpinnerParentLayout")
                .padding(end = 50.dp),
            label = stringResource(2131952406),
            inputType = inputType,
            index = index,
            customLabel = customLabel,
            spinnerLabel = spinnerLabel,
            spinnerTestTag = childSpinnerTestTag
        )

    }
}
