/*
 * Shows the service contacts published by the view model as a list and lets the user delete them
 * one at a time or in bulk. The root composable holds the toolbar mode, the id of a single contact
 * chosen for deletion and a flag that mirrors the view model's delete-alert flow. It passes these
 * into the top bar, the bottom delete bar, the list rows and the confirmation dialog. Selection
 * flags live on the contact models themselves and change only through the view model, through
 * updateContact and selectAll. The dialog is raised only by calling updateDeleteContactAlert(true)
 * and waiting for the flow to echo it back, so the dialog always follows the view model's state.
 */
@file:OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterial3Api::class)

package com.sydera.myids.detectservicecontacts.presentation.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.addeditcontact.presentation.ui.AddEditActivity
import com.sydera.myids.detectservicecontacts.presentation.viewmodel.ServiceContactsViewModel
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.AnalyticsEventNames
import analytics.AnalyticsManager
import contacts.AccountType
import contacts3.ServiceContactModel

/**
 * Log tag for the MLog call made when the cached items run out after a deletion.
 */
private const val screenTag = "ServiceContactsListingScreen"

/**
 * Root screen: collects the contact list, picks the toolbar mode from the list size on each
 * recomposition, and wires row, top bar, bottom bar and dialog callbacks to the view model.
 * onBackClick is called when the list is empty and emptyUiStatus is true, and after a confirmed
 * delete that leaves the global cached items empty.
 */
@Composable
fun ServiceContactsListingScreen(
    serviceContactsViewModel: ServiceContactsViewModel,
    onBackClick: () -> Unit
) {
    // Decides three things: the top bar actions, whether the bottom delete bar exists, and whether
    // rows react to taps. The list branch below rewrites it on every recomposition, so the user
    // only ever switches it between DEFAULT and SELECTION.
    var toolbarMode by remember { mutableStateOf(SelectionMode.DEFAULT) }
    // Set by the top bar callbacks: list size on Select, selected count on Select all, zero on
    // clear.
    var count by remember { mutableStateOf(0) }
    // Local copy of the view model's deleteAlert flow, which the LaunchedEffect below keeps
    // updated; the dialog is shown while it is true.
    var deleteAlert by remember { mutableStateOf(false) }
    // -1L means no single contact was chosen through its own Delete button. In that case the
    // dialog's count and the ids it deletes come from the items flagged isSelected.
    var selectedId by remember { mutableStateOf(-1L) }
    val context = LocalContext.current
    // Stays null until the view model emits a list; while null no scaffold is drawn, although the
    // delete dialog block below is still evaluated.
    val contacts = serviceContactsViewModel.contacts.collectAsStateWithLifecycle().value

    contacts?.let { list ->
        Scaffold(
            modifier = Modifier
                .testTag("txtContactServiceToolbar")
                .semantics {
                    // Exposes the semantic test tag as a view resource id so UI automation outside
                    // Compose can find the node by it.
                    testTagsAsResourceId = true
                    testTag = "txtContactServiceToolbar"
                }
                .fillMaxWidth()
                .padding(WindowInsets.navigationBars.asPaddingValues()),
            topBar = {
                ServiceContactsTopBar(
                    toolbarMode = toolbarMode,
                    selectedCount = list.count { it.isSelected },
                    onBackClick = { onBackClick() },
                    onSelectClick = {
                        toolbarMode = SelectionMode.SELECTION
                        count = list.size
                    },
                    onSelectAllClick = {
                        count = list.count { it.isSelected }
                        serviceContactsViewModel.selectAll(true)
                    },
                    onClearSelectionClick = {
                        toolbarMode = SelectionMode.DEFAULT
                        count = 0
                        serviceContactsViewModel.selectAll(false)
                    }
                )
            },
            bottomBar = {
                BottomDeleteBar(toolbarMode, {
                    // Bulk path: only raises the alert and leaves selectedId at -1L, so the dialog
                    // counts and deletes whatever is currently selected.
                    serviceContactsViewModel.updateDeleteContactAlert(true)
                })
            },
            content = { padding ->

                Column(Modifier.padding(padding)) {
                    // An empty list hides the toolbar actions and the delete bar, then either
                    // shows the empty message or leaves the screen, depending on emptyUiStatus.
                    if(list.isEmpty()){
                        toolbarMode = SelectionMode.HIDE
                        // emptyUiStatus false shows the "no contacts" text; true skips it and
                        // navigates back instead.
                        if (!serviceContactsViewModel.emptyUiStatus.collectAsState().value) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(16.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    Text(
                                        text = stringResource(R.string.emty_ui_str),
                                        modifier = Modifier
                                            .testTag("txtContactServiceNoContactFound")
                                            .semantics {
                                                testTagsAsResourceId = true
                                                testTag = "txtContactServiceNoContactFound"
                                            },
                                        style = MaterialTheme.typography.bodyMedium
                                    )
                                }
                            }
                        } else {
                            // Keyed on Unit, so onBackClick runs once when this branch enters
                            // composition, not on every recomposition.
                            LaunchedEffect(Unit) { onBackClick() }
                        }
                    } else {
                        // A single contact cannot be bulk-selected, so the toolbar actions are hidden
                        if (list.size == 1) {
                            toolbarMode = SelectionMode.HIDE
                        } else if (toolbarMode != SelectionMode.SELECTION) {
                            // Restores DEFAULT when the list grows past one contact after being
                            // hidden, but keeps SELECTION if the user is mid-selection.
                            toolbarMode = SelectionMode.DEFAULT
                        }
                        // Rows act as selectable only in SELECTION mode. The per-item delete
                        // raises the alert and stores the contact's id in the same click handler,
                        // so by the time the dialog composes, selectedId is already set. For
                        // example, deleting contact 42 shows a count of 1 and confirms with
                        // listOf(42).
                        MainContent(
                            serviceContactsList = list,
                            context = context,
                            selectionMode = toolbarMode == SelectionMode.SELECTION,
                            onDeleteClick = { contact ->
                                serviceContactsViewModel.updateDeleteContactAlert(true)
                                selectedId = contact.contactId
                            },
                            itemSelect = { contact ->
                                serviceContactsViewModel.updateContact(contact)
                            },
                            serviceContactsViewModel = serviceContactsViewModel,
                        )
                    }
                }
            }
        )
    }

    // Keeps the delete dialog in sync with the view model
    LaunchedEffect(Unit) {
        // collect never returns on its own, so this single coroutine keeps mirroring the flow for
        // as long as the screen is composed.
        serviceContactsViewModel.deleteAlert.collect { deleteAlert = it }
    }

    // The dialog's count and its confirm logic both read contacts as captured in this composition.
    // selectedId picks between the single-contact path and the selection path.
    if (deleteAlert) {
        // Count shown in the message: 1 for a single chosen contact, otherwise the number flagged
        // isSelected. For example, 3 selected rows with selectedId -1L gives 3.
        DeleteAlertDialog(
            count = if (selectedId != -1L) 1 else contacts?.filter { it.isSelected }!!.size,
            onDismiss = {
                serviceContactsViewModel.updateDeleteContactAlert(false)
                selectedId = -1L
            },
            onConfirm = {
                // A single contact chosen via its delete button takes precedence over the selection
                if (selectedId != -1L) {
                    // Calls onDeleteConfirmed and then removeContact, the same two calls in the
                    // same order as the bulk branch, with a one-element list.
                    serviceContactsViewModel.onDeleteConfirmed(listOf(selectedId))
                    serviceContactsViewModel.removeContact(listOf(selectedId))
                } else {
                    // Ids of every flagged contact in list order; an empty selection yields an
                    // empty list that is still passed to both calls.
                    val ids = contacts.filter { it.isSelected }.map { it.contactId }
                    serviceContactsViewModel.onDeleteConfirmed(ids)
                    serviceContactsViewModel.removeContact(ids)
                }
                serviceContactsViewModel.updateDeleteContactAlert(false)
                toolbarMode = SelectionMode.DEFAULT
                val selectedIds = if (selectedId != -1L) listOf(selectedId) else contacts.filter { it.isSelected }.map { it.contactId }
                if (contacts.size == selectedIds.size) {
                    // The ids are rebuilt the same way as above, from the list captured before
                    // removal. 4 contacts with 4 selected logs the all-deleted event; 3 of 4 logs
                    // the plain deleted event.
                    AnalyticsManager.trackEvent(AnalyticsEventNames.EVENT_SERVICE_CONTACTS_ALL_DELETED)
                } else {
                    AnalyticsManager.trackEvent(AnalyticsEventNames.EVENT_SERVICE_CONTACTS_DELETED)
                }
                selectedId = -1L
                if (!AppPreferences.globalSettings.getCachedItems().isNotEmpty()) {
                    // Runs only when the global settings report no cached items; the screen then
                    // logs and navigates back.
                    MLog.i(screenTag, "all numbers deleted")
                    onBackClick()
                }
            }
        )
    }
}

/**
 * Top bar with three modes. In SELECTION, the title shows the selected count, the back arrow
 * clears the selection, and the action is "Select all". In DEFAULT, the title is fixed, the arrow
 * calls onBackClick, and the action is "Select". In HIDE, there is no action button.
 */
@Composable
fun ServiceContactsTopBar(
    toolbarMode: SelectionMode,
    selectedCount: Int,
    onBackClick: () -> Unit,
    onSelectClick: () -> Unit,
    onSelectAllClick: () -> Unit,
    onClearSelectionClick: () -> Unit
) {
    TopAppBar(
        title = {
            Text(
                text = if (toolbarMode == SelectionMode.SELECTION) {
                    // selectedCount is formatted into the string, for example 2 selected rows
                    // gives the resource text with 2 filled in.
                    stringResource(
                        R.string.str_contacts_selected,
                        selectedCount
                    )
                } else {
                    stringResource(R.string.str_service_contacts)
                },
                modifier = Modifier.layoutId("txtContactServiceCount"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge
            )
        },
        navigationIcon = {
            IconButton(
                onClick = { if (toolbarMode == SelectionMode.SELECTION) onClearSelectionClick() else onBackClick() },
                modifier = Modifier.layoutId("imgServiceContactClose")
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_back),
                    contentDescription = null
                )
            }
        },
        actions = {
            if (toolbarMode != SelectionMode.HIDE) {
                // "Select" enters selection mode from DEFAULT; once in SELECTION, the same slot
                // offers "Select all" instead.
                if (toolbarMode == SelectionMode.DEFAULT) {
                    TextButton(
                        onClick = onSelectClick
                    ) {
                        Text("Select")
                    }
                } else {
                    TextButton(
                        onClick = onSelectAllClick
                    ) {
                        Text("Select all")
                    }
                }
            }
        },
    )
}

/**
 * Emits nothing outside SELECTION mode, so the scaffold's bottom slot is empty there; inside it,
 * the whole row is the click target for the bulk delete.
 */
@Composable
fun BottomDeleteBar(
    toolbarMode: SelectionMode,
    onDeleteButtonClick: () -> Unit,
) {
    if (toolbarMode == SelectionMode.SELECTION) {
        Row(
            modifier = Modifier
                .testTag("txtContactServiceDeleteAll")
                .semantics {
                    testTagsAsResourceId = true
                    testTag = "txtContactServiceDeleteAll"
                }
                .clickable { onDeleteButtonClick() }
                .padding(dimensionResource(2131165394)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_delete),
                contentDescription = "Delete Icon",
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text("Delete")
        }
    }
}

/**
 * Renders the contacts in a LazyColumn keyed by contactId. Keying keeps each row's identity stable
 * when selection flags change or contacts are removed. LazyColumn rejects duplicate keys, so
 * contactIds in the list must be unique.
 */
@Composable
fun MainContent(
    modifier: Modifier = Modifier,
    serviceContactsList: List<ServiceContactModel>,
    context: Context,
    selectionMode: Boolean = false,
    onDeleteClick: (ServiceContactModel) -> Unit,
    itemSelect: (ServiceContactModel) -> Unit,
    serviceContactsViewModel: ServiceContactsViewModel,
) {
    LazyColumn {

        // A leading item holding an empty Text, placed ahead of the contact rows.
        item {
            Text(text = "")
        }

        items(
            serviceContactsList,
            key = { it.contactId }
        ) { c ->
            ContactItem(
                serviceContact = c,
                selectionMode = selectionMode,
                itemClick = {
                    itemSelect(c)
                },
                onEditClick = { launchAddEdit(it.contactId, context, it.numbers) },
                onDeleteClick = {
                    onDeleteClick(c)
                }
            )
        }
    }
}

/**
 * Confirmation dialog. Tapping outside and pressing Cancel both go to onDismiss, and only the
 * Delete button calls onConfirm. The message is formatted with the count passed in.
 */
@Composable
fun DeleteAlertDialog(
    count: Int,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    val title = stringResource(R.string.str_delete_contact_title)
    // count fills the placeholder in the description, for example 1 for a single-contact delete.
    val message = stringResource(R.string.str_delete_model_description, count)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                modifier = Modifier
                    .testTag("txtContactServiceDeleteConfirm")
                    .semantics {
                        testTagsAsResourceId = true
                        testTag = "txtContactServiceDeleteConfirm"
                    }
            ) {
                Text("Delete")
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                modifier = Modifier
                    .testTag("txtContactServiceCancelDelete")
                    .semantics {
                        testTagsAsResourceId = true
                        testTag = "txtContactServiceCancelDelete"
                    }
            ) {
                Text("Cancel")
            }
        },
        title = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentWidth(Alignment.CenterHorizontally),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = colorResource(2131099862)
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(title, color = MaterialTheme.colorScheme.onSurface)
            }
        },
        text = { Text(message, color = MaterialTheme.colorScheme.onSurface) },
        containerColor = colorResource(2131099729)
    )
}

/**
 * Opens the add/edit screen for a service contact under the native account type. The numbers are
 * copied into a new ArrayList because startWithServiceContacts takes that type.
 */
fun launchAddEdit(contactId: Long, context: Context, numbers: List<String>) {
    AddEditActivity.startWithServiceContacts(
        context,
        contactId,
        AccountType.Native.value,
        ArrayList(numbers)
    )
}

/**
 * One contact row. In selection mode, a tap on the row reports the contact's id and the
 * Edit/Delete buttons are hidden. Outside selection mode, the row tap does nothing and the buttons
 * are shown. The caller's itemClick lambda ignores the id it receives and uses its captured model.
 */
@Composable
fun ContactItem(
    serviceContact: ServiceContactModel,
    selectionMode: Boolean,
    itemClick: (Long) -> Unit,
    onEditClick:(ServiceContactModel) -> Unit,
    onDeleteClick:(ServiceContactModel) -> Unit
) {
    Row(
        modifier = Modifier
            .testTag("txtContactServiceCOntactTile")
            .semantics {
                testTagsAsResourceId = true
                testTag = "txtContactServiceCOntactTile"
            }
            .fillMaxWidth()
            .padding(
                start = dimensionResource(2131165394),
                end = dimensionResource(2131165394),
                top = dimensionResource(2131165372),
                bottom = dimensionResource(2131165372)
            )
            .clickable {
                // Taps outside selection mode still show the click ripple but are dropped here.
                if (selectionMode) itemClick(serviceContact.contactId)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(dimensionResource(2131165380))
                .testTag("txtContactServiceProfileIcon")
                .semantics {
                    testTagsAsResourceId = true
                    testTag = "txtContactServiceProfileIcon"
                }
        ) {
            ProfileIcon(
                serviceContact = serviceContact,
                modifier = Modifier
                    .matchParentSize()
                    .clip(CircleShape)
                    .background(colorResource(2131100575))
            )

            // The check image is drawn over the initial inside the same box, so a selected row
            // shows both layers stacked.
            if (serviceContact.isSelected) {
                Image(
                    painter = painterResource(R.drawable.ic_check),
                    contentDescription = "Check Icon",
                    modifier = Modifier.matchParentSize()
                )
            }
        }

        Spacer(modifier = Modifier.width(dimensionResource(2131165394)))

        // weight(1f) gives the name and number column all width left after the avatar and buttons,
        // which keeps the buttons pinned to the end.
        Column(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.Top)
        ) {
            Text(
                text = serviceContact.name.toString(),
                modifier = Modifier
                    .testTag("txtContactServiceCOntactName")
                    .semantics {
                        testTagsAsResourceId = true
                        testTag = "txtContactServiceContactName"
                    },
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            Text(
                text = if (serviceContact.numbers.isNotEmpty()) {
                    if (serviceContact.numbers.size == 1) {
                        serviceContact.numbers[0]
                    } else {
                        stringResource(R.string.str_number_count, serviceContact.numbers.size)
                    }
                } else "",
                modifier = Modifier
                    .testTag("txtContactServiceCOntactNumber")
                    .semantics {
                        testTagsAsResourceId = true
                        testTag = "txtContactServiceCOntactNumber"
                    },
                style = MaterialTheme.typography.bodySmall.copy(color = Color.Gray)
            )
        }

        // Edit and Delete appear only outside selection mode, so a single-contact delete cannot be
        // started while a bulk selection is in progress.
        if (!selectionMode) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(
                    onClick = {
                        onEditClick(
                            serviceContact
                        )
                    },
                    modifier = Modifier
                        .testTag("txtContactServiceEdit")
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "txtContactServiceEdit"
                        }
                ) {
                    Text(text = "Edit")
                }
                IconButton(
                    onClick = {
                        onDeleteClick(
                            serviceContact
                        )
                    },
                    modifier = Modifier
                        .testTag("txtContactServiceDelete")
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "txtContactServiceDelete"
                        }
                ) {
                    Text(text = "Delete")
                }
            }
        }
    }
}

/**
 * Circular avatar showing the first character of the contact's name in white, centred. first()
 * throws NoSuchElementException on an empty name, so the name must contain at least one character.
 */
@Composable
fun ProfileIcon(
    serviceContact: ServiceContactModel,
    modifier: Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
        content = {
            val nameInitial = serviceContact.name.first().toString()
            Text(
                text = nameInitial,
                modifier = Modifier
                    .testTag("txtContactServiceProfileIcon")
                    .semantics {
                        testTagsAsResourceId = true
                        testTag = "txtContactServiceProfileIcon"
                    }
                    .fillMaxSize()
                    .clip(CircleShape)
                    .wrapContentSize(Alignment.Center),
                color = Color.White
            )
        }
    )
}
