/*
 * Drives a settings screen that shows a weekly availability schedule and two switches kept
 * opposite to each other: the first is checked while do-not-disturb is off and the day rows are
 * shown, and the second is checked while DND is on and the rows are hidden. On creation it seeds a
 * full-day default schedule, wires the switches and day rows, and observes an activity-scoped
 * MyScheduleViewModel. onResume then either asks the view model for the DND state and device
 * availability when connected, or rebuilds the screen from stored data when offline. Results come
 * back through LiveData observers, which update the switches, day labels, timezone lines and the
 * cached Identity. The pipe-separated schedule in scheduleDate and its split form DateStrings are
 * passed to the day editor when a row is tapped.
 */
package com.sydera.myids.settings.settingstab.myschedule.presentation.ui

import analytics.AnalyticsManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.SettingsItemBinding
import com.sydera.myids.model.Identity
import com.sydera.myids.network.userAvailability.UserAvailabilityResponse
import com.sydera.myids.settings.settingstab.myschedule.presentation.viewmodel.MyScheduleViewModel
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.setVisibilityAll
import com.sydera.myids.util.showShortSnackBar
import com.sydera.myids.util.showShortToast
import dagger.hilt.android.AndroidEntryPoint
import schedule.DayScheduleEntry
import dnd.DndCallsResponse
import dialog.DialogCallback
import java.util.ArrayList
import java.util.TimeZone

/**
 * The binding lives only between onCreateView and onDestroyView, but the other fields belong to
 * the fragment instance. They therefore keep their values while the fragment waits on the back
 * stack behind the day editor and its view is rebuilt.
 */
@AndroidEntryPoint
class MyScheduleFragment : Hilt_MyScheduleFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws if it is read
     * outside that window.
     */
    private var _binding: SettingsItemBinding? = null
    /**
     * Scoped to the activity, so it keeps flags such as dndEnabled and its LiveData values when
     * this fragment's view is re-created.
     */
    private lateinit var myScheduleViewModel: MyScheduleViewModel
    /**
     * Assigned from UserCache in setupUi. doNotDisturb and businessHoursTimezone are changed on
     * this object, and in this class it is written back through update only in
     * onUserAvailabilityResponse.
     */
    private var user: Identity? = null
    /**
     * False until the first DND state arrives in onAvailabilityStateChanged; while false, every
     * tap on the DND switch takes the disable path.
     */
    private var scheduleEdited = false
    /**
     * The last DND state requested through setDndEnabled; handleSaveResult and restoreDndToggle
     * read it to decide what to show.
     */
    private var schedulingEnable: Boolean = false
    /**
     * scheduleDate split on "|". openDayEditor picks an entry by row index, so with the default
     * string index 0 is the "_Mon" segment and index 6 is the "_Sun" segment.
     */
    private var DateStrings: Array<String?>? = null
    /**
     * The whole week as pipe-separated segments shaped day+start-day+end. It starts as the default
     * and is replaced by server data or by a string rebuilt while offline.
     */
    private var scheduleDate: String? = null
    /**
     * Reused buffer that updateDayLabels fills only while offline; loadAvailabilityFromDb clears
     * it first so segments never pile up across calls.
     */
    private var mDateStringBuilder = StringBuilder()
    private val requireBinding get() = _binding!!

    /**
     * The default schedule must exist before any row can be tapped, and setupUi assigns user,
     * which the observer callbacks read. The view model outlives the view, so observers registered
     * here receive the last value of each LiveData once the view lifecycle starts.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MLog.i(TAG, "onCreateView called")
        _binding = SettingsItemBinding.inflate(inflater, container, false)
        myScheduleViewModel = ViewModelProvider(requireActivity())[MyScheduleViewModel::class.java]
        loadDefaultSchedule()
        setupUi()
        observeViewModel()
        AnalyticsManager.trackEvent(AnalyticsEventNames.settingsMyScheduleScreen)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.i(TAG, "onViewCreatedView called")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment stays on the back stack; any
        // requireBinding access after this point throws.
        _binding = null
        MLog.i(TAG, "onDestroyView called")
    }


    /**
     * Runs on every return to the screen, including back from the day editor, so data is reloaded
     * each time. Online, both requests go out and their results arrive through the observers;
     * offline, stored availability and the cached doNotDisturb flag are shown at once.
     */
    override fun onResume() {
        super.onResume()
        val accountNumber = MyIDsApplication.instance.session.phoneNumber
        // A missing SIP password is sent as an empty string rather than null.
        val sipPassword = if (user?.sipPassword == null) "" else user?.sipPassword!!
        if (NetworkChangeCallback.isConnected(requireContext())) {
            MLog.d(TAG,"onResume: getDndResponseFromAPI called ")
            myScheduleViewModel.getDndResponseFromAPI()
            myScheduleViewModel.callGetUserDeviceApi(sipPassword, user, accountNumber)
        } else {
            MLog.d(TAG,"onResume: getAvailabilityFromDB Called ")
            loadAvailabilityFromDb()
            updateToggles()
        }
    }

    /**
     * The cast throws if the host activity is null or is not an AppCompatActivity.
     */
    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity?)!!.supportActionBar?.setTitle(getString(R.string.pref_settings_my_schedule_title))
        (activity as AppCompatActivity?)!!.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Each LiveData drives one handler. schedule carries the DND state, status reverts the DND
     * switch, dndResponse confirms a DND change, deviceResponse carries availability, and message
     * triggers a reload from stored data. For status, dndResponse and message only the arrival
     * matters; the value is ignored.
     */
    private fun observeViewModel() {
        // Observe LiveData
        myScheduleViewModel.schedule.observe(viewLifecycleOwner) { response ->
            onAvailabilityStateChanged(response)
        }

        myScheduleViewModel.status.observe(viewLifecycleOwner) {
            restoreDndToggle()
        }

        myScheduleViewModel.dndResponse.observe(viewLifecycleOwner) {
            handleSaveResult()
        }

        myScheduleViewModel.deviceResponse.observe(viewLifecycleOwner) {
            onUserAvailabilityResponse(it)
        }

        myScheduleViewModel.message.observe(viewLifecycleOwner) {
            reloadSchedule()
        }
    }

    /**
     * Hides the content card and shows the progress bar until availability arrives;
     * onUserAvailabilityResponse, loadAvailabilityFromDb or reloadSchedule reveal the card again.
     * user!! throws if UserCache holds no user.
     */
    private fun setupUi() {
        requireBinding.constraintLayoutCv.setGone()
        user = UserCache.getUser()
        val sessionPhoneNumber: String? = MyIDsApplication.instance.session.phoneNumber
        if (user!!.allowTimeOfDayScheduling) {
            requireBinding.businessHr.setVisible()
        } else {
            requireBinding.businessHr.setGone()
        }
        showProgress()
        // Keeps the DND switch on its disable path until the server's DND state has been applied.
        scheduleEdited = false
        // dndEnabled lives in the shared view model and openDayEditor clears it, so a view rebuilt
        // after the day editor skips this reset request.
        if (myScheduleViewModel.dndEnabled) {
            myScheduleViewModel.setDND(user, false)
        }

        val dataTime = UserCache.getUser().businessHoursTimezone
        // The first two parts of the split timezone are shown as first(second); for example, parts
        // A and B put "A(B)" into the label format.
        val businessHour = myScheduleViewModel.splitPipeSeparated(dataTime)
        if (businessHour != null && businessHour.isNotEmpty()) {
            requireBinding.timezone.setVisible()
            requireBinding.optionText15.text =
                String.format(
                    resources.getString(R.string.fragment_my_schedule_timezone_label),
                    businessHour[0] + "(" + businessHour[1] + ")"
                )
        } else {
            requireBinding.timezone.setGone()
        }
        // A switch's click listener runs after the switch has toggled itself, so isChecked is
        // already the new state. Unchecked here means the user turned this switch off, which
        // requests DND on.
        requireBinding.firstSwitch.setOnClickListener(View.OnClickListener {
            if (NetworkChangeCallback.isConnected(requireContext())) {
                if (!requireBinding.firstSwitch.isChecked) {
                    hideScheduleViews()
                    // With call forwarding on, enabling waits for the confirmation dialog. The DND
                    // switch below is checked right away, and onNegative unchecks it again.
                    if (UserCache.getUser().callForward) {
                        showDndConfirmDialog()
                    } else {
                        setDndEnabled(true)
                    }

                    requireBinding.secondSwitch.isChecked = true
                } else {
                    showScheduleViews()
                    setDndEnabled(false)
                    requireBinding.secondSwitch.isChecked = false
                }
                AnalyticsManager.trackEvent(
                    AnalyticsEventNames.settingsMyScheduleBusinessHours,
                    mapOf("is_business_hours" to requireBinding.firstSwitch.isChecked.toString())
                )
            } else {
                showShortSnackBar(
                    requireBinding.root,
                    getString(R.string.failed_to_connect_server)
                ) {
                }
                // Offline, this undoes the toggle that the click already applied, so the switch
                // keeps showing the last known state.
                requireBinding.firstSwitch.isChecked = !requireBinding.firstSwitch.isChecked
            }
        })
        requireBinding.secondSwitch.setOnClickListener(View.OnClickListener {
            if (NetworkChangeCallback.isConnected(requireContext())) {
                // The enable path runs only when the switch is now checked and the DND state has
                // been loaded; every other tap sends a disable request and shows the rows.
                if (scheduleEdited && requireBinding.secondSwitch.isChecked) {
                    UserCache.getUser()
                    if (UserCache.getUser().callForward) {
                        showDndConfirmDialog()
                    } else {
                        setDndEnabled(true)
                    }
                    // Keeps the two switches opposite. If the dialog is pending, this already
                    // reflects the checked DND switch.
                    requireBinding.firstSwitch.isChecked = !requireBinding.secondSwitch.isChecked
                } else {
                    setDndEnabled(false)
                    showScheduleViews()
                    requireBinding.firstSwitch.isChecked = !requireBinding.secondSwitch.isChecked
                }
                AnalyticsManager.trackEvent(
                    AnalyticsEventNames.settingsMyScheduleDnd,
                    mapOf("do_not_disturb" to requireBinding.secondSwitch.isChecked.toString())
                )
            } else {
                showShortSnackBar(
                    requireBinding.root,
                    getString(R.string.failed_to_connect_server)
                ) {
                }
                requireBinding.secondSwitch.isChecked = !requireBinding.secondSwitch.isChecked
            }
        })
        // Each day row passes a fixed index into DateStrings, so reordering the segments in
        // scheduleDate changes which segment a row edits. Offline, a tap only shows a snackbar.
        requireBinding.secondRowLayout.setOnClickListener(View.OnClickListener {
            if (NetworkChangeCallback.isConnected(requireContext())) {
                openDayEditor(0)
            } else {
                showShortSnackBar(
                    requireBinding.root,
                    getString(R.string.failed_to_connect_server)
                ) {
                }
            }

        })
        requireBinding.sixthRowLayout.setOnClickListener(View.OnClickListener {
            if (NetworkChangeCallback.isConnected(requireContext())) {
                openDayEditor(1)
            } else {
                showShortSnackBar(
                    requireBinding.root,
                    getString(R.string.failed_to_connect_server)
                ) {
                }
            }

        })
        requireBinding.seventhRowLayout.setOnClickListener(View.OnClickListener {
            if (NetworkChangeCallback.isConnected(requireContext())) {
                openDayEditor(2)
            } else {
                showShortSnackBar(
                    requireBinding.root,
                    getString(R.string.failed_to_connect_server)
                ) {
                }
            }

        })
        requireBinding.fifthRowLayout.setOnClickListener(View.OnClickListener {
            if (NetworkChangeCallback.isConnected(requireContext())) {
                openDayEditor(3)
            } else {
                showShortSnackBar(
                    requireBinding.root,
                    getString(R.string.failed_to_connect_server)
                ) {
                }
            }

        })
        requireBinding.firstRowLayout.setOnClickListener(View.OnClickListener {
            if (NetworkChangeCallback.isConnected(requireContext())) {
                openDayEditor(4)
            } else {
                showShortSnackBar(
                    requireBinding.root,
                    getString(R.string.failed_to_connect_server)
                ) {
                }
            }

        })
        requireBinding.thirdRowLayout.setOnClickListener(View.OnClickListener {
            if (NetworkChangeCallback.isConnected(requireContext())) {
                openDayEditor(5)
            } else {
                showShortSnackBar(
                    requireBinding.root,
                    getString(R.string.failed_to_connect_server)
                ) {
                }
            }

        })
        requireBinding.fourthRowLayout.setOnClickListener(View.OnClickListener {
            if (NetworkChangeCallback.isConnected(requireContext())) {
                openDayEditor(6)
            } else {
                showShortSnackBar(
                    requireBinding.root,
                    getString(R.string.failed_to_connect_server)
                ) {
                }
            }

        })
    }

    /**
     * Asks for confirmation before enabling DND while call forwarding is on.
     */
    private fun showDndConfirmDialog() {
        val title: String = getString(R.string.call_forward_warning_dialog_title)
        val message: String = getString(R.string.call_forward_warning_dialog_message)
        val positiveBtnYes: String = getString(R.string.yes)
        val negativeBtnNo: String = getString(R.string.no)
        val context = requireContext()
        AlertUtil.showSimplePopup(
            title, message, true, positiveBtnYes, negativeBtnNo, object : DialogCallback {
                // Confirmed: sends the enable request, keeps the switches opposite and hides the
                // rows before the server answers.
                override fun onPositive() {
                    setDndEnabled(true)
                    requireBinding.firstSwitch.isChecked = !requireBinding.secondSwitch.isChecked
                    hideScheduleViews()
                }

                // Declined: rolls back to DND off locally. No request is needed because no setDND
                // call was made for this tap.
                override fun onNegative() {
                    MLog.d(TAG, "onNegative: ")
                    requireBinding.secondSwitch.isChecked = false
                    showScheduleViews()
                    requireBinding.firstSwitch.isChecked = !requireBinding.secondSwitch.isChecked
                }

                // A neutral result only logs, so the switch states set before the dialog stay as
                // they are.
                override fun onNeutral() {
                    MLog.d(TAG, "onNeutral: ")
                }
            }, context, false
        )
    }

    private fun hideScheduleViews() {
        // The seven day rows plus the divider and the timezone line. showScheduleViews lists the
        // same views, and the two lists must stay in step.
        val rows = arrayOf<View>(
            requireBinding.secondRowLayout,
            requireBinding.sixthRowLayout,
            requireBinding.seventhRowLayout,
            requireBinding.fifthRowLayout,
            requireBinding.firstRowLayout,
            requireBinding.thirdRowLayout,
            requireBinding.fourthRowLayout,
            requireBinding.dividerView,
            requireBinding.timezone
        )
        setVisibilityAll(rows, false)
    }

    private fun showScheduleViews() {
        val rows = arrayOf<View>(
            requireBinding.secondRowLayout,
            requireBinding.sixthRowLayout,
            requireBinding.seventhRowLayout,
            requireBinding.fifthRowLayout,
            requireBinding.firstRowLayout,
            requireBinding.thirdRowLayout,
            requireBinding.fourthRowLayout,
            requireBinding.dividerView,
            requireBinding.timezone
        )
        setVisibilityAll(rows, true)
    }

    /**
     * Clears dndEnabled so setupUi does not send a DND-off request when this view is rebuilt on
     * return. Passes the full schedule plus this index's segment; DateStrings?.get yields null
     * when DateStrings is null.
     */
    private fun openDayEditor(index: Int) {
        myScheduleViewModel.dndEnabled = false
        val bundle = Bundle()
        bundle.putString("ScheduleDate", scheduleDate)
        bundle.putString("currentSchedule", DateStrings?.get(index))
        bundle.putInt("index", index)
        NavHostFragment.findNavController(this).navigate(R.id.action_day_edt, bundle)
    }

    /**
     * reload schedule.
     */
    private fun reloadSchedule() {
        // Toggles come from the cached user's doNotDisturb flag rather than a fresh response;
        // loadAvailabilityFromDb then refills the labels and, offline, scheduleDate.
        updateToggles()
        loadAvailabilityFromDb()
        requireBinding.constraintLayoutCv.setVisible()
        hideProgressBar()
    }

    /**
     * Reverts the DND toggle to the opposite of the requested state.
     */
    private fun restoreDndToggle() {
        // Example: after setDndEnabled(true), the DND switch ends up unchecked; firstSwitch is
        // left as it is.
        requireBinding.secondSwitch.isChecked = !schedulingEnable
    }

    /**
     * Sets user availability
     */
    private fun onUserAvailabilityResponse(availabilityApiResponse: UserAvailabilityResponse?) {
        // Success requires returnValValue to be exactly "0". TextUtils.equals accepts a null
        // value, and any other value, a null response or a missing user falls back to stored data.
        if (TextUtils.equals(availabilityApiResponse?.returnValValue, "0")
            && user != null && availabilityApiResponse != null
        ) {
            myScheduleViewModel.saveAvailability(availabilityApiResponse, user!!)
            // Null timezone info becomes an empty string, which updateTimezone ignores; the
            // timezone line then stays as setupUi left it.
            updateTimezone(availabilityApiResponse.tzoneInfoValue.orEmpty())
            // A missing dateValue keeps the current scheduleDate, either the default or one
            // rebuilt from storage, and that value is still saved below.
            if (availabilityApiResponse.dateValue != null) {
                scheduleDate = availabilityApiResponse.dateValue
                DateStrings = scheduleDate?.split("|")?.toTypedArray()
                // An empty dateValue clears the stored schedule for this user; DateStrings is then
                // a single empty entry.
                if (TextUtils.isEmpty(scheduleDate)) {
                    myScheduleViewModel.clearSchedule(user!!._id)
                }
            }
            // Skipped only when scheduleDate is null.
            user?.let { scheduleDate?.let { date -> myScheduleViewModel.saveAdkSchedule(date, it._id) } }
            user?.businessHoursTimezone = availabilityApiResponse.tzoneInfoValue
            // Writes the new timezone back through update using the user's id.
            user!!.update(user!!._id)
            // Refreshes the day labels from stored data after saving.
            updateDayLabels()
            requireBinding.constraintLayoutCv.setVisible()
        } else {
            // unsuccessful response: fall back on DB for availability information
            loadAvailabilityFromDb()
        }
        // Runs on both paths, so the spinner stops once any device response arrives.
        hideProgressBar()
    }


    private fun loadDefaultSchedule() {
        // Seven full-day segments, Monday first, so rows can open the editor before any data
        // arrives; DateStrings then holds exactly seven entries.
        scheduleDate =
            "_Mon+00:00-_Mon+23:59|_Tue+00:00-_Tue+23:59|_Wed+00:00-_Wed+23:59|_Thu+00:00-_Thu+23:59|" +
                    "_Fri+00:00-_Fri+23:59|_Sat+00:00-_Sat+23:59|_Sun+00:00-_Sun+23:59"
        DateStrings = scheduleDate?.split("|")?.toTypedArray()
    }

    private fun loadAvailabilityFromDb() {
        // Online, appendScheduleIfOffline adds nothing, so the builder stays empty and
        // scheduleDate keeps its current value; offline, the rebuilt string replaces it.
        mDateStringBuilder.setLength(0)
        updateDayLabels()
        MLog.d(TAG, "Date String From DB is ${mDateStringBuilder}")
        if (mDateStringBuilder.toString() != "") {
            scheduleDate = mDateStringBuilder.toString()
        }
        // Re-split from scheduleDate. A rebuilt string ends with "|", so the split gives an empty
        // eighth entry after the seven days.
        DateStrings = null
        if (scheduleDate != null) {
            DateStrings = scheduleDate!!.split("|").toTypedArray()
        }
        requireBinding.constraintLayoutCv.setVisible()
        hideProgressBar()
    }

    private fun appendScheduleIfOffline(
        timeStart: String,
        timeEnd: String,
        builder: StringBuilder,
        day: String
    ) {
        // Example: for day "_Tue", with S and E being what toStorageTime returns for start and
        // end, this appends "_Tue+S-_Tue+E|".
        if (!NetworkChangeCallback.isConnected(requireContext())) {
            val endTime = AppPreferences.toStorageTime(timeEnd.toString())
            val startTime = AppPreferences.toStorageTime(timeStart.toString())
            builder.append(day + "+" + startTime + "-" + day + "+" + endTime + "|")
        }
    }

    /**
     * Fills the day labels from the stored schedule and, when offline, rebuilds the schedule string.
     */
    private fun updateDayLabels() {
        val identities = AppPreferences.availabilityIdentities()
        val daySchedule: MutableList<DayScheduleEntry> = ArrayList()
        var i = 0
        val len = identities.size
        while (i < len) {
            val userItemsIdentity = user
            // With no user, entryTime and tokens are null, and minutesToTime receives null for
            // both ends.
            val entryTime = userItemsIdentity?.let {
                myScheduleViewModel.getAdkScheduleString(
                    identities[i],
                    it
                )
            }
            daySchedule.add(
                DayScheduleEntry(
                    "" + entryTime, identities[i]
                )
            )
            // The stored entry holds two pipe-separated integers, token 0 used as the start and
            // token 1 as the end; a non-numeric token makes toInt throw.
            val tokens = entryTime?.split("|")?.toTypedArray()
            MLog.i(TAG, "$tokens")
            val from = AppPreferences.minutesToTime(tokens?.get(0)?.toInt())
            val till = AppPreferences.minutesToTime(tokens?.get(1)?.toInt())

            // The identity name picks both the label and the day prefix, and names not listed are
            // skipped. The rebuilt string's day order follows the order returned by
            // availabilityIdentities.
            when (identities[i].name) {
                "IdentityAvailabilityMon" -> {
                    requireBinding.optionText6.text = formatTimeRange(from, till)
                    appendScheduleIfOffline(from, till, mDateStringBuilder, "_Mon")
                }

                "IdentityAvailabilityTue" -> {
                    requireBinding.optionText10.text =
                        formatTimeRange(from, till)
                    appendScheduleIfOffline(from, till, mDateStringBuilder, "_Tue")
                }

                "IdentityAvailabilityWed" -> {
                    requireBinding.optionText11.text =
                        formatTimeRange(from, till)
                    appendScheduleIfOffline(from, till, mDateStringBuilder, "_Wed")
                }

                "IdentityAvailabilityThu" -> {
                    requireBinding.optionText9.text =
                        formatTimeRange(from, till)
                    appendScheduleIfOffline(from, till, mDateStringBuilder, "_Thu")
                }

                "IdentityAvailabilityFri" -> {
                    requireBinding.optionText5.text =
                        formatTimeRange(from, till)
                    appendScheduleIfOffline(from, till, mDateStringBuilder, "_Fri")
                }

                "IdentityAvailabilitySat" -> {
                    requireBinding.optionText7.text =
                        formatTimeRange(from, till)
                    appendScheduleIfOffline(from, till, mDateStringBuilder, "_Sat")
                }

                "IdentityAvailabilitySun" -> {
                    requireBinding.optionText8.text =
                        formatTimeRange(from, till)
                    appendScheduleIfOffline(from, till, mDateStringBuilder, "_Sun")
                }
            }
            i++
        }
    }

    /**
     * Format 0 compares 12-hour strings from formatTime; any other format uses the raw values.
     * With format 0, if formatTime yields "12:00 AM" and "11:59 PM", the full-day string is shown;
     * equal ends show the no-time string; otherwise the result reads like "X  to Y", with two
     * spaces before "to".
     */
    private fun formatTimeRange(from: String, till: String): String {
        val timeFormat = AppPreferences.timeFormat()
        val formattedFrom: String = AppPreferences.formatTime(from)
        val formattedTill: String = AppPreferences.formatTime(till)
        var time: String
        if (timeFormat == 0) {
            if (formattedFrom == "12:00 AM" && formattedTill == "11:59 PM") {
                time = getString(R.string.time_of_day_schedule_entry_twelve_am_twelve_pm)
            } else if (formattedFrom == formattedTill) {
                time = getString(R.string.fragment_my_schedule_day_item_no_time)
            } else {
                time = "$formattedFrom  to $formattedTill"
            }
        } else {
            // Here the start is checked raw against "00:00", but the end is checked after
            // formatTime against "23:59".
            if (from == "00:00" && formattedTill == "23:59") {
                time = getString(R.string.time_of_day_schedule_entry_twelve_am_twelve_pm)
            } else if (from == till) {
                time = getString(R.string.fragment_my_schedule_day_item_no_time)
            } else {
                time = "$from to $till"
            }
        }
        return time
    }


    /**
     * Shows the offset between the business-hours timezone and the device timezone.
     */
    private fun updateTimezoneOffset(businessHour: Array<String>) {
        // convertTimezoneOffset returns two strings: [0] is shown as the hours and [1] as the
        // minutes of the offset. The branch follows the sign of the hours, or the sign of the
        // minutes when the hours are zero. Minus signs are stripped and the sign is carried by the
        // plus or minus label instead. When both are zero, no branch runs and optionText16 keeps
        // its previous text and visibility.
        val deviceTimeZone = TimeZone.getDefault()
        val deviceTimeZoneId = deviceTimeZone.id
        val tZoneInfo = AppPreferences.convertTimezoneOffset(businessHour, deviceTimeZoneId)
        if (tZoneInfo[0]?.toInt() != 0 && tZoneInfo[0]?.toInt()!! > 0
        ) {
            requireBinding.optionText16.visibility = View.VISIBLE
            // In both inner branches, this timezone label is replaced just below by the offset
            // text.
            requireBinding.optionText16.text =
                String.format(
                    resources.getString(R.string.fragment_my_schedule_timezone_label),
                    businessHour[0] + "(" + businessHour[1] + ")"
                )
            if (tZoneInfo[1] != null
                && tZoneInfo[1]?.toInt() == 0
            ) {
                // Example: ["3","0"] puts "3:00" into the plus label.
                requireBinding.optionText16.text =
                    String.format(
                        resources.getString(R.string.fragment_my_schedule_local_timezone_label_plus),
                        tZoneInfo[0] + ":00"
                    )
            } else {
                val minuteString = tZoneInfo[1]?.replace("\\-".toRegex(), "")
                requireBinding.optionText16.text =
                    String.format(
                        resources.getString(R.string.fragment_my_schedule_local_timezone_label_plus),
                        tZoneInfo[0].toString() + ":" + minuteString
                    )
            }
        } else if (tZoneInfo[0]?.toInt() != 0 && tZoneInfo[0]?.toInt()!! < 0
        ) {
            requireBinding.optionText16.visibility = View.VISIBLE
            // Example: ["-5","-30"] gives hourString "5" and "5:30" in the minus label.
            val hourString = tZoneInfo[0]?.replace("\\-".toRegex(), "")
            if (tZoneInfo[1] != null
                && tZoneInfo[1]?.toInt() == 0
            ) {
                requireBinding.optionText16.text =
                    String.format(
                        resources.getString(R.string.fragment_my_schedule_local_timezone_label_minus),
                        hourString + ":00"
                    )
            } else {
                val minuteString = tZoneInfo[1]?.replace("\\-".toRegex(), "")
                requireBinding.optionText16.text =
                    String.format(
                        resources.getString(R.string.fragment_my_schedule_local_timezone_label_minus),
                        "$hourString:$minuteString"
                    )
            }
        } else if (tZoneInfo[1]?.toInt() != 0 && tZoneInfo[1]?.toInt()!! > 0
        ) {
            requireBinding.optionText16.visibility = View.VISIBLE
            // In this branch the minutes are non-zero, so the else branch runs; for example,
            // ["0","45"] gives "00:45".
            if (tZoneInfo[1] != null
                && tZoneInfo[1]?.toInt() == 0
            ) {
                requireBinding.optionText16.text =
                    String.format(
                        resources.getString(R.string.fragment_my_schedule_local_timezone_label_plus),
                        tZoneInfo[0] + ":00"
                    )
            } else {
                val minuteString = tZoneInfo[1]?.replace("\\-".toRegex(), "")
                requireBinding.optionText16
                    .text =
                    String.format(
                        resources.getString(R.string.fragment_my_schedule_local_timezone_label_plus),
                        "00:$minuteString"
                    )
            }
        } else if (tZoneInfo[1]?.toInt() != 0 && tZoneInfo[1]?.toInt()!! < 0) {
            // Example: ["0","-15"] puts "00:15" into the minus label.
            requireBinding.optionText16.visibility = View.VISIBLE
            val hourString = tZoneInfo[0]?.replace("\\-".toRegex(), "")
            if (tZoneInfo[1] != null
                && tZoneInfo[1]?.toInt() == 0
            ) {
                requireBinding.optionText16.text =
                    String.format(
                        resources.getString(R.string.fragment_my_schedule_local_timezone_label_minus),
                        hourString + ":00"
                    )
            } else {
                val minuteString = tZoneInfo[1]?.replace("\\-".toRegex(), "")
                requireBinding.optionText16
                    .text =
                    String.format(
                        resources.getString(R.string.fragment_my_schedule_local_timezone_label_minus),
                        "00:$minuteString"
                    )
            }
        }
    }


    /**
     * Unlike setupUi, an empty split leaves the timezone line's visibility unchanged instead of
     * hiding it; a non-empty one refreshes the label and then the offset line.
     */
    private fun updateTimezone(timezone: String) {
        val businessHour: Array<String> =
            myScheduleViewModel.splitPipeSeparated(timezone) ?: emptyArray()
        if (businessHour != null && businessHour.isNotEmpty()) {
            requireBinding.timezone.setVisible()
            requireBinding.optionText15.text =
                String.format(
                    resources.getString(R.string.fragment_my_schedule_timezone_label),
                    businessHour[0] + "(" + businessHour[1] + ")"
                )
            updateTimezoneOffset(businessHour)
        }
    }

    private fun setDndEnabled(status: Boolean) {
        // Stored before the request so the handlers for its outcome can tell which state was asked
        // for.
        this.schedulingEnable = status
        myScheduleViewModel.setDND(user, status)
    }

    /**
     * Shows the progress bar with the given text, or the default text when empty.
     */
    private fun showProgress(title: String = "") {
        val status = requireBinding.includedStatus
        if (TextUtils.isEmpty(title)) {
            status.title.text = getString(R.string.fetching_profile_info_wait)
        } else {
            status.title.text = title
        }
        status.llProgressBar.setVisible()
    }

    private fun hideProgressBar() {
        val status = requireBinding.includedStatus
        status.llProgressBar.setGone()
    }

    /**
     * Runs on each dndResponse value and applies the locally requested schedulingEnable, not
     * anything read from the response. Enabling with call forwarding on also sends a forwarding
     * request whose last argument is empty. doNotDisturb changes only on the in-memory user; this
     * method does not call update.
     */
    private fun handleSaveResult() {
        val toastText: String
        if (schedulingEnable) {
            toastText = getString(R.string.fragment_my_schedule_do_not_disturb_enabled_toast)
            requireActivity().showShortToast(toastText)
            hideScheduleViews()
            user?.doNotDisturb = schedulingEnable
            val sipPassword = if (user?.sipPassword == null) "" else user?.sipPassword!!
            val userName = user?.number
            if (UserCache.getUser().callForward) {
                myScheduleViewModel.callSetSLSForwardingNumber(
                    userName,
                    sipPassword,
                    MyIDsApplication.instance.session.phoneNumber,
                    ""
                )
            }
        } else {
            showScheduleViews()
            user?.doNotDisturb = schedulingEnable
        }

    }

    /**
     * Set DND
     */
    private fun onAvailabilityStateChanged(availabilityApiResponse: DndCallsResponse) {
        // toBoolean is true only for "true" in any letter case; any other value, such as "1",
        // counts as DND off.
        val dndValue: String = availabilityApiResponse.doNotDisturbValue
        if (dndValue.toBoolean()) {
            hideScheduleViews()
        } else {
            showScheduleViews()
        }
        requireBinding.secondSwitch.isChecked = dndValue.toBoolean()
        requireBinding.firstSwitch.isChecked = !dndValue.toBoolean()
        if (user != null) {
            user!!.doNotDisturb = availabilityApiResponse.doNotDisturbValue.toBoolean()
        }
        // Marks the DND state as loaded, which opens the enable path of the DND switch.
        scheduleEdited = true
    }

    private fun updateToggles() {
        // Reads the cached user's flag, which is the only DND source while offline.
        requireBinding.secondSwitch.isChecked = user?.doNotDisturb == true
        requireBinding.firstSwitch.isChecked = !(user?.doNotDisturb)!!
        if (user?.doNotDisturb == true) {
            hideScheduleViews()
        } else {
            showScheduleViews()
        }

        hideProgressBar()
    }

    companion object {
        private const val TAG = "MyScheduleFragment"
    }
}
