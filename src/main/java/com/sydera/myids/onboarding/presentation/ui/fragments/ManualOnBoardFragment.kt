/*
 * Collects a company id, username and password, and keeps submit disabled until all three are
 * filled and the password has at least 8 characters. On click, the trimmed values go into the view
 * model, are checked again, and then a verify-info request starts. observeVerifyInfo turns each
 * result into one of two outcomes: handleVerifyInfoResult followed by onVerifyInfoHandled, or an
 * error with submit re-enabled. The binding is set in onCreateView, and the view helpers read it,
 * so they must not run before that.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import analytics.AnalyticsManager
import app.branding.VerifyInfoResponse
import com.google.android.material.textfield.TextInputEditText
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.ContactFormBinding
import com.sydera.myids.onboarding.presentation.viewmodels.OnboardingStateViewModel
import com.sydera.myids.util.AfterTextListener
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.TextWatcherAdapter
import com.sydera.myids.util.setGone
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ManualOnBoardFragment : Hilt_ManualOnBoardFragment<OnboardingStateViewModel>() {
  /**
   * Reading this before onCreateView assigns it throws UninitializedPropertyAccessException.
   */
  private lateinit var _binding: ContactFormBinding
  private val binding get() = _binding

  private val logTag: String = "ManualOnBoardFragment"

  override val viewModel: OnboardingStateViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      MLog.i(logTag, "onCreate");
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    _binding = ContactFormBinding.inflate(inflater, container, false)
    MLog.d(logTag, "onCreateView: ");
    // The observer is bound to viewLifecycleOwner, so it is removed with the view and registered
    // again on each new view.
    observeVerifyInfo()
    return binding.root
  }

  override fun onStart() {
    super.onStart()
    (activity as AppCompatActivity).supportActionBar?.hide()
    (activity as AppCompatActivity).supportActionBar?.title =""
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    MLog.d(logTag, "onViewCreated: ")
    setupViews()
  }

  override fun onDetach() {
    MLog.d(logTag, "onDetach: ")
    super.onDetach()
  }

  private fun callVerifyInfo() {
    Log.e(tag, "verifyInfoAPICall: ")
    showProgress()
    // Progress stays visible until the observer receives a non-null result.
    viewModel.verifyInfoAPICallFromViewModel()
  }

  /**
   * Null results are skipped and leave the progress view showing. A result that is not an API
   * success, or a success that reports a failure, re-enables submit, which validateInputs disabled
   * before the call.
   */
  private fun observeVerifyInfo() {
    // Only a success carrying a VerifyInfoResponse model reaches onVerifyInfoHandled; no other
    // branch calls it.
    viewModel.verifyInfoResult.observe(viewLifecycleOwner) { result ->
      if (result != null) {
        hideProgress()
        if (result.apiSuccess) {
          MLog.d(logTag, "verifyInfoAPICall: error: $result")
          if (result.isSuccess) {
            (result.model as VerifyInfoResponse?)?.let {
              handleVerifyInfoResult(result.value, it)
              viewModel.onVerifyInfoHandled()
            }
          } else {
            enableSubmitButton()
            // Without a string resource id, the result's message is shown but not stored or tracked.
            if (result.stringResId == null) {
              showErrorMessage(result.value)
            }
            // With a resource id, the message is stored app-wide, shown in an alert and tracked as
            // ONBOARDING_FAIL under the key "error".
            result.stringResId?.let { it1 ->
              MyIDsApplication.getInstance().setErrorMessage(getString(it1))
              AlertUtil.showAlertWithDefaultTitle(requireActivity() ,getString(it1))
              val map = HashMap<String, Any>()
              map["error"] = getString(it1)
              AnalyticsManager.trackEvent( AnalyticsEventNames.ONBOARDING_FAIL,map)
            }
          }
        } else {
          MLog.d(logTag, "verifyInfoAPICall: error: $result")
          showErrorMessage(result.value)
          enableSubmitButton()
        }
      }
    }
  }

  private fun hideProgress() {
    binding.headerBinding.container.visibility = View.GONE
  }

  private fun showProgress() {
    binding.headerBinding.apply {
      title.setGone()
      container.visibility = View.VISIBLE
    }
  }

  private fun setupViews() {

    binding.apply {

      // Android's setOnClickListener sets clickable back to true, so disableSubmitButton runs
      // after setupSubmitButton to leave the button off.
      submitButton.isClickable = false
      addInputWatcher(companyIdEdt)
      addInputWatcher(usernameEdt)
      addInputWatcher(passwordEdittext)
      setupSubmitButton()
      disableSubmitButton()
    }
  }

  private fun addInputWatcher(editText: TextInputEditText) {
    editText.addTextChangedListener(TextWatcherAdapter(object : AfterTextListener {
      override fun afterTextChanged(editable: Editable?) {

        // Enabled only with a password of at least 8 characters and non-empty company id and username
        if (binding.passwordEdittext.text.toString().length < 8 ||
          TextUtils.isEmpty(binding.companyIdEdt.text.toString()) || TextUtils.isEmpty(binding.usernameEdt.text.toString())
        ) {
          disableSubmitButton()
        } else {
          enableSubmitButton()
        }
      }
    }))
  }

  private fun setupSubmitButton() {
    binding.submitButton.setOnClickListener {
      viewModel.apply {
        // The company id is stored as marketCode, the username as tokenValue and the password as
        // customerId.
        marketCode = binding.companyIdEdt.text.toString().trim()
        tokenValue = binding.usernameEdt.text.toString().trim()
        customerId = binding.passwordEdittext.text.toString().trim()
        validateInputs()
      }

      // This event is tracked on every click, whatever the validation outcome.
      AnalyticsManager.trackEvent(
        AnalyticsEventNames.WELCOME_MANUAL_BTN_NEXT
      )
    }
  }

  /**
   * Called from the watchers, the observer and validateInputs; the tint marks the disabled state.
   */
  fun disableSubmitButton() {
    binding.submitButton.apply {
      isEnabled = false
      isClickable = false
      backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.trans_blue)
    }
  }

  fun enableSubmitButton() {
    binding.submitButton.apply {
      isEnabled = true
      isClickable = true
      backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.theme_color)
    }
  }

  private fun validateInputs() {
    // When offline, only a toast is shown; submit stays enabled and no request is made.
    if (!NetworkChangeCallback.isConnected(activity)) {
      showErrorToast(getString(R.string.error_network))
    } else {
      // The identity name is cleared before the field checks, so it is cleared even when a check
      // below fails.
      if (!TextUtils.isEmpty(MyIDsApplication.getRemoteConfig()?.globalSettings?.identityName)) {
        MyIDsApplication.getRemoteConfig()?.globalSettings?.setIdentityName("")
      }
      // Each failed check returns early with a toast and leaves submit enabled.
      if (TextUtils.isEmpty(viewModel.marketCode)) {
        showErrorToast(getString(R.string.invalid_market_code))
        return
      }
      if (TextUtils.isEmpty(viewModel.tokenValue)) {
        showErrorToast(getString(R.string.Invalid_token_value))
        return
      }
      if (TextUtils.isEmpty(viewModel.customerId)) {
        showErrorToast(getString(R.string.invalid_customer_id))
        return
      }
      // Submit is disabled before the request so a second tap cannot send another; the observer
      // re-enables it on failure.
      disableSubmitButton()
      callVerifyInfo()
    }

  }
}
