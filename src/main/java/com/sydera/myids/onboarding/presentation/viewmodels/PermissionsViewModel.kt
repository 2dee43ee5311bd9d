package com.sydera.myids.onboarding.presentation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.util.StringUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

@HiltViewModel
class PermissionsViewModel @Inject constructor(
        satelliteNetworkStateRepository: StatusRepository
) : VerifyInfoViewModel(satelliteNetworkStateRepository) {

    private var debugEnabledMutable: MutableLiveData<Boolean> = MutableLiveData()
    var debugEnabled: LiveData<Boolean> = debugEnabledMutable

    private var tapCount = 0
    /**
     * Each call adds one. The 30th call saves the K flag, emits true and restarts the count from
     * zero. Calls 31 to 59 therefore count toward the next trigger.
     */
    fun enableDebugMode() {
        tapCount++
        if (tapCount == 30) {
            userProfile.saveKFlag(true)
            tapCount = 0
            debugEnabledMutable.value = true
        }
        MLog.logInfo(TAG, "enableDebugMode: $tapCount")
    }

    val privacyPolicyUri =
        StringUtils.parseUri("https://company.example/privacy-policy/")

    /**
     * Emits false so later observers do not see debug mode as still enabled.
     */
    override fun clearData() {
        debugEnabledMutable.value = false
    }

    /**
     * The organization typed in the debug field (empty when none), set just before navigating on.
     */
    var testOrgName: String = ""

    /**
     * Taps on the first permission label count toward debug mode (see [enableDebugMode]).
     */
    fun onContinueClicked() = enableDebugMode()

    /**
     * All permissions are granted, so the app is no longer waiting on its permission request.
     */
    fun onPermissionsGranted() {
        MLog.logInfo(TAG, "onPermissionsGranted")
        userProfile.setPermissionAsking(false)
    }

    /**
     * The Intune flavor goes on to its own sign-in screen; the others first pick the SIM (device
     * number screen).
     */
    fun canNavigate(): Boolean = active

    /**
     * The action that leads on from the permission screen when [canNavigate] is set.
     */
    fun getNextScreenId(): Int = R.id.action_PermissionFragment_to_IntuneOnBoardFragment

    /**
     * The satellite connection state, which themes the toolbar.
     */
    fun networkStatus(): Flow<Boolean> = satelliteStatus

    companion object {
        private const val TAG = "PermissionsViewModel"
    }
}
