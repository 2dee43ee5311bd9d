/*
 * Keeps the app's settings in memory and mirrors them into a preference store, the
 * GlobalSettingsHandler that getPrefStore creates on first use after making sure a database key
 * exists and moving entries out of a legacy preferences file. Annotated fields hold the values
 * that Gson maps by their JSON names. Most of these fields have one setter that also writes the
 * value under the same key and another that changes only the field; persistAll writes them all at
 * once, and loadFromPreferences reads back each key that is present. initHandlers maps key names
 * to setters, so dispatchCallback can apply a stored string by key after converting it to Boolean,
 * Int, Long or Float. Many other values have no field: their accessors go straight to the store
 * under the key fields declared throughout the class. Switching configured from false to true
 * through setConfigured(Boolean, String?) also posts start-up work to the main thread.
 */
package com.sydera.myids.model

import com.google.gson.annotations.SerializedName
import com.sydera.myids.vvm.datalayer.pref.GlobalSettingsHandler
import java.util.HashMap
import com.sydera.myids.BuildConfig
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.util.RecentlyDeletedSetting
import com.sydera.myids.util.SecurePreferences
import android.os.Handler
import android.os.Looper
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.TypeUtils
import com.sydera.myids.util.CommonUtil
import contacts3.ServiceContactModel
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sydera.myids.coreapplication.cache.CacheStore
import android.content.Context
import android.content.SharedPreferences
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipService
import com.sydera.myids.localdb.helper.SchemaManager
import com.sydera.myids.messaging.manage.domainlayer.ReOnBoardSyncHandler
import com.sydera.myids.util.StringUtils
import java.util.UUID
import com.sydera.myids.util.PhoneUtil
import androidx.compose.runtime.internal.StabilityInferred

class GlobalSettings {
    /**
     * The companion holds only constants and one start-up routine. That routine is private and is
     * reached only through setConfigured(Boolean, String?), which passes in the instance it acts
     * on, because the companion has no instance of its own.
     */
    companion object {
        private const val TAG = "GlobalSettings"
    
        /**
         * These public names can be used without an instance. Several of them equal instance key
         * fields: KEY_BACKGROUND and backgroundKey are both ENCDN, KEY_TEVO and deviceNumberKey
         * are both DEVICE_NUMBER, BEMS_KEY and clientTokenKey are both CLIENT_TOKEN, KEY_COVID and
         * maskedOtpKey are both MASKED_OTP, and KEY_ENCRYPTION and dbEncryptionKeyKey are both
         * db_encryption_key. A rename therefore has to change both spellings.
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
        /**
         * loadFromPreferences reads default_ip through this constant, while setDefaultIp and
         * persistAll spell the same key as a literal, so the two spellings must stay equal.
         */
        const val KEY_DEFAULT_IP = "default_ip"
        const val KEY_TEVO = "DEVICE_NUMBER"
        const val BEMS_KEY = "CLIENT_TOKEN"

    
        /**
         * The PREF_* names are the keys several setters below write with. Most repeat a KEY_*
         * value further down (PREF_CONFIGURED and KEY_CONFIG are both configured,
         * PREF_AUTH_ADDRESS and KEY_AUTH_ADDRESS both auth_address), and loadFromPreferences reads
         * through the KEY_* names. Changing one spelling and not the other makes a value written
         * by one path invisible to the other.
         */
        private const val PREF_EMAIL_PASSWORD = "email_password"
        private const val PREF_CONFIGURED = "configured"
        private const val PREF_PROFILE_IMAGE = "profile_image"
        private const val PREF_SCREEN_LOCK_PASSWORD = "screen_lock_password"
        private const val PREF_APPLY_CHARGES = "apply_charges"
        private const val PREF_SECURE_SIP = "secure_sip"
        private const val PREF_SECURE_HTTP = "secure_http"
        private const val ABOUT_US_IMAGE = "about_us_image"
        private const val PREF_SLS_ENABLE = "slsEnable"
        /**
         * setBase64OperatorIcon writes this key and getBase64OperatorIcon reads it. The dispatch
         * table registers that setter under base64_operator_icon, which has no underscore after
         * base, so the table key and the stored key differ.
         */
        private const val PREF_OPERATOR_ICON_BASE_64 = "base_64_operator_icon"
        private const val PREF_REPORT_DATA_USAGE = "report_data_usage"
        private const val PREF_ADK_ADDRESS = "adk_address"
        private const val PREF_SAVE_LOCAL_CF_NUMBER_FOR_SMS_ONLY = "saveLocalCFNumberForSMSOnly"
        /**
         * getDeletedMessageSyncTimeStamp reads through this constant;
         * setDeletedMessageSyncTimeStamp writes the same string as a literal.
         */
        private const val DELETED_MESSAGE_SYNC_TIME_STAMP = "deletedMessageSyncTimeStamp"

        private const val PREF_DEFAULT_ORG_ID = "default_org_id"
        private const val PREF_AUTH_REQUIRED = "auth_required"
        private const val PREF_AUTH_ADDRESS = "auth_address"
        private const val PREF_EXCHANGE_SERVER = "exchange_server"
        private const val PREF_EXCHANGE_SERVER_FORMAT = "exchange_server_format"
        private const val PREF_EXCHANGE_PASSWORD = "exchange_password"
        private const val PREF_EXCHANGE_DELETE_ON_SERVER = "exchange_delete_on_server"
        private const val PREF_ENABLE_GCM = "enable_gcm"
        private const val PREF_ENABLE_VVM = "enable_vvm"
        private const val ENABLE_TDM_OVERLAY = "enable_tdm_overlay"

        private const val PREF_SHOW_TOAST_WHILE_ONBOARDING = "show_toast_while_onboarding"

        private const val PREF_ALLOWED_APPLICATIONS_NAMES = "allowed_application_names"
        private const val PREF_ALLOW_GDPR = "allowGDPR"
        private const val PREF_IS_CERTIFICATE_NOT_VALID = "isCertificateNotValid"
        private const val PREF_IS_ACCOUNT_NOT_ACTIVE = "isAccountNotActive"
        private const val PREF_IS_VERSION_OR_APP_NOT_SUPPORTED = "isVersionOrAppNotSupported"

        private const val PREF_IS_ACCOUNT_SUSPENDED = "isAccountSuspended"

        /**
         * setAccessCode2 writes with this name; it equals KEY_ACCESS_CODE and the access_code key
         * of persistAll.
         */
        private const val AccessCode = "access_code"
        private const val AboutUsColor = "about_us_color"

    
        /**
         * Refreshes the stored identity, starts the sync when a SIP password is present,
         * then starts the SIP stack and notifies the application.
         */
        private fun setConfigured(_sipPassword: String?, settings: GlobalSettings) {
            // Declared outside the try so that the finally block can close it on every path,
            // including an exception. It stays null when no password is given, and then there is
            // nothing to close.
            var identity: Identity? = null
            try {
                // A null or empty password skips the identity refresh, the SMS-notify flag and the
                // sync start. The SIP stack start further down runs in both cases.
                if(!TextUtils.isEmpty(_sipPassword)) {
                    identity = Identity()
                    // The stored identity is updated only when get reports success. Otherwise the
                    // new object is just closed in the finally block.
                    if(identity.get(null, null, null)) {
                        identity.setLastMessageUpdateDateTime("1")
                        // update is called with the _id that the get call filled in, so it
                        // rewrites the row that was just loaded.
                        identity.update(identity._id)
                    }

                    // The flag is written through the instance passed in, because this companion
                    // function has no instance of its own.
                    settings.setSmsNotify(true)

                    // A new ReOnBoardSyncHandler is created on each call; nothing here keeps a
                    // reference to it.
                    ReOnBoardSyncHandler().startSync()
                }
                // Every call that gets this far starts the stack, with or without a password. An
                // exception thrown here is caught below, and the settings-changed notification is
                // then skipped.
                SipService.getInstance().startSipStack2("GlobalSettings setConfigured", true)
                val app = MyIDsApplication.getInstance()
                // When getInstance gives null, the safe call skips the notification without an
                // error.
                app?.notifySettingsChanged()

            } catch (e: Exception) {
                // The first failing step ends the work: the steps after it do not run, and the
                // exception is only logged, never rethrown to the posting code.
                MLog.e("GlobalSettings", "setConfigured handler exception: ${e.message}")
            } finally {
                // Runs on success and on failure alike. The null check covers the path where no
                // password was given and no identity was created.
                identity?.close()
            }
        }
    
        private const val KEY_CONFIG = "configured"
        private const val KEY_APPLY_CHARGES = "apply_charges"
        private const val KEY_CAN_CREATE_IDENTITIES = "can_create_identities"
        private const val KEY_COMPANY_LOGO_FILE = "company_logo_file"
        private const val KEY_COMPANY_TITLE = "company_title"
        private const val KEY_CURRENCY_LOCAL = "currency_local"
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

        private const val KEY_IS_PERMISSION_ALLOWED = "asking_permission"

        private const val KEY_IS_ACCOUNT_NOT_ACTIVE = "isAccountNotActive"
        private const val KEY_IS_IMPORTED_ALL_LOCAL_CONTACTS = "isImportedAllLocalContacts"

        private const val KEY_VIEW_FAVOURATE = "view_favourate"

        private const val KEY_MINIMUM_CLIENT_VERSION = "minimum_client_version"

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

        private const val KEY_PENDING_EVENTS = "pending-events"
    
}

    /**
     * One entry of the key-to-setter table. accept receives the raw stored string for its key and
     * converts it itself where the field is not a String.
     */
    private interface Callback {
        fun accept(value: String?)
    }

    // Preference keys
    private var usingNewRelationshipAdkKey: String = "isUsingNewRelationshipADK"
    /**
     * Key names of values that live only in the store and never in a field; the methods that use
     * them call getPrefStore directly. Several keys are shared by methods with unrelated names, so
     * search for every use of a field before reusing or renaming its key.
     */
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
    /**
     * The msgPopup* keys are nullable vars, so a String? key is passed to the store. No method
     * shown here reassigns them, so they keep these strings.
     */
    private var msgPopupFreqKey: String? = "msgPopupFreq"
    private var msgPopupWeekDayKey: String? = "msgPopupWeekDay"
    private var msgPopupDayKey: String? = "msgPopupDay"
    private var msgPopupMonthKey: String? = "msgPopupMonth"
    private var msgPopupDateKey: String? = "msgPopupDate"
    private var msgPopupMessageKey: String? = "msgPopupMessage"
    private val msgPopupFreqRangeKey = "msgPopupFreqRange"
    private val serverTimeKey = "serverTime"
    /**
     * Unlike the other keys, this name can be replaced at run time by setPendingCountValue.
     * getAutoDownloadSettings, setPendingCount and getBillingAccountKey then use the new name, on
     * this instance only. A copy made with the copy constructor starts again from
     * autoDownloadSettings.
     */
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
    /**
     * getPortingNumber reads this key as a String, and getBrandingTimeout reads it as a Long with
     * 0 as fallback.
     */
    private var portingNumberKey: String? = "portingNumber"
    private val enablePortingNumberKey = "enablePortingNumber"
    private val privateRelationshipNoKey = "privateRelationshipNo"
    private var getIdentitiesDateKey: String? = "getidentitiesDate"
    private val pendingVmKey = "X_CAFE_PENDING_VM"
    private val maskedOtpKey = "MASKED_OTP"
    private val dataOnlyKey = "DATA_ONLY"
    private val askUserDeviceNumberKey = "ask_user_device_number"
    private val isRingOnMultilineClickedKey = "is_ring_on_multiline_clicked"
    /**
     * The background property and getBackground read this key. setEmailPref writes the same ENCDN
     * string through emailPrefKey, so each sees what the other writes.
     */
    private var backgroundKey: String? = "ENCDN"
    /**
     * setEncEm writes through this key; locale and encemValue read it back.
     */
    private var encEmKey: String? = "ENCEM"
    private val smsHashKey = "SMS_HASH"
    private val clientTokenKey = "CLIENT_TOKEN"
    private val minutesCallKey = "MINUTES_CALL"
    private val deferredLinkKey = "DEFERRED_LINK"
    private val adkFirstNameKey = "ADK_FIRST_NAME"
    private val adkLastNameKey = "ADK_LAST_NAME"
    /**
     * setDeviceNumber, saveDeviceNumber and the one-argument setDeviceNumber write here.
     * getDeviceNumber and its many aliases (deviceNumber, getStoredDeviceNumber, getStoredToken,
     * networkFallback, callBridgeId) read it.
     */
    private val deviceNumberKey = "DEVICE_NUMBER"
    private val invDispKey = "INV_DISP"
    private val homeVisitedKey = "HOME_VISITED"
    private val isContactDeletedKey = "IS_CONTACT_DELETED"
    private val lclContactDispKey = "LCL_CONTACT_DISP"
    private val duplicateServiceContactsKey = "DUPLICATE_SERVICE_CONTACTS"
    private val isDuplicateServiceContactFlagKey = "IS_DUPLICATE_SERVICE_CONTACT_FLAG"
    private val adkIdentitiesStoredKey = "ADK_IDENTITIES_STORED"
    private val dataCounterKey = "DATA_COUNTER"
    private val callSettingsDataOnlyKey = "CALL_SETTINGS_DATA_ONLY"
    private val callSettingsChangedKey = "CALL_SETTINGS_CHANGED"
    private val serviceContactTimestampKey = "SERVICE_CONTACT_TIMESTAMP"
    private val contactSyncServiceRunningKey = "contact_sync_service_running"
    /**
     * getMaxDisplayedCount reads this key as an Int with 0 as fallback; saveSatelliteConstraint
     * writes it.
     */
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
    /**
     * Same string as emailAddressKey. addUuids and clearUuidList use this name, while
     * getStoredCsvList and addToStoredCsvList use the other, so all four work on one comma-joined
     * list.
     */
    private val uuidListKey = "uuid_list"
    private val vvmSyncTimerKey = "vvm_sync_timer"




    /**
     * Created by the first getPrefStore call, not at construction. The copy constructor does not
     * copy it, so each instance builds its own handler when it first touches the store.
     */
    private var prefStore: GlobalSettingsHandler? = null
    /**
     * initHandlers replaces this with a fresh map each time it runs. dispatchCallback does nothing
     * while it is null.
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

    /**
     * setDefaultIp leaves this unchanged for null or empty input. loadFromPreferences,
     * dispatchCallback through setDefaultIp, and the copy constructor are the other ways it
     * changes, and loadFromPreferences can set it to an empty string.
     */
    @SerializedName("default_ip")
    private var _defaultIp: String? = null

    /**
     * getDefaultOrgId replaces this field with the stored default_org_id on every call, so a value
     * held only in memory is lost on the next read.
     */
    @SerializedName("default_org_id")
    private var mDefaultOrgId: String? = null

    /**
     * The dispatch table parses this with parseIntOrDefault and -1 as the fallback argument;
     * loadFromPreferences falls back to 0.
     */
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

    /**
     * The JSON name is delete_message, but setDeleteMessageFlag and getDeleteMessageFlag use the
     * preference key deleteMessageFlag. This is the one annotated field that persistAll does not
     * write and loadFromPreferences does not read.
     */
    @SerializedName("delete_message")
    private var _deleteMessageFlag: Boolean = false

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
    private var _sipUsername: String? = null

    /**
     * setSipPassword changes only this field, while setSipPassword2 and the sip_password dispatch
     * entry also write it. The sipPassword property uses the memory-only setter.
     */
    @SerializedName("sip_password")
    private var _sipPassword: String? = null

    @SerializedName("email_password")
    private var emailPassword: String? = null

    @SerializedName("myid_token")
    private var _myidToken: String? = null

    @SerializedName("sms_capable")
    private var smsCapable: Boolean = false

    @SerializedName("sip_address")
    private var _sipAddress: String? = null

    @SerializedName("data_channel")
    private var dataChannel: String? = null

    @SerializedName("sip_registration_interval")
    private var _sipRegistrationInterval: Int = 0

    @SerializedName("wifi_only")
    private var wifiOnly: Boolean = false

    @SerializedName("data_reporting")
    private var dataReporting: Boolean = false

    /**
     * The JSON name and key is pending-events, with a hyphen. setPendingEvents fills it from a
     * string, and hasPendingEvents returns it without reading the store.
     */
    @SerializedName("pending-events")
    private var pendingEvents: Boolean = false

    @SerializedName("data_reporting_interval")
    private var dataReportingInterval: Int = 0

    @SerializedName("data_reporting_threshold")
    private var _dataReportingThreshold: Int = 0

    /**
     * Long counters. setDataRx and setDataTx write them with putLong, and the dispatch table
     * parses them with parseLongOrDefault and -1 as the fallback argument.
     */
    @SerializedName("data_rx")
    private var _dataRx: Long = 0

    @SerializedName("data_tx")
    private var _dataTx: Long = 0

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
    private var _email: String? = null

    @SerializedName("eap_username")
    private var _eapUsername: String? = null

    @SerializedName("eap_password")
    private var _eapPassword: String? = null

    @SerializedName("user_name")
    private var _userName: String? = null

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
    private var _textColor: String? = null

    @SerializedName("operator_icon")
    private var operatorIcon: String? = null

    @SerializedName("about_us_image")
    private var aboutUsImage: String? = null

    @SerializedName("customer_care_phone")
    private var _customerCarePhone: String? = null

    @SerializedName("customer_care_email")
    private var _customerCareEmail: String? = null

    @SerializedName("device_level_contact_name")
    private var _deviceLevelContactName: String? = null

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
     * Starts at -1. loadFromPreferences replaces it only when current_identity is stored, and the
     * dispatch entry parses with -1 as the fallback argument.
     */
    @SerializedName("current_identity")
    private var _currentIdentity: Long = -1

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
    private var _adkAddress: String? = null

    @SerializedName("elk_address")
    private var _elkAddress: String? = null

    @SerializedName("elk_address_user")
    private var _elkAddressUser: String? = null

    @SerializedName("elk_address_pwd")
    private var _elkAddressPwd: String? = null

    @SerializedName("auth_address")
    private var _authAddress: String? = null

    /**
     * The only public field. Its setter is renamed on the JVM to setStunAddressValue because the
     * class also declares setStunAddress(String?), which would otherwise have the same JVM
     * signature as the generated setter.
     */
    @SerializedName("stun_address")
    @set:JvmName("setStunAddressValue")
    var stunAddress: String? = null

    @SerializedName("version_code")
    private var versionCode: Int = 0

    /**
     * The only Boolean field that starts true. loadFromPreferences keeps true when
     * enable_tdm_overlay is absent, and uses false only when the key is present but has no usable
     * value.
     */
    @SerializedName("enable_tdm_overlay")
    private var enableTdmOverlay: Boolean = true

    /**
     * Starts as an empty string, not null, so getLogUrl returns "" before any URL is set.
     */
    @SerializedName("log_url")
    private var logUrl: String? = ""

    @SerializedName("client_diagnostics_enabled")
    private var diagnosticsEnabled: Boolean = false

    @SerializedName("bytes_shutdown_rx")
    private var _bytesShutdownRx: Long = 0

    @SerializedName("bytes_shutdown_tx")
    private var _bytesShutdownTx: Long = 0

    @SerializedName("access_code")
    private var accessCode: String? = null

    @SerializedName("show_toast_while_onboarding")
    private var showToastWhileOnboarding: Boolean = false

    /**
     * The field name says TcStatus, but its JSON name and key are e911_status; setE911TcStatus and
     * persistAll write it with putInt.
     */
    @SerializedName("e911_status")
    private var e911TcStatus: Int = 0

    @SerializedName("max_number_of_identities_notified")
    private var maxNumberOfIdentitiesNotified: Int = 0

    @SerializedName("view_missed_calls")
    private var viewMissedCalls: Boolean = false

    @SerializedName("brandings_last_updated")
    private var _brandingsLastUpdated: Long = 0

    @SerializedName("e911_tc_flag")
    private var e911TcFlag: Boolean = false

    @SerializedName("e911_address")
    private var e911Address: String? = null

    @SerializedName("e911_support")
    private var e911Support: Boolean = false

    @SerializedName("exchange_server")
    private var exchangeServer: String? = null

    /**
     * Starts as a format string with one %s placeholder. loadFromPreferences replaces it whenever
     * exchange_server_format is stored, even with an empty string.
     */
    @SerializedName("exchange_server_format")
    private var _exchangeServerFormat: String? = "https://%s/ews/exchange.asmx"

    @SerializedName("exchange_user")
    private var exchangeUser: String? = null

    @SerializedName("exchange_password")
    private var exchangePassword: String? = null

    @SerializedName("wifi_only_enabled")
    private var wifiOnlyEnabled: Boolean = false

    /**
     * The only Float setting: setMosThreshold2 and persistAll write it with putFloat, and
     * loadFromPreferences reads it with getFloat.
     */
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
     * The key is asking_permission. clearPermissionAskingStatus removes the key but leaves this
     * field as it is, so persistAll would write the old value back.
     */
    @SerializedName("asking_permission")
    private var isPermissionAsking = false


    @SerializedName("isAccountNotActive")
    private var _isAccountNotActive: Boolean = false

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
    private var _isCertificateNotValid: Boolean = false

    @SerializedName("saveLocalCFNumberForSMSOnly")
    private var saveLocalCFNumberForSMSOnly: String? = null

    @SerializedName("isCallForwardingEnabledSMSOnly")
    private var callForwardingEnabledSMSOnly: Boolean = false

    /**
     * loadFromPreferences does not read slsEnable back, so this field changes only through
     * setSlsEnabled, setSlsEnabled2, the dispatch table and the copy constructor.
     */
    @SerializedName("slsEnable")
    private var isSLSEnabled: Boolean = false


    /**
     * Holds a String stored under callForwardingNumber. loadFromPreferences does not read it back;
     * setForwardedNumber2 and persistAll write it.
     */
    @SerializedName("callForwardingNumber")
    private var isForwardedNumber: String? = null

    @SerializedName("isAccountSuspended")
    private var _isAccountSuspended: Boolean = false

    @SerializedName("isDataSaverModeChanged")
    private var isDataSaverModeChanged = false

    /**
     * A String that starts as "false". gdprSuspended reads the store rather than this field, so
     * setGdprSuspended, which changes only the field, does not affect that getter.
     */
    @SerializedName("GDPRSuspended")
    private var mGDPRSuspended: String? = "false"


    /**
     * Holds the deleted-message sync timestamp text last written by setDeletedMessageSyncTimeStamp
     * or read by getDeletedMessageSyncTimeStamp. The copy constructor copies it along with the
     * annotated fields.
     */
    private var blankValue: String? = ""

    /**
     * Kotlin runs this block at the start of each constructor, before the copy constructor's own
     * body. Fields declared further down are not yet initialised at this point; initHandlers only
     * stores callbacks and reads none of those fields.
     */
    init {
        initHandlers()
    }


    /**
     * Does nothing itself: the field initialisers and the two init blocks do the setup. No
     * preference is read until some accessor calls getPrefStore.
     */
    constructor()

    /**
     * Copies the annotated fields and blankValue by direct assignment, so no setter runs and
     * nothing is written to the store. prefStore, the mutable key names such as
     * autoDownloadSettingsKey, and notificationUri start fresh. Both init blocks have already
     * built the table before this body runs, so the explicit initHandlers call below is the third
     * build.
     */
    constructor(`in`: GlobalSettings) {
        // Runs before any field is copied; it builds this instance's key-to-setter map.
        initHandlers()
        configured = `in`.configured
        applyCharges = `in`.applyCharges
        canCreateIdentities = `in`.canCreateIdentities
        companyLogoFile = `in`.companyLogoFile
        companyTitle = `in`.companyTitle
        currencyLocal = `in`.currencyLocal
        _defaultIp = `in`._defaultIp
        mDefaultOrgId = `in`.mDefaultOrgId
        enableTdmOverlay = `in`.enableTdmOverlay
        maxNumberOfIdentities = `in`.maxNumberOfIdentities
        productLogoFile = `in`.productLogoFile
        productTitle = `in`.productTitle
        reportDataUsage = `in`.reportDataUsage
        themeColor = `in`.themeColor
        _currentIdentity = `in`._currentIdentity
        profileImage = `in`.profileImage
        screenLockPassword = `in`.screenLockPassword
        _deleteMessageFlag = `in`._deleteMessageFlag
        passwordScreenLock = `in`.passwordScreenLock
        passwordHint = `in`.passwordHint
        passwordFiveAttemptsOver = `in`.passwordFiveAttemptsOver
        syncDataVia = `in`.syncDataVia
        syncFrequency = `in`.syncFrequency
        _sipUsername = `in`._sipUsername
        _sipPassword = `in`._sipPassword
        emailPassword = `in`.emailPassword
        _myidToken = `in`._myidToken
        smsCapable = `in`.smsCapable
        _sipAddress = `in`._sipAddress
        dataChannel = `in`.dataChannel
        _sipRegistrationInterval = `in`._sipRegistrationInterval
        wifiOnly = `in`.wifiOnly
        dataReporting = `in`.dataReporting
        dataReportingInterval = `in`.dataReportingInterval
        _dataReportingThreshold = `in`._dataReportingThreshold
        _dataRx = `in`._dataRx
        _dataTx = `in`._dataTx
        callWithMinutes = `in`.callWithMinutes
        crashReport = `in`.crashReport
        secureSip = `in`.secureSip
        secureHttp = `in`.secureHttp
        authRequired = `in`.authRequired
        primaryLine = `in`.primaryLine
        nativeSmsAllowed = `in`.nativeSmsAllowed
        useAdkIdentities = `in`.useAdkIdentities
        photoUri = `in`.photoUri
        _email = `in`._email
        _eapUsername = `in`._eapUsername
        _eapPassword = `in`._eapPassword
        _userName = `in`._userName
        userAddress = `in`.userAddress
        userAddress2 = `in`.userAddress2
        userAddressCity = `in`.userAddressCity
        userAddressState = `in`.userAddressState
        userAddressZip = `in`.userAddressZip
        userAddressCountry = `in`.userAddressCountry
        isRingtoneEnabled = `in`.isRingtoneEnabled
        smsReporting = `in`.smsReporting
        _textColor = `in`._textColor
        operatorIcon = `in`.operatorIcon
        aboutUsImage = `in`.aboutUsImage
        _customerCarePhone = `in`._customerCarePhone
        _customerCareEmail = `in`._customerCareEmail
        _deviceLevelContactName = `in`._deviceLevelContactName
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
        _adkAddress = `in`._adkAddress
        _elkAddress = `in`._elkAddress
        _elkAddressUser = `in`._elkAddressUser
        _elkAddressPwd = `in`._elkAddressPwd
        _authAddress = `in`._authAddress
        stunAddress = `in`.stunAddress
        versionCode = `in`.versionCode
        _bytesShutdownRx = `in`._bytesShutdownRx
        _bytesShutdownTx = `in`._bytesShutdownTx
        accessCode = `in`.accessCode
        showToastWhileOnboarding = `in`.showToastWhileOnboarding
        maxNumberOfIdentitiesNotified = `in`.maxNumberOfIdentitiesNotified
        viewMissedCalls = `in`.viewMissedCalls
        _brandingsLastUpdated = `in`._brandingsLastUpdated
        logUrl = `in`.logUrl
        diagnosticsEnabled = `in`.diagnosticsEnabled
        e911TcStatus = `in`.e911TcStatus
        e911TcFlag = `in`.e911TcFlag
        e911Address = `in`.e911Address
        e911Support = `in`.e911Support
        exchangeServer = `in`.exchangeServer
        exchangeUser = `in`.exchangeUser
        exchangePassword = `in`.exchangePassword
        _exchangeServerFormat = `in`._exchangeServerFormat
        wifiOnlyEnabled = `in`.wifiOnlyEnabled
        mosThreshold = `in`.mosThreshold
        mosOccurrenceThreshold = `in`.mosOccurrenceThreshold
        mosCounter = `in`.mosCounter
        needsUpgrade = `in`.needsUpgrade
        viewFavourate = `in`.viewFavourate
        isPermissionAsking = `in`.isPermissionAsking
        _isAccountNotActive = `in`._isAccountNotActive
        isImportedAllLocalContacts = `in`.isImportedAllLocalContacts
        mMinimumClientVersion = `in`.mMinimumClientVersion
        mAllowedApplicationNames = `in`.mAllowedApplicationNames
        exchangeDeleteOnServer = `in`.exchangeDeleteOnServer
        isVersionorAppNotSupported = `in`.isVersionorAppNotSupported
        mAllowGDPR = `in`.mAllowGDPR
        mGDPRSuspended = `in`.mGDPRSuspended
        _isCertificateNotValid = `in`._isCertificateNotValid
        saveLocalCFNumberForSMSOnly = `in`.saveLocalCFNumberForSMSOnly
        callForwardingEnabledSMSOnly = `in`.callForwardingEnabledSMSOnly
        isSLSEnabled = `in`.isSLSEnabled
        isForwardedNumber = `in`.isForwardedNumber
        _isAccountSuspended = `in`._isAccountSuspended
        isDataSaverModeChanged = `in`.isDataSaverModeChanged
        pendingEvents = `in`.pendingEvents
        blankValue = `in`.blankValue
    }

    /**
     * Holds defCountryISoCode, the same string as defaultCountryIsoCodeKey. getAll uses it only as
     * a map key, for the default IP value.
     */
    private val defCountryIsoCodeKey = "defCountryISoCode"
    /**
     * Holds uuid_list, the same string as uuidListKey. getStoredCsvList and addToStoredCsvList go
     * through this name; addUuids and clearUuidList go through the other.
     */
    private val emailAddressKey = "uuid_list"
    /**
     * Always returns exactly two entries: defaultIp under the string in defCountryIsoCodeKey, and
     * mDefaultOrgId under the string in vvmSyncTimerKey. Either value is null while it is unset.
     */
    fun getAll(): Map<String, Any?> {
        val hashMap = HashMap<String, Any?>()
        hashMap[defCountryIsoCodeKey] = _defaultIp
        hashMap[vvmSyncTimerKey] = mDefaultOrgId
        return hashMap
    }

    /**
     * Never reads the store: whatever key is passed, the result is defValue.
     */
    fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return defValue
    }

    // Maps each setting key to the setter that applies its stored string value.
    fun initHandlers() {
        // Each call makes a new map and publishes it to cacheByKey before filling it. The entries
        // capture this instance, so a copy's table drives the copy's setters and never the
        // original's.
        val hashMap = HashMap<String, Callback>()
        cacheByKey = hashMap

        // Boolean entries convert with TypeUtils.startsWithTypeCode after value!!, so a null value
        // throws NullPointerException. Callers of dispatchCallback must not pass null for these
        // keys. This entry uses the one-argument setConfigured, which only stores the flag and
        // never posts the start-up work of the two-argument overload.
        hashMap["configured"] = object : Callback {
            override fun accept(value: String?) {
                val configured = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setConfigured(configured)
            }
        }

        hashMap["apply_charges"] = object : Callback {
            override fun accept(value: String?) {
                val applyCharges = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setApplyCharges(applyCharges)
            }
        }

        hashMap["can_create_identities"] = object : Callback {
            override fun accept(value: String?) {
                val canCreateIdentities = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setCanCreateIdentities(canCreateIdentities)
            }
        }

        hashMap["company_logo_file"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setCompanyLogoFile(value)
            }
        }

        hashMap["company_title"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setCompanyTitle(value)
            }
        }

        hashMap["currency_local"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setCurrencyLocal(value)
            }
        }

        // setDefaultIp drops null and empty strings, so dispatching an empty default_ip leaves the
        // old address both in the field and in the store.
        hashMap["default_ip"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setDefaultIp(value)
            }
        }

        hashMap["default_org_id"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setDefaultOrgId(value)
            }
        }

        hashMap["enable_tdm_overlay"] = object : Callback {
            override fun accept(value: String?) {
                val enableTdmOverlay = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setEnableTdmOverlay2(enableTdmOverlay)
            }
        }

        // Int entries use TypeUtils.parseIntOrDefault with -1 as the fallback argument; the !!
        // before it still throws on a null value.
        hashMap["max_number_of_identities"] = object : Callback {
            override fun accept(value: String?) {
                val maxNumberOfIdentities = TypeUtils.parseIntOrDefault(value!!, -1)
                this@GlobalSettings.setMaxNumberOfIdentities(maxNumberOfIdentities)
            }
        }

        // One of three entries whose setter changes only the field, the others being primary_line
        // and stun_address. The value reaches the store only through persistAll, or through
        // saveProductLogoFile if that is called.
        hashMap["product_logo_file"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setProductLogoFile(value)
            }
        }

        hashMap["product_title"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setProductTitle(value)
            }
        }

        hashMap["report_data_usage"] = object : Callback {
            override fun accept(value: String?) {
                val reportDataUsage = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setReportDataUsage(reportDataUsage)
            }
        }

        hashMap["theme_color"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setThemeColor(value)
            }
        }

        // Long entries use parseLongOrDefault with the same -1 fallback argument.
        hashMap["current_identity"] = object : Callback {
            override fun accept(value: String?) {
                val _currentIdentity = TypeUtils.parseLongOrDefault(value!!, -1)
                this@GlobalSettings.setCurrentIdentity(_currentIdentity)
            }
        }

        hashMap["profile_image"] = object : Callback {
            override fun accept(value: String?) {
                val profileImage = TypeUtils.parseIntOrDefault(value!!, -1)
                this@GlobalSettings.setProfileImage(profileImage)
            }
        }

        hashMap["screen_lock_password"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setScreenLockPassword(value)
            }
        }

        hashMap["password_screen_lock"] = object : Callback {
            override fun accept(value: String?) {
                val passwordScreenLock = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setPasswordScreenLock(passwordScreenLock)
            }
        }

        hashMap["password_hint"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setPasswordHint(value)
            }
        }

        hashMap["sync_data_via"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setSyncDataVia(value)
            }
        }

        hashMap["sync_frequency"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setSyncFrequency(value)
            }
        }

        // Uses setSipUsername2, which also writes sip_username; setSipUsername and the sipUsername
        // property change only the field.
        hashMap["sip_username"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setSipUsername2(value)
            }
        }

        // Uses setSipPassword2, which also writes sip_password, unlike setSipPassword.
        hashMap["sip_password"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setSipPassword2(value)
            }
        }

        hashMap["email_password"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setEmailPassword2(value)
            }
        }

        // Uses setMyidToken2, which also writes myid_token; setMyidToken changes only the field.
        hashMap["myid_token"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setMyidToken2(value)
            }
        }

        hashMap["sms_capable"] = object : Callback {
            override fun accept(value: String?) {
                val smsCapable = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setSmsCapable2(smsCapable)
            }
        }

        hashMap["sip_address"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setSipAddress(value)
            }
        }

        hashMap["data_channel"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setDataChannel(value)
            }
        }

        hashMap["sip_registration_interval"] = object : Callback {
            override fun accept(value: String?) {
                val _sipRegistrationInterval = TypeUtils.parseIntOrDefault(value!!, -1)
                this@GlobalSettings.setSipRegistrationInterval2(_sipRegistrationInterval)
            }
        }

        hashMap["wifi_only"] = object : Callback {
            override fun accept(value: String?) {
                val wifiOnly = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setWifiOnly(wifiOnly)
            }
        }

        hashMap["data_reporting"] = object : Callback {
            override fun accept(value: String?) {
                val dataReporting = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setDataReporting(dataReporting)
            }
        }

        hashMap["data_reporting_interval"] = object : Callback {
            override fun accept(value: String?) {
                val dataReportingInterval = TypeUtils.parseIntOrDefault(value!!, -1)
                this@GlobalSettings.setDataReportingInterval(dataReportingInterval)
            }
        }

        hashMap["data_reporting_threshold"] = object : Callback {
            override fun accept(value: String?) {
                val _dataReportingThreshold = TypeUtils.parseIntOrDefault(value!!, -1)
                this@GlobalSettings.setDataReportingThreshold(_dataReportingThreshold)
            }
        }

        hashMap["data_rx"] = object : Callback {
            override fun accept(value: String?) {
                val _dataRx = TypeUtils.parseLongOrDefault(value!!, -1)
                this@GlobalSettings.setDataRx(_dataRx)
            }
        }

        hashMap["data_tx"] = object : Callback {
            override fun accept(value: String?) {
                val _dataTx = TypeUtils.parseLongOrDefault(value!!, -1)
                this@GlobalSettings.setDataTx(_dataTx)
            }
        }

        hashMap["call_with_minutes"] = object : Callback {
            override fun accept(value: String?) {
                val callWithMinutes = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setCallWithMinutes(callWithMinutes)
            }
        }

        hashMap["crash_report"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setCrashReport(value)
            }
        }

        hashMap["secure_sip"] = object : Callback {
            override fun accept(value: String?) {
                val secureSip = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setSecureSip(secureSip)
            }
        }

        hashMap["secure_http"] = object : Callback {
            override fun accept(value: String?) {
                val secureHttp = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setSecureHttp(secureHttp)
            }
        }

        hashMap["auth_required"] = object : Callback {
            override fun accept(value: String?) {
                val authRequired = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setAuthRequired(authRequired)
            }
        }

        // setPrimaryLine changes only the field; savePrimaryLine is the variant that also writes
        // primary_line.
        hashMap["primary_line"] = object : Callback {
            override fun accept(value: String?) {
                val primaryLine = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setPrimaryLine(primaryLine)
            }
        }

        hashMap["native_sms_allowed"] = object : Callback {
            override fun accept(value: String?) {
                val nativeSmsAllowed = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setNativeSmsAllowed2(nativeSmsAllowed)
            }
        }

        hashMap["use_adk_identities"] = object : Callback {
            override fun accept(value: String?) {
                val useAdkIdentities = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setUseAdkIdentities(useAdkIdentities)
            }
        }

        // Uses savePhotoUri, which also writes photo_uri; setPhotoUri would change only the field.
        hashMap["photo_uri"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.savePhotoUri(value)
            }
        }

        hashMap["email"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setEmail(value)
            }
        }

        hashMap["eap_username"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setEapUsername(value)
            }
        }

        hashMap["eap_password"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setEapPassword(value)
            }
        }

        hashMap["user_name"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setUserName(value)
            }
        }

        hashMap["user_address"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setUserAddress(value)
            }
        }

        hashMap["user_address_2"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setUserAddress2(value)
            }
        }

        hashMap["user_address_city"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setUserAddressCity(value)
            }
        }

        hashMap["user_address_state"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setUserAddressState(value)
            }
        }

        hashMap["user_address_zip"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setUserAddressZip(value)
            }
        }

        hashMap["user_address_country"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setUserAddressCountry(value)
            }
        }

        hashMap["is_ringtone_enabled"] = object : Callback {
            override fun accept(value: String?) {
                val ringtoneEnabled = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setRingtoneEnabled(ringtoneEnabled)
            }
        }

        hashMap["sms_reporting"] = object : Callback {
            override fun accept(value: String?) {
                val smsReporting = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setSmsReporting(smsReporting)
            }
        }

        hashMap["text_color"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setTextColor(value)
            }
        }

        // Uses saveOperatorIcon, which writes operator_icon; setOperatorIcon would change only the
        // field.
        hashMap["operator_icon"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.saveOperatorIcon(value)
            }
        }

        // No field holds this value. It is written straight to the store under
        // base_64_operator_icon, not under this table key, and getBase64OperatorIcon reads it from
        // there.
        hashMap["base64_operator_icon"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setBase64OperatorIcon(value)
            }
        }

        hashMap["about_us_image"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setAboutUsImage2(value)
            }
        }

        hashMap["customer_care_phone"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setCustomerCarePhone(value)
            }
        }

        hashMap["customer_care_email"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setCustomerCareEmail(value)
            }
        }

        hashMap["device_level_contact_name"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setDeviceLevelContactName(value)
            }
        }

        hashMap["about_us_color"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setAboutUsColor2(value)
            }
        }

        hashMap["branded"] = object : Callback {
            override fun accept(value: String?) {
                val branded = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setBranded2(branded)
            }
        }

        hashMap["enable_gcm"] = object : Callback {
            override fun accept(value: String?) {
                val enableGcm = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setEnableGcm2(enableGcm)
            }
        }

        hashMap["enable_vvm"] = object : Callback {
            override fun accept(value: String?) {
                val enableVvm = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setEnableVvm2(enableVvm)
            }
        }

        hashMap["managed"] = object : Callback {
            override fun accept(value: String?) {
                val managed = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setManaged(managed)
            }
        }

        hashMap["multi_call"] = object : Callback {
            override fun accept(value: String?) {
                val multiCall = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setMultiCall2(multiCall)
            }
        }

        hashMap["facebook_link"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setFacebookLink2(value)
            }
        }

        hashMap["linkedin_link"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setLinkedinLink(value)
            }
        }

        hashMap["youtube_link"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setYoutubeLink(value)
            }
        }

        hashMap["twitter_link"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setTwitterLink(value)
            }
        }

        hashMap["dialer_color"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setDialerColor(value)
            }
        }

        hashMap["faqs"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setFaqs2(value)
            }
        }

        // Uses saveOverlayBackFeature, which also writes overlay_back_feature;
        // setOverlayBackFeature changes only the field.
        hashMap["overlay_back_feature"] = object : Callback {
            override fun accept(value: String?) {
                val overlayBackFeature = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.saveOverlayBackFeature(overlayBackFeature)
            }
        }

        hashMap["overlay_position"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setOverlayPosition(value)
            }
        }

        hashMap["import_fixup"] = object : Callback {
            override fun accept(value: String?) {
                val importFixup = TypeUtils.parseIntOrDefault(value!!, -1)
                this@GlobalSettings.setImportFixup(importFixup)
            }
        }

        hashMap["tdm_sms_enabled"] = object : Callback {
            override fun accept(value: String?) {
                val tdmSmsEnabled = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setTdmSmsEnabled(tdmSmsEnabled)
            }
        }

        hashMap["call_alert_position"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setCallAlertPosition(value)
            }
        }

        hashMap["vvm_status"] = object : Callback {
            override fun accept(value: String?) {
                val vvmStatus = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setVvmStatus(vvmStatus)
            }
        }

        // Uses saveAdkAddress, which also writes adk_address; setAdkAddress and the adkAddress
        // property change only the field.
        hashMap["adk_address"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.saveAdkAddress(value)
            }
        }

        hashMap["elk_address"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setElkAddress(value)
            }
        }

        hashMap["elk_address_user"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setElkAddressUser(value)
            }
        }

        hashMap["elk_address_pwd"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setElkAddressPwd(value)
            }
        }

        hashMap["auth_address"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setAuthAddress(value)
            }
        }

        // setStunAddress changes only the field, so a dispatched stun address reaches the store
        // only when persistAll runs.
        hashMap["stun_address"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setStunAddress(value)
            }
        }

        hashMap["version_code"] = object : Callback {
            override fun accept(value: String?) {
                val versionCode = TypeUtils.parseIntOrDefault(value!!, -1)
                this@GlobalSettings.setVersionCode(versionCode)
            }
        }

        hashMap["bytes_shutdown_rx"] = object : Callback {
            override fun accept(value: String?) {
                val _bytesShutdownRx = TypeUtils.parseLongOrDefault(value!!, -1)
                this@GlobalSettings.setBytesShutdownRx2(_bytesShutdownRx)
            }
        }

        hashMap["bytes_shutdown_tx"] = object : Callback {
            override fun accept(value: String?) {
                val _bytesShutdownTx = TypeUtils.parseLongOrDefault(value!!, -1)
                this@GlobalSettings.setBytesShutdownTx2(_bytesShutdownTx)
            }
        }

        hashMap["access_code"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setAccessCode2(value)
            }
        }

        hashMap["show_toast_while_onboarding"] = object : Callback {
            override fun accept(value: String?) {
                val showToastWhileOnboarding = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setShowToastWhileOnboarding(showToastWhileOnboarding)
            }
        }

        hashMap["max_number_of_identities_notified"] = object : Callback {
            override fun accept(value: String?) {
                val maxNumberOfIdentitiesNotified = TypeUtils.parseIntOrDefault(value!!, -1)
                this@GlobalSettings.setMaxNumberOfIdentitiesNotified(maxNumberOfIdentitiesNotified)
            }
        }

        hashMap["view_missed_calls"] = object : Callback {
            override fun accept(value: String?) {
                val viewMissedCalls = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setViewMissedCalls(viewMissedCalls)
            }
        }

        hashMap["brandings_last_updated"] = object : Callback {
            override fun accept(value: String?) {
                val _brandingsLastUpdated = TypeUtils.parseLongOrDefault(value!!, -1)
                this@GlobalSettings.setBrandingsLastUpdated2(_brandingsLastUpdated)
            }
        }

        hashMap["log_url"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setLogUrl(value)
            }
        }

        hashMap["e911_tc_flag"] = object : Callback {
            override fun accept(value: String?) {
                val e911TcFlag = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setE911TcFlag(e911TcFlag)
            }
        }

        hashMap["e911_address"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setE911Address(value)
            }
        }

        hashMap["e911_support"] = object : Callback {
            override fun accept(value: String?) {
                val e911Support = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setE911Support(e911Support)
            }
        }

        // e911_status, mos_occurrence_threshold and mos_counter go through parseIntOrMinusOne
        // instead of parseIntOrDefault.
        hashMap["e911_status"] = object : Callback {
            override fun accept(value: String?) {
                val e911TcStatus = TypeUtils.parseIntOrMinusOne(value!!)
                this@GlobalSettings.setE911TcStatus(e911TcStatus)
            }
        }

        hashMap["exchange_server"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setExchangeServer2(value)
            }
        }

        hashMap["exchange_user"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setExchangeUser2(value)
            }
        }

        hashMap["exchange_password"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setExchangePassword2(value)
            }
        }

        hashMap["exchange_server_format"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setExchangeServerFormat2(value)
            }
        }

        hashMap["wifi_only_enabled"] = object : Callback {
            override fun accept(value: String?) {
                val wifiOnlyEnabled = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setWifiOnlyEnabled(wifiOnlyEnabled)
            }
        }

        hashMap["client_diagnostics_enabled"] = object : Callback {
            override fun accept(value: String?) {
                val diagnosticsEnabled = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setDiagnosticsEnabled(diagnosticsEnabled)
            }
        }

        hashMap["mos_threshold"] = object : Callback {
            override fun accept(value: String?) {
                // mos_threshold is parsed as a Float, while mos_occurrence_threshold and
                // mos_counter below are parsed as Int.
                val mosThreshold = TypeUtils.parseFloatOrDefault(value!!, -1f)
                this@GlobalSettings.setMosThreshold2(mosThreshold)
            }
        }

        hashMap["mos_occurrence_threshold"] = object : Callback {
            override fun accept(value: String?) {
                val mosOccurrenceThreshold = TypeUtils.parseIntOrMinusOne(value!!)
                this@GlobalSettings.setMosOccurrenceThreshold(mosOccurrenceThreshold)
            }
        }

        hashMap["mos_counter"] = object : Callback {
            override fun accept(value: String?) {
                val mosCounter = TypeUtils.parseIntOrMinusOne(value!!)
                this@GlobalSettings.setMosCounter2(mosCounter)
            }
        }

        hashMap["needs_upgrade"] = object : Callback {
            override fun accept(value: String?) {
                val needsUpgrade = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setNeedsUpgrade2(needsUpgrade)
            }
        }

        hashMap["view_favourate"] = object : Callback {
            override fun accept(value: String?) {
                val viewFavourate = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setViewFavourate(viewFavourate)
            }
        }

        hashMap["asking_permission"] = object : Callback {
            override fun accept(value: String?) {
                val askingPermission = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setPermissionAsking(askingPermission)
            }
        }

        hashMap["isAccountNotActive"] = object : Callback {
            override fun accept(value: String?) {
                val accountNotActive = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setAccountNotActive(accountNotActive)
            }
        }

        hashMap["isImportedAllLocalContacts"] = object : Callback {
            override fun accept(value: String?) {
                val importedAllLocalContacts = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setImportedAllLocalContacts(importedAllLocalContacts)
            }
        }

        hashMap["minimum_client_version"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setMinimumClientVersion(value)
            }
        }

        hashMap["allowed_application_names"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setAllowedApplicationNames(value)
            }
        }

        // The only entry converted with Kotlin's String?.toBoolean rather than TypeUtils. A null
        // value gives false instead of throwing, and "true" matches regardless of case, so "TRUE"
        // gives true and anything else gives false.
        hashMap["exchange_delete_on_server"] = object : Callback {
            override fun accept(value: String?) {
                val b = value.toBoolean()
                this@GlobalSettings.setExchangeDeleteOnServer(b)
            }
        }

        hashMap["isVersionOrAppNotSupported"] = object : Callback {
            override fun accept(value: String?) {
                val versionOrAppNotSupported = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setVersionOrAppNotSupported(versionOrAppNotSupported)
            }
        }

        hashMap["allowGDPR"] = object : Callback {
            override fun accept(value: String?) {
                val allowGdpr = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setAllowGdpr2(allowGdpr)
            }
        }

        hashMap["GDPRSuspended"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setGdprSuspended2(value)
            }
        }

        hashMap["isCertificateNotValid"] = object : Callback {
            override fun accept(value: String?) {
                val certificateNotValid = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setCertificateNotValid(certificateNotValid)
            }
        }

        // Uses saveLocalCfNumberForSmsOnly, which also writes the key; setSaveLocalCfNumber
        // changes only the field.
        hashMap["saveLocalCFNumberForSMSOnly"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.saveLocalCfNumberForSmsOnly(value)
            }
        }

        // Calls setCallForwardingEnabledSMSOnly, with SMS in upper case, which also writes the
        // key. setCallForwardingEnabledSmsOnly, with Sms in mixed case, only changes the field.
        hashMap["isCallForwardingEnabledSMSOnly"] = object : Callback {
            override fun accept(value: String?) {
                val callForwardingEnabledSMSOnly = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setCallForwardingEnabledSMSOnly(callForwardingEnabledSMSOnly)
            }
        }

        hashMap["slsEnable"] = object : Callback {
            override fun accept(value: String?) {
                val slsEnabled = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setSlsEnabled2(slsEnabled)
            }
        }

        hashMap["callForwardingNumber"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setForwardedNumber2(value)
            }
        }

        hashMap["isAccountSuspended"] = object : Callback {
            override fun accept(value: String?) {
                val accountSuspended = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setAccountSuspended(accountSuspended)
            }
        }

        hashMap["isDataSaverModeChanged"] = object : Callback {
            override fun accept(value: String?) {
                val dataSaverModeChanged = TypeUtils.startsWithTypeCode(value!!)
                this@GlobalSettings.setDataSaverModeChanged(dataSaverModeChanged)
            }
        }

        // setPendingEvents applies !! and TypeUtils.toBoolean itself, so a null value throws
        // there.
        hashMap["pending-events"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setPendingEvents(value)
            }
        }
    }


    fun isSmsCapable(): Boolean {
        return smsCapable
    }

    /**
     * Changes only the field; setSmsCapable2 also writes sms_capable.
     */
    fun setSmsCapable(smsCapable: Boolean) {
        this.smsCapable = smsCapable
    }

    fun getSipUsername(): String? {
        return _sipUsername
    }

    /**
     * Changes only the field, as the myidToken property setter does; setMyidToken2 also writes
     * myid_token.
     */
    fun setMyidToken(_myidToken: String?) {
        this._myidToken = _myidToken
    }

    fun getSipPassword(): String? {
        return _sipPassword
    }

    fun getSipAddress(): String? {
        return _sipAddress
    }

    /**
     * Writes crash_report as well; setCrashReport2 changes only the field.
     */
    fun setCrashReport(crashReport: String?) {
        this.crashReport = crashReport
        getPrefStore().putString("crash_report", this.crashReport)
    }

    fun setCompanyLogoFile(companyLogoFile: String?) {
        this.companyLogoFile = companyLogoFile
        getPrefStore().putString("company_logo_file", this.companyLogoFile)
    }

    // Updates the field without persisting it.
    fun updateCompanyLogoFile(companyLogoFile: String?) {
        this.companyLogoFile = companyLogoFile
    }

    /**
     * Writes company_title as well; setCompanyTitle2 changes only the field.
     */
    fun setCompanyTitle(companyTitle: String?) {
        this.companyTitle = companyTitle
        getPrefStore().putString("company_title", this.companyTitle)
    }

    fun setSyncFrequency(syncFrequency: String?) {
        this.syncFrequency = syncFrequency
        getPrefStore().putString("sync_frequency", this.syncFrequency)
    }

    // Updates the field without persisting it.
    fun updateSyncFrequency(syncFrequency: String?) {
        this.syncFrequency = syncFrequency
    }

    fun setDataChannel(dataChannel: String?) {
        this.dataChannel = dataChannel
        getPrefStore().putString("data_channel", this.dataChannel)
    }

    fun setSmsReporting(smsReporting: Boolean) {
        this.smsReporting = smsReporting
        getPrefStore().putBoolean("sms_reporting", this.smsReporting)
    }

    fun isSmsReporting(): Boolean {
        return smsReporting
    }

    /**
     * Re-reads operator_icon from the store on each call and caches it in the field; a missing
     * value is returned as an empty string. getOperatorIcon2 returns the field without reading the
     * store.
     */
    fun getOperatorIcon(): String {
        operatorIcon = getPrefStore().getString("operator_icon")
        return operatorIcon ?: ""
    }

    /**
     * Changes only the field. defaultStunUrl returns this field, and persistAll is the only path
     * shown here that writes stun_address.
     */
    fun setStunAddress(stunAddress: String?) {
        this.stunAddress = stunAddress
    }

    /**
     * Changes only the field; setEnableGcm2 also writes enable_gcm.
     */
    fun setEnableGcm(enableGcm: Boolean) {
        this.enableGcm = enableGcm
    }

    /**
     * Changes only the field; setEnableTdmOverlay2 also writes enable_tdm_overlay.
     */
    fun setEnableTdmOverlay(enableTdmOverlay: Boolean) {
        this.enableTdmOverlay = enableTdmOverlay
    }

    /**
     * Writes tdm_sms_enabled as well; setTdmSmsEnabled2 changes only the field.
     */
    fun setTdmSmsEnabled(tdmSmsEnabled: Boolean) {
        this.tdmSmsEnabled = tdmSmsEnabled
        getPrefStore().putBoolean("tdm_sms_enabled", this.tdmSmsEnabled)
    }

    fun setCallAlertPosition(callAlertPosition: String?) {
        this.callAlertPosition = callAlertPosition
        getPrefStore().putString("call_alert_position", this.callAlertPosition)
    }

    fun getCallAlertPosition(): String? {
        return callAlertPosition
    }

    fun setRingtoneEnabled(isRingtoneEnabled: Boolean) {
        this.isRingtoneEnabled = isRingtoneEnabled
        getPrefStore().putBoolean("is_ringtone_enabled", this.isRingtoneEnabled)
    }

    fun isShowToastWhileOnboarding(): Boolean {
        return showToastWhileOnboarding
    }

    /**
     * Reads serverValue, which setServerValue writes; no field caches it, and the serverValue
     * property goes through both.
     */
    fun getServerValue(): Int {
        return getPrefStore().getInt("serverValue")
    }

    /**
     * Returns the raw string setSyncTime stored, not the milliseconds value it logs.
     */
    fun getSyncTime(): String? {
        return getPrefStore().getString("syncTime")
    }

    /**
     * Re-reads deleteMessageFlag on each call, overwrites the field with it, and logs it.
     * isDeleteMessageFlag returns the field without reading the store.
     */
    fun getDeleteMessageFlag(): Boolean {
        _deleteMessageFlag = getPrefStore().getBoolean("deleteMessageFlag")
        MLog.i("GlobalSettings", "getMessageDeleteFlag: :: $_deleteMessageFlag")
        return _deleteMessageFlag
    }

    /**
     * Writes under deleteMessageFlag, not delete_message. setDeleteMessageFlag2 changes only the
     * field.
     */
    fun setDeleteMessageFlag(_deleteMessageFlag: Boolean) {
        this._deleteMessageFlag = _deleteMessageFlag
        getPrefStore().putBoolean("deleteMessageFlag", this._deleteMessageFlag)
    }

    fun getMosCounter(): Int {
        return mosCounter
    }

    /**
     * Writes asking_permission as well; the permissionAsking2 property setter goes through here.
     */
    fun setPermissionAsking(isPermissionAsking: Boolean) {
        this.isPermissionAsking = isPermissionAsking
        getPrefStore().putBoolean("asking_permission", this.isPermissionAsking)
    }

    fun isAccountNotActive(): Boolean {
        return _isAccountNotActive
    }

    /**
     * Replaces the field with the stored minimum_client_version, or "" when absent, on every call,
     * so a value set by setMinimumClientVersion2 alone does not survive the next read.
     */
    fun getMinimumClientVersion(): String? {
        mMinimumClientVersion = getPrefStore().getString("minimum_client_version", "")
        return mMinimumClientVersion
    }

    /**
     * Refreshes the field from the store and never returns null: an absent value comes back as "".
     */
    fun getAllowedApplicationNames(): String {
        mAllowedApplicationNames = getPrefStore().getString("allowed_application_names", "")
        return mAllowedApplicationNames ?: ""
    }

    /**
     * Returns true whatever is stored; the stored flag is available through
     * isVersionOrAppNotSupported and fetchVersionOrAppNotSupported.
     */
    fun isSupported(): Boolean {
        return true
    }

    /**
     * Writes isVersionOrAppNotSupported as well; setAppNotSupported delegates here.
     */
    fun setVersionOrAppNotSupported(isVersionorAppNotSupported: Boolean) {
        this.isVersionorAppNotSupported = isVersionorAppNotSupported
        getPrefStore().putBoolean("isVersionOrAppNotSupported", this.isVersionorAppNotSupported)
    }

    fun isCertificateNotValid(): Boolean {
        return _isCertificateNotValid
    }

    /**
     * Writes isCertificateNotValid as well; the isCertificateNotValid property setter goes through
     * here.
     */
    fun setCertificateNotValid(_isCertificateNotValid: Boolean) {
        this._isCertificateNotValid = _isCertificateNotValid
        getPrefStore().putBoolean("isCertificateNotValid", this._isCertificateNotValid)
    }

    // Updates the field without persisting it.
    fun updateCertificateNotValid(_isCertificateNotValid: Boolean) {
        this._isCertificateNotValid = _isCertificateNotValid
    }

    fun isCallForwardingEnabledSmsOnly(): Boolean {
        return callForwardingEnabledSMSOnly
    }

    /**
     * Changes only the field. The mixed-case setCallForwardingEnabledSMSOnly, which also writes
     * the key, is the one the dispatch table uses.
     */
    fun setCallForwardingEnabledSmsOnly(callForwardingEnabledSMSOnly: Boolean) {
        this.callForwardingEnabledSMSOnly = callForwardingEnabledSMSOnly
    }

    /**
     * Changes only the field; setSlsEnabled2 also writes slsEnable.
     */
    fun setSlsEnabled(isSLSEnabled: Boolean) {
        this.isSLSEnabled = isSLSEnabled
    }

    fun setAccountSuspended(_isAccountSuspended: Boolean) {
        this._isAccountSuspended = _isAccountSuspended
        getPrefStore().putBoolean("isAccountSuspended", this._isAccountSuspended)
    }

    fun isAccountSuspended(): Boolean {
        return _isAccountSuspended
    }

    fun isDataSaverModeChanged(): Boolean {
        return isDataSaverModeChanged
    }

    /**
     * Writes with the parameter rather than the field, which is the same value once the assignment
     * above has run.
     */
    fun setDataSaverModeChanged(isDataSaverModeChanged: Boolean) {
        this.isDataSaverModeChanged = isDataSaverModeChanged
        getPrefStore().putBoolean("isDataSaverModeChanged", isDataSaverModeChanged)
    }

    /**
     * Writes can_create_identities as well; updateCanCreateIdentities changes only the field.
     */
    fun setCanCreateIdentities(canCreateIdentities: Boolean) {
        this.canCreateIdentities = canCreateIdentities
        getPrefStore().putBoolean("can_create_identities", this.canCreateIdentities)
    }

    // Updates the field without persisting it.
    fun updateCanCreateIdentities(canCreateIdentities: Boolean) {
        this.canCreateIdentities = canCreateIdentities
    }

    /**
     * Stores and writes the flag. Unlike the two-argument overload it never posts the start-up
     * work, whatever the old value was.
     */
    fun setConfigured(configured: Boolean) {
        this.configured = configured
        getPrefStore().putBoolean("configured", this.configured)
    }

    /**
     * Creates the handler on first use. prefStore is assigned before ensureDbKey and
     * migrateSharedPrefs run, so their own getPrefStore calls return this handler instead of
     * entering this branch again. On the first call the database key is therefore generated before
     * any legacy entries are copied.
     */
    fun getPrefStore(): GlobalSettingsHandler {
        if (prefStore == null) {
            prefStore = GlobalSettingsHandler(SecurePreferences.getSharedPreferences())
            ensureDbKey()
            migrateSharedPrefs()
        }
        return prefStore!!
    }

    /**
     * Reads the flag that setUnlockedFlag writes, since both use bemsSyncCompletedKey.
     */
    fun isBemsSyncCompleted(): Boolean {

        return getPrefStore().getBoolean(bemsSyncCompletedKey)
    }

    fun getEapUsername(): String? {
        return _eapUsername
    }

    fun getMsgPopupFreqRange(): String? {
        return getPrefStore().getString(msgPopupFreqRangeKey)
    }

    /**
     * Falls back to 0 when nothing is stored; setLastSyncStamp writes this key.
     */
    fun getServiceContactTimestamp(): Long {
        return getPrefStore().getLong(serviceContactTimestampKey, 0L)
    }

    /**
     * isEmailOnboarded reads the same flag; setEmailOtpEnabled writes it.
     */
    fun isEmailOtpEnabled(): Boolean {

        return getPrefStore().getBoolean(emailOtpEnabledKey)
    }

    fun setEmailOtpEnabled(value: Boolean) {
        getPrefStore().putBoolean(emailOtpEnabledKey, value)
    }

    /**
     * setTotalCount writes totalCount; no field caches it.
     */
    fun getTotalCount(): Int {
        return getPrefStore().getInt("totalCount")
    }

    fun isWhatsappGroupMessageEnabled(): Boolean {

        return getPrefStore().getBoolean(enableWhatsappGroupMessageKey)
    }

    fun setSyncExchangeContactAfterUpgrade(value: Boolean) {
        getPrefStore().putBoolean(syncExchangeContactAfterUpgradeKey, value)
    }

    fun isShowOtherReason(): Boolean {

        return getPrefStore().getBoolean(showOtherReasonKey)
    }

    /**
     * Falls back to RecentlyDeletedSetting.DEFAULT_VALUE.value when nothing is stored;
     * setContactDeletedSetting and saveRingCount write the key.
     */
    fun getContactDeletedSetting(): Int {
        return getPrefStore().getInt(
            isContactDeletedKey, RecentlyDeletedSetting.DEFAULT_VALUE.value
        )

    }

    /**
     * regionCode reads this value through getMsgPopupDate and writes it through here.
     */
    fun setMsgPopupDate(value: String?) {
        getPrefStore().putString(msgPopupDateKey, value)

    }

    fun getMaxMmsSize(): Int {
        return getPrefStore().getInt(maxMmsSizeKey)
    }

    fun setUserTenant(value: String?) {
        getPrefStore().putString(prefUserTenant, value)

    }

    fun setMsgPopupMessage(value: String?) {
        getPrefStore().putString(msgPopupMessageKey, value)

    }

    fun setSyncExchangeContactFailureMessage(value: String?) {
        getPrefStore().putString(syncExchangeContactFailureMessageKey, value)

    }

    /**
     * Returns whatever putString reports. currentPlanKey is declared further down, but it is read
     * only when this method runs, by which time construction has finished.
     */
    fun updateCurrentPlan(value: String?): Boolean {
        return getPrefStore().putString(currentPlanKey, value)
    }

    fun isCallQosRecentsEnabled(): Boolean {

        return getPrefStore().getBoolean(enableCallQosRecentsKey)
    }

    fun getMsgPopupDate(): String? {
        return getPrefStore().getString(msgPopupDateKey)
    }

    fun isCallQosLogsAlwaysEnabled(): Boolean {

        return getPrefStore().getBoolean(enableCallQosLogsAlwaysKey)
    }

    fun isCallAppInit(): Boolean {

        return getPrefStore().getBoolean(callAppInitKey)
    }

    /**
     * Returns the putBoolean result; isCallAppInit reads the key back.
     */
    fun updateCallAppInit(value: Boolean): Boolean {
        return getPrefStore().putBoolean(callAppInitKey, value)
    }

    fun setConfiguredCallFeedbackValues(value: String) {
        getPrefStore().putString(configuredCallFeedbackValuesKey, value)

    }

    fun isCallContactFixupDone(): Boolean {

        return getPrefStore().getBoolean(callContactFixupDoneKey)
    }

    /**
     * Returns the putBoolean result; isCallContactFixupDone reads the key back.
     */
    fun updateCallContactFixupDone(value: Boolean): Boolean {
        return getPrefStore().putBoolean(callContactFixupDoneKey, value)
    }

    /**
     * billingDay reads the value written here, through getMsgPopupDay.
     */
    fun setMsgPopupDay(value: String?) {
        getPrefStore().putString(msgPopupDayKey, value)

    }

    fun getMsgPopupDay(): String? {
        return getPrefStore().getString(msgPopupDayKey)
    }

    /**
     * selectedOperator reads msgPopupWeekDay, the key written here.
     */
    fun setMsgPopupWeekDay(value: String?) {
        getPrefStore().putString(msgPopupWeekDayKey, value)

    }

    fun isModernAuthEnabled(): Boolean {

        return getPrefStore().getBoolean(enableModernAuthKey)
    }

    /**
     * sharedLink reads msgPopupMonth, the key written here.
     */
    fun setMsgPopupMonth(value: String?) {
        getPrefStore().putString(msgPopupMonthKey, value)

    }

    /**
     * Writes ENCEM; locale and encemValue read it back.
     */
    fun setEncEm(value: String?) {
        getPrefStore().putString(encEmKey, value)

    }

    /**
     * Writes CLIENT_TOKEN, the same string as the public BEMS_KEY.
     */
    fun setClientToken(value: String?) {
        getPrefStore().putString(clientTokenKey, value)

    }

    fun setPopupEnabled(value: Boolean) {
        getPrefStore().putBoolean(popupEnableKey, value)

    }

    fun setSmsHash(value: String?) {
        getPrefStore().putString(smsHashKey, value)

    }

    /**
     * Writes log_url as well; setLogUrl2 changes only the field.
     */
    fun setLogUrl(logUrl: String?) {
        this.logUrl = logUrl
        getPrefStore().putString("log_url", this.logUrl)
    }

    /**
     * Writes current_identity as well; setCurrentIdentity2 changes only the field, and the
     * currentIdentity property setter goes through here.
     */
    fun setCurrentIdentity(_currentIdentity: Long) {
        this._currentIdentity = _currentIdentity
        getPrefStore().putLong("current_identity", this._currentIdentity)
    }

    /**
     * The log line shows the value before this write, because isDataOnly is read first.
     */
    fun setDataOnly(`val`: Boolean) {
        MLog.i("GlobalSettings", "callSettingsDataOnly " + isDataOnly())
        getPrefStore().putBoolean(dataOnlyKey, `val`)

    }

    fun isDataOnly(): Boolean {

        return getPrefStore().getBoolean(dataOnlyKey)
    }

    /**
     * Writes ENCDN through emailPrefKey; the background property and getBackground read the same
     * key.
     */
    fun setEmailPref(value: String?) {
        getPrefStore().putString(emailPrefKey, value)

    }

    fun isAlreadyOnBoard(): Boolean {

        return getPrefStore().getBoolean(isAlreadyOnBoardKey)
    }

    fun setSyncId(value: String?) {
        getPrefStore().putString(syncIdKey, value)
    }

    fun setSyncExchangeContactFailedFallback(value: Boolean) {
        getPrefStore().putBoolean(syncExchangeContactFailedFallbackKey, value)

    }

    fun setCallSyncCompleted(value: Boolean) {
        getPrefStore().putBoolean(callSyncCompletedKey, value)
    }

    /**
     * Falls back to false, unlike the one-argument reads whose default depends on
     * GlobalSettingsHandler.
     */
    fun isCallSyncCompleted(): Boolean {
        return getPrefStore().getBoolean(callSyncCompletedKey, false)
    }

    fun setPopupAckTime(value: String?) {
        getPrefStore().putString(popupAckTimeKey, value)
    }

    fun getPopupAckTime(): String? {
        return getPrefStore().getString(popupAckTimeKey)
    }

    fun getMsgPopupFreq(): String? {
        return getPrefStore().getString(msgPopupFreqKey)
    }

    /**
     * setCachedValue writes this key; prefW and getPrefW read it too.
     */
    fun getAuthToken(): String? {
        return getPrefStore().getString(authTokenKey)
    }

    fun getMsgPopupMessage(): String? {
        return getPrefStore().getString(msgPopupMessageKey)
    }

    fun getSmsHash(): String? {
        return getPrefStore().getString(smsHashKey)
    }

    /**
     * setMissedCallsEnabled writes the key this reads.
     */
    fun isMinutesCall(): Boolean {

        return getPrefStore().getBoolean(minutesCallKey)
    }

    fun getMosOccurrenceThreshold(): Int {
        return mosOccurrenceThreshold
    }

    fun getMosThreshold(): Float {
        return mosThreshold
    }

    /**
     * Returns the putBoolean result.
     */
    fun setNeedToUpdateServerOnPlanChange(needToUpdate: Boolean): Boolean {
        return getPrefStore().putBoolean(needToUpdateServerOnPlanChangeKey, needToUpdate)
    }

    /**
     * Returns the putBoolean result; isSyncInterrupted reads the key back.
     */
    fun updateSyncInterrupted(value: Boolean): Boolean {
        return getPrefStore().putBoolean(syncInterruptedKey, value)
    }

    fun setSyncCallsStatus(value: Boolean) {
        getPrefStore().putBoolean(syncCallsStatusKey, value)
    }

    /**
     * Changes only the field; setNeedsUpgrade2 also writes needs_upgrade.
     */
    fun setNeedsUpgrade(needsUpgrade: Boolean) {
        this.needsUpgrade = needsUpgrade
    }

    /**
     * sharedPrefTransportIPv6Key is declared further down; it is read only when this method runs.
     */
    fun setPrefIpv6Flag(value: Boolean) {
        getPrefStore().putBoolean(sharedPrefTransportIPv6Key, value)
    }

    fun getElkAddress(): String? {
        return _elkAddress
    }

    fun getElkAddressUser(): String? {
        return _elkAddressUser
    }

    fun isBranded(): Boolean {
        return branded
    }


    fun isEnableGcm(): Boolean {
        return enableGcm
    }

    /**
     * Changes only the field; setEnableVvm2 also writes enable_vvm. isEnableVvm reads this field,
     * whereas isVvmEnabled reads the separate vvmEnabled key that saveVvmEnabled writes.
     */
    fun setEnableVvm(enableVvm: Boolean) {
        this.enableVvm = enableVvm
    }

    fun getElkAddressPwd(): String? {
        return _elkAddressPwd
    }

    fun getBytesShutdownRx(): Long {
        return _bytesShutdownRx
    }

    /**
     * Changes only the field, as the bytesShutdownTx property setter does; setBytesShutdownTx2
     * also writes bytes_shutdown_tx.
     */
    fun setBytesShutdownTx(_bytesShutdownTx: Long) {
        this._bytesShutdownTx = _bytesShutdownTx
    }

    fun getBytesShutdownTx(): Long {
        return _bytesShutdownTx
    }

    /**
     * getPopupScheduleType trims and upper-cases what is stored here, so " week " comes back as
     * WEEK; getMsgPopupFreq returns the raw text.
     */
    fun setMsgPopupFreq(value: String?) {
        getPrefStore().putString(msgPopupFreqKey, value)

    }


    fun getBrandingsLastUpdated(): Long {
        return _brandingsLastUpdated
    }

    fun getEmail(): String? {
        return _email
    }

    fun getEmailPassword(): String? {
        return emailPassword
    }

    /**
     * Changes only the field; setEmailPassword2 also writes email_password.
     */
    fun setEmailPassword(emailPassword: String?) {
        this.emailPassword = emailPassword
    }

    /**
     * Writes call_with_minutes as well; no memory-only variant exists.
     */
    fun setCallWithMinutes(callWithMinutes: Boolean) {
        this.callWithMinutes = callWithMinutes
        getPrefStore().putBoolean("call_with_minutes", this.callWithMinutes)
    }

    fun isEnableTdmOverlay(): Boolean {
        return enableTdmOverlay
    }

    fun getSipRegistrationInterval(): Int {
        return _sipRegistrationInterval
    }

    /**
     * Writes currency_local as well; setCurrencyLocal2 changes only the field.
     */
    fun setCurrencyLocal(currencyLocal: String?) {
        this.currencyLocal = currencyLocal
        getPrefStore().putString("currency_local", this.currencyLocal)
    }

    /**
     * Writes linkedin_link as well; setLinkedinLink2 changes only the field.
     */
    fun setLinkedinLink(linkedinLink: String?) {
        this.linkedinLink = linkedinLink
        getPrefStore().putString("linkedin_link", this.linkedinLink)
    }

    /**
     * Writes text_color as well; setTextColor2 changes only the field, and the textColor property
     * setter goes through here.
     */
    fun setTextColor(_textColor: String?) {
        this._textColor = _textColor
        getPrefStore().putString("text_color", this._textColor)
    }

    /**
     * Writes theme_color as well; setThemeColor2 changes only the field.
     */
    fun setThemeColor(themeColor: String?) {
        this.themeColor = themeColor
        getPrefStore().putString("theme_color", this.themeColor)
    }

    /**
     * Writes twitter_link as well; setTwitterLink2 changes only the field.
     */
    fun setTwitterLink(twitterLink: String?) {
        this.twitterLink = twitterLink
        getPrefStore().putString("twitter_link", this.twitterLink)
    }

    /**
     * Writes customer_care_email as well; setCustomerCareEmail2 changes only the field.
     */
    fun setCustomerCareEmail(_customerCareEmail: String?) {
        this._customerCareEmail = _customerCareEmail
        getPrefStore().putString("customer_care_email", this._customerCareEmail)
    }

    /**
     * Writes customer_care_phone as well; setCustomerCarePhone2 changes only the field.
     */
    fun setCustomerCarePhone(_customerCarePhone: String?) {
        this._customerCarePhone = _customerCarePhone
        getPrefStore().putString("customer_care_phone", this._customerCarePhone)
    }

    /**
     * Writes managed as well; setManaged2 changes only the field.
     */
    fun setManaged(managed: Boolean) {
        this.managed = managed
        getPrefStore().putBoolean("managed", this.managed)
    }

    /**
     * Writes max_number_of_identities as well; setMaxNumberOfIdentities2 changes only the field.
     */
    fun setMaxNumberOfIdentities(maxNumberOfIdentities: Int) {
        this.maxNumberOfIdentities = maxNumberOfIdentities
        getPrefStore().putInt("max_number_of_identities", this.maxNumberOfIdentities)
    }

    /**
     * Writes the notified count as well; setMaxNumberOfIdentitiesNotified2 changes only the field.
     */
    fun setMaxNumberOfIdentitiesNotified(maxNumberOfIdentitiesNotified: Int) {
        this.maxNumberOfIdentitiesNotified = maxNumberOfIdentitiesNotified
        getPrefStore().putInt("max_number_of_identities_notified", this.maxNumberOfIdentitiesNotified)
    }

    /**
     * Writes use_adk_identities as well; no memory-only variant exists.
     */
    fun setUseAdkIdentities(useAdkIdentities: Boolean) {
        this.useAdkIdentities = useAdkIdentities
        getPrefStore().putBoolean("use_adk_identities", this.useAdkIdentities)
    }

    /**
     * Writes user_address as well; setUserAddress3 changes only the field.
     */
    fun setUserAddress(userAddress: String?) {
        this.userAddress = userAddress
        getPrefStore().putString("user_address", this.userAddress)
    }

    /**
     * Writes user_address_2 as well; setUserAddress22 changes only the field.
     */
    fun setUserAddress2(userAddress2: String?) {
        this.userAddress2 = userAddress2
        getPrefStore().putString("user_address_2", this.userAddress2)
    }

    /**
     * Changes only the field, as do the three exchange setters that follow; the setExchange*2
     * variants also write the store.
     */
    fun setExchangePassword(exchangePassword: String?) {
        this.exchangePassword = exchangePassword
    }

    fun setExchangeServer(exchangeServer: String?) {
        this.exchangeServer = exchangeServer
    }

    fun setExchangeServerFormat(_exchangeServerFormat: String?) {
        this._exchangeServerFormat = _exchangeServerFormat
    }

    fun setExchangeUser(exchangeUser: String?) {
        this.exchangeUser = exchangeUser
    }

    /**
     * Changes only the field; setMultiCall2 also writes multi_call.
     */
    fun setMultiCall(multiCall: Boolean) {
        this.multiCall = multiCall
    }

    /**
     * Changes only the field; setNativeSmsAllowed2 also writes native_sms_allowed.
     */
    fun setNativeSmsAllowed(nativeSmsAllowed: Boolean) {
        this.nativeSmsAllowed = nativeSmsAllowed
    }

    /**
     * Writes sync_data_via as well; no memory-only variant exists.
     */
    fun setSyncDataVia(syncDataVia: String?) {
        this.syncDataVia = syncDataVia
        getPrefStore().putString("sync_data_via", this.syncDataVia)
    }

    /**
     * More key names declared in the middle of the class. They are initialised after the first
     * init block has run, so they are null during that block but set before any accessor can use
     * them.
     */
    private val callFeedbackDialogKey: String = "callFeedbackDialog"
    private val sharedPrefTransportIPv6Key: String = "sharedPrefTransportIPv6"
    private val needToShowPopupKey: String = "needToShowPopup"
    private val planTypeKey: String = "planType"
    private val enableLocationKey: String = "enableLocation"
    private var emailPrefKey: String? = "ENCDN"   // the encrypted device number (backgroundKey)
    private val popupEnableKey: String = "popupEnable"

    // Preference keys
    private var customerLastNameKey: String = "customerLastName"
    private val customerEmailKey: String = "customerEmail"
    private val customerPhoneKey: String = "customerPhone"
    private val identityTypeKey: String = "identityType"
    private val identityEmailKey: String = "identityEmail"
    private val contactEmailKey: String = "contactEmail"
    private val loginStatusKey: String = "loginStatus"
    private val vvmEnabledKey: String = "vvmEnabled"
    private val e911RequiredKey: String = "e911Required"
    private val customerNameKey: String = "customerName"
    private val showMissedCallsKey: String = "showMissedCalls"
    private val linkedNumberCallingKey: String = "linkedNumberCalling"
    private val connectivityKey: String = "connectivity"
    private val identityTypeIdKey: String = "identityTypeId"
    private val excRegisteredKey: String = "excRegistered"
    private val selectedRingToneKey: String = "selectedRingTone"
    private var adkTenantCommunityDescKey: String? = "adkTenantCommunityDesc"
    private var primaryPhoneKey: String? = "primaryPhone"
    private val onBoardingKey: String = "onBoarding"
    private var resourceServerUrlKey: String? = "resourceServerUrl"
    private val identityNameKey: String = "identityName"
    private val appEnvironmentKey: String = "appEnvironment"
    private val hybridCallConcurrenceKey: String = "hybridCallConcurrence"
    private val autoAnswerKey: String = "autoAnswer"
    private val tabSwitchedPositionKey: String = "tabSwitchedPosition"
    private val cnpRegisteredKey: String = "cnpRegistered"
    private val oldVersionKey: String = "oldVersion"
    private val icnEnabledKey: String = "icnEnabled"
    private val isForegroundKey: String = "isForeground"
    private val adkServerRetryCountKey: String = "adkServerRetryCount"

    /**
     * Reads the flag that updateSatelliteSwitchPref writes, since both use starlinkPopupEnableKey;
     * false when absent.
     */
    val isAutoDialEnabled: Boolean
        get() = getPrefStore().getBoolean(starlinkPopupEnableKey, false)

    /**
     * Reads the flag that setDuplicateServiceContactFlag writes; false when absent.
     */
    val isPasswordRequired: Boolean
        get() = getPrefStore().getBoolean(isDuplicateServiceContactFlagKey, false)

    /**
     * Writes data_reporting as well; setSplitBillingEnabled delegates here and
     * isSplitBillingEnabled reads the field.
     */
    fun setDataReporting(dataReporting: Boolean) {
        this.dataReporting = dataReporting
        getPrefStore().putBoolean("data_reporting", this.dataReporting)
    }

    /**
     * Writes minimum_client_version as well; setMinimumClientVersion2 changes only the field,
     * which getMinimumClientVersion then overwrites from the store.
     */
    fun setMinimumClientVersion(maxlen: String?) {
        this.mMinimumClientVersion = maxlen
        getPrefStore().putString("minimum_client_version", this.mMinimumClientVersion)
    }

    /**
     * Writes user_address_city as well; setUserCity changes only the field.
     */
    fun setUserAddressCity(userAddressCity: String?) {
        this.userAddressCity = userAddressCity
        getPrefStore().putString("user_address_city", this.userAddressCity)
    }

    fun setCompanyTitle2(companyTitle: String?) {
        this.companyTitle = companyTitle
    }

    /**
     * Returns the putString result; the customerName property setter calls this and drops that
     * result.
     */
    fun saveCustomerName(maxlen: String?): Boolean {
        return getPrefStore().putString(customerNameKey, maxlen)
    }

    fun saveContactEmail(maxlen: String?): Boolean {
        return getPrefStore().putString(contactEmailKey, maxlen)
    }

    fun setIsForeground(maxlen: Boolean) {
        getPrefStore().putBoolean(isForegroundKey, maxlen)
    }

    fun isCallWithMinutes(): Boolean {
        return callWithMinutes
    }

    /**
     * Returns the enableVvm field, not the vvmEnabled key that isVvmEnabled reads.
     */
    val isEnableVvm: Boolean
        get() = enableVvm

    val primaryPhone: String?
        get() = getPrefStore().getString(primaryPhoneKey)

    /**
     * Returns the in-memory stunAddress field; nothing is read from the store here.
     */
    val defaultStunUrl: String?
        get() {
            return stunAddress
        }

    fun getForwardedNumber(): String? {
        return isForwardedNumber
    }

    fun setDataReportingInterval(dataReportingInterval: Int) {
        this.dataReportingInterval = dataReportingInterval
        getPrefStore().putInt("data_reporting_interval", this.dataReportingInterval)
    }

    /**
     * Writes mos_counter as well; setMosCounter changes only the field.
     */
    fun setMosCounter2(mosCounter: Int) {
        this.mosCounter = mosCounter
        getPrefStore().putInt("mos_counter", this.mosCounter)
    }

    fun setUserAddressCountry(userAddressCountry: String?) {
        this.userAddressCountry = userAddressCountry
        getPrefStore().putString("user_address_country", this.userAddressCountry)
    }

    /**
     * Changes only the field and never posts the start-up work of the two-argument setConfigured.
     */
    fun setConfigured2(configured: Boolean) {
        this.configured = configured
    }

    /**
     * Changes only the field; setFacebookLink2 also writes facebook_link.
     */
    fun setFacebookLink(facebookLink: String?) {
        this.facebookLink = facebookLink
    }

    /**
     * Writes under syncThreadCountKey; sessionTimeout reads the same key.
     */
    fun saveSessionTimeout(value: Int): Boolean {
        return getPrefStore().putInt(syncThreadCountKey, value)
    }

    fun setAdkServerRetryCount(maxlen: Int) {
        getPrefStore().putInt(adkServerRetryCountKey, maxlen)
    }

    fun getCanCreateIdentities(): Boolean {
        return canCreateIdentities
    }

    val resourceServerUrl: String?
        get() = getPrefStore().getString(resourceServerUrlKey)

    val adkTenantCommunityDesc: String?
        get() = getPrefStore().getString(adkTenantCommunityDescKey)

    val identityEmail: String?
        get() = getPrefStore().getString(identityEmailKey)

    /**
     * Reads allowGDPR from the store, not mAllowGDPR. A change made with setAllowGdpr, which only
     * touches the field, is therefore not seen here; setAllowGdpr2 writes both.
     */
    fun isAllowGdpr(): Boolean {
        return getPrefStore().getBoolean("allowGDPR", false)
    }

    /**
     * Writes data_reporting_threshold as well; the dataReportingThreshold property setter goes
     * through here.
     */
    fun setDataReportingThreshold(_dataReportingThreshold: Int) {
        this._dataReportingThreshold = _dataReportingThreshold
        getPrefStore().putInt("data_reporting_threshold", this._dataReportingThreshold)
    }

    /**
     * Writes mos_occurrence_threshold as well; no memory-only variant exists.
     */
    fun setMosOccurrenceThreshold(mosOccurrenceThreshold: Int) {
        this.mosOccurrenceThreshold = mosOccurrenceThreshold
        getPrefStore().putInt("mos_occurrence_threshold", this.mosOccurrenceThreshold)
    }

    /**
     * Writes user_address_state as well; no memory-only variant exists.
     */
    fun setUserAddressState(userAddressState: String?) {
        this.userAddressState = userAddressState
        getPrefStore().putString("user_address_state", this.userAddressState)
    }

    fun setConfigured(configured: Boolean, pinNumber: String?) {
        // True only on a false-to-true change of the field. With configured false, calling (true,
        // pin) posts the start-up once. A second (true, pin) finds the field already true and
        // posts nothing, and (false, pin) never posts.
        val doFinishInit = !this.configured && configured
        this.configured = configured
        // The log shows a null or empty pin as it is and replaces any other pin with four
        // asterisks.
        MLog.d(
            "GlobalSettings",
            "setConfigured: configured: $configured, pinNumber: ${if (pinNumber.isNullOrEmpty()) pinNumber else "****"}, doFinishInit: $doFinishInit"
        )
        // The one-argument overload sets the field again and writes configured to the store before
        // any start-up work is posted.
        setConfigured(configured)
        // The first switch to configured finishes initialisation on the main thread
        if (doFinishInit) {
            // The posted block captures pinNumber and this and runs on the main thread after this
            // method returns, even when the caller is already on the main thread.
            Handler(Looper.getMainLooper()).post { setConfigured(pinNumber, this) }
        }
    }

    /**
     * Changes only the field; setFaqs2 also writes faqs.
     */
    fun setFaqs(faqs: String?) {
        this.faqs = faqs
    }

    /**
     * Changes only the field; saveOperatorIcon also writes operator_icon, and getOperatorIcon
     * overwrites this field from the store on its next call.
     */
    fun setOperatorIcon(operatorIcon: String?) {
        this.operatorIcon = operatorIcon
    }

    /**
     * Writes under syncMessageStatusKey.
     */
    fun saveFallbackNumber(id: String?) {
        getPrefStore().putString(syncMessageStatusKey, id)
    }

    val identityName: String?
        get() = getPrefStore().getString(identityNameKey)

    /** The encrypted e-mail address (encem) that verify-info stored (setEncEm); the onboarding requests send it as encem. */
    val locale: String?
        get() = getPrefStore().getString(encEmKey)

    val isMultiCall: Boolean
        get() = multiCall

    val iCNEnabled: Boolean
        get() = getPrefStore().getBoolean(icnEnabledKey)

    /**
     * Reads GDPRSuspended from the store with "" as fallback, not the mGDPRSuspended field, so
     * setGdprSuspended alone has no effect here.
     */
    val gdprSuspended: String?
        get() {
            return getPrefStore().getString("GDPRSuspended", "")
        }

    /**
     * Writes data_rx as well; the dataRx property setter goes through here.
     */
    fun setDataRx(_dataRx: Long) {
        this._dataRx = _dataRx
        getPrefStore().putLong("data_rx", this._dataRx)
    }

    /**
     * Writes mos_threshold with putFloat; setMosThreshold changes only the field.
     */
    fun setMosThreshold2(mosThreshold: Float) {
        this.mosThreshold = mosThreshold
        getPrefStore().putFloat("mos_threshold", this.mosThreshold)
    }

    /**
     * Writes user_address_zip as well; getUserZip returns the field.
     */
    fun setUserAddressZip(userAddressZip: String?) {
        this.userAddressZip = userAddressZip
        getPrefStore().putString("user_address_zip", this.userAddressZip)
    }

    /**
     * Changes only the field; setForwardedNumber2 also writes callForwardingNumber.
     */
    fun setForwardedNumber(isForwarded: String?) {
        this.isForwardedNumber = isForwarded
    }

    fun saveCustomerEmail(maxlen: String?): Boolean {
        return getPrefStore().putString(customerEmailKey, maxlen)
    }

    /**
     * Changes only the field; setTdmSmsEnabled writes tdm_sms_enabled as well.
     */
    fun setTdmSmsEnabled2(tdmSmsEnabled: Boolean) {
        this.tdmSmsEnabled = tdmSmsEnabled
    }

    fun getCompanyLogoFile(): String? {
        return companyLogoFile
    }

    fun isExchangeDeleteOnServer(): Boolean {
        return exchangeDeleteOnServer
    }

    fun getMyidToken(): String? {
        return _myidToken
    }

    fun getSyncDataVia(): String? {
        return syncDataVia
    }

    /**
     * Reads loginStatusKey; isLoggedIn is an alias.
     */
    val isUserLoggedIn: Boolean
        get() = getPrefStore().getBoolean(loginStatusKey)

    /**
     * Writes data_tx as well; the dataTx property setter goes through here.
     */
    fun setDataTx(_dataTx: Long) {
        this._dataTx = _dataTx
        getPrefStore().putLong("data_tx", this._dataTx)
    }

    /**
     * Writes multi_call as well; setMultiCall changes only the field.
     */
    fun setMultiCall2(multiCall: Boolean) {
        this.multiCall = multiCall
        getPrefStore().putBoolean("multi_call", this.multiCall)
    }

    /**
     * Writes user_name as well; the userName property setter goes through here.
     */
    fun setUserName(_userName: String?) {
        this._userName = _userName
        getPrefStore().putString("user_name", this._userName)
    }

    fun saveTabSwitchedPosition(Call_tab_position: Int) {
        getPrefStore().putInt(tabSwitchedPositionKey, Call_tab_position)
    }

    /**
     * Changes only the field, which isAllowGdpr does not read.
     */
    fun setAllowGdpr(maxlen: Boolean) {
        mAllowGDPR = maxlen
    }

    fun saveCustomerPhone(maxlen: String?): Boolean {
        return getPrefStore().putString(customerPhoneKey, maxlen)
    }

    /**
     * Changes only the field; setTextColor writes text_color as well.
     */
    fun setTextColor2(_textColor: String?) {
        this._textColor = _textColor
    }

    fun getCompanyTitle(): String? {
        return companyTitle
    }

    val exchangePassword1: String?
        get() {
            return exchangePassword
        }

    fun isNativeSmsAllowed(): Boolean {
        return nativeSmsAllowed
    }

    /**
     * Reads showMissedCallsKey, separate from the viewMissedCalls field behind isViewMissedCalls.
     */
    fun getShowMissedCalls(): Boolean {
        return getPrefStore().getBoolean(showMissedCallsKey, false)
    }

    /**
     * Reads the key saveVvmEnabled writes, independent of the enableVvm field.
     */
    fun isVvmEnabled(): Boolean {
        return getPrefStore().getBoolean(vvmEnabledKey)
    }

    /**
     * A null or empty address is logged and dropped, so both the field and the stored default_ip
     * keep their old values. The defaultIp property setter and the default_ip dispatch entry go
     * through here.
     */
    fun setDefaultIp(_defaultIp: String?) {
        if (_defaultIp == null || _defaultIp.isEmpty()) {
            MLog.i("GlobalSettings", "defaultIp is empty")
            return
        }
        this._defaultIp = _defaultIp
        getPrefStore().putString("default_ip", this._defaultIp)
    }

    /**
     * Writes myid_token as well; setMyidToken changes only the field.
     */
    fun setMyidToken2(_myidToken: String?) {
        this._myidToken = _myidToken
        getPrefStore().putString("myid_token", this._myidToken)
    }

    /**
     * Writes version_code as well; getVersionCode returns the field.
     */
    fun setVersionCode(versionCode: Int) {
        this.versionCode = versionCode
        getPrefStore().putInt("version_code", this.versionCode)
    }

    /**
     * Returns the putInt result. isOnBoarding reads the key back, and setIsOnboarding writes 1 or
     * 0 through here.
     */
    fun saveOnBoarding(onboarding: Int): Boolean {
        return getPrefStore().putInt(onBoardingKey, onboarding)
    }

    /**
     * Changes only the field; setGdprSuspended2 also writes GDPRSuspended, which gdprSuspended
     * reads.
     */
    fun setGdprSuspended(maxlen: String?) {
        mGDPRSuspended = maxlen
    }

    fun saveIdentityType(maxlen: String?): Boolean {
        return getPrefStore().putString(identityTypeKey, maxlen)
    }

    /**
     * Changes only the field; setThemeColor writes theme_color as well.
     */
    fun setThemeColor2(themeColor: String?) {
        this.themeColor = themeColor
    }

    /**
     * Returns the field as last set; fetchConfigured refreshes it from the store first.
     */
    val isConfigured: Boolean
        get() = configured

    fun getExchangeServer(): String? {
        return exchangeServer
    }

    fun isNeedsUpgrade(): Boolean {
        return needsUpgrade
    }

    val useThreadAdkSuccess: Boolean
        get() = getPrefStore().getBoolean(isGetThreadAdkSuccessKey, false)

    fun isAllLocalContactsImported(): Boolean {
        return isImportedAllLocalContacts
    }

    /**
     * Writes default_org_id as well; setDefaultOrgId2 ends up doing the same.
     */
    fun setDefaultOrgId(mDefaultOrgId: String?) {
        this.mDefaultOrgId = mDefaultOrgId
        getPrefStore().putString("default_org_id", this.mDefaultOrgId)
    }

    /**
     * Writes native_sms_allowed as well; setNativeSmsAllowed changes only the field.
     */
    fun setNativeSmsAllowed2(nativeSmsAllowed: Boolean) {
        this.nativeSmsAllowed = nativeSmsAllowed
        getPrefStore().putBoolean("native_sms_allowed", this.nativeSmsAllowed)
    }

    /**
     * Writes view_favourate as well; setViewFavourate2 changes only the field, and isViewFavourate
     * re-reads the store.
     */
    fun setViewFavourate(maxlen: Boolean) {
        viewFavourate = maxlen
        getPrefStore().putBoolean("view_favourate", viewFavourate)
    }

    /**
     * Changes only the field; setCrashReport writes crash_report as well.
     */
    fun setCrashReport2(crashReport: String?) {
        this.crashReport = crashReport
    }

    /**
     * Returns the putBoolean result; isE911Required reads the key back.
     */
    fun saveE911Required(maxlen: Boolean): Boolean {
        return getPrefStore().putBoolean(e911RequiredKey, maxlen)
    }

    /**
     * Returns the putString result; getOrganizationId and deviceKeyValue read the key back.
     */
    fun saveOrganizationId(maxlen: String?): Boolean {
        return getPrefStore().putString(organizationIdKey, maxlen)
    }

    fun saveNoOfThreads(value: Int): Boolean {
        return getPrefStore().putInt(noOfThreadsKey, value)
    }

    val configuredCallFeedbackValues: String?
        get() = getPrefStore().getString(configuredCallFeedbackValuesKey)

    fun getExchangeServerFormat(): String? {
        return _exchangeServerFormat
    }

    fun getContactEmail(): String? {
        return getPrefStore().getString(contactEmailKey)
    }

    /**
     * Reads the message setSyncExchangeContactFailureMessage stores, with "" as fallback.
     */
    fun getTermsText(): String? {
        return getPrefStore().getString(syncExchangeContactFailureMessageKey, "")
    }

    val isCnpRegistered: Boolean
        get() = getPrefStore().getBoolean(cnpRegisteredKey)

    /**
     * Formats the Long with AppPreferences.formatTimestamp, keeps the text in blankValue and
     * stores it. getDeletedMessageSyncTimeStamp returns that text, never the number.
     */
    fun setDeletedMessageSyncTimeStamp(maxlen: Long) {
        blankValue = AppPreferences.formatTimestamp(maxlen)
        getPrefStore().putString("deletedMessageSyncTimeStamp", blankValue)
    }

    /**
     * Writes needs_upgrade as well; setNeedsUpgrade changes only the field.
     */
    fun setNeedsUpgrade2(needsUpgrade: Boolean) {
        this.needsUpgrade = needsUpgrade
        getPrefStore().putBoolean("needs_upgrade", this.needsUpgrade)
    }

    /**
     * Writes view_missed_calls as well; setViewMissedCalls2 changes only the field.
     */
    fun setViewMissedCalls(viewMissedCalls: Boolean) {
        this.viewMissedCalls = viewMissedCalls
        getPrefStore().putBoolean("view_missed_calls", this.viewMissedCalls)
    }

    /**
     * Changes only the field; setCurrencyLocal writes currency_local as well.
     */
    fun setCurrencyLocal2(currencyLocal: String?) {
        this.currencyLocal = currencyLocal
    }

    /**
     * Writes getIdentitiesDateKey, the same key setLastNumber2 writes, so the later of the two
     * calls wins.
     */
    fun saveDisplayName(call_name: String?) {
        getPrefStore().putString(getIdentitiesDateKey, call_name)
    }

    /**
     * Changes only the field; saveOverlayBackFeature writes overlay_back_feature as well.
     */
    fun setOverlayBackFeature(overlayBackFeature: Boolean) {
        this.overlayBackFeature = overlayBackFeature
    }

    /**
     * Changes only the field; setTwitterLink writes twitter_link as well.
     */
    fun setTwitterLink2(twitterLink: String?) {
        this.twitterLink = twitterLink
    }

    /**
     * Despite the is prefix this is an Int: 1 after setIsOnboarding(true) and 0 after
     * setIsOnboarding(false).
     */
    val isOnBoarding: Int
        get() = getPrefStore().getInt(onBoardingKey)

    fun getExchangeUser(): String? {
        return exchangeUser
    }

    /**
     * Reads syncThreadCountKey, which saveSessionTimeout writes.
     */
    val sessionTimeout: Int
        get() = getPrefStore().getInt(syncThreadCountKey)

    fun isSyncExchangeContactFailedFallback(): Boolean {
        return getPrefStore().getBoolean(syncExchangeContactFailedFallbackKey, false)
    }

    /**
     * Returns the key name itself, not a stored value; getCallbackUrl returns the same string.
     */
    fun getOneClickWaitAddedKey(): String {
        return oneClickWaitAddedKey
    }

    /**
     * Writes device_level_contact_name as well; setDeviceLevelContactName2 changes only the field.
     */
    fun setDeviceLevelContactName(_deviceLevelContactName: String?) {
        this._deviceLevelContactName = _deviceLevelContactName
        getPrefStore().putString("device_level_contact_name", this._deviceLevelContactName)
    }

    /**
     * shouldShowLanguageScreen reads this flag, with false as fallback.
     */
    fun saveOnDeviceLangChange(onDeviceLangChange: Boolean) {
        getPrefStore().putBoolean(onDeviceLangChangeKey, onDeviceLangChange)
    }

    /**
     * Writes vvm_status as well; setVvmStatus2 changes only the field.
     */
    fun setVvmStatus(vvmStatus: Boolean) {
        this.vvmStatus = vvmStatus
        getPrefStore().putBoolean("vvm_status", this.vvmStatus)
    }

    /**
     * Changes only the field; setCurrentIdentity writes current_identity as well.
     */
    fun setCurrentIdentity2(_currentIdentity: Long) {
        this._currentIdentity = _currentIdentity
    }

    /**
     * getNumberOfParticipants reads this key back, with 10 as fallback; the Int overload of
     * saveSyncInterval delegates here.
     */
    fun saveNumberOfParticipants(value: Int): Boolean {
        return getPrefStore().putInt(numberOfParticipantsKey, value)
    }

    /**
     * Writes overlay_position as well; no memory-only variant exists.
     */
    fun setOverlayPosition(overlayPosition: String?) {
        this.overlayPosition = overlayPosition
        getPrefStore().putString("overlay_position", this.overlayPosition)
    }

    fun getCrashReport(): String? {
        return crashReport
    }

    /**
     * Reads what setUserTenant writes.
     */
    val userTenant: String?
        get() = getPrefStore().getString(prefUserTenant)

    /**
     * Returns the key name held in oneClickAccessCodeKey, not a stored value; getPrimaryKey reads
     * the value stored under that name.
     */
    fun getAppId(): String {
        return oneClickAccessCodeKey
    }

    fun getSyncFrequency(): String? {
        return syncFrequency
    }

    fun getPermissionAsking(): Boolean {
        return isPermissionAsking
    }

    /**
     * Writes client_diagnostics_enabled as well; isClientDiagnosticsEnabled returns the field.
     */
    fun setDiagnosticsEnabled(maxlen: Boolean) {
        diagnosticsEnabled = maxlen
        getPrefStore().putBoolean("client_diagnostics_enabled", diagnosticsEnabled)
    }

    fun saveOperatorIcon(maxlen: String?) {
        operatorIcon = maxlen
        getPrefStore().putString("operator_icon", operatorIcon)
    }

    /**
     * Writes wifi_only as well; setWifiOnly2 changes only the field.
     */
    fun setWifiOnly(wifiOnly: Boolean) {
        this.wifiOnly = wifiOnly
        getPrefStore().putBoolean("wifi_only", this.wifiOnly)
    }

    /**
     * getCurrentTimezone and timeOffsetMinutes read this zone id.
     */
    fun setCurrentTimezone(value: String) {
        getPrefStore().putString(currentTimezoneKey, value)
    }

    /**
     * Returns the putBoolean result; isVvmEnabled reads the key back.
     */
    fun saveVvmEnabled(isVvmEnabled: Boolean): Boolean {
        return getPrefStore().putBoolean(vvmEnabledKey, isVvmEnabled)
    }

    /**
     * Writes password_five_attempts_over as well; no memory-only variant exists.
     */
    fun setPasswordFiveAttemptsOver(passwordFiveAttemptsOver: Boolean) {
        this.passwordFiveAttemptsOver = passwordFiveAttemptsOver
        getPrefStore().putBoolean("password_five_attempts_over", this.passwordFiveAttemptsOver)
    }

    /**
     * Changes only the field; setUserAddress writes user_address as well.
     */
    fun setUserAddress3(userAddress: String?) {
        this.userAddress = userAddress
    }

    fun getCurrencyLocal(): String? {
        return currencyLocal
    }

    /**
     * The getter reads the store on each access. The setter goes through saveCustomerName and
     * drops its Boolean result, so a failed write goes unnoticed here.
     */
    var customerName: String?
        get() = getPrefStore().getString(customerNameKey)
        set(value) { saveCustomerName(value) }

    /**
     * Returns the field without touching the store; getOperatorIcon refreshes it first.
     */
    fun getOperatorIcon2(): String? {
        return operatorIcon
    }

    fun getSyncId(): String? {
        return getPrefStore().getString(syncIdKey)
    }

    /**
     * Reads isRingOnMultilineClickedKey. logRingPopupAndSave writes a different key,
     * ringOnMultiLinePopupClickedKey, so it does not change this value.
     */
    val isRingOnMultiline: Boolean
        get() = getPrefStore().getBoolean(isRingOnMultilineClickedKey)

    /**
     * Writes dialer_color as well; getDialerColor returns the field.
     */
    fun setDialerColor(dialerColor: String?) {
        this.dialerColor = dialerColor
        getPrefStore().putString("dialer_color", this.dialerColor)
    }

    /**
     * Writes under overDailKey.
     */
    fun saveDisplayLanguage(Call_display: String?) {
        getPrefStore().putString(overDailKey, Call_display)
    }

    /**
     * Writes wifi_only_enabled as well; setWifiOnlyEnabled2 changes only the field.
     */
    fun setWifiOnlyEnabled(wifiOnlyEnabled: Boolean) {
        this.wifiOnlyEnabled = wifiOnlyEnabled
        getPrefStore().putBoolean("wifi_only_enabled", this.wifiOnlyEnabled)
    }

    /**
     * Changes only the field; setCustomerCareEmail writes the key as well.
     */
    fun setCustomerCareEmail2(_customerCareEmail: String?) {
        this._customerCareEmail = _customerCareEmail
    }

    fun saveAutoAnswer(isAutoAnswer: Boolean) {
        getPrefStore().putBoolean(autoAnswerKey, isAutoAnswer)
    }

    /**
     * Writes password_hint as well. clearSecurityPassAndHint later removes the key but not this
     * field.
     */
    fun setPasswordHint(passwordHint: String?) {
        this.passwordHint = passwordHint
        getPrefStore().putString("password_hint", this.passwordHint)
    }

    /**
     * Changes only the field; setUserAddress2 writes user_address_2 as well.
     */
    fun setUserAddress22(userAddress2: String?) {
        this.userAddress2 = userAddress2
    }

    fun getCurrentIdentity(): Long {
        return _currentIdentity
    }

    fun getFacebookLink(): String? {
        return facebookLink
    }

    /**
     * Reads the value saveCustomerEmail writes.
     */
    val customerEmail: String?
        get() = getPrefStore().getString(customerEmailKey)

    /**
     * updateSyncInterrupted writes the flag this reads.
     */
    fun isSyncInterrupted(): Boolean {
        return getPrefStore().getBoolean(syncInterruptedKey)
    }

    fun getRingtoneEnabled(): Boolean {
        return isRingtoneEnabled
    }

    /**
     * Writes e911_address as well; handler() hands the field's value to a new E911XmlHandler.
     */
    fun setE911Address(e911Address: String?) {
        this.e911Address = e911Address
        getPrefStore().putString("e911_address", this.e911Address)
    }

    /**
     * Writes overlay_back_feature as well; the dispatch table uses this variant.
     */
    fun saveOverlayBackFeature(maxlen: Boolean) {
        overlayBackFeature = maxlen
        getPrefStore().putBoolean("overlay_back_feature", overlayBackFeature)
    }

    /**
     * Writes youtube_link as well. isSocialLinksEnabled counts this link together with the
     * twitter, linkedin and facebook links.
     */
    fun setYoutubeLink(youtubeLink: String?) {
        this.youtubeLink = youtubeLink
        getPrefStore().putString("youtube_link", this.youtubeLink)
    }

    /**
     * Changes only the field; setCustomerCarePhone writes the key as well.
     */
    fun setCustomerCarePhone2(_customerCarePhone: String?) {
        this._customerCarePhone = _customerCarePhone
    }

    /**
     * Returns the putString result. setRegionCode and saveDefaultVoicemail write the same key, and
     * getImapAddresses reads it.
     */
    fun saveImapAddresses(maxlen: String?): Boolean {
        return getPrefStore().putString(imapAddressesKey, maxlen)
    }

    /**
     * Writes password_screen_lock as well; isPasswordLocked and isPasswordScreenLock return the
     * field.
     */
    fun setPasswordScreenLock(passwordScreenLock: Boolean) {
        this.passwordScreenLock = passwordScreenLock
        getPrefStore().putBoolean("password_screen_lock", this.passwordScreenLock)
    }

    /**
     * Changes only the field; setUserAddressCity writes user_address_city as well.
     */
    fun setUserCity(userCity: String?) {
        this.userAddressCity = userCity
    }

    val isE911Required: Boolean
        get() = getPrefStore().getBoolean(e911RequiredKey)

    fun getCurrentTimezone(): String? {
        return getPrefStore().getString(currentTimezoneKey)
    }

    fun getFaqs(): String? {
        return faqs
    }


    private val presetKey: String = "preset"

    private val presetName: String = "presetName"

    private val presetLabel: String = "presetLabel"

    private val presetTag: String = "presetTag"

    private val presetText: String = "presetText"

    private val presetValue: String = "presetValue"

    private val enabledFlagKey: String = "enabledFlag"
    private val backupAvailableKey: String = "backupAvailable"
    private val currentPlanKey: String = "currentPlan"
    private val savedTextKey: String = "savedText"
    /**
     * logRingPopupAndSave writes this key.
     */
    private val ringOnMultiLinePopupClickedKey: String = "ringOnMultiLinePopupClicked"
    private val userFirstNameKey: String = "userFirstName"
    private val userLastNameKey: String = "userLastName"
    private val savedCountKey: String = "savedCount"
    private val lnvDiscoveredOrgIdKey: String = "lnvDiscoveredOrgId"
    private val savedTimeMillisKey: String = "savedTimeMillis"

    /**
     * Returns the field as last set; getDeleteMessageFlag refreshes it from deleteMessageFlag
     * first.
     */
    fun isDeleteMessageFlag(): Boolean {
        return _deleteMessageFlag
    }

    /**
     * Changes only the field; setDeleteMessageFlag writes deleteMessageFlag as well.
     */
    fun setDeleteMessageFlag2(_deleteMessageFlag: Boolean) {
        this._deleteMessageFlag = _deleteMessageFlag
    }


    /**
     * Writes enable_gcm through PREF_ENABLE_GCM; setEnableGcm changes only the field.
     */
    fun setEnableGcm2(enableGcm: Boolean) {
        this.enableGcm = enableGcm
        getPrefStore().putBoolean(PREF_ENABLE_GCM, enableGcm)
    }

    /**
     * Writes enable_vvm through PREF_ENABLE_VVM; setEnableVvm changes only the field.
     */
    fun setEnableVvm2(enableVvm: Boolean) {
        this.enableVvm = enableVvm
        getPrefStore().putBoolean(PREF_ENABLE_VVM, enableVvm)

    }

    /**
     * Changes only the field; setViewMissedCalls writes the key as well.
     */
    fun setViewMissedCalls2(viewMissedCalls: Boolean) {
        this.viewMissedCalls = viewMissedCalls
    }

    /**
     * Changes only the field; setViewFavourate writes the key, and isViewFavourate replaces this
     * field from the store on its next call.
     */
    fun setViewFavourate2(viewFavourate: Boolean) {
        this.viewFavourate = viewFavourate
    }

    fun getLinkedinLink(): String? {
        return linkedinLink
    }

    /**
     * Changes only the field; setLinkedinLink writes linkedin_link as well.
     */
    fun setLinkedinLink2(linkedinLink: String?) {
        this.linkedinLink = linkedinLink
    }


    fun getAccessCode2(): String? {
        return accessCode
    }

    /**
     * Writes access_code as well; setAccessCode changes only the field, and the accessCode2
     * property setter goes through here.
     */
    fun setAccessCode2(accessCode: String?) {
        this.accessCode = accessCode
        getPrefStore().putString(AccessCode, accessCode)
    }

    fun getAboutUsColor(): String? {
        return aboutUsColor
    }

    /**
     * Writes about_us_color as well; setAboutUsColor changes only the field.
     */
    fun setAboutUsColor2(aboutUsColor: String?) {
        this.aboutUsColor = aboutUsColor
        getPrefStore().putString(AboutUsColor, aboutUsColor)
    }

    fun getDeviceLevelContactName(): String? {
        return _deviceLevelContactName
    }

    /**
     * Changes only the field; setDeviceLevelContactName writes the key as well.
     */
    fun setDeviceLevelContactName2(_deviceLevelContactName: String?) {
        this._deviceLevelContactName = _deviceLevelContactName
    }

    fun getUserAddressCountry(): String? {
        return userAddressCountry
    }

    fun getDefaultIp(): String? {
        return _defaultIp
    }

    fun isClientDiagnosticsEnabled(): Boolean {
        return diagnosticsEnabled
    }

    /**
     * Changes only the field; setLogUrl writes log_url as well.
     */
    fun setLogUrl2(logUrl: String?) {
        this.logUrl = logUrl
    }

    /**
     * Writes exchange_server as well; setExchangeServer changes only the field. The next two
     * setters follow the same pattern for the format and the password.
     */
    fun setExchangeServer2(exchangeServer: String?) {
        this.exchangeServer = exchangeServer
        getPrefStore().putString(PREF_EXCHANGE_SERVER, exchangeServer)
    }

    fun setExchangeServerFormat2(_exchangeServerFormat: String?) {
        this._exchangeServerFormat = _exchangeServerFormat
        getPrefStore().putString(PREF_EXCHANGE_SERVER_FORMAT, _exchangeServerFormat)
    }

    fun setExchangePassword2(exchangePassword: String?) {
        this.exchangePassword = exchangePassword
        getPrefStore().putString(PREF_EXCHANGE_PASSWORD, exchangePassword)
    }

    /**
     * Changes only the field; setWifiOnlyEnabled writes the key as well.
     */
    fun setWifiOnlyEnabled2(wifiOnlyEnabled: Boolean) {
        this.wifiOnlyEnabled = wifiOnlyEnabled
    }

    /**
     * Writes secure_http as well; setSecureHttpOnly changes only the field.
     */
    fun setSecureHttp(secureHttp: Boolean) {
        this.secureHttp = secureHttp
        getPrefStore().putBoolean(PREF_SECURE_HTTP, secureHttp)
    }

    fun setSecureHttpOnly(secureHttp: Boolean) {
        this.secureHttp = secureHttp
    }

    /**
     * Writes auth_address as well; setAuthAddress2 and setAuthAddressOnly change only the field,
     * and the authAddress property setter goes through here.
     */
    fun setAuthAddress(_authAddress: String?) {
        this._authAddress = _authAddress
        getPrefStore().putString(PREF_AUTH_ADDRESS, _authAddress)
    }

    /**
     * Writes exchange_delete_on_server as well; the dispatch entry for it is the one that converts
     * with String?.toBoolean.
     */
    fun setExchangeDeleteOnServer(exchangeDeleteOnServer: Boolean) {
        this.exchangeDeleteOnServer = exchangeDeleteOnServer
        getPrefStore().putBoolean(PREF_EXCHANGE_DELETE_ON_SERVER, exchangeDeleteOnServer)
    }

    /**
     * Writes show_toast_while_onboarding as well; setShowToastWhileOnboarding2 changes only the
     * field.
     */
    fun setShowToastWhileOnboarding(showToastWhileOnboarding: Boolean) {
        this.showToastWhileOnboarding = showToastWhileOnboarding
        getPrefStore().putBoolean(PREF_SHOW_TOAST_WHILE_ONBOARDING, showToastWhileOnboarding)
    }

    /**
     * Changes only the field; saveLocalCfNumberForSmsOnly writes the key as well.
     */
    fun setSaveLocalCfNumber(saveLocalCFNumberForSMSOnly: String?) {
        this.saveLocalCFNumberForSMSOnly = saveLocalCFNumberForSMSOnly
    }

    fun saveLocalCfNumberForSmsOnly(saveLocalCFNumberForSMSOnly: String?) {
        this.saveLocalCFNumberForSMSOnly = saveLocalCFNumberForSMSOnly
        getPrefStore().putString(PREF_SAVE_LOCAL_CF_NUMBER_FOR_SMS_ONLY, saveLocalCFNumberForSMSOnly)
    }


    /**
     * No field backs this value; it goes straight to base_64_operator_icon, which
     * getBase64OperatorIcon reads with "" as fallback.
     */
    fun setBase64OperatorIcon(value: String?) {
        getPrefStore().putString(PREF_OPERATOR_ICON_BASE_64, value)
    }

    /**
     * Writes slsEnable as well; setSlsEnabled changes only the field.
     */
    fun setSlsEnabled2(isSLSEnabled: Boolean) {
        this.isSLSEnabled = isSLSEnabled
        getPrefStore().putBoolean(PREF_SLS_ENABLE, isSLSEnabled)
    }

    /**
     * Writes email_password as well; setEmailPassword changes only the field.
     */
    fun setEmailPassword2(emailPassword: String?) {
        this.emailPassword = emailPassword
        getPrefStore().putString(PREF_EMAIL_PASSWORD, emailPassword)

    }

    /**
     * Changes only the field; setProfileImage writes profile_image as well.
     */
    fun setProfileImageOnly(profileImage: Int) {
        this.profileImage = profileImage
    }

    fun setProfileImage(profileImage: Int) {
        this.profileImage = profileImage
        getPrefStore().putInt(PREF_PROFILE_IMAGE, profileImage)
    }

    fun getProfileImage(): Int {
        return profileImage
    }

    /**
     * Writes report_data_usage as well; setReportDataUsageOnly changes only the field.
     */
    fun setReportDataUsage(reportDataUsage: Boolean) {
        this.reportDataUsage = reportDataUsage
        getPrefStore().putBoolean(PREF_REPORT_DATA_USAGE, reportDataUsage)
    }

    fun setReportDataUsageOnly(reportDataUsage: Boolean) {
        this.reportDataUsage = reportDataUsage
    }

    fun getAboutUsImage(): String? {
        return aboutUsImage
    }

    /**
     * Writes about_us_image as well; setAboutUsImage changes only the field.
     */
    fun setAboutUsImage2(aboutUsImage: String?) {
        this.aboutUsImage = aboutUsImage
        getPrefStore().putString(ABOUT_US_IMAGE, aboutUsImage)
    }

    fun getUserAddress2(): String? {
        return userAddress2
    }


    fun getProductTitle(): String? {
        return productTitle
    }

    /**
     * Changes only the field; setProductTitle writes product_title as well.
     */
    fun setProductTitle2(productTitle: String?) {
        this.productTitle = productTitle
    }

    fun getUserAddressCity(): String? {
        return userAddressCity
    }

    fun getUserAddressState(): String? {
        return userAddressState
    }

    fun getUserZip(): String? {
        return userAddressZip
    }

    fun getPhotoUri(): String? {
        return photoUri
    }

    fun isPrimaryLine(): Boolean {
        return primaryLine
    }


    fun getUserName(): String? {
        return _userName
    }

    /**
     * Never returns null: an absent first name comes back as "", and getUserLastName below does
     * the same.
     */
    fun getUserFirstName(): String {
        return getPrefStore().getString(userFirstNameKey) ?: ""
    }

    fun setUserFirstName(userFirstName: String) {
        getPrefStore().putString(userFirstNameKey, userFirstName)
    }

    fun getUserLastName(): String {
        return getPrefStore().getString(userLastNameKey) ?: ""
    }

    fun setUserLastName(userLastName: String) {
        getPrefStore().putString(userLastNameKey, userLastName)
    }


    /**
     * Changes only the field; setWifiOnly writes wifi_only as well.
     */
    fun setWifiOnly2(wifiOnly: Boolean) {
        this.wifiOnly = wifiOnly
    }

    fun getProductLogoFile(): String? {
        return productLogoFile
    }

    /**
     * Writes auth_required as well; setAuthRequired2 changes only the field.
     */
    fun setAuthRequired(authRequired: Boolean) {
        this.authRequired = authRequired
        getPrefStore().putBoolean(PREF_AUTH_REQUIRED, authRequired)
    }

    fun setAuthAddress2(_authAddress: String?) {
        this._authAddress = _authAddress
    }

    /**
     * Reads the text setDeletedMessageSyncTimeStamp stored, with "" as fallback, and keeps it in
     * blankValue. If the store still hands back null, the !! on the return throws.
     */
    fun getDeletedMessageSyncTimeStamp(): String {
        blankValue = getPrefStore().getString(DELETED_MESSAGE_SYNC_TIME_STAMP, "")
        MLog.i(TAG, "deletedMessageSyncTimeStamp: :: $blankValue")

        return blankValue!!
    }


    /**
     * Changes only the field; setScreenLockPassword writes screen_lock_password as well.
     */
    fun setScreenLockPasswordOnly(screenLockPassword: String?) {
        this.screenLockPassword = screenLockPassword
    }

    fun setScreenLockPassword(screenLockPassword: String?) {
        this.screenLockPassword = screenLockPassword
        getPrefStore().putString(PREF_SCREEN_LOCK_PASSWORD, screenLockPassword)
    }

    /**
     * Writes secure_sip as well; setSecureSip2 changes only the field.
     */
    fun setSecureSip(secureSip: Boolean) {
        this.secureSip = secureSip
        getPrefStore().putBoolean(PREF_SECURE_SIP, secureSip)
    }

    /**
     * Writes apply_charges as well; setApplyChargesOnly changes only the field.
     */
    fun setApplyCharges(applyCharges: Boolean) {
        this.applyCharges = applyCharges
        getPrefStore().putBoolean(PREF_APPLY_CHARGES, applyCharges)
    }

    fun setApplyChargesOnly(applyCharges: Boolean) {
        this.applyCharges = applyCharges
    }

    fun getVersionCode(): Int {
        return versionCode
    }

    /**
     * Changes only the field; setManaged writes managed as well.
     */
    fun setManaged2(managed: Boolean) {
        this.managed = managed
    }

    /**
     * Writes enable_tdm_overlay as well; setEnableTdmOverlay changes only the field.
     */
    fun setEnableTdmOverlay2(enableTdmOverlay: Boolean) {
        this.enableTdmOverlay = enableTdmOverlay
        getPrefStore().putBoolean(ENABLE_TDM_OVERLAY,enableTdmOverlay)
    }

    /**
     * Changes only the field; setVvmStatus writes vvm_status as well.
     */
    fun setVvmStatus2(vvmStatus: Boolean) {
        this.vvmStatus = vvmStatus
    }


    /**
     * The fetch methods refresh their field from the store and return it, whereas the plain is*
     * getters return the field as last set. A missing key yields whatever the one-argument
     * getBoolean of GlobalSettingsHandler gives.
     */
    fun fetchAccountNotActive(): Boolean {
        _isAccountNotActive = getPrefStore().getBoolean(PREF_IS_ACCOUNT_NOT_ACTIVE)
        return _isAccountNotActive
    }

    fun fetchAccountSuspended(): Boolean {
        _isAccountSuspended = getPrefStore().getBoolean(PREF_IS_ACCOUNT_SUSPENDED)
        return _isAccountSuspended
    }

    fun fetchCertificateNotValid(): Boolean {
        _isCertificateNotValid= getPrefStore().getBoolean(PREF_IS_CERTIFICATE_NOT_VALID)
        return _isCertificateNotValid
    }

    fun fetchConfigured(): Boolean {
        configured = getPrefStore().getBoolean(PREF_CONFIGURED)
        return configured
    }

    fun fetchVersionOrAppNotSupported(): Boolean {
        isVersionorAppNotSupported = getPrefStore().getBoolean(PREF_IS_VERSION_OR_APP_NOT_SUPPORTED)
        return isVersionorAppNotSupported
    }

    /**
     * Writes allowGDPR as well, so isAllowGdpr sees the change; setAllowGdpr changes only the
     * field.
     */
    fun setAllowGdpr2(mAllowGDPR: Boolean) {
        this.mAllowGDPR= mAllowGDPR
        getPrefStore().putBoolean(PREF_ALLOW_GDPR, mAllowGDPR)

    }

    /**
     * The log shows the helpShown flag, read before the write. The status then goes to
     * ringOnMultiLinePopupClickedKey, a different key from the one isRingOnMultiline reads.
     */
    fun logRingPopupAndSave(status : Boolean){
        MLog.i("GlobalSettings", "isRingOnMultiLinePopupClicked " + isHelpShown())
        getPrefStore().putBoolean(ringOnMultiLinePopupClickedKey, status)
    }


    /**
     * Writes allowed_application_names whatever the value, including null;
     * setAllowedApplicationNames2 filters empty and "null" values and changes only the field.
     */
    fun setAllowedApplicationNames(mAllowedApplicationNames: String?) {
        this.mAllowedApplicationNames = mAllowedApplicationNames
        getPrefStore().putString(PREF_ALLOWED_APPLICATIONS_NAMES, mAllowedApplicationNames)
    }

    fun getAdkAddress(): String? {
        return _adkAddress
    }

    /**
     * Changes only the field, as the adkAddress property setter does; saveAdkAddress writes
     * adk_address as well.
     */
    fun setAdkAddress(_adkAddress: String?) {
        this._adkAddress = _adkAddress
    }

    /**
     * setPrivateRelationshipNo writes the Long this reads.
     */
    fun getPrivateRelationshipNo(): Long {
        return getPrefStore().getLong(privateRelationshipNoKey)
    }

    /**
     * setCalledTimeStamp delegates here; getE911LastCalled reads the value back with 0 as
     * fallback.
     */
    fun saveE911LastCalledNative(value: Long) {
        getPrefStore().putLong(e911LastCalledNativeKey, value)
    }

    /**
     * Sets the field and then calls setDefaultOrgId, which sets it again and writes
     * default_org_id, so the result equals a plain setDefaultOrgId call.
     */
    fun setDefaultOrgId2(mDefaultOrgId: String?) {
        this.mDefaultOrgId = mDefaultOrgId
        setDefaultOrgId(mDefaultOrgId)
    }

    /**
     * The log shows the field's value before the refresh. The field is then replaced by the stored
     * default_org_id, which is returned.
     */
    fun getDefaultOrgId(): String? {
        MLog.i(TAG, "getDefaultOrgId value :$mDefaultOrgId")
        mDefaultOrgId = getPrefStore().getString(PREF_DEFAULT_ORG_ID)
        return mDefaultOrgId
    }

    /**
     * getLastCallSyncTime and callLogCreatedAt read this value back.
     */
    fun setLastCallSyncTime(value: String?) {
        getPrefStore().putString(lastCallSyncTimeKey, value)
    }

    fun setCurrentPlanFlag(value: Boolean) {
        getPrefStore().putBoolean(currentPlanKey, value)
    }

    fun getLnvDiscoveredOrgId(): String? {
        return getPrefStore().getString(lnvDiscoveredOrgIdKey)
    }

    /**
     * getLnvDiscoveredOrgId reads the value back.
     */
    fun saveLnvDiscoveredOrgId(value: String?) {
        getPrefStore().putString(lnvDiscoveredOrgIdKey, value)
    }


    fun setWhatsappGroupMessageEnabled(value: Boolean) {
        getPrefStore().putBoolean(enableWhatsappGroupMessageKey, value)
    }

    fun setEnableScreenShot(value: Boolean) {
        getPrefStore().putBoolean(enableScreenShotKey, value)
    }

    /**
     * A null value skips the write and leaves the old stored time in place.
     */
    fun saveTimeMillis(value: Long?) {
        if (value != null) {
            getPrefStore().putLong(savedTimeMillisKey, value)
        }
    }

    fun saveCount(value: Int) {
        getPrefStore().putInt(savedCountKey, value)
    }

    fun isVvmContactFixupDone(): Boolean {
        return getPrefStore().getBoolean(vvmContactFixupDoneKey)
    }

    /**
     * Returns the putInt result; savePInt delegates here and getMaxMmsSize reads the key back.
     */
    fun setMaxMmsSize(size: Int): Boolean {
        return getPrefStore().putInt(maxMmsSizeKey, size)
    }

    fun setMaxNumberOfIdentities2(maxNumberOfIdentities: Int) {
        this.maxNumberOfIdentities = maxNumberOfIdentities
    }

    fun setAskUserDeviceNumber(value: Boolean) {
        getPrefStore().putBoolean(askUserDeviceNumberKey, value)
    }

    fun setBackupAvailable(value: Boolean) {
        getPrefStore().putBoolean(backupAvailableKey, value)
    }

    fun setEnabledFlag(value: Boolean) {
        getPrefStore().putBoolean(enabledFlagKey, value)
    }

    fun getSavedText(): String? {
        return getPrefStore().getString(savedTextKey)
    }

    /**
     * Writes adk_address as well; the dispatch table uses this variant.
     */
    fun saveAdkAddress(_adkAddress: String?) {
        this._adkAddress = _adkAddress
        getPrefStore().putString(PREF_ADK_ADDRESS, _adkAddress)
    }

    fun setLclContactDisp(value: Boolean) {
        getPrefStore().putBoolean(lclContactDispKey, value)
    }


    /**
     * Returns the putBoolean result; isIvrOtpEnabled reads the key back.
     */
    fun setIvrOtpEnabled(value: Boolean): Boolean {
        return getPrefStore().putBoolean(isIvrOtpEnabledKey, value)
    }

    fun isPortingNumberEnabled(): Boolean {
        return getPrefStore().getBoolean(enablePortingNumberKey)
    }

    /**
     * saveNFlag delegates here; isShowOtherReason reads the key back.
     */
    fun setShowOtherReason(value: Boolean) {
        getPrefStore().putBoolean(showOtherReasonKey, value)
    }

    /**
     * Returns the putString result. setLastDialedNumber delegates here and drops that result;
     * getLastDialedNumber reads the value with "" as fallback.
     */
    fun saveLastDialedNumber(value: String?): Boolean {
        return getPrefStore().putString(lastDialedNumberKey, value)
    }

    /**
     * Applies a stored string to the setter registered for key. An unknown key, or a call while
     * cacheByKey is null, does nothing. For the Boolean, Int, Long and Float keys and
     * pending-events, a null value throws NullPointerException from the handler. For example,
     * dispatchCallback("company_title", "Title") sets companyTitle to "Title" and writes
     * company_title.
     */
    fun dispatchCallback(key: String, contactName: String?) {
        if (cacheByKey != null) {
            if (cacheByKey!!.containsKey(key)) {
                cacheByKey!![key]!!.accept(contactName)
            }
        }
    }
    fun getLastDialedNumber(): String? {
        return getPrefStore().getString(lastDialedNumberKey, "")
    }

    /**
     * Returns the putBoolean result; isBillingFlagSet reads the same key.
     */
    fun setGeo911Retry(value: Boolean): Boolean {
        return getPrefStore().putBoolean(geo911RetryKey, value)
    }

    /**
     * isAutoStartEnabled reads the flag written here, with false as fallback.
     */
    fun setPullToRefreshContactCompleted(value: Boolean) {
        getPrefStore().putBoolean(pullToRefreshContactCompletedStatusKey, value)
    }

    /**
     * Returns the putBoolean result; isPendingVm reads the key back.
     */
    fun setPendingVm(value: Boolean): Boolean {
        return getPrefStore().putBoolean(pendingVmKey, value)
    }

    fun setAllowCallHandover(value: Boolean) {
        getPrefStore().putBoolean(allowCallHandoverKey, value)
    }

    /**
     * Returns the putBoolean result; isAlreadyOnBoard reads the key back.
     */
    fun setAlreadyOnBoard(value: Boolean): Boolean {
        return getPrefStore().putBoolean(isAlreadyOnBoardKey, value)
    }
    /**
     * isPasswordRequired reads the flag written here.
     */
    fun setDuplicateServiceContactFlag(value: Boolean) {
        getPrefStore().putBoolean(isDuplicateServiceContactFlagKey, value)
    }

    /**
     * Splits the stored uuid_list on commas without dropping empty parts. For example, "a,b,"
     * gives [a, b, ""] and an empty stored string gives one empty entry; only an absent value
     * gives an empty list.
     */
    fun getStoredCsvList(): ArrayList<String> {
        val emailIds = getPrefStore().getString(emailAddressKey, null)
        if (emailIds != null) {
            val emailIdList: List<String> = emailIds.split(",")
            return ArrayList<String>(emailIdList)
        }
        return ArrayList<String>()
    }

    /**
     * Stores the list as text made by CommonUtil.convertServiceContactListToString; getCachedItems
     * reads it back as JSON.
     */
    fun setStoredItemList(value: ArrayList<ServiceContactModel>) {
        getPrefStore().putString(duplicateServiceContactsKey, CommonUtil.convertServiceContactListToString(value))
    }

    /**
     * maskedOtpValue reads this key, and its setter writes it through here.
     */
    fun setMaskedOtp(value: String?) {
        getPrefStore().putString(maskedOtpKey, value)
    }

    /**
     * Returns the key name, not the stored flag; isAdvanceWifiSwitchEnabled reads the flag.
     */
    fun getAdvanceWifiSwitchStatusKey(): String {
        return advanceWifiSwitchStatusKey
    }

    /**
     * Returns the key name. setAdvanceWifiPopupStatus writes the flag under it, and isFirstRunDone
     * reads it.
     */
    fun getAdvanceWifiPopupStatusKey(): String {
        return advanceWifiPopupStatusKey
    }

    fun setAdvanceWifiSwitchStatus(value: Boolean) {
        getPrefStore().putBoolean(advanceWifiSwitchStatusKey, value)
    }

    fun setAdvanceWifiPopupStatus(value: Boolean) {
        getPrefStore().putBoolean(advanceWifiPopupStatusKey, value)
    }

    /**
     * Falls back to true, so the switch counts as enabled until something stores false.
     */
    fun isAdvanceWifiSwitchEnabled(): Boolean {
        return getPrefStore().getBoolean(advanceWifiSwitchStatusKey, true)
    }

    fun isOneClickWaitAdded(): Boolean {
        return getPrefStore().getBoolean(oneClickWaitAddedKey)
    }

    /**
     * The dynamicLink property reads and writes through this pair.
     */
    fun setDeferredLink(value: String?) {
        getPrefStore().putString(deferredLinkKey, value)
    }
    fun getDeferredLink(): String? {
        return getPrefStore().getString(deferredLinkKey)
    }

    fun getPortingNumber(): String? {
        return getPrefStore().getString(portingNumberKey)
    }

    fun isIvrOtpEnabled(): Boolean {
        return getPrefStore().getBoolean(isIvrOtpEnabledKey)
    }

    fun isPictureMessageEnabled(): Boolean {
        return getPrefStore().getBoolean(enablePictureMessageKey)
    }

    fun getLastCallSyncTime(): String? {
        return getPrefStore().getString(lastCallSyncTimeKey)
    }

    /**
     * Returns the raw stored text: a digits-only phone number or a UUID, depending on how
     * setDeviceNumber was called.
     */
    fun getDeviceNumber(): String? {
        return getPrefStore().getString(deviceNumberKey)
    }

    fun getStoredDeviceNumber(): String? {
        return getDeviceNumber()
    }

    private val settingKey: String = "setting"
    private val statusKey: String = "status"
    private val stateKey: String = "state"
    private val modeKey: String = "mode"
    private val optionKey: String = "option"
    private val configKey: String = "config"
    private val entryKey: String = "entry"
    private val recordKey: String = "record"
    private val valueKey: String = "value"
    private var storedValue: String? = null
    /**
     * The key is notificationEnabled, which isNotificationEnabled2 reads; the
     * isNotificationsEnabled property uses the different key notificationsEnabled.
     */
    private val notificationEnabledKey: String = "notificationEnabled"
    private val smsFlagKey: String = "smsFlag"
    private val lastCheckTimeKey: String = "lastCheckTime"

    fun setMaxNumberOfIdentitiesNotified2(max_number_of_identities_notified: Int) {
        this.maxNumberOfIdentitiesNotified = max_number_of_identities_notified
    }

    fun setSecureSip2(secure_sip: Boolean) {
        this.secureSip = secure_sip
    }

    /**
     * The milliseconds from CommonUtil.formatSyncTime are only logged. The write sits outside the
     * try, so the raw string is stored even when it is null, empty or fails to parse.
     */
    fun setSyncTime(syncTime:String?){
        try{
            if(!TextUtils.isEmpty(syncTime)){
                val resultMillis = CommonUtil.formatSyncTime(syncTime!!)
                MLog.i("GlobalSettings","setlastSyncTime sync-interval on sync done: $resultMillis")
            }
        }catch (ex:Exception){
            MLog.i("GlobalSettings","setlastSyncTime Exception : ${ex.message}")
        }
        getPrefStore().putString("syncTime",syncTime)
    }

    /**
     * Reads the flag setAdvanceWifiPopupStatus writes, with false as fallback.
     */
    fun isFirstRunDone(): Boolean =
        getPrefStore().getBoolean(advanceWifiPopupStatusKey, false)

    fun getDialerColor(): String? =
        dialerColor
    fun getLogUrl():String?{
        return logUrl
    }

    /**
     * Reads the flag setPullToRefreshContactCompleted writes, with false as fallback.
     */
    fun isAutoStartEnabled(): Boolean =
        getPrefStore().getBoolean(pullToRefreshContactCompletedStatusKey, false)

    /**
     * Replaces the field with the stored view_favourate on every call, so a value set only through
     * setViewFavourate2 is lost here.
     */
    fun isViewFavourate(): Boolean {
        viewFavourate = getPrefStore().getBoolean("view_favourate")
        return viewFavourate
    }

    fun setTotalCount(count:Int){
        getPrefStore().putInt("totalCount",count)
    }

    /**
     * Writes exchange_user as well; setExchangeUser changes only the field.
     */
    fun setExchangeUser2(exchange_user: String?) {
        this.exchangeUser = exchange_user
        getPrefStore().putString("exchange_user", exchangeUser)
    }

    /**
     * Writes sip_address as well; setSipAddressOnly changes only the field, and the sipAddress
     * property setter goes through here.
     */
    fun setSipAddress(sip_address: String?) {
        this._sipAddress = sip_address
        getPrefStore().putString("sip_address", _sipAddress)}

    /**
     * Changes only the field; setAuthRequired writes auth_required as well.
     */
    fun setAuthRequired2(auth_required: Boolean) {
        this.authRequired = auth_required }

    /**
     * Changes only the field; setE911TcStatus writes e911_status as well.
     */
    fun setE911TcStatus2(e911_status: Int) {
        this.e911TcStatus = e911_status }

    /**
     * Writes maxApiMsgCountKey and returns the putInt result; getMaxApiMsgCount reads the key
     * back.
     */
    fun hasIdentityCountPref(maxApiMsgCount: Int): Boolean {
        return getPrefStore().putInt(maxApiMsgCountKey,maxApiMsgCount)
    }

    /**
     * Writes serverTimeKey and returns the putInt result; getServerTime reads the key back.
     */
    fun hasStoredIdentityCount(serverTime: Int): Boolean {
        return getPrefStore().putInt(serverTimeKey,serverTime)

    }
    /**
     * Changes only the field. Empty text and the word null in any case are ignored, so "NULL"
     * keeps the old names; setAllowedApplicationNames stores whatever it is given.
     */
    fun setAllowedApplicationNames2(allowed_application_names: String) {
        if(!TextUtils.isEmpty(allowed_application_names) &&  !allowed_application_names.equals("null", ignoreCase = true)) {
            this.mAllowedApplicationNames = allowed_application_names
        }else{
            MLog.i("GlobalSettings","setmAllowedApplicationNames -Empty")
        }
    }

    fun isApplyCharges(): Boolean =
        applyCharges

    // Service contacts are stored as JSON; an absent or unreadable value gives an empty list.
    fun getCachedItems(): ArrayList<ServiceContactModel> {
        val cachedString =  getPrefStore().getString(duplicateServiceContactsKey, null)
        var cachedItems: ArrayList<ServiceContactModel>? = null
        try {
            if (cachedString != null && cachedString.isNotEmpty()) {
                val listType = object : TypeToken<ArrayList<ServiceContactModel>>() {}.type
                // Gson returns null for the text null, and the elvis below turns that, as well as
                // any caught parse error, into an empty list.
                cachedItems = Gson().fromJson(cachedString, listType)
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
        return cachedItems?: ArrayList()
    }

    /**
     * Reads the value stored under oneClickAccessCodeKey; getAppId returns the key name itself.
     */
    fun getPrimaryKey(): String? = getPrefStore().getString(oneClickAccessCodeKey)



    fun isReportDataUsage(): Boolean =
        reportDataUsage

    fun isViewMissedCalls(): Boolean =
        viewMissedCalls

    /**
     * Writes branded as well; setBranded changes only the field.
     */
    fun setBranded2(branded: Boolean) {
        this.branded = branded
        getPrefStore().putBoolean("branded", branded) }

    /**
     * Writes facebook_link as well; setFacebookLink changes only the field.
     */
    fun setFacebookLink2(facebook_link: String?) {
        this.facebookLink = facebook_link
        getPrefStore().putString("facebook_link", this.facebookLink) }

    /**
     * Writes sip_password as well; setSipPassword and the sipPassword property change only the
     * field.
     */
    fun setSipPassword2(sip_password: String?) {
        this._sipPassword = sip_password
        getPrefStore().putString("sip_password", _sipPassword)
    }

    /**
     * Writes an Int under the current autoDownloadSettingsKey, which getAutoDownloadSettings
     * reads. If setPendingCountValue renamed the key, the write goes to the new name.
     */
    fun setPendingCount(count: Int) {
        getPrefStore().putInt(autoDownloadSettingsKey,count)

    }

    /**
     * Changes only the field; saveRFlag delegates here, and setE911Support writes e911_support as
     * well.
     */
    fun setE911Support2(e911_support: Boolean) {
        this.e911Support = e911_support }

    fun setSmsFlag(enabled: Boolean) {
        getPrefStore().putBoolean(smsFlagKey, enabled)
    }

    fun setServerValue(value: Int) {
        getPrefStore().putInt("serverValue",value)
    }



    /**
     * Delegates to setVersionOrAppNotSupported, so the flag is stored as well.
     */
    fun setAppNotSupported(notSupported: Boolean) {
        setVersionOrAppNotSupported(notSupported)
    }




    /**
     * Reads notificationEnabled, a different key from the notificationsEnabled key behind
     * isNotificationsEnabled.
     */
    fun isNotificationEnabled2(): Boolean {
        return getPrefStore().getBoolean(notificationEnabledKey)
    }




    fun getE911Address(): String? =
        e911Address

    /** The E911 handler over the settings' E911 address (SipMessageObserver has it processed on each incoming message). */
    fun handler(): com.sydera.myids.util.E911XmlHandler = com.sydera.myids.util.E911XmlHandler().also { it.source = e911Address }

    fun isManaged(): Boolean =
        managed

    /**
     * Reads the Int that saveSatelliteConstraint writes, with 0 as fallback;
     * getSatelliteNetworkState returns the same value.
     */
    fun getMaxDisplayedCount(): Int {
        return getPrefStore().getInt(starlinkSwitchKey, 0)
    }

    fun isVvmStatus(): Boolean =
        vvmStatus

    /**
     * Writes brandings_last_updated as well; setBrandingsLastUpdated and the brandingsLastUpdated
     * property change only the field.
     */
    fun setBrandingsLastUpdated2(brandings_last_updated: Long) {
        this._brandingsLastUpdated = brandings_last_updated
        getPrefStore().putLong("brandings_last_updated", _brandingsLastUpdated) }

    /**
     * Writes faqs as well; setFaqs changes only the field.
     */
    fun setFaqs2(faqs: String?) {
        this.faqs = faqs
        getPrefStore().putString("faqs", this.faqs) }

    /**
     * Writes sip_registration_interval as well; setSipRegistrationInterval and its property change
     * only the field.
     */
    fun setSipRegistrationInterval2(sip_registration_interval: Int) {
        this._sipRegistrationInterval = sip_registration_interval
        getPrefStore().putInt("sip_registration_interval", _sipRegistrationInterval)
    }

    /**
     * Renames the key rather than storing a value. For example, after setPendingCountValue("x"),
     * getAutoDownloadSettings reads x on this instance until it is renamed again.
     */
    fun setPendingCountValue(totalCount: String) {
        autoDownloadSettingsKey = totalCount
    }

    /**
     * Changes only the field; setE911TcFlag writes e911_tc_flag as well.
     */
    fun setE911TcFlag2(e911_tc_flag: Boolean) {
        this.e911TcFlag = e911_tc_flag }

    /**
     * Writes minutesCallKey, which isMinutesCall reads.
     */
    fun setMissedCallsEnabled(enabled:Boolean){
        getPrefStore().putBoolean(minutesCallKey,enabled)
    }

    /**
     * Writes the key getServiceContactTimestamp reads.
     */
    fun setLastSyncStamp(timestamp: Long) {
        getPrefStore().putLong(serviceContactTimestampKey,timestamp)
    }

    /**
     * Changes only the field, which getMinimumClientVersion replaces from the store on its next
     * call.
     */
    fun setMinimumClientVersion2(minimum_client_version: String?) {
        this.mMinimumClientVersion = minimum_client_version
    }

    fun getAuthAddress(): String? =
        _authAddress

    /**
     * Reads the flag setGeo911Retry writes.
     */
    fun isBillingFlagSet(): Boolean {
        return getPrefStore().getBoolean(geo911RetryKey)
    }

    fun getDeviceToken2(): String? =
        getPrefStore().getString(askUserDeviceNumberKey)

    fun getSaveLocalCFNumberForSMSOnly(): String? {
        return saveLocalCFNumberForSMSOnly
    }

    fun getLastCheckTime(): Long? {
        return getPrefStore().getLong(lastCheckTimeKey)
    }

    /**
     * Writes bytes_shutdown_rx as well; setBytesShutdownRx and its property change only the field.
     */
    fun setBytesShutdownRx2(bytes_shutdown_rx: Long) {
        this._bytesShutdownRx = bytes_shutdown_rx
        getPrefStore().putLong("bytes_shutdown_rx", this._bytesShutdownRx) }

    /**
     * Writes callForwardingNumber as well; setForwardedNumber changes only the field.
     */
    fun setForwardedNumber2(value: String?) {
        this.isForwardedNumber = value
        getPrefStore().putString("callForwardingNumber", isForwardedNumber)
    }

    /**
     * Writes sip_username as well; the userName2 property setter goes through here, while the
     * sipUsername property changes only the field.
     */
    fun setSipUsername2(sip_username: String?) {
        this._sipUsername = sip_username
        getPrefStore().putString("sip_username", _sipUsername)
    }




    /**
     * Returns the putBoolean result; isAutoDownloadPopUpEnabled reads the same key.
     */
    fun setSmsEnabled(setSmsPurchaseStatus: Boolean): Boolean {
        return getPrefStore().putBoolean(isAutoDownloadPopUpEnableKey, setSmsPurchaseStatus)
    }

    /**
     * Changes only the field; setEapPassword writes eap_password as well.
     */
    fun setEapPassword2(eap_password: String?) {
        this._eapPassword = eap_password
    }

    /**
     * Returns the putBoolean result; isModernAuthEnabled reads the same key.
     */
    fun setSomeFlag(flag: Boolean): Boolean {
        return getPrefStore().putBoolean(enableModernAuthKey, flag)
    }

    /**
     * Changes only the field; setShowToastWhileOnboarding writes the key as well.
     */
    fun setShowToastWhileOnboarding2(show_toast_while_onboarding: Boolean) {
        this.showToastWhileOnboarding = show_toast_while_onboarding }

    /**
     * Writes imapAddressesKey, the key saveImapAddresses writes. The regionCode property is
     * unrelated to this method: it reads the message popup date.
     */
    fun setRegionCode(value:String?){
        getPrefStore().putString(imapAddressesKey,value)
    }



    fun isAuthRequired(): Boolean =
        authRequired

    fun getBrandingTimeout(): Long {
        return getPrefStore().getLong(portingNumberKey, 0L)
    }



    fun getMaxNumberOfIdentities(): Int =
        maxNumberOfIdentities

    fun getScreenLockPassword(): String? =
        screenLockPassword

    val isWifiOnly: Boolean
        get() = wifiOnly

    /**
     * Writes bytes_shutdown_tx as well; setBytesShutdownTx and its property change only the field.
     */
    fun setBytesShutdownTx2(bytes_shutdown_tx: Long) {
        this._bytesShutdownTx = bytes_shutdown_tx
        getPrefStore().putLong("bytes_shutdown_tx", this._bytesShutdownTx) }

    /**
     * Writes GDPRSuspended as well, which gdprSuspended reads; setGdprSuspended changes only the
     * field.
     */
    fun setGdprSuspended2(gdpr_suspended: String?) {
        this.mGDPRSuspended = gdpr_suspended
        getPrefStore().putString("GDPRSuspended",gdpr_suspended)
    }

    /**
     * Writes sms_capable as well; setSmsCapable changes only the field.
     */
    fun setSmsCapable2(sms_capable: Boolean) {
        this.smsCapable = sms_capable
        getPrefStore().putBoolean("sms_capable", smsCapable)

    }

    /**
     * Returns the putBoolean result; isBemsSyncCompleted reads the same key.
     */
    fun setUnlockedFlag(flags: Boolean): Boolean {
        return getPrefStore().putBoolean(bemsSyncCompletedKey,flags)
    }

    /**
     * Changes only the field; setEapUsername writes eap_username as well.
     */
    fun setEapUsername2(eap_username: String?) {
        this._eapUsername = eap_username }

    /**
     * Writes the token to the store first and then hands it to CacheStore; getAuthToken reads the
     * stored copy.
     */
    fun setCachedValue(token: String?) {
        getPrefStore().putString(authTokenKey,token)
        CacheStore.INSTANCE.setCachedString(token)
    }

    /**
     * Changes only the field; setSipAddress writes sip_address as well.
     */
    fun setSipAddressOnly(_sipAddress: String?) {
        this._sipAddress = _sipAddress
    }





    private var callbacks: HashMap<String, Callback>? = null

    /**
     * Runs once per instance, from getPrefStore when the handler is first created. It copies
     * entries from the legacy preferences file into the new store and then clears that file.
     */
    private fun migrateSharedPrefs() {
        var sharedPref: SharedPreferences? = null
        var items: MutableMap<String, *>? = null
        // Skips the whole copy once prefMigrationDone is stored true. This read goes through
        // getPrefStore, which already holds the new handler at this point.
        if (!isMigrationDone()) {
            val ctx: Context? = MyIDsApplication.getContext()
            // A null context leaves sharedPref null, so nothing is copied.
            sharedPref = ctx?.getSharedPreferences("com.sydera.myids.util.SecurePreferences",
                Context.MODE_PRIVATE)
            items = sharedPref?.all
            if (sharedPref != null && items != null && !items.isEmpty()) {
                MLog.i("GlobalSettings", "Copy all the exiting shared Pref key to new shared Pref ")
                val startTime = System.currentTimeMillis()
                MLog.i("GlobalSettings", "pref key copy Started  :: ${System.currentTimeMillis()}")
                // Copying also needs a non-empty SchemaManager.onDemandKey. Without one, the
                // legacy entries are neither copied nor cleared.
                val key = SchemaManager.onDemandKey
                if (!StringUtils.isNullOrEmpty(key)) {
                    prefStore?.copyElements(items, key!!)
                    // The legacy file is cleared only after copyElements has returned; apply
                    // commits the clearing asynchronously.
                    sharedPref.edit().clear().apply()
                    MLog.d("GlobalSettings", "pref key copy completed :: ${System.currentTimeMillis()}")
                }
                MLog.i("GlobalSettings", "after dumping old pref : ${sharedPref.all.size}")
                val deltaTime = System.currentTimeMillis() - startTime
                MLog.i("GlobalSettings", "Copy the shared key time  in millisecond :: $deltaTime")
            } else {
                MLog.i("GlobalSettings", "Nothing to dump, Only using new pref")
            }
        }
        // Set on every path, including when the context, the entries or onDemandKey were missing
        // and nothing was copied, so later calls skip the copy.
        setMigrationDone(true)
    }

    private fun setMigrationDone(isMigrationDone: Boolean) {
        getPrefStore().putBoolean(prefMigrationDoneKey, isMigrationDone)
    }

    /**
     * Generates a key only when none is stored, so an existing key is never replaced. The key is a
     * random UUID with its four dashes removed: 0f8fad5b-d9cb-469f-a165-70867728950e becomes the
     * 32 characters 0f8fad5bd9cb469fa16570867728950e.
     */
    private fun ensureDbKey() {
        if (StringUtils.isNullOrEmpty(getStoredU())) {
            val uuid: UUID = UUID.randomUUID()
            val uuidStr = uuid.toString()
            saveDbKey(uuidStr.replace("-", "").trim())
            MLog.i("GlobalSettings", "generateDBKeyOnceInLifeOfTheApplication is DONE")
        }
        // The debug line reports only whether a key exists, never the key itself.
        if (MLog.isLogsAllowedToPrint()) {
            MLog.d("GlobalSettings", "Debug info:  ${if (getStoredU() == null) " i am not yet generated" else "generated"}")
        }
    }

    private fun isMigrationDone(): Boolean = getPrefStore().getBoolean(prefMigrationDoneKey)

    /**
     * Reads the Int under the current autoDownloadSettingsKey; setPendingCount writes it.
     */
    fun getAutoDownloadSettings(): Int {
       return getPrefStore().getInt(autoDownloadSettingsKey)
    }

    /**
     * Return flag indicating whether e911 is supported
     */
    val isE911Support: Boolean
        get() = e911Support

    fun getMaxNumberOfIdentitiesNotified(): Int {
        return maxNumberOfIdentitiesNotified
    }

    fun isSecureHttp() = secureHttp

    fun isWifiOnlyEnabled(): Boolean {
        return wifiOnlyEnabled
    }

    /**
     * Writes import_fixup as well; no memory-only variant exists.
     */
    fun setImportFixup(importFixup: Int) {
        this.importFixup = importFixup
        getPrefStore().putInt("import_fixup", this.importFixup)
    }

    /**
     * Changes only the field; setBranded2 writes branded as well.
     */
    fun setBranded(branded: Boolean) {
        this.branded = branded
    }

    /**
     * Writes elk_address as well; the elkAddress property setter goes through here, and prefGFlag
     * reads the field.
     */
    fun setElkAddress(_elkAddress: String?) {
        this._elkAddress = _elkAddress
        getPrefStore().putString("elk_address", this._elkAddress)
    }

    /**
     * Changes only the field; setMosCounter2 writes mos_counter as well.
     */
    fun setMosCounter(mosCounter: Int) {
        this.mosCounter = mosCounter
    }

    /**
     * Changes only the field, as the sipPassword property setter does; setSipPassword2 writes
     * sip_password as well.
     */
    fun setSipPassword(_sipPassword: String?) {
        this._sipPassword = _sipPassword
    }

    /**
     * Stores all settings
     */
    fun persistAll() {
        //store the settings that may have been changed
        getPrefStore().putBoolean("configured", configured)
        // Writes every annotated field except _deleteMessageFlag under its JSON name, null strings
        // included. Each line calls getPrefStore, so the first line may create the store. Values
        // that live only in the store are not touched.
        getPrefStore().putBoolean("apply_charges", applyCharges)
        getPrefStore().putBoolean("can_create_identities", canCreateIdentities)
        getPrefStore().putString("company_logo_file", companyLogoFile)
        getPrefStore().putString("company_title", companyTitle)
        getPrefStore().putString("currency_local", currencyLocal)
        getPrefStore().putString("default_ip", _defaultIp)
        getPrefStore().putString("default_org_id", mDefaultOrgId)
        getPrefStore().putBoolean("enable_tdm_overlay", enableTdmOverlay)
        getPrefStore().putInt("max_number_of_identities", maxNumberOfIdentities)
        getPrefStore().putString("product_logo_file", productLogoFile)
        getPrefStore().putString("product_title", productTitle)
        getPrefStore().putBoolean("report_data_usage", reportDataUsage)
        getPrefStore().putString("theme_color", themeColor)
        getPrefStore().putLong("current_identity", _currentIdentity)
        getPrefStore().putInt("profile_image", profileImage)
        getPrefStore().putString("screen_lock_password", screenLockPassword)
        getPrefStore().putBoolean("password_screen_lock", passwordScreenLock)
        getPrefStore().putString("password_hint", passwordHint)
        getPrefStore().putBoolean("password_five_attempts_over", passwordFiveAttemptsOver)
        getPrefStore().putString("sync_data_via", syncDataVia)
        getPrefStore().putString("sync_frequency", syncFrequency)

        getPrefStore().putString("sip_username", _sipUsername)
        getPrefStore().putString("sip_password", _sipPassword)
        getPrefStore().putString("email_password", emailPassword)
        getPrefStore().putString("myid_token", _myidToken)
        getPrefStore().putBoolean("sms_capable", smsCapable)
        getPrefStore().putString("sip_address", _sipAddress)
        getPrefStore().putString("data_channel", dataChannel)
        getPrefStore().putInt("sip_registration_interval", _sipRegistrationInterval)
        getPrefStore().putBoolean("wifi_only", wifiOnly)
        getPrefStore().putBoolean("data_reporting", dataReporting)
        getPrefStore().putInt("data_reporting_interval", dataReportingInterval)
        getPrefStore().putInt("data_reporting_threshold", _dataReportingThreshold)
        getPrefStore().putLong("data_rx", _dataRx)
        getPrefStore().putLong("data_tx", _dataTx)
        getPrefStore().putBoolean("call_with_minutes", callWithMinutes)
        getPrefStore().putString("crash_report", crashReport)
        getPrefStore().putBoolean("secure_sip", secureSip)
        getPrefStore().putBoolean("secure_http", secureHttp)
        getPrefStore().putBoolean("auth_required", authRequired)
        getPrefStore().putBoolean("primary_line", primaryLine)
        getPrefStore().putBoolean("native_sms_allowed", nativeSmsAllowed)
        getPrefStore().putBoolean("use_adk_identities", useAdkIdentities)
        getPrefStore().putString("photo_uri", photoUri)
        getPrefStore().putString("email", _email)


        getPrefStore().putString("eap_username", _eapUsername)
        getPrefStore().putString("eap_password", _eapPassword)
        getPrefStore().putString("user_name", _userName)
        getPrefStore().putString("user_address", userAddress)
        getPrefStore().putString("user_address_2", userAddress2)
        getPrefStore().putString("user_address_city", userAddressCity)
        getPrefStore().putString("user_address_state", userAddressState)
        getPrefStore().putString("user_address_zip", userAddressZip)
        getPrefStore().putString("user_address_country", userAddressCountry)
        getPrefStore().putBoolean("is_ringtone_enabled", isRingtoneEnabled)
        getPrefStore().putBoolean("sms_reporting", smsReporting)
        getPrefStore().putString("text_color", _textColor)
        getPrefStore().putString("operator_icon", operatorIcon)
        getPrefStore().putString("about_us_image", aboutUsImage)
        getPrefStore().putString("customer_care_phone", _customerCarePhone)
        getPrefStore().putString("customer_care_email", _customerCareEmail)
        getPrefStore().putString("device_level_contact_name",_deviceLevelContactName)
        getPrefStore().putString("about_us_color", aboutUsColor)
        getPrefStore().putBoolean("branded", branded)
        getPrefStore().putBoolean("enable_gcm", enableGcm)
        getPrefStore().putBoolean("enable_vvm", enableVvm)
        getPrefStore().putBoolean("managed", managed)
        getPrefStore().putBoolean("multi_call", multiCall)
        getPrefStore().putString("facebook_link", facebookLink)
        getPrefStore().putString("linkedin_link", linkedinLink)
        getPrefStore().putString("youtube_link", youtubeLink)
        getPrefStore().putString("twitter_link", twitterLink)
        getPrefStore().putString("dialer_color", dialerColor)
        getPrefStore().putString("faqs", faqs)
        getPrefStore().putBoolean("overlay_back_feature", overlayBackFeature)
        getPrefStore().putString("overlay_position", overlayPosition)
        getPrefStore().putInt("import_fixup", importFixup)
        getPrefStore().putBoolean("tdm_sms_enabled", tdmSmsEnabled)
        getPrefStore().putString("call_alert_position", callAlertPosition)
        getPrefStore().putBoolean("vvm_status", vvmStatus)
        getPrefStore().putString("adk_address", _adkAddress)
        getPrefStore().putString("elk_address", _elkAddress)
        getPrefStore().putString("elk_address_user", _elkAddressUser)
        getPrefStore().putString("elk_address_pwd", _elkAddressPwd)
        getPrefStore().putString("auth_address", _authAddress)
        getPrefStore().putString("stun_address", stunAddress)
        getPrefStore().putInt("version_code", versionCode)
        getPrefStore().putLong("bytes_shutdown_rx", _bytesShutdownRx)
        getPrefStore().putLong("bytes_shutdown_tx", _bytesShutdownTx)
        getPrefStore().putString("access_code", accessCode)
        getPrefStore().putBoolean("show_toast_while_onboarding", showToastWhileOnboarding)
        // persist number of identities notified to the Users
        getPrefStore().putInt("max_number_of_identities_notified", maxNumberOfIdentitiesNotified)
        //Persist diaPad view missed call preference
        getPrefStore().putBoolean("view_missed_calls", viewMissedCalls)
        getPrefStore().putLong("brandings_last_updated", _brandingsLastUpdated)
        getPrefStore().putString("log_url", logUrl)

        getPrefStore().putBoolean("e911_tc_flag", e911TcFlag)
        getPrefStore().putString("e911_address", e911Address)
        getPrefStore().putBoolean("e911_support", e911Support)
        getPrefStore().putInt("e911_status", e911TcStatus)

        //exchange server info
        getPrefStore().putString("exchange_server", exchangeServer)
        getPrefStore().putString("exchange_user", exchangeUser)
        getPrefStore().putString("exchange_password", exchangePassword)
        getPrefStore().putString("exchange_server_format", _exchangeServerFormat)
        // wifi only enabled
        getPrefStore().putBoolean("wifi_only_enabled", wifiOnlyEnabled)
        getPrefStore().putBoolean("client_diagnostics_enabled", diagnosticsEnabled)
        getPrefStore().putFloat("mos_threshold", mosThreshold)
        getPrefStore().putInt("mos_occurrence_threshold", mosOccurrenceThreshold)
        getPrefStore().putInt("mos_counter", mosCounter)
        getPrefStore().putBoolean("needs_upgrade", needsUpgrade)
        getPrefStore().putBoolean("asking_permission", isPermissionAsking)
        getPrefStore().putBoolean("isAccountNotActive", _isAccountNotActive)
        getPrefStore().putBoolean("isImportedAllLocalContacts", isImportedAllLocalContacts)
        getPrefStore().putBoolean("view_favourate", viewFavourate)
        getPrefStore().putString("minimum_client_version", mMinimumClientVersion)
        getPrefStore().putString("allowed_application_names", mAllowedApplicationNames)
        getPrefStore().putBoolean("isVersionOrAppNotSupported", isVersionorAppNotSupported)
        getPrefStore().putBoolean("allowGDPR", mAllowGDPR)
        getPrefStore().putString("GDPRSuspended", mGDPRSuspended)
        getPrefStore().putBoolean("isCertificateNotValid", _isCertificateNotValid)
        getPrefStore().putString("saveLocalCFNumberForSMSOnly", saveLocalCFNumberForSMSOnly)
        getPrefStore().putBoolean("isCallForwardingEnabledSMSOnly", callForwardingEnabledSMSOnly)
        getPrefStore().putBoolean("slsEnable", isSLSEnabled)
        getPrefStore().putString("callForwardingNumber",isForwardedNumber)
        getPrefStore().putBoolean("isAccountSuspended", _isAccountSuspended)
        getPrefStore().putBoolean("isDataSaverModeChanged", isDataSaverModeChanged)

        // Written as a Boolean, matching setPendingEvents and the getBoolean in
        // loadFromPreferences.
        getPrefStore().putBoolean("pending-events",pendingEvents)
    }
    /**
     * Returns the current name of the auto-download key, not a stored value.
     */
    fun getBillingAccountKey(): String {
        return autoDownloadSettingsKey
    }
    fun isE911TcFlag(): Boolean = e911TcFlag

    /**
     * Reads what hasIdentityCountPref writes.
     */
    fun getMaxApiMsgCount(): Int = getPrefStore().getInt( maxApiMsgCountKey)
    fun isSecureSip() = secureSip

    fun isPendingVm(): Boolean = getPrefStore().getBoolean(pendingVmKey)

    /**
     * Writes the key as well; the dispatch table uses this variant, while
     * setCallForwardingEnabledSmsOnly changes only the field.
     */
    fun setCallForwardingEnabledSMSOnly(callForwardingEnabledSMSOnly: Boolean) {
        this.callForwardingEnabledSMSOnly = callForwardingEnabledSMSOnly
        getPrefStore().putBoolean("isCallForwardingEnabledSMSOnly", this.callForwardingEnabledSMSOnly)
    }

    /**
     * Writes isImportedAllLocalContacts as well; isAllLocalContactsImported returns the field.
     */
    fun setImportedAllLocalContacts(isImportedAllLocalContacts: Boolean) {
        this.isImportedAllLocalContacts = isImportedAllLocalContacts
        getPrefStore().putBoolean("isImportedAllLocalContacts", this.isImportedAllLocalContacts)
    }

    /**
     * Changes only the field, as the brandingsLastUpdated property setter does;
     * setBrandingsLastUpdated2 writes the key as well.
     */
    fun setBrandingsLastUpdated(_brandingsLastUpdated: Long) {
        this._brandingsLastUpdated = _brandingsLastUpdated
    }

    /**
     * Writes elk_address_pwd as well; the elkAddressPwd property setter goes through here.
     */
    fun setElkAddressPwd(_elkAddressPwd: String?) {
        this._elkAddressPwd = _elkAddressPwd
        getPrefStore().putString("elk_address_pwd", this._elkAddressPwd)
    }

    /**
     * Changes only the field; setSipRegistrationInterval2 writes the key as well.
     */
    fun setSipRegistrationInterval(_sipRegistrationInterval: Int) {
        this._sipRegistrationInterval = _sipRegistrationInterval
    }

    fun isAutoDownloadPopUpEnabled(): Boolean {
       return getPrefStore().getBoolean(isAutoDownloadPopUpEnableKey)
    }

    fun getE911TcStatus(): Int =  e911TcStatus

    fun isMcnWelcomeSent(): Boolean = getPrefStore().getBoolean(mcnWelcomeSentKey)

    fun getServerTime(): Int = getPrefStore().getInt(serverTimeKey)

    fun getYoutubeLink(): String? =  youtubeLink

    /**
     * Writes isAccountNotActive as well; clearAccountFlags and the isAccountNotActive property
     * setter go through here.
     */
    fun setAccountNotActive(accountNotActive: Boolean) {
        _isAccountNotActive = accountNotActive
        getPrefStore().putBoolean("isAccountNotActive", _isAccountNotActive)
    }

    /**
     * Changes only the field; setBytesShutdownRx2 writes the key as well.
     */
    fun setBytesShutdownRx(_bytesShutdownRx: Long) {
        this._bytesShutdownRx = _bytesShutdownRx
    }

    /**
     * Writes elk_address_user as well; the elkAddressUser property setter goes through here.
     */
    fun setElkAddressUser(_elkAddressUser: String?) {
        this._elkAddressUser = _elkAddressUser
        getPrefStore().putString("elk_address_user", this._elkAddressUser)
    }

    /**
     * Changes only the field; setMosThreshold2 writes mos_threshold with putFloat.
     */
    fun setMosThreshold(mosThreshold: Float) {
        this.mosThreshold = mosThreshold
    }

    /**
     * Changes only the field, as the sipUsername property setter does; setSipUsername2 writes the
     * key as well.
     */
    fun setSipUsername(_sipUsername: String?) {
        this._sipUsername = _sipUsername
    }

    /**
     * Reads base_64_operator_icon with "" as fallback; setBase64OperatorIcon writes it.
     */
    fun getBase64OperatorIcon(): String? {
        return getPrefStore().getString("base_64_operator_icon", "")
    }

    fun getEapPassword(): String? {
        return _eapPassword
    }

    /**
     * A public var, unlike the other keys: isToggleSet and setToggle use whatever name it holds
     * when they run.
     */
    var toggleKey: String = "toggle"

    private val featureFlagKey: String = "featureFlag"
    private val modeFlagKey: String = "modeFlag"
    private val storedLabelKey: String = "storedLabel"
    private val sessionKey: String = "session"
    private val storedNoteKey: String = "storedNote"
    private val storedTagKey: String = "storedTag"
    private val stateFlagKey: String = "stateFlag"
    private val markerKey: String = "marker"
    private val counterKey: String = "counter"
    private val storedCaptionKey: String = "storedCaption"
    private val switchFlagKey: String = "switchFlag"
    private val statusFlagKey: String = "statusFlag"
    private val levelKey: String = "level"
    private val settingFlagKey: String = "settingFlag"
    private val optionFlagKey: String = "optionFlag"
    private val savedNameKey: String = "savedName"
    private val savedPathKey: String = "savedPath"
    private val savedLinkKey: String = "savedLink"
    private val optInFlagKey: String = "optInFlag"
    private val storedCodeKey: String = "storedCode"
    private var savedEntryKey: String? = "savedEntry"
    private val choiceFlagKey: String = "choiceFlag"
    private var storedRefKey: String? = "storedRef"
    private val noticeFlagKey: String = "noticeFlag"
    private val promptFlagKey: String = "promptFlag"
    private val storedTitleKey: String = "storedTitle"
    private val limitKey: String = "limit"
    fun getStoredNote(): String? {
        return getPrefStore().getString(storedNoteKey)
    }

    fun isFeatureFlagSet(): Boolean {
        return getPrefStore().getBoolean(featureFlagKey)
    }

    fun isSlsEnabled(): Boolean {
        return isSLSEnabled
    }

    /**
     * Writes e911_status as well; setE911TcStatus2 changes only the field.
     */
    fun setE911TcStatus(e911TcStatus: Int) {
        this.e911TcStatus = e911TcStatus
        getPrefStore().putInt("e911_status", this.e911TcStatus)
    }

    /**
     * Returns whatever remove reports for markerKey.
     */
    fun clearMarker(): Boolean {
        return getPrefStore().remove(markerKey)
    }

    /**
     * Delegates to setPendingEvents, so a null value throws there.
     */
    fun savePendingEvents(value: String?) {
        setPendingEvents(value)
    }

    fun isStatusFlagSet(): Boolean {
        return getPrefStore().getBoolean(statusFlagKey)
    }

    fun getCustomerCareEmail(): String? {
        return _customerCareEmail
    }

    fun getStoredRef(): String? {
        return getPrefStore().getString(storedRefKey)
    }

    fun getStoredTag(): String? {
        return getPrefStore().getString(storedTagKey)
    }

    fun getLimitValue(): Int {
        return getPrefStore().getInt(limitKey)
    }

    fun isOptionFlagSet(): Boolean {
        return getPrefStore().getBoolean(optionFlagKey)
    }

    /**
     * Writes e911_support as well; setE911Support2 and saveRFlag change only the field.
     */
    fun setE911Support(e911Support: Boolean) {
        this.e911Support = e911Support
        getPrefStore().putBoolean("e911_support", this.e911Support)
    }

    /**
     * Removes the stored country label, after which getDefaultIsoCode falls back to getIsoCode.
     */
    fun clearStoredLabel(): Boolean {
        return getPrefStore().remove(storedLabelKey)
    }

    /**
     * Changes only the field; savePhotoUri writes photo_uri as well.
     */
    fun setPhotoUri(photoUri: String?) {
        this.photoUri = photoUri
    }

    fun getCustomerCarePhone(): String? {
        return _customerCarePhone
    }

    fun getCounterValue(): Int {
        return getPrefStore().getInt(counterKey)
    }

    fun getStoredCaption(): String? {
        return getPrefStore().getString(storedCaptionKey)
    }

    fun getStoredTitle(): String? {
        return getPrefStore().getString(storedTitleKey)
    }

    /**
     * Writes e911_tc_flag as well; setE911TcFlag2 changes only the field.
     */
    fun setE911TcFlag(e911TcFlag: Boolean) {
        this.e911TcFlag = e911TcFlag
        getPrefStore().putBoolean("e911_tc_flag", this.e911TcFlag)
    }

    /**
     * A value flagged as a UUID is stored exactly as given, null included. Any other value is
     * passed through PhoneUtil.keepDigits and the result is stored. logTruncated only logs, and
     * the first log line prints the full value when logging is allowed.
     */
    fun setDeviceNumber(value: String?, isThisUUIDDeviceNumber: Boolean) {
        MLog.logInfoIfAllowed(
            "GlobalSettings",
            "isThisUUIDDeviceNumber : $isThisUUIDDeviceNumber and :$value"
        )
        if (isThisUUIDDeviceNumber) {
            getPrefStore().putString(deviceNumberKey, value)
        } else {
            val deviceNumber = PhoneUtil.keepDigits(value)
            StringUtils.logTruncated(deviceNumber, "GlobalSettings saving deviceNumber number")
            getPrefStore().putString(deviceNumberKey, deviceNumber)
        }
    }

    fun setSavedName(value: String?) {
        getPrefStore().putString(savedNameKey, value)
    }

    fun setOptInFlag(value: Boolean): Boolean {
        return getPrefStore().putBoolean(optInFlagKey, value)
    }

    /**
     * Returns true whatever the two remove calls report.
     */
    fun clearStoredTagAndNote(): Boolean {
        clearStoredTag()
        clearStoredNote()
        return true
    }

    fun getDataChannel(): String? {
        return dataChannel
    }

    fun isPromptFlagSet(): Boolean {
        return getPrefStore().getBoolean(promptFlagKey, false)
    }

    fun getStoredLabel(): String? {
        return getPrefStore().getString(storedLabelKey)
    }

    fun isTdmSmsEnabled(): Boolean {
        return tdmSmsEnabled
    }

    fun isToggleSet(): Boolean {
        return getPrefStore().getBoolean(toggleKey)
    }

    /**
     * Writes eap_password as well; the eapPassword property setter goes through here, and
     * setEapPassword2 changes only the field.
     */
    fun setEapPassword(_eapPassword: String?) {
        this._eapPassword = _eapPassword
        getPrefStore().putString("eap_password", this._eapPassword)
    }

    fun setSavedLink(value: String?) {
        getPrefStore().putString(savedLinkKey, value)
    }

    fun setChoiceFlag(value: Boolean): Boolean {
        return getPrefStore().putBoolean(choiceFlagKey, value)
    }

    fun clearSession(): Boolean {
        return getPrefStore().remove(sessionKey)
    }

    fun isDataReporting(): Boolean {
        return dataReporting
    }

    fun getStoredCode(): String? {
        return getPrefStore().getString(storedCodeKey)
    }

    fun isOverlayBackFeature(): Boolean {
        return overlayBackFeature
    }

    fun getTextColor(): String? {
        return _textColor
    }

    fun isVersionOrAppNotSupported(): Boolean {
        return isVersionorAppNotSupported
    }

    /**
     * Writes eap_username as well; the eapUsername property setter goes through here, and
     * setEapUsername2 changes only the field.
     */
    fun setEapUsername(_eapUsername: String?) {
        this._eapUsername = _eapUsername
        getPrefStore().putString("eap_username", this._eapUsername)
    }

    /**
     * value!! throws for null before anything changes. Both the field and the stored
     * pending-events flag are set from TypeUtils.toBoolean of the same text.
     */
    fun setPendingEvents(value: String?) {
        pendingEvents = TypeUtils.toBoolean(value!!)
        getPrefStore().putBoolean("pending-events", TypeUtils.toBoolean(value))
    }

    // Appends the given UUIDs to the comma-separated list kept in preferences, skipping empty entries.
    fun addUuids(list: ArrayList<String>?) {
        val saved = getPrefStore().getString(uuidListKey, "")
        // Only entries already stored are filtered; the new list is appended as given. With a,b
        // stored, adding [c, ""] writes "a,b,c," and the trailing empty entry is dropped on the
        // next call. Duplicates are kept, and a null list just rewrites the stored list without
        // its empty entries.
        val stored = saved?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
        val merged = (stored + (list ?: emptyList())).joinToString(",")
        getPrefStore().putString(uuidListKey, merged)
    }

    fun setSavedPath(value: String?) {
        getPrefStore().putString(savedPathKey, value)
    }

    fun setSavedEntry(value: String?) {
        getPrefStore().putString(savedEntryKey, value)
    }

    fun clearStoredNote(): Boolean {
        return getPrefStore().remove(storedNoteKey)
    }

    fun getDataReportingInterval(): Int {
        return dataReportingInterval
    }

    fun getImportFixup(): Int {
        return importFixup
    }

    fun getOverlayPosition(): String? {
        return overlayPosition
    }

    fun getThemeColor(): String? {
        return themeColor
    }

    /**
     * Writes photo_uri as well; the dispatch table uses this variant.
     */
    fun savePhotoUri(photoUri: String?) {
        this.photoUri = photoUri
        getPrefStore().putString("photo_uri", this.photoUri)
    }

    /**
     * Changes only the field; setAboutUsColor2 writes about_us_color as well.
     */
    fun setAboutUsColor(aboutUsColor: String?) {
        this.aboutUsColor = aboutUsColor
    }

    fun setNoticeFlag(value: Boolean) {
        getPrefStore().putBoolean(noticeFlagKey, value)
    }

    fun setToggle(value: Boolean) {
        getPrefStore().putBoolean(toggleKey, value)
    }

    fun clearStoredTag(): Boolean {
        return getPrefStore().remove(storedTagKey)
    }

    fun getDataReportingThreshold(): Int {
        return _dataReportingThreshold
    }

    fun getSavedName(): String? {
        return getPrefStore().getString(savedNameKey)
    }

    fun isPasswordFiveAttemptsOver(): Boolean {
        return passwordFiveAttemptsOver
    }

    fun getLevelValue(): Int {
        return getPrefStore().getInt(levelKey)
    }

    fun isSettingFlagSet(): Boolean {
        return getPrefStore().getBoolean(settingFlagKey)
    }

    /**
     * Writes primary_line as well; setPrimaryLine, which the dispatch table uses, changes only the
     * field.
     */
    fun savePrimaryLine(primaryLine: Boolean) {
        this.primaryLine = primaryLine
        getPrefStore().putBoolean("primary_line", this.primaryLine)
    }

    /**
     * Changes only the field; setAboutUsImage2 writes about_us_image as well.
     */
    fun setAboutUsImage(aboutUsImage: String?) {
        this.aboutUsImage = aboutUsImage
    }

    fun setPrimaryLine(primaryLine: Boolean) {
        this.primaryLine = primaryLine
    }

    fun setSwitchFlag(value: Boolean): Boolean {
        return getPrefStore().putBoolean(switchFlagKey, value)
    }

    /**
     * Removes asking_permission from the store but leaves isPermissionAsking as it is, so
     * getPermissionAsking still returns the old value until the field is set or reloaded.
     */
    fun clearPermissionAskingStatus() {
        getPrefStore().remove("asking_permission")
        MLog.logInfo("GlobalSettings", "clearPermissionAskingStatus() - Cleared")
    }

    fun getDataRx(): Long {
        return _dataRx
    }

    fun getSavedLink(): String? {
        return getPrefStore().getString(savedLinkKey)
    }

    fun getPasswordHint(): String? {
        return passwordHint
    }

    fun getTwitterLink(): String? {
        return twitterLink
    }

    fun isStateFlagSet(): Boolean {
        return getPrefStore().getBoolean(stateFlagKey)
    }

    /**
     * Writes product_logo_file as well; setProductLogoFile, which the dispatch table uses, changes
     * only the field.
     */
    fun saveProductLogoFile(productLogoFile: String?) {
        this.productLogoFile = productLogoFile
        getPrefStore().putString("product_logo_file", this.productLogoFile)
    }

    /**
     * Changes only the field; setAccessCode2 writes access_code as well.
     */
    fun setAccessCode(accessCode: String?) {
        this.accessCode = accessCode
    }

    fun setDbEncrypted(value: Boolean) {
        getPrefStore().putBoolean(dbEncryptedKey, value)
    }

    /**
     * Writes enableGroupMessageKey, which isGroupMessageEnabled and groupMMS read.
     */
    fun setShowNotifications(value: Boolean): Boolean {
        return getPrefStore().putBoolean(enableGroupMessageKey, value)
    }

    /**
     * Returns the putLong result; getPrivateRelationshipNo reads the value back.
     */
    fun setPrivateRelationshipNo(value: Long): Boolean {
        return getPrefStore().putLong(privateRelationshipNoKey, value)
    }

    /**
     * Removes the two keys from the store but leaves screenLockPassword and passwordHint in
     * memory, so getScreenLockPassword and isDevicePinSet still see the old password. A later
     * persistAll writes them back.
     */
    fun clearSecurityPassAndHint() {
        getPrefStore().remove("password_hint")
        getPrefStore().remove("screen_lock_password")
        MLog.logInfo("GlobalSettings", "clearSecurityPassAndHint() - Cleared.")
    }

    fun getDataTx(): Long {
        return _dataTx
    }

    fun getSavedPath(): String? {
        return getPrefStore().getString(savedPathKey)
    }

    fun isPasswordScreenLock(): Boolean {
        return passwordScreenLock
    }

    fun isUseAdkIdentities(): Boolean {
        return useAdkIdentities
    }

    fun isModeFlagSet(): Boolean {
        return getPrefStore().getBoolean(modeFlagKey)
    }

    /**
     * Writes email as well; the email property setter goes through here.
     */
    fun setEmail(_email: String?) {
        this._email = _email
        getPrefStore().putString("email", this._email)
    }

    /**
     * Writes product_title as well; setProductTitle2 changes only the field.
     */
    fun setProductTitle(productTitle: String?) {
        this.productTitle = productTitle
        getPrefStore().putString("product_title", this.productTitle)
    }

    fun setStatusFlag(value: Boolean): Boolean {
        return getPrefStore().putBoolean(statusFlagKey, value)
    }

    /**
     * Changes only the field; saveProductLogoFile writes the key as well.
     */
    fun setProductLogoFile(productLogoFile: String?) {
        this.productLogoFile = productLogoFile
    }

    /**
     * Removing uuid_list also empties what getStoredCsvList returns, since both use the same key.
     */
    fun clearUuidList() {
        getPrefStore().remove(uuidListKey)
        MLog.logInfo("GlobalSettings", "clearUuidList() - Cleared")
    }

    fun isDbEncrypted(): Boolean {
        return getPrefStore().getBoolean(dbEncryptedKey, false)
    }

    fun isNoticeFlagSet(): Boolean {
        return getPrefStore().getBoolean(noticeFlagKey, false)
    }

    fun hasPendingEvents(): Boolean {
        return pendingEvents
    }

    fun getUserAddress(): String? {
        return userAddress
    }

    /**
     * Replaces each field only when its key is present, so an absent key leaves the field as it
     * was: enableTdmOverlay stays true and _currentIdentity stays -1. slsEnable,
     * callForwardingNumber and delete_message are not read here. Each line calls getPrefStore
     * twice, and the first call may create the store.
     */
    fun loadFromPreferences() {
        if (getPrefStore().contains(KEY_CONFIG)) configured = getPrefStore().getBoolean(KEY_CONFIG, false)
        if (getPrefStore().contains(KEY_APPLY_CHARGES)) applyCharges =
            getPrefStore().getBoolean(KEY_APPLY_CHARGES, false)
        if (getPrefStore().contains(KEY_CAN_CREATE_IDENTITIES)) canCreateIdentities =
            getPrefStore().getBoolean(KEY_CAN_CREATE_IDENTITIES, false)
        if (getPrefStore().contains(KEY_COMPANY_LOGO_FILE)) companyLogoFile =
            getPrefStore().getString(KEY_COMPANY_LOGO_FILE, "")
        if (getPrefStore().contains(KEY_COMPANY_TITLE)) companyTitle =
            getPrefStore().getString(KEY_COMPANY_TITLE, "")
        if (getPrefStore().contains(KEY_CURRENCY_LOCAL)) currencyLocal =
            getPrefStore().getString(KEY_CURRENCY_LOCAL, "")
        if (getPrefStore().contains(KEY_DEFAULT_IP)) _defaultIp =
            getPrefStore().getString(KEY_DEFAULT_IP, "")
        if (getPrefStore().contains(KEY_DEFAULT_ORG_ID)) mDefaultOrgId =
            getPrefStore().getString(KEY_DEFAULT_ORG_ID, "")
        if (getPrefStore().contains(KEY_ENABLE_TDM_OVERLAY)) enableTdmOverlay =
            getPrefStore().getBoolean(KEY_ENABLE_TDM_OVERLAY, false)
        if (getPrefStore().contains(KEY_MAX_NUMBER_OF_IDENTITIES)) maxNumberOfIdentities =
            getPrefStore().getInt(KEY_MAX_NUMBER_OF_IDENTITIES, 0)
        if (getPrefStore().contains(KEY_PRODUCT_LOGO_FILE)) productLogoFile =
            getPrefStore().getString(KEY_PRODUCT_LOGO_FILE, "")
        if (getPrefStore().contains(KEY_PRODUCT_TITLE)) productTitle =
            getPrefStore().getString(KEY_PRODUCT_TITLE, "")
        if (getPrefStore().contains(KEY_REPORT_DATA_USAGE)) reportDataUsage =
            getPrefStore().getBoolean(KEY_REPORT_DATA_USAGE, false)
        if (getPrefStore().contains(KEY_THEME_COLOR)) themeColor =
            getPrefStore().getString(KEY_THEME_COLOR, "")
        if (getPrefStore().contains(KEY_CURRENT_IDENT)) _currentIdentity =
            getPrefStore().getLong(KEY_CURRENT_IDENT, 0)
        if (getPrefStore().contains(KEY_PROFILE_IMAGE)) profileImage =
            getPrefStore().getInt(KEY_PROFILE_IMAGE, 0)
        if (getPrefStore().contains(KEY_SCREEN_LOCKPASSWORD)) screenLockPassword =
            getPrefStore().getString(KEY_SCREEN_LOCKPASSWORD, "")
        if (getPrefStore().contains(KEY_PASSWORDSCREEN_LOCK)) passwordScreenLock =
            getPrefStore().getBoolean(KEY_PASSWORDSCREEN_LOCK, false)
        if (getPrefStore().contains(KEY_PASSWORD_HINT)) passwordHint =
            getPrefStore().getString(KEY_PASSWORD_HINT, "")
        if (getPrefStore().contains(KEY_PASSWORD_FIVE_ATTEMPTS_OVER)) passwordFiveAttemptsOver =
            getPrefStore().getBoolean(KEY_PASSWORD_FIVE_ATTEMPTS_OVER, false)
        if (getPrefStore().contains(KEY_SYNC_DATA_VIA)) syncDataVia =
            getPrefStore().getString(KEY_SYNC_DATA_VIA, "")
        if (getPrefStore().contains(KEY_SYNC_FREQUENCY)) syncFrequency =
            getPrefStore().getString(KEY_SYNC_FREQUENCY, "")
        if (getPrefStore().contains(KEY_SIP_USERNAME)) _sipUsername =
            getPrefStore().getString(KEY_SIP_USERNAME, "")
        if (getPrefStore().contains(KEY_SIP_PASSWORD)) _sipPassword =
            getPrefStore().getString(KEY_SIP_PASSWORD, "")
        if (getPrefStore().contains(KEY_EMAIL_PASSWORD)) emailPassword =
            getPrefStore().getString(KEY_EMAIL_PASSWORD, "")
        if (getPrefStore().contains(KEY_MYID_TOKEN)) _myidToken =
            getPrefStore().getString(KEY_MYID_TOKEN, "")
        if (getPrefStore().contains(KEY_SMS_CAPABLE)) smsCapable =
            getPrefStore().getBoolean(KEY_SMS_CAPABLE, false)
        if (getPrefStore().contains(KEY_SIP_ADDRESS)) _sipAddress =
            getPrefStore().getString(KEY_SIP_ADDRESS, "")
        if (getPrefStore().contains(KEY_DATA_CHANNEL)) dataChannel =
            getPrefStore().getString(KEY_DATA_CHANNEL, "")
        if (getPrefStore().contains(KEY_SIP_REGISTRATION_INTERVAL)) _sipRegistrationInterval =
            getPrefStore().getInt(KEY_SIP_REGISTRATION_INTERVAL, 0)
        if (getPrefStore().contains(KEY_WIFI_ONLY)) wifiOnly =
            getPrefStore().getBoolean(KEY_WIFI_ONLY, false)
        if (getPrefStore().contains(KEY_DATA_REPORTING)) dataReporting =
            getPrefStore().getBoolean(KEY_DATA_REPORTING, false)
        if (getPrefStore().contains(KEY_DATA_REPORTING_INTERVAL)) dataReportingInterval =
            getPrefStore().getInt(KEY_DATA_REPORTING_INTERVAL, 0)
        if (getPrefStore().contains(KEY_DATA_REPORTING_THRESHOLD)) _dataReportingThreshold =
            getPrefStore().getInt(KEY_DATA_REPORTING_THRESHOLD, 0)
        if (getPrefStore().contains(KEY_DATA_RX)) _dataRx = getPrefStore().getLong(
            KEY_DATA_RX, 0
        )
        if (getPrefStore().contains(KEY_DATA_TX)) _dataTx = getPrefStore().getLong(
            KEY_DATA_TX, 0
        )
        if (getPrefStore().contains(KEY_CALL_WITH_MINUTES)) callWithMinutes =
            getPrefStore().getBoolean(KEY_CALL_WITH_MINUTES, false)
        if (getPrefStore().contains(KEY_CRASH_REPORT)) crashReport =
            getPrefStore().getString(KEY_CRASH_REPORT, "")
        if (getPrefStore().contains(KEY_SECURE_SIP)) secureSip =
            getPrefStore().getBoolean(KEY_SECURE_SIP, false)
        if (getPrefStore().contains(KEY_SECURE_HTTP)) secureHttp =
            getPrefStore().getBoolean(KEY_SECURE_HTTP, false)
        if (getPrefStore().contains(KEY_AUTH_REQUIRED)) authRequired =
            getPrefStore().getBoolean(KEY_AUTH_REQUIRED, false)
        if (getPrefStore().contains(KEY_PRIMARY_LINE)) primaryLine =
            getPrefStore().getBoolean(KEY_PRIMARY_LINE, false)
        if (getPrefStore().contains(KEY_NATIVE_SMS_ALLOWED)) nativeSmsAllowed =
            getPrefStore().getBoolean(KEY_NATIVE_SMS_ALLOWED, false)
        if (getPrefStore().contains(KEY_ADK_IDENTITY)) useAdkIdentities =
            getPrefStore().getBoolean(KEY_ADK_IDENTITY, false)
        if (getPrefStore().contains(KEY_PHOTO_URI)) photoUri =
            getPrefStore().getString(KEY_PHOTO_URI, "")
        if (getPrefStore().contains(KEY_EMAIL)) _email = getPrefStore().getString(
            KEY_EMAIL, ""
        )
        if (getPrefStore().contains(KEY_EAP_USERNAME)) _eapUsername =
            getPrefStore().getString(KEY_EAP_USERNAME, "")
        if (getPrefStore().contains(KEY_EAP_PASSWORD)) _eapPassword =
            getPrefStore().getString(KEY_EAP_PASSWORD, "")
        if (getPrefStore().contains(KEY_USER_NAME)) _userName = getPrefStore().getString(
            KEY_USER_NAME, ""
        )
        if (getPrefStore().contains(KEY_USER_ADDRESS)) userAddress =
            getPrefStore().getString(KEY_USER_ADDRESS, "")
        if (getPrefStore().contains(KEY_USER_ADDRESS2)) userAddress2 =
            getPrefStore().getString(KEY_USER_ADDRESS2, "")
        if (getPrefStore().contains(KEY_USER_ADDRESS_CITY)) userAddressCity =
            getPrefStore().getString(KEY_USER_ADDRESS_CITY, "")
        if (getPrefStore().contains(KEY_USER_ADDRESS_STATE)) userAddressState =
            getPrefStore().getString(KEY_USER_ADDRESS_STATE, "")
        if (getPrefStore().contains(KEY_USER_ADDRESS_ZIP)) userAddressZip =
            getPrefStore().getString(KEY_USER_ADDRESS_ZIP, "")
        if (getPrefStore().contains(KEY_USER_ADDRESS_COUNTRY)) userAddressCountry =
            getPrefStore().getString(KEY_USER_ADDRESS_COUNTRY, "")
        if (getPrefStore().contains(KEY_IS_RINGTONE_ENABLED)) isRingtoneEnabled =
            getPrefStore().getBoolean(KEY_IS_RINGTONE_ENABLED, false)
        if (getPrefStore().contains(KEY_SMS_REPORTING)) smsReporting =
            getPrefStore().getBoolean(KEY_SMS_REPORTING, false)
        if (getPrefStore().contains(KEY_TEXT_COLOR)) _textColor =
            getPrefStore().getString(KEY_TEXT_COLOR, "")
        if (getPrefStore().contains(KEY_OPERATOR_ICON)) operatorIcon =
            getPrefStore().getString(KEY_OPERATOR_ICON, "")
        if (getPrefStore().contains(KEY_ABOUTUS_IMAGE)) aboutUsImage =
            getPrefStore().getString(KEY_ABOUTUS_IMAGE, "")
        if (getPrefStore().contains(KEY_CUSTOMER_CARE_PHONE)) _customerCarePhone =
            getPrefStore().getString(KEY_CUSTOMER_CARE_PHONE, "")
        if (getPrefStore().contains(KEY_CUSTOMER_CARE_EMAIL)) _customerCareEmail =
            getPrefStore().getString(KEY_CUSTOMER_CARE_EMAIL, "")
        if (getPrefStore().contains(KEY_DEVICE_LEVEL_CONTACT_NAME)) _deviceLevelContactName =
            getPrefStore().getString(KEY_DEVICE_LEVEL_CONTACT_NAME, "")
        if (getPrefStore().contains(KEY_ABOUTUS_COLOR)) aboutUsColor =
            getPrefStore().getString(KEY_ABOUTUS_COLOR, "")
        if (getPrefStore().contains(KEY_BRANDED)) branded =
            getPrefStore().getBoolean(KEY_BRANDED, false)
        if (getPrefStore().contains(KEY_ENABLE_GCM)) enableGcm =
            getPrefStore().getBoolean(KEY_ENABLE_GCM, false)
        if (getPrefStore().contains(KEY_ENABLE_VVM)) enableVvm =
            getPrefStore().getBoolean(KEY_ENABLE_VVM, false)
        if (getPrefStore().contains(KEY_MANAGED)) managed =
            getPrefStore().getBoolean(KEY_MANAGED, false)

        if (getPrefStore().contains(KEY_MULTI_CALL)) multiCall =
            getPrefStore().getBoolean(KEY_MULTI_CALL, false)
        if (getPrefStore().contains(KEY_FACEBOOK)) facebookLink =
            getPrefStore().getString(KEY_FACEBOOK, "")
        if (getPrefStore().contains(KEY_LINKEDIN)) linkedinLink =
            getPrefStore().getString(KEY_LINKEDIN, "")
        if (getPrefStore().contains(KEY_YOUTUBE)) youtubeLink =
            getPrefStore().getString(KEY_YOUTUBE, "")
        if (getPrefStore().contains(KEY_TWITTER)) twitterLink =
            getPrefStore().getString(KEY_TWITTER, "")
        if (getPrefStore().contains(KEY_DIALER_COLOR)) dialerColor =
            getPrefStore().getString(KEY_DIALER_COLOR, "")
        if (getPrefStore().contains(KEY_FAQS)) faqs = getPrefStore().getString(KEY_FAQS, "")
        if (getPrefStore().contains(KEY_OVERLAY_BACK)) overlayBackFeature =
            getPrefStore().getBoolean(KEY_OVERLAY_BACK, false)
        if (getPrefStore().contains(KEY_OVERLAY_POSITION)) overlayPosition =
            getPrefStore().getString(KEY_OVERLAY_POSITION, "")
        if (getPrefStore().contains(KEY_IMPORT_FIXUP)) importFixup =
            getPrefStore().getInt(KEY_IMPORT_FIXUP, 0)
        if (getPrefStore().contains(KEY_TDM_SMS_ENABLED)) tdmSmsEnabled =
            getPrefStore().getBoolean(KEY_TDM_SMS_ENABLED, false)
        if (getPrefStore().contains(KEY_CALL_ALERT_POSITION)) callAlertPosition =
            getPrefStore().getString(KEY_CALL_ALERT_POSITION, "")
        if (getPrefStore().contains(KEY_VVM_STATUS)) vvmStatus =
            getPrefStore().getBoolean(KEY_VVM_STATUS, false)
        if (getPrefStore().contains(KEY_ADK_ADDRESS)) _adkAddress =
            getPrefStore().getString(KEY_ADK_ADDRESS, "")
        if (getPrefStore().contains(KEY_ELK_ADDRESS)) _elkAddress =
            getPrefStore().getString(KEY_ELK_ADDRESS, "")
        if (getPrefStore().contains(KEY_ELK_ADDRESS_USER)) _elkAddressUser =
            getPrefStore().getString(KEY_ELK_ADDRESS_USER, "")
        if (getPrefStore().contains(KEY_ELK_ADDRESS_PWD)) _elkAddressPwd =
            getPrefStore().getString(KEY_ELK_ADDRESS_PWD, "")
        if (getPrefStore().contains(KEY_AUTH_ADDRESS)) _authAddress =
            getPrefStore().getString(KEY_AUTH_ADDRESS, "")
        if (getPrefStore().contains(KEY_STUN_ADDRESS)) stunAddress =
            getPrefStore().getString(KEY_STUN_ADDRESS, "")
        if (getPrefStore().contains(KEY_VERSION_CODE)) versionCode =
            getPrefStore().getInt(KEY_VERSION_CODE, 0)
        if (getPrefStore().contains(KEY_BYTES_SHUTDOWN_RX)) _bytesShutdownRx =
            getPrefStore().getLong(KEY_BYTES_SHUTDOWN_RX, 0L)
        if (getPrefStore().contains(KEY_BYTES_SHUTDOWN_TX)) _bytesShutdownTx =
            getPrefStore().getLong(KEY_BYTES_SHUTDOWN_TX, 0L)
        if (getPrefStore().contains(KEY_ACCESS_CODE)) accessCode =
            getPrefStore().getString(KEY_ACCESS_CODE, "")
        if (getPrefStore().contains(KEY_SHOW_TOAST_WHILE_ONBOARDING)) showToastWhileOnboarding =
            getPrefStore().getBoolean(KEY_SHOW_TOAST_WHILE_ONBOARDING, false)
        if (getPrefStore().contains(KEY_MAX_NUMBER_OF_IDENTITIES_NOTIFIED)) maxNumberOfIdentitiesNotified =
            getPrefStore().getInt(KEY_MAX_NUMBER_OF_IDENTITIES_NOTIFIED, 0)
        if (getPrefStore().contains(KEY_VIEW_MISSED_CALLS)) viewMissedCalls =
            getPrefStore().getBoolean(KEY_VIEW_MISSED_CALLS, false)
        if (getPrefStore().contains(KEY_BRANDINGS_LAST_UPDATED)) _brandingsLastUpdated =
            getPrefStore().getLong(KEY_BRANDINGS_LAST_UPDATED, 0L)
        if (getPrefStore().contains(KEY_LOG_URL)) logUrl =
            getPrefStore().getString(KEY_LOG_URL, "")
        if (getPrefStore().contains(KEY_E911_TC_FLAG)) e911TcFlag =
            getPrefStore().getBoolean(KEY_E911_TC_FLAG, false)
        if (getPrefStore().contains(KEY_E911_ADDRESS)) e911Address =
            getPrefStore().getString(KEY_E911_ADDRESS, "")
        if (getPrefStore().contains(KEY_E911_SUPPORT)) e911Support =
            getPrefStore().getBoolean(KEY_E911_SUPPORT, false)
        if (getPrefStore().contains(KEY_E911_STATUS)) e911TcStatus =
            getPrefStore().getInt(KEY_E911_STATUS, 0)
        if (getPrefStore().contains(KEY_EXCHANGE_SERVER)) exchangeServer =
            getPrefStore().getString(KEY_EXCHANGE_SERVER, "")
        if (getPrefStore().contains(KEY_EXCHANGE_USER)) exchangeUser =
            getPrefStore().getString(KEY_EXCHANGE_USER, "")
        if (getPrefStore().contains(KEY_EXCHANGE_PASSWORD)) exchangePassword =
            getPrefStore().getString(KEY_EXCHANGE_PASSWORD, "")
        if (getPrefStore().contains(KEY_EXCHANGE_SERVER_FORMAT)) _exchangeServerFormat =
            getPrefStore().getString(KEY_EXCHANGE_SERVER_FORMAT, "")
        if (getPrefStore().contains(KEY_WIFI_ONLY_ENABLED)) wifiOnlyEnabled =
            getPrefStore().getBoolean(KEY_WIFI_ONLY_ENABLED, false)
        if (getPrefStore().contains(KEY_DIAGNOSTICS_ENABLED)) diagnosticsEnabled =
            getPrefStore().getBoolean(KEY_DIAGNOSTICS_ENABLED, false)
        // The fallback values passed to the getters here are used only when the key is present; an
        // absent key leaves mosThreshold at its current value, 0 on a fresh instance.
        if (getPrefStore().contains(KEY_MOS_THRESHOLD)) mosThreshold =
            getPrefStore().getFloat(KEY_MOS_THRESHOLD, 3.5f)
        if (getPrefStore().contains(KEY_MOS_OCC_THRESHOLD)) mosOccurrenceThreshold =
            getPrefStore().getInt(KEY_MOS_OCC_THRESHOLD, 10)
        if (getPrefStore().contains(KEY_MOS_COUNTER)) mosCounter =
            getPrefStore().getInt(KEY_MOS_COUNTER, 0)
        if (getPrefStore().contains(KEY_NEEDS_UPGRADE)) needsUpgrade =
            getPrefStore().getBoolean(KEY_NEEDS_UPGRADE, false)
        if (getPrefStore().contains(KEY_IS_PERMISSION_ALLOWED)) isPermissionAsking =
            getPrefStore().getBoolean(KEY_IS_PERMISSION_ALLOWED, false)
        if (getPrefStore().contains(KEY_IS_ACCOUNT_NOT_ACTIVE)) _isAccountNotActive =
            getPrefStore().getBoolean(KEY_IS_ACCOUNT_NOT_ACTIVE, false)
        if (getPrefStore().contains(KEY_IS_IMPORTED_ALL_LOCAL_CONTACTS)) isImportedAllLocalContacts =
            getPrefStore().getBoolean(KEY_IS_IMPORTED_ALL_LOCAL_CONTACTS, false)
        if (getPrefStore().contains(KEY_VIEW_FAVOURATE)) viewFavourate =
            getPrefStore().getBoolean(KEY_VIEW_FAVOURATE, false)
        if (getPrefStore().contains(KEY_MINIMUM_CLIENT_VERSION)) mMinimumClientVersion =
            getPrefStore().getString(KEY_MINIMUM_CLIENT_VERSION, "")
        if (getPrefStore().contains(PREF_ALLOWED_APPLICATIONS_NAMES)) mAllowedApplicationNames =
            getPrefStore().getString(PREF_ALLOWED_APPLICATIONS_NAMES, "")
        if (getPrefStore().contains(KEY_EXCHANGE_DELETE_ON_SERVER)) exchangeDeleteOnServer =
            getPrefStore().getBoolean(KEY_EXCHANGE_DELETE_ON_SERVER, false)
        if (getPrefStore().contains(KEY_IS_VERSION_OR_APP_NOT_SUPPORTED)) isVersionorAppNotSupported =
            getPrefStore().getBoolean(KEY_IS_VERSION_OR_APP_NOT_SUPPORTED, false)
        if (getPrefStore().contains(KEY_ALLOW_GDPR)) mAllowGDPR =
            getPrefStore().getBoolean(KEY_ALLOW_GDPR, false)
        if (getPrefStore().contains(KEY_GDPR_SUSPENDED)) mGDPRSuspended =
            getPrefStore().getString(KEY_GDPR_SUSPENDED, "")
        if (getPrefStore().contains(KEY_IS_CERTIFICATE_NOT_VALID)) _isCertificateNotValid =
            getPrefStore().getBoolean(KEY_IS_CERTIFICATE_NOT_VALID, false)
        if (getPrefStore().contains(KEY_LOCAL_CF_NUMBER_FOR_SMS_ONLY)) saveLocalCFNumberForSMSOnly =
            getPrefStore().getString(KEY_LOCAL_CF_NUMBER_FOR_SMS_ONLY, "")
        if (getPrefStore().contains(KEY_IS_CF_ENABLED_SMS_ONLY)) callForwardingEnabledSMSOnly =
            getPrefStore().getBoolean(KEY_IS_CF_ENABLED_SMS_ONLY, false)
        if (getPrefStore().contains(KEY_IS_ACCOUNT_SUSPENDED)) _isAccountSuspended =
            getPrefStore().getBoolean(KEY_IS_ACCOUNT_SUSPENDED, false)
        if (getPrefStore().contains(KEY_DATA_SAVER_MODE_CHANGED)) isDataSaverModeChanged =
            getPrefStore().getBoolean(KEY_DATA_SAVER_MODE_CHANGED, false)
        if (getPrefStore().contains(KEY_PENDING_EVENTS)) pendingEvents =
            getPrefStore().getBoolean(KEY_PENDING_EVENTS, false)
    }

    /**
     * Runs after every field declared above it has been initialised, and rebuilds the table that
     * the first init block built. Fields declared below, such as smsNotifyKey and prefF0FlagKey,
     * are still null at this point.
     */
    init {
        initHandlers();
    }


    private fun saveDbKey(dbKey: String) {
        // Writes db_encryption_key, which getStoredU reads; only ensureDbKey calls this.
        getPrefStore().putString(dbEncryptionKeyKey, dbKey)
    }

    private val smsNotifyKey: String = "smsNotify"
    private val helpShownKey: String = "helpShown"

    /** Whether SMS notifications are on; set when the account gets configured or re-onboarded. */
    fun setSmsNotify(smsNotify: Boolean) {
        // Only written here, not read by any method shown.
        getPrefStore().putBoolean(smsNotifyKey, smsNotify)
    }

    fun saveHelpShown(helpShown: Boolean) {
        getPrefStore().putBoolean(helpShownKey, helpShown)
    }

    /**
     * saveHelpShown writes this flag, and logRingPopupAndSave logs it.
     */
    fun isHelpShown(): Boolean = getPrefStore().getBoolean(helpShownKey)

    /**
     * The database encryption key ensureDbKey stored, or null before it ran.
     */
    fun getStoredU(): String? = getPrefStore().getString(dbEncryptionKeyKey)

    // The names callers read and write these values under, kept on the accessors above.
    var sipPassword: String?
        @JvmName("getSipPasswordProperty") get() = getSipPassword()
        /**
         * The setter changes only the field, through setSipPassword. The JvmName renames keep the
         * generated accessors from clashing with the getSipPassword and setSipPassword functions
         * on the JVM, and the other properties below use the same pattern.
         */
        @JvmName("setSipPasswordProperty") set(value) {
            setSipPassword(value)
        }

    /**
     * The getter returns the field; the setter goes through setCertificateNotValid, which also
     * writes the key.
     */
    var isCertificateNotValid: Boolean
        @JvmName("isCertificateNotValidProperty") get() = isCertificateNotValid()
        @JvmName("setCertificateNotValidProperty") set(value) {
            setCertificateNotValid(value)
        }

    /**
     * The setter persists through setEapUsername.
     */
    var eapUsername: String?
        @JvmName("getEapUsernameProperty") get() = getEapUsername()
        @JvmName("setEapUsernameProperty") set(value) {
            setEapUsername(value)
        }

    /**
     * The setter changes only the field; saveAdkAddress is the persisting variant.
     */
    var adkAddress: String?
        @JvmName("getAdkAddressProperty") get() = getAdkAddress()
        @JvmName("setAdkAddressProperty") set(value) {
            setAdkAddress(value)
        }

    /**
     * The setter persists through setAccountSuspended.
     */
    var isAccountSuspended: Boolean
        @JvmName("isAccountSuspendedProperty") get() = isAccountSuspended()
        @JvmName("setAccountSuspendedProperty") set(value) {
            setAccountSuspended(value)
        }

    /**
     * The setter persists through setAccountNotActive.
     */
    var isAccountNotActive: Boolean
        @JvmName("isAccountNotActiveProperty") get() = isAccountNotActive()
        @JvmName("setAccountNotActiveProperty") set(value) {
            setAccountNotActive(value)
        }

    /**
     * The setter persists through setElkAddress.
     */
    var elkAddress: String?
        @JvmName("getElkAddressProperty") get() = getElkAddress()
        @JvmName("setElkAddressProperty") set(value) {
            setElkAddress(value)
        }

    /**
     * The setter goes through setDefaultIp, so assigning null or "" leaves the old address in
     * place.
     */
    var defaultIp: String?
        @JvmName("getDefaultIpProperty") get() = getDefaultIp()
        @JvmName("setDefaultIpProperty") set(value) {
            setDefaultIp(value)
        }

    /**
     * The setter changes only the field; userName2 is the property whose setter also writes
     * sip_username.
     */
    var sipUsername: String?
        @JvmName("getSipUsernameProperty") get() = getSipUsername()
        @JvmName("setSipUsernameProperty") set(value) {
            setSipUsername(value)
        }

    /**
     * The setter changes only the field; setSipRegistrationInterval2 persists.
     */
    var sipRegistrationInterval: Int
        @JvmName("getSipRegistrationIntervalProperty") get() = getSipRegistrationInterval()
        @JvmName("setSipRegistrationIntervalProperty") set(value) {
            setSipRegistrationInterval(value)
        }

    /**
     * The setter changes only the field; setMyidToken2 persists.
     */
    var myidToken: String?
        @JvmName("getMyidTokenProperty") get() = getMyidToken()
        @JvmName("setMyidTokenProperty") set(value) {
            setMyidToken(value)
        }

    /**
     * The setter persists through setEapPassword.
     */
    var eapPassword: String?
        @JvmName("getEapPasswordProperty") get() = getEapPassword()
        @JvmName("setEapPasswordProperty") set(value) {
            setEapPassword(value)
        }

    /**
     * The setter persists through setElkAddressUser.
     */
    var elkAddressUser: String?
        @JvmName("getElkAddressUserProperty") get() = getElkAddressUser()
        @JvmName("setElkAddressUserProperty") set(value) {
            setElkAddressUser(value)
        }

    /**
     * The setter persists through setElkAddressPwd.
     */
    var elkAddressPwd: String?
        @JvmName("getElkAddressPwdProperty") get() = getElkAddressPwd()
        @JvmName("setElkAddressPwdProperty") set(value) {
            setElkAddressPwd(value)
        }

    /**
     * The setter persists through setDeviceLevelContactName.
     */
    var deviceLevelContactName: String?
        @JvmName("getDeviceLevelContactNameProperty") get() = getDeviceLevelContactName()
        @JvmName("setDeviceLevelContactNameProperty") set(value) {
            setDeviceLevelContactName(value)
        }

    /**
     * The setter persists through setCurrentIdentity.
     */
    var currentIdentity: Long
        @JvmName("getCurrentIdentityProperty") get() = getCurrentIdentity()
        @JvmName("setCurrentIdentityProperty") set(value) {
            setCurrentIdentity(value)
        }

    /**
     * The setters of this property and the next change only the field; the *2 setters persist.
     */
    var bytesShutdownTx: Long
        @JvmName("getBytesShutdownTxProperty") get() = getBytesShutdownTx()
        @JvmName("setBytesShutdownTxProperty") set(value) {
            setBytesShutdownTx(value)
        }

    var bytesShutdownRx: Long
        @JvmName("getBytesShutdownRxProperty") get() = getBytesShutdownRx()
        @JvmName("setBytesShutdownRxProperty") set(value) {
            setBytesShutdownRx(value)
        }

    /**
     * The setter persists through setUserName.
     */
    var userName: String?
        @JvmName("getUserNameProperty") get() = getUserName()
        @JvmName("setUserNameProperty") set(value) {
            setUserName(value)
        }

    /**
     * The setter persists through setTextColor.
     */
    var textColor: String?
        @JvmName("getTextColorProperty") get() = getTextColor()
        @JvmName("setTextColorProperty") set(value) {
            setTextColor(value)
        }

    /**
     * The setter persists through setSipAddress.
     */
    var sipAddress: String?
        @JvmName("getSipAddressProperty") get() = getSipAddress()
        @JvmName("setSipAddressProperty") set(value) {
            setSipAddress(value)
        }

    /**
     * The setter changes only the field; setExchangeServerFormat2 persists.
     */
    var exchangeServerFormat: String?
        @JvmName("getExchangeServerFormatProperty") get() = getExchangeServerFormat()
        @JvmName("setExchangeServerFormatProperty") set(value) {
            setExchangeServerFormat(value)
        }

    /**
     * The setter persists through setEmail.
     */
    var email: String?
        @JvmName("getEmailProperty") get() = getEmail()
        @JvmName("setEmailProperty") set(value) {
            setEmail(value)
        }

    /**
     * The getter re-reads deleteMessageFlag from the store and logs it on each access; the setter
     * persists.
     */
    var deleteMessageFlag: Boolean
        @JvmName("getDeleteMessageFlagProperty") get() = getDeleteMessageFlag()
        @JvmName("setDeleteMessageFlagProperty") set(value) {
            setDeleteMessageFlag(value)
        }

    /**
     * The setter persists through setDataReportingThreshold.
     */
    var dataReportingThreshold: Int
        @JvmName("getDataReportingThresholdProperty") get() = getDataReportingThreshold()
        @JvmName("setDataReportingThresholdProperty") set(value) {
            setDataReportingThreshold(value)
        }

    /**
     * The setter of this property and of the next one persist through the matching set functions.
     */
    var customerCarePhone: String?
        @JvmName("getCustomerCarePhoneProperty") get() = getCustomerCarePhone()
        @JvmName("setCustomerCarePhoneProperty") set(value) {
            setCustomerCarePhone(value)
        }

    var customerCareEmail: String?
        @JvmName("getCustomerCareEmailProperty") get() = getCustomerCareEmail()
        @JvmName("setCustomerCareEmailProperty") set(value) {
            setCustomerCareEmail(value)
        }

    /**
     * The setter changes only the field; setBrandingsLastUpdated2 persists.
     */
    var brandingsLastUpdated: Long
        @JvmName("getBrandingsLastUpdatedProperty") get() = getBrandingsLastUpdated()
        @JvmName("setBrandingsLastUpdatedProperty") set(value) {
            setBrandingsLastUpdated(value)
        }

    /**
     * The setter persists through setAuthAddress; the getter returns the field.
     */
    var authAddress: String?
        @JvmName("getAuthAddressProperty") get() = getAuthAddress()
        @JvmName("setAuthAddressProperty") set(value) {
            setAuthAddress(value)
        }

    /**
     * The setters of this property and of the next one persist through setDataRx and setDataTx.
     */
    var dataRx: Long
        @JvmName("getDataRxProperty") get() = getDataRx()
        @JvmName("setDataRxProperty") set(value) {
            setDataRx(value)
        }

    var dataTx: Long
        @JvmName("getDataTxProperty") get() = getDataTx()
        @JvmName("setDataTxProperty") set(value) {
            setDataTx(value)
        }

    val deviceNumber: String?
        @JvmName("getDeviceNumberProperty") get() = getDeviceNumber()

    /**
     * The setter persists through setAccessCode2; the getter returns the field.
     */
    var accessCode2: String?
        @JvmName("getAccessCode2Property") get() = getAccessCode2()
        @JvmName("setAccessCode2Property") set(value) {
            setAccessCode2(value)
        }

    /**
     * The getter returns the raw stored text; the setter stores the text even when it cannot be
     * parsed.
     */
    var syncTime: String?
        @JvmName("getSyncTimeProperty") get() = getSyncTime()
        @JvmName("setSyncTimeProperty") set(value) {
            setSyncTime(value)
        }

    val primaryKey: String?
        @JvmName("getPrimaryKeyProperty") get() = getPrimaryKey()

    /**
     * The getter re-reads the store and overwrites the field; the setter persists.
     */
    var minimumClientVersion: String?
        @JvmName("getMinimumClientVersionProperty") get() = getMinimumClientVersion()
        @JvmName("setMinimumClientVersionProperty") set(value) {
            setMinimumClientVersion(value)
        }

    /**
     * Stored only in the store under serverValue; no field holds it.
     */
    var serverValue: Int
        @JvmName("getServerValueProperty") get() = getServerValue()
        @JvmName("setServerValueProperty") set(value) {
            setServerValue(value)
        }

    val storedLabel: String?
        @JvmName("getStoredLabelProperty") get() = getStoredLabel()

    val storedDeviceNumber: String?
        @JvmName("getStoredDeviceNumberProperty") get() = getStoredDeviceNumber()

    /**
     * Set once the identities database is encrypted with the stored key (fresh install or re-keyed
     * old file); SchemaManager then skips the encryption step.
     */
    val isAdkIdentitiesStored: Boolean
        get() = getPrefStore().getBoolean(adkIdentitiesStoredKey, false)

    /**
     * isAdkIdentitiesStored reads the flag written here.
     */
    fun setAdkIdentitiesEnabled(value: Boolean) {
        getPrefStore().putBoolean(adkIdentitiesStoredKey, value)
    }

    /** The schema version the database was upgraded from. */
    fun saveDataCounter(version: Int) {
        getPrefStore().putInt(dataCounterKey, version)
    }

    /** The organisation lets this device's calls go over data only (from the server's SLS data). */
    fun isCallSettingsDataOnly(): Boolean = getPrefStore().getBoolean(callSettingsDataOnlyKey, false)

    /**
     * isCallSettingsDataOnly and isDataCallingEnabled read this flag, with false as fallback.
     */
    fun setCallSettingsDataOnly(value: Boolean) {
        getPrefStore().putBoolean(callSettingsDataOnlyKey, value)
    }

    /** Set when the call settings were switched (e.g. from data to minutes) and not yet shown. */
    fun setCallSettingsChanged(value: Boolean) {
        // Only written here, not read by any method shown.
        getPrefStore().putBoolean(callSettingsChangedKey, value)
    }

    /**
     * True when the current user's contacts source is the device address book (native contacts).
     */
    fun isNativeContactsEnabled(): Boolean =
        com.sydera.myids.coreapplication.cache.UserCache.getUser().getContactsUse() == contacts.AccountType.Native.code

    /** The user's country (ISO 3166 code) stored under defCountryISoCode; null when none is stored. */
    fun getIsoCode(): String? = getPrefStore().getString(defaultCountryIsoCodeKey)

    /**
     * Stores the recently-deleted contacts setting that getContactDeletedSetting reads (a
     * RecentlyDeletedSetting value).
     */
    fun setContactDeletedSetting(value: Int) {
        getPrefStore().putInt(isContactDeletedKey, value)
    }

    /** Set while a visual voicemail activation request waits for its answer. */
    var isActivationPending: Boolean
        get() = getPrefStore().getBoolean("activation_pending")
        set(value) {
            // Stored under the literal key activation_pending, which has no key field.
            getPrefStore().putBoolean("activation_pending", value)
        }

    /** The sound of the voicemail notification, resolved from the identity's voicemail ringtone. */
    @Transient
    var notificationUri: android.net.Uri? = null

    /** The notification sound to play: the one last resolved into notificationUri. */
    val ringtoneUri: android.net.Uri?
        get() = notificationUri

    /** Set when the messages must be synced from the server again (e.g. after a re-onboarding). */
    var isSyncNeeded: Boolean
        get() = getPrefStore().getBoolean(isSyncNeededKey)
        set(value) {
            // saveJFlag writes the same key.
            getPrefStore().putBoolean(isSyncNeededKey, value)
        }

    /** Set once the message sync that isSyncNeeded asked for has fetched every thread. */
    var isSyncCompleted: Boolean
        get() = getPrefStore().getBoolean("is_sync_completed")
        set(value) {
            // Stored under the literal key is_sync_completed, which has no key field.
            getPrefStore().putBoolean("is_sync_completed", value)
        }

    /** How many messages a search row may hold before it counts as over the limit; 0 means no limit. */
    val messageLimit: Int
        get() = getPrefStore().getInt("message_limit")

    /** Whether group messaging is on (stored under enable_group_message by setShowNotifications). */
    val isGroupMessageEnabled: Boolean
        get() = getPrefStore().getBoolean(enableGroupMessageKey)

    /** Day of month of the message popup (msgPopupDay), as stored. */
    val billingDay: String?
        get() = getMsgPopupDay()

    /** Short weekday name of the weekly message popup (msgPopupWeekDay). */
    val selectedOperator: String?
        get() = getPrefStore().getString(msgPopupWeekDayKey)

    /** Short month name of the yearly message popup (msgPopupMonth). */
    val sharedLink: String?
        get() = getPrefStore().getString(msgPopupMonthKey)

    /** Next date (yyyy-MM-dd) the message popup is due (msgPopupDate). */
    var regionCode: String?
        get() = getMsgPopupDate()
        @JvmName("setRegionCodeValue") set(value) = setMsgPopupDate(value)

    /**
     * Minutes the stored time zone (current_timezone) is ahead of the device's zone; 0 when none is
     * stored.
     */
    val timeOffsetMinutes: Int
        get() {
            val zoneId = getCurrentTimezone()
            if (zoneId.isNullOrEmpty()) return 0
            val now = System.currentTimeMillis()
            // Both offsets are taken at the same instant, so daylight saving is applied for now.
            // For example, a stored Asia/Kolkata against a device on UTC gives 19,800,000 ms. Java
            // maps an unknown zone id to GMT.
            val offsetMillis = java.util.TimeZone.getTimeZone(zoneId).getOffset(now) - java.util.TimeZone.getDefault().getOffset(now)
            // Integer division truncates toward zero, so 19,800,000 ms gives 330 and an offset of
            // -90 s gives 0.
            return offsetMillis / 60_000
        }

    /** When the user last called the emergency number (DateUtils' 24-hour E911 window). */
    fun setCalledTimeStamp(timestamp: Long) = saveE911LastCalledNative(timestamp)

    /**
     * Set when WhatsApp messaging was found turned off for the identity (IdentityConfig); while
     * set, AlertUtil tells the user once it is on again.
     */
    fun saveVFlag(value: Boolean) {
        // isPrefV0Flag reads the same key, with false as fallback.
        getPrefStore().putBoolean(whatsAppOffFlagKey, value)
    }

    val isPrefV0Flag: Boolean
        get() = getPrefStore().getBoolean(whatsAppOffFlagKey, false)

    /**
     * Computed on each read, so unlike the stored key vals it never reads as null during
     * construction.
     */
    private val whatsAppOffFlagKey: String
        get() = "whatsapp_off_flag"

    /** The satellite network state (a NetworkChangeCallback.SatelliteConstraint code). */
    fun getSatelliteNetworkState(): Int = getMaxDisplayedCount()

    /** Seconds the OTP screen counts down before the IVR call is offered (countDownTimerForOtp). */
    fun saveMaxRetries(seconds: Int): Boolean = getPrefStore().putInt(countDownTimerForOtpKey, seconds)

    /** Calls of this device go over data (the call settings' data-only mode). */
    fun isDataCallingEnabled(): Boolean = isCallSettingsDataOnly()

    /** The stored device number: AppState's session token, a phone number (isPhoneNumberValid) or a UUID. */
    fun getStoredToken(): String? = getStoredDeviceNumber()

    /**
     * Set once the identity is set up and its call log synced (or its database re-keyed); the
     * multi-line validation after a re-onboarding waits for it.
     */
    fun setPrefT(value: Boolean) {
        // isPrefTEnabled reads the flag written here, with false as fallback.
        getPrefStore().putBoolean("pref_t", value)
    }

    val isPrefTEnabled: Boolean
        get() = getPrefStore().getBoolean("pref_t", false)

    /** The satellite (Starlink) information popup's switch (starlink_popup_enable). */
    fun updateSatelliteSwitchPref(value: Boolean) {
        // Writes starlinkPopupEnableKey, which isAutoDialEnabled reads.
        getPrefStore().putBoolean(starlinkPopupEnableKey, value)
    }

    /** The "reset satellite information" dialog: its checkbox, and whether the user confirmed. */
    fun saveResetCheckboxState(checked: Boolean) {
        getPrefStore().putBoolean("reset_satellite_checkbox", checked)
    }

    fun saveResetConfirmed(confirmed: Boolean) {
        getPrefStore().putBoolean("reset_satellite_confirmed", confirmed)
    }

    /** The recently-deleted contacts setting (a RecentlyDeletedSetting value). */
    fun saveRingCount(value: Int) = setContactDeletedSetting(value)

    /**
     * Set when contacts were removed in a sync and can be restored: the contacts tab then shows
     * its restore group, with the reason.
     */
    fun setSyncRestoreRequired(value: Boolean) {
        // isSyncRestoreRequired reads this flag; setSyncRestoreReason stores its text separately.
        getPrefStore().putBoolean("sync_restore_required", value)
    }

    fun isSyncRestoreRequired(): Boolean = getPrefStore().getBoolean("sync_restore_required", false)

    fun setSyncRestoreReason(reason: String?) {
        getPrefStore().putString("sync_restore_reason", reason)
    }

    /** A runtime permission request is being shown (startup permission flow). */
    var permissionAsking2: Boolean
        /**
         * The getter returns the field, and the setter persists through setPermissionAsking.
         */
        @JvmName("getPermissionAsking2Property") get() = getPermissionAsking()
        @JvmName("setPermissionAsking2Property") set(value) = setPermissionAsking(value)

    /** The encrypted device number the server gave (ENCDN). */
    val background: String?
        @JvmName("backgroundValue") get() = getPrefStore().getString(backgroundKey)

    /**
     * The device number stored at onboarding is a UUID rather than a phone number (see
     * setDeviceNumber): calls go over data only until the user associates a device number.
     */
    var prefF0Flag: Boolean
        get() = getPrefStore().getBoolean(prefF0FlagKey, false)
        set(value) {
            // useRawDeviceNumber returns the same flag.
            getPrefStore().putBoolean(prefF0FlagKey, value)
        }

    /** The EMM authorization is enforced: a cancelled or failed authorization is reported. */
    fun isPrefP0Enabled(): Boolean = getPrefStore().getBoolean(prefP0Key, false)

    /** A new device number was sent for OTP verification and is not verified yet. */
    var numberPending: Boolean
        get() = getPrefStore().getBoolean(numberPendingKey, false)
        set(value) {
            // isDeviceNumberVerified is false while this is true, even when a device number is
            // stored.
            getPrefStore().putBoolean(numberPendingKey, value)
        }

    /** A device number is stored and no new one waits for its OTP. */
    fun isDeviceNumberVerified(): Boolean = !getDeviceNumber().isNullOrEmpty() && !numberPending

    /**
     * An alias of isUserLoggedIn, which reads loginStatusKey.
     */
    val isLoggedIn: Boolean
        get() = isUserLoggedIn

    /** The user's own number (the current identity's), digits only; empty when none is loaded. */
    val ownNumber: String
        get() = PhoneUtil.keepDigits(com.sydera.myids.coreapplication.cache.UserCache.getUser().number) ?: ""

    /** The number of the account in use (the current identity's). */
    val phoneNumber: String?
        get() = com.sydera.myids.coreapplication.cache.UserCache.getUser().number

    /**
     * The user has associated a device number of their own: the stored device number is a phone
     * number (digits), not the UUID given at onboarding.
     */
    val isSecondaryNumber: Boolean
        get() = getDeviceNumber()?.let { it.isNotEmpty() && it.all { c -> c.isDigit() } } ?: false

    /** E911 is supported and the current identity has accepted it (status neither 0 nor 2). */
    val isE911Active: Boolean
        get() = isE911Support && com.sydera.myids.coreapplication.cache.UserCache.getUser().isE911Identity()

    /**
     * These keys are declared after the properties that use them; they are read only when an
     * accessor runs, after construction has finished.
     */
    private val prefF0FlagKey = "prefF0Flag"
    private val prefP0Key = "prefP0"
    private val numberPendingKey = "device_number_pending"

    /** The same switch as prefF0Flag, under the name the schedule requests read it by. */
    val useRawDeviceNumber: Boolean
        get() = prefF0Flag

    /** Stores the satellite constraint code (a NetworkChangeCallback.SatelliteConstraint) that getMaxDisplayedCount reads. */
    fun saveSatelliteConstraint(value: Int) {
        getPrefStore().putInt(starlinkSwitchKey, value)
    }

    /**
     * Whether the detailed logs (SIP log attached to reports, HTTP logging) are switched on; off
     * until set.
     */
    var isNotificationsEnabled: Boolean
        /**
         * Both accessors carry the JVM name notificationsEnabledValue. The getter takes no
         * argument and the setter takes one Boolean, so the two JVM signatures differ. The key is
         * notificationsEnabled, not the notificationEnabled key of isNotificationEnabled2.
         */
        @JvmName("notificationsEnabledValue") get() = getPrefStore().getBoolean(notificationsEnabledKey)
        @JvmName("notificationsEnabledValue") set(value) {
            getPrefStore().putBoolean(notificationsEnabledKey, value)
        }

    private val notificationsEnabledKey: String = "notificationsEnabled"

    /** The timezone id last sent to the server, or declined by the user; null until one is saved. */
    val timeZone: String?
        @JvmName("timeZoneValue") get() = getPrefStore().getString(timeZoneKey)

    /**
     * The timeZone property reads the value written here, under savedTimeZone.
     */
    fun saveTimeZone(timeZone: String?) {
        getPrefStore().putString(timeZoneKey, timeZone)
    }

    private val timeZoneKey: String = "savedTimeZone"

    /** The device number the profile requests (timezone update) carry. */
    val networkFallback: String?
        get() = getDeviceNumber()

    /** The About Us links under the names the About Us screen reads. */
    val linkedInLink: String?
        get() = getLinkedinLink()

    /**
     * An alias of getYoutubeLink, so it returns the field without reading the store.
     */
    val youTubeLink: String?
        get() = getYoutubeLink()

    /** Whether the About Us screen has any social link to show. */
    fun isSocialLinksEnabled(): Boolean =
        listOf(getTwitterLink(), getLinkedinLink(), getFacebookLink(), getYoutubeLink()).any { !it.isNullOrEmpty() }

    /** Whether the app was onboarded with an email address (email OTP). */
    val isEmailOnboarded: Boolean
        get() = isEmailOtpEnabled()
    /** The user's default country (ISO code), as getIsoCode; null when none is stored. */
    fun getDefaultCountryIsoCode(): String? = getIsoCode()

    /** The branding image (the company logo file stored with the branding); empty when none. */
    val brandingImagePath: String
        /**
         * Never null: an absent company logo file gives "".
         */
        @JvmName("brandingImagePathValue") get() = getCompanyLogoFile() ?: ""

    /** The picture the tabs' toolbars show: the branding image; empty when none. */
    fun getProfileImagePath(): String = brandingImagePath

    /**
     * Returns the e911Support field, the same value as isE911Support.
     */
    fun isE911Enabled(): Boolean = isE911Support

    fun setLastDialedNumber(number: String?) {
        // Drops the Boolean result that saveLastDialedNumber returns.
        saveLastDialedNumber(number)
    }


    /** Split billing: the app's data use is reported for billing (data reporting). */
    fun isSplitBillingEnabled(): Boolean = isDataReporting()

    fun setSplitBillingEnabled(enabled: Boolean) {
        // Persists through setDataReporting, so data_reporting changes as well.
        setDataReporting(enabled)
    }
    // --- what the getIdentity and createIdentity handling (onboarding/datalayer) reads and writes ---

    /** A device PIN (the screen-lock password) is set on this installation. */
    fun isDevicePinSet(): Boolean = !TextUtils.isEmpty(getScreenLockPassword())

    /** Stores the date of the last successful getIdentities call. */
    fun setLastNumber2(value: String?) {
        // Writes getIdentitiesDateKey, the same key saveDisplayName writes.
        getPrefStore().putString(getIdentitiesDateKey, value)
    }

    /** The line is suspended by the server (slsNumData suspended). */
    fun setSuspended(value: Boolean) {
        // Persists through setAccountSuspended.
        setAccountSuspended(value)
    }

    /**
     * The default country (ISO 3166 code): the one taken from the line's number (storedLabel),
     * else the one stored under defCountryISoCode.
     */
    fun getDefaultIsoCode(): String? = getStoredLabel() ?: getIsoCode()

    /**
     * Only a null label falls back to getIsoCode; a stored empty label is returned as "".
     */
    val defaultIsoCode: String?
        @JvmName("getDefaultIsoCodeProperty") get() = getDefaultIsoCode()

    /** Stores the country (ISO 3166 code) of the line's number; getStoredLabel reads it. */
    fun setStoredLabel(isoCode: String?) {
        // getStoredLabel, getDefaultIsoCode and storedI1 read this key, and clearStoredLabel
        // removes it.
        getPrefStore().putString(storedLabelKey, isoCode)
    }

    private val allowCallForwardingKey = "allow_call_forwarding"

    fun setAllowCallForwarding(value: Boolean) {
        getPrefStore().putBoolean(allowCallForwardingKey, value)
    }

    private val allowSatelliteDataCallsKey = "allow_satellite_data_calls"

    fun setAllowSatelliteDataCalls(value: Boolean) {
        getPrefStore().putBoolean(allowSatelliteDataCallsKey, value)
    }

    private val welcomeShownKey = "welcome_shown"
    private val welcomeAcknowledgedKey = "welcome_acknowledged"
    private val welcomeMessageKey = "welcome_message"

    fun setMcnWelcomeSent(value: Boolean) {
        // isMcnWelcomeSent reads the flag written here.
        getPrefStore().putBoolean(mcnWelcomeSentKey, value)
    }

    fun setWelcomeShown(value: Boolean) {
        getPrefStore().putBoolean(welcomeShownKey, value)
    }

    fun setWelcomeAcknowledged(value: Boolean) {
        getPrefStore().putBoolean(welcomeAcknowledgedKey, value)
    }

    fun setWelcomeMessage(value: String?) {
        getPrefStore().putString(welcomeMessageKey, value)
    }

    private val syncIntervalSetKey = "sync_interval_set"

    /** Marks that the sync interval came with the identity. */
    fun saveSyncInterval(value: Boolean): Boolean = getPrefStore().putBoolean(syncIntervalSetKey, value)

    /** Only the in-memory auth address changes; setAuthAddress also persists it. */
    fun setAuthAddressOnly(authAddress: String?) {
        this._authAddress = authAddress
    }

    private val serverAddressKey = "server_address"

    /**
     * setServerAddress writes the value this reads; no field caches it.
     */
    fun getServerAddress(): String? = getPrefStore().getString(serverAddressKey)

    fun setServerAddress(value: String?) {
        getPrefStore().putString(serverAddressKey, value)
    }

    /** WEEK, MONTH or YEAR: the frequency of the scheduled message popup. */
    fun getPopupScheduleType(): String? = getMsgPopupFreq()?.trim()?.uppercase()

    /** Time of the last E911 call (epoch seconds) kept locally. */
    fun getE911LastCalled(): Long = getPrefStore().getLong(e911LastCalledNativeKey, 0L)

    /** The admin allows GDPR consent to be given later (GDPR is on for the account). */
    fun isGdprDeferredAllowed(): Boolean = isAllowGdpr()

    fun setHideTermsPrivacyPolicy(value: Boolean) {
        getPrefStore().putBoolean(hideTermsPrivacyPolicyKey, value)
    }

    /** The account answered: it is neither inactive nor suspended any more. */
    fun clearAccountFlags() {
        // Both calls persist, so two keys are written in turn.
        setAccountNotActive(false)
        setAccountSuspended(false)
    }

    /** The user changed ring-on-multiline himself. */
    fun isRingOnMultilineUpdated(): Boolean = isRingOnMultiline

    private val numberOfSmsRecipientsKey = "number_of_sms_recipients"

    fun setNumberOfSmsRecipients(value: Int) {
        getPrefStore().putInt(numberOfSmsRecipientsKey, value)
    }

    /**
     * Falls back to 40 when nothing is stored.
     */
    fun getNumberOfSmsRecipients(): Int = getPrefStore().getInt(numberOfSmsRecipientsKey, 40)

    private val lastSyncTimeKey = "last_sync_time"
    private val lastSyncIdKey = "last_sync_id"

    /**
     * Falls back to 0. setLastSyncId writes last_sync_id, a different key from the one read here.
     */
    fun getLastSyncTime(): Long = getPrefStore().getLong(lastSyncTimeKey, 0L)

    fun setLastSyncId(id: Long) {
        getPrefStore().putLong(lastSyncIdKey, id)
    }

    private val sessionActiveKey = "session_active"
    private val sessionTokenKey = "session_token"

    /** Keeps the session of the last getIdentity call. */
    fun saveSession(active: Boolean, token: String?) {
        // Two separate writes. getSessionToken and sessionId read the token; the active flag has
        // no reader shown.
        getPrefStore().putBoolean(sessionActiveKey, active)
        getPrefStore().putString(sessionTokenKey, token)
    }

    fun getSessionToken(): String? = getPrefStore().getString(sessionTokenKey)

    fun setPictureMessageEnabled(value: Boolean) {
        // isPictureMessageEnabled reads the flag written here.
        getPrefStore().putBoolean(enablePictureMessageKey, value)
    }

    // --- the createIdentity handling writes the same values as getIdentity under these names ---

    /** The default country (ISO 3166 code), as getDefaultIsoCode. */
    val storedI1: String?
        get() = getDefaultIsoCode()

    /**
     * Returns the putBoolean result.
     */
    fun saveGFlag(value: Boolean): Boolean = getPrefStore().putBoolean(enableEndcallPushKey, value)

    /**
     * isCallQosRecentsEnabled reads the flag written here.
     */
    fun saveHFlag(value: Boolean): Boolean = getPrefStore().putBoolean(enableCallQosRecentsKey, value)

    /**
     * isCallQosLogsAlwaysEnabled and prefIFlag read the flag written here.
     */
    fun saveIFlag(value: Boolean): Boolean = getPrefStore().putBoolean(enableCallQosLogsAlwaysKey, value)

    /** Set by the activation (createidentity): the line's messages are synced from the server (ReOnBoardSyncHandler). */
    fun saveJFlag(value: Boolean): Boolean = getPrefStore().putBoolean(isSyncNeededKey, value)

    /** The call feedback reasons, separated by '|'. */
    var prefM: String?
        get() = getPrefStore().getString(configuredCallFeedbackValuesKey)
        set(value) {
            // The same key as setConfiguredCallFeedbackValues and configuredCallFeedbackValues.
            getPrefStore().putString(configuredCallFeedbackValuesKey, value)
        }

    /**
     * Delegates to setShowOtherReason.
     */
    fun saveNFlag(value: Boolean) = setShowOtherReason(value)

    /**
     * Returns setMaxMmsSize's result.
     */
    fun savePInt(size: Int): Boolean = setMaxMmsSize(size)

    /**
     * Goes through setE911Support2, which changes only the field and writes nothing to the store.
     */
    fun saveRFlag(value: Boolean) = setE911Support2(value)

    /**
     * The Int overload of saveSyncInterval writes the group participant limit through
     * saveNumberOfParticipants, while the Boolean overload writes sync_interval_set, so the
     * argument type decides which key changes.
     */
    fun saveSyncInterval(numberOfParticipants: Int): Boolean = saveNumberOfParticipants(numberOfParticipants)

    /** The SIP user name, stored. */
    var userName2: String?
        get() = getSipUsername()
        set(value) {
            // Persists through setSipUsername2, unlike the sipUsername property setter.
            setSipUsername2(value)
        }

    /**
     * The getter returns the field. The setter changes only the field, and its JvmName keeps it
     * from clashing with the setAuthAddressOnly function.
     */
    var authAddressOnly: String?
        get() = getAuthAddress()
        @JvmName("setAuthAddressOnlyValue") set(value) {
            setAuthAddressOnly(value)
        }

    /** Group messages (MMS) are enabled for the line. */
    var groupMMS: Boolean
        get() = getPrefStore().getBoolean(enableGroupMessageKey, false)
        set(value) {
            // Same key as setShowNotifications and isGroupMessageEnabled, but this getter uses
            // false as an explicit fallback.
            getPrefStore().putBoolean(enableGroupMessageKey, value)
        }

    /** A device number is stored for this installation. */
    fun hasDeviceNumber(): Boolean = !TextUtils.isEmpty(getDeviceNumber())

    /** The popup schedule (WEEK, MONTH or YEAR), as getPopupScheduleType. */
    val schedulePeriod: String?
        get() = getPopupScheduleType()

    /** Stores the voicemail (IMAP) server address. */
    fun saveDefaultVoicemail(imapAddress: String?): Boolean = saveImapAddresses(imapAddress)

    // Service endpoint of the line (slsNumData service_settings)
    private val serviceAddressKey = "service_address"
    /**
     * Each service_* value lives only in the store: the properties below read and write their key
     * on every access, with no field behind them.
     */
    private val serviceProtocolKey = "service_protocol"
    private val serviceHostKey = "service_host"
    private val servicePortKey = "service_port"
    private val serviceDomainKey = "service_domain"
    private val serviceRegionKey = "service_region"

    var serviceAddress: String?
        get() = getPrefStore().getString(serviceAddressKey)
        set(value) {
            getPrefStore().putString(serviceAddressKey, value)
        }

    var serviceProtocol: String?
        get() = getPrefStore().getString(serviceProtocolKey)
        set(value) {
            getPrefStore().putString(serviceProtocolKey, value)
        }

    var serviceHost: String?
        get() = getPrefStore().getString(serviceHostKey)
        set(value) {
            getPrefStore().putString(serviceHostKey, value)
        }

    var servicePort: String?
        get() = getPrefStore().getString(servicePortKey)
        set(value) {
            getPrefStore().putString(servicePortKey, value)
        }

    var serviceDomain: String?
        get() = getPrefStore().getString(serviceDomainKey)
        set(value) {
            getPrefStore().putString(serviceDomainKey, value)
        }

    var serviceRegion: String?
        get() = getPrefStore().getString(serviceRegionKey)
        set(value) {
            getPrefStore().putString(serviceRegionKey, value)
        }

    /** The key of the one-click conference flag (see isOneClickWaitAdded). */
    fun getCallbackUrl(): String = getOneClickWaitAddedKey()

    /**
     * Adds ids to the stored comma-joined list that getStoredCsvList reads (the deleted calls'
     * uuids, kept so that a call log sync does not bring them back).
     */
    fun addToStoredCsvList(values: List<String>) {
        // Keeps the stored order, drops empty entries and skips repeats. With a,b stored, adding
        // [b, c, ""] writes a,b,c.
        val all = LinkedHashSet(getStoredCsvList().filter { it.isNotEmpty() })
        all.addAll(values.filter { it.isNotEmpty() })
        getPrefStore().putString(emailAddressKey, all.joinToString(","))
    }

    /** Call records go to ELK: the server gave an ELK address (call log pushes are shown then). */
    val prefGFlag: Boolean
        /**
         * True when the elkAddress field is non-empty; it reads memory, not the store.
         */
        @JvmName("prefGFlagValue") get() = !getElkAddress().isNullOrEmpty()
    private val getIdentityRetryPendingKey = "get_identity_retry_pending"

    /** A getIdentity call failed for lack of network and is to be tried again. */
    var retryPending: Boolean
        get() = getPrefStore().getBoolean(getIdentityRetryPendingKey, false)
        set(value) {
            // Falls back to false when nothing is stored.
            getPrefStore().putBoolean(getIdentityRetryPendingKey, value)
        }

    fun setLearnMoreVisited(userId: Long, visited: Boolean) {
        // Stores one key per user, so userId 42 writes e911_learn_more_visited_42.
        getPrefStore().putBoolean("e911_learn_more_visited_$userId", visited)
    }

    // --- what verifyinfo and getpwd (onboarding/datalayer) store ---

    /** The OTP as the server shows it masked (e.g. to tell where it was sent). */
    var maskedOtpValue: String?
        get() = getPrefStore().getString(maskedOtpKey)
        set(value) {
            // The setter goes through setMaskedOtp; the getter reads the same key directly.
            setMaskedOtp(value)
        }

    /** The encrypted e-mail address (encem) of the OTP step. */
    var encemValue: String?
        get() = getPrefStore().getString(encEmKey)
        set(value) {
            // The setter goes through setEncEm; locale reads the same key.
            setEncEm(value)
        }

    /**
     * Falls back to 60; companionPinSendInterval returns the same value.
     */
    fun getMaxRetries(): Int = getPrefStore().getInt(countDownTimerForOtpKey, 60)

    /** Stores a new device number (a phone number keeps its digits only). */
    fun saveDeviceNumber(value: String?) = setDeviceNumber(value, !(value ?: "").matches(Regex("[+0-9 ()./-]+")))

    private val deviceNumberUpdatePendingKey = "device_number_update_pending"

    /** A change of the device number still has to reach the server. */
    fun saveDeviceNumberUpdatePending(pending: Boolean): Boolean =
        getPrefStore().putBoolean(deviceNumberUpdatePendingKey, pending)

    /** The dynamic link the app was opened with (kept as the deferred link). */
    var dynamicLink: String?
        get() = getDeferredLink()
        set(value) {
            // Both directions go through the deferred link accessors.
            setDeferredLink(value)
        }

    /** The line was set up for data only (no phone number). */
    val isDataOnlyOnboarding: Boolean
        get() = isDataOnly()

    private val relationRangeInProgressKey = "relation_range_in_progress"

    fun setRelationRangeInProgress(inProgress: Boolean) {
        // Only written here, not read by any method shown.
        getPrefStore().putBoolean(relationRangeInProgressKey, inProgress)
    }

    /** Call feedback is logged after every call (enable_call_qos_logs_always). */
    val prefIFlag: Boolean
        get() = isCallQosLogsAlwaysEnabled()

    /** Seconds before another PIN/OTP can be asked for (countDownTimerForOtp). */
    val companionPinSendInterval: Int
        get() = getMaxRetries()

    /** The user's e-mail address, when onboarding went by e-mail. */
    val userEmail: String?
        get() = getEmail()

    /** created_at of the last call-log entry synced (the call-log sync checkpoint). */
    val callLogCreatedAt: String?
        get() = getLastCallSyncTime()

    /** The multi-line numbers screen of onboarding has been shown. */
    fun setMultilineNumberScreenShown(shown: Boolean) {
        // Only written here, not read by any method shown.
        getPrefStore().putBoolean(visitedMultilineNoScreenKey, shown)
    }

    /** Onboarding has just been completed (isOnBoarding reads it as 1). */
    fun setIsOnboarding(onboarding: Boolean) {
        // Stores 1 for true and 0 for false; isOnBoarding reads the number back.
        saveOnBoarding(if (onboarding) 1 else 0)
    }

    private val onboardingUtcTimeStampKey = "onboarding_utc_time_stamp"

    /** When onboarding completed (epoch milliseconds, UTC). */
    fun setUtcTimeStamp(millis: Long) {
        // getUtcTimeStamp reads the value back, with 0 as fallback.
        getPrefStore().putLong(onboardingUtcTimeStampKey, millis)
    }

    fun getUtcTimeStamp(): Long = getPrefStore().getLong(onboardingUtcTimeStampKey, 0L)

    /**
     * saveDeviceNumber tests value against the pattern [+0-9 ()./-]+. "+1 (555) 010-0199" matches,
     * so it is treated as a phone number and stored digits-only. A UUID containing letters fails
     * and is stored as given. Null or "" also fails, so null is stored unchanged.
     */
    fun setDeviceNumber(value: String?) = saveDeviceNumber(value)

    /** The organization id the server gave (saveOrganizationId). */
    fun getOrganizationId(): String? = getPrefStore().getString(organizationIdKey)

    /**
     * Returns the organization id saveOrganizationId wrote.
     */
    val deviceKeyValue: String?
        @JvmName("deviceKeyValueProperty") get() = getOrganizationId()

    /** The client token of the QR code (ct=), sent as cltoken with verifyinfo. */
    fun setIdentityName(value: String?) {
        // identityName reads the value written here.
        getPrefStore().putString(identityNameKey, value)
    }

    /**
     * Adds the UUIDs of the calls of a deleted call group to the stored list; a null or empty
     * UUID keeps its place as an empty entry (which addUuids drops when it next merges).
     */
    fun saveUuidList(list: List<String?>) {
        // Copies into an ArrayList because addUuids takes one; nulls become "" first.
        addUuids(ArrayList(list.map { it ?: "" }))
    }
    fun getBackground(): String? = background


    /**
     * Reads allowGDPR from the store through isAllowGdpr(), not the mAllowGDPR field.
     */
    val isAllowGdpr: Boolean
        @JvmName("isAllowGdprProperty") get() = isAllowGdpr()

    /** The Microsoft Graph (modern auth) token of the signed-in Exchange user. */
    val prefW: String?
        @JvmName("prefWValue") get() = getAuthToken()

    /**
     * The same value as the prefW property, under a plain function name.
     */
    fun getPrefW(): String? = getAuthToken()
    /**
     * Whether the relationship number comes from the new relationship ADK; when not, the
     * relationship worker falls back to the old model.
     */
    fun isRelationSyncEnabled(): Boolean = getPrefStore().getBoolean(usingNewRelationshipAdkKey, false)

    /** Whether an account flag (not active or suspended, see clearAccountFlags) is set. */
    fun hasAccountFlag(): Boolean = isAccountNotActive() || isAccountSuspended()

    /** Whether the contacts tab hides its check-number-issues menu item. */
    fun isCheckIssuesHidden(): Boolean = getPrefStore().getBoolean("check_issues_hidden", false)

    /** Whether the last Exchange contact sync ran to its end. */
    fun isExchangeSyncCompleted(): Boolean =
        getPrefStore().getBoolean(syncExchangeContactCompletedStatusKey, false)

    /** Whether service contacts are detected and shown among the contacts (on unless turned off). */
    fun isServiceContactsEnabled(): Boolean = getPrefStore().getBoolean("service_contacts_enabled", true)

    /** The tier-0 contact update flag of the remote settings. */
    val prefT0Flag: Boolean
        get() = getPrefStore().getBoolean("pref_t0_flag", false)

    /** Whether the user lookup runs when the contact source is set up. */
    fun updateUserLookupOnSetup(enabled: Boolean) {
        // Only written here, not read by any method shown.
        getPrefStore().putBoolean("user_lookup_on_setup", enabled)
    }

    /** A contact sync holds the sync flag while it runs, whichever account it serves. */
    fun isSyncInProgress(accountName: String?): Boolean =
        com.sydera.myids.contacts.utils.PhoneLabels.isSyncEnabled()

    fun setInitialSyncDone(identityId: Long, done: Boolean) {
        // Stores one key per identity, so identityId 7 writes initial_sync_done_7;
        // setDeltaSyncDone uses delta_sync_done_7 in the same way.
        getPrefStore().putBoolean("initial_sync_done_$identityId", done)
    }

    fun setDeltaSyncDone(identityId: Long, done: Boolean) {
        getPrefStore().putBoolean("delta_sync_done_$identityId", done)
    }

    /** Whether the contacts still have to be synced once onboarding is over. */
    fun setOnboardingSyncPending(pending: Boolean) {
        // Only written here, not read by any method shown.
        getPrefStore().putBoolean("onboarding_sync_pending", pending)
    }

    /** The session id the bridge requests carry: the session token of the last getIdentity call. */
    val sessionId: String?
        @JvmName("sessionIdValue") get() = getSessionToken()

    /** The number a bridge request is sent from: this device's number. */
    val callBridgeId: String?
        @JvmName("callBridgeIdValue") get() = getDeviceNumber()

    /** The device is registered; cleared when a relationship range is saved for a stored device number. */
    var deviceRegistered: Boolean
        get() = getPrefStore().getBoolean(deviceRegisteredKey, false)
        set(value) {
            // Falls back to false when nothing is stored.
            getPrefStore().putBoolean(deviceRegisteredKey, value)
        }

    private val deviceRegisteredKey = "device_registered"

    /** The onboarding opens on the language screen while the device language change is flagged. */
    fun shouldShowLanguageScreen(): Boolean = getPrefStore().getBoolean(onDeviceLangChangeKey, false)

    /** Stored by the VVM activation: false once the server registered the device (ret "0"). */
    fun saveDFlag(value: Boolean) {
        // Stored under d_flag; no reader is shown.
        getPrefStore().putBoolean(dFlagKey, value)
    }

    private val dFlagKey = "d_flag"

    /** The device values the E911 requests carry: the device number and the SIP password. */
    fun getUserInfo(): GlobalSettings = this

    /** The account id the Intune identify call returned. */
    var accountId: String?
        get() = getPrefStore().getString(accountIdKey)
        set(value) {
            // The key field accountIdKey is declared below; it is read only when an accessor runs.
            getPrefStore().putString(accountIdKey, value)
        }

    private val accountIdKey = "intune_account_id"

    /**
     * Fills the E911 state map (state name to USPS code) that the address form offers; the map is
     * returned so the caller can keep it.
     */
    fun updateDetails(details: java.util.TreeMap<String, String>): java.util.TreeMap<String, String> {
        // chunked(2) pairs each name with the code that follows it, and the TreeMap keeps the 51
        // names sorted. An entry with the same name in the passed map is overwritten. The list
        // must keep an even length: an odd last chunk has one element, and destructuring it throws
        // IndexOutOfBoundsException.
        listOf(
        "Alabama", "AL", "Alaska", "AK", "Arizona", "AZ", "Arkansas", "AR", "California", "CA",
        "Colorado", "CO", "Connecticut", "CT", "Delaware", "DE", "District of Columbia", "DC",
        "Florida", "FL", "Georgia", "GA", "Hawaii", "HI", "Idaho", "ID", "Illinois", "IL",
        "Indiana", "IN", "Iowa", "IA", "Kansas", "KS", "Kentucky", "KY", "Louisiana", "LA",
        "Maine", "ME", "Maryland", "MD", "Massachusetts", "MA", "Michigan", "MI", "Minnesota", "MN",
        "Mississippi", "MS", "Missouri", "MO", "Montana", "MT", "Nebraska", "NE", "Nevada", "NV",
        "New Hampshire", "NH", "New Jersey", "NJ", "New Mexico", "NM", "New York", "NY",
        "North Carolina", "NC", "North Dakota", "ND", "Ohio", "OH", "Oklahoma", "OK", "Oregon", "OR",
        "Pennsylvania", "PA", "Rhode Island", "RI", "South Carolina", "SC", "South Dakota", "SD",
        "Tennessee", "TN", "Texas", "TX", "Utah", "UT", "Vermont", "VT", "Virginia", "VA",
        "Washington", "WA", "West Virginia", "WV", "Wisconsin", "WI", "Wyoming", "WY"
        ).chunked(2).forEach { (name, code) -> details[name] = code }
        // The same map object that was passed in, now filled, not a new map.
        return details
    }

    /** Cleared when a new device number is confirmed at onboarding. */
    fun setStoredE0Value(value: String?) {
        // Stored under stored_e0; no reader is shown.
        getPrefStore().putString(storedE0Key, value)
    }

    private val storedE0Key = "stored_e0"

    /** While set, a complete OTP code is neither submitted nor navigated on. */
    var prefM0Flag: Boolean
        get() = getPrefStore().getBoolean(prefM0FlagKey, false)
        set(value) {
            // Falls back to false when nothing is stored.
            getPrefStore().putBoolean(prefM0FlagKey, value)
        }

    private val prefM0FlagKey = "prefM0"

    /** Debug mode, switched on by tapping the permission screen 30 times (shows the test org field). */
    fun saveKFlag(value: Boolean) {
        // Stored under prefK; no reader is shown.
        getPrefStore().putBoolean(kFlagKey, value)
    }

    private val kFlagKey = "prefK"

    /** The satellite feature is on for the current identity. */
    val isSatelliteEnabled: Boolean
        get() = com.sydera.myids.coreapplication.cache.UserCache.getUser().allowSatelliteFeature

    /** The contacts of the Exchange account are used (set when the user picks Exchange as contact source). */
    fun setExchangeContactsEnabled(value: Boolean) {
        // Stored under exchange_contacts_enabled; no reader is shown.
        getPrefStore().putBoolean(exchangeContactsEnabledKey, value)
    }

    private val exchangeContactsEnabledKey = "exchange_contacts_enabled"

    /**
     * Splits an entered or scanned market code into the market code proper (after the last dot,
     * trimmed, as the server URLs take it) and the host before it; a code without a dot has no host.
     */
    fun parseMarketCodeAndHost(code: String): Pair<String, String> {
        // Outer whitespace is removed before the dot search, so " a.b.C1 " is handled as "a.b.C1".
        val trimmed = code.trim()
        // Without a dot, the whole trimmed text is the code and the host is "", so "C1" gives (C1,
        // "").
        if (!trimmed.contains('.')) return Pair(trimmed, "")
        // Splits at the last dot and trims each side, so "a.b.C1" gives (C1, a.b) and "a." gives
        // ("", a).
        return Pair(trimmed.substringAfterLast('.').trim(), trimmed.substringBeforeLast('.').trim())
    }

    /** The app is locked by the screen-lock password (password_screen_lock). */
    fun isPasswordLocked(): Boolean = passwordScreenLock

    /**
     * The JvmName keeps this getter from clashing with the isPasswordLocked() function; both
     * return the passwordScreenLock field.
     */
    val isPasswordLocked: Boolean
        @JvmName("passwordLockedValue") get() = passwordScreenLock

    /** The security key value stored for guest calls ("security_key_value"); null when none is set. */
    fun getSecurityKeyValue(): String? = getPrefStore().getString("security_key_value")

    /** Whether the contacts sync runs again when the screen comes on (PowerOffReceiver); stored under "sync_enabled". */
    fun isSyncEnabled(): Boolean = getPrefStore().getBoolean("sync_enabled", false)

    /** Marks the screen-off state (true) or its end (false) under "pref_lower_q". */
    fun updatePrefLowerQ(value: Boolean) {
        // Stored under pref_lower_q; no reader is shown.
        getPrefStore().putBoolean("pref_lower_q", value)
    }

    /** The user lets images from other apps be shared into a message (on unless turned off). */
    var isImageSharingAllowed: Boolean
        get() = getPrefStore().getBoolean("image_sharing_allowed", true)
        set(value) {
            // Falls back to true, so sharing counts as allowed until something stores false.
            getPrefStore().putBoolean("image_sharing_allowed", value)
        }

    /** The participant limit of a group message saved by saveNumberOfParticipants (10 if none). */
    fun getNumberOfParticipants(): Int = getPrefStore().getInt(numberOfParticipantsKey, 10)

    /** The number length and prefix rule of the line's market (AppPreferences.MarketPreferences). */
    var phoneNumberLengthAndPrefix: String?
        get() = getPrefStore().getString("phone_number_length_and_prefix")
        set(value) {
            // Kept only in the store under a literal key; no field or key constant holds it.
            getPrefStore().putString("phone_number_length_and_prefix", value)
        }

    /** The voicemail (IMAP) server addresses the ADK gave ("a|b"), as saveImapAddresses stored them. */
    fun getImapAddresses(): String? = getPrefStore().getString(imapAddressesKey, null)
}
