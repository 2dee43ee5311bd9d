/*
 * Builds a plan icon with the user-details background, mapping the NONE and AVATAR icon types to
 * their drawables before the parent creates the drawable.
 */
package com.sydera.myids.contacts.utils

import android.content.Context
import com.sydera.myids.R
import com.sydera.myids.model.ItemState
import com.sydera.myids.settings.util.PlanIcon
import app.common.IconType
import java.util.EnumMap

class ContactPlanIcon(context: Context?, iconType: IconType?, itemState: ItemState?) :
    PlanIcon(context, iconType, itemState) {

    companion object {
        /**
         * Shared by all instances; each construction rewrites the same two entries.
         */
        private var iconIdMap: MutableMap<IconType, Int> = EnumMap(IconType::class.java)
    }

    init {
        mBgdResourceId = R.drawable.bg_user_details_plan_icon
        initIconMap()
        setIconMap(iconIdMap)
        createDrawable()
    }


    private fun initIconMap() {
        iconIdMap[IconType.NONE] = R.drawable.ic_vector_none
        iconIdMap[IconType.AVATAR] = R.drawable.ic_user_details_settings_icon
    }

}
