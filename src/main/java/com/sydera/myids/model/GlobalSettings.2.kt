package com.sydera.myids.model

import com.google.gson.annotations.SerializedName
import com.sydera.myids.BuildConfig

@Suppress("unused", "UNUSED_PARAMETER", "UNCHECKED_CAST")
class GlobalSettings {
    @SerializedName("ll95x7r97")
    private var configured = false
    @SerializedName("I4")
    private var applyCharges = true
    @SerializedName("9Y")
    private var canCreateIdentities = true
    @SerializedName("J")
    private var companyLogoFile = ""
    @SerializedName("L1m")
    private var companyTitle = ""
    @SerializedName("K91us2LPiy")
    private var currencyLocal = "USD"
    private var defaultIp: String? = ""
    /**
     * Public and unannotated, so Gson stores it under mDefaultOrgId. getAll() also returns it.
     */
    var mDefaultOrgId = ""
    @SerializedName("enable_tdm_overlay")
    private var enableTdmOverlay = true
    @SerializedName("7v8S319zR")
    private var maxNumberOfIdentities = 5
    @SerializedName("7817Q0W")
    private var productLogoFile = ""
    @SerializedName("s801S")
    private var productTitle = ""
    @SerializedName("DZ6t19")
    private var reportDataUsage = true
    @SerializedName("Z86B")
    private var themeColor = DEFAULT_THEME_COLOR
    @SerializedName("current_identity")
    var currentIdentity = -1L
    /**
     * Unannotated, so it is stored as profileImage. It changes only through an Int passed to
     * profileImageHandler.
     */
    private var profileImage = 0
    @SerializedName("zy0o")
    private var screenLockPassword = ""
    @SerializedName("p85o")
    private var passwordScreenLock = false
    @SerializedName("5au3")
    private var passwordHint = ""
    private var passwordFiveAttemptsOver = false
    @SerializedName("K7")
    private var syncDataVia = ""
    @SerializedName("i621hYc")
    private var syncFrequency = ""
    @SerializedName("sip_username")
    private var sipUsername = ""
    @SerializedName("sip_password")
    private var sipPassword = ""
    @SerializedName("email_password")
    private var emailPassword = ""
    @SerializedName("twLP61K86")
    private var myidToken = ""
    @SerializedName("9k5ax")
    private var smsCapable = false
    @SerializedName("jZ88g")
    private var sipAddress = ""
    @SerializedName("952C")
    private var dataChannel = ""
    @SerializedName("Ud02")
    private var sipRegistrationInterval = 0
    @SerializedName("Ou5N2w")
    private var wifiOnly = false
    @SerializedName("jZhF")
    private var dataReporting = false
    @SerializedName("1ONm")
    private var dataReportingInterval = 0
    @SerializedName("FHqA3")
    private var dataReportingThreshold = 0
    @SerializedName("t4O42")
    private var dataRx: Long = 0
    @SerializedName("J5222")
    private var dataTx: Long = 0
    @SerializedName("tKRy")
    private var callWithMinutes = true
    @SerializedName("W2yltTn4gm")
    private var crashReport: String? = ""
    @SerializedName("235SfZUYC5")
    private var secureSip = false
    @SerializedName("6a5SN17xq")
    private var secureHttp = false
    @SerializedName("R3uo66")
    private var authRequired = false
    @SerializedName("co12")
    private var primaryLine = true
    @SerializedName("6eqiw4oP8U")
    private var nativeSmsAllowed = false
    @SerializedName("7OWRC8mV2c")
    private var useAdkIdentities = true
    @SerializedName("02Bv5")
    private var photoUri: String? = ""
    @SerializedName("7gA5L0N6q")
    private var email = ""
    @SerializedName("zNp006png")
    private var eapUsername = ""
    @SerializedName("OIpe4")
    private var eapPassword = ""
    @SerializedName("l15MwKW67")
    private var userName = ""
    @SerializedName("Asx0jO05")
    private var userAddress = ""
    @SerializedName("6zo4j2JS46")
    private var userAddress2 = ""
    @SerializedName("6770")
    private var userAddressCity = ""
    @SerializedName("2k1a0")
    private var userAddressState = ""
    @SerializedName("xUI9M6")
    private var userAddressZip = ""
    @SerializedName("ZgBOK6oeX0")
    private var userAddressCountry = ""
    @SerializedName("mU9R3")
    private var isRingtoneEnabled = true
    @SerializedName("7jDsVO88rs")
    private var smsReporting = false
    @SerializedName("Bd728M97")
    private var textColor = DEFAULT_TEXT_THEME_COLOR
    @SerializedName("5zv34OSp")
    private var operatorIcon = ""
    @SerializedName("qL25uR4C")
    private var aboutUsImage = ""
    @SerializedName("4ypETw2zKR")
    private var customerCarePhone = ""
    @SerializedName("meLxY")
    private var customerCareEmail = ""
    @SerializedName("45e375ht")
    private var deviceLevelContactName = ""
    @SerializedName("hlXyWt")
    private var aboutUsColor = DEFAULT_THEME_COLOR
    @SerializedName("LX2ivda4")
    private var branded = false
    @SerializedName("d329L8x")
    private var enableGcm = false
    @SerializedName("8anWdwEyY2")
    private var enableVvm = false
    /**
     * Defaults to the build's BuildConfig.MANAGED value for a fresh instance. A value from stored
     * JSON or from managedHandler replaces it.
     */
    @SerializedName("nku8wn")
    private var managed = BuildConfig.MANAGED
    @SerializedName("eK745mG")
    private var multiCall = true
    @SerializedName("2DigtPeqj6")
    private var facebookLink = ""
    @SerializedName("danmgs286I")
    private var linkedinLink = ""
    @SerializedName("5djf6")
    private var youtubeLink = ""
    @SerializedName("zltus976Z4L2")
    private var twitterLink = ""
    @SerializedName("pM2KBPF7s")
    private var dialerColor = DEFAULT_THEME_COLOR
    @SerializedName("Wg66RH")
    private var faqs = ""
    @SerializedName("4e3I0x")
    private var overlayBackFeature = false
    @SerializedName("0LBA96d74w")
    private var overlayPosition: String? = ""
    @SerializedName("5SA9XcT1J1")
    private var importFixup = -1
    @SerializedName("2BG6tg")
    private var tdmSmsEnabled = true
    @SerializedName("4ks_p")
    private var callAlertPosition: String? = ""
    @SerializedName("oHT0dj001P")
    private var vvmStatus = true
    @SerializedName("6q3aJYAe")
    private var adkAddress: String? = ""
    @SerializedName("9TfI3Snim8")
    private var elkAddress: String? = ""
    @SerializedName("7RSt1345E4L2")
    private var elkAddressUser = ""
    @SerializedName("mC557qWF5")
    private var elkAddressPwd = ""
    @SerializedName("y2wgi")
    private var authAddress: String? = ""
    @SerializedName("d3N0")
    private var stunAddress = ""
    /**
     * Starts as the running build's VERSION_CODE. An instance read from stored JSON carries the
     * code saved with it, which can differ from BuildConfig.VERSION_CODE.
     */
    @SerializedName("x9sti03")
    private var versionCode = BuildConfig.VERSION_CODE
    /**
     * Unannotated, like the three fields after it, so each is stored under its Kotlin name.
     * bytesShutdownRx and bytesShutdownTx accept only Long values through their handlers.
     */
    private var bytesShutdownRx: Long = 0
    private var bytesShutdownTx: Long = 0
    private var accessCode = ""
    private var showToastWhileOnboarding = true
    @SerializedName("jBXf5Gs2Rx")
    private var maxNumberOfIdentitiesNotified = 1
    @SerializedName("ATt245Ti8")
    private var viewMissedCalls = false
    @SerializedName("MYRfvTAPNO")
    private var brandingsLastUpdated = 0L
    @SerializedName("log_url")
    private var logUrl: String? = ""
    @SerializedName("Ywd1P745")
    private var e911TcFlag = false
    @SerializedName("6pZj8W34")
    private var e911Address: String? = ""
    @SerializedName("qK1ImXo1")
    private var e911Support = false
    @SerializedName("3VhflQ")
    private var exchangeServer: String? = ""
    @SerializedName("wn2OpvBd7")
    private var exchangeUser: String? = ""
    @SerializedName("MFHMFg29")
    private var exchangePassword: String? = ""
    /**
     * Pattern with a single %s placeholder that the server name fills. exchangeServerFormatHandler
     * replaces the whole pattern, so any replacement needs its own %s for the same substitution to
     * keep working.
     */
    @SerializedName("exchange_server_format")
    private var exchangeServerFormat: String? = "https://%s/ews/exchange.asmx"
    private var wifiOnlyEnabled = true
    @SerializedName("IIP66I99zY")
    private var mosThreshold = 2.5f
    @SerializedName("36t426Ow8aL")
    private var mosOccurrenceThreshold = 6
    private var mosCounter = 0
    private var needsUpgrade = false
    private var viewFavourate = false
    private var isPermissionAsking = false
    private var isAccountNotActive = false
    private var isImportedAllLocalContacts = false
    private var mMinimumClientVersion = ""
    private var mAllowedApplicationNames = ""
    private var exchangeDeleteOnServer = false
    private var isVersionorAppNotSupported = false
    private var mAllowGDPR = false
    /**
     * Kept as a String with default "false", not as a Boolean. Its handler stores only String
     * values, so a Boolean false passed in is ignored. The annotation string equals
     * KEY_GDPR_SUSPEND in the companion.
     */
    @SerializedName("GDPRSuspended")
    private var mGDPRSuspended: String?= "false"
    private var isCertificateNotValid = false
    private var saveLocalCFNumberForSMSOnly = ""
    private var callForwardingEnabledSMSOnly = false
    private var isSLSEnabled = false
    // SLS - Second Line Service.
    private var isForwardedNumber = ""
    private var isAccountSuspended = false
    private var isDataSaverModeChanged = false
    private var pendingEvents = false
    private var blankValue: String? = ""

    constructor()

    /**
     * Copy constructor. It copies each stored field of `in` one at a time. A field added to the
     * class but not added here keeps its initializer value in the copy instead of the source's
     * value. The copied Strings, numbers and Booleans are immutable, so sharing them with the
     * source links no state between the two instances.
     */
    constructor(`in`: GlobalSettings) {
        // Runs before any field is copied. It replaces the handler fields built by the property
        // initializers with new blocks bound to this instance. The KeyBlock list is not rebuilt,
        // so it keeps the blocks created during construction.
        initHandlers()
        configured = `in`.configured
        applyCharges = `in`.applyCharges
        canCreateIdentities = `in`.canCreateIdentities
        companyLogoFile = `in`.companyLogoFile
        companyTitle = `in`.companyTitle
        currencyLocal = `in`.currencyLocal
        defaultIp = `in`.defaultIp
        mDefaultOrgId = `in`.mDefaultOrgId
        enableTdmOverlay = `in`.enableTdmOverlay
        maxNumberOfIdentities = `in`.maxNumberOfIdentities
        productLogoFile = `in`.productLogoFile
        productTitle = `in`.productTitle
        reportDataUsage = `in`.reportDataUsage
        themeColor = `in`.themeColor
        currentIdentity = `in`.currentIdentity
        profileImage = `in`.profileImage
        screenLockPassword = `in`.screenLockPassword
        passwordScreenLock = `in`.passwordScreenLock
        passwordHint = `in`.passwordHint
        passwordFiveAttemptsOver = `in`.passwordFiveAttemptsOver
        syncDataVia = `in`.syncDataVia
        syncFrequency = `in`.syncFrequency
        sipUsername = `in`.sipUsername
        sipPassword = `in`.sipPassword
        emailPassword = `in`.emailPassword
        myidToken = `in`.myidToken
        smsCapable = `in`.smsCapable
        sipAddress = `in`.sipAddress
        dataChannel = `in`.dataChannel
        sipRegistrationInterval = `in`.sipRegistrationInterval
        wifiOnly = `in`.wifiOnly
        dataReporting = `in`.dataReporting
        dataReportingInterval = `in`.dataReportingInterval
        dataReportingThreshold = `in`.dataReportingThreshold
        dataRx = `in`.dataRx
        dataTx = `in`.dataTx
        callWithMinutes = `in`.callWithMinutes
        crashReport = `in`.crashReport
        secureSip = `in`.secureSip
        secureHttp = `in`.secureHttp
        authRequired = `in`.authRequired
        primaryLine = `in`.primaryLine
        nativeSmsAllowed = `in`.nativeSmsAllowed
        useAdkIdentities = `in`.useAdkIdentities
        photoUri = `in`.photoUri
        email = `in`.email
        eapUsername = `in`.eapUsername
        eapPassword = `in`.eapPassword
        userName = `in`.userName
        userAddress = `in`.userAddress
        userAddress2 = `in`.userAddress2
        userAddressCity = `in`.userAddressCity
        userAddressState = `in`.userAddressState
        userAddressZip = `in`.userAddressZip
        userAddressCountry = `in`.userAddressCountry
        isRingtoneEnabled = `in`.isRingtoneEnabled
        smsReporting = `in`.smsReporting
        textColor = `in`.textColor
        operatorIcon = `in`.operatorIcon
        aboutUsImage = `in`.aboutUsImage
        customerCarePhone = `in`.customerCarePhone
        customerCareEmail = `in`.customerCareEmail
        deviceLevelContactName = `in`.deviceLevelContactName
        aboutUsColor = `in`.aboutUsColor
        branded = `in`.branded
        enableGcm = `in`.enableGcm
        enableVvm = `in`.enableVvm
        managed = `in`.managed
        multiCall = `in`.multiCall
        facebookLink = `in`.facebookLink
        linkedinLink = `in`.linkedinLink
        youtubeLink = `in`.youtubeLink
        twitterLink = `in`.twitterLink
        dialerColor = `in`.dialerColor
        faqs = `in`.faqs
        overlayBackFeature = `in`.overlayBackFeature
        overlayPosition = `in`.overlayPosition
        importFixup = `in`.importFixup
        tdmSmsEnabled = `in`.tdmSmsEnabled
        callAlertPosition = `in`.callAlertPosition
        vvmStatus = `in`.vvmStatus
        adkAddress = `in`.adkAddress
        elkAddress = `in`.elkAddress
        elkAddressUser = `in`.elkAddressUser
        elkAddressPwd = `in`.elkAddressPwd
        authAddress = `in`.authAddress
        stunAddress = `in`.stunAddress
        versionCode = `in`.versionCode
        bytesShutdownRx = `in`.bytesShutdownRx
        bytesShutdownTx = `in`.bytesShutdownTx
        accessCode = `in`.accessCode
        showToastWhileOnboarding = `in`.showToastWhileOnboarding
        maxNumberOfIdentitiesNotified = `in`.maxNumberOfIdentitiesNotified
        viewMissedCalls = `in`.viewMissedCalls
        brandingsLastUpdated = `in`.brandingsLastUpdated
        logUrl = `in`.logUrl
        e911TcFlag = `in`.e911TcFlag
        e911Address = `in`.e911Address
        e911Support = `in`.e911Support
        exchangeServer = `in`.exchangeServer
        exchangeUser = `in`.exchangeUser
        exchangePassword = `in`.exchangePassword
        exchangeServerFormat = `in`.exchangeServerFormat
        wifiOnlyEnabled = `in`.wifiOnlyEnabled
        mosThreshold = `in`.mosThreshold
        mosOccurrenceThreshold = `in`.mosOccurrenceThreshold
        mosCounter = `in`.mosCounter
        needsUpgrade = `in`.needsUpgrade
        viewFavourate = `in`.viewFavourate
        isPermissionAsking = `in`.isPermissionAsking
        isAccountNotActive = `in`.isAccountNotActive
        isImportedAllLocalContacts = `in`.isImportedAllLocalContacts
        mMinimumClientVersion = `in`.mMinimumClientVersion
        mAllowedApplicationNames = `in`.mAllowedApplicationNames
        exchangeDeleteOnServer = `in`.exchangeDeleteOnServer
        isVersionorAppNotSupported = `in`.isVersionorAppNotSupported
        mAllowGDPR = `in`.mAllowGDPR
        mGDPRSuspended = `in`.mGDPRSuspended
        isCertificateNotValid = `in`.isCertificateNotValid
        saveLocalCFNumberForSMSOnly = `in`.saveLocalCFNumberForSMSOnly
        callForwardingEnabledSMSOnly = `in`.callForwardingEnabledSMSOnly
        isSLSEnabled = `in`.isSLSEnabled
        isForwardedNumber = `in`.isForwardedNumber
        isAccountSuspended = `in`.isAccountSuspended
        isDataSaverModeChanged = `in`.isDataSaverModeChanged
        pendingEvents = `in`.pendingEvents
        blankValue = `in`.blankValue
    }

    /**
     * These strings are literal entry names, and a lookup goes by the string, not by the property
     * name. Several strings differ from their property names: emailAddressKey holds "uuid_list",
     * and organizationIdKey holds "orgnizationId". Editing a string means entries saved under the
     * old string are no longer matched by it.
     */
    private val defCountryIsoCodeKey = "defCountryISoCode"
    private val vvmSyncTimerKey = "vvm_sync_timer"
    private var usingNewRelationshipAdkKey = "isUsingNewRelationshipADK"
    private val oneClickAccessCodeKey = "oneClickAccessCode"
    private val oneClickWaitAddedKey = "isOneClickWaitAdded"
    private val onDeviceLangChangeKey = "onDeviceLangChange"
    private val overDailKey = "overDail"
    private val orbicPlanIdListKey = "orbic_plan_id_list"
    private val orbicPurchaseDataKey = "orbic_purchase_data"
    private val orbicSkuDataKey = "orbic_sku_data"
    private val needToUpdateServerOnPlanChangeKey = "needToUpdateServerOnPlanChange"
    private val orbicCurrentPlanKey = "orbic_current_plan"
    private val emailAddressKey = "uuid_list"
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
    private val oldDbVerKey = "oldDBVer"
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

    /**
     * Each handler pairs a key with a setter that checks the runtime type of the value and assigns
     * it only on a match. Any other type, including null, leaves the field unchanged and raises no
     * error. The Int check is exact: a Long such as 3L does not count as an Int and is ignored.
     */
    private var profileImageHandler = KeyBlock(profileImageKey) {
        if (it is Int) {
            profileImage = it
        }
    }

    private var screenLockPasswordHandler = KeyBlock(screenLockPasswordKey) {
        if (it is String) {
            screenLockPassword = it
        }
    }

    private var passwordScreenLockHandler = KeyBlock(passwordScreenLockKey) {
        if (it is Boolean) {
            passwordScreenLock = it
        }
    }

    private var  passwordHintHandler = KeyBlock( passwordHintKey) {
        if (it is String) {
            passwordHint = it
        }
    }

    private var  passwordFiveAttemptsOverHandler = KeyBlock( passwordFiveAttemptsOverKey) {
        if (it is Boolean) {
            passwordFiveAttemptsOver = it
        }
    }

    private var  syncDataViaHandler = KeyBlock( syncDataViaKey) {
        if (it is String) {
            syncDataVia = it
        }
    }

    private var  syncFrequencyHandler = KeyBlock( syncFrequencyKey) {
        if (it is String) {
            syncFrequency = it
        }
    }

    private var  sipUsernameHandler = KeyBlock( syncUsernameKey) {
        if (it is String) {
            sipUsername = it
        }
    }

    private var  sipPasswordHandler = KeyBlock( syncPasswordKey) {
        if (it is String) {
            sipPassword = it
        }
    }

    private var  emailPasswordHandler = KeyBlock( emailPasswordKey) {
        if (it is String) {
            emailPassword = it
        }
    }

    private var  myidTokenHandler = KeyBlock( myidTokenKey) {
        if (it is String) {
            myidToken = it
        }
    }

    private var  smsCapableHandler = KeyBlock( smsCapableKey) {
        if (it is Boolean) {
            smsCapable = it
        }
    }

    private var  sipAddressHandler = KeyBlock( sipAddressKey) {
        if (it is String) {
            sipAddress = it
        }
    }

    private var  dataChannelHandler = KeyBlock( dataChannelKey) {
        if (it is String) {
            dataChannel = it
        }
    }

    private var  sipRegistrationIntervalHandler = KeyBlock( sipRegistrationIntervalKey) {
        if (it is Int) {
            sipRegistrationInterval = it
        }
    }

    private var  wifiOnlyHandler = KeyBlock( wifiOnlyKey) {
        if (it is Boolean) {
            wifiOnly = it
        }
    }

    private var  dataReportingHandler = KeyBlock( dataReportingKey) {
        if (it is Boolean) {
            dataReporting = it
        }
    }

    private var  dataReportingIntervalHandler = KeyBlock( dataReportingIntervalKey) {
        if (it is Int) {
            dataReportingInterval = it
        }
    }

    private var  dataReportingThresholdHandler = KeyBlock( dataReportingThresholdKey) {
        if (it is Int) {
            dataReportingThreshold = it
        }
    }

    /**
     * Takes a Long as is, or a String of decimal digits parsed with toLong(), so "1048576" becomes
     * 1048576L. An empty String, or one like "12.5", throws NumberFormatException out of the
     * handler. An Int is neither a Long nor a String, so it is ignored and dataRx keeps its old
     * value.
     */
    private var  dataRxHandler = KeyBlock( dataRxKey) {
        if (it is Long) {
            dataRx = it
        } else if (it is String) {
            dataRx = it.toLong()
        }
    }

    /**
     * Same type rules as dataRxHandler: a Long as is, a String through toLong(), and anything else
     * ignored.
     */
    private var  dataTxHandler = KeyBlock( dataTxKey) {
        if (it is Long) {
            dataTx = it
        } else if (it is String) {
            dataTx = it.toLong()
        }
    }

    private var  callWithMinutesHandler = KeyBlock( callWithMinutesKey) {
        if (it is Boolean) {
            callWithMinutes = it
        }
    }

    private var  crashReportHandler = KeyBlock( crashReportKey) {
        if (it is String) {
            crashReport = it
        }
    }

    private var  secureSipHandler = KeyBlock( secureSipKey) {
        if (it is Boolean) {
            secureSip = it
        }
    }

    private var  secureHttpHandler = KeyBlock( secureHttpKey) {
        if (it is Boolean) {
            secureHttp = it
        }
    }

    private var  authRequiredHandler = KeyBlock( authRequiredKey) {
        if (it is Boolean) {
            authRequired = it
        }
    }

    private var  primaryLineHandler = KeyBlock( primaryLineKey) {
        if (it is Boolean) {
            primaryLine = it
        }
    }

    private var  nativeSmsAllowedHandler = KeyBlock( nativeSmsAllowedKey) {
        if (it is Boolean) {
            nativeSmsAllowed = it
        }
    }

    private var  useAdkIdentitiesHandler = KeyBlock( useAdkIdentitiesKey) {
        if (it is Boolean) {
            useAdkIdentities = it
        }
    }

    private var  photoUriHandler = KeyBlock( photoUriKey) {
        if (it is String) {
            photoUri = it
        }
    }

    private var  emailHandler = KeyBlock( emailKey) {
        if (it is String) {
            email = it
        }
    }

    private var  eapUsernameHandler = KeyBlock( eapUsernameKey) {
        if (it is String) {
            eapUsername = it
        }
    }

    private var  eapPasswordHandler = KeyBlock( eapPasswordKey) {
        if (it is String) {
            eapPassword = it
        }
    }

    private var  userNameHandler = KeyBlock( userNameKey) {
        if (it is String) {
            userName = it
        }
    }

    private var  userAddressHandler = KeyBlock( userAddressKey) {
        if (it is String) {
            userAddress = it
        }
    }

    private var  userAddress2Handler = KeyBlock( userAddress2Key) {
        if (it is String) {
            userAddress2 = it
        }
    }

    private var  userAddressCityHandler = KeyBlock( userAddressCityKey) {
        if (it is String) {
            userAddressCity = it
        }
    }

    private var  userAddressStateHandler = KeyBlock( userAddressStateKey) {
        if (it is String) {
            userAddressState = it
        }
    }

    private var  userAddressZipHandler = KeyBlock( userAddressZipKey) {
        if (it is String) {
            userAddressZip = it
        }
    }

    private var  userAddressCountryHandler = KeyBlock( userAddressCountryKey) {
        if (it is String) {
            userAddressCountry = it
        }
    }

    private var  isRingtoneEnabledHandler = KeyBlock( isRingtoneEnabledKey) {
        if (it is Boolean) {
            isRingtoneEnabled = it
        }
    }

    private var  smsReportingHandler = KeyBlock( smsReportingKey) {
        if (it is Boolean) {
            smsReporting = it
        }
    }

    private var  textColorHandler = KeyBlock( textColorKey) {
        if (it is String) {
            textColor = it
        }
    }

    private var  operatorIconHandler = KeyBlock( operatorIconKey) {
        if (it is String) {
            operatorIcon = it
        }
    }

    private var  aboutUsImageHandler = KeyBlock( aboutUsImageKey) {
        if (it is String) {
            aboutUsImage = it
        }
    }

    private var  customerCarePhoneHandler = KeyBlock( customerCarePhoneKey) {
        if (it is String) {
            customerCarePhone = it
        }
    }

    private var  customerCareEmailHandler = KeyBlock( customerCareEmailKey) {
        if (it is String) {
            customerCareEmail = it
        }
    }

    private var  deviceLevelContactNameHandler = KeyBlock( deviceLevelContactNameKey) {
        if (it is String) {
            deviceLevelContactName = it
        }
    }

    private var  aboutUsColorHandler = KeyBlock( aboutUsColorKey) {
        if (it is String) {
            aboutUsColor = it
        }
    }

    private var  brandedHandler = KeyBlock( brandedKey) {
        if (it is Boolean) {
            branded = it
        }
    }

    private var  enableGcmHandler = KeyBlock( enableGcmKey) {
        if (it is Boolean) {
            enableGcm = it
        }
    }

    private var  enableVvmHandler = KeyBlock( enableVvmKey) {
        if (it is Boolean) {
            enableVvm = it
        }
    }

    private var  managedHandler = KeyBlock( managedKey) {
        if (it is Boolean) {
            managed = it
        }
    }

    private var  multiCallHandler = KeyBlock( multiCallKey) {
        if (it is Boolean) {
            multiCall = it
        }
    }

    private var  facebookLinkHandler = KeyBlock( facebookLinkKey) {
        if (it is String) {
            facebookLink = it
        }
    }

    private var  linkedinLinkHandler = KeyBlock( linkedinLinkKey) {
        if (it is String) {
            linkedinLink = it
        }
    }

    private var  youtubeLinkHandler = KeyBlock( youtubeLinkKey) {
        if (it is String) {
            youtubeLink = it
        }
    }

    private var  twitterLinkHandler = KeyBlock( twitterLinkKey) {
        if (it is String) {
            twitterLink = it
        }
    }

    private var  dialerColorHandler = KeyBlock( dialerColorKey) {
        if (it is String) {
            dialerColor = it
        }
    }

    private var  faqsHandler = KeyBlock( faqsKey) {
        if (it is String) {
            faqs = it
        }
    }

    private var  overlayBackFeatureHandler = KeyBlock( overlayBackFeatureKey) {
        if (it is Boolean) {
            overlayBackFeature = it
        }
    }

    private var  overlayPositionHandler = KeyBlock( overlayPositionKey) {
        if (it is String) {
            overlayPosition = it
        }
    }

    private var  importFixupHandler = KeyBlock( importFixupKey) {
        if (it is Int) {
            importFixup = it
        }
    }

    private var  tdmSmsEnabledHandler = KeyBlock( tdmSmsEnabledKey) {
        if (it is Boolean) {
            tdmSmsEnabled = it
        }
    }

    private var  callAlertPositionHandler = KeyBlock( callAlertPositionKey) {
        if (it is String) {
            callAlertPosition = it
        }
    }

    private var  vvmStatusHandler = KeyBlock( vvmStatusKey) {
        if (it is Boolean) {
            vvmStatus = it
        }
    }

    private var  adkAddressHandler = KeyBlock( adkAddressKey) {
        if (it is String) {
            adkAddress = it
        }
    }

    private var  elkAddressHandler = KeyBlock( elkAddressKey) {
        if (it is String) {
            elkAddress = it
        }
    }

    private var  elkAddressUserHandler = KeyBlock( elkAddressUserKey) {
        if (it is String) {
            elkAddressUser = it
        }
    }

    private var  elkAddressPwdHandler = KeyBlock( elkAddressPwdKey) {
        if (it is String) {
            elkAddressPwd = it
        }
    }

    private var  authAddressHandler = KeyBlock( authAddressKey) {
        if (it is String) {
            authAddress = it
        }
    }

    private var  stunAddressHandler = KeyBlock( stunAddressKey) {
        if (it is String) {
            stunAddress = it
        }
    }

    private var  versionCodeHandler = KeyBlock( versionCodeKey) {
        if (it is Int) {
            versionCode = it
        }
    }

    /**
     * Long only. Unlike dataRxHandler, this handler ignores a numeric String or an Int.
     */
    private var  bytesShutdownRxHandler = KeyBlock( bytesShutdownRxKey) {
        if (it is Long) {
            bytesShutdownRx = it
        }
    }

    private var  bytesShutdownTxHandler = KeyBlock( bytesShutdownTxKey) {
        if (it is Long) {
            bytesShutdownTx = it
        }
    }

    private var  accessCodeHandler = KeyBlock( accessCodeKey) {
        if (it is String) {
            accessCode = it
        }
    }

    private var  showToastWhileOnboardingHandler = KeyBlock( showToastWhileOnboardingKey) {
        if (it is Boolean) {
            showToastWhileOnboarding = it
        }
    }

    private var  maxNumberOfIdentitiesNotifiedHandler = KeyBlock( maxNumberOfIdentitiesNotifiedKey) {
        if (it is Int) {
            maxNumberOfIdentitiesNotified = it
        }
    }

    private var  viewMissedCallsHandler = KeyBlock( viewMissedCallsKey) {
        if (it is Boolean) {
            viewMissedCalls = it
        }
    }

    /**
     * Long only, so an Int literal like 0, rather than 0L, is ignored.
     */
    private var  brandingsLastUpdatedHandler = KeyBlock( brandingsLastUpdatedKey) {
        if (it is Long) {
            brandingsLastUpdated = it
        }
    }

    private var  logUrlHandler = KeyBlock( logUrlKey) {
        if (it is String) {
            logUrl = it
        }
    }

    private var  e911TcFlagHandler = KeyBlock( e911TcFlagKey) {
        if (it is Boolean) {
            e911TcFlag = it
        }
    }

    private var  e911AddressHandler = KeyBlock( e911AddressKey) {
        if (it is String) {
            e911Address = it
        }
    }

    private var  e911SupportHandler = KeyBlock( e911SupportKey) {
        if (it is Boolean) {
            e911Support = it
        }
    }

    private var  exchangeServerHandler = KeyBlock( exchangeServerKey) {
        if (it is String) {
            exchangeServer = it
        }
    }

    private var  exchangeUserHandler = KeyBlock( exchangeUserKey) {
        if (it is String) {
            exchangeUser = it
        }
    }

    private var  exchangePasswordHandler = KeyBlock( exchangePasswordKey) {
        if (it is String) {
            exchangePassword = it
        }
    }

    private var  exchangeServerFormatHandler = KeyBlock( exchangeServerFormatKey) {
        if (it is String) {
            exchangeServerFormat = it
        }
    }

    private var  wifiOnlyEnabledHandler = KeyBlock( wifiOnlyEnabledKey) {
        if (it is Boolean) {
            wifiOnlyEnabled = it
        }
    }

    private var  mAllowGDPRHandler = KeyBlock( mAllowGDPRKey) {
        if (it is Boolean) {
            mAllowGDPR = it
        }
    }

    private var  mGDPRSuspendedHandler = KeyBlock( mGDPRSuspendedKey) {
        if (it is String) {
            mGDPRSuspended = it
        }
    }

    /**
     * Only a Float is accepted. A Double such as 2.5, rather than 2.5f, leaves mosThreshold
     * unchanged.
     */
    private var  mosThresholdHandler = KeyBlock( mosThresholdKey) {
        if (it is Float) {
            mosThreshold = it
        }
    }

    private var  mosOccurrenceThresholdHandler = KeyBlock( mosOccurrenceThresholdKey) {
        if (it is Int) {
            mosOccurrenceThreshold = it
        }
    }

    private var mosCounterHandler = KeyBlock(mosCounterKey) {
        if(it is Int){
            mosCounter = it
        }
    }

    private var needsUpgradeHandler = KeyBlock(needsUpgradeKey) {
        if(it is Boolean){
            needsUpgrade = it
        }
    }

    private var viewFavourateHandler = KeyBlock(viewFavourateKey){
        if(it is Boolean){
            viewFavourate = it
        }
    }

    private var isPermissionAskingHandler = KeyBlock(isPermissionAskingKey){
        if(it is Boolean){
            isPermissionAsking = it
        }
    }

    private var isAccountNotActiveHandler = KeyBlock(isAccountNotActiveKey){
        if(it is Boolean){
            isAccountNotActive = it
        }
    }

    private var isImportedAllLocalContactsHandler = KeyBlock(isImportedAllLocalContactsKey){
        if(it is Boolean){
            isImportedAllLocalContacts = it
        }
    }

    private var mMinimumClientVersionHandler = KeyBlock( minimumClientVersionKey) {
        if (it is String) {
            mMinimumClientVersion = it
        }
    }

    private var mAllowedApplicationNamesHandler = KeyBlock( allowedApplicationNamesKey) {
        if (it is String) {
            mAllowedApplicationNames = it
        }
    }

    private var exchangeDeleteOnServerHandler = KeyBlock( exchangeDeleteOnServerKey) {
        if (it is Boolean) {
            exchangeDeleteOnServer = it
        }
    }

    private var isVersionorAppNotSupportedHandler = KeyBlock( isVersionorAppNotSupportedKey) {
        if (it is Boolean) {
            isVersionorAppNotSupported = it
        }
    }

    /**
     * Writes isCertificateNotValid. The handler and its key use a different name from the field.
     */
    private var mCertificatedNotValidHandler = KeyBlock( mCertificatedNotValidKey) {
        if (it is Boolean) {
            isCertificateNotValid = it
        }
    }

    private var mSaveLocalCFNumberForSMSOnlyHandler = KeyBlock( mSaveLocalCFNumberForSMSOnlyKey) {
        if (it is String) {
            saveLocalCFNumberForSMSOnly = it
        }
    }

    private var mCallForwardingEnableSMSOnlyHandler = KeyBlock( mCallForwardingEnableSMSOnlyKey) {
        if (it is Boolean) {
            callForwardingEnabledSMSOnly = it
        }
    }

    private var mSLSEnabledHandler = KeyBlock( mSLSEnabledKey) {
        if (it is Boolean) {
            isSLSEnabled = it
        }
    }

    /**
     * isForwardedNumber holds a String, not a Boolean, so only String values are stored.
     */
    private var mSLSIsForwardedNumberHandler = KeyBlock( mSLSIsForwardedNumberKey) {
        if (it is String) {
            isForwardedNumber = it
        }
    }

    /**
     * Writes isAccountSuspended.
     */
    private var mSuspendedHandler = KeyBlock( mSuspendedKey) {
        if (it is Boolean) {
            isAccountSuspended = it
        }
    }

    private var isDataSaverModeChangedHandler = KeyBlock(isDataSaverModeChangedKey) {
        if (it is Boolean) {
            isDataSaverModeChanged = it
        }
    }

    private var pendingEventsHandler = KeyBlock(pendingEventsKey) {
        if (it is Boolean) {
            pendingEvents = it
        }
    }

    /**
     * Always returns exactly two entries: defaultIp under the string in defCountryIsoCodeKey, and
     * mDefaultOrgId under the string in vvmSyncTimerKey. No value in the map is null, even though
     * the return type allows it.
     */
    fun getAll(): Map<String, Any?> {
        val hashMap = HashMap<String, Any>()
        // The !! throws NullPointerException when defaultIp is null. The copy constructor carries
        // a null over from its source unchanged.
        hashMap[defCountryIsoCodeKey] = defaultIp!!
        hashMap[vvmSyncTimerKey] = mDefaultOrgId
        return hashMap
    }

    fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return defValue
    }

    /**
     * Keep this list declared below every handler property. Kotlin runs property initializers in
     * declaration order, so moving the list above the handlers would fill it with fields that are
     * not yet set. The list holds the handler objects that exist when this initializer runs.
     * Reassigning a handler field later, as initHandlers() does, does not change the entries
     * stored here.
     */
    private var  KeyBlock = arrayListOf<KeyBlock>(
        profileImageHandler,
        screenLockPasswordHandler,
        passwordScreenLockHandler,
        passwordHintHandler,
        passwordFiveAttemptsOverHandler,
        syncDataViaHandler,
        syncFrequencyHandler,
        sipUsernameHandler,
        sipPasswordHandler,
        emailPasswordHandler,
        myidTokenHandler,
        smsCapableHandler,
        sipAddressHandler,
        dataChannelHandler,
        sipRegistrationIntervalHandler,
        wifiOnlyHandler,
        dataReportingHandler,
        dataReportingIntervalHandler,
        dataReportingThresholdHandler,
        dataRxHandler,
        dataTxHandler,
        callWithMinutesHandler,
        crashReportHandler,
        secureSipHandler,
        secureHttpHandler,
        authRequiredHandler,
        primaryLineHandler,
        nativeSmsAllowedHandler,
        useAdkIdentitiesHandler,
        photoUriHandler,
        emailHandler,
        eapUsernameHandler,
        eapPasswordHandler,
        userNameHandler,
        userAddressHandler,
        userAddress2Handler,
        userAddressCityHandler,
        userAddressStateHandler,
        userAddressZipHandler,
        userAddressCountryHandler,
        isRingtoneEnabledHandler,
        smsReportingHandler,
        textColorHandler,
        operatorIconHandler,
        aboutUsImageHandler,
        customerCarePhoneHandler,
        customerCareEmailHandler,
        deviceLevelContactNameHandler,
        aboutUsColorHandler,
        brandedHandler,
        enableGcmHandler,
        enableVvmHandler,
        managedHandler,
        multiCallHandler,
        facebookLinkHandler,
        linkedinLinkHandler,
        youtubeLinkHandler,
        twitterLinkHandler,
        dialerColorHandler,
        faqsHandler,
        overlayBackFeatureHandler,
        overlayPositionHandler,
        importFixupHandler,
        tdmSmsEnabledHandler,
        callAlertPositionHandler,
        vvmStatusHandler,
        adkAddressHandler,
        elkAddressHandler,
        elkAddressUserHandler,
        elkAddressPwdHandler,
        authAddressHandler,
        stunAddressHandler,
        versionCodeHandler,
        bytesShutdownRxHandler,
        bytesShutdownTxHandler,
        accessCodeHandler,
        showToastWhileOnboardingHandler,
        maxNumberOfIdentitiesNotifiedHandler,
        viewMissedCallsHandler,
        brandingsLastUpdatedHandler,
        logUrlHandler,
        e911TcFlagHandler,
        e911AddressHandler,
        e911SupportHandler,
        exchangeServerHandler,
        exchangeUserHandler,
        exchangePasswordHandler,
        exchangeServerFormatHandler,
        wifiOnlyEnabledHandler,
        mosThresholdHandler,
        mosOccurrenceThresholdHandler,
        mMinimumClientVersionHandler,
        mAllowedApplicationNamesHandler,
        exchangeDeleteOnServerHandler,
        isVersionorAppNotSupportedHandler,
        mAllowGDPRHandler,
        mGDPRSuspendedHandler,
        mCertificatedNotValidHandler,
        mSaveLocalCFNumberForSMSOnlyHandler,
        mCallForwardingEnableSMSOnlyHandler,
        mSLSEnabledHandler,
        mSLSIsForwardedNumberHandler,
        mSuspendedHandler,
        isDataSaverModeChangedHandler,
        needsUpgradeHandler,
        viewFavourateHandler,
        isPermissionAskingHandler,
        isAccountNotActiveHandler,
        isImportedAllLocalContactsHandler,
        pendingEventsHandler
    )

    /**
     * Rebuilds every handler field with a fresh block, repeating the property initializers above
     * one for one. A handler added or changed above needs the same entry here, or the two sets
     * drift apart. The KeyBlock list is not touched, so its entries stay the objects it was built
     * with.
     */
    fun initHandlers() {
        profileImageHandler = KeyBlock(profileImageKey) {
            if (it is Int) {
                profileImage = it
            }
        }
        screenLockPasswordHandler = KeyBlock(screenLockPasswordKey) {
            if (it is String) {
                screenLockPassword = it
            }
        }
        passwordScreenLockHandler = KeyBlock(passwordScreenLockKey) {
            if (it is Boolean) {
                passwordScreenLock = it
            }
        }
        passwordHintHandler = KeyBlock( passwordHintKey) {
            if (it is String) {
                passwordHint = it
            }
        }
        passwordFiveAttemptsOverHandler = KeyBlock( passwordFiveAttemptsOverKey) {
            if (it is Boolean) {
                passwordFiveAttemptsOver = it
            }
        }
        syncDataViaHandler = KeyBlock( syncDataViaKey) {
            if (it is String) {
                syncDataVia = it
            }
        }
        syncFrequencyHandler = KeyBlock( syncFrequencyKey) {
            if (it is String) {
                syncFrequency = it
            }
        }
        sipUsernameHandler = KeyBlock( syncUsernameKey) {
            if (it is String) {
                sipUsername = it
            }
        }
        sipPasswordHandler = KeyBlock( syncPasswordKey) {
            if (it is String) {
                sipPassword = it
            }
        }
        emailPasswordHandler = KeyBlock( emailPasswordKey) {
            if (it is String) {
                emailPassword = it
            }
        }
        myidTokenHandler = KeyBlock( myidTokenKey) {
            if (it is String) {
                myidToken = it
            }
        }
        smsCapableHandler = KeyBlock( smsCapableKey) {
            if (it is Boolean) {
                smsCapable = it
            }
        }
        sipAddressHandler = KeyBlock( sipAddressKey) {
            if (it is String) {
                sipAddress = it
            }
        }
        dataChannelHandler = KeyBlock( dataChannelKey) {
            if (it is String) {
                dataChannel = it
            }
        }
        sipRegistrationIntervalHandler = KeyBlock( sipRegistrationIntervalKey) {
            if (it is Int) {
                sipRegistrationInterval = it
            }
        }
        wifiOnlyHandler = KeyBlock( wifiOnlyKey) {
            if (it is Boolean) {
                wifiOnly = it
            }
        }
        dataReportingHandler = KeyBlock( dataReportingKey) {
            if (it is Boolean) {
                dataReporting = it
            }
        }
        dataReportingIntervalHandler = KeyBlock( dataReportingIntervalKey) {
            if (it is Int) {
                dataReportingInterval = it
            }
        }
        dataReportingThresholdHandler = KeyBlock(dataReportingThresholdKey) {
            if (it is Int) {
                dataReportingThreshold = it
            }
        }
        dataRxHandler = KeyBlock(dataRxKey) {
            if (it is Long) {
                dataRx = it
            } else if (it is String) {
                dataRx = it.toLong()
            }
        }
        dataTxHandler = KeyBlock(dataTxKey) {
            if (it is Long) {
                dataTx = it
            } else if (it is String) {
                dataTx = it.toLong()
            }
        }
        callWithMinutesHandler = KeyBlock(callWithMinutesKey) {
            if (it is Boolean) {
                callWithMinutes = it
            }
        }
        crashReportHandler = KeyBlock(crashReportKey) {
            if (it is String) {
                crashReport = it
            }
        }
        secureSipHandler = KeyBlock(secureSipKey) {
            if (it is Boolean) {
                secureSip = it
            }
        }
        secureHttpHandler = KeyBlock(secureHttpKey) {
            if (it is Boolean) {
                secureHttp = it
            }
        }
        authRequiredHandler = KeyBlock(authRequiredKey) {
            if (it is Boolean) {
                authRequired = it
            }
        }
        primaryLineHandler = KeyBlock(primaryLineKey) {
            if (it is Boolean) {
                primaryLine = it
            }
        }
        nativeSmsAllowedHandler = KeyBlock(nativeSmsAllowedKey) {
            if (it is Boolean) {
                nativeSmsAllowed = it
            }
        }
        useAdkIdentitiesHandler = KeyBlock(useAdkIdentitiesKey) {
            if (it is Boolean) {
                useAdkIdentities = it
            }
        }
        photoUriHandler = KeyBlock(photoUriKey) {
            if (it is String) {
                photoUri = it
            }
        }
        emailHandler = KeyBlock(emailKey) {
            if (it is String) {
                email = it
            }
        }
        eapUsernameHandler = KeyBlock(eapUsernameKey) {
            if (it is String) {
                eapUsername = it
            }
        }
        eapPasswordHandler = KeyBlock(eapPasswordKey) {
            if (it is String) {
                eapPassword = it
            }
        }
        userNameHandler = KeyBlock(userNameKey) {
            if (it is String) {
                userName = it
            }
        }
        userAddressHandler = KeyBlock(userAddressKey) {
            if (it is String) {
                userAddress = it
            }
        }
        userAddress2Handler = KeyBlock(userAddress2Key) {
            if (it is String) {
                userAddress2 = it
            }
        }
        userAddressCityHandler = KeyBlock(userAddressCityKey) {
            if (it is String) {
                userAddressCity = it
            }
        }
        userAddressStateHandler = KeyBlock(userAddressStateKey) {
            if (it is String) {
                userAddressState = it
            }
        }
        userAddressZipHandler = KeyBlock(userAddressZipKey) {
            if (it is String) {
                userAddressZip = it
            }
        }
        userAddressCountryHandler = KeyBlock(userAddressCountryKey) {
            if (it is String) {
                userAddressCountry = it
            }
        }
        isRingtoneEnabledHandler = KeyBlock(isRingtoneEnabledKey) {
            if (it is Boolean) {
                isRingtoneEnabled = it
            }
        }
        smsReportingHandler = KeyBlock(smsReportingKey) {
            if (it is Boolean) {
                smsReporting = it
            }
        }
        textColorHandler = KeyBlock(textColorKey) {
            if (it is String) {
                textColor = it
            }
        }
        operatorIconHandler = KeyBlock(operatorIconKey) {
            if (it is String) {
                operatorIcon = it
            }
        }
        aboutUsImageHandler = KeyBlock(aboutUsImageKey) {
            if (it is String) {
                aboutUsImage = it
            }
        }
        customerCarePhoneHandler = KeyBlock(customerCarePhoneKey) {
            if (it is String) {
                customerCarePhone = it
            }
        }
        customerCareEmailHandler = KeyBlock(customerCareEmailKey) {
            if (it is String) {
                customerCareEmail = it
            }
        }
        deviceLevelContactNameHandler = KeyBlock(deviceLevelContactNameKey) {
            if (it is String) {
                deviceLevelContactName = it
            }
        }
        aboutUsColorHandler = KeyBlock(aboutUsColorKey) {
            if (it is String) {
                aboutUsColor = it
            }
        }
        brandedHandler = KeyBlock(brandedKey) {
            if (it is Boolean) {
                branded = it
            }
        }
        enableGcmHandler = KeyBlock(enableGcmKey) {
            if (it is Boolean) {
                enableGcm = it
            }
        }
        enableVvmHandler = KeyBlock(enableVvmKey) {
            if (it is Boolean) {
                enableVvm = it
            }
        }
        managedHandler = KeyBlock(managedKey) {
            if (it is Boolean) {
                managed = it
            }
        }
        multiCallHandler = KeyBlock(multiCallKey) {
            if (it is Boolean) {
                multiCall = it
            }
        }
        facebookLinkHandler = KeyBlock(facebookLinkKey) {
            if (it is String) {
                facebookLink = it
            }
        }
        linkedinLinkHandler = KeyBlock(linkedinLinkKey) {
            if (it is String) {
                linkedinLink = it
            }
        }
        youtubeLinkHandler = KeyBlock(youtubeLinkKey) {
            if (it is String) {
                youtubeLink = it
            }
        }
        twitterLinkHandler = KeyBlock(twitterLinkKey) {
            if (it is String) {
                twitterLink = it
            }
        }
        dialerColorHandler = KeyBlock(dialerColorKey) {
            if (it is String) {
                dialerColor = it
            }
        }
        faqsHandler = KeyBlock(faqsKey) {
            if (it is String) {
                faqs = it
            }
        }
        overlayBackFeatureHandler = KeyBlock(overlayBackFeatureKey) {
            if (it is Boolean) {
                overlayBackFeature = it
            }
        }
        overlayPositionHandler = KeyBlock(overlayPositionKey) {
            if (it is String) {
                overlayPosition = it
            }
        }
        importFixupHandler = KeyBlock(importFixupKey) {
            if (it is Int) {
                importFixup = it
            }
        }
        tdmSmsEnabledHandler = KeyBlock(tdmSmsEnabledKey) {
            if (it is Boolean) {
                tdmSmsEnabled = it
            }
        }
        callAlertPositionHandler = KeyBlock(callAlertPositionKey) {
            if (it is String) {
                callAlertPosition = it
            }
        }
        vvmStatusHandler = KeyBlock(vvmStatusKey) {
            if (it is Boolean) {
                vvmStatus = it
            }
        }
        adkAddressHandler = KeyBlock(adkAddressKey) {
            if (it is String) {
                adkAddress = it
            }
        }
        elkAddressHandler = KeyBlock(elkAddressKey) {
            if (it is String) {
                elkAddress = it
            }
        }
        elkAddressUserHandler = KeyBlock(elkAddressUserKey) {
            if (it is String) {
                elkAddressUser = it
            }
        }
        elkAddressPwdHandler = KeyBlock(elkAddressPwdKey) {
            if (it is String) {
                elkAddressPwd = it
            }
        }
        authAddressHandler = KeyBlock(authAddressKey) {
            if (it is String) {
                authAddress = it
            }
        }
        stunAddressHandler = KeyBlock(stunAddressKey) {
            if (it is String) {
                stunAddress = it
            }
        }
        versionCodeHandler = KeyBlock(versionCodeKey) {
            if (it is Int) {
                versionCode = it
            }
        }
        bytesShutdownRxHandler = KeyBlock(bytesShutdownRxKey) {
            if (it is Long) {
                bytesShutdownRx = it
            }
        }
        bytesShutdownTxHandler = KeyBlock(bytesShutdownTxKey) {
            if (it is Long) {
                bytesShutdownTx = it
            }
        }
        accessCodeHandler = KeyBlock(accessCodeKey) {
            if (it is String) {
                accessCode = it
            }
        }
        showToastWhileOnboardingHandler = KeyBlock(showToastWhileOnboardingKey) {
            if (it is Boolean) {
                showToastWhileOnboarding = it
            }
        }
        maxNumberOfIdentitiesNotifiedHandler = KeyBlock(maxNumberOfIdentitiesNotifiedKey) {
            if (it is Int) {
                maxNumberOfIdentitiesNotified = it
            }
        }
        viewMissedCallsHandler = KeyBlock(viewMissedCallsKey) {
            if (it is Boolean) {
                viewMissedCalls = it
            }
        }
        brandingsLastUpdatedHandler = KeyBlock(brandingsLastUpdatedKey) {
            if (it is Long) {
                brandingsLastUpdated = it
            }
        }
        logUrlHandler = KeyBlock(logUrlKey) {
            if (it is String) {
                logUrl = it
            }
        }
        e911TcFlagHandler = KeyBlock(e911TcFlagKey) {
            if (it is Boolean) {
                e911TcFlag = it
            }
        }
        e911AddressHandler = KeyBlock(e911AddressKey) {
            if (it is String) {
                e911Address = it
            }
        }
        e911SupportHandler = KeyBlock(e911SupportKey) {
            if (it is Boolean) {
                e911Support = it
            }
        }
        exchangeServerHandler = KeyBlock(exchangeServerKey) {
            if (it is String) {
                exchangeServer = it
            }
        }
        exchangeUserHandler = KeyBlock(exchangeUserKey) {
            if (it is String) {
                exchangeUser = it
            }
        }
        exchangePasswordHandler = KeyBlock(exchangePasswordKey) {
            if (it is String) {
                exchangePassword = it
            }
        }
        exchangeServerFormatHandler = KeyBlock(exchangeServerFormatKey) {
            if (it is String) {
                exchangeServerFormat = it
            }
        }
        wifiOnlyEnabledHandler = KeyBlock(wifiOnlyEnabledKey) {
            if (it is Boolean) {
                wifiOnlyEnabled = it
            }
        }
        mAllowGDPRHandler = KeyBlock(mAllowGDPRKey) {
            if (it is Boolean) {
                mAllowGDPR = it
            }
        }
        mGDPRSuspendedHandler = KeyBlock(mGDPRSuspendedKey) {
            if (it is String) {
                mGDPRSuspended = it
            }
        }
        mosThresholdHandler = KeyBlock(mosThresholdKey) {
            if (it is Float) {
                mosThreshold = it
            }
        }
        mosOccurrenceThresholdHandler = KeyBlock(mosOccurrenceThresholdKey) {
            if (it is Int) {
                mosOccurrenceThreshold = it
            }
        }
        mosCounterHandler = KeyBlock(mosCounterKey) {
            if(it is Int){
                mosCounter = it
            }
        }

        needsUpgradeHandler = KeyBlock(needsUpgradeKey) {
            if(it is Boolean){
                needsUpgrade = it
            }
        }

        viewFavourateHandler = KeyBlock(viewFavourateKey){
            if(it is Boolean){
                viewFavourate = it
            }
        }

        isPermissionAskingHandler = KeyBlock(isPermissionAskingKey){
            if(it is Boolean){
                isPermissionAsking = it
            }
        }
        isAccountNotActiveHandler = KeyBlock(isAccountNotActiveKey){
            if(it is Boolean){
                isAccountNotActive = it
            }
        }

        isImportedAllLocalContactsHandler = KeyBlock(isImportedAllLocalContactsKey){
            if(it is Boolean){
                isImportedAllLocalContacts = it
            }
        }

        mMinimumClientVersionHandler = KeyBlock( minimumClientVersionKey) {
            if (it is String) {
                mMinimumClientVersion = it
            }
        }
        mAllowedApplicationNamesHandler = KeyBlock( allowedApplicationNamesKey) {
            if (it is String) {
                mAllowedApplicationNames = it
            }
        }
        exchangeDeleteOnServerHandler = KeyBlock( exchangeDeleteOnServerKey) {
            if (it is Boolean) {
                exchangeDeleteOnServer = it
            }
        }
        isVersionorAppNotSupportedHandler = KeyBlock( isVersionorAppNotSupportedKey) {
            if (it is Boolean) {
                isVersionorAppNotSupported = it
            }
        }
        mCertificatedNotValidHandler = KeyBlock( mCertificatedNotValidKey) {
            if (it is Boolean) {
                isCertificateNotValid = it
            }
        }
        mSaveLocalCFNumberForSMSOnlyHandler = KeyBlock( mSaveLocalCFNumberForSMSOnlyKey) {
            if (it is String) {
                saveLocalCFNumberForSMSOnly = it
            }
        }
        mCallForwardingEnableSMSOnlyHandler = KeyBlock( mCallForwardingEnableSMSOnlyKey) {
            if (it is Boolean) {
                callForwardingEnabledSMSOnly = it
            }
        }
        mSLSEnabledHandler = KeyBlock( mSLSEnabledKey) {
            if (it is Boolean) {
                isSLSEnabled = it
            }
        }
        mSLSIsForwardedNumberHandler = KeyBlock( mSLSIsForwardedNumberKey) {
            if (it is String) {
                isForwardedNumber = it
            }
        }
        mSuspendedHandler = KeyBlock( mSuspendedKey) {
            if (it is Boolean) {
                isAccountSuspended = it
            }
        }
        isDataSaverModeChangedHandler = KeyBlock(isDataSaverModeChangedKey) {
            if (it is Boolean) {
                isDataSaverModeChanged = it
            }
        }
        pendingEventsHandler = KeyBlock(pendingEventsKey) {
            if (it is Boolean) {
                pendingEvents = it
            }
        }
    }

    /**
     * Several constants here repeat strings held by private key properties above. KEY_ENCRYPTION
     * matches dbEncryptionKeyKey, and the KEY_MSG_POPUP_* values match the msgPopup*Key
     * properties. KEY_AUTO_DOWNLOAD_SETTINGS, KEY_PORTING_NUMBER and KEY_GET_IDENTITIES_DATE match
     * their counterparts. KEY_COVID matches maskedOtpKey, and KEY_BACKGROUND and KEY_ENCEM match
     * backgroundKey and encEmKey. KEY_TEVO matches deviceNumberKey, and BEMS_KEY matches
     * clientTokenKey. Changing only one side of a pair makes the two name different stored
     * entries.
     */
    companion object {
        /**
         * Equals the Kotlin name of the unannotated field mAllowedApplicationNames, which is the
         * key Gson stores that field under. Renaming the field breaks this match.
         */
        const val KEY_ALLOWED_APPLICATION_NAMES = "mAllowedApplicationNames"
        const val KEY_DEFAULT_ORDER_ID = "KEY_K1"
        const val KEY_ENCRYPTION = "db_encryption_key"
        const val KEY_GDPR_SUSPEND = "GDPRSuspended"
        const val KEY_MSG_POPUP_FREQ = "msgPopupFreq"
        const val KEY_MSG_POPUP_WEEKDAY = "msgPopupWeekDay"
        const val KEY_MSG_POPUP_DAY= "msgPopupDay"
        const val KEY_MSG_POPUP_MONTH = "msgPopupMonth"
        const val KEY_MSG_POPUP_DATE = "msgPopupDate"
        const val KEY_MSG_POPUP_MESSAGE = "msgPopupMessage"
        const val KEY_AUTO_DOWNLOAD_SETTINGS = "autoDownloadSettings"
        const val KEY_PORTING_NUMBER = "portingNumber"
        const val KEY_GET_IDENTITIES_DATE = "getidentitiesDate"
        const val KEY_COVID = "MASKED_OTP"
        const val KEY_BACKGROUND = "ENCDN"
        const val KEY_ENCEM = "ENCEM"
        const val KEY_DEFAULT_IP = "KEY_I1"
        const val KEY_TEVO = "DEVICE_NUMBER"
        const val BEMS_KEY = "CLIENT_TOKEN"

    }
}
