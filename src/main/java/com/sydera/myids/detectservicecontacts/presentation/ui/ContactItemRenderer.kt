/*
 * Renders one row of a lazy contact list by index. It looks up the contact, wraps the click, edit
 * and delete callbacks into handler objects, and draws a ContactItem with them followed by
 * vertical padding. Each handler is remembered, so recomposition reuses it while its keys stay
 * unchanged.
 */
package com.sydera.myids.detectservicecontacts.presentation.ui

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.sydera.myids.R
import com.sydera.myids.detectservicecontacts.presentation.viewmodel.ServiceContactsViewModel
import contacts3.ServiceContactModel

class ContactItemRenderer(
    private val contacts: List<ServiceContactModel>,
    private val selectionMode: Boolean,
    private val onContactClick: (ServiceContactModel) -> Unit,
    private val viewModel: ServiceContactsViewModel,
    private val context: Context,
    private val onDeleteClick: (ServiceContactModel) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, index: Int) {
        // index must be a valid index into contacts, or this throws.
        val contact = contacts[index]
        // Every row gets the same flag; it is the screen-wide mode, not a per-contact selection.
        val isSelected = selectionMode
        // Keyed on both the callback and the contact, so the handler is rebuilt when either
        // changes; keying on the contact alone would keep a stale callback.
        val onContactClickLambda = remember(onContactClick, contact) {
            ContactClickHandler(onContactClick,contact)
        }
        // The edit handler captures no contact because it takes the contact as its argument, so
        // only viewModel and context are keys.
        val onEditClickLambda = remember(viewModel, context) {
            EditClickHandler(viewModel,context)
        }
        val onDeleteClickLambda = remember(onDeleteClick, contact) {
            DeleteClickHandler(onDeleteClick,contact)
        }

        ContactItem(
            serviceContact = contact,
            selectionMode = isSelected,
            itemClick = onContactClickLambda,
            onEditClick = onEditClickLambda,
            onDeleteClick = onDeleteClickLambda
        )

        Spacer(
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.grid_2x)
            )
        )
    }
}
