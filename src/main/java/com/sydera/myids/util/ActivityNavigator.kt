package com.sydera.myids.util

import android.content.Context
import com.sydera.myids.coreapplication.MyIDsApplication
import javax.inject.Inject

/**
 * Navigates to screens through the flavor specific utilities
 */
class ActivityNavigator @Inject constructor(appContext: Context, app: MyIDsApplication) {
    fun openScreen(screenIdentifier: String?) {
        // The request is dropped without a current activity, and also when FlavorUtils has no
        // instance.
        val activity = MyIDsApplication.getCurrentActivity() ?: return
        FlavorUtils.getInstance()?.onNavigate(activity, screenIdentifier)
    }
}

/** The name the contact selection view models give the navigator. */
typealias RouterUtils = ActivityNavigator
