/*
 * Shows and edits one day's availability window, picked by index out of a '|'-separated weekly
 * schedule string. Lifecycle callbacks read the arguments, build the menu and observer, then fill
 * the views on every resume. Radio options switch between all-day, none and a custom range, and
 * the time cards open a picker whose result is checked against the shown start and end times. The
 * menu action sends the rebuilt schedule through the activity-scoped MyScheduleViewModel, and when
 * availability reports back, finishIfSaved closes the screen. The pieces share the parsed schedule
 * parts, the label of the loaded option and the ViewModel's menu and dndEnabled flag.
 */
package com.sydera.myids.settings.settingstab.myschedule.presentation.ui

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.RadioGroupDataBinding
import com.sydera.myids.model.Identity
import com.sydera.myids.network.userAvailability.UserAvailabilityResponse
import com.sydera.myids.settings.settingstab.myschedule.presentation.viewmodel.MyScheduleViewModel
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortSnackBar
import com.sydera.myids.util.showShortToast
import com.sydera.myids.views.MTextView
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@AndroidEntryPoint
class AvailabilityFragment : Hilt_AvailabilityFragment() {
    companion object {
        private const val TAG = "AvailabilityFrag"
    }

    private lateinit var viewModel: MyScheduleViewModel

    /**
     * Bundle the fragment was created with; only read once, in onCreateView.
     */
    private var scheduleArguments: Bundle? = null

    /**
     * Holds currentSchedule split on '-': start part at 0, end part at 1.
     */
    private var timeRangeParts: Array<String>? = null
    /**
     * Start part split on '+': index 1 holds the time, index 0 the prefix before it.
     */
    private var startParts: Array<String>? = null
    /**
     * End part split on '+'; saveSchedule reuses index 0 as the prefix of the new end slot, so
     * populateViews must have run before a save.
     */
    private var endParts: Array<String>? = null
    /**
     * Every day's entry of scheduleDate; saveSchedule replaces the entry at selectedIndex.
     */
    private var scheduleEntries: Array<String>? = null
    private var scheduleRanges: Array<String>? = null
    private var startSlot: Array<String>? = null
    private var endSlot: Array<String>? = null

    /**
     * User from UserCache; saveSchedule needs it non-null and reads its number and sipPassword.
     */
    private var schedule: Identity? = null
    /**
     * One day's slot, shaped like "a+09:00-b+17:00", with a prefix and an "HH:mm" time on each
     * side of the '-'.
     */
    private var currentSchedule = ""
    private var scheduleDate = ""
    /**
     * Day index, 0 for Monday through 6 for Sunday in getOptionLabel; Bundle.getInt gives 0 when
     * the key is missing.
     */
    private var selectedIndex = -1
    /**
     * Label of the option the loaded slot matched; onRepeatChanged compares against it to tell
     * whether the user changed anything.
     */
    private var selectedLabel = ""

    private var _binding: RadioGroupDataBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        MLog.i(TAG, "onCreateView called")
        scheduleArguments = arguments
        scheduleArguments.also { bundle ->
            if (bundle != null) {
                MLog.i(TAG, "Current Time Schedule is : $currentSchedule")
                // A missing key makes the template produce the text "null", not an empty string.
                scheduleDate = "${bundle.getString("ScheduleDate")}"
                selectedIndex = bundle.getInt("index")
                currentSchedule = "${bundle.getString("currentSchedule")}"
            }
        }
        _binding = RadioGroupDataBinding.inflateAttach(inflater, container, false)
        // Scoped to the activity, so the menu reference and dndEnabled flag stored on it are
        // shared beyond this fragment.
        viewModel = ViewModelProvider(requireActivity()).get(MyScheduleViewModel::class.java)
        schedule = UserCache.getUser()
        // Both steps use viewLifecycleOwner, so the menu provider and the observer end together
        // with this view.
        setupMenu()
        observeViewModel()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.availability.removeObservers(viewLifecycleOwner)
        MLog.i(TAG, "onDestroyView called")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, re-parsing currentSchedule and overwriting both time texts with
        // the loaded values.
        populateViews()
    }

    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).supportActionBar?.title =
            "${getOptionLabel(selectedIndex)} ${getString(R.string.title_schedule)}"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.i(TAG, "onViewCreatedView called")
    }

    /**
     * An empty title falls back to the generic loading text.
     */
    private fun showProgress(title: String = "") {
        val includedItem = binding.includedItem
        if (TextUtils.isEmpty(title)) {
            includedItem.title.text = getString(R.string.title_loading)
        } else {
            includedItem.title.text = title
        }
        includedItem.llProgressBar.setVisible()
    }

    private fun hideProgress() {
        binding.includedItem.llProgressBar.setGone()
    }

    private fun hideMenuItem() {
        // No-op until onCreateMenu has stored the menu in the ViewModel.
        viewModel.menu?.findItem(R.id.action_documents)?.isVisible = false
    }

    private fun showMenuItem() {
        viewModel.menu?.findItem(R.id.action_documents)?.isVisible = true
    }

    private fun showTimePicker(timeView: MTextView) {
        val title: String
        val isStartedPicker: Boolean
        // Which field is being edited is decided by view id alone; any view other than the start
        // text counts as the end field.
        if (timeView.id == binding.textStartTime.id) {
            isStartedPicker = true
            title = "Select Start Time"
        } else {
            isStartedPicker = false
            title = "Select End Time"
        }
        val selectedTime: Array<String>
        if (isStartedPicker) {
            // Seeds the clock from the field's current text; both parts must parse as integers,
            // and "09:30" gives hour 9 and minute 30.
            selectedTime = AppPreferences.to24HourTime(binding.textStartTime.text.toString()).split(":")
                .toTypedArray()
        } else {
            selectedTime = AppPreferences.to24HourTime(binding.textEndTime.text.toString()).split(":")
                .toTypedArray()
        }

        val picker = MaterialTimePicker.Builder()
            .setTimeFormat(AppPreferences.timeFormat)
            .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
            .setHour(selectedTime[0].toInt())
            .setMinute(selectedTime[1].toInt())
            .setTitleText(title)
            .setTheme(R.style.ThemeOverlay_App_TimePicker)
            .build()

        picker.addOnPositiveButtonClickListener {
            val computedTime = Calendar.getInstance()
            // Only hour and minute matter; the date parts are zeroed so the value is used just for
            // formatting.
            computedTime.set(0, 0, 0, picker.hour, picker.minute, 0)
            timeView.onTimeSelected(picker, computedTime)
        }

        picker.show(parentFragmentManager, "materialPicker")
    }

    /**
     * In 12-hour mode the new time is compared with the current start text; a result of -1 is
     * accepted only for the end field, and a result of 1 only for a start pick that does not
     * compare as 1 against the end text. A result of 0 is accepted for either field.
     */
    private fun MTextView.onTimeSelected(
        picker: MaterialTimePicker,
        computedTime: Calendar
    ) {
        val extractedHour = picker.hour
        val extractedMinute = picker.minute
        if (AppPreferences.timeFormat == TimeFormat.CLOCK_12H) {
            val timeWithColumn1 = binding.textStartTime.text.toString()
            // New pick formatted the same way the 12-hour fields are shown, e.g. 17:05 becomes
            // "05:05 PM".
            val timeWithColumn2 =
                SimpleDateFormat("hh:mm a", Locale.getDefault()).format(computedTime.time)
                    .uppercase(Locale.ROOT)

            when (AppPreferences.compareTimeStrings(timeWithColumn1, timeWithColumn2)) {
                -1 -> {
                    if (this.id == R.id.textEndTime) {
                        this.text = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(computedTime.time).uppercase(
                            Locale.ROOT
                        )

                    } else {
                        requireContext().showShortToast(getString(R.string.message_alert_min_time)
                        )
                    }

                }

                1 -> {
                    if (binding.textStartTime.id == this.id) {
                        val today = SimpleDateFormat(
                            "hh:mm a",
                            Locale.getDefault()
                        ).format(computedTime.time).uppercase(Locale.ROOT)
                        // A start pick is also compared against the current end text before it is
                        // accepted.
                        if (AppPreferences.compareTimeStrings(
                                today,
                                binding.textEndTime.text.toString()
                            ) == 1
                        ) {
                            requireContext().showShortToast(getString(R.string.message_alert_max_time)
                            )
                        } else {
                            this.text = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(computedTime.time).uppercase(
                                Locale.ROOT
                            )
                        }
                    } else {
                        requireContext().showShortToast(getString(R.string.message_alert_min_time)
                        )
                    }
                }

                else -> {
                    this.text = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(computedTime.time).uppercase(
                        Locale.ROOT
                    )
                }
            }
        } else {
            var hour = "$extractedHour"
            var minute = "$extractedMinute"
            // Pads single digits, so hour 7 and minute 5 become "07:05".
            if (extractedHour == 0) hour = "00"
            if (extractedMinute == 0) minute = "00"
            if (hour.length <= 1) {
                hour = "0$hour"
            }
            if (minute.length <= 1) {
                minute = "0$minute"
            }

            // In 24-hour mode the comparison is also against the current start text; a positive
            // result is accepted only for the start field, and any other result is accepted for
            // either field.
            val comparison = AppPreferences.compare24HourTimes(
                binding.textStartTime.text.toString(),
                "$hour:$minute"
            )
            when {
                comparison < 0 -> {
                    this.text = "$hour:$minute"

                }

                comparison > 0 -> {
                    if (this.id == binding.textStartTime.id) {
                        this.text = "$hour:$minute"
                    } else {
                        requireContext().showShortToast(getString(R.string.message_alert_min_time)
                        )
                    }
                }

                else -> {
                    this.text = "$hour:$minute"

                }
            }
        }
        // Runs after every branch, including those that only show a toast, so any confirmed pick
        // makes the save action visible.
        showMenuItem()
    }

    private fun observeViewModel() {
        // Every availability emission goes through onResult; the response itself is not inspected.
        viewModel.availability.observe(viewLifecycleOwner) { response ->
            onResult(response)
        }
    }

    private fun onResult(response: UserAvailabilityResponse?) {
        finishIfSaved()
    }

    private fun finishIfSaved() {
        // dndEnabled is set true by the menu action just before saveSchedule, so an emission only
        // closes the screen while that flag is set.
        if (viewModel.dndEnabled) {
            requireContext().showShortToast(getString(R.string.message_saved_successfully))
            hideProgress()
            findNavController().navigateUp()
        }
    }

    private fun saveSchedule() {
        // Splits the week on '|' and the chosen day on '-' and '+', like populateViews does with
        // currentSchedule.
        scheduleEntries = scheduleDate.split("|").toTypedArray()
        scheduleRanges = scheduleEntries!![selectedIndex].split("-").toTypedArray()

        startSlot = scheduleRanges!![0].split("+").toTypedArray()
        endSlot = scheduleRanges!![1].split("+").toTypedArray()

        // timepart2 carries the start time and timepart1 the end time, both as 24-hour text.
        val timepart2: String
        val timepart1: String
        if (AppPreferences.timeFormat == TimeFormat.CLOCK_12H) {
            timepart2 = AppPreferences.to24HourTime(binding.textStartTime.text.toString())
            timepart1 = AppPreferences.to24HourTime(binding.textEndTime.text.toString())
        } else {
            timepart2 = binding.textStartTime.text.toString()
            timepart1 = binding.textEndTime.text.toString()
        }

        // With start prefix "c", end prefix "e", start "09:30" and end "17:00" the new slot is
        // "c+09:30-e+17:00".
        val newSlot = "${startSlot!![0]}+${timepart2}-${endParts!![0]}+${timepart1}"
        scheduleEntries!![selectedIndex] = newSlot
        scheduleDate = AppPreferences.joinEntries(scheduleEntries!!)
        schedule!!.let { identity ->
            if (identity._id != 0L) {
                val userId = UserCache.getUser().getUserId()
                // A null sipPassword is sent as an empty string; the user id is read again from
                // UserCache, not from this identity.
                val password = identity.sipPassword ?: ""
                val number = identity.number
                viewModel.callSetUserDeviceAPI("$number", password, "$userId", scheduleDate)
                // Closed only after its number and password have been read for the request.
                identity.close()
            }
        }
    }

    private fun setupMenu() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_schedule, menu)
                val item = menu.findItem(R.id.action_documents)
                val coloredTitle = SpannableString(item.title.toString())
                val colorCodeValue = context?.getColor(R.color.white)!!
                // Span covers the whole title, recolouring the item's full text.
                coloredTitle.setSpan(
                    ForegroundColorSpan(colorCodeValue),
                    0,
                    coloredTitle.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                item.title = coloredTitle
                // Stored so showMenuItem and hideMenuItem can toggle the item later.
                viewModel.menu = menu
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.action_documents) {
                    // Offline, the edit is not sent: a snackbar is shown and the screen closes.
                    if (NetworkChangeCallback.isConnected(requireContext())) {
                        viewModel.dndEnabled = true
                        showProgress()
                        saveSchedule()
                    } else {
                        binding
                            .root
                            .showShortSnackBar(getString(R.string.message_alert_network)) {}
                        this@AvailabilityFragment.findNavController().navigateUp()
                    }
                    // true marks the action as handled; other items return false so other
                    // providers can handle them.
                    return true
                }
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding: RadioGroupDataBinding get() = _binding!!

    private fun populateViews() {
        // The bottom card opens the start-time picker and the top card the end-time picker.
        binding.bottomCard.setOnClickListener { onStartTimeClick() }

        binding.topCard.setOnClickListener { onEndTimeClick() }

        // Installed before the option buttons are checked below, so checking one calls
        // onRepeatChanged.
        binding.optionGroup.setOnCheckedChangeListener { _, checkedId ->
            onRepeatChanged(checkedId)
        }
        // Needs at least two '-' parts and a '+' in each, or the indexing below throws.
        timeRangeParts = currentSchedule.split("-").toTypedArray()

        val startTimePart = timeRangeParts!![0]
        val endTimePart = timeRangeParts!![1]
        startParts = startTimePart.split("+").toTypedArray()
        endParts = endTimePart.split("+").toTypedArray()
        var timePart1 = ""
        var timePart2 = ""

        if (AppPreferences.timeFormat == TimeFormat.CLOCK_24H) {
            timePart1 = AppPreferences.normalizeTime(startParts!![1])
            timePart2 = AppPreferences.normalizeTime(endParts!![1])
        }

        val startTime = formatTime(startParts!![1])
        val endTime = formatTime(endParts!![1])

        when {
            // Classifies the slot: "00:00" to "23:59" is all week, equal times are none, anything
            // else is a weekly range with the time row shown.
            startParts!![1] == "00:00" && endParts!![1] == "23:59" -> {
                // selectedLabel is set before isChecked, so the onRepeatChanged call fired by the
                // check sees a match and hides the save item.
                selectedLabel = getString(R.string.option_all_week)
                binding.option1.isChecked = true
                binding.constStartEndTime.setGone()
            }

            startParts!![1] == endParts!![1] -> {
                selectedLabel = getString(R.string.option_none)
                binding.option3.isChecked = true
                binding.constStartEndTime.setGone()
            }

            else -> {
                selectedLabel = getString(R.string.option_weekly)
                binding.option2.isChecked = true
                binding.constStartEndTime.setVisible()
            }
        }

        // Written after the radio check so these loaded times replace whatever onRepeatChanged
        // filled in.
        if (AppPreferences.timeFormat == TimeFormat.CLOCK_12H) {
            binding.textStartTime.text = startTime.uppercase(Locale.ROOT)
            binding.textEndTime.text = endTime.uppercase(Locale.ROOT)
        } else {
            binding.textStartTime.text = timePart1.uppercase(Locale.ROOT)
            binding.textEndTime.text = timePart2.uppercase(Locale.ROOT)
        }
    }

    private fun onStartTimeClick() {
        // Highlights one card and dims the other; the colours are skipped when detached, but the
        // picker still opens.
        context?.let { context ->
            binding.topCard.setCardBackgroundColor(context.getColor(R.color.color_1F252C))
            binding.bottomCard.setCardBackgroundColor(context.getColor(R.color.color_4A5563))
        }
        val startTimeView = binding.textStartTime
        showTimePicker(startTimeView)
    }

    private fun onEndTimeClick() {
        context?.let { context ->
            binding.bottomCard.setCardBackgroundColor(context.getColor(R.color.color_1F252C))
            binding.topCard.setCardBackgroundColor(context.getColor(R.color.color_4A5563))
        }
        val endTimeView = binding.textEndTime
        showTimePicker(endTimeView)
    }

    private fun onRepeatChanged(checkedId: Int) {
        when (checkedId) {
            // All week fills 00:00 to 23:59 and hides the range row.
            R.id.option1 -> {
                binding.constStartEndTime.setGone()
                setAllDayTimes()
                if (selectedLabel != getString(R.string.option_all_week)) showMenuItem() else hideMenuItem()
            }

            // None sets both times to 00:00, which populateViews reads back as "none" because
            // start equals end.
            R.id.option3 -> {
                binding.constStartEndTime.setGone()
                resetTimes()
                if (selectedLabel != getString(R.string.option_none)) showMenuItem() else hideMenuItem()
            }

            else -> {
                binding.constStartEndTime.setVisible()
                // The save item is shown only when the chosen option differs from the one loaded.
                if (selectedLabel != getString(R.string.option_weekly)) showMenuItem() else hideMenuItem()
            }
        }
    }

    /**
     * Input must be "H:mm" with numeric parts; "17:05" gives "05:05 PM" in 12-hour mode and
     * "17:05" in 24-hour mode.
     */
    private fun formatTime(time: String): String {
        val timePart1 = time.split(":").toTypedArray()
        val computedTime = Calendar.getInstance()
        computedTime.set(
            0,
            0,
            0,
            timePart1[0].toInt(),
            timePart1[1].toInt(),
            0
        )
        // The AM/PM marker comes from the default locale, so callers uppercase it.
        val formattedTime =
            if (AppPreferences.timeFormat == TimeFormat.CLOCK_12H) SimpleDateFormat(
                "hh:mm a",
                Locale.getDefault()
            ).format(
                computedTime.time
            ) else SimpleDateFormat("HH:mm", Locale.getDefault()).format(
                computedTime.time
            )
        return formattedTime
    }

    private fun getOptionLabel(index: Int): String {
        return when (index) {
            0 -> ContextCompat.getString(requireContext(), R.string.option_monday)
            1 -> ContextCompat.getString(requireContext(), R.string.option_tuesday)
            2 -> ContextCompat.getString(requireContext(), R.string.option_wednesday)
            3 -> ContextCompat.getString(requireContext(), R.string.option_thursday)
            4 -> ContextCompat.getString(requireContext(), R.string.option_friday)
            5 -> ContextCompat.getString(requireContext(), R.string.option_saturday)
            6 -> ContextCompat.getString(requireContext(), R.string.option_sunday)
            else -> ""
        }
    }

    /**
     * Writes the same 00:00 and 23:59 bounds that populateViews tests for all week; in 12-hour
     * mode they show as "12:00 AM" and "11:59 PM".
     */
    private fun setAllDayTimes() {
        if (AppPreferences.timeFormat == TimeFormat.CLOCK_12H) {

            val startTime = formatTime(AppPreferences.normalizeTime("00:00"))
            val endTime = formatTime(AppPreferences.normalizeTime("23:59"))

            binding.textStartTime.text = startTime.uppercase(Locale.ROOT)
            binding.textEndTime.text = endTime.uppercase(Locale.ROOT)

        } else {
            // 24-hour mode writes the literals directly, already in the "HH:mm" form saveSchedule
            // sends unchanged.
            binding.textStartTime.text = "00:00"
            binding.textEndTime.text = "23:59"
        }
    }

    /**
     * Sets both fields to midnight, the equal-times case populateViews treats as none.
     */
    private fun resetTimes() {
        if (AppPreferences.timeFormat == TimeFormat.CLOCK_12H) {
            val startTime = formatTime(AppPreferences.normalizeTime("00:00"))
            val endTime = formatTime(AppPreferences.normalizeTime("00:00"))

            binding.textStartTime.text = startTime.uppercase(Locale.ROOT)
            binding.textEndTime.text = endTime.uppercase(Locale.ROOT)

        } else {
            binding.textStartTime.text = "00:00"
            binding.textEndTime.text = "00:00"
        }
    }
}
