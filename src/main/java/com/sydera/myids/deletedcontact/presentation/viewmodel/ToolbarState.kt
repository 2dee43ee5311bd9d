/*
 * Holds the deleted-contact toolbar's optional destination, null by default.
 */
package com.sydera.myids.deletedcontact.presentation.viewmodel

import com.sydera.myids.deletedcontact.presentation.ui.navgation.DeletedContactDestination

data class ToolbarState(
    val state: DeletedContactDestination? = null
)
