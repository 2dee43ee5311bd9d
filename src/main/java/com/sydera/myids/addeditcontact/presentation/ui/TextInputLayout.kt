package com.sydera.myids.addeditcontact.presentation.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import com.sydera.myids.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * A custom composable that wraps a [TextField] with optional leading
 * and trailing icons and handles text changes while applying a maximum length constraint.
 *
 * @param modifier The [Modifier] to be applied to the input layout and its parts.
 * @param label The label text for the text field.
 * @param textFieldValue The current value of the text field.
 * @param leadingIconRes An optional drawable resource ID for the leading icon.
 * @param showTrailingIcon A boolean to control the visibility of the trailing icon.
 * @param trailingIconRes The drawable resource ID for the trailing icon.
 * @param maxLength The maximum number of characters allowed in the text field.
 * @param onTextChanged A lambda function that's called when the text changes.
 * @param isContactDetailVisible A lambda function for the trailing icon's click event.
 * @param textFieldTag A unique test tag for UI testing.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TextInputLayout(
    modifier: Modifier = Modifier,
    label: String,
    textFieldValue: String,
    leadingIconRes: Int? = null,
    showTrailingIcon: Boolean = false,
    trailingIconRes: Int = R.drawable.ic_cross,
    maxLength: Int = Int.MAX_VALUE,
    onTextChanged: (String) -> Unit,
    isContactDetailVisible: () -> Unit,
    textFieldTag: String
) {
    // Helper function to handle text changes and enforce max length
    val changeText: (newText: String) -> Unit = { newText ->
        // Only update the state if the text's length is within the maxLength
        if (newText.length <= maxLength) {
            // Edits that would exceed maxLength are dropped whole, not truncated, so an overlong
            // paste leaves the text unchanged. The default of Int.MAX_VALUE means no limit.
            onTextChanged(newText)
        }
    }

    // The caller's modifier is applied to this row and also chained into each child below, so any
    // size or padding passed in affects every part.
    Row(
        modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // --- Leading Icon Section ---
        Box(
            modifier = modifier
                .size(dimensionResource(id = R.dimen.space_32))
                .padding(dimensionResource(id = R.dimen.space_4)),
            contentAlignment = Alignment.TopStart
        ) {
            // The 32dp box is laid out even without an icon, so the text field starts at the same
            // offset whether or not a leading icon is given.
            if (leadingIconRes != null){
                Icon(
                    painter = painterResource(id = leadingIconRes),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }

        // --- Custom Text Input Field ---
        TextField(
            value = textFieldValue,
            onValueChange = changeText,
            modifier = modifier
                .weight(1F)
                .semantics {
                    // Exposes the test tag as a view resource id, so tools outside Compose testing
                    // can find this field by it.
                    testTagsAsResourceId = true
                    testTag = textFieldTag
                },
            textStyle = TextStyle(fontWeight = FontWeight.Normal),
            label = {
                Text(
                    text = label,
                    style = TextStyle(fontWeight = FontWeight.Thin)
                )
            },
            maxLines = 1,
            colors = TextFieldDefaults.colors(
                focusedIndicatorColor = colorResource(id = R.color.generic_add_edit_input_layout_item_focused_border_color),
                focusedLabelColor = colorResource(id = R.color.generic_add_edit_input_layout_item_focused_border_color),
                unfocusedLabelColor = colorResource(id = R.color.grey_text_color),
            )
        )

        // --- Trailing Icon Section ---
        Box(
            modifier = modifier
                .size(dimensionResource(id = R.dimen.space_32))
                .padding(
                    horizontal = dimensionResource(id = R.dimen.space_4),
                    vertical = dimensionResource(id = R.dimen.space_3)
                )
                .wrapContentWidth(Alignment.Start)
                .background(colorResource(id = R.color.primary_color), CircleShape),
            contentAlignment = Alignment.TopStart
        ) {
            // The circular primary-colour background is drawn even when this is false. Only the
            // icon and its click handler depend on it.
            if (showTrailingIcon) {
                // Clicks register only on the icon, so the callback can fire only while the
                // trailing icon is shown.
                Icon(
                    painter = trailingIconRes.let { painterResource(id = it) },
                    contentDescription = "",
                    modifier = modifier
                        .clickable { isContactDetailVisible() }
                        .align(Alignment.Center)
                        .padding(8.dp),
                )
            }
        }
    }
    // The spacer sits outside the Row and is emitted into the caller's layout, so it adds vertical
    // space only inside a column-like parent.
    Spacer(modifier = modifier.height(dimensionResource(id = R.dimen.space_18)))
}
