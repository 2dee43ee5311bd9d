/*
 * Builds the Compose screen for adding or editing a contact. It connects photo picking, camera
 * capture and the camera permission request to AddEditContactViewModel, and renders the contact
 * fields from the view model's phone, email and address state flows. All activity-result launchers
 * are registered first, so the photo option callback can start them; their results go back into
 * the view model or chain into another launcher. The screen also watches view model flows to
 * finish the activity with RESULT_OK, to track an analytics event and to start a sign-in flow.
 * Toolbar adapts a TitleState into MyToolbar's arguments.
 */
package com.sydera.myids.addeditcontact.presentation.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.launch
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.addeditcontact.domainlayer.usecase.ImportExchangeContactUs
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.util.FlavorUtils
import com.sydera.myids.util.AnalyticsEventNames as AnalyticsEvents
import analytics.AnalyticsManager
import contactform.TitleState

/**
 * Log tag used by the sign-in result handler and the auth-error effect below.
 */
private const val TAG = "AddEditActivity"
/**
 * Material 3 scheme where only the background is overridden; every other color keeps the library
 * default.
 */
private val darkColorScheme: ColorScheme = darkColorScheme(
    background = Color.Black,
)

private val lightColorScheme: ColorScheme = lightColorScheme(
    background = Color.White,

)

/**
 * These labels are compared with the value UserProfileScreen passes to onClick. A value that
 * matches none of them launches nothing.
 */
const val REMOVE_PHOTO_OPTION = "Remove photo"
const val TAKE_NEW_PHOTO_OPTION = "Take new photo"
const val CHOOSE_PHOTOS_OPTION = "Choose from photos"

/**
 * Camera and microphone permissions grouped together; this screen itself requests only CAMERA,
 * through cameraPermissionLauncher.
 */
internal val mediaPermissions = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.RECORD_AUDIO
)


/**
 * Whether the camera opens directly or a permission request comes first depends on
 * hasCameraPermission as passed in by the caller at the time of the tap.
 */
@Composable
fun AddEditScreen(
    addEditActivity: AddEditActivity,
    hasCameraPermission: Boolean
) {
    // hiltViewModel returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions reuse the same view model and its flows.
    val addEditContactViewModel = hiltViewModel<AddEditContactViewModel>()
    // Kept across recompositions. It is set from the gallery result and cleared by the remove
    // option; a cancelled pick also sets it to null.
    val imageUri = remember { mutableStateOf<Uri?>(null) }

    val galleryLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.PickVisualMedia(),
            onResult = { uri ->
                imageUri.value = uri
                if (uri != null) {
                    // Keeps read access to the picked image after this activity ends, so a stored
                    // URI can still be opened later. This runs only for a non-null result.
                    addEditActivity.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    addEditContactViewModel.saveGalleryImage(
                        uri = uri,
                        contentResolver = addEditActivity.contentResolver
                    )
                }
            }
        )

    // TakePicturePreview returns an in-memory Bitmap rather than a file, and returns null when the
    // user cancels. That is why only non-null results reach saveBitmap.
    val cameraLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.TakePicturePreview(),
            onResult = { bitmap ->
                if (bitmap != null) {
                    addEditContactViewModel.saveBitmap(bitmap)
                }
            }
        )

    // When the permission is granted, the camera opens at once, so the user does not have to
    // choose the option again. A denial is only logged.
    val cameraPermissionLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission(),
            onResult = { isGranted ->
                if (isGranted) {
                    cameraLauncher.launch()
                } else {
                    MLog.d("permission disabled", "Camera")
                }
            }
        )

    // Re-imports exchange contacts once the user has signed in again
    val authLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { result ->
                val exchangeModernAuth = UserCache.instance.user().getExchangeModernAuth()
                MLog.i(TAG, "exchangeModernAuth : $exchangeModernAuth")
                if (result.resultCode == Activity.RESULT_OK && exchangeModernAuth) {
                    ImportExchangeContactUs().reset()
                }
            }
        )


    Column(verticalArrangement = Arrangement.Top) {

        val removePhoto = remember {
            mutableStateOf(false)
        }

        // The onClick argument is the chosen option label, which the when below dispatches on.
        UserProfileScreen(
            onClick = {
                when (it) {
                    REMOVE_PHOTO_OPTION -> {
                        imageUri.value = null
                        // Removing a photo sends a null profile change to the view model. Clearing
                        // imageUri alone would not reach the view model's state.
                        addEditContactViewModel.onEvent(
                            AddContactEvent.UserProfileChanged(
                                null
                            )
                        )
                    }
                    TAKE_NEW_PHOTO_OPTION -> {
                        if (hasCameraPermission) {
                            cameraLauncher.launch()
                        } else {
                            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                        }
                    }
                    CHOOSE_PHOTOS_OPTION -> {
                        galleryLauncher.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    }
                }
                removePhoto.value = true
            }
        )

        Spacer(modifier = Modifier.padding(top = dimensionResource(2131165394)))

        // The info message appears only while the view model's contactId equals -1L.
        if (addEditContactViewModel.contactId == -1L) {
            ContactMessage(
                message = stringResource(R.string.contactInfoMessage),
                modifier = Modifier,
                testFieldTag = "contactInfo"
            )
        }

        Column(
            modifier = Modifier.padding(top = dimensionResource(2131165394)),
            verticalArrangement = Arrangement.Top
        ) {
            ContactBasicInfo()

            // collectAsState recomposes this block on every emission, so the layout always
            // receives the current field lists.
            val phoneFieldsFlow by addEditContactViewModel.phoneFieldsFlow.collectAsState()
            val emailFieldsFlow by addEditContactViewModel.emailFieldsFlow.collectAsState()
            val addressFieldsFlow by addEditContactViewModel.addressFieldsFlow.collectAsState()

            PhoneEmailAndAddressLayout(
                phoneFieldsFlow,
                emailFieldsFlow,
                addressFieldsFlow
            )
        }
    }

    // Checked on every recomposition. Once the flow turns true, the activity returns RESULT_OK
    // with an empty Intent and then closes.
    val saveSuccessful by addEditContactViewModel.saveSuccessFlow.collectAsState()
    if (saveSuccessful) {
        addEditActivity.setResult(Activity.RESULT_OK, Intent())
        addEditActivity.finish()
    }


    // This is sent once per distinct non-empty value of getExistingNumbers.
    if (addEditContactViewModel.existingNumbers.isNotEmpty()) {
        // Keyed on the list value: an equal list keeps the running effect, while a changed list
        // starts it again and tracks the event once more.
        LaunchedEffect(addEditContactViewModel.existingNumbers) {
            AnalyticsManager.trackEvent(AnalyticsEvents.contactsSyncFailed)
        }
    }

    val saveEnabledFlow by addEditContactViewModel.saveEnabledFlow.collectAsState()
    // A true value starts the sign-in flow once, and is cleared so that a later auth error starts
    // it again. Its result comes back to authLauncher above, which re-imports only on RESULT_OK
    // with Exchange enabled.
    if (saveEnabledFlow) {
        LaunchedEffect(saveEnabledFlow) {
            MLog.d(TAG, "AddEditScreen: Auth Error")
            FlavorUtils().launchSignIn(authLauncher, true)
            addEditContactViewModel.saveEnabledFlow.value = false
        }
    }
}

/**
 * Passes the validity flag and title from TitleState to MyToolbar by position and forwards both
 * click callbacks unchanged.
 */
@Composable
fun Toolbar(
    toolbarState: TitleState,
    backButtonClicked: () -> Unit,
    saveButtonClicked: () -> Unit,
) {
    MyToolbar(
        toolbarState.isContactInfoValid,
        toolbarState.title,

        backAction = backButtonClicked,
        saveAction = saveButtonClicked
    )
}
