package com.sydera.myids.home.presentation.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.emmconfig.good.EmmSdkProxy
import com.sydera.myids.networkframework.service.events.AlertEvent
import com.sydera.myids.networkframework.service.network.AdvanceWifiPopup
import com.sydera.myids.util.AlertUtil
import kotlinx.coroutines.launch

/**
 * Base activity of the app's screens. It hands itself to the Good EMM proxy in the Good flavor
 * and, while started, shows the app-wide events of the FlowBus that concern the screen in front:
 * network alerts (AlertEvent) and the advanced Wi-Fi popup (AdvanceWifiPopup).
 */
open class NorrizoGoodAppCompatActivity : AppCompatActivity() {

    companion object {
        /**
         * Static, so every activity sees whether the call screen is showing.
         */
        private var callScreenShown = false

        fun setCallScreenShown(shown: Boolean) {
            callScreenShown = shown
        }

        fun isCallScreenShown(): Boolean = callScreenShown
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                SubscribeFlowBusCollector(this@NorrizoGoodAppCompatActivity).subscribe()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (MyIDsApplication.remoteConfig?.featureFlags?.isGoodFlavor == true) {
            EmmSdkProxy.getInstance()?.setCurrentActivity(this)
        }
    }

    /**
     * Called for every FlowBus event while this activity is started.
     */
    open fun onFlowBusEvent(event: Any) {
        when (event) {
            is AlertEvent -> AlertUtil.showSimplePopup(
                title = event.title,
                message = event.message,
                positiveButtonText = getString(R.string.ok),
                context = this
            )
            is AdvanceWifiPopup -> AlertUtil.showAdvanceWifiPopup(this)
        }
    }

    /**
     * Leaves onboarding: it cannot go on over a satellite connection, so the onboarding task is
     * closed.
     */
    fun exitOnboarding() {
        finishAffinity()
    }

    /**
     * Lays the screen out edge to edge: [root] takes the system bars' insets as padding, the top
     * one only when [applyTop] is set.
     */
    fun setupRootView(root: android.view.View, applyTop: Boolean) {
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            val bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
            view.setPadding(bars.left, if (applyTop) bars.top else view.paddingTop, bars.right, bars.bottom)
            insets
        }
    }

    @JvmName("setupRootViewOf")
    fun android.view.View.setupRootView(applyTop: Boolean) = setupRootView(this, applyTop)

    fun applyWindowInsets(root: android.view.View, applyTop: Boolean) = setupRootView(root, applyTop)

    @JvmName("applyWindowInsetsOf")
    fun android.view.View.applyWindowInsets(applyTop: Boolean) = setupRootView(this, applyTop)
}
