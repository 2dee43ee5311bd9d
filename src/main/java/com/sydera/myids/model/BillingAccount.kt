package com.sydera.myids.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class BillingAccount(
    var configured: Boolean,
    @SerializedName("apply_charges") var applyCharges: Boolean,
    @SerializedName("can_create_identities") var canCreateIdentities: Boolean,
    @SerializedName("org_logo_file") var companyLogoFile: String?,
    @SerializedName("org_title") var companyTitle: String?,
    @SerializedName("currency_rates.local.sign") var currencyLocal: String?,
    private var defaultIp: String?,
    private var mDefaultOrgId: String?,
    @SerializedName("enable_tdm_overlay") var enableTdmOverlay: Boolean = true,
    private var maxNumberOfIdentities: Int,
    var productLogoFile: String?,
    var productTitle: String?,
    @SerializedName("report_data_usage") var reportDataUsage: Boolean,
    var themeColor: String?,
    @SerializedName("current_identity") var currentIdentity: Long = -1,
    @SerializedName("profile_image") var profileImage: Int,
    @SerializedName("screen_lock_password") var screenLockPassword: String?,
    @SerializedName("password_screen_lock") var passwordScreenLock: Boolean,
    @SerializedName("password_hint") var passwordHint: String?,
    @SerializedName("password_5_attempts_over") var passwordFiveAttemptsOver: Boolean,
    @SerializedName("sync_data_via") var syncDataVia: String?,
    @SerializedName("sync_frequency") var syncFrequency: String?,
    @SerializedName("sip.username") var sipUsername: String?,
    @SerializedName("sip.password") var sipPassword: String?,
    @SerializedName("email.password") var emailPassword: String?,
    @SerializedName("myid_token") var myidToken: String?,
    @SerializedName("sms.native_two_way") var smsCapable: Boolean,
    @SerializedName("sip.address") var sipAddress: String?,
    @SerializedName("data_channel") var dataChannel: String?,
    @SerializedName("sip.register_again") var sipRegistrationInterval: Int,
    @SerializedName("wifi_only") var wifiOnly: Boolean,
    @SerializedName("data.reporting") var dataReporting: Boolean,
    @SerializedName("data.reporting_interval") var dataReportingInterval: Int,
    @SerializedName("data.reporting_threshold") var dataReportingThreshold: Int,
    @SerializedName("data.rx_bytes") var dataRx: Long,
    @SerializedName("data.tx_bytes") var dataTx: Long,
    @SerializedName("call_with_minutes") var callWithMinutes: Boolean,
    @SerializedName("sip.crash_report") var crashReport: String?,
    @SerializedName("is_encrypted") private val secureSip: Boolean,
    var secureHttp: Boolean,
    @SerializedName("sip.auth_required") var authRequired: Boolean,
    @SerializedName("primary_line") var primaryLine: Boolean,
    @SerializedName("sms.native_allowed") var nativeSmsAllowed: Boolean,
    @SerializedName("use_adk_identities") var useAdkIdentities: Boolean,
    @SerializedName("profile_picture") val photoUri: String?,
    @SerializedName("email.username") var email: String?,
    @SerializedName("eap_username") var eapUsername: String?,
    @SerializedName("eap_password") var eapPassword: String?,
    @SerializedName("user_name") var userName: String?,
    @SerializedName("user_address") var userAddress: String?,
    @SerializedName("user_address_1") var userAddress2: String?,
    @SerializedName("user_address_city") var userAddressCity: String?,
    @SerializedName("user_address_state") var userAddressState: String?,
    @SerializedName("user_address_zip") var userAddressZip: String?,
    @SerializedName("user_address_country") var userAddressCountry: String?,
    @SerializedName("ringtone.enabled") var isRingtoneEnabled: Boolean,
    @SerializedName("sms.reporting") val smsReporting: Boolean,
    @SerializedName("text_color") val textColor: String?,
    @SerializedName("operator_icon") val operatorIcon: String?,
    @SerializedName("about_us_image") val aboutUsImage: String?,
    @SerializedName("customer_care_phone") val customerCarePhone: String?,
    @SerializedName("customer_care_email") val customerCareEmail: String?,
    @SerializedName("device_level_contact_name") val deviceLevelContactName: String?,
    @SerializedName("about_us_color") val aboutUsColor: String?,
    var branded: Boolean,
    @SerializedName("enable_gcm") val enableGcm: Boolean,
    @SerializedName("enable_vvm") val enableVvm: Boolean,
    var managed: Boolean,
    @SerializedName("multi_call") val multiCall: Boolean,
    @SerializedName("social_facebook") val facebookLink: String?,
    @SerializedName("social_linkedin") val linkedinLink: String?,
    @SerializedName("social_youtube") val youtubeLink: String?,
    @SerializedName("social_twitter") val twitterLink: String?,
    @SerializedName("dialer_color") val dialerColor: String?,
    val faqs: String?,
    @SerializedName("overlay_back_feature") val overlayBackFeature: Boolean,
    @SerializedName("overlay_position") val overlayPosition: String?,
    @SerializedName("import_fixup") val importFixup: Int,
    @SerializedName("tdm_sms_enabled") val tdmSmsEnabled: Boolean,
    @SerializedName("call_alert_position") val callAlertPosition: String?,
    @SerializedName("vvm_active") var vvmStatus: Boolean,
    @SerializedName("adk_address") val adkAddress: String?,
    @SerializedName("elk_address") val elkAddress: String?,
    @SerializedName("elk_username") val elkAddressUser: String?,
    address: String?,
    @SerializedName("auth_address") val authAddress: String?,
    @SerializedName("stun_address") val stunAddress: String?,
    @SerializedName("version_code") val versionCode: Int,
    @SerializedName("bytes_shutdown_rx") val bytesShutdownRx: Long,
    @SerializedName("bytes_shutdown_tx") val bytesShutdownTx: Long,
    @SerializedName("access_code") val accessCode: String?,
    @SerializedName("show_toast_while_onboarding") val showToastWhileOnboarding: Boolean,
    @SerializedName("max_identities_notified") val maxNumberOfIdentitiesNotified: Int,
    @SerializedName("view_missed_calls") val viewMissedCalls: Boolean,
    @SerializedName("brandings_last_updated") var brandingsLastUpdated: Long,
    @SerializedName("log_url") var logUrl: String? = "",
    @SerializedName("e911.tc.flag") var e911TcFlag: Boolean,
    @SerializedName("e911.address") var e911Address: String?,
    @SerializedName("e911.support") var e911Support: Boolean,
    @SerializedName("e911.tc.status") var e911TcStatus: Int,
    @SerializedName("email.exchange_server_name") var exchangeServer: String?,
    @SerializedName("email.exchange_domain_username") var exchangeUser: String?,
    @SerializedName("email.exchange_server_password") var exchangePassword: String?,
    @SerializedName("exchange_server_format") var exchangeServerFormat: String? = "https://%s/ews/exchange.asmx",
    @SerializedName("wifi_only_enabled") var wifiOnlyEnabled: Boolean,
    @SerializedName("mos_threshold") var mosThreshold: Float,
    @SerializedName("mos_occurrence_threshold") var mosOccurrenceThreshold : Int,
    @SerializedName("mos_counter") var mosCounter : Int,
    @SerializedName("prefetch_vmail") var needsUpgrade: Boolean,
    @SerializedName("view_favourite") var viewFavourate: Boolean,
    @SerializedName("is_permission_asking") var isPermissionAsking: Boolean,
    @SerializedName("account_status") var isAccountNotActive: Boolean,
    @SerializedName("MinimumClientVersion") var mMinimumClientVersion: String?,
    @SerializedName("AllowedApplicationNames") var mAllowedApplicationNames: String?,
    @SerializedName("exchange.delete_on_server") var exchangeDeleteOnServer: Boolean,
    exchangeFlag2: Boolean,
    @SerializedName("show_upgrade_message") var isVersionorAppNotSupported: Boolean,
    @SerializedName("AllowGDPR") var mAllowGDPR: Boolean,
    @SerializedName("GDPRSuspended") var mGDPRSuspended: String? = "false",
    @SerializedName("is_certificate_not_valid") var isCertificateNotValid: Boolean,
    certificateFlag2: Boolean,
    @SerializedName("original_number_for_sms") var saveLocalCFNumberForSMSOnly: String?,
    @SerializedName("call_forwarding.sms_only") var callForwardingEnabledSMSOnly: Boolean,
    @SerializedName("is_sts_restricted_dev_allowed") var isSLSEnabled: Boolean,
    @SerializedName("forwarded_number") var isForwardedNumber: String?,
    @SerializedName("is_contact_imported") var isImportedAllLocalContacts: Boolean,
    @SerializedName("is_suspended") var isAccountSuspended: Boolean,
    var isDataSaverModeChanged: Boolean,
    var pendingEvents: Boolean
) {

    // Everything declared from here down is an ordinary instance field, not a constant. Gson
    // therefore includes these fields, private or not, whenever an instance is serialized, and
    // every instance holds its own copy.
    private var blankValue: String? = ""
    // The strings assigned from here on are persisted preference names. Each must stay exactly as
    // written, including casing, separators and spelling, or values saved under the old name are
    // no longer found. The mix of camelCase, snake_case and upper-case names reflects the stored
    // names, so they must not be normalised. The ones declared var can be reassigned, and a
    // reassignment changes where every later read or write goes.
    private var usingNewRelationshipAdkKey = "isUsingNewRelationshipADK"
    private val oneClickAccessCodeKey: String = "oneClickAccessCode"
    private val oneClickWaitAddedKey = "isOneClickWaitAdded"
    private val onDeviceLangChangeKey = "onDeviceLangChange"
    private val overDailKey = "overDail"
    private val orbicPlanIdListKey = "orbic_plan_id_list"
    private val orbicPurchaseDataKey = "orbic_purchase_data"
    private val orbicSkuDataKey = "orbic_sku_data"
    private val needToUpdateServerOnPlanChangeKey = "needToUpdateServerOnPlanChange"
    private val orbicCurrentPlanKey = "orbic_current_plan"
    private val numberDialedKey = "numberDialed"
    private val prefMigrationDoneKey = "prefMigrationDone"
    private val lastDialedNumberKey = "LastDialedNumber"
    private val syncInterruptedKey = "SyncInterrupted"
    private val callAppInitKey = "callAppInit"
    private val enableGroupMessageKey = "enable_group_message"
    private val numberOfParticipantsKey = "number_of_participants"
    private val bemsSyncCompletedKey = "BemsSyncCompleted"
    private val hideTermsPrivacyPolicyKey = "hide_terms_privacy_policy"
    private val organizationIdKey = "orgnizationId"
    private val oldDbVerKey =  "oldDBVer"
    private val callContactFixupDoneKey = "CallContactFixupDone"
    private val vvmContactFixupDoneKey = "VVMContactFixupDone"
    private val isSyncNeededKey = "is_sync_needed"
    private val isGetThreadAdkSuccessKey = "isGetThreadADKSuccess"
    private val noOfThreadsKey = "noOfThreads"
    private val externalInvokeAppsKey = "external_invoke_apps"
    private val allowCallHandoverKey = "allow_call_handover"
    private val popupAckTimeKey = "popupAckTime"
    private val enableEndcallPushKey = "enable_endcall_push"
    private val enableCallQosRecentsKey = "enable_call_qos_recents"
    private val enableCallQosLogsAlwaysKey = "enable_call_qos_logs_always"
    private val enableWhatsappGroupMessageKey = "enable_whatsapp_group_message"
    private val enableScreenShotKey = "enableScreenShot"
    private val currentTimezoneKey = "current_timezone"
    private val configuredCallFeedbackValuesKey = "configured_call_feedback_values"
    private val showOtherReasonKey = "show_other_reason"
    private val syncExchangeContactAfterUpgradeKey = "sync_exchange_contact_after_upgrade"
    private val visitedMultilineNoScreenKey = "visited_multiline_no_screen"
    private val emailOtpEnabledKey = "email_otp_enabled"
    private val syncExchangeContactCompletedStatusKey = "sync_exchange_contact_compeleted_status"
    private val pullToRefreshContactCompletedStatusKey = "pull_to_refresh_contact_completed_status"
    private val callSyncCompletedKey = "call_sync_completed"
    // Names the entry that saveDbKey writes the database encryption key to. dbEncryptedKey on the
    // next line is a separate entry with its own value.
    private val dbEncryptionKeyKey = "db_encryption_key"
    private val dbEncryptedKey = "db_encrypted"
    // The PREF_ prefix is part of the stored name itself, so it must be kept when this key is
    // used.
    private val authTokenKey = "PREF_AUTH_TOKEN"
    private val prefUserTenant = "PREF_USER_TENANT"
    private val intuneAccountIdKey = "intuneAccountId"
    private val intuneTenantIdKey = "intuneTenantId"
    private val intuneAuthorityUrlKey = "intuneAuthorityURL"

    private val e911LastCalledNativeKey = "e911_last_called_native"
    private val syncExchangeContactFailedFallbackKey = "Sync_Exchange_Contact_Failed_Fallback"
    private val syncExchangeContactFailureMessageKey = "Sync_Exchange_Contact_Failure_Message"
    private val advanceWifiSwitchStatusKey = "Advance_wifi_switch_status"
    private val advanceWifiPopupStatusKey = "Advance_wifi_popup_status"
    // These msgPopup names are nullable vars. A lookup made after one of them is set to null has
    // no key to use.
    private var msgPopupFreqKey: String? = "msgPopupFreq"
    private var msgPopupWeekDayKey: String? = "msgPopupWeekDay"
    private var msgPopupDayKey: String? = "msgPopupDay"
    private var msgPopupMonthKey: String? = "msgPopupMonth"
    private var msgPopupDateKey: String? = "msgPopupDate"
    private var msgPopupMessageKey: String? = "msgPopupMessage"
    private val msgPopupFreqRangeKey = "msgPopupFreqRange"
    private val serverTimeKey = "serverTime"
    private var autoDownloadSettingsKey = "autoDownloadSettings"
    private val maxMmsSizeKey = "maxMMSSize"
    private val enablePictureMessageKey = "enable_picture_message"
    private val geo911RetryKey = "geo_911_retry"
    private val isAutoDownloadPopUpEnableKey = "isAutoDownloadPopUpEnable"
    private val enableModernAuthKey = "enable_modern_auth"
    private val maxApiMsgCountKey = "max_api_msg_count"
    private val isAlreadyOnBoardKey = "isAlreadyOnBoard"
    private val imapAddressesKey = "imap_addresses"
    private val isIvrOtpEnabledKey = "isIVROtpEnabled"
    private val countDownTimerForOtpKey = "countDownTimerForOtp"
    private var portingNumberKey: String? = "portingNumber"
    private val enablePortingNumberKey = "enablePortingNumber"
    private val privateRelationshipNoKey = "privateRelationshipNo"
    private var getIdentitiesDateKey: String? = "getidentitiesDate"
    private val pendingVmKey = "X_CAFE_PENDING_VM"
    private val maskedOtpKey = "MASKED_OTP"
    private val dataOnlyKey = "DATA_ONLY"
    private val askUserDeviceNumberKey = "ask_user_device_number"
    private val isRingOnMultilineClickedKey = "is_ring_on_multiline_clicked"
    private var backgroundKey: String? = "ENCDN"
    private var encEmKey: String? = "ENCEM"
    private val smsHashKey = "SMS_HASH"
    private val clientTokenKey = "CLIENT_TOKEN"
    private val minutesCallKey = "MINUTES_CALL"
    private val deferredLinkKey = "DEFERRED_LINK"
    private val adkFirstNameKey = "ADK_FIRST_NAME"
    private val adkLastNameKey = "ADK_LAST_NAME"
    private val deviceNumberKey = "DEVICE_NUMBER"
    private val invDispKey = "INV_DISP"
    private val homeVisitedKey = "HOME_VISITED"
    private val isContactDeletedKey = "IS_CONTACT_DELETED"
    private val lclContactDispKey = "LCL_CONTACT_DISP"
    private val duplicateServiceContactsKey = "DUPLICATE_SERVICE_CONTACTS"
    private val isDuplicateServiceContactFlagKey = "IS_DUPLICATE_SERVICE_CONTACT_FLAG"
    private val serviceContactTimestampKey = "SERVICE_CONTACT_TIMESTAMP"
    private val contactSyncServiceRunningKey = "contact_sync_service_running"
    private val starlinkSwitchKey = "starlink_swich"
    private val starlinkPopupEnableKey = "starlink_popup_enable"
    private val syncIdKey = "sync_id"
    private val syncCallsStatusKey = "sync_calls_status"
    private val syncMessageStatusKey = "sync_message_status"
    private val mcnWelcomeSentKey = "mcn_welcome_sent"
    private val syncThreadListKey = "sync_thread_list"
    private val syncThreadCountKey = "sync_thread_count"
    private val lastCallSyncTimeKey = "last_call_sync_time"
    private val defCountryIsoCodeKey = "defCountryISoCode"
    private val uuidListKey = "uuid_list"
    private val vvmSyncTimerKey = "vvm_sync_timer"

    // Kotlin runs property initializers and init blocks in the order they are written, so this
    // block must stay below every key property. If it were moved above them, initHandlers would
    // run while those fields are still null.
    init {
        initHandlers();
    }


    // Writes dbKey under dbEncryptionKeyKey in the store that getPrefStore returns. It does not
    // touch dbEncryptedKey, so that entry keeps whatever value it already had. Because the
    // function is private, the only writes to this entry through this class go through here.
    private fun saveDbKey(dbKey: String) {
        getPrefStore().putString(dbEncryptionKeyKey, dbKey)
    }

}
