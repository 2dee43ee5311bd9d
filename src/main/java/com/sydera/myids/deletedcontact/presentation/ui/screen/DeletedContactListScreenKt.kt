/*
 * Renders the list of recently deleted contacts with Compose. DeletedContactListScreen collects
 * the view model's contacts flow and draws nothing while the value is null. When the value is an
 * empty list, it turns the recently-deleted setting off and navigates back. Otherwise a Scaffold
 * with a toolbar holds a LazyColumn: a count header, a spacer, then one ContactItem per contact.
 * Each ContactItem shows a ProfileIcon, the name, where the contact was deleted from and the days
 * left, and reports a tap upward as the contact id plus its delete time.
 */
package com.sydera.myids.deletedcontact.presentation.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.deletedcontact.presentation.ui.navgation.DeletedContactDestination
import com.sydera.myids.deletedcontact.presentation.viewmodel.DeletedContactViewModel
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.RecentlyDeletedSetting
import contacts2.DeletedContact
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * Log tag shared by every MLog call in this file.
 */
private val TAG="DeletedContactListScree"
/**
 * Draws one deleted-contact row. A null deleteTime is sent to itemClick as an empty string, so the
 * callback always gets a non-null String.
 */
@Composable
fun ContactItem(contact: DeletedContact, itemClick : (Long, String) -> Unit){
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = dimensionResource(id = R.dimen.margin_normal),
            end = dimensionResource(id = R.dimen.margin_normal)
        )
        .clickable { itemClick(contact.id, contact.deleteTime ?: "")  }

    ,verticalAlignment = Alignment.CenterVertically ) {
        // The caller sets the icon's size, circular clip and background here, so ProfileIcon only
        // fills whatever box it is given.
        ProfileIcon(contact = contact, modifier = Modifier
            .size(dimensionResource(id = R.dimen.profile_image_size))
            .clip(CircleShape)
            .background(colorResource(id = R.color.circular_background)))
        Spacer(modifier = Modifier
            .width(dimensionResource(id = R.dimen.margin_normal)))
        // Weight 1f gives the name column all the width left over. This pushes the days-left text
        // to the far end, and a long name is cut to one line with an ellipsis.
        Column(
            modifier = Modifier
                .weight(weight = 1f).align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ){

            Text(text = "${contact.name}",
                fontWeight = FontWeight.Medium, overflow = TextOverflow.Ellipsis, maxLines = 1,
                style = MaterialTheme.typography.bodyLarge)
            // Only the exact value "External App" selects deleteContactFromInternalContact. Any
            // other value, including null, selects deleteContactFromInternal.
            Text(
                text = if ("External App" == contact.deleteFrom) stringResource(
                    R.string.deleteContactFromInternalContact
                ) else stringResource(R.string.deleteContactFromInternal),
                style = MaterialTheme.typography.bodyMedium.copy(Color.Gray)
            )

        }
        // For example, dayLeftToExpire 5 shows as "5 " followed by the days_left string.
        Text(text = "${contact.dayLeftToExpire} ${stringResource(id = R.string.days_left)}", modifier = Modifier
            .align(Alignment.CenterVertically),style = MaterialTheme.typography.bodyMedium.copy(Color.Gray))

    }
    
}
/**
 * The modifier parameter is applied to the LazyColumn, not to the Scaffold. onItemClick receives
 * the id and delete time that ContactItem reports.
 */
@Composable
fun DeletedContactListScreen(modifier: Modifier = Modifier,deletedContactViewModel: DeletedContactViewModel, onBackClick:()-> Unit, onItemClick: (Long, String) -> Unit){
    MLog.d(TAG, "DeletedContactScreen")
    MLog.d(TAG, "DeletedContactScreen  view model : ${deletedContactViewModel.toString()}")
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. A null
    // value means no list has arrived yet, and both blocks below skip it.
    val contacts by deletedContactViewModel.contacts.collectAsStateWithLifecycle()
    contacts?.let {
        // Keying LaunchedEffect on Unit runs it once while this branch stays in the composition,
        // so recompositions with a still-empty list do not repeat the setting write or the back
        // navigation.
        if(it.isEmpty()) LaunchedEffect(Unit) {
            MLog.i(TAG, "DeletedContactListScreen setRecentDeleteFlag(false)")
            // AppPreferences.instance must already be set, or the non-null assertion throws here.
            var mAppPreferences = AppPreferences.instance!!
            mAppPreferences.globalSettings.setContactDeletedSetting(RecentlyDeletedSetting.RECENTLY_DELETED_DISABLE.value)

            // Leaves the screen only after the setting is written, so an empty list disables the
            // feature and then closes the screen.
            onBackClick()

        }
    }


    // An empty list is not null, so the Scaffold with a zero-count header can still appear until
    // the back navigation takes effect.
    contacts?.let {
        Scaffold (
        modifier = Modifier
            .layoutId("createContactToolbarView")
            .fillMaxSize(),
        topBar = {
                 Toolbar(toolbarState = DeletedContactDestination.DeletedContactList, iconId =R.drawable.settings_ic, onBackClick = { onBackClick() })
        },
            content = { innerPadding ->
                LazyColumn(
                    modifier = modifier.padding(innerPadding),
                ) {

                    // The header shows the list size. For example, 3 contacts give "3 " followed
                    // by the deletedContact string and a trailing space.
                    item {
                        Text(
                            text = "${it.size} ${stringResource(R.string.deletedContact)} ",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = dimensionResource(id = R.dimen.margin_normal),
                                    top = dimensionResource(id = R.dimen.margin_normal)
                                ),
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                    // This Spacer has no content, so its height comes only from its top padding of
                    // margin_normal.
                    item {
                        Spacer(
                            modifier = Modifier
                                .padding(top = dimensionResource(id = R.dimen.margin_normal))
                        )
                    }

                    // Keys come from `id`, so each contact in the list needs a
                    // distinct id. Compose rejects duplicate keys in a lazy list.
                    items(
                        count = it.size,
                        key = { index -> it[index].id },
                        contentType = { null }) { index ->
                        ContactItem(it[index], { Id,name ->

                            onItemClick(Id,name)
                            // Logged after the click has been passed to onItemClick.
                            MLog.i(TAG, "ContactItem: ${Id}")

                        })
                        // Adds margin_normal of vertical space below each row.
                        Spacer(
                            modifier = Modifier
                                .padding(top = dimensionResource(id = R.dimen.margin_normal))
                        )

                    }
                }
            }
        )
    }

}
/**
 * If profileImage is null, the Box stays empty and shows only the caller's background. A
 * one-character value is drawn as white centred text. Any longer value is passed to Coil's
 * AsyncImage as its model and cropped to the circle.
 */
@Composable
fun ProfileIcon(contact: DeletedContact, modifier: Modifier){
    MLog.d(TAG, "contact.profileImage : ${contact.profileImage}")
    val profileImage: String? = contact.profileImage
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        profileImage?.let{
            if(it.length == 1) {
                Text(
                    text = it,
                    color = Color.White,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .wrapContentSize(Alignment.Center)
                )

            } else{
                AsyncImage(
                    model = contact.profileImage,
                    contentDescription = "profile image",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .layoutId("userBitmapImageView"),
                    contentScale = ContentScale.Crop
                )
            }
        }

    }

}
