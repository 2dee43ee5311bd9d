/*
 * Shows and edits the call handling settings: two switches choose between simultaneous ringing
 * (the stored broadcast flag is "true") and sequential ringing, and a draggable list holds up to
 * 20 extension numbers. onViewCreated registers LiveData observers on CallHandlingViewModel and
 * then fires the load requests; each observer passes its result to a handler that updates the
 * switches, buttons and progress overlay. The numbers live in extensionList, which is read from
 * and written back through CallHandlingUtil. Toggles, deletions and the saved order each go to the
 * view model as their own request, and their results come back through the observers.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment

import contacts.AccountType
import ringpattern.BroadcastCallResponse
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.SettingsBinding2
import com.sydera.myids.model.ExtensionList
import com.sydera.myids.model.Identity
import com.sydera.myids.network.sortBroadCastCallExtNumber.SortBroadExtApiResponse
import com.sydera.myids.permissionutils.permissions.ContactsPermissions
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.util.CallHandlingUtil
import com.sydera.myids.settings.settingstab.callsettings.presentation.activity.CallHandlingContactSelectionActivity
import com.sydera.myids.settings.settingstab.callsettings.presentation.adapter.CallHandlingListAdapter
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallHandlingViewModel
import com.sydera.myids.settings.util.control.dragAndDrop.OnStartDragListener
import com.sydera.myids.settings.util.control.dragAndDrop.SimpleItemTouchHelperCallback
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortToast
import dagger.hilt.android.AndroidEntryPoint
import app.callbroadcast.CallExtResponse
import dialog.DialogCallback
import nativedevice.GetBcCallExtNumResponse
import listeners.CallHandlingClickListener
import app.permissions.PermissionsUtil

/**
 * Acts as the drag listener and the row click listener for its own list adapter, which receives
 * the fragment in setupRecyclerView.
 */
@AndroidEntryPoint
class CallHandlingFragment : Hilt_CallHandlingFragment(),
    OnStartDragListener, CallHandlingClickListener {
    private var adapter: CallHandlingListAdapter? = null
    /**
     * Current ordered numbers. loadExtensionList replaces it with a new list, delete results
     * remove entries from it, and submitSortOrder and saveChangedData read it.
     */
    private var extensionList: MutableList<ExtensionList> = ArrayList()
    private var recyclerView: RecyclerView? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    // Maximum count of numbers that can be added
    private val maxNumbers = 20
    /**
     * Gates the save button's click: set in onPermissionGranted, cleared after a sort result and
     * in onStop.
     */
    private var isReadyToSave = false
    private var isSortPending = false
    private var isPermissionRequested = false
    /**
     * Read from AppPreferences when the fragment is constructed. setAccountNumber can replace it,
     * and every view model request sends it.
     */
    private var accountNumber: String? = AppPreferences.getInstance().getAccountNumber()
    /**
     * Cached user record. The switch state comes from its broadcast extensions string, and update
     * results are written back into it and persisted.
     */
    private val userSettings = UserCache.getUser()

    private var _binding: SettingsBinding2? = null
    /**
     * Throws if read before onCreateView assigns _binding, so every view access must come after
     * that point.
     */
    val binding get() = _binding!!


    val viewModel: CallHandlingViewModel by viewModels()

    companion object {
        const val TAG = "CallHandlingFragment"
    }

    /**
     * True only when contacts permission is missing and the account type code for this user maps
     * to AccountType.Native. Other account types never trigger the request.
     */
    private fun shouldRequestPermission(): Boolean {
        return !PermissionsUtil.hasContactsPermissions(activity) &&
                AccountType.fromCode(MyIDsApplication.getAccountTypeCode(userSettings.get_id())) == AccountType.Native
    }

    /**
     * Uses viewLifecycleOwner, so the observers stop with the view. The handlers below decide
     * which null results still hide the progress overlay.
     */
    private fun observeViewModel() {
        viewModel.nativeDeviceList.observe(viewLifecycleOwner) { response ->
            onExtensionsLoaded(response)
        }

        viewModel.broadcastExtensionMessage.observe(viewLifecycleOwner) { accountNumber ->
            onCallerTagResult(accountNumber)
        }

        viewModel.deleteNumberResult.observe(viewLifecycleOwner) { response ->
            onDeleteResult(response)
        }

        viewModel.broadcastCallResponse.observe(viewLifecycleOwner) { response ->
            onUpdateResult(response)
        }

        viewModel.sortNumberList.observe(viewLifecycleOwner) { response ->
            onSortResult(response)
        }
    }

    /**
     * Saves extensionList through CallHandlingUtil and disables saving even when the response is
     * null. The overlay is hidden only for a non-null response.
     */
    private fun onSortResult(response: SortBroadExtApiResponse?) {
        CallHandlingUtil.saveChangedData(extensionList)
        disableSaveButton()
        isReadyToSave = false
        response?.let { hideProgress() }
    }

    /**
     * The response is not read. The list is re-read from CallHandlingUtil, and the progress
     * overlay is hidden unconditionally.
     */
    private fun onExtensionsLoaded(response: GetBcCallExtNumResponse?) {
        loadExtensionList()
        updateAddButtonState()
        hideProgress()
    }

    private fun onCallerTagResult(accountNumber: String?) {
        accountNumber?.let { hideProgress() }
    }

    /**
     * Null results are ignored, so the overlay shown before the delete request stays up.
     */
    private fun onDeleteResult(response: CallExtResponse?) {
        response?.let {
            hideProgress()
            handleDeleteResponse(it)
        }
    }

    private fun onUpdateResult(response: BroadcastCallResponse?) {
        response?.let {
            handleUpdateResponse(it)
            hideProgress()
        }
    }

    /**
     * Sets the two switches from the stored flag and then attaches their listeners. Because the
     * listeners come after the initial checked states, the first setup does not call the toggle
     * handlers or send updates.
     */
    private fun setupSwitches() {
        val broadCastExtValue = userSettings.getBroadcastExtensions()
        MLog.i(TAG, "BC Calling parallel status: $broadCastExtValue")

        try {
            // With call conferencing on, both switches are disabled and the add button and list
            // are dimmed to half opacity. The list is also disabled.
            if (userSettings.getCallConferencing()) {
                binding.notifySwitch.isEnabled = false
                binding.vibrateSwitch.isEnabled = false
                binding.addNumberBtn.alpha = 0.5f
                binding.itemList.alpha = 0.5f
                binding.itemList.isEnabled = false
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :Check e911_24hrs_Enabled enable or not :${e.message}")
        } finally {
            userSettings.close()
        }

        val emptyView = binding.dragNumberLayout

        // Only the exact string "true" selects simultaneous mode, which hides the drag list. Null
        // or any other value selects sequential mode and shows the list.
        if (broadCastExtValue != null && broadCastExtValue == "true") {
            binding.vibrateSwitch.isChecked = true
            binding.notifySwitch.isChecked = false
            emptyView.setGone()
            MLog.i(TAG, "broadcastExtension check visibility  $broadCastExtValue")

        } else {
            binding.notifySwitch.isChecked = true
            binding.vibrateSwitch.isChecked = false
            emptyView.setVisible()
            MLog.i(TAG, "broadcastExtension check visibility $broadCastExtValue")
        }

        binding.vibrateSwitch.setOnCheckedChangeListener { button, isChecked ->
            onSimultaneousToggled(button, isChecked)
        }
        binding.notifySwitch.setOnCheckedChangeListener { button, isChecked ->
            onSequentialToggled(button, isChecked)
        }

        updateAddButtonState()
    }

    /**
     * Handler for notifySwitch (sequential). While offline, the switch is set back and a toast is
     * shown. While online, a request is sent only when the stored flag disagrees with the new
     * choice: checking it sends "false" only if the flag starts with "true".
     */
    private fun onSequentialToggled(compoundButton: CompoundButton?, isChecked: Boolean) {
        MLog.i(TAG, "SequentialSwitch status: $isChecked")
        if (isChecked) {
            if (!NetworkChangeCallback.isConnected(requireContext())) {
                binding.notifySwitch.isChecked = false
                showShortToast(
                    requireContext(), getString(R.string.error_no_connection)
                )
                MLog.i(TAG, "There is no network connection , please check n/w connection")
            } else {
                // The stored flag is tested with startsWith, unlike the exact match in
                // setupSwitches. For example, "true" and "trueX" both trigger the "false" update
                // here.
                if (userSettings.getBroadcastExtensions() != null &&
                    userSettings.getBroadcastExtensions()!!.startsWith("true")
                ) {
                    updateBroadcastStatus("false")
                }
                binding.dragNumberLayout.setVisible()
            }

        } else {
            MLog.i(
                TAG,
                "simultaneousRingSwitch status else block: ${binding.vibrateSwitch.isChecked}"
            )
            // Unchecking while offline checks the switch again. Online, the list is hidden and
            // vibrateSwitch is checked, so exactly one of the two modes stays selected.
            if (!NetworkChangeCallback.isConnected(requireContext())) {
                binding.notifySwitch.isChecked = true
                showShortToast(
                    requireContext(), getString(R.string.error_no_connection)
                )
            } else {
                binding.dragNumberLayout.setGone()
                binding.vibrateSwitch.isChecked = true
                if (userSettings.getBroadcastExtensions() != null) {
                    if (userSettings.getBroadcastExtensions()!!.startsWith("false")) {
                        updateBroadcastStatus("true")
                    }
                }
            }
        }
    }

    /**
     * Handler for vibrateSwitch (simultaneous), the mirror of onSequentialToggled. Checking it
     * online sends "true" only when the stored flag starts with "false".
     */
    private fun onSimultaneousToggled(compoundButton: CompoundButton?, isChecked: Boolean) {
        MLog.i(TAG, "SimultaneousSwitch status: $isChecked")
        if (isChecked) {
            if (!NetworkChangeCallback.isConnected(requireContext())) {
                binding.vibrateSwitch.isChecked = false
                showShortToast(
                    requireContext(), getString(R.string.error_no_connection)
                )
                MLog.i(TAG, "There is no network connection , please check n/w connection")
            } else {
                // If the flag is null, nothing happens here: no request is sent and the other
                // switch is left alone.
                if (userSettings.getBroadcastExtensions() != null) {
                    if (userSettings.getBroadcastExtensions()!!.startsWith("false")) {
                        updateBroadcastStatus("true")
                    } else {
                        // The flag does not start with "false", so no request is needed. The other
                        // switch and the list are simply updated locally.
                        binding.notifySwitch.isChecked = false
                        binding.dragNumberLayout.setGone()
                    }
                }
            }

        } else {
            MLog.i(
                TAG,
                "sequentialRingSwitch status  else block: ${binding.vibrateSwitch.isChecked}"
            )
            // Unchecking while offline puts the check back. Online, sequential mode is selected in
            // the UI and "false" is sent if the flag starts with "true".
            if (!NetworkChangeCallback.isConnected(requireContext())) {
                binding.vibrateSwitch.isChecked = true
                showShortToast(
                    requireContext(), getString(R.string.error_no_connection)
                )
            } else {
                binding.notifySwitch.isChecked = true
                binding.dragNumberLayout.setVisible()
                if (userSettings.getBroadcastExtensions() != null) {
                    if (userSettings.getBroadcastExtensions()!!.startsWith("true")) {
                        updateBroadcastStatus("false")
                    }
                }
            }
        }
    }

    /**
     * Opens the contact picker tagged with "CallHandling" in the CALLER_TAG extra. Returning from
     * it resumes this fragment, and onResume reloads the list.
     */
    private fun handleOpenContactSelection(context: Context) {
        val intent = Intent(context, CallHandlingContactSelectionActivity::class.java)
        intent.putExtra("CALLER_TAG", "CallHandling")
        context.startActivity(intent)
    }

    /**
     * Hides the add button once the list reaches maxNumbers. For example, with 20 numbers it is
     * hidden; after one delete leaves 19, it shows again.
     */
    private fun updateAddButtonState() {
        if (extensionList.size >= maxNumbers) {
            MLog.i(
                TAG, "Already numbers are added, don't allow to add: count: $maxNumbers"
            )
            binding.addNumberBtn.setGone()
        } else {
            binding.addNumberBtn.setVisible()
        }
    }

    /**
     * Replaces the list reference instead of mutating it, then hands the new list to the adapter.
     */
    private fun loadExtensionList() {
        extensionList = CallHandlingUtil.loadSequentialOrderList()
        MLog.g(
            TAG, "ExtensionList Response fromJson data : ${extensionList.toList()}"
        )
        adapter?.setItems(extensionList)
    }

    /**
     * Sends the current order as a number-to-index map built by CallHandlingUtil. An empty map
     * sends nothing and leaves the progress overlay hidden.
     */
    private fun submitSortOrder() {
        val loginNumber = userSettings.getNumber()
        val loginSipPassword = userSettings.getSipPassword()

        val sortedNumbers = CallHandlingUtil.buildNumberIndexMap(extensionList)

        if (sortedNumbers.isNotEmpty()) {
            isSortPending = false
            viewModel.callSortListAPI(loginNumber, accountNumber, loginSipPassword, sortedNumbers)
            showProgress()
        } else {
            MLog.i(
                TAG, "There is no sort numbers to call adk, ignore it...!!"
            )
        }
    }

    private fun enableSaveButton() {
        binding.actionButton.isEnabled = true
        val actionButton = binding.actionButton
        actionButton.backgroundTintList = ContextCompat.getColorStateList(
            requireActivity(), R.color.button_color
        )
        actionButton.setTextColor(
            ContextCompat.getColor(
                requireContext(), R.color.primary_text
            )
        )
    }

    /**
     * Reads the login number and SIP password from the cached user for each request, so changes
     * made to that record are picked up.
     */
    private fun updateBroadcastStatus(status: String) {
        val loginNumber = userSettings.getNumber()
        val loginSipPassword = userSettings.getSipPassword()
        sendBroadcastUpdate(loginNumber, loginSipPassword, status)
    }

    /**
     * Shows progress before the request. The overlay is hidden by onUpdateResult when a non-null
     * response arrives.
     */
    private fun sendBroadcastUpdate(
        loginNumber: String?, loginSipPassword: String?, status: String
    ) {
        showProgress()
        viewModel.updateRingPattern(loginNumber, accountNumber, loginSipPassword, status)
    }

    /**
     * Builds the binding before the list, button text and listeners, because all three read
     * binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = SettingsBinding2.inflate(inflater, container, false)
        setupRecyclerView()
        setupAddButtonText()
        setupClickListeners()
        return binding.root
    }

    private fun setupAddButtonText() {
        val formattedText = getString(R.string.add_number_button)
        binding.addNumberBtn.text = "+  $formattedText"
    }

    /**
     * Greys out and disables the save button. The text colour set by enableSaveButton is left
     * unchanged.
     */
    private fun disableSaveButton() {
        val actionButton = binding.actionButton
        actionButton.backgroundTintList = ContextCompat.getColorStateList(
            requireActivity(), R.color.button_color_grey
        )
        actionButton.isEnabled = false
    }

    /**
     * Reached from the deleteNumberResult observer. It removes the deleted number locally,
     * persists the list and refreshes the add button in every case.
     */
    private fun handleDeleteResponse(response: CallExtResponse) {
        // Success means the returnValue, rendered as a string, equals "0". Any other value shows
        // the failure toast and leaves the list untouched.
        if (TextUtils.equals(response.returnValue.toString(), "0")) {
            MLog.i(
                TAG, "DeleteBcCallExtNumResult response got success!!${response.statusCode}"
            )

            MLog.i(TAG, "Deleted Number position: ${response.statusCode}")
            val findWithNumber = response.removeDeviceNumber!!

            // The entry is located by number rather than by the adapter position sent with the
            // request. It is removed only when found (index above -1) and statusCode is non-null.
            CallHandlingUtil.findExtensionIndex(findWithNumber, extensionList).let { index ->
                if (index > -1 && response.statusCode != null) {
                    extensionList.removeAt(index)
                    adapter?.setItems(extensionList)
                }
            }

            // The list is saved even when no entry was removed.
            CallHandlingUtil.saveChangedData(extensionList)

            if (extensionList.isEmpty()) {
                disableSaveButton()
            }
        } else {
            showShortToast(
                requireContext(), getString(R.string.failure_delete_call_ext_num)
            )
            MLog.i(
                TAG, "DeleteBcCallExtNumResult response got failed!!"
            )
        }

        updateAddButtonState()
    }

    /**
     * Called back by the list code. It enables the save button and arms isReadyToSave, so the next
     * save click submits the current order.
     */
    override fun onPermissionGranted(isGranted: Boolean) {
        enableSaveButton()
        isReadyToSave = true
        isSortPending = true
    }

    /**
     * Success is a statusCode of "0". On success, the returned value becomes the stored flag and
     * the opposite switch is unchecked. On failure, both switches are reset from the flag already
     * stored.
     */
    private fun handleUpdateResponse(updateResponse: BroadcastCallResponse) {
        if (TextUtils.equals(updateResponse.getStatusCode(), "0")) {
            MLog.i(TAG, "UpdateBcCallExtResult response got success!!")
            val newValue = updateResponse.getReturnValue()
            // The new flag is persisted with update() under the user's id, so later toggles and
            // setupSwitches read it.
            userSettings.setBroadcastExtensions(newValue)
            userSettings.update(userSettings.get_id())

            // Compared ignoring case here, so "TRUE" also counts as simultaneous mode.
            if (newValue.equals("true", ignoreCase = true)) {
                binding.notifySwitch.isChecked = false
            } else {
                binding.vibrateSwitch.isChecked = false
            }
            adapter?.notifyDataSetChanged()
        } else {
            MLog.i(
                TAG, "UpdateBcCallExtResult response got failed!!"
            )
            showShortToast(requireContext(), getString(R.string.update_call_ext_update_failed))
            // Restores the switches to match the unchanged stored value: "true" (any case) means
            // simultaneous, anything else, including null, means sequential.
            if (userSettings.getBroadcastExtensions() != null && userSettings.getBroadcastExtensions()
                    .equals("true", ignoreCase = true)
            ) {
                binding.notifySwitch.isChecked = false
                binding.vibrateSwitch.isChecked = true
            } else {
                binding.vibrateSwitch.isChecked = false
                binding.notifySwitch.isChecked = true
            }
            adapter?.notifyDataSetChanged()
        }

        updateAddButtonState()
        // Runs after both branches, so the save button is disabled after any update result.
        binding.actionButton.isEnabled = false
    }

    /**
     * The touch helper callback gets the adapter and the cached user, and attaching it to the
     * RecyclerView lets onStartDrag start drags.
     */
    private fun setupRecyclerView() {
        adapter = CallHandlingListAdapter(this, this)
        recyclerView = binding.itemList

        recyclerView?.let {
            it.setHasFixedSize(true)
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(activity)
        }

        val callback = SimpleItemTouchHelperCallback(adapter!!, userSettings)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(recyclerView)
    }

    private fun setupClickListeners() {
        binding.actionButton.setOnClickListener { view ->
            onSaveClicked(view)
        }

        binding.addNumberBtn.setOnClickListener { view ->
            onAddNumberClicked(view)
        }
    }

    /**
     * Does nothing unless onPermissionGranted armed isReadyToSave since the last stop or sort
     * result.
     */
    private fun onSaveClicked(view: View?) {
        if (isReadyToSave) {
            submitSortOrder()
        }
    }

    private fun onAddNumberClicked(view: View?) {
        val context = requireContext()
        handleOpenContactSelection(context)
    }

    /**
     * Only affects requests made after the call. The initial loads in onViewCreated use whatever
     * value is set at that point.
     */
    fun setAccountNumber(accountNumber: String?) {
        this.accountNumber = accountNumber
    }

    /**
     * Clears the overlay title before showing it, so no text from an earlier use remains.
     */
    fun showProgress() {
        binding.prg.title.text = ""
        binding.prg.llProgressBar.setVisible()
    }

    fun hideProgress() {
        binding.prg.llProgressBar.setGone()
    }

    /**
     * Acts only on clicks from the row's remove button, and asks for confirmation first.
     */
    override fun onNumberRemoveRequested(
        viewId: Int,
        position: Int,
        number: String
    ) {
        if (viewId == R.id.remove_button) {
            AlertUtil.showSimplePopup(
                getString(R.string.call_ext_remove_title),
                getString(R.string.call_ext_remove_msg),
                true,
                getString(R.string.ok_label),
                getString(R.string.cancel_label),
                object : DialogCallback {
                    // The connection is checked at confirmation time. While offline, the request
                    // is not sent and no progress is shown.
                    override fun onPositive() {
                        if (!NetworkChangeCallback.isConnected(requireContext())) {
                            showShortToast(
                                requireContext(), getString(R.string.error_no_connection)
                            )
                            MLog.i(
                                TAG, "There is no internet connection, please check internet connection"
                            )
                        } else {
                            showProgress()
                            // The position, number and cached user go to the view model. The
                            // result returns through deleteNumberResult to handleDeleteResponse,
                            // which finds the entry by number.
                            viewModel.deleteNumberConfirmation(
                                position, number, userSettings
                            )
                        }
                    }

                    override fun onNegative() {
                        MLog.d(TAG, "user clicked on cancel button of popup")
                    }

                    override fun onNeutral() {
                        MLog.d(TAG, "user did not perform any action on popup")
                    }
                }, requireActivity(),
                false
            )
        }
    }

    /**
     * The overlay is hidden here through binding, which requires the view binding to still be
     * assigned.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideProgress()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including returns from the contact picker and from the
        // permission prompt.
        loadExtensionList()
        // While the permission request is shown, the switches are not set up. Returning from it
        // resumes the fragment, which then sets up the switches.
        if (shouldRequestPermission() && !isPermissionRequested) {
            // The flag keeps the request to once per fragment instance. A denied permission
            // therefore leads to setupSwitches on the next resume instead of another prompt.
            isPermissionRequested = true
            ContactsPermissions.requestPermissions(activity)
        } else {
            setupSwitches()
            MLog.d(TAG, "isPermissionRequired is false")
        }
        // Assumes the host activity is an AppCompatActivity, and titles its action bar on each
        // resume.
        val actionBar = (requireActivity() as AppCompatActivity).supportActionBar
        actionBar?.title = requireContext().resources.getString(R.string.call_handling_text)
    }

    /**
     * Invoked by the adapter to start a drag through the touch helper. The view holder is asserted
     * non-null.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        MLog.i(TAG, "Dragging started:: ")
        itemTouchHelper?.startDrag(viewHolder!!)
    }

    /**
     * Disarms saving, so after a stop a save click is ignored until onPermissionGranted runs
     * again.
     */
    override fun onStop() {
        super.onStop()
        isReadyToSave = false
    }

    /**
     * Observers are registered before the requests so that their results reach the handlers. The
     * progress overlay shown here is hidden by the broadcast extension or device list result.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        showProgress()
        // The "parallel" argument is passed as given. Its result only hides the overlay when
        // non-null and does not change the switches.
        viewModel.getBroadcastExtension(
            accountNumber,
            userSettings.getSipPassword(),
            "parallel"
        )
        viewModel.getListNativeUserDevice(
            userSettings.get_id(),
            accountNumber,
            userSettings.getSipPassword()
        )

        // The offline toast is only a notice. Both requests above have already been issued.
        if (!NetworkChangeCallback.isConnected(requireContext())) {
            showShortToast(
                requireContext(),
                getString(R.string.error_no_connection)
            )
        }
    }

    fun getAccountNumber(): String? {
        return accountNumber
    }

    fun getUserSettings(): Identity = userSettings

}
