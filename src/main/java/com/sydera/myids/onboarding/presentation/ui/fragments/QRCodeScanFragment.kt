/*
 * Shows a Compose camera preview and reacts to verify-info results from the view model. The
 * observer is registered in onCreateView and is tied to the view's lifecycle. A verified result
 * with a model is marked handled and routed on. A call that succeeds but fails the check shows and
 * tracks an error from a string resource, and a failed call shows the result's value as an error.
 * Loading is cleared on every path except a null result.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import analytics.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.onboarding.presentation.viewmodels.VerifyInfoViewModel
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class QRCodeScanFragment : Hilt_QRCodeScanFragment<VerifyInfoViewModel>() {

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * but not the fragment itself.
     */
    override val viewModel : VerifyInfoViewModel by viewModels()


    private val TAG37 = "QRCodeScanFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MLog.i(TAG37, "onCreate")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        observeVerifyInfo()


        return ComposeView(requireContext()).apply {
            setContent {
                CameraPreviewScreen()

            }
        }
    }

    private fun observeVerifyInfo() {
        viewModel.verifyInfoResult.observe(viewLifecycleOwner) { customDataModel ->

            customDataModel?.let {
                if (it.apiSuccess) {
                    MLog.d(TAG37, "verifyInfoAPICall: $it")
                    viewModel.setLoading(false)

                    if (it.isSuccess) {
                        // A verified result with a null model stops here once loading is cleared.
                        // Otherwise onVerifyInfoHandled runs before handleVerifyInfoResult gets
                        // the value and model.
                        it.model?.let { model ->
                            viewModel.onVerifyInfoHandled()
                            handleVerifyInfoResult(it.value, model)
                        }
                    } else {
                        // API call succeeded but verification did not; show the error message
                        customDataModel.stringResId?.let {
                            // If there is no string resource id, nothing is shown or tracked.
                            // Otherwise the same text is stored on the application, shown in an
                            // alert and sent as the onboardFail event's error.
                            MyIDsApplication.getInstance().setErrorMessage(getString(it))

                            AlertUtil.showAlertWithDefaultTitle(this@QRCodeScanFragment.requireActivity(), getString(it))
                            AnalyticsManager.trackEvent(
                                AnalyticsEventNames.onboardFail,
                                mutableMapOf<String, Any>(
                                    "error" to getString(it),
                                )
                            )
                        }
                    }
                } else {
                    MLog.d(TAG37, "verifyInfoAPICall: error: ${it}")
                    showErrorMessage(it.value)
                    viewModel.setLoading(false)
                }
            }
        }
    }
}
