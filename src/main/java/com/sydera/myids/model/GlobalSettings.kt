package com.sydera.myids.model

import com.google.gson.annotations.SerializedName
import com.sydera.myids.vvm.datalayer.pref.GlobalSettingsHandler
import java.util.HashMap

/**
 * Application-wide settings with two sides: fields filled from JSON through Gson, and the names of
 * individual stored preferences, each of which can have one Callback in cacheByKey.
 */
class GlobalSettings {

    companion object {
        private const val TAG = "GlobalSettings"
    }

    // Receives the new value of a preference
    private interface Callback {
        fun onChanged(value: String?)
    }

    // Preference keys
    private var usingNewRelationshipAdkKey: String = "isUsingNewRelationshipADK"
    private val oneClickAccessCodeKey: String = "oneClickAccessCode"
    private val oneClickWaitAddedKey: String = "isOneClickWaitAdded"
    private val onDeviceLangChangeKey: String = "onDeviceLangChange"
    private val overDailKey: String = "overDail"
    private val orbicPlanIdListKey: String = "orbic_plan_id_list"
    private val orbicPurchaseDataKey: String = "orbic_purchase_data"
    private val orbicSkuDataKey: String = "orbic_sku_data"
    private val needToUpdateServerOnPlanChangeKey: String = "needToUpdateServerOnPlanChange"
    private val orbicCurrentPlanKey: String = "orbic_current_plan"
    private val numberDialedKey: String = "numberDialed"
    private val prefMigrationDoneKey: String = "prefMigrationDone"
    private val lastDialedNumberKey: String = "LastDialedNumber"
    private val syncInterruptedKey: String = "SyncInterrupted"
    private val callAppInitKey: String = "callAppInit"
    private val enableGroupMessageKey: String = "enable_group_message"
    private val numberOfParticipantsKey: String = "number_of_participants"
    private val bemsSyncCompletedKey: String = "BemsSyncCompleted"
    private val hideTermsPrivacyPolicyKey: String = "hide_terms_privacy_policy"
    private val organizationIdKey: String = "orgnizationId"
    private val oldDbVerKey: String = "oldDBVer"
    private val callContactFixupDoneKey: String = "CallContactFixupDone"
    private val vvmContactFixupDoneKey: String = "VVMContactFixupDone"
    private val isSyncNeededKey: String = "is_sync_needed"
    private val isGetThreadAdkSuccessKey: String = "isGetThreadADKSuccess"
    private val noOfThreadsKey: String = "noOfThreads"
    private val externalInvokeAppsKey: String = "external_invoke_apps"
    private val allowCallHandoverKey: String = "allow_call_handover"
    private val popupAckTimeKey: String = "popupAckTime"
    private val enableEndcallPushKey: String = "enable_endcall_push"
    private val enableCallQosRecentsKey: String = "enable_call_qos_recents"
    private val enableCallQosLogsAlwaysKey: String = "enable_call_qos_logs_always"
    private val enableWhatsappGroupMessageKey: String = "enable_whatsapp_group_message"
    private val enableScreenShotKey: String = "enableScreenShot"
    private val currentTimezoneKey: String = "current_timezone"
    private val configuredCallFeedbackValuesKey: String = "configured_call_feedback_values"
    private val showOtherReasonKey = "show_other_reason"
    private val syncExchangeContactAfterUpgradeKey = "sync_exchange_contact_after_upgrade"
    private val visitedMultilineNoScreenKey = "visited_multiline_no_screen"
    private val emailOtpEnabledKey = "email_otp_enabled"
    private val syncExchangeContactCompletedStatusKey = "sync_exchange_contact_compeleted_status"
    private val pullToRefreshContactCompletedStatusKey = "pull_to_refresh_contact_completed_status"
    private val callSyncCompletedKey = "call_sync_completed"
    private val dbEncryptionKeyKey = "db_encryption_key"
    private val dbEncryptedKey = "db_encrypted"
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
    private var msgPopupFreqKey: String? = "msgPopupFreq"
    private var msgPopupWeekDayKey: String? = "msgPopupWeekDay"
    private var msgPopupDayKey: String? = "msgPopupDay"
    private var msgPopupMonthKey: String? = "msgPopupMonth"
    private var msgPopupDateKey: String? = "msgPopupDate"
    private var msgPopupMessageKey: String? = "msgPopupMessage"
    private val msgPopupFreqRangeKey = "msgPopupFreqRange"
    private val serverTimeKey = "serverTime"
    private var autoDownloadSettingsKey: String = "autoDownloadSettings"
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
    private val defaultCountryIsoCodeKey = "defCountryISoCode"
    private val uuidListKey = "uuid_list"
    private val vvmSyncTimerKey = "vvm_sync_timer"




    private var prefStore: GlobalSettingsHandler? = null
    /**
     * A HashMap holds one entry per key, so registering a second Callback for the same key
     * replaces the first. Null until assigned, so reads must allow for null.
     */
    private var cacheByKey: HashMap<String, Callback>? = null

    @SerializedName("configured")
    private var configured: Boolean = false

    @SerializedName("apply_charges")
    private var applyCharges: Boolean = false

    @SerializedName("can_create_identities")
    private var canCreateIdentities: Boolean = false

    @SerializedName("company_logo_file")
    private var companyLogoFile: String? = null

    @SerializedName("company_title")
    private var companyTitle: String? = null

    @SerializedName("currency_local")
    private var currencyLocal: String? = null

    @SerializedName("default_ip")
    private var defaultIp: String? = null

    @SerializedName("default_org_id")
    private var mDefaultOrgId: String? = null

    @SerializedName("max_number_of_identities")
    private var maxNumberOfIdentities: Int = 0

    @SerializedName("product_logo_file")
    private var productLogoFile: String? = null

    @SerializedName("product_title")
    private var productTitle: String? = null

    @SerializedName("report_data_usage")
    private var reportDataUsage: Boolean = false

    @SerializedName("theme_color")
    private var themeColor: String? = null


    @SerializedName("profile_image")
    private var profileImage: Int = 0

    @SerializedName("screen_lock_password")
    private var screenLockPassword: String? = null

    @SerializedName("delete_message")
    private var deleteMessageFlag: Boolean = false

    @SerializedName("password_screen_lock")
    private var passwordScreenLock: Boolean = false

    @SerializedName("password_hint")
    private var passwordHint: String? = null

    @SerializedName("password_five_attempts_over")
    private var passwordFiveAttemptsOver: Boolean = false

    @SerializedName("sync_data_via")
    private var syncDataVia: String? = null

    @SerializedName("sync_frequency")
    private var syncFrequency: String? = null

    @SerializedName("sip_username")
    private var sipUsername: String? = null

    @SerializedName("sip_password")
    private var sipPassword: String? = null

    @SerializedName("email_password")
    private var emailPassword: String? = null

    @SerializedName("myid_token")
    private var myidToken: String? = null

    @SerializedName("sms_capable")
    private var smsCapable: Boolean = false

    @SerializedName("sip_address")
    private var sipAddress: String? = null

    @SerializedName("data_channel")
    private var dataChannel: String? = null

    @SerializedName("sip_registration_interval")
    private var sipRegistrationInterval: Int = 0

    @SerializedName("wifi_only")
    private var wifiOnly: Boolean = false

    @SerializedName("data_reporting")
    private var dataReporting: Boolean = false

    /**
     * The hyphen rules this name out as a Kotlin identifier, so the annotation is the only link
     * between the field and the JSON.
     */
    @SerializedName("pending-events")
    private var pendingEvents: Boolean = false

    @SerializedName("data_reporting_interval")
    private var dataReportingInterval: Int = 0

    @SerializedName("data_reporting_threshold")
    private var dataReportingThreshold: Int = 0

    @SerializedName("data_rx")
    private var dataRx: Long = 0

    @SerializedName("data_tx")
    private var dataTx: Long = 0

    @SerializedName("call_with_minutes")
    private var callWithMinutes: Boolean = false

    @SerializedName("crash_report")
    private var crashReport: String? = null

    @SerializedName("secure_sip")
    private var secureSip: Boolean = false

    @SerializedName("secure_http")
    private var secureHttp: Boolean = false

    @SerializedName("auth_required")
    private var authRequired: Boolean = false

    @SerializedName("primary_line")
    private var primaryLine: Boolean = false

    @SerializedName("native_sms_allowed")
    private var nativeSmsAllowed: Boolean = false

    @SerializedName("use_adk_identities")
    private var useAdkIdentities: Boolean = false

    @SerializedName("photo_uri")
    private var photoUri: String? = null

    @SerializedName("email")
    private var email: String? = null

    @SerializedName("eap_username")
    private var eapUsername: String? = null

    @SerializedName("eap_password")
    private var eapPassword: String? = null

    @SerializedName("user_name")
    private var userName: String? = null

    @SerializedName("user_address")
    private var userAddress: String? = null

    @SerializedName("user_address_2")
    private var userAddress2: String? = null

    @SerializedName("user_address_city")
    private var userAddressCity: String? = null

    @SerializedName("user_address_state")
    private var userAddressState: String? = null

    @SerializedName("user_address_zip")
    private var userAddressZip: String? = null

    @SerializedName("user_address_country")
    private var userAddressCountry: String? = null

    @SerializedName("is_ringtone_enabled")
    private var isRingtoneEnabled: Boolean = false

    @SerializedName("sms_reporting")
    private var smsReporting: Boolean = false

    @SerializedName("text_color")
    private var textColor: String? = null

    @SerializedName("operator_icon")
    private var operatorIcon: String? = null

    @SerializedName("about_us_image")
    private var aboutUsImage: String? = null

    @SerializedName("customer_care_phone")
    private var customerCarePhone: String? = null

    @SerializedName("customer_care_email")
    private var customerCareEmail: String? = null

    @SerializedName("device_level_contact_name")
    private var deviceLevelContactName: String? = null

    @SerializedName("about_us_color")
    private var aboutUsColor: String? = null

    @SerializedName("branded")
    private var branded: Boolean = false

    @SerializedName("enable_gcm")
    private var enableGcm: Boolean = false

    @SerializedName("enable_vvm")
    private var enableVvm: Boolean = false

    @SerializedName("managed")
    private var managed: Boolean = false

    @SerializedName("multi_call")
    private var multiCall: Boolean = false

    @SerializedName("facebook_link")
    private var facebookLink: String? = null

    @SerializedName("linkedin_link")
    private var linkedinLink: String? = null

    @SerializedName("youtube_link")
    private var youtubeLink: String? = null

    @SerializedName("twitter_link")
    private var twitterLink: String? = null

    @SerializedName("dialer_color")
    private var dialerColor: String? = null

    @SerializedName("faqs")
    private var faqs: String? = null

    /**
     * Defaults to -1 rather than 0, so an absent value stays distinct from an identity id of 0.
     */
    @SerializedName("current_identity")
    private var currentIdentity: Long = -1

    @SerializedName("overlay_back_feature")
    private var overlayBackFeature: Boolean = false

    @SerializedName("overlay_position")
    private var overlayPosition: String? = null

    @SerializedName("import_fixup")
    private var importFixup: Int = 0

    @SerializedName("tdm_sms_enabled")
    private var tdmSmsEnabled: Boolean = false

    @SerializedName("call_alert_position")
    private var callAlertPosition: String? = null

    @SerializedName("vvm_status")
    private var vvmStatus: Boolean = false

    @SerializedName("adk_address")
    private var adkAddress: String? = null

    @SerializedName("elk_address")
    private var elkAddress: String? = null

    @SerializedName("elk_address_user")
    private var elkAddressUser: String? = null

    @SerializedName("elk_address_pwd")
    private var elkAddressPwd: String? = null

    @SerializedName("auth_address")
    private var authAddress: String? = null

    @SerializedName("stun_address")
    private var stunAddress: String? = null

    @SerializedName("version_code")
    private var versionCode: Int = 0

    /**
     * Unlike the other flags this one defaults to true, so it stays on when the JSON leaves it
     * out.
     */
    @SerializedName("enable_tdm_overlay")
    private var enableTdmOverlay: Boolean = true

    @SerializedName("log_url")
    private var logUrl: String? = ""

    @SerializedName("client_diagnostics_enabled")
    private var diagnosticsEnabled: Boolean = false

    /**
     * Long rather than Int: a byte count passes Int.MAX_VALUE (2,147,483,647) at about 2 GiB, and
     * an Int would wrap to a negative number there.
     */
    @SerializedName("bytes_shutdown_rx")
    private var bytesShutdownRx: Long = 0

    @SerializedName("bytes_shutdown_tx")
    private var bytesShutdownTx: Long = 0

    @SerializedName("access_code")
    private var accessCode: String? = null

    @SerializedName("show_toast_while_onboarding")
    private var showToastWhileOnboarding: Boolean = false

    @SerializedName("e911_status")
    private var e911TcStatus: Int = 0

    @SerializedName("max_number_of_identities_notified")
    private var maxNumberOfIdentitiesNotified: Int = 0

    @SerializedName("view_missed_calls")
    private var viewMissedCalls: Boolean = false

    @SerializedName("brandings_last_updated")
    private var brandingsLastUpdated: Long = 0

    @SerializedName("e911_tc_flag")
    private var e911TcFlag: Boolean = false

    @SerializedName("e911_address")
    private var e911Address: String? = null

    @SerializedName("e911_support")
    private var e911Support: Boolean = false

    @SerializedName("exchange_server")
    private var exchangeServer: String? = null

    /**
     * %s takes a single argument, the server name, through String.format. An explicit JSON null
     * overwrites this default with null.
     */
    @SerializedName("exchange_server_format")
    private var exchangeServerFormat: String? = "https://%s/ews/exchange.asmx"

    @SerializedName("exchange_user")
    private var exchangeUser: String? = null

    @SerializedName("exchange_password")
    private var exchangePassword: String? = null

    @SerializedName("wifi_only_enabled")
    private var wifiOnlyEnabled: Boolean = false

    @SerializedName("mos_threshold")
    private var mosThreshold: Float = 0f

    @SerializedName("mos_occurrence_threshold")
    private var mosOccurrenceThreshold: Int = 0

    @SerializedName("mos_counter")
    private var mosCounter: Int = 0

    @SerializedName("needs_upgrade")
    private var needsUpgrade: Boolean = false

    @SerializedName("view_favourate")
    private var viewFavourate: Boolean = false

    /**
     * The JSON name "asking_permission" differs from the field name; the field can be renamed, the
     * annotation string cannot.
     */
    @SerializedName("asking_permission")
    private var isPermissionAsking = false


    @SerializedName("isAccountNotActive")
    private var isAccountNotActive: Boolean = false

    @SerializedName("isImportedAllLocalContacts")
    private var isImportedAllLocalContacts = false

    @SerializedName("minimum_client_version")
    private var mMinimumClientVersion: String? = null

    @SerializedName("allowed_application_names")
    private var mAllowedApplicationNames: String? = null

    @SerializedName("exchange_delete_on_server")
    private var exchangeDeleteOnServer: Boolean = false

    @SerializedName("isVersionOrAppNotSupported")
    private var isVersionorAppNotSupported: Boolean = false

    @SerializedName("allowGDPR")
    private var mAllowGDPR: Boolean = false

    @SerializedName("isCertificateNotValid")
    private var isCertificateNotValid: Boolean = false

    @SerializedName("saveLocalCFNumberForSMSOnly")
    private var saveLocalCFNumberForSMSOnly: String? = null

    @SerializedName("isCallForwardingEnabledSMSOnly")
    private var callForwardingEnabledSMSOnly: Boolean = false

    /**
     * Maps the JSON name "slsEnable"; the field name does not take part in matching.
     */
    @SerializedName("slsEnable")
    private var isSLSEnabled: Boolean = false


    /**
     * Holds the forwarding number as text under the JSON name "callForwardingNumber", not a flag.
     */
    @SerializedName("callForwardingNumber")
    private var isForwardedNumber: String? = null

    @SerializedName("isAccountSuspended")
    private var isAccountSuspended: Boolean = false

    @SerializedName("isDataSaverModeChanged")
    private var isDataSaverModeChanged = false

    /**
     * Kept as the text "false", not a Boolean, so checks must compare strings; a JSON boolean
     * false still parses into this field as "false".
     */
    @SerializedName("GDPRSuspended")
    private var mGDPRSuspended: String? = "false"


    private var blankValue: String? = ""

    /**
     * Kotlin runs property initializers in declaration order before this block, so every key
     * string and default above is already set when initHandlers runs; moving this block above them
     * would leave them null. Gson also builds this class through its no-arg constructor, so
     * initHandlers runs on each parse too, before any JSON value is written into the fields.
     */
    init {
        initHandlers()
    }

}
