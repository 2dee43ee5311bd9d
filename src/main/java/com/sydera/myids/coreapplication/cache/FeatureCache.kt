package com.sydera.myids.coreapplication.cache

import android.content.Context
import android.view.View
import android.widget.Toast
import com.sydera.myids.R

/**
 * The contact features the current identity allows (Exchange contacts, the multi-line lookup).
 */
object FeatureCache {

    fun isExchangeEnabled(): Boolean = UserCache.getUser().isExchangeEnabled

    fun isMliEnabled(): Boolean = UserCache.getUser().isMliEnabled()

    /** Hides the feature's view and tells the user the feature is off. */
    fun showFeatureDisabledView(context: Context, view: View) {
        view.visibility = View.GONE
        Toast.makeText(context, R.string.feature_disabled, Toast.LENGTH_SHORT).show()
    }
}
