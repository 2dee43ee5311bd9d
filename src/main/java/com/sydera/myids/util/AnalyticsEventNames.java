/*
 * Keeps a flat table of event-name strings as public static final String constants and hands them
 * out two ways: read directly as static fields, or returned by final getters on the shared
 * instance. Each getter reads one field and returns it, with no branching, lookup or caching, so
 * both paths yield the very same String object. Every field is set from a string literal, which
 * makes it a compile-time constant: code that reads the field gets the text copied into its own
 * class file, so editing a value here only reaches such callers once they are recompiled. Reaching
 * a getter goes through the instance field, which is not a constant, so that path loads and
 * initialises this class first. Several later fields repeat the text of earlier ones, while others
 * differ from a similar-looking earlier field by a word or an underscore.
 */
package com.sydera.myids.util;

import type.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Holds a fixed set of event name strings, each exposed through a getter on the single shared
 * instance; callers also read the public static final String fields directly, so each name
 * always gives the same non-null value. No two fields share a value, except a name ending in 2,
 * which repeats its base event. Nothing changes after class initialisation, so concurrent reads
 * need no locking.
 */
@StabilityInferred(parameters = 1)
public final class AnalyticsEventNames {
    /**
     * An int flag kept beside the Compose StabilityInferred annotation on the class; it is not an
     * event name, no getter returns it, and nothing in this class reads it, so changing it alters
     * no recorded text.
     */
    public static final int stable = 0;

    /**
     * This is the only instance, because the constructor is private. The getters are instance
     * methods, so callers go through this field; for example,
     * AnalyticsEventNames.instance.getOnboardSuccess() returns "ONBOARD_SUCCESS".
     */
    @NonNull
    public static final AnalyticsEventNames instance = new AnalyticsEventNames();

    /**
     * In this run each value is the field name in upper snake case with a WATCH_APP_ start; for
     * example watchAppSendMessage becomes "WATCH_APP_SEND_MESSAGE". Keeping that start on any new
     * watch event lets consumers that filter on it find the new name.
     */
    @NonNull
    public static final String watchAppOpen = "WATCH_APP_OPEN";
    @NonNull
    public static final String watchAppInfoScreenView = "WATCH_APP_INFO_SCREEN_VIEW";
    @NonNull
    public static final String watchAppThreadScreenView = "WATCH_APP_THREAD_SCREEN_VIEW";
    @NonNull
    public static final String watchAppThreadDetailsScreenView = "WATCH_APP_THREAD_DETAILS_SCREEN_VIEW";
    /**
     * Sending a message and starting a new thread are two separate names, so a reply and a new
     * conversation can be counted apart.
     */
    @NonNull
    public static final String watchAppSendMessage = "WATCH_APP_SEND_MESSAGE";
    @NonNull
    public static final String watchAppInitiateNewThread = "WATCH_APP_INITIATE_NEW_THREAD";
    @NonNull
    public static final String watchAppRecentCallsScreenView = "WATCH_APP_RECENT_CALLS_SCREEN_VIEW";
    /**
     * Initiate, answer and decline each get their own text rather than one name with a parameter,
     * so the call outcome is carried entirely by which constant the caller picks.
     */
    @NonNull
    public static final String watchAppInitiateCall = "WATCH_APP_INITIATE_CALL";
    @NonNull
    public static final String watchAppAnswerCall = "WATCH_APP_ANSWER_CALL";
    @NonNull
    public static final String watchAppDeclineCall = "WATCH_APP_DECLINE_CALL";
    @NonNull
    public static final String watchAppContactScreenView = "WATCH_APP_CONTACT_SCREEN_VIEW";
    /**
     * Unlike its neighbours the value is mixed case, "Onboarding", not the field name in upper
     * snake case; String.equals is case-sensitive, so code comparing against "ONBOARDING" would
     * not match it.
     */
    @NonNull
    public static final String onboarding = "Onboarding";
    /**
     * Proceed, cancel and the privacy-policy link are three distinct texts sharing the CONSENT_
     * start, so each outcome of that step can be told apart by an exact match.
     */
    @NonNull
    public static final String consentBtnProceed = "CONSENT_BTN_PROCEED";
    @NonNull
    public static final String consentBtnCancel = "CONSENT_BTN_CANCEL";
    @NonNull
    public static final String consentLinkPrivacyPolicy = "CONSENT_LINK_PRIVACY_POLICY";
    /**
     * WELCOME_BTN_SCAN_OR, declared further down, holds this same literal; equal compile-time
     * string constants are interned to one object, so the two even compare equal with ==, and
     * switching a caller between them changes nothing recorded.
     */
    @NonNull
    public static final String welcomeBtnScanOr = "WELCOME_BTN_SCAN_OR";
    /**
     * The text here is not the field name in upper snake case, and WELCOME_BTN_ACTIVATE_MANUAL
     * further down holds a different text; they are two distinct event names, so moving a caller
     * from one to the other changes what is recorded.
     */
    @NonNull
    public static final String welcomeBtnActivateManual = "WELCOME_BTN_ACTIAVTE_MANUAL";
    /**
     * WELCOME_MANUAL_BTN_NEXT further down repeats this literal, so either field records the same
     * name.
     */
    @NonNull
    public static final String welcomeManualBtnNext = "WELCOME_MANUAL_BTN_NEXT";
    /**
     * Next and Continue on the device-number step are separate texts, so a consumer keeping both
     * must match each of them.
     */
    @NonNull
    public static final String deviceNumberBtnNext = "DEVICE_NUMBER_BTN_NEXT";
    @NonNull
    public static final String deviceNumberBtnContinue = "DEVICE_NUMBER_BTN_CONTINUE";
    /**
     * Resend and get-pin are kept apart: the first request and a repeat request show up as
     * different names.
     */
    @NonNull
    public static final String otpTextBtnResendPin = "OTP_TEXT_BTN_RESEND_PIN";
    @NonNull
    public static final String otpTextBtnGetPin = "OTP_TEXT_BTN_GET_PIN";
    @NonNull
    public static final String otpBtnActivate = "OTP_BTN_ACTIVATE";
    /**
     * otpLinkTermsConditions2 further down holds this same literal, so reading either field gives
     * the same interned String.
     */
    @NonNull
    public static final String otpLinkTermsConditions = "OTP_LINK_TERMS_CONDITIONS";
    /**
     * Its text has an underscore between GOT and IT; mml_number_btn_ok_gotIt further down joins
     * them as GOTIT, so the two fields name two different events even though they look alike.
     */
    @NonNull
    public static final String mmlNumberBtnOkGotIt = "MML_NUMBER_BTN_OK_GOT_IT";
    /**
     * One name per dashboard tab, five in all: recent, contacts, settings, keypad and messages,
     * each starting DASHBOARD_TAB_.
     */
    @NonNull
    public static final String dashboardTabRecent = "DASHBOARD_TAB_RECENT";
    @NonNull
    public static final String dashboardTabContacts = "DASHBOARD_TAB_CONTACTS";
    @NonNull
    public static final String dashboardTabSettings = "DASHBOARD_TAB_SETTINGS";
    @NonNull
    public static final String dashboardTabKeypad = "DASHBOARD_TAB_KEYPAD";
    @NonNull
    public static final String dashboardTabMessages = "DASHBOARD_TAB_MESSAGES";
    /**
     * The two filter texts differ only in their last word, ALL or MISSED, so the chosen filter is
     * encoded in which constant is logged.
     */
    @NonNull
    public static final String dashboardRecentBtnFilterAll = "DASHBOARD_RECENT_BTN_FILTER_ALL";
    @NonNull
    public static final String dashboardRecentBtnFilterMissed = "DASHBOARD_RECENT_BTN_FILTER_MISSED";
    /**
     * "DASHBOARD_RECENT_BTN_DELETE" is a prefix of both DELETE_ALL texts below, so consumers must
     * compare whole strings; a startsWith check on this one would also catch the other two.
     */
    @NonNull
    public static final String dashboardRecentBtnDelete = "DASHBOARD_RECENT_BTN_DELETE";
    @NonNull
    public static final String dashboardRecentBtnBlock = "DASHBOARD_RECENT_BTN_BLOCK";
    /**
     * Likewise "DASHBOARD_RECENT_BTN_DELETE_ALL" is a prefix of
     * "DASHBOARD_RECENT_BTN_DELETE_ALL_MISSED", so only an exact match keeps these two apart.
     */
    @NonNull
    public static final String dashboardRecentBtnDeleteAll = "DASHBOARD_RECENT_BTN_DELETE_ALL";
    @NonNull
    public static final String dashboardRecentBtnDeleteAllMissed = "DASHBOARD_RECENT_BTN_DELETE_ALL_MISSED";
    @NonNull
    public static final String dashboardRecentBtnEdit = "DASHBOARD_RECENT_BTN_EDIT";
    @NonNull
    public static final String dashboardRecentBtnInfo = "DASHBOARD_RECENT_BTN_INFO";
    /**
     * The tap and search events here have no BTN_ in their text, unlike most neighbours; the text
     * is exactly as written, with no pattern applied.
     */
    @NonNull
    public static final String dashboardRecentTapToCall = "DASHBOARD_RECENT_TAP_TO_CALL";
    /**
     * "SEARCH" by itself is the value of the field search further down, and it also ends this
     * text, DASHBOARD_CONTACTS_SEARCH and COPY_SEARCH, so suffix checks would lump all four
     * together.
     */
    @NonNull
    public static final String dashboardRecentSearch = "DASHBOARD_RECENT_SEARCH";
    /**
     * Message-list filters follow the same pattern as the recent list: one text per filter, with
     * the filter kind as the last word.
     */
    @NonNull
    public static final String dashboardMessagesBtnFilterAll = "DASHBOARD_MESSAGES_BTN_FILTER_ALL";
    @NonNull
    public static final String dashboardMessagesBtnFilterWhatsapp = "DASHBOARD_MESSAGES_BTN_FILTER_WHATSAPP";
    @NonNull
    public static final String dashboardMessagesBtnFilterVoiceMail = "DASHBOARD_MESSAGES_BTN_FILTER_VOICE_MAIL";
    @NonNull
    public static final String dashboardMessagesBtnFilterLine = "DASHBOARD_MESSAGES_BTN_FILTER_LINE";
    @NonNull
    public static final String dashboardMessagesBtnFilterWechat = "DASHBOARD_MESSAGES_BTN_FILTER_WECHAT";
    /**
     * Edit and compose on the message list are separate names from the thread delete actions that
     * follow.
     */
    @NonNull
    public static final String dashboardMessagesBtnEdit = "DASHBOARD_MESSAGES_BTN_EDIT";
    @NonNull
    public static final String dashboardMessagesBtnCompose = "DASHBOARD_MESSAGES_BTN_COMPOSE";
    /**
     * Opening a thread from the list; it starts DASHBOARD_MESSAGES_, plural, while the
     * detail-screen buttons below start DASHBOARD_MESSAGE_DETAILS_, singular, so the two groups
     * differ by one letter.
     */
    @NonNull
    public static final String dashboardMessagesTapToDetail = "DASHBOARD_MESSAGES_TAP_TO_DETAIL";
    /**
     * Deleting one thread and deleting all threads are distinct texts; neither is a prefix of the
     * other, since ALL sits before THREAD.
     */
    @NonNull
    public static final String dashboardMessagesBtnDeleteThread = "DASHBOARD_MESSAGES_BTN_DELETE_THREAD";
    @NonNull
    public static final String dashboardMessagesBtnDeleteAllThread = "DASHBOARD_MESSAGES_BTN_DELETE_ALL_THREAD";
    /**
     * Buttons on the message detail screen; messageDetailsScreen further down is a separate name
     * whose text has no DASHBOARD_ start.
     */
    @NonNull
    public static final String dashboardMessageDetailsBtnCall = "DASHBOARD_MESSAGE_DETAILS_BTN_CALL";
    @NonNull
    public static final String dashboardMessageDetailsBtnInfo = "DASHBOARD_MESSAGE_DETAILS_BTN_INFO";
    @NonNull
    public static final String dashboardMessageDetailsBtnCamera = "DASHBOARD_MESSAGE_DETAILS_BTN_CAMERA";
    @NonNull
    public static final String dashboardMessageDetailsBtnGallery = "DASHBOARD_MESSAGE_DETAILS_BTN_GALLERY";
    @NonNull
    public static final String dashboardMessageDetailsBtnDelete = "DASHBOARD_MESSAGE_DETAILS_BTN_DELETE";
    @NonNull
    public static final String dashboardMessageDetailsBtnBlockContact = "DASHBOARD_MESSAGE_DETAILS_BTN_BLOCK_CONTACT";
    /**
     * Contact-list actions on the dashboard; importContact further down has text IMPORT_CONTACT,
     * which is a different name from this group's import button.
     */
    @NonNull
    public static final String dashboardContactsBtnCreate = "DASHBOARD_CONTACTS_BTN_CREATE";
    @NonNull
    public static final String dashboardContactsBtnImport = "DASHBOARD_CONTACTS_BTN_IMPORT";
    /**
     * manualSync further down records "MANUAL_SYNC", a separate name from this text.
     */
    @NonNull
    public static final String dashboardContactsBtnSyncMml = "DASHBOARD_CONTACTS_BTN_SYNC_MML";
    @NonNull
    public static final String dashboardContactsBtnFavorites = "DASHBOARD_CONTACTS_BTN_FAVORITES";
    @NonNull
    public static final String dashboardContactsBtnAll = "DASHBOARD_CONTACTS_BTN_ALL";
    /**
     * dashboardSettingsBtnCopy below uses the same BTN_COPY ending under a different start, so the
     * screen where copy was tapped is kept in the name.
     */
    @NonNull
    public static final String dashboardContactsBtnCopy = "DASHBOARD_CONTACTS_BTN_COPY";
    @NonNull
    public static final String dashboardContactsSearch = "DASHBOARD_CONTACTS_SEARCH";
    /**
     * Keypad events on the dashboard; the DIALER_ fields further down record other texts, so the
     * same action taken through one constant or the other shows up as two names.
     */
    @NonNull
    public static final String dashboardKeypadBtnCall = "DASHBOARD_KEYPAD_BTN_CALL";
    /**
     * The text spells the middle word as SWICTH rather than following the field name, so any code
     * that matches this event, or its Data sibling, has to use the literal exactly as written.
     */
    @NonNull
    public static final String dashboardKeypadSwitchMinutes = "DASHBOARD_KEYPAD_SWICTH_MINUTES";
    @NonNull
    public static final String dashboardKeypadSwitchData = "DASHBOARD_KEYPAD_SWICTH_DATA";
    /**
     * dialerCreateContact and dialerAddToExisting further down hold DIALER_ texts, distinct from
     * these two.
     */
    @NonNull
    public static final String dashboardKeypadCreateContact = "DASHBOARD_KEYPAD_CREATE_CONTACT";
    @NonNull
    public static final String dashboardKeypadAddToExisting = "DASHBOARD_KEYPAD_ADD_TO_EXISTING";
    @NonNull
    public static final String dashboardSettingsBtnCopy = "DASHBOARD_SETTINGS_BTN_COPY";
    /**
     * Settings menu entries; settingsCallSettings2 further down holds this same literal.
     */
    @NonNull
    public static final String settingsCallSettings = "SETTINGS_CALL_SETTINGS";
    @NonNull
    public static final String settingsContactSettings = "SETTINGS_CONTACT_SETTINGS";
    /**
     * "SETTINGS_BLOCKED_NUMBERS" here and "SETTINGS_BLOCK_NUMBERS_SCREEN" further down use
     * different words, so neither text contains the other.
     */
    @NonNull
    public static final String settingsBlockedNumbers = "SETTINGS_BLOCKED_NUMBERS";
    @NonNull
    public static final String settingsVoiceMailGreeting = "SETTINGS_VOICE_MAIL_GREETING";
    @NonNull
    public static final String settingsSounds = "SETTINGS_SOUNDS";
    @NonNull
    public static final String settingsPictureMessage = "SETTINGS_PICTURE_MESSAGE";
    @NonNull
    public static final String settingsMyUsage = "SETTINGS_MY_USAGE";
    @NonNull
    public static final String settingsMySchedule = "SETTINGS_MY_SCHEDULE";
    /**
     * settingsE911, settingsE911Save, settingsE911BlockContactBtn and settingsE911Screen all start
     * SETTINGS_E911, so exact matching keeps the four apart.
     */
    @NonNull
    public static final String settingsE911 = "SETTINGS_E911";
    @NonNull
    public static final String settingsBattery = "SETTINGS_BATTERY";
    @NonNull
    public static final String settingsHelp = "SETTINGS_HELP";
    @NonNull
    public static final String settingsAbout = "SETTINGS_ABOUT";
    @NonNull
    public static final String settingsAdvanceWifi = "SETTINGS_ADVANCE_WIFI";
    /**
     * Each switch state has its own name, ON or OFF as the last word, rather than one name with a
     * value attached; the chosen state is carried by which constant is recorded.
     */
    @NonNull
    public static final String callSettingsWifiSwitchOn = "CALL_SETTINGS_WIFI_SWITCH_ON";
    @NonNull
    public static final String callSettingsWifiSwitchOff = "CALL_SETTINGS_WIFI_SWITCH_OFF";
    /**
     * Make and receive choices each have minutes and data variants, plus show-switch and
     * data-first options; all are separate texts starting CALL_SETTINGS_.
     */
    @NonNull
    public static final String callSettingsMakeMinutesCall = "CALL_SETTINGS_MAKE_MINUTES_CALL";
    @NonNull
    public static final String callSettingsMakeDataCall = "CALL_SETTINGS_MAKE_DATA_CALL";
    @NonNull
    public static final String callSettingsMakeShowSwitch = "CALL_SETTINGS_MAKE_SHOW_SWITCH";
    @NonNull
    public static final String callSettingsReceiveMinutesCall = "CALL_SETTINGS_RECEIVE_MINUTES_CALL";
    @NonNull
    public static final String callSettingsReceiveDataCall = "CALL_SETTINGS_RECEIVE_DATA_CALL";
    @NonNull
    public static final String callSettingsReceiveDataFirst = "CALL_SETTINGS_RECEIVE_DATA_FIRST";
    /**
     * Skip and change for the SIM number are distinct texts, so both branches can be counted.
     */
    @NonNull
    public static final String callSettingsSkipSimNumber = "CALL_SETTINGS_SKIP_SIM_NUMBER";
    @NonNull
    public static final String callSettingsChangeSimNumber = "CALL_SETTINGS_CHANGE_SIM_NUMBER";
    /**
     * These texts include SHOW_; callSettingsCallerIdOn and callSettingsCallerIdOff further down
     * leave it out, so the two pairs are four separate names.
     */
    @NonNull
    public static final String callSettingsShowCallerIdOn = "CALL_SETTINGS_SHOW_CALLER_ID_ON";
    @NonNull
    public static final String callSettingsShowCallerIdOff = "CALL_SETTINGS_SHOW_CALLER_ID_OFF";
    /**
     * callSettingsCallForwardingOn2 further down repeats the On text; the Off text has no repeat.
     */
    @NonNull
    public static final String callSettingsCallForwardingOff = "CALL_SETTINGS_CALL_FORWARDING_OFF";
    @NonNull
    public static final String callSettingsCallForwardingOn = "CALL_SETTINGS_CALL_FORWARDING_ON";
    /**
     * contactsSettingsDoNotSync2 further down does not repeat this text: it starts CONTACTS_,
     * plural, and ends in 2, so it is a separate name.
     */
    @NonNull
    public static final String contactSettingsDoNotSync = "CONTACT_SETTINGS_DO_NOT_SYNC";
    @NonNull
    public static final String contactSettingsDeviceContacts = "CONTACT_SETTINGS_DEVICE_CONTACTS";
    /**
     * contactSettingsExchangeContacts2 further down holds this same literal.
     */
    @NonNull
    public static final String contactSettingsExchangeContacts = "CONTACT_SETTINGS_EXCHANGE_CONTACTS";
    /**
     * Three auto-download choices; "..._WIFI" is a prefix of "..._WIFI_CELLULAR", so only
     * whole-string comparison separates them.
     */
    @NonNull
    public static final String settingsPictureMessageAutoDownloadNever = "SETTINGS_PICTURE_MESSAGE_AUTO_DOWNLOAD_NEVER";
    @NonNull
    public static final String settingsPictureMessageAutoDownloadWifi = "SETTINGS_PICTURE_MESSAGE_AUTO_DOWNLOAD_WIFI";
    @NonNull
    public static final String settingsPictureMessageAutoDownloadWifiCellular = "SETTINGS_PICTURE_MESSAGE_AUTO_DOWNLOAD_WIFI_CELLULAR";
    /**
     * The schedule choices differ in their last words, DND or BUSINESS_HOURS.
     */
    @NonNull
    public static final String settingsMyScheduleDnd = "SETTINGS_MY_SCHEDULE_DND";
    @NonNull
    public static final String settingsMyScheduleBusinessHours = "SETTINGS_MY_SCHEDULE_BUSINESS_HOURS";
    /**
     * Each of the three vibrate texts is repeated by an upper-case field further down; for example
     * SETTINGS_SOUNDS_VIBRATE_CALL holds this exact literal, so both reads yield one interned
     * object.
     */
    @NonNull
    public static final String settingsSoundsVibrateCall = "SETTINGS_SOUNDS_VIBRATE_CALL";
    @NonNull
    public static final String settingsSoundsVibrateMessage = "SETTINGS_SOUNDS_VIBRATE_MESSAGE";
    /**
     * This literal is held by three fields: this one, SETTINGS_SOUNDS_VIBRATE_VOICE_MAIL2 and
     * settingsSoundsVibrateVoiceMail2.
     */
    @NonNull
    public static final String settingsSoundsVibrateVoiceMail = "SETTINGS_SOUNDS_VIBRATE_VOICE_MAIL";
    /**
     * Save and block-contact on that screen; settingsE911Screen further down records opening the
     * screen itself.
     */
    @NonNull
    public static final String settingsE911Save = "SETTINGS_E911_SAVE";
    @NonNull
    public static final String settingsE911BlockContactBtn = "SETTINGS_E911_BLOCK_CONTACT_BTN";
    /**
     * Each help option has its own name; the last one joins terms and privacy policy in one text.
     */
    @NonNull
    public static final String settingsHelpCall = "SETTINGS_HELP_CALL";
    @NonNull
    public static final String settingsHelpEmail = "SETTINGS_HELP_EMAIL";
    @NonNull
    public static final String settingsHelpRunDiagnostics = "SETTINGS_HELP_RUN_DIAGNOSTICS";
    @NonNull
    public static final String settingsHelpKnowledgeBase = "SETTINGS_HELP_KNOWLEDGE_BASE";
    @NonNull
    public static final String settingsHelpFaq = "SETTINGS_HELP_FAQ";
    @NonNull
    public static final String settingsHelpTermsAndPrivacyPolicy = "SETTINGS_HELP_TERMS_AND_PRIVACY_POLICY";
    /**
     * contactsSyncFailed2 further down holds this same literal; the messages text below has no
     * repeat.
     */
    @NonNull
    public static final String contactsSyncFailed = "CONTACTS_SYNC_FAILED";
    @NonNull
    public static final String messagesSyncFailed = "MESSAGES_SYNC_FAILED";
    @NonNull
    public static final String messageDelete = "MESSAGE_DELETE";
    /**
     * Fail and success here use ONBOARD_; ONBOARDING_FAIL and onboarding_success further down use
     * ONBOARDING_, so those are two further, distinct names.
     */
    @NonNull
    public static final String onboardFail = "ONBOARD_FAIL";
    @NonNull
    public static final String onboardSuccess = "ONBOARD_SUCCESS";
    /**
     * Inbound and outbound each come in minutes and data forms, four texts in all; the outbound
     * two are repeated by fields ending in 2 further down, the inbound two are not.
     */
    @NonNull
    public static final String inboundCallMinutes = "INBOUND_CALL_MINUTES";
    @NonNull
    public static final String inboundCallData = "INBOUND_CALL_DATA";
    @NonNull
    public static final String outboundCallMinutes = "OUTBOUND_CALL_MINUTES";
    @NonNull
    public static final String outboundCallData = "OUTBOUND_CALL_DATA";
    /**
     * recentsContactDetailsScreen2 further down holds this same literal.
     */
    @NonNull
    public static final String recentsContactDetailsScreen = "RECENTS_CONTACT_DETAILS_SCREEN";
    @NonNull
    public static final String composeNewMessageParticipantSelectionScreen = "COMPOSE_NEW_MESSAGE_PARTICIPANT_SELECTION_SCREEN";
    /**
     * Names ending in _SCREEN record a screen being shown, while BTN_ and ACTION_ names record a
     * tap.
     */
    @NonNull
    public static final String messageDetailsScreen = "MESSAGE_DETAILS_SCREEN";
    /**
     * The participants group has a screen and five actions; the shorter PARTICIPANTS_ fields
     * further down cover the screen, edit recipient, leave and remove user, with different texts,
     * and have no counterpart for add user or unsubscribe.
     */
    @NonNull
    public static final String messageParticipantsDetailsScreen = "MESSAGE_PARTICIPANTS_DETAILS_SCREEN";
    @NonNull
    public static final String messageParticipantsDetailsActionAddUser = "MESSAGE_PARTICIPANTS_DETAILS_ACTION_ADD_USER";
    @NonNull
    public static final String messageParticipantsDetailsActionRemoveUser = "MESSAGE_PARTICIPANTS_DETAILS_ACTION_REMOVE_USER";
    @NonNull
    public static final String messageParticipantsDetailsActionEditRecipient = "MESSAGE_PARTICIPANTS_DETAILS_ACTION_EDIT_RECIPIENT";
    @NonNull
    public static final String messageParticipantsDetailsActionLeave = "MESSAGE_PARTICIPANTS_DETAILS_ACTION_LEAVE";
    @NonNull
    public static final String messageParticipantsDetailsActionUnsubscribe = "MESSAGE_PARTICIPANTS_DETAILS_ACTION_UNSUBSCRIBE";
    @NonNull
    public static final String newContactScreen = "NEW_CONTACT_SCREEN";
    /**
     * Contact detail screen and its buttons; the RECENT_INFO_ fields further down cover similar
     * taps under separate texts.
     */
    @NonNull
    public static final String contactDetailsScreen = "CONTACT_DETAILS_SCREEN";
    @NonNull
    public static final String contactDetailsBtnEdit = "CONTACT_DETAILS_BTN_EDIT";
    @NonNull
    public static final String contactDetailsBtnSave = "CONTACT_DETAILS_BTN_SAVE";
    @NonNull
    public static final String contactDetailsBtnWhatsapp = "CONTACT_DETAILS_BTN_WHATSAPP";
    @NonNull
    public static final String contactDetailsBtnMessage = "CONTACT_DETAILS_BTN_MESSAGE";
    @NonNull
    public static final String contactDetailsBtnCall = "CONTACT_DETAILS_BTN_CALL";
    @NonNull
    public static final String contactDetailsBtnSocial = "CONTACT_DETAILS_BTN_SOCIAL";
    @NonNull
    public static final String contactDetailsBtnWechat = "CONTACT_DETAILS_BTN_WECHAT";
    @NonNull
    public static final String contactDetailsBtnLine = "CONTACT_DETAILS_BTN_LINE";
    /**
     * favAdd and favRemove further down record FAV_ADD and FAV_REMOVE, separate from these two
     * texts.
     */
    @NonNull
    public static final String contactDetailsBtnAddToFav = "CONTACT_DETAILS_BTN_ADD_TO_FAV";
    @NonNull
    public static final String contactDetailsBtnRemoveFromFav = "CONTACT_DETAILS_BTN_REMOVE_FROM_FAV";
    /**
     * Block and unblock are separate names; "..._BTN_BLOCK" is a prefix of neither, since UNBLOCK
     * starts with UN.
     */
    @NonNull
    public static final String contactDetailsBtnBlock = "CONTACT_DETAILS_BTN_BLOCK";
    @NonNull
    public static final String contactDetailsBtnUnblock = "CONTACT_DETAILS_BTN_UNBLOCK";
    @NonNull
    public static final String contactDetailsBtnDeleteAll = "CONTACT_DETAILS_BTN_DELETE_ALL";
    /**
     * Create-new and add-to-existing here start CONTACT_DETAILS_BTN_; the keypad, dialer and
     * recent-info variants of the same choice are each a different text.
     */
    @NonNull
    public static final String contactDetailsBtnCreateNewContact = "CONTACT_DETAILS_BTN_CREATE_NEW_CONTACT";
    @NonNull
    public static final String contactDetailsBtnAddToExisting = "CONTACT_DETAILS_BTN_ADD_TO_EXISTING";
    /**
     * Screen-view names, each ending in _SCREEN; several are repeated by fields ending in 2
     * further down.
     */
    @NonNull
    public static final String callSettingsScreen = "CALL_SETTINGS_SCREEN";
    @NonNull
    public static final String contactSettingsScreen = "CONTACT_SETTINGS_SCREEN";
    @NonNull
    public static final String settingsMyScheduleScreen = "SETTINGS_MY_SCHEDULE_SCREEN";
    @NonNull
    public static final String settingsPictureMessageScreen = "SETTINGS_PICTURE_MESSAGE_SCREEN";
    @NonNull
    public static final String settingsVoiceMailGreetingScreen = "SETTINGS_VOICE_MAIL_GREETING_SCREEN";
    /**
     * SETTINGS_SOUNDS_VIBRATION_SCREEN further down holds this same literal; its word is
     * VIBRATION, not VIBRATE as in the three option texts.
     */
    @NonNull
    public static final String settingsSoundsVibrationScreen = "SETTINGS_SOUNDS_VIBRATION_SCREEN";
    @NonNull
    public static final String settingsE911Screen = "SETTINGS_E911_SCREEN";
    @NonNull
    public static final String settingsAboutScreen = "SETTINGS_ABOUT_SCREEN";
    @NonNull
    public static final String settingsHelpScreen = "SETTINGS_HELP_SCREEN";
    /**
     * settingsBlockNumbersScreen2 further down holds this same literal.
     */
    @NonNull
    public static final String settingsBlockNumbersScreen = "SETTINGS_BLOCK_NUMBERS_SCREEN";
    @NonNull
    public static final String settingsMyUsageScreen = "SETTINGS_MY_USAGE_SCREEN";
    /**
     * The three greeting choices differ only in their endings: DEFAULT, CUSTOM_RECORDING or
     * SPOKEN_NAME_RECORDING.
     */
    @NonNull
    public static final String voiceMailGreetingDefault = "VOICE_MAIL_GREETING_DEFAULT";
    @NonNull
    public static final String voiceMailGreetingCustomRecording = "VOICE_MAIL_GREETING_CUSTOM_RECORDING";
    @NonNull
    public static final String voiceMailGreetingSpokenNameRecording = "VOICE_MAIL_GREETING_SPOKEN_NAME_RECORDING";
    /**
     * Recently deleted contacts: list and detail screens, then restore and delete taps.
     */
    @NonNull
    public static final String contactsRecentDeletedListScreen = "CONTACTS_RECENT_DELETED_LIST_SCREEN";
    @NonNull
    public static final String contactsRecentDeletedDetailsScreen = "CONTACTS_RECENT_DELETED_DETAILS_SCREEN";
    /**
     * This text has no DELETED_ in it, unlike the other three in the group, so a filter on
     * CONTACTS_RECENT_DELETED_ misses it.
     */
    @NonNull
    public static final String contactsRecentRestoreBtnClick = "CONTACTS_RECENT_RESTORE_BTN_CLICK";
    @NonNull
    public static final String contactsRecentDeletedDeleteBtnClick = "CONTACTS_RECENT_DELETED_DELETE_BTN_CLICK";
    /**
     * Check-number events; "NO_ISSUES_FOUND" and "ISSUE_FOUND", singular, are distinct endings and
     * neither text contains the other whole.
     */
    @NonNull
    public static final String contactsCheckNumberIssuesManualStart = "CONTACTS_CHECK_NUMBER_ISSUES_MANUAL_START";
    @NonNull
    public static final String contactsCheckNumberNoIssuesFound = "CONTACTS_CHECK_NUMBER_NO_ISSUES_FOUND";
    @NonNull
    public static final String contactsCheckNumberIssueFound = "CONTACTS_CHECK_NUMBER_ISSUE_FOUND";
    @NonNull
    public static final String contactsRelationshipNumberListScreen = "CONTACTS_RELATIONSHIP_NUMBER_LIST_SCREEN";
    /**
     * Single and bulk delete confirmations are separate names, so one bulk delete records one
     * event, not one per number.
     */
    @NonNull
    public static final String contactsRelationshipNumberDeleteConfirmed = "CONTACTS_RELATIONSHIP_NUMBER_DELETE_CONFIRMED";
    @NonNull
    public static final String contactsRelationshipNumberBulkDeleteConfirmed = "CONTACTS_RELATIONSHIP_NUMBER_BULK_DELETE_CONFIRMED";
    /**
     * contactsRelationshipNumberEditClick2 further down holds this same literal; the edit-save
     * text below has no repeat.
     */
    @NonNull
    public static final String contactsRelationshipNumberEditClick = "CONTACTS_RELATIONSHIP_NUMBER_EDIT_CLICK";
    @NonNull
    public static final String contactsRelationshipNumberEditSaveClick = "CONTACTS_RELATIONSHIP_NUMBER_EDIT_SAVE_CLICK";
    /**
     * Entry by universal link has two names, one for a call and one for a message.
     */
    @NonNull
    public static final String universalLinkCall = "UNIVERSAL_LINK_CALL";
    @NonNull
    public static final String universalLinkMsg = "UNIVERSAL_LINK_MSG";

    /**
     * The body is empty because the object holds no instance state; every getter reads a static
     * field, so this single instance only serves as a receiver for getter calls.
     */
    private AnalyticsEventNames() {

    }

    /**
     * Each getter from here on returns the static field of the matching name and nothing else, so
     * it can never return null; for example getDashboardTabKeypad() returns
     * "DASHBOARD_TAB_KEYPAD", the same object as the field.
     */
    @NonNull
    public final String getWatchAppOpen() {
        return watchAppOpen;
    }

    @NonNull
    public final String getWatchAppInfoScreenView() {
        return watchAppInfoScreenView;
    }

    @NonNull
    public final String getWatchAppThreadScreenView() {
        return watchAppThreadScreenView;
    }

    @NonNull
    public final String getWatchAppThreadDetailsScreenView() {
        return watchAppThreadDetailsScreenView;
    }

    @NonNull
    public final String getWatchAppSendMessage() {
        return watchAppSendMessage;
    }

    @NonNull
    public final String getWatchAppInitiateNewThread() {
        return watchAppInitiateNewThread;
    }

    @NonNull
    public final String getWatchAppRecentCallsScreenView() {
        return watchAppRecentCallsScreenView;
    }

    @NonNull
    public final String getWatchAppInitiateCall() {
        return watchAppInitiateCall;
    }

    @NonNull
    public final String getWatchAppAnswerCall() {
        return watchAppAnswerCall;
    }

    @NonNull
    public final String getWatchAppDeclineCall() {
        return watchAppDeclineCall;
    }

    @NonNull
    public final String getWatchAppContactScreenView() {
        return watchAppContactScreenView;
    }

    /**
     * Returns the mixed-case "Onboarding", the only mixed-case value in the first block of
     * constants.
     */
    @NonNull
    public final String getOnboarding() {
        return onboarding;
    }

    @NonNull
    public final String getConsentBtnProceed() {
        return consentBtnProceed;
    }

    @NonNull
    public final String getConsentBtnCancel() {
        return consentBtnCancel;
    }

    @NonNull
    public final String getConsentLinkPrivacyPolicy() {
        return consentLinkPrivacyPolicy;
    }

    @NonNull
    public final String getWelcomeBtnScanOr() {
        return welcomeBtnScanOr;
    }

    /**
     * Returns welcomeBtnActivateManual's text; WELCOME_BTN_ACTIVATE_MANUAL, which holds a
     * different text, has no getter, so only a direct field read gives that one.
     */
    @NonNull
    public final String getWelcomeBtnActivateManual() {
        return welcomeBtnActivateManual;
    }

    @NonNull
    public final String getWelcomeManualBtnNext() {
        return welcomeManualBtnNext;
    }

    @NonNull
    public final String getDeviceNumberBtnNext() {
        return deviceNumberBtnNext;
    }

    @NonNull
    public final String getDeviceNumberBtnContinue() {
        return deviceNumberBtnContinue;
    }

    @NonNull
    public final String getOtpTextBtnResendPin() {
        return otpTextBtnResendPin;
    }

    @NonNull
    public final String getOtpTextBtnGetPin() {
        return otpTextBtnGetPin;
    }

    @NonNull
    public final String getOtpBtnActivate() {
        return otpBtnActivate;
    }

    @NonNull
    public final String getOtpLinkTermsConditions() {
        return otpLinkTermsConditions;
    }

    /**
     * Returns the GOT_IT text; getMml_number_btn_ok_gotIt further down returns the GOTIT text, so
     * the two getters are not interchangeable.
     */
    @NonNull
    public final String getMmlNumberBtnOkGotIt() {
        return mmlNumberBtnOkGotIt;
    }

    @NonNull
    public final String getDashboardTabRecent() {
        return dashboardTabRecent;
    }

    @NonNull
    public final String getDashboardTabContacts() {
        return dashboardTabContacts;
    }

    @NonNull
    public final String getDashboardTabSettings() {
        return dashboardTabSettings;
    }

    @NonNull
    public final String getDashboardTabKeypad() {
        return dashboardTabKeypad;
    }

    @NonNull
    public final String getDashboardTabMessages() {
        return dashboardTabMessages;
    }

    @NonNull
    public final String getDashboardRecentBtnFilterAll() {
        return dashboardRecentBtnFilterAll;
    }

    @NonNull
    public final String getDashboardRecentBtnFilterMissed() {
        return dashboardRecentBtnFilterMissed;
    }

    @NonNull
    public final String getDashboardRecentBtnDelete() {
        return dashboardRecentBtnDelete;
    }

    @NonNull
    public final String getDashboardRecentBtnBlock() {
        return dashboardRecentBtnBlock;
    }

    @NonNull
    public final String getDashboardRecentBtnDeleteAll() {
        return dashboardRecentBtnDeleteAll;
    }

    /**
     * Returns the longest of the three recent-list delete names, which contains both shorter ones
     * as prefixes.
     */
    @NonNull
    public final String getDashboardRecentBtnDeleteAllMissed() {
        return dashboardRecentBtnDeleteAllMissed;
    }

    @NonNull
    public final String getDashboardRecentBtnEdit() {
        return dashboardRecentBtnEdit;
    }

    @NonNull
    public final String getDashboardRecentBtnInfo() {
        return dashboardRecentBtnInfo;
    }

    @NonNull
    public final String getDashboardRecentTapToCall() {
        return dashboardRecentTapToCall;
    }

    @NonNull
    public final String getDashboardRecentSearch() {
        return dashboardRecentSearch;
    }

    @NonNull
    public final String getDashboardMessagesBtnFilterAll() {
        return dashboardMessagesBtnFilterAll;
    }

    @NonNull
    public final String getDashboardMessagesBtnFilterWhatsapp() {
        return dashboardMessagesBtnFilterWhatsapp;
    }

    @NonNull
    public final String getDashboardMessagesBtnFilterVoiceMail() {
        return dashboardMessagesBtnFilterVoiceMail;
    }

    @NonNull
    public final String getDashboardMessagesBtnFilterLine() {
        return dashboardMessagesBtnFilterLine;
    }

    @NonNull
    public final String getDashboardMessagesBtnFilterWechat() {
        return dashboardMessagesBtnFilterWechat;
    }

    @NonNull
    public final String getDashboardMessagesBtnEdit() {
        return dashboardMessagesBtnEdit;
    }

    @NonNull
    public final String getDashboardMessagesBtnCompose() {
        return dashboardMessagesBtnCompose;
    }

    @NonNull
    public final String getDashboardMessagesTapToDetail() {
        return dashboardMessagesTapToDetail;
    }

    @NonNull
    public final String getDashboardMessagesBtnDeleteThread() {
        return dashboardMessagesBtnDeleteThread;
    }

    @NonNull
    public final String getDashboardMessagesBtnDeleteAllThread() {
        return dashboardMessagesBtnDeleteAllThread;
    }

    @NonNull
    public final String getDashboardMessageDetailsBtnCall() {
        return dashboardMessageDetailsBtnCall;
    }

    @NonNull
    public final String getDashboardMessageDetailsBtnInfo() {
        return dashboardMessageDetailsBtnInfo;
    }

    @NonNull
    public final String getDashboardMessageDetailsBtnCamera() {
        return dashboardMessageDetailsBtnCamera;
    }

    @NonNull
    public final String getDashboardMessageDetailsBtnGallery() {
        return dashboardMessageDetailsBtnGallery;
    }

    @NonNull
    public final String getDashboardMessageDetailsBtnDelete() {
        return dashboardMessageDetailsBtnDelete;
    }

    @NonNull
    public final String getDashboardMessageDetailsBtnBlockContact() {
        return dashboardMessageDetailsBtnBlockContact;
    }

    @NonNull
    public final String getDashboardContactsBtnCreate() {
        return dashboardContactsBtnCreate;
    }

    @NonNull
    public final String getDashboardContactsBtnImport() {
        return dashboardContactsBtnImport;
    }

    @NonNull
    public final String getDashboardContactsBtnSyncMml() {
        return dashboardContactsBtnSyncMml;
    }

    @NonNull
    public final String getDashboardContactsBtnFavorites() {
        return dashboardContactsBtnFavorites;
    }

    @NonNull
    public final String getDashboardContactsBtnAll() {
        return dashboardContactsBtnAll;
    }

    @NonNull
    public final String getDashboardContactsBtnCopy() {
        return dashboardContactsBtnCopy;
    }

    @NonNull
    public final String getDashboardContactsSearch() {
        return dashboardContactsSearch;
    }

    @NonNull
    public final String getDashboardKeypadBtnCall() {
        return dashboardKeypadBtnCall;
    }

    /**
     * Returns the literal as declared, including its SWICTH spelling.
     */
    @NonNull
    public final String getDashboardKeypadSwitchMinutes() {
        return dashboardKeypadSwitchMinutes;
    }

    @NonNull
    public final String getDashboardKeypadSwitchData() {
        return dashboardKeypadSwitchData;
    }

    @NonNull
    public final String getDashboardKeypadCreateContact() {
        return dashboardKeypadCreateContact;
    }

    @NonNull
    public final String getDashboardKeypadAddToExisting() {
        return dashboardKeypadAddToExisting;
    }

    @NonNull
    public final String getDashboardSettingsBtnCopy() {
        return dashboardSettingsBtnCopy;
    }

    @NonNull
    public final String getSettingsCallSettings() {
        return settingsCallSettings;
    }

    @NonNull
    public final String getSettingsContactSettings() {
        return settingsContactSettings;
    }

    @NonNull
    public final String getSettingsBlockedNumbers() {
        return settingsBlockedNumbers;
    }

    @NonNull
    public final String getSettingsVoiceMailGreeting() {
        return settingsVoiceMailGreeting;
    }

    @NonNull
    public final String getSettingsSounds() {
        return settingsSounds;
    }

    @NonNull
    public final String getSettingsPictureMessage() {
        return settingsPictureMessage;
    }

    @NonNull
    public final String getSettingsMyUsage() {
        return settingsMyUsage;
    }

    @NonNull
    public final String getSettingsMySchedule() {
        return settingsMySchedule;
    }

    @NonNull
    public final String getSettingsE911() {
        return settingsE911;
    }

    @NonNull
    public final String getSettingsBattery() {
        return settingsBattery;
    }

    @NonNull
    public final String getSettingsHelp() {
        return settingsHelp;
    }

    @NonNull
    public final String getSettingsAbout() {
        return settingsAbout;
    }

    @NonNull
    public final String getSettingsAdvanceWifi() {
        return settingsAdvanceWifi;
    }

    @NonNull
    public final String getCallSettingsWifiSwitchOn() {
        return callSettingsWifiSwitchOn;
    }

    @NonNull
    public final String getCallSettingsWifiSwitchOff() {
        return callSettingsWifiSwitchOff;
    }

    @NonNull
    public final String getCallSettingsMakeMinutesCall() {
        return callSettingsMakeMinutesCall;
    }

    @NonNull
    public final String getCallSettingsMakeDataCall() {
        return callSettingsMakeDataCall;
    }

    @NonNull
    public final String getCallSettingsMakeShowSwitch() {
        return callSettingsMakeShowSwitch;
    }

    @NonNull
    public final String getCallSettingsReceiveMinutesCall() {
        return callSettingsReceiveMinutesCall;
    }

    @NonNull
    public final String getCallSettingsReceiveDataCall() {
        return callSettingsReceiveDataCall;
    }

    @NonNull
    public final String getCallSettingsReceiveDataFirst() {
        return callSettingsReceiveDataFirst;
    }

    @NonNull
    public final String getCallSettingsSkipSimNumber() {
        return callSettingsSkipSimNumber;
    }

    @NonNull
    public final String getCallSettingsChangeSimNumber() {
        return callSettingsChangeSimNumber;
    }

    /**
     * Returns the SHOW_ form; getCallSettingsCallerIdOn further down returns the text without
     * SHOW_.
     */
    @NonNull
    public final String getCallSettingsShowCallerIdOn() {
        return callSettingsShowCallerIdOn;
    }

    @NonNull
    public final String getCallSettingsShowCallerIdOff() {
        return callSettingsShowCallerIdOff;
    }

    @NonNull
    public final String getCallSettingsCallForwardingOff() {
        return callSettingsCallForwardingOff;
    }

    @NonNull
    public final String getCallSettingsCallForwardingOn() {
        return callSettingsCallForwardingOn;
    }

    @NonNull
    public final String getContactSettingsDoNotSync() {
        return contactSettingsDoNotSync;
    }

    @NonNull
    public final String getContactSettingsDeviceContacts() {
        return contactSettingsDeviceContacts;
    }

    @NonNull
    public final String getContactSettingsExchangeContacts() {
        return contactSettingsExchangeContacts;
    }

    @NonNull
    public final String getSettingsPictureMessageAutoDownloadNever() {
        return settingsPictureMessageAutoDownloadNever;
    }

    @NonNull
    public final String getSettingsPictureMessageAutoDownloadWifi() {
        return settingsPictureMessageAutoDownloadWifi;
    }

    @NonNull
    public final String getSettingsPictureMessageAutoDownloadWifiCellular() {
        return settingsPictureMessageAutoDownloadWifiCellular;
    }

    @NonNull
    public final String getSettingsMyScheduleDnd() {
        return settingsMyScheduleDnd;
    }

    @NonNull
    public final String getSettingsMyScheduleBusinessHours() {
        return settingsMyScheduleBusinessHours;
    }

    @NonNull
    public final String getSettingsSoundsVibrateCall() {
        return settingsSoundsVibrateCall;
    }

    @NonNull
    public final String getSettingsSoundsVibrateMessage() {
        return settingsSoundsVibrateMessage;
    }

    /**
     * Returns the same object as getSettingsSoundsVibrateVoiceMail2(), since both fields hold one
     * interned literal.
     */
    @NonNull
    public final String getSettingsSoundsVibrateVoiceMail() {
        return settingsSoundsVibrateVoiceMail;
    }

    @NonNull
    public final String getSettingsE911Save() {
        return settingsE911Save;
    }

    @NonNull
    public final String getSettingsE911BlockContactBtn() {
        return settingsE911BlockContactBtn;
    }

    @NonNull
    public final String getSettingsHelpCall() {
        return settingsHelpCall;
    }

    @NonNull
    public final String getSettingsHelpEmail() {
        return settingsHelpEmail;
    }

    @NonNull
    public final String getSettingsHelpRunDiagnostics() {
        return settingsHelpRunDiagnostics;
    }

    @NonNull
    public final String getSettingsHelpKnowledgeBase() {
        return settingsHelpKnowledgeBase;
    }

    @NonNull
    public final String getSettingsHelpFaq() {
        return settingsHelpFaq;
    }

    @NonNull
    public final String getSettingsHelpTermsAndPrivacyPolicy() {
        return settingsHelpTermsAndPrivacyPolicy;
    }

    @NonNull
    public final String getContactsSyncFailed() {
        return contactsSyncFailed;
    }

    @NonNull
    public final String getMessagesSyncFailed() {
        return messagesSyncFailed;
    }

    @NonNull
    public final String getMessageDelete() {
        return messageDelete;
    }

    /**
     * Returns "ONBOARD_FAIL"; ONBOARDING_FAIL has no getter and a different text.
     */
    @NonNull
    public final String getOnboardFail() {
        return onboardFail;
    }

    /**
     * Returns "ONBOARD_SUCCESS"; getOnboarding_success() returns "ONBOARDING_SUCCESS", a different
     * name.
     */
    @NonNull
    public final String getOnboardSuccess() {
        return onboardSuccess;
    }

    @NonNull
    public final String getInboundCallMinutes() {
        return inboundCallMinutes;
    }

    @NonNull
    public final String getInboundCallData() {
        return inboundCallData;
    }

    /**
     * Returns the same object as getOutboundCallMinutes2().
     */
    @NonNull
    public final String getOutboundCallMinutes() {
        return outboundCallMinutes;
    }

    @NonNull
    public final String getOutboundCallData() {
        return outboundCallData;
    }

    @NonNull
    public final String getRecentsContactDetailsScreen() {
        return recentsContactDetailsScreen;
    }

    @NonNull
    public final String getComposeNewMessageParticipantSelectionScreen() {
        return composeNewMessageParticipantSelectionScreen;
    }

    @NonNull
    public final String getMessageDetailsScreen() {
        return messageDetailsScreen;
    }

    @NonNull
    public final String getMessageParticipantsDetailsScreen() {
        return messageParticipantsDetailsScreen;
    }

    /**
     * Add user and unsubscribe have getters only in this MESSAGE_PARTICIPANTS_ form; no
     * PARTICIPANTS_ twin exists for them.
     */
    @NonNull
    public final String getMessageParticipantsDetailsActionAddUser() {
        return messageParticipantsDetailsActionAddUser;
    }

    @NonNull
    public final String getMessageParticipantsDetailsActionRemoveUser() {
        return messageParticipantsDetailsActionRemoveUser;
    }

    @NonNull
    public final String getMessageParticipantsDetailsActionEditRecipient() {
        return messageParticipantsDetailsActionEditRecipient;
    }

    @NonNull
    public final String getMessageParticipantsDetailsActionLeave() {
        return messageParticipantsDetailsActionLeave;
    }

    @NonNull
    public final String getMessageParticipantsDetailsActionUnsubscribe() {
        return messageParticipantsDetailsActionUnsubscribe;
    }

    @NonNull
    public final String getNewContactScreen() {
        return newContactScreen;
    }

    @NonNull
    public final String getContactDetailsScreen() {
        return contactDetailsScreen;
    }

    @NonNull
    public final String getContactDetailsBtnEdit() {
        return contactDetailsBtnEdit;
    }

    @NonNull
    public final String getContactDetailsBtnSave() {
        return contactDetailsBtnSave;
    }

    @NonNull
    public final String getContactDetailsBtnWhatsapp() {
        return contactDetailsBtnWhatsapp;
    }

    @NonNull
    public final String getContactDetailsBtnMessage() {
        return contactDetailsBtnMessage;
    }

    @NonNull
    public final String getContactDetailsBtnCall() {
        return contactDetailsBtnCall;
    }

    @NonNull
    public final String getContactDetailsBtnSocial() {
        return contactDetailsBtnSocial;
    }

    @NonNull
    public final String getContactDetailsBtnWechat() {
        return contactDetailsBtnWechat;
    }

    @NonNull
    public final String getContactDetailsBtnLine() {
        return contactDetailsBtnLine;
    }

    @NonNull
    public final String getContactDetailsBtnAddToFav() {
        return contactDetailsBtnAddToFav;
    }

    @NonNull
    public final String getContactDetailsBtnRemoveFromFav() {
        return contactDetailsBtnRemoveFromFav;
    }

    @NonNull
    public final String getContactDetailsBtnBlock() {
        return contactDetailsBtnBlock;
    }

    @NonNull
    public final String getContactDetailsBtnUnblock() {
        return contactDetailsBtnUnblock;
    }

    @NonNull
    public final String getContactDetailsBtnDeleteAll() {
        return contactDetailsBtnDeleteAll;
    }

    @NonNull
    public final String getContactDetailsBtnCreateNewContact() {
        return contactDetailsBtnCreateNewContact;
    }

    @NonNull
    public final String getContactDetailsBtnAddToExisting() {
        return contactDetailsBtnAddToExisting;
    }

    @NonNull
    public final String getCallSettingsScreen() {
        return callSettingsScreen;
    }

    @NonNull
    public final String getContactSettingsScreen() {
        return contactSettingsScreen;
    }

    @NonNull
    public final String getSettingsMyScheduleScreen() {
        return settingsMyScheduleScreen;
    }

    @NonNull
    public final String getSettingsPictureMessageScreen() {
        return settingsPictureMessageScreen;
    }

    @NonNull
    public final String getSettingsVoiceMailGreetingScreen() {
        return settingsVoiceMailGreetingScreen;
    }

    @NonNull
    public final String getSettingsSoundsVibrationScreen() {
        return settingsSoundsVibrationScreen;
    }

    @NonNull
    public final String getSettingsE911Screen() {
        return settingsE911Screen;
    }

    @NonNull
    public final String getSettingsAboutScreen() {
        return settingsAboutScreen;
    }

    @NonNull
    public final String getSettingsHelpScreen() {
        return settingsHelpScreen;
    }

    /**
     * Returns the same object as getSettingsBlockNumbersScreen2().
     */
    @NonNull
    public final String getSettingsBlockNumbersScreen() {
        return settingsBlockNumbersScreen;
    }

    @NonNull
    public final String getSettingsMyUsageScreen() {
        return settingsMyUsageScreen;
    }

    @NonNull
    public final String getVoiceMailGreetingDefault() {
        return voiceMailGreetingDefault;
    }

    @NonNull
    public final String getVoiceMailGreetingCustomRecording() {
        return voiceMailGreetingCustomRecording;
    }

    @NonNull
    public final String getVoiceMailGreetingSpokenNameRecording() {
        return voiceMailGreetingSpokenNameRecording;
    }

    @NonNull
    public final String getContactsRecentDeletedListScreen() {
        return contactsRecentDeletedListScreen;
    }

    @NonNull
    public final String getContactsRecentDeletedDetailsScreen() {
        return contactsRecentDeletedDetailsScreen;
    }

    @NonNull
    public final String getContactsRecentRestoreBtnClick() {
        return contactsRecentRestoreBtnClick;
    }

    @NonNull
    public final String getContactsRecentDeletedDeleteBtnClick() {
        return contactsRecentDeletedDeleteBtnClick;
    }

    @NonNull
    public final String getContactsCheckNumberIssuesManualStart() {
        return contactsCheckNumberIssuesManualStart;
    }

    @NonNull
    public final String getContactsCheckNumberNoIssuesFound() {
        return contactsCheckNumberNoIssuesFound;
    }

    @NonNull
    public final String getContactsCheckNumberIssueFound() {
        return contactsCheckNumberIssueFound;
    }

    @NonNull
    public final String getContactsRelationshipNumberListScreen() {
        return contactsRelationshipNumberListScreen;
    }

    @NonNull
    public final String getContactsRelationshipNumberDeleteConfirmed() {
        return contactsRelationshipNumberDeleteConfirmed;
    }

    @NonNull
    public final String getContactsRelationshipNumberBulkDeleteConfirmed() {
        return contactsRelationshipNumberBulkDeleteConfirmed;
    }

    @NonNull
    public final String getContactsRelationshipNumberEditClick() {
        return contactsRelationshipNumberEditClick;
    }

    @NonNull
    public final String getContactsRelationshipNumberEditSaveClick() {
        return contactsRelationshipNumberEditSaveClick;
    }

    @NonNull
    public final String getUniversalLinkCall() {
        return universalLinkCall;
    }

    @NonNull
    public final String getUniversalLinkMsg() {
        // Last getter of the first block; the upper-case constants that follow have no getters.
        return universalLinkMsg;
    }

    /**
     * Event names the callers use that had no constant here, following the rule of this class:
     * the name in upper case with underscores (a name ending in 2 repeats its base event).
     */
    @NonNull
    public static final String ANSWER_ANALYTICS = "ANSWER_ANALYTICS";
    /**
     * This and the other upper-case constants through WELCOME_MANUAL_BTN_NEXT, ANSWER_ANALYTICS
     * above included, have no getter, so callers can reach them only as static fields.
     */
    @NonNull
    public static final String CALL_ANALYTICS = "CALL_ANALYTICS";
    @NonNull
    public static final String CHAT_MESSAGE_LIST_ERROR = "CHAT_MESSAGE_LIST_ERROR";
    @NonNull
    public static final String EVENT_SERVICE_CONTACTS_ALL_DELETED = "EVENT_SERVICE_CONTACTS_ALL_DELETED";
    @NonNull
    public static final String EVENT_SERVICE_CONTACTS_DELETED = "EVENT_SERVICE_CONTACTS_DELETED";
    @NonNull
    public static final String LDAPI = "LDAPI";
    /**
     * Holds "ONBOARDING_FAIL", not onboardFail's "ONBOARD_FAIL", so it records a separate name.
     */
    @NonNull
    public static final String ONBOARDING_FAIL = "ONBOARDING_FAIL";
    @NonNull
    public static final String RECYCLED_CONTACT_DETAIL_PAGE_EVENT = "RECYCLED_CONTACT_DETAIL_PAGE_EVENT";
    /**
     * Same literal as settingsSoundsVibrateCall; both fields name one event.
     */
    @NonNull
    public static final String SETTINGS_SOUNDS_VIBRATE_CALL = "SETTINGS_SOUNDS_VIBRATE_CALL";
    /**
     * Same literal as settingsSoundsVibrateMessage.
     */
    @NonNull
    public static final String SETTINGS_SOUNDS_VIBRATE_MESSAGE = "SETTINGS_SOUNDS_VIBRATE_MESSAGE";
    /**
     * The field name ends in 2 but the value does not; it equals settingsSoundsVibrateVoiceMail
     * and settingsSoundsVibrateVoiceMail2.
     */
    @NonNull
    public static final String SETTINGS_SOUNDS_VIBRATE_VOICE_MAIL2 = "SETTINGS_SOUNDS_VIBRATE_VOICE_MAIL";
    /**
     * Same literal as settingsSoundsVibrationScreen.
     */
    @NonNull
    public static final String SETTINGS_SOUNDS_VIBRATION_SCREEN = "SETTINGS_SOUNDS_VIBRATION_SCREEN";
    /**
     * Differs from welcomeBtnActivateManual's text, so these two fields record separate names.
     */
    @NonNull
    public static final String WELCOME_BTN_ACTIVATE_MANUAL = "WELCOME_BTN_ACTIVATE_MANUAL";
    /**
     * Same literal as welcomeBtnScanOr, with no suffix to mark the repeat.
     */
    @NonNull
    public static final String WELCOME_BTN_SCAN_OR = "WELCOME_BTN_SCAN_OR";
    /**
     * Same literal as welcomeManualBtnNext.
     */
    @NonNull
    public static final String WELCOME_MANUAL_BTN_NEXT = "WELCOME_MANUAL_BTN_NEXT";
    /**
     * Camel-case constants from here on do have getters, declared after the last field; dismissed
     * and opened are separate texts.
     */
    @NonNull
    public static final String callSettingsAssociatedNumberDismissed = "CALL_SETTINGS_ASSOCIATED_NUMBER_DISMISSED";
    @NonNull
    public static final String callSettingsAssociatedNumberOpened = "CALL_SETTINGS_ASSOCIATED_NUMBER_OPENED";
    /**
     * Same literal as callSettingsCallForwardingOn; the 2 is only in the field name.
     */
    @NonNull
    public static final String callSettingsCallForwardingOn2 = "CALL_SETTINGS_CALL_FORWARDING_ON";
    /**
     * Holds CALLER_ID without SHOW_, so it differs from callSettingsShowCallerIdOff, and the On
     * field below likewise differs from its SHOW_ form.
     */
    @NonNull
    public static final String callSettingsCallerIdOff = "CALL_SETTINGS_CALLER_ID_OFF";
    @NonNull
    public static final String callSettingsCallerIdOn = "CALL_SETTINGS_CALLER_ID_ON";
    /**
     * Same literal as contactSettingsExchangeContacts.
     */
    @NonNull
    public static final String contactSettingsExchangeContacts2 = "CONTACT_SETTINGS_EXCHANGE_CONTACTS";
    /**
     * Same literal as contactSettingsScreen.
     */
    @NonNull
    public static final String contactSettingsScreen2 = "CONTACT_SETTINGS_SCREEN";
    /**
     * Same literal as contactsRelationshipNumberEditClick.
     */
    @NonNull
    public static final String contactsRelationshipNumberEditClick2 = "CONTACTS_RELATIONSHIP_NUMBER_EDIT_CLICK";
    /**
     * Unlike the other fields ending in 2, the 2 is part of the value too, and it starts
     * CONTACTS_; it repeats no other field and is its own event name.
     */
    @NonNull
    public static final String contactsSettingsDoNotSync2 = "CONTACTS_SETTINGS_DO_NOT_SYNC2";
    /**
     * Same literal as contactsSyncFailed.
     */
    @NonNull
    public static final String contactsSyncFailed2 = "CONTACTS_SYNC_FAILED";
    /**
     * Ends in SEARCH like the plain search field and the dashboard search names; only exact
     * comparison separates them.
     */
    @NonNull
    public static final String copySearch = "COPY_SEARCH";
    @NonNull
    public static final String deeplinkMessageEvent = "DEEPLINK_MESSAGE_EVENT";
    /**
     * A one-word text, "DELETED"; several longer names contain DELETE, so contains-checks would
     * match more than this event.
     */
    @NonNull
    public static final String deleted = "DELETED";
    /**
     * DIALER_ texts, separate from the DASHBOARD_KEYPAD_ create and add-to-existing names above.
     */
    @NonNull
    public static final String dialerAddToExisting = "DIALER_ADD_TO_EXISTING";
    @NonNull
    public static final String dialerCreateContact = "DIALER_CREATE_CONTACT";
    /**
     * Calling and minutes are two international names; neither text is a prefix of the other.
     */
    @NonNull
    public static final String dialerInternationalCalling = "DIALER_INTERNATIONAL_CALLING";
    @NonNull
    public static final String dialerInternationalMinutes = "DIALER_INTERNATIONAL_MINUTES";
    @NonNull
    public static final String dialerSendButton = "DIALER_SEND_BUTTON";
    /**
     * Separate from the CONTACT_DETAILS_BTN_ favourite texts; either pair can be recorded for a
     * favourite change.
     */
    @NonNull
    public static final String favAdd = "FAV_ADD";
    @NonNull
    public static final String favRemove = "FAV_REMOVE";
    /**
     * "IMPORT_CONTACT" differs from dashboardContactsBtnImport's text.
     */
    @NonNull
    public static final String importContact = "IMPORT_CONTACT";
    /**
     * "MANUAL_SYNC" differs from the dashboard sync button's text.
     */
    @NonNull
    public static final String manualSync = "MANUAL_SYNC";
    /**
     * GOTIT with no underscore; mmlNumberBtnOkGotIt holds GOT_IT, so these are two names.
     */
    @NonNull
    public static final String mml_number_btn_ok_gotIt = "MML_NUMBER_BTN_OK_GOTIT";
    /**
     * "ONBOARDING_SUCCESS" differs from onboardSuccess's "ONBOARD_SUCCESS".
     */
    @NonNull
    public static final String onboarding_success = "ONBOARDING_SUCCESS";
    /**
     * Same literal as otpLinkTermsConditions.
     */
    @NonNull
    public static final String otpLinkTermsConditions2 = "OTP_LINK_TERMS_CONDITIONS";
    /**
     * Same literal as outboundCallData; the Minutes field below likewise repeats
     * outboundCallMinutes.
     */
    @NonNull
    public static final String outboundCallData2 = "OUTBOUND_CALL_DATA";
    @NonNull
    public static final String outboundCallMinutes2 = "OUTBOUND_CALL_MINUTES";
    /**
     * These four PARTICIPANTS_ texts lack the MESSAGE_ start of the earlier group, so they are
     * separate names from their longer twins.
     */
    @NonNull
    public static final String participantsDetailsActionEditRecipient = "PARTICIPANTS_DETAILS_ACTION_EDIT_RECIPIENT";
    @NonNull
    public static final String participantsDetailsActionLeave = "PARTICIPANTS_DETAILS_ACTION_LEAVE";
    @NonNull
    public static final String participantsDetailsActionRemoveUser = "PARTICIPANTS_DETAILS_ACTION_REMOVE_USER";
    @NonNull
    public static final String participantsDetailsScreen = "PARTICIPANTS_DETAILS_SCREEN";
    /**
     * A failure name with no success counterpart in this class.
     */
    @NonNull
    public static final String qrCodeScanError = "QR_CODE_SCAN_ERROR";
    /**
     * Twelve RECENT_INFO_ names follow, covering block, delete, contact choices, messaging,
     * option, screen, social menu and unblock; none repeats a CONTACT_DETAILS_ text.
     */
    @NonNull
    public static final String recentInfoBlock = "RECENT_INFO_BLOCK";
    @NonNull
    public static final String recentInfoDelete = "RECENT_INFO_DELETE";
    @NonNull
    public static final String recentInfoExistingContact = "RECENT_INFO_EXISTING_CONTACT";
    @NonNull
    public static final String recentInfoLine = "RECENT_INFO_LINE";
    @NonNull
    public static final String recentInfoMessage = "RECENT_INFO_MESSAGE";
    @NonNull
    public static final String recentInfoNewContact = "RECENT_INFO_NEW_CONTACT";
    @NonNull
    public static final String recentInfoOptionClick = "RECENT_INFO_OPTION_CLICK";
    @NonNull
    public static final String recentInfoScreen = "RECENT_INFO_SCREEN";
    @NonNull
    public static final String recentInfoSocialMenu = "RECENT_INFO_SOCIAL_MENU";
    @NonNull
    public static final String recentInfoUnblock = "RECENT_INFO_UNBLOCK";
    @NonNull
    public static final String recentInfoWeChat = "RECENT_INFO_WE_CHAT";
    @NonNull
    public static final String recentInfoWhatsApp = "RECENT_INFO_WHATS_APP";
    /**
     * Same literal as recentsContactDetailsScreen.
     */
    @NonNull
    public static final String recentsContactDetailsScreen2 = "RECENTS_CONTACT_DETAILS_SCREEN";
    @NonNull
    public static final String refreshMli = "REFRESH_MLI";
    /**
     * The bare "SEARCH" text, which several longer search names end with.
     */
    @NonNull
    public static final String search = "SEARCH";
    /**
     * Same literal as settingsBlockNumbersScreen.
     */
    @NonNull
    public static final String settingsBlockNumbersScreen2 = "SETTINGS_BLOCK_NUMBERS_SCREEN";
    /**
     * Same literal as settingsCallSettings.
     */
    @NonNull
    public static final String settingsCallSettings2 = "SETTINGS_CALL_SETTINGS";
    /**
     * Same literal as settingsSoundsVibrateVoiceMail and SETTINGS_SOUNDS_VIBRATE_VOICE_MAIL2, the
     * third field holding it.
     */
    @NonNull
    public static final String settingsSoundsVibrateVoiceMail2 = "SETTINGS_SOUNDS_VIBRATE_VOICE_MAIL";

    /**
     * Getters from here on cover only the camel-case constants of the second block and, like the
     * first block, return their field with no other work.
     */
    @NonNull
    public final String getCallSettingsAssociatedNumberDismissed() {
        return callSettingsAssociatedNumberDismissed;
    }

    @NonNull
    public final String getCallSettingsAssociatedNumberOpened() {
        return callSettingsAssociatedNumberOpened;
    }

    /**
     * Returns the same object as getCallSettingsCallForwardingOn().
     */
    @NonNull
    public final String getCallSettingsCallForwardingOn2() {
        return callSettingsCallForwardingOn2;
    }

    @NonNull
    public final String getCallSettingsCallerIdOff() {
        return callSettingsCallerIdOff;
    }

    @NonNull
    public final String getCallSettingsCallerIdOn() {
        return callSettingsCallerIdOn;
    }

    @NonNull
    public final String getContactSettingsExchangeContacts2() {
        return contactSettingsExchangeContacts2;
    }

    @NonNull
    public final String getContactSettingsScreen2() {
        return contactSettingsScreen2;
    }

    @NonNull
    public final String getContactsRelationshipNumberEditClick2() {
        return contactsRelationshipNumberEditClick2;
    }

    /**
     * Returns "CONTACTS_SETTINGS_DO_NOT_SYNC2", not the text getContactSettingsDoNotSync()
     * returns.
     */
    @NonNull
    public final String getContactsSettingsDoNotSync2() {
        return contactsSettingsDoNotSync2;
    }

    /**
     * Returns the same object as getContactsSyncFailed().
     */
    @NonNull
    public final String getContactsSyncFailed2() {
        return contactsSyncFailed2;
    }

    @NonNull
    public final String getCopySearch() {
        return copySearch;
    }

    @NonNull
    public final String getDeeplinkMessageEvent() {
        return deeplinkMessageEvent;
    }

    @NonNull
    public final String getDeleted() {
        return deleted;
    }

    @NonNull
    public final String getDialerAddToExisting() {
        return dialerAddToExisting;
    }

    @NonNull
    public final String getDialerCreateContact() {
        return dialerCreateContact;
    }

    @NonNull
    public final String getDialerInternationalCalling() {
        return dialerInternationalCalling;
    }

    @NonNull
    public final String getDialerInternationalMinutes() {
        return dialerInternationalMinutes;
    }

    @NonNull
    public final String getDialerSendButton() {
        return dialerSendButton;
    }

    @NonNull
    public final String getFavAdd() {
        return favAdd;
    }

    @NonNull
    public final String getFavRemove() {
        return favRemove;
    }

    @NonNull
    public final String getImportContact() {
        return importContact;
    }

    @NonNull
    public final String getManualSync() {
        return manualSync;
    }

    /**
     * Returns the GOTIT text, distinct from getMmlNumberBtnOkGotIt().
     */
    @NonNull
    public final String getMml_number_btn_ok_gotIt() {
        return mml_number_btn_ok_gotIt;
    }

    /**
     * Returns "ONBOARDING_SUCCESS", distinct from getOnboardSuccess().
     */
    @NonNull
    public final String getOnboarding_success() {
        return onboarding_success;
    }

    @NonNull
    public final String getOtpLinkTermsConditions2() {
        return otpLinkTermsConditions2;
    }

    /**
     * Returns the same object as getOutboundCallData().
     */
    @NonNull
    public final String getOutboundCallData2() {
        return outboundCallData2;
    }

    @NonNull
    public final String getOutboundCallMinutes2() {
        return outboundCallMinutes2;
    }

    /**
     * Returns the PARTICIPANTS_ text, not the MESSAGE_PARTICIPANTS_ one from
     * getMessageParticipantsDetailsActionEditRecipient().
     */
    @NonNull
    public final String getParticipantsDetailsActionEditRecipient() {
        return participantsDetailsActionEditRecipient;
    }

    @NonNull
    public final String getParticipantsDetailsActionLeave() {
        return participantsDetailsActionLeave;
    }

    @NonNull
    public final String getParticipantsDetailsActionRemoveUser() {
        return participantsDetailsActionRemoveUser;
    }

    @NonNull
    public final String getParticipantsDetailsScreen() {
        return participantsDetailsScreen;
    }

    @NonNull
    public final String getQrCodeScanError() {
        return qrCodeScanError;
    }

    /**
     * The recent-info getters each return their own RECENT_INFO_ text, none shared with another
     * field.
     */
    @NonNull
    public final String getRecentInfoBlock() {
        return recentInfoBlock;
    }

    @NonNull
    public final String getRecentInfoDelete() {
        return recentInfoDelete;
    }

    @NonNull
    public final String getRecentInfoExistingContact() {
        return recentInfoExistingContact;
    }

    @NonNull
    public final String getRecentInfoLine() {
        return recentInfoLine;
    }

    @NonNull
    public final String getRecentInfoMessage() {
        return recentInfoMessage;
    }

    @NonNull
    public final String getRecentInfoNewContact() {
        return recentInfoNewContact;
    }

    @NonNull
    public final String getRecentInfoOptionClick() {
        return recentInfoOptionClick;
    }

    @NonNull
    public final String getRecentInfoScreen() {
        return recentInfoScreen;
    }

    @NonNull
    public final String getRecentInfoSocialMenu() {
        return recentInfoSocialMenu;
    }

    @NonNull
    public final String getRecentInfoUnblock() {
        return recentInfoUnblock;
    }

    @NonNull
    public final String getRecentInfoWeChat() {
        return recentInfoWeChat;
    }

    @NonNull
    public final String getRecentInfoWhatsApp() {
        return recentInfoWhatsApp;
    }

    /**
     * Returns the same object as getRecentsContactDetailsScreen().
     */
    @NonNull
    public final String getRecentsContactDetailsScreen2() {
        return recentsContactDetailsScreen2;
    }

    @NonNull
    public final String getRefreshMli() {
        return refreshMli;
    }

    /**
     * Returns the bare "SEARCH" text.
     */
    @NonNull
    public final String getSearch() {
        return search;
    }

    @NonNull
    public final String getSettingsBlockNumbersScreen2() {
        return settingsBlockNumbersScreen2;
    }

    @NonNull
    public final String getSettingsCallSettings2() {
        return settingsCallSettings2;
    }

    @NonNull
    public final String getSettingsSoundsVibrateVoiceMail2() {
        // Last getter; returns the same object as getSettingsSoundsVibrateVoiceMail(), while
        // SETTINGS_SOUNDS_VIBRATE_VOICE_MAIL2, holding the same text, has no getter of its own.
        return settingsSoundsVibrateVoiceMail2;
    }
}
