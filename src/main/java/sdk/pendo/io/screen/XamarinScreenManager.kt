/*
 * Screen manager for Xamarin apps, built on ScreenManagerBase. An optional bridge taken from
 * additionalOptions gets a flyout listener at construction, is told about layout changes, and is
 * used in building screen ids. A flag picks between ids that come only from the bridge and ids
 * that mix fragment, activity and root-view data. The flag starts from the Pendo options and can
 * be changed when an auth token response arrives.
 */
package sdk.pendo.io.screen

import android.view.View
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import sdk.pendo.io.Pendo
import sdk.pendo.io.listeners.views.PendoDrawerListener
import sdk.pendo.io.logging.PendoLogger
import sdk.pendo.io.network.interfaces.GetAuthToken
import sdk.pendo.io.rootview.RootViewDataProvider
import sdk.pendo.io.sdk.react.PlatformStateManager
import sdk.pendo.io.sdk.xamarin.XamarinBridge
import sdk.pendo.io.sdk.xamarin.XamarinFlyoutPageListener
import sdk.pendo.io.view.ScreenManagerBase

class XamarinScreenManager(pendoOptions: Pendo.PendoOptions) : ScreenManagerBase(pendoOptions) {
    /**
     * A missing key, or a value that is not a XamarinBridge, leaves this null, and every bridge
     * call below is then skipped through ?.
     */
    private val xamarinBridge = additionalOptions
        ?.get("xamarinBridge")
        ?.let { bridge ->
            if (bridge is XamarinBridge) {
                bridge
            } else null
        }
    /**
     * This is a var because handleAccessTokenResponseReceived can replace it after construction.
     */
    private var useOnlyBridgeScreenId: Boolean = pendoOptions.useOnlyXamarinBridgeProvidedScreenId

    init {
        xamarinBridge?.addFlyoutListener(XamarinFlyoutPageListener())
    }

    /**
     * The activity and the drawer listener may both be null. The bridge-only path ignores the
     * activity and the fragment list, and uses only the current id, the root view data, the bridge
     * and the drawer listener.
     */
    override fun calculateId(): String {
        val activity = this.currentActivityRef.get()
        val pendoDrawerListener: PendoDrawerListener? = pendoDrawerListenerRef?.get()
        return if (useOnlyBridgeScreenId) {
            screenIdGenerator.generateBridgeScreenId(
                screenId = currentScreenId,
                rootViewDataItem = currentRootViewData,
                xamarinBridge = xamarinBridge,
                pendoDrawerListener = pendoDrawerListener
            )
        } else {
            screenIdGenerator.generateScreenId(
                fragmentHelper = fragmentHelper,
                fragmentsInfoList = fragmentsInfoList,
                activity = activity,
                rootViewDataItem = currentRootViewData,
                oldFormat = isOldScreenIdFormat,
                currentScreenId = currentScreenId,
                xamarinBridge = xamarinBridge,
                pendoDrawerListener = pendoDrawerListener
            )
        }
    }

    override fun calculateScreenData(rootView: View) {
        // The bridge is told about the layout change before the base class computes the screen
        // data.
        xamarinBridge?.onLayoutChanged()
        super.calculateScreenData(rootView)
    }

    override fun calculateScreenIdentifier() {
        if (shouldIgnoreChangesInApp()) {
            return
        }

        // Fragment info is collected only for the non-bridge path, since that is the only path
        // that reads fragmentsInfoList.
        if (!useOnlyBridgeScreenId) {
            fragmentHelper.collectFragmentsInfo(
                currentActivityRef.get(),
                fragmentsInfoList,
                ignoreDynamicFragmentsInScrollView
            )
        }

        setNewScreenId(calculateId(), PlatformStateManager.forceNotifyNewScreen)
    }

    override fun doHandleGlobalLayoutChanges() {
        val activity = currentActivityRef.get()
        if (activity != null) {
            // Root view data is refreshed before the bridge is notified and before
            // activityStateChange runs, so both work from the current layout.
            currentRootViewData = RootViewDataProvider.getRootViewData(activity)
            xamarinBridge?.onLayoutChanged()
            activityStateChange()
        } else {
            PendoLogger.w("ScreenManager mGlobalLayoutStateChangeSubject -> activity is null")
        }
    }

    override fun handleAccessTokenResponseReceived(response: GetAuthToken.GetAuthTokenResponse?) {
        super.handleAccessTokenResponseReceived(response)

        // A null response keeps the current flag. Otherwise a Boolean under "useProvidedScreenId"
        // in additionalOptions takes priority over the response. For example, an option of false
        // with a response of true gives false, while a missing or non-Boolean option uses the
        // response's value.
        useOnlyBridgeScreenId = if (response != null) {
            val providedValue = response.useOnlyXamarinBridgeProvidedScreenId
            (additionalOptions?.get("useProvidedScreenId") as? Boolean) ?: providedValue
        } else {
            useOnlyBridgeScreenId
        }
    }

    // When leaving the flyout drawer, block for 300 ms before handling the new screen
    override fun handleNewScreenId(previousScreenId: String) {
        try {
            // The wait happens only when the bridge reports a flyout page and the previous id is
            // "__DRAWER__". runBlocking holds the calling thread for the whole wait.
            if (xamarinBridge?.isFlyoutPage() == true && previousScreenId == "__DRAWER__") {
                runBlocking(Dispatchers.a()) {
                    delay(300)
                }
            }
        } catch (e: Exception) {
            // Errors from the bridge or the wait are logged and swallowed, so base handling below
            // still runs.
            PendoLogger.d(e, "XamarinScreenManager -> Error reading from xamarin forms bridge")
        }

        super.handleNewScreenId(previousScreenId)
    }
}
