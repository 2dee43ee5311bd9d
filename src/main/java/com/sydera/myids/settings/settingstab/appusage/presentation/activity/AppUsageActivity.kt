/*
 * Shows the current billing cycle's data, voice and message usage for the cached user. onCreate
 * inflates the layout, shows a loading state and registers an observer on the view model's result.
 * If a network is available it asks the view model for cycle usage; otherwise it shows a
 * non-cancelable alert whose positive button closes the screen. Every observed result hides the
 * progress bar, then either fills the three usage fields or shows a toast or an alert, and each of
 * these alerts also closes the screen from its positive button.
 */
package com.sydera.myids.settings.settingstab.appusage.presentation.activity

import analytics.AnalyticsManager
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.usage.CycleUsageResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.FragmentDetailsBinding
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.onboarding.datalayer.DisplayMode
import com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel.AppUsageViewModel
import com.sydera.myids.settings.util.SettingUtil
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.visible
import com.sydera.myids.util.showShortToast
import dagger.hilt.android.AndroidEntryPoint
import dialog.DialogCallback

@AndroidEntryPoint
class AppUsageActivity : Hilt_AppUsageActivity() {
    /**
     * Set in onCreate; the binding getter asserts non-null, so it may only be read after
     * inflation.
     */
    private var _binding: FragmentDetailsBinding? = null
    private val binding: FragmentDetailsBinding
        get() = _binding!!
    /**
     * Scoped to this activity by the viewModels delegate, so it and its result survive
     * configuration changes.
     */
    private val viewModel: AppUsageViewModel by viewModels()

    companion object {
        private const val TAG = "AppUsageActivity"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = FragmentDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupRootView(binding.root, true)

        // Use the binding to set up other views
        setSupportActionBar(binding.detailsInclude.toolbar)
        supportActionBar?.title = getString(R.string.details)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.detailsInclude.toolbar.setNavigationOnClickListener { onBackClicked(it) }

        // The observer is registered before any request is started below, and the loading state
        // stays visible until handleAppDataResponse calls showContentView.
        observeAppData()
        showLoadingState()

        // request the cycle usage when a network is available
        if (NetworkChangeCallback.isNetworkAvailable(this)) {
            // Both values are read from the cached user with !! assertions, which throw if either
            // is null.
            val identity = UserCache.user.identity!!
            val sipPassword = UserCache.user.sipPassword!!
            viewModel.getCycleUsage(identity, sipPassword)
        } else {
            // Hides the progress bar before the alert, since no request is made in this branch and
            // no result will arrive to do so.
            showContentView()
            AlertUtil.showRetryAlert(
                getString(R.string.data_not_found),
                getString(R.string.no_internet),
                false,
                getString(R.string.email_support),
                callback = object : DialogCallback {
                    // Closes the screen unless it is already finishing; the negative and neutral
                    // callbacks are left empty.
                    override fun onPositive() {
                        if (isFinishing.not()) finish()
                    }

                    override fun onNegative() {

                    }

                    override fun onNeutral() {

                    }
                },
                context = this,
                cancelable = false
            )
        }


        // Tracked on every onCreate, whichever branch above ran.
        AnalyticsManager.trackEvent(AnalyticsEventNames.settingsMyUsageScreen)
    }


    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Reveals the card group holding the usage fields and hides the progress bar shown by
     * showLoadingState.
     */
    private fun showContentView() {
        binding.cradViewGroup.visible()
        binding.actionsInclude.llProgressBar.visibility = View.GONE
    }

    private fun setDataText(text: String) {
        binding.txtData.text = text
        binding.txtData.visible()
    }

    private fun setMessageText(text: String) {
        binding.txtMessage.text = text
        binding.txtMessage.visible()
    }

    private fun setMinutesText(text: String) {
        binding.txtMinutes.text = text
        binding.txtMinutes.visible()
    }

    /**
     * Each of data, minutes and messages is shown as "used/limit" when both values are present, as
     * the used value alone when only it is present, and as "0" otherwise, including when usage
     * itself is null.
     */
    private fun showUsage(usage: CycleUsageResponse?) {
        if (usage?.data != null && usage.dataLimit != null) {
            // Data strings have commas stripped before toLong, so "1,024" and "2,048" become 1024
            // and 2048, and the text is the two formatted numbers joined by a slash.
            setDataText(
                SettingUtil.formatNumberForDisplay((usage.data!!.replace(",", "").toLong()))
                    .toString() + "/" + SettingUtil.formatNumberForDisplay((usage.dataLimit!!.replace(",", "").toLong()))
            )
        } else {
            // A limit without a used value still falls through to "0".
            if (usage?.data != null) {
                setDataText(
                    SettingUtil.formatNumberForDisplay((usage.data!!.replace(",", "")
                        .toLong())).toString()
                )
            } else {
                setDataText("0")
            }
        }

        if (usage?.voiceMinutes != null && usage.voiceLimit != null) {
            // Voice and message values are joined as received, without parsing, e.g. "30" and
            // "100" give "30/100".
            setMinutesText(
                usage.voiceMinutes + "/" + usage.voiceLimit
            )
        } else {
            if (usage?.voiceMinutes != null) {
                setMinutesText(usage.voiceMinutes.toString())
            } else {
                setMinutesText("0")
            }

        }

        if (usage?.messages != null && usage.messageLimit != null) {
            setMessageText(
                usage.messages + "/" + usage.messageLimit
            )
        } else {
            if (usage?.messages != null) {
                setMessageText(usage.messages.toString())
            } else {
                setMessageText("0")
            }
        }

    }

    private fun showLoadingState() {
        binding.actionsInclude.llProgressBar.visibility = View.VISIBLE
        binding.actionsInclude.title.text = getString(R.string.loading)
    }

    /**
     * Results are delivered only while this activity is at least started, as LiveData observed
     * with the activity as lifecycle owner.
     */
    private fun observeAppData() {
        viewModel.result.observe(this) { res ->
            handleAppDataResponse(res)
        }
    }

    /**
     * Decision order: apiSuccess false shows a generic alert; isSuccess false shows a
     * data-not-found alert with an email-support button; otherwise displayType picks the reaction,
     * and any type other than MESSAGE_TEXT, TOAST or ALERT gets the generic alert.
     */
    private fun handleAppDataResponse(data: CustomDataModel<*>) {
        // Runs first for every result, so the progress bar is hidden before any usage, toast or
        // alert appears.
        showContentView()

        if (data.apiSuccess) {
            MLog.d(TAG, "getAppDataResponse Success: $data")
            if (data.isSuccess) {
                when (data.displayType) {
                    DisplayMode.MESSAGE_TEXT -> {
                        // Usage is shown only when value is "0"; any other value leaves the usage
                        // fields unset and shows no alert.
                        if (data.value == "0") {
                            showUsage(data.model as CycleUsageResponse?)
                        }
                    }

                    // The toast always shows the generic text, not the string resource carried in
                    // stringResId, which only decides whether a toast appears.
                    DisplayMode.TOAST -> if (data.stringResId != null) {
                        this.showShortToast(getString(R.string.generic_toast))
                    }

                    // A "404" value gets the data-not-found alert; any other value, including
                    // null, gets the generic one with an empty message.
                    DisplayMode.ALERT -> when (data.value) {
                        "404" -> AlertUtil.showRetryAlert(
                            getString(R.string.data_not_found),
                            getString(R.string.data_not_found_email),
                            false,
                            getString(R.string.ok),
                            callback = object : DialogCallback {
                                override fun onPositive() {
                                    if (isFinishing.not()) finish()

                                }

                                override fun onNegative() {

                                }

                                override fun onNeutral() {

                                }
                            },
                            context = this,
                            cancelable = false
                        )

                        else -> AlertUtil.showRetryAlert(
                            getString(R.string.generic_toast),
                            "",
                            false,
                            getString(R.string.ok),
                            callback = object : DialogCallback {
                                override fun onPositive() {
                                    if (isFinishing.not()) finish()
                                }

                                override fun onNegative() {

                                }

                                override fun onNeutral() {

                                }
                            },
                            context = this,
                            cancelable = false
                        )
                    }

                    else -> AlertUtil.showRetryAlert(
                        getString(R.string.generic_toast),
                        "",
                        false,
                        getString(R.string.ok),
                        callback = object : DialogCallback {
                            override fun onPositive() {
                                if (isFinishing.not()) finish()
                            }

                            override fun onNegative() {

                            }

                            override fun onNeutral() {

                            }
                        },
                        context = this,
                        cancelable = false
                    )
                }
            } else {
                // The API call succeeded but reported no usable result; the email-support button
                // label only closes the screen, like the other alerts.
                AlertUtil.showRetryAlert(
                    getString(R.string.data_not_found),
                    getString(R.string.data_not_found_email),
                    false,
                    getString(R.string.email_support),
                    callback = object : DialogCallback {
                        override fun onPositive() {
                            if (isFinishing.not()) finish()
                        }

                        override fun onNegative() {

                        }

                        override fun onNeutral() {

                        }
                    },
                    context = this,
                    cancelable = false
                )
            }
        } else {
            MLog.i(TAG, "API Failed...")
            AlertUtil.showRetryAlert(
                getString(R.string.generic_toast),
                "",
                false,
                getString(R.string.ok),
                callback = object : DialogCallback {
                    override fun onPositive() {
                        if (isFinishing.not()) finish()
                    }

                    override fun onNegative() {

                    }

                    override fun onNeutral() {

                    }
                },
                context = this,
                cancelable = false
            )
        }

    }
}
