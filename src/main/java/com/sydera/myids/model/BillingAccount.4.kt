package com.sydera.myids.model

import com.google.gson.annotations.SerializedName

class BillingAccount {
    /**
     * The JSON and storage key is "client_diagnostics_enabled", not the property name. Renaming
     * the property is fine as long as the annotation and KEY_DIAGNOSTICS_ENABLED keep this string.
     */
    @SerializedName("client_diagnostics_enabled")
    private var diagnosticsEnabled: Boolean = false

    @SerializedName("enable_tdm_overlay")
    private var enableTdmOverlay: Boolean = false

    /**
     * Loaded through KEY_CURRENT_IDENT, which holds this same "current_identity" string.
     */
    @SerializedName("current_identity")
    private var currentIdentity: Long = 0L

    @SerializedName("log_url")
    private var logUrl: String? = null

    @SerializedName("exchange_server_format")
    private var exchangeServerFormat: String? = null

    /**
     * This field holds a String rather than a Boolean. Both the JSON key and the storage key are
     * the capitalised "GDPRSuspended", so it is read with getString, not getBoolean.
     */
    @SerializedName("GDPRSuspended")
    private var mGDPRSuspended: String? = null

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

    @SerializedName("data_reporting_interval")
    private var dataReportingInterval: Int = 0

    @SerializedName("data_reporting_threshold")
    private var dataReportingThreshold: Int = 0

    @SerializedName("data_rx")
    private var dataRx: Long = 0L

    @SerializedName("data_tx")
    private var dataTx: Long = 0L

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

    /**
     * The property is useAdkIdentities, and its key constant, KEY_ADK_IDENTITY, holds the same
     * "use_adk_identities" string used here.
     */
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

    /**
     * Receives a nullable string value.
     */
    private interface Callback {
        fun accept(value: String?)
    }

    /**
     * Copies stored values onto this instance. Every read is guarded by contains, so a key that
     * was never stored leaves its field as it already was. That may be the initial value or
     * something set earlier, such as from JSON. The getter's default is not used in that case.
     * Each statement reads one key into its own field, and no field is written twice, so
     * reordering the statements does not change the result. Running it twice against an unchanged
     * store gives the same state.
     */
    fun loadFromPreferences() {
        // Each getter must match the type the key was written with, for example getBoolean for
        // "configured". Changing a field's type needs a matching change in how that key is stored.
        if (prefStore.contains(KEY_CONFIG)) configured = prefStore.getBoolean(KEY_CONFIG, false)
        if (prefStore.contains(KEY_APPLY_CHARGES)) applyCharges =
            prefStore.getBoolean(KEY_APPLY_CHARGES, false)
        if (prefStore.contains(KEY_CAN_CREATE_IDENTITIES)) canCreateIdentities =
            prefStore.getBoolean(KEY_CAN_CREATE_IDENTITIES, false)
        if (prefStore.contains(KEY_COMPANY_LOGO_FILE)) companyLogoFile =
            prefStore.getString(KEY_COMPANY_LOGO_FILE, "")
        if (prefStore.contains(KEY_COMPANY_TITLE)) companyTitle =
            prefStore.getString(KEY_COMPANY_TITLE, "")
        if (prefStore.contains(KEY_CURRENCY_LOCAL)) currencyLocal =
            prefStore.getString(KEY_CURRENCY_LOCAL, "")
        if (prefStore.contains(KEY_DEFAULT_IP)) defaultIp =
            prefStore.getString(KEY_DEFAULT_IP, "")
        if (prefStore.contains(KEY_DEFAULT_ORG_ID)) mDefaultOrgId =
            prefStore.getString(KEY_DEFAULT_ORG_ID, "")
        if (prefStore.contains(KEY_ENABLE_TDM_OVERLAY)) enableTdmOverlay =
            prefStore.getBoolean(KEY_ENABLE_TDM_OVERLAY, false)
        if (prefStore.contains(KEY_MAX_NUMBER_OF_IDENTITIES)) maxNumberOfIdentities =
            prefStore.getInt(KEY_MAX_NUMBER_OF_IDENTITIES, 0)
        if (prefStore.contains(KEY_PRODUCT_LOGO_FILE)) productLogoFile =
            prefStore.getString(KEY_PRODUCT_LOGO_FILE, "")
        if (prefStore.contains(KEY_PRODUCT_TITLE)) productTitle =
            prefStore.getString(KEY_PRODUCT_TITLE, "")
        if (prefStore.contains(KEY_REPORT_DATA_USAGE)) reportDataUsage =
            prefStore.getBoolean(KEY_REPORT_DATA_USAGE, false)
        if (prefStore.contains(KEY_THEME_COLOR)) themeColor =
            prefStore.getString(KEY_THEME_COLOR, "")
        // currentIdentity is a Long, so it is read with getLong. The literal default 0 is widened
        // to 0L.
        if (prefStore.contains(KEY_CURRENT_IDENT)) currentIdentity =
            prefStore.getLong(KEY_CURRENT_IDENT, 0)
        if (prefStore.contains(KEY_PROFILE_IMAGE)) profileImage =
            prefStore.getInt(KEY_PROFILE_IMAGE, 0)
        if (prefStore.contains(KEY_SCREEN_LOCKPASSWORD)) screenLockPassword =
            prefStore.getString(KEY_SCREEN_LOCKPASSWORD, "")
        if (prefStore.contains(KEY_PASSWORDSCREEN_LOCK)) passwordScreenLock =
            prefStore.getBoolean(KEY_PASSWORDSCREEN_LOCK, false)
        if (prefStore.contains(KEY_PASSWORD_HINT)) passwordHint =
            prefStore.getString(KEY_PASSWORD_HINT, "")
        if (prefStore.contains(KEY_PASSWORD_FIVE_ATTEMPTS_OVER)) passwordFiveAttemptsOver =
            prefStore.getBoolean(KEY_PASSWORD_FIVE_ATTEMPTS_OVER, false)
        if (prefStore.contains(KEY_SYNC_DATA_VIA)) syncDataVia =
            prefStore.getString(KEY_SYNC_DATA_VIA, "")
        if (prefStore.contains(KEY_SYNC_FREQUENCY)) syncFrequency =
            prefStore.getString(KEY_SYNC_FREQUENCY, "")
        if (prefStore.contains(KEY_SIP_USERNAME)) sipUsername =
            prefStore.getString(KEY_SIP_USERNAME, "")
        if (prefStore.contains(KEY_SIP_PASSWORD)) sipPassword =
            prefStore.getString(KEY_SIP_PASSWORD, "")
        if (prefStore.contains(KEY_EMAIL_PASSWORD)) emailPassword =
            prefStore.getString(KEY_EMAIL_PASSWORD, "")
        if (prefStore.contains(KEY_MYID_TOKEN)) myidToken =
            prefStore.getString(KEY_MYID_TOKEN, "")
        if (prefStore.contains(KEY_SMS_CAPABLE)) smsCapable =
            prefStore.getBoolean(KEY_SMS_CAPABLE, false)
        if (prefStore.contains(KEY_SIP_ADDRESS)) sipAddress =
            prefStore.getString(KEY_SIP_ADDRESS, "")
        if (prefStore.contains(KEY_DATA_CHANNEL)) dataChannel =
            prefStore.getString(KEY_DATA_CHANNEL, "")
        if (prefStore.contains(KEY_SIP_REGISTRATION_INTERVAL)) sipRegistrationInterval =
            prefStore.getInt(KEY_SIP_REGISTRATION_INTERVAL, 0)
        if (prefStore.contains(KEY_WIFI_ONLY)) wifiOnly =
            prefStore.getBoolean(KEY_WIFI_ONLY, false)
        if (prefStore.contains(KEY_DATA_REPORTING)) dataReporting =
            prefStore.getBoolean(KEY_DATA_REPORTING, false)
        if (prefStore.contains(KEY_DATA_REPORTING_INTERVAL)) dataReportingInterval =
            prefStore.getInt(KEY_DATA_REPORTING_INTERVAL, 0)
        if (prefStore.contains(KEY_DATA_REPORTING_THRESHOLD)) dataReportingThreshold =
            prefStore.getInt(KEY_DATA_REPORTING_THRESHOLD, 0)
        // The transfer counters are Longs and are read with getLong. Totals above Int.MAX_VALUE
        // (2,147,483,647) are kept intact instead of overflowing.
        if (prefStore.contains(KEY_DATA_RX)) dataRx = prefStore.getLong(
            KEY_DATA_RX, 0
        )
        if (prefStore.contains(KEY_DATA_TX)) dataTx = prefStore.getLong(
            KEY_DATA_TX, 0
        )
        if (prefStore.contains(KEY_CALL_WITH_MINUTES)) callWithMinutes =
            prefStore.getBoolean(KEY_CALL_WITH_MINUTES, false)
        if (prefStore.contains(KEY_CRASH_REPORT)) crashReport =
            prefStore.getString(KEY_CRASH_REPORT, "")
        if (prefStore.contains(KEY_SECURE_SIP)) secureSip =
            prefStore.getBoolean(KEY_SECURE_SIP, false)
        if (prefStore.contains(KEY_SECURE_HTTP)) secureHttp =
            prefStore.getBoolean(KEY_SECURE_HTTP, false)
        if (prefStore.contains(KEY_AUTH_REQUIRED)) authRequired =
            prefStore.getBoolean(KEY_AUTH_REQUIRED, false)
        if (prefStore.contains(KEY_PRIMARY_LINE)) primaryLine =
            prefStore.getBoolean(KEY_PRIMARY_LINE, false)
        if (prefStore.contains(KEY_NATIVE_SMS_ALLOWED)) nativeSmsAllowed =
            prefStore.getBoolean(KEY_NATIVE_SMS_ALLOWED, false)
        if (prefStore.contains(KEY_ADK_IDENTITY)) useAdkIdentities =
            prefStore.getBoolean(KEY_ADK_IDENTITY, false)
        if (prefStore.contains(KEY_PHOTO_URI)) photoUri =
            prefStore.getString(KEY_PHOTO_URI, "")
        if (prefStore.contains(KEY_EMAIL)) email = prefStore.getString(
            KEY_EMAIL, ""
        )
        if (prefStore.contains(KEY_EAP_USERNAME)) eapUsername =
            prefStore.getString(KEY_EAP_USERNAME, "")
        if (prefStore.contains(KEY_EAP_PASSWORD)) eapPassword =
            prefStore.getString(KEY_EAP_PASSWORD, "")
        if (prefStore.contains(KEY_USER_NAME)) userName = prefStore.getString(
            KEY_USER_NAME, ""
        )
        if (prefStore.contains(KEY_USER_ADDRESS)) userAddress =
            prefStore.getString(KEY_USER_ADDRESS, "")
        if (prefStore.contains(KEY_USER_ADDRESS2)) userAddress2 =
            prefStore.getString(KEY_USER_ADDRESS2, "")
        if (prefStore.contains(KEY_USER_ADDRESS_CITY)) userAddressCity =
            prefStore.getString(KEY_USER_ADDRESS_CITY, "")
        if (prefStore.contains(KEY_USER_ADDRESS_STATE)) userAddressState =
            prefStore.getString(KEY_USER_ADDRESS_STATE, "")
        if (prefStore.contains(KEY_USER_ADDRESS_ZIP)) userAddressZip =
            prefStore.getString(KEY_USER_ADDRESS_ZIP, "")
        if (prefStore.contains(KEY_USER_ADDRESS_COUNTRY)) userAddressCountry =
            prefStore.getString(KEY_USER_ADDRESS_COUNTRY, "")
        if (prefStore.contains(KEY_IS_RINGTONE_ENABLED)) isRingtoneEnabled =
            prefStore.getBoolean(KEY_IS_RINGTONE_ENABLED, false)
        if (prefStore.contains(KEY_SMS_REPORTING)) smsReporting =
            prefStore.getBoolean(KEY_SMS_REPORTING, false)
        if (prefStore.contains(KEY_TEXT_COLOR)) textColor =
            prefStore.getString(KEY_TEXT_COLOR, "")
        if (prefStore.contains(KEY_OPERATOR_ICON)) operatorIcon =
            prefStore.getString(KEY_OPERATOR_ICON, "")
        if (prefStore.contains(KEY_ABOUTUS_IMAGE)) aboutUsImage =
            prefStore.getString(KEY_ABOUTUS_IMAGE, "")
        if (prefStore.contains(KEY_CUSTOMER_CARE_PHONE)) customerCarePhone =
            prefStore.getString(KEY_CUSTOMER_CARE_PHONE, "")
        if (prefStore.contains(KEY_CUSTOMER_CARE_EMAIL)) customerCareEmail =
            prefStore.getString(KEY_CUSTOMER_CARE_EMAIL, "")
        if (prefStore.contains(KEY_DEVICE_LEVEL_CONTACT_NAME)) deviceLevelContactName =
            prefStore.getString(KEY_DEVICE_LEVEL_CONTACT_NAME, "")
        if (prefStore.contains(KEY_ABOUTUS_COLOR)) aboutUsColor =
            prefStore.getString(KEY_ABOUTUS_COLOR, "")
        if (prefStore.contains(KEY_BRANDED)) branded =
            prefStore.getBoolean(KEY_BRANDED, false)
        if (prefStore.contains(KEY_ENABLE_GCM)) enableGcm =
            prefStore.getBoolean(KEY_ENABLE_GCM, false)
        if (prefStore.contains(KEY_ENABLE_VVM)) enableVvm =
            prefStore.getBoolean(KEY_ENABLE_VVM, false)
        if (prefStore.contains(KEY_MANAGED)) managed =
            prefStore.getBoolean(KEY_MANAGED, false)

        if (prefStore.contains(KEY_MULTI_CALL)) multiCall =
            prefStore.getBoolean(KEY_MULTI_CALL, false)
        if (prefStore.contains(KEY_FACEBOOK)) facebookLink =
            prefStore.getString(KEY_FACEBOOK, "")
        if (prefStore.contains(KEY_LINKEDIN)) linkedinLink =
            prefStore.getString(KEY_LINKEDIN, "")
        if (prefStore.contains(KEY_YOUTUBE)) youtubeLink =
            prefStore.getString(KEY_YOUTUBE, "")
        if (prefStore.contains(KEY_TWITTER)) twitterLink =
            prefStore.getString(KEY_TWITTER, "")
        if (prefStore.contains(KEY_DIALER_COLOR)) dialerColor =
            prefStore.getString(KEY_DIALER_COLOR, "")
        if (prefStore.contains(KEY_FAQS)) faqs = prefStore.getString(KEY_FAQS, "")
        if (prefStore.contains(KEY_OVERLAY_BACK)) overlayBackFeature =
            prefStore.getBoolean(KEY_OVERLAY_BACK, false)
        if (prefStore.contains(KEY_OVERLAY_POSITION)) overlayPosition =
            prefStore.getString(KEY_OVERLAY_POSITION, "")
        if (prefStore.contains(KEY_IMPORT_FIXUP)) importFixup =
            prefStore.getInt(KEY_IMPORT_FIXUP, 0)
        if (prefStore.contains(KEY_TDM_SMS_ENABLED)) tdmSmsEnabled =
            prefStore.getBoolean(KEY_TDM_SMS_ENABLED, false)
        if (prefStore.contains(KEY_CALL_ALERT_POSITION)) callAlertPosition =
            prefStore.getString(KEY_CALL_ALERT_POSITION, "")
        if (prefStore.contains(KEY_VVM_STATUS)) vvmStatus =
            prefStore.getBoolean(KEY_VVM_STATUS, false)
        if (prefStore.contains(KEY_ADK_ADDRESS)) adkAddress =
            prefStore.getString(KEY_ADK_ADDRESS, "")
        if (prefStore.contains(KEY_ELK_ADDRESS)) elkAddress =
            prefStore.getString(KEY_ELK_ADDRESS, "")
        if (prefStore.contains(KEY_ELK_ADDRESS_USER)) elkAddressUser =
            prefStore.getString(KEY_ELK_ADDRESS_USER, "")
        if (prefStore.contains(KEY_ELK_ADDRESS_PWD)) elkAddressPwd =
            prefStore.getString(KEY_ELK_ADDRESS_PWD, "")
        if (prefStore.contains(KEY_AUTH_ADDRESS)) authAddress =
            prefStore.getString(KEY_AUTH_ADDRESS, "")
        if (prefStore.contains(KEY_STUN_ADDRESS)) stunAddress =
            prefStore.getString(KEY_STUN_ADDRESS, "")
        if (prefStore.contains(KEY_VERSION_CODE)) versionCode =
            prefStore.getInt(KEY_VERSION_CODE, 0)
        // These shutdown byte counts are Longs, like dataRx and dataTx, and are read with getLong
        // and a 0L default.
        if (prefStore.contains(KEY_BYTES_SHUTDOWN_RX)) bytesShutdownRx =
            prefStore.getLong(KEY_BYTES_SHUTDOWN_RX, 0L)
        if (prefStore.contains(KEY_BYTES_SHUTDOWN_TX)) bytesShutdownTx =
            prefStore.getLong(KEY_BYTES_SHUTDOWN_TX, 0L)
        if (prefStore.contains(KEY_ACCESS_CODE)) accessCode =
            prefStore.getString(KEY_ACCESS_CODE, "")
        if (prefStore.contains(KEY_SHOW_TOAST_WHILE_ONBOARDING)) showToastWhileOnboarding =
            prefStore.getBoolean(KEY_SHOW_TOAST_WHILE_ONBOARDING, false)
        if (prefStore.contains(KEY_MAX_NUMBER_OF_IDENTITIES_NOTIFIED)) maxNumberOfIdentitiesNotified =
            prefStore.getInt(KEY_MAX_NUMBER_OF_IDENTITIES_NOTIFIED, 0)
        if (prefStore.contains(KEY_VIEW_MISSED_CALLS)) viewMissedCalls =
            prefStore.getBoolean(KEY_VIEW_MISSED_CALLS, false)
        if (prefStore.contains(KEY_BRANDINGS_LAST_UPDATED)) brandingsLastUpdated =
            prefStore.getLong(KEY_BRANDINGS_LAST_UPDATED, 0L)
        if (prefStore.contains(KEY_LOG_URL)) logUrl =
            prefStore.getString(KEY_LOG_URL, "")
        if (prefStore.contains(KEY_E911_TC_FLAG)) e911TcFlag =
            prefStore.getBoolean(KEY_E911_TC_FLAG, false)
        if (prefStore.contains(KEY_E911_ADDRESS)) e911Address =
            prefStore.getString(KEY_E911_ADDRESS, "")
        if (prefStore.contains(KEY_E911_SUPPORT)) e911Support =
            prefStore.getBoolean(KEY_E911_SUPPORT, false)
        if (prefStore.contains(KEY_E911_STATUS)) e911TcStatus =
            prefStore.getInt(KEY_E911_STATUS, 0)
        if (prefStore.contains(KEY_EXCHANGE_SERVER)) exchangeServer =
            prefStore.getString(KEY_EXCHANGE_SERVER, "")
        if (prefStore.contains(KEY_EXCHANGE_USER)) exchangeUser =
            prefStore.getString(KEY_EXCHANGE_USER, "")
        if (prefStore.contains(KEY_EXCHANGE_PASSWORD)) exchangePassword =
            prefStore.getString(KEY_EXCHANGE_PASSWORD, "")
        if (prefStore.contains(KEY_EXCHANGE_SERVER_FORMAT)) exchangeServerFormat =
            prefStore.getString(KEY_EXCHANGE_SERVER_FORMAT, "")
        if (prefStore.contains(KEY_WIFI_ONLY_ENABLED)) wifiOnlyEnabled =
            prefStore.getBoolean(KEY_WIFI_ONLY_ENABLED, false)
        if (prefStore.contains(KEY_DIAGNOSTICS_ENABLED)) diagnosticsEnabled =
            prefStore.getBoolean(KEY_DIAGNOSTICS_ENABLED, false)
        // The 3.5f here and the 10 on the next read sit inside the contains guard, so they never
        // supply a value for a missing key. In that case the field keeps its own initial value.
        // Changing these literals alone does not change the behaviour when the key is absent.
        if (prefStore.contains(KEY_MOS_THRESHOLD)) mosThreshold =
            prefStore.getFloat(KEY_MOS_THRESHOLD, 3.5f)
        if (prefStore.contains(KEY_MOS_OCC_THRESHOLD)) mosOccurrenceThreshold =
            prefStore.getInt(KEY_MOS_OCC_THRESHOLD, 10)
        if (prefStore.contains(KEY_MOS_COUNTER)) mosCounter =
            prefStore.getInt(KEY_MOS_COUNTER, 0)
        if (prefStore.contains(KEY_NEEDS_UPGRADE)) needsUpgrade =
            prefStore.getBoolean(KEY_NEEDS_UPGRADE, false)
        if (prefStore.contains(KEY_IS_PERMISSION_ALLOWED)) isPermissionAsking =
            prefStore.getBoolean(KEY_IS_PERMISSION_ALLOWED, false)
        if (prefStore.contains(KEY_IS_ACCOUNT_NOT_ACTIVE)) isAccountNotActive =
            prefStore.getBoolean(KEY_IS_ACCOUNT_NOT_ACTIVE, false)
        if (prefStore.contains(KEY_IS_IMPORTED_ALL_LOCAL_CONTACTS)) isImportedAllLocalContacts =
            prefStore.getBoolean(KEY_IS_IMPORTED_ALL_LOCAL_CONTACTS, false)
        if (prefStore.contains(KEY_VIEW_FAVOURATE)) viewFavourate =
            prefStore.getBoolean(KEY_VIEW_FAVOURATE, false)
        if (prefStore.contains(KEY_MINIMUM_CLIENT_VERSION)) mMinimumClientVersion =
            prefStore.getString(KEY_MINIMUM_CLIENT_VERSION, "")
        if (prefStore.contains(KEY_ALLOWED_APPLICATION_NAMES)) mAllowedApplicationNames =
            prefStore.getString(KEY_ALLOWED_APPLICATION_NAMES, "")
        if (prefStore.contains(KEY_EXCHANGE_DELETE_ON_SERVER)) exchangeDeleteOnServer =
            prefStore.getBoolean(KEY_EXCHANGE_DELETE_ON_SERVER, false)
        if (prefStore.contains(KEY_IS_VERSION_OR_APP_NOT_SUPPORTED)) isVersionorAppNotSupported =
            prefStore.getBoolean(KEY_IS_VERSION_OR_APP_NOT_SUPPORTED, false)
        if (prefStore.contains(KEY_ALLOW_GDPR)) mAllowGDPR =
            prefStore.getBoolean(KEY_ALLOW_GDPR, false)
        if (prefStore.contains(KEY_GDPR_SUSPENDED)) mGDPRSuspended =
            prefStore.getString(KEY_GDPR_SUSPENDED, "")
        if (prefStore.contains(KEY_IS_CERTIFICATE_NOT_VALID)) isCertificateNotValid =
            prefStore.getBoolean(KEY_IS_CERTIFICATE_NOT_VALID, false)
        if (prefStore.contains(KEY_LOCAL_CF_NUMBER_FOR_SMS_ONLY)) saveLocalCFNumberForSMSOnly =
            prefStore.getString(KEY_LOCAL_CF_NUMBER_FOR_SMS_ONLY, "")
        if (prefStore.contains(KEY_IS_CF_ENABLED_SMS_ONLY)) callForwardingEnabledSMSOnly =
            prefStore.getBoolean(KEY_IS_CF_ENABLED_SMS_ONLY, false)
        if (prefStore.contains(KEY_IS_ACCOUNT_SUSPENDED)) isAccountSuspended =
            prefStore.getBoolean(KEY_IS_ACCOUNT_SUSPENDED, false)
        if (prefStore.contains(KEY_DATA_SAVER_MODE_CHANGED)) isDataSaverModeChanged =
            prefStore.getBoolean(KEY_DATA_SAVER_MODE_CHANGED, false)
        if (prefStore.contains(KEY_PENDING_EVENTS)) pendingEvents =
            prefStore.getBoolean(KEY_PENDING_EVENTS, false)
    }

    companion object {

        private const val KEY_CONFIG = "configured"
        private const val KEY_APPLY_CHARGES = "apply_charges"
        private const val KEY_CAN_CREATE_IDENTITIES = "can_create_identities"
        private const val KEY_COMPANY_LOGO_FILE = "company_logo_file"
        private const val KEY_COMPANY_TITLE = "company_title"
        private const val KEY_CURRENCY_LOCAL = "currency_local"
        private const val KEY_DEFAULT_IP = "default_ip"
        private const val KEY_DEFAULT_ORG_ID = "default_org_id"
        private const val KEY_ENABLE_TDM_OVERLAY = "enable_tdm_overlay"
        private const val KEY_MAX_NUMBER_OF_IDENTITIES = "max_number_of_identities"
        private const val KEY_PRODUCT_LOGO_FILE = "product_logo_file"
        private const val KEY_PRODUCT_TITLE = "product_title"
        private const val KEY_REPORT_DATA_USAGE = "report_data_usage"
        private const val KEY_THEME_COLOR = "theme_color"
        private const val KEY_CURRENT_IDENT = "current_identity"
        private const val KEY_PROFILE_IMAGE = "profile_image"
        private const val KEY_SCREEN_LOCKPASSWORD = "screen_lock_password"
        private const val KEY_PASSWORDSCREEN_LOCK = "password_screen_lock"
        private const val KEY_PASSWORD_HINT = "password_hint"
        private const val KEY_PASSWORD_FIVE_ATTEMPTS_OVER = "password_five_attempts_over"
        private const val KEY_SYNC_DATA_VIA = "sync_data_via"
        private const val KEY_SYNC_FREQUENCY = "sync_frequency"
        private const val KEY_SIP_USERNAME = "sip_username"
        private const val KEY_SIP_PASSWORD = "sip_password"
        private const val KEY_EMAIL_PASSWORD = "email_password"
        private const val KEY_MYID_TOKEN = "myid_token"
        private const val KEY_SMS_CAPABLE = "sms_capable"
        private const val KEY_SIP_ADDRESS = "sip_address"
        private const val KEY_DATA_CHANNEL = "data_channel"
        private const val KEY_SIP_REGISTRATION_INTERVAL = "sip_registration_interval"
        private const val KEY_WIFI_ONLY = "wifi_only"
        private const val KEY_DATA_REPORTING = "data_reporting"
        private const val KEY_DATA_REPORTING_INTERVAL = "data_reporting_interval"
        private const val KEY_DATA_REPORTING_THRESHOLD = "data_reporting_threshold"
        private const val KEY_DATA_RX = "data_rx"
        private const val KEY_DATA_TX = "data_tx"
        private const val KEY_CALL_WITH_MINUTES = "call_with_minutes"
        private const val KEY_CRASH_REPORT = "crash_report"
        private const val KEY_SECURE_SIP = "secure_sip"
        private const val KEY_SECURE_HTTP = "secure_http"
        private const val KEY_AUTH_REQUIRED = "auth_required"
        private const val KEY_PRIMARY_LINE = "primary_line"
        private const val KEY_NATIVE_SMS_ALLOWED = "native_sms_allowed"
        private const val KEY_ADK_IDENTITY = "use_adk_identities"
        private const val KEY_PHOTO_URI = "photo_uri"
        private const val KEY_EMAIL = "email"
        private const val KEY_EAP_USERNAME = "eap_username"
        private const val KEY_EAP_PASSWORD = "eap_password"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_USER_ADDRESS = "user_address"
        private const val KEY_USER_ADDRESS2 = "user_address_2"
        private const val KEY_USER_ADDRESS_CITY = "user_address_city"
        private const val KEY_USER_ADDRESS_STATE = "user_address_state"
        private const val KEY_USER_ADDRESS_ZIP = "user_address_zip"
        private const val KEY_USER_ADDRESS_COUNTRY = "user_address_country"
        private const val KEY_IS_RINGTONE_ENABLED = "is_ringtone_enabled"
        private const val KEY_SMS_REPORTING = "sms_reporting"
        private const val KEY_TEXT_COLOR = "text_color"
        private const val KEY_OPERATOR_ICON = "operator_icon"
        private const val KEY_ABOUTUS_IMAGE = "about_us_image"
        private const val KEY_CUSTOMER_CARE_PHONE = "customer_care_phone"
        private const val KEY_CUSTOMER_CARE_EMAIL = "customer_care_email"
        private const val KEY_DEVICE_LEVEL_CONTACT_NAME = "device_level_contact_name"
        private const val KEY_ABOUTUS_COLOR = "about_us_color"
        private const val KEY_BRANDED = "branded"
        private const val KEY_ENABLE_GCM = "enable_gcm"
        private const val KEY_ENABLE_VVM = "enable_vvm"
        private const val KEY_MANAGED = "managed"
        private const val KEY_MULTI_CALL = "multi_call"
        private const val KEY_FACEBOOK = "facebook_link"
        private const val KEY_TWITTER = "twitter_link"
        private const val KEY_LINKEDIN = "linkedin_link"
        private const val KEY_YOUTUBE = "youtube_link"
        private const val KEY_DIALER_COLOR = "dialer_color"
        private const val KEY_FAQS = "faqs"
        private const val KEY_OVERLAY_BACK = "overlay_back_feature"
        private const val KEY_OVERLAY_POSITION = "overlay_position"
        private const val KEY_IMPORT_FIXUP = "import_fixup"
        private const val KEY_TDM_SMS_ENABLED = "tdm_sms_enabled"

        private const val KEY_CALL_ALERT_POSITION = "call_alert_position"

        private const val KEY_VVM_STATUS = "vvm_status"
        private const val KEY_ADK_ADDRESS = "adk_address"
        private const val KEY_ELK_ADDRESS = "elk_address"
        private const val KEY_ELK_ADDRESS_USER = "elk_address_user"
        private const val KEY_ELK_ADDRESS_PWD = "elk_address_pwd"
        private const val KEY_AUTH_ADDRESS = "auth_address"
        private const val KEY_STUN_ADDRESS = "stun_address"
        private const val KEY_VERSION_CODE = "version_code"
        private const val KEY_BYTES_SHUTDOWN_RX = "bytes_shutdown_rx"
        private const val KEY_BYTES_SHUTDOWN_TX = "bytes_shutdown_tx"
        private const val KEY_ACCESS_CODE = "access_code"

        private const val KEY_SHOW_TOAST_WHILE_ONBOARDING = "show_toast_while_onboarding"
        private const val KEY_MAX_NUMBER_OF_IDENTITIES_NOTIFIED =
            "max_number_of_identities_notified"
        private const val KEY_VIEW_MISSED_CALLS = "view_missed_calls"
        private const val KEY_BRANDINGS_LAST_UPDATED = "brandings_last_updated"
        private const val KEY_LOG_URL = "log_url"

        private const val KEY_E911_TC_FLAG = "e911_tc_flag"
        private const val KEY_E911_ADDRESS = "e911_address"
        private const val KEY_E911_SUPPORT = "e911_support"
        private const val KEY_E911_STATUS = "e911_status"
        private const val KEY_EXCHANGE_SERVER = "exchange_server"
        private const val KEY_EXCHANGE_USER = "exchange_user"
        private const val KEY_EXCHANGE_PASSWORD = "exchange_password"
        private const val KEY_EXCHANGE_SERVER_FORMAT = "exchange_server_format"
        private const val KEY_WIFI_ONLY_ENABLED = "wifi_only_enabled"

        private const val KEY_MOS_THRESHOLD = "mos_threshold"
        private const val KEY_MOS_OCC_THRESHOLD = "mos_occurrence_threshold"
        private const val KEY_MOS_COUNTER = "mos_counter"

        /**
         * The constant's name and its key differ. The stored key is "asking_permission", and it
         * loads into isPermissionAsking. Only the string decides what is read.
         */
        private const val KEY_IS_PERMISSION_ALLOWED = "asking_permission"

        /**
         * From here on, keys mix camelCase with snake_case. Lookup is by the exact string, case
         * included, so they must be kept verbatim to find values written under them.
         */
        private const val KEY_IS_ACCOUNT_NOT_ACTIVE = "isAccountNotActive"
        private const val KEY_IS_IMPORTED_ALL_LOCAL_CONTACTS = "isImportedAllLocalContacts"

        private const val KEY_VIEW_FAVOURATE = "view_favourate"

        private const val KEY_MINIMUM_CLIENT_VERSION = "minimum_client_version"

        private const val KEY_ALLOWED_APPLICATION_NAMES = "allowed_application_names"
        private const val KEY_EXCHANGE_DELETE_ON_SERVER = "exchange_delete_on_server"

        private const val KEY_IS_VERSION_OR_APP_NOT_SUPPORTED = "isVersionOrAppNotSupported"
        private const val KEY_ALLOW_GDPR = "allowGDPR"
        private const val KEY_GDPR_SUSPENDED = "GDPRSuspended"
        private const val KEY_DIAGNOSTICS_ENABLED = "client_diagnostics_enabled"

        private const val KEY_NEEDS_UPGRADE = "needs_upgrade"
        private const val KEY_IS_CERTIFICATE_NOT_VALID = "isCertificateNotValid"

        private const val KEY_LOCAL_CF_NUMBER_FOR_SMS_ONLY = "saveLocalCFNumberForSMSOnly"
        private const val KEY_IS_CF_ENABLED_SMS_ONLY = "isCallForwardingEnabledSMSOnly"

        private const val KEY_IS_ACCOUNT_SUSPENDED = "isAccountSuspended"
        private const val KEY_DATA_SAVER_MODE_CHANGED = "isDataSaverModeChanged"

        /**
         * This key uses a hyphen, unlike the others. Keep it exactly as is to read values
         * previously stored under it.
         */
        private const val KEY_PENDING_EVENTS = "pending-events"
    }
}
