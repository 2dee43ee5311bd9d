/*
 * Compose pieces for picking a contact's profile picture: a clickable circular placeholder that
 * can show a bitmap under a tinted icon, and a dialog that lists choices. CircularImageView sends
 * taps to onSelect. ImageChooserAlertDialog reports the tapped entry's text through onItemSelect,
 * or Cancel through onDialogDismiss. showDialog passes its arguments straight to that dialog. The
 * caller decides when the dialog is composed and when it is removed.
 */
package com.sydera.myids.addeditcontact.presentation.ui

import com.sydera.myids.R
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import com.norrizo.android.common.utils.MLog

/**
 * Tag for the log line written when the dialog asks to be dismissed.
 */
private const val logTag = "CircularImageView"

/**
 * The Box clips its content to a circle of the given size, so the cropped bitmap and the icon stay
 * inside it, and the whole circle acts as the click target.
 */
@Composable
fun CircularImageView(
    bitmap: Bitmap? = null,
    painter: Painter, contentDescription: String?, size: Dp,
    onSelect: () -> Unit,
) {
    Box(
        modifier = Modifier
            .layoutId("imageViewPlaceHolder")
            .size(size)
            .clip(CircleShape)
            .background(colorResource(id = R.color.lightGrey))
            .clickable(
                onClick = onSelect
            ),
        contentAlignment = Alignment.Center
    ) {
        // With a null bitmap only the grey background and the icon appear; otherwise
        // ContentScale.Crop fills the circle and trims the edges of non-square images.
        bitmap?.let { userBitmap ->
            AsyncImage(
                model = bitmap,
                contentDescription = "profile image",
                Modifier
                    .fillMaxSize()
                    .layoutId("userBitmapImageView"),
                contentScale = ContentScale.Crop
            )
            // Runs each time this branch recomposes, so the bitmap's string form may be logged
            // many times.
            MLog.i("userProfileUri", "userProfileUri::$userBitmap")
        }

        // Declared after the image, so it is drawn on top of it, centred, even when a bitmap is
        // shown.
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            tint = colorResource(id = R.color.offWhite),
            modifier = Modifier
                .layoutId("iconImageView")
                .align(Alignment.Center),
        )
    }
}

@Composable
fun ImageChooserAlertDialog(
    dialogTitle: String,
    itemList: Array<String>,
    onItemSelect: (String) -> Unit,
    onDialogDismiss: () -> Unit
) {
    // onDismissRequest only logs, so tapping outside or pressing back leaves the dialog open; it
    // goes away only when the caller stops composing it. The confirm slot is empty, so Cancel is
    // the only button.
    AlertDialog(onDismissRequest = { MLog.d(logTag, "onDismissRequest") },
        confirmButton = { },
        modifier = Modifier.layoutId("imageChooserDialog"),
        dismissButton = {
            Text(
                text = stringResource(R.string.common_cancel),
                Modifier
                    .layoutId("cancelTextView")
                    .clickable(
                        onClick = { onDialogDismiss() }
                    ),
                color = colorResource(id = R.color.grey),
                textAlign = TextAlign.Center
            )
        },
        title = {
            Text(
                text = dialogTitle,
                Modifier.layoutId("titleTextView")
            )
        },
        text = {
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Adds one full-width padded row for each entry, in array order. The callback
                // receives the text itself, so duplicate strings cannot be told apart. An empty
                // array shows only the title and Cancel.
                itemList.forEach { imageTitle ->
                    Text(
                        text = imageTitle,
                        modifier = Modifier
                            .layoutId("selectTitleTextView")
                            .clickable(
                                onClick = {
                                    onItemSelect(imageTitle)
                                }
                            )
                            .fillMaxWidth()
                            .padding(dimensionResource(id = R.dimen._16sdp)),
                        textAlign = TextAlign.Start
                    )
                }
            }
        },
        containerColor = colorResource(id = R.color.lighterGray)
    )
}


@Composable
fun showDialog(
    title: String,
    selectedItemLIst: Array<String>,
    onClick: (String) -> Unit,
    onDialogDismiss: () -> Unit
) {
    // Only renames the parameters; the selected string reaches onClick unchanged.
    ImageChooserAlertDialog(
        dialogTitle = title,
        itemList = selectedItemLIst,
        onItemSelect = {
            onClick(it)
        },
        onDialogDismiss = onDialogDismiss
    )

}
