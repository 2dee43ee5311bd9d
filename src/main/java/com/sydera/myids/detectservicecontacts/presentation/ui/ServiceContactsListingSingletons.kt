/*
 * Holds Compose UI fragments as lambdas in an object, so each is created once, when the object is
 * first used, and every caller gets the same instance. Four fragments are text labels for
 * row-scoped button content, and two are icons for edit and delete actions. No state is shared
 * between them, and they can be used in any order.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.sydera.myids.detectservicecontacts.presentation.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.sydera.myids.R

object ServiceContactsListingSingletons {
    /**
     * Takes a RowScope only so it fits a row-scoped content slot; the scope is never read. The red
     * comes from a colour resource, not from the theme.
     */
    val textButtonContentOneLambda: @Composable (RowScope) -> Unit = {
        Text(
            text = stringResource(id = R.string.disconnect_single_contact),
            color = colorResource(id = R.color.suspect_red)
        )
    }

    /**
     * Unlike the text lambdas, the icon lambdas take no scope, so they fit a plain composable
     * slot.
     */
    val editContactIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_edit),
            contentDescription = "Edit Contact"
        )
    }

    val deleteServiceContactIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_delete_service_contact),
            contentDescription = "Delete Service Contact"
        )
    }

    val selectTextButtonLambda: @Composable (RowScope) -> Unit = {
        Text(
            text = stringResource(id = R.string.select),
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier
                .testTag("txtContactServiceSelect")
                .semantics {
                    // This flag exposes the test tag as a resource id to test tools that work
                    // outside the Compose test APIs.
                    testTagsAsResourceId = true
                    testTag = "txtContactServiceSelect"
                }
        )
    }

    /**
     * Uses the same tagging pattern as the select label, with its own tag so tests can tell the
     * two buttons apart.
     */
    val selectAllTextButtonLambda: @Composable (RowScope) -> Unit = {
        Text(
            text = stringResource(id = R.string.all),
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier
                .testTag("txtContactServiceSelectAll")
                .semantics {
                    testTagsAsResourceId = true
                    testTag = "txtContactServiceSelectAll"
                }
        )
    }

    /**
     * Bulk counterpart of the single-contact label, using the same red colour resource.
     */
    val textButtonContentTwoLambda: @Composable (RowScope) -> Unit = {
        Text(
            text = stringResource(id = R.string.disconnect_all_contacts),
            color = colorResource(id = R.color.suspect_red)
        )
    }
}
