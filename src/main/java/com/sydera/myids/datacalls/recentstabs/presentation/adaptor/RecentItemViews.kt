package com.sydera.myids.datacalls.recentstabs.presentation.adaptor

import android.view.View
import android.widget.ImageView
import com.sydera.myids.databinding.RecentItemBinding

/*
 * The recent row's views under the names the view holder uses for them.
 */

/** The caller's photo. */
val RecentItemBinding.ivPicture: ImageView
    get() = photoView

/** The area shown in place of the photo while the row is selected. */
val RecentItemBinding.rlProfile: View
    get() = leftActions

/** The multi-line (MLI) marker at the start of the row. */
val RecentItemBinding.ivIdentifierIcon: ImageView
    get() = iconStart
