/*
 * Draws one selectable option row for the call settings screen. Tapping anywhere on the row passes
 * the row's own text to onChange, and the caller passes back whether this row is checked. The
 * label sits at the top left. When the label equals the call_filtered string, a grey caption is
 * stacked under it. A check icon pinned to the right edge appears only on the checked row.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import com.sydera.myids.R
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RadioButtonComponent(
    text:String = "",
    checked:Boolean = false,
    onChange:(String)->Unit
) {
    // Remembered so the same interaction source survives recomposition; with indication null, a
    // tap shows no ripple.
    val clickSourceCall = remember { MutableInteractionSource() }
    // The whole Box is the tap target. Because onChange receives only text, two rows with the same
    // label look identical to the caller.
    Box(
        modifier = Modifier
            .clickable(
                interactionSource = clickSourceCall,
                indication = null)
                {onChange(text)}
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (title, subtitle, checkIcon) = createRefs()
            // Only the call_filtered row gets the smaller text_margin bottom padding, so its
            // caption sits close under the title.
            val modifierTitle = Modifier.padding(start = dimensionResource(R.dimen.padding_small),
                top = dimensionResource(R.dimen.padding), end = dimensionResource(R.dimen.padding_min),
                bottom = if (text == stringResource(R.string.call_filtered)){dimensionResource(R.dimen.text_margin)}else{dimensionResource(R.dimen.padding)})
                .constrainAs(title){
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            // The test tag reuses the visible label, so tests find rows by their text; long labels
            // stop at two lines.
            MText(text = text, style = MTextView.TextStyle.MEDIUM, color = colorResource(id = R.color.black), maxLines = 2, modifier = modifierTitle, fontWeight = FontWeight.Normal, fontSize = 0.5f, textAlign = TextAlign.Start, testTag = text)

            if (text == stringResource(R.string.call_filtered)){
                // End padding switches on checked, the same flag that shows the icon on the right.
                val modifierSubtitle = Modifier.padding(start = dimensionResource(R.dimen.padding_small),
                    top = dimensionResource(R.dimen.text_margin), end = if (checked)dimensionResource(R.dimen.small_padding) else  dimensionResource(R.dimen.padding_small),
                    bottom = dimensionResource(R.dimen.padding))
                    .constrainAs(subtitle){
                        // Linked to the title's bottom, so the caption moves down when the label
                        // wraps to two lines.
                        top.linkTo(title.bottom)
                        start.linkTo(parent.start)
                    }
                MText(text = stringResource(R.string.qualify_call), style = MTextView.TextStyle.CAPTION, color = colorResource(id = R.color.grey), modifier = modifierSubtitle, fontWeight = FontWeight.Normal, fontSize = 0.25f, textAlign = TextAlign.Start, testTag = stringResource(R.string.qualify_call))
            }




            // Linking both top and bottom to the parent centres the icon vertically across the
            // title and any caption.
            if (checked){
                Image(
                    painter = painterResource(id = R.drawable.ic_right),
                    contentDescription = "checkbox",
                    modifier = Modifier.semantics{
                        // Exposes the tag as a resource id so tests outside Compose can find the
                        // icon.
                        testTagsAsResourceId = true
                        testTag = "switchChecked"
                    }
                        .constrainAs(checkIcon){
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .height(dimensionResource(id = R.dimen.icon_size_large))
                        .padding(start = dimensionResource(R.dimen.padding_min)),
                )
            }else{
                // Draws nothing, and the checkIcon reference stays unplaced.
                Box{}
            }

        }
    }
}
