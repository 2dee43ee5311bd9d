package contactsettings

/**
 * State of the contact settings screen. ContactSettingsViewModelNew fills the fields; the screen
 * and its radio components read them, some under the names they use for the same thing.
 */
data class ContactSettingsUiState(
    val importNativeContacts: Boolean = false,
    val useNativeContacts: Boolean = false,
    val useExchangeContacts: Boolean = false,
    val satelliteWarning: Boolean = false,
    val selectedContactSource: String = "Unknown",
    val sortBy: String = "",
    val displayMode: String = "",
    val showSwitchDialog: Boolean = false,
    val showExchangeSwitch: Boolean = false,
    val showConfirmDialog: Boolean = false,
    val showInfoDialog: Boolean = false,
    val loading: Boolean = false,
    val intervalPickerShown: Boolean = false,
    val exactAlarmDialogShown: Boolean = false,
    val isSyncInProgress: Boolean = false,
    val selectedInterval: String = "",
    val exactAlarmRequested: Boolean = false,
    val statusMessage: String = ""
) {
    val selectedSource: String get() = selectedContactSource
    val source: String get() = selectedContactSource
    val isNorrizoAvailable: Boolean get() = true
    val isNativeAvailable: Boolean get() = useNativeContacts
    val isExchangeAvailable: Boolean get() = useExchangeContacts
    val isExchangeEnabled: Boolean get() = !satelliteWarning

    /** A new pick waits for confirmation while loading is set (see onNativeClicked). */
    fun isContactSourceChangeDialogShown(): Boolean = loading
    fun isExchangeDialogShown(): Boolean = showExchangeSwitch
    /** Set when Exchange credentials are missing and the sign-in has to be started. */
    fun isStartExchangeIntent(): Boolean = showInfoDialog
    fun isIntervalPickerShown(): Boolean = intervalPickerShown
    fun isExactAlarmDialogShown(): Boolean = exactAlarmDialogShown
}
