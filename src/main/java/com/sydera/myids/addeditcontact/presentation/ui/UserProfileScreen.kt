/*
 * Shows the contact's photo, or a default image, centred in a full-width row, and sends the user's
 * image choice back through onClick. Tapping the image either sends "Choose from photos" at once
 * or opens a chooser dialog. The photo comes from the view model's form state and the dialog
 * options from its chooser flow. The showDialog state links the tap handler to the dialog.
 */
package com.sydera.myids.addeditcontact.presentation.ui

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.sydera.myids.R
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel
import com.sydera.myids.util.AppPreferences

@Composable
fun UserProfileScreen(
    viewModel: AddEditContactViewModel = hiltViewModel(),
    onClick: (option: String) -> Unit,
) {
    var showDialog by remember { mutableStateOf(false) }
    // Read once and kept across recompositions, so later values from the flow are not picked up
    // here.
    var profileChooserArray = remember { viewModel.userProfileChooserFlow.value }
    // Null means the contact has no photo, which decides both branches below.
    val bitmap: Bitmap? = viewModel.contactFormState.value.photo
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .layoutId("userProfileItemView"),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularImageView(
            bitmap = bitmap,
            painter = painterResource(id = R.drawable.profile),
            contentDescription = "My Image",
            size = dimensionResource(id = R.dimen.default_profile_image_size)
        ) {
            // Checked on every tap, not at composition, so a changed preference applies to the
            // next tap.
            val isE911Enable = AppPreferences.isE911Enabled()
            // Without a current image, go straight to the photo picker instead of the chooser dialog
            if (isE911Enable && bitmap == null) {
                onClick("Choose from photos")
                return@CircularImageView
            }
            showDialog = true
        }
    }
    if (showDialog) {
        val title = stringResource(id = R.string.choose_profile_image)
        // No image to remove, so the first chooser option is left out
        if (bitmap == null)
            // Each recomposition starts again from the remembered array, so the drop never builds
            // up: three options always show as two.
            profileChooserArray = profileChooserArray.drop(1).toTypedArray()
        // Picking an item closes the dialog and then passes the option on, while dismissing only
        // closes it.
        ImageChooserAlertDialog(
            dialogTitle = title, itemList = profileChooserArray, onItemSelect = {
                showDialog = false
                onClick(it)
            }, onDialogDismiss = { showDialog = false })
    }
}
