/*
 * Shows the detail page of a deleted contact and reacts to the load state of
 * DeletedContactViewModel. DeletedContactDetailScreen collects two flows from that view model.
 * uiState drives a centered loader and one-shot effects: going back on success or on a plain
 * failure, and launching sign-in on an auth error. contactDetail feeds a scrolling body built from
 * UserProfile, UserDetails and ContactDetailScreen, which emits one ContactItem per contact entry.
 * An activity-result launcher handles the return from sign-in: when it returns RESULT_OK and the
 * cached Exchange modern-auth flag is set, the view model is asked to add the current contact to
 * Exchange.
 */
package com.sydera.myids.deletedcontact.presentation.ui.screen

import android.app.Activity
import android.content.Context
import android.util.Log
import analytics.AnalyticsManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.activity.result.contract.ActivityResultContracts
import coil.compose.AsyncImage
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contactAndRecentDetail.domainlayer.usecase.ContactDetailData
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.deletedcontact.presentation.ui.navgation.DeletedContactDestination
import com.sydera.myids.deletedcontact.presentation.viewmodel.DeleteContactDetailState
import com.sydera.myids.deletedcontact.presentation.viewmodel.DeletedContactError
import com.sydera.myids.deletedcontact.presentation.viewmodel.DeletedContactViewModel
import com.sydera.myids.deletedcontact.presentation.viewmodel.LoadState
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.FlavorUtils
import com.sydera.myids.util.StringUtils

/**
 * The same tag is used by the Log and MLog calls throughout this file.
 */
private const val logTag = "DeleteContactDetailScre"

/**
 * The Box always fills the available space, whether or not the spinner is drawn, so switching
 * between load states does not change the layout.
 */
@Composable
fun CircularLoader(isLoading: Boolean) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // When isLoading is false the Box is empty and draws nothing visible.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(dimensionResource(R.dimen.icon_dimen_32dp)),
                color = colorResource(R.color.uiKit_main_color_2),
                strokeWidth = dimensionResource(R.dimen.icon_dimen_5dp)
            )
        }
    }
}

/**
 * modifier is applied only to the scrolling content Column, not to the Scaffold. backClick is
 * called from three places: the toolbar, a Success state, and a Fail state that is not an auth
 * error.
 */
@Composable
fun DeletedContactDetailScreen(
    modifier: Modifier = Modifier,
    deletedContactViewModel: DeletedContactViewModel,
    backClick: () -> Unit
) {
    // The launcher is registered on every composition, because the Fail effect below can only hand
    // an existing launcher to launchSignIn. The result callback runs when the sign-in activity
    // returns.
    val exchangeAuthLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The cached flag is read and logged before the result code is checked, so it is
            // logged even when sign-in was cancelled.
            val authenticated = UserCache.getInstance().getExchangeModernAuth()
            MLog.i(logTag, "exchangeModernAuth : $authenticated")

            // Both conditions must hold. A cancelled sign-in, or RESULT_OK without the cached
            // flag, does nothing further.
            if (it.resultCode == Activity.RESULT_OK) {
                if (authenticated) {
                    deletedContactViewModel.addCurrentContactToExchange()
                }
            }
        }
    // The snackbar state is remembered across recompositions and passed to Toolbar, which is the
    // only code here that can post to it.
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on Unit, so the page event is tracked once each time the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsManager.trackEvent(AnalyticsEventNames.RECYCLED_CONTACT_DETAIL_PAGE_EVENT)
    }
    // The Scaffold gets its own fixed Modifier; the caller's modifier is used further down.
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        topBar = {
            Toolbar(
                DeletedContactDestination.DeletedContactDetail,
                R.drawable.arrow_back,
                deletedContactViewModel,
                snackbarHostState,
                { backClick() }
            )
        },
        modifier = Modifier
            .layoutId("createContactToolbarView")
            .fillMaxSize()
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {

            // Collection pauses while the lifecycle is below STARTED, and resumes with the latest
            // value.
            val state: State<LoadState> = deletedContactViewModel.uiState.collectAsStateWithLifecycle()
            val appState = state.value
            Log.d(logTag, "DeletedContactDetailScreen: $appState")

            when (appState) {
                LoadState.Success -> {
                    Log.d(logTag, "DeletedContactDetailScreen: Success")
                    CircularLoader(false)
                    // The effect is keyed on the state, so it runs once while the screen stays in
                    // Success. The detail state is reset first, and only then does the screen
                    // navigate back.
                    LaunchedEffect(appState) {
                        deletedContactViewModel.resetDetailState()
                        backClick()
                    }
                }

                // Loading is the only state that shows the spinner.
                LoadState.Loading -> {
                    Log.d(logTag, "DeletedContactDetailScreen: Loading")
                    CircularLoader(true)
                }

                LoadState.Default -> {
                    CircularLoader(false)
                    Log.d(logTag, "DeletedContactDetailScreen: Default")
                }

                is LoadState.Fail -> {
                    Log.d(logTag, "DeletedContactDetailScreen: Fail")
                    CircularLoader(false)
                    // The effect runs once per distinct Fail value. An AUTH_ERROR starts sign-in
                    // through exchangeAuthLauncher, and the outcome is handled by the callback
                    // above. Any other error navigates straight back.
                    LaunchedEffect(appState) {
                        if (appState.error == DeletedContactError.AUTH_ERROR) {
                            MLog.d(logTag, "DeletedContactDetailScreen: Auth Error")
                            FlavorUtils().launchSignIn(exchangeAuthLauncher, true, false)
                        } else {
                            backClick()
                            Log.d(logTag, "DeletedContactDetailScreen: ")
                        }
                    }
                }
            }
        }

        // This flow is separate from uiState. The body below is drawn in every load state,
        // including Loading, using whatever contactDetail currently holds.
        val deletedContactState: State<DeleteContactDetailState> =
            deletedContactViewModel.contactDetail.collectAsStateWithLifecycle()

        val deletedContactData: DeleteContactDetailState = deletedContactState.value

        Log.d(logTag, "DeletedContactDetail data : $deletedContactData ")
        // Create a contact detail screen
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier
                .padding(it)
                .verticalScroll(rememberScrollState())
        ) {
            // UserProfile gets a fresh Modifier rather than the screen's modifier.
            UserProfile(Modifier, deletedContactData)

            UserDetails(
                Modifier,
                userName = deletedContactData.userProfileName,
                about = deletedContactData.contactInfo
            )

            // The border and the clip use the same 16dp rounded shape, so the contact list is cut
            // to the outline drawn around it.
            Box(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.global_margin_16dp))
                    .border(
                        dimensionResource(R.dimen.recycler_empty_stroke_width),
                        colorResource(R.color.uiKit_gray_1),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.global_margin_16dp))
                    )
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.global_margin_16dp)))
            ) {
                ContactDetailScreen(Modifier, deletedContactData.contactDataList)
            }

            // The line is hidden when deleteTime is null or empty. Otherwise it shows the
            // deleted_on string, then " : ", then the raw deleteTime text.
            if (!StringUtils.isNullOrEmpty(deletedContactData.deleteTime)) {
                Text(
                    text = stringResource(R.string.deleted_on) + " : " + deletedContactData.deleteTime,
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.big_margin),
                        bottom = dimensionResource(R.dimen.global_margin_16dp)
                    ),
                    style = MaterialTheme.typography.bodyLarge.copy(color = Color.Gray)
                )
            }
        }
    }
}

/**
 * Draws a centered 48dp circular avatar. The modifier parameter is applied only to the avatar Box;
 * the Row uses its own modifier.
 */
@Composable
fun UserProfile(modifier: Modifier, contactDetailState: DeleteContactDetailState) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier = Modifier
            .fillMaxWidth()
            .layoutId("userProfileItemView")
    ) {
        Box(
            modifier = modifier
                .size(dimensionResource(id = R.dimen.profile_image_large_48dp))
                .clip(CircleShape)
                .background(colorResource(R.color.uiKit_gray_6)),
            contentAlignment = Alignment.Center
        ) {
            // When present, userProfile is passed to Coil's AsyncImage as its model and cropped to
            // the circle.
            val userBitmap = contactDetailState.userProfile

            if (userBitmap != null) {
                AsyncImage(
                    model = userBitmap,
                    contentDescription = "profile image",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .layoutId("userBitmapImageView")
                )
            } else {
                // The fallback is the uppercased first character, so "anna" shows "A".
                // userProfileName must be non-empty whenever userProfile is null, because first()
                // throws on an empty string.
                Text(
                    text = contactDetailState.userProfileName.first().toString()
                        .uppercase(),
                    color = colorResource(R.color.uiKit_main_light_color_2),
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .wrapContentSize(Alignment.Center),
                    style = MaterialTheme.typography.titleLarge
                )
            }
        }
    }
}

/**
 * The same modifier is reused for both spacers and both texts. Both strings default to empty.
 */
@Composable
fun UserDetails(modifier: Modifier, userName: String = "", about: String = "") {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The two 16dp spacers separate the profile row, the name and the about text.
        Spacer(modifier = modifier.padding(top = dimensionResource(id = R.dimen.global_margin_16dp)))

        Text(
            modifier = modifier
                .padding(horizontal = dimensionResource(R.dimen.global_margin_16dp))
                .fillMaxWidth(),
            text = userName,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.titleLarge
        )

        Spacer(modifier = modifier.padding(top = dimensionResource(id = R.dimen.global_margin_16dp)))

        // The about text is hidden when it is empty or contains "null" in any case. For example,
        // "null" and "Acme, Null Street" are both hidden, while "Acme" is shown.
        if (about.isNotEmpty() && !about.contains("null", ignoreCase = true)) {
            Text(
                text = about,
                modifier = modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.bodyLarge.copy(color = Color.Gray)
            )
        }
    }
}

/**
 * Lists each contact entry under a fixed "Contacts" heading. The context from LocalContext is used
 * only for label lookups.
 */
@Composable
fun ContactDetailScreen(modifier: Modifier = Modifier, contactDataList: ArrayList<ContactDetailData>) {
    val context: Context = LocalContext.current
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = "Contacts",
            textAlign = TextAlign.Start,
            fontWeight = FontWeight.Bold,
            modifier = modifier
                .padding(dimensionResource(R.dimen.global_margin_16dp))
                .fillMaxWidth(),
            style = MaterialTheme.typography.bodyLarge.copy(color = colorResource(R.color.uiKit_gray_6))
        )

        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Entries are drawn in list order. An empty list leaves only the heading.
            for (item in contactDataList) {
                // dataType is matched exactly and case-sensitively. "Phone" gets its label from
                // getContactLabel, while "Email" and "Address" use getContactTypeLabel. Any other
                // type gets an empty title, but its labelData is still shown.
                val contactType: String = when (item.dataType) {
                    "Phone" -> {
                        ContactsUtil.getContactLabel(item, context, true)
                    }

                    "Email" -> {
                        ContactsUtil.getContactTypeLabel(item, context, true)
                    }

                    "Address" -> {
                        ContactsUtil.getContactTypeLabel(item, context, true)
                    }

                    else -> {
                        ""
                    }
                }
                // The caller's modifier is passed on to each ContactItem, which reuses it again
                // inside.
                ContactItem(modifier = modifier, contactType, item.labelData)
                // A 16dp spacer follows every item, including the last one.
                Spacer(modifier = modifier.padding(top = dimensionResource(id = R.dimen.global_margin_16dp)))
            }
        }
    }
}

/**
 * Draws a gray title line above the value text. The same modifier is applied both to the Column
 * and to each child, so anything the caller sets on it takes effect at both levels.
 */
@Composable
fun ContactItem(modifier: Modifier, title: String, desc: String) {
    Column(modifier = modifier.padding(start = dimensionResource(R.dimen.global_margin_16dp))) {
        // A small 4dp gap comes before the title, on top of the start padding of the Column.
        Spacer(modifier = modifier.padding(top = dimensionResource(id = R.dimen.global_margin_4dp)))
        Text(
            modifier = modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            text = title,
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.bodyLarge.copy(color = Color.Gray)
        )
        // The value is drawn in bodyMedium with the theme's default color, which sets it apart
        // from the gray title.
        Text(modifier = modifier.fillMaxWidth(), textAlign = TextAlign.Start, text = desc, style = MaterialTheme.typography.bodyMedium)
    }
}
