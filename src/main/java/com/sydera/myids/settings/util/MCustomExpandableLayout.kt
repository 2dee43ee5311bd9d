package com.sydera.myids.settings.util

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Root of the expandable list rows (recent_list_detail_item, single_item_voicemail_message_layout):
 * a vertical LinearLayout whose rows the adapters show or hide.
 */
open class MCustomExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
    }
}
