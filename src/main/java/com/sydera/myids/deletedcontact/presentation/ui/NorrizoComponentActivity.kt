package com.sydera.myids.deletedcontact.presentation.ui

import androidx.activity.ComponentActivity
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.emmconfig.good.EmmSdkProxy

/**
 * Base activity of the Compose screens (deleted contacts, add/edit contact, about us, settings
 * container, satellite description). Like NorrizoGoodAppCompatActivity it hands itself to the
 * Good EMM proxy in the Good flavor.
 */
open class NorrizoComponentActivity : ComponentActivity() {

    override fun onResume() {
        super.onResume()
        if (MyIDsApplication.remoteConfig?.featureFlags?.isGoodFlavor == true) {
            EmmSdkProxy.getInstance()?.setCurrentActivity(this)
        }
    }
}
