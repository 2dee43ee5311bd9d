/*
 * Holds the app's shared values in one singleton object: string keys, action and extra names, tag
 * and code strings, date patterns, time spans and a set of emergency numbers. Most members are
 * compile-time const values that are copied into each place that uses them. Several are plain var
 * properties (search query, registration, launch and login flags, retry count, date parts) that
 * act as process-wide mutable state, read and written from elsewhere. The one method,
 * isMessageResId, checks a resource id against a private list, and two nested enums are declared
 * alongside.
 */
package com.sydera.myids.util

import com.sydera.myids.R

object AppConstants {

    // Define an enum to represent call types
    enum class CallType(val label: String) {
        CALL_TYPE_MINUTES("minutes"),
        CALL_TYPE_DATA("data"),
        CALL_TYPE_WIFI("wifi")
    }

    /**
     * Short keys like these have no package prefix, unlike the action and extra names below that
     * begin with the app's package name.
     */
    const val IS_ONBOARDING_SCREEN_KEY: String = "isOnBoardingScreen"
    const val CALLER_TAG_KEY: String = "CALLER_TAG"
    const val MESSAGES_KEY: String = "messages"
    const val TAB_POSITION_KEY: String = "tabPosition"
    const val GROUP_LIST_KEY: String = "groupList"
    const val DONE_ON_BOARDING_ACTION: String = "com.sydera.myids.doneOnBoarding"
    const val RESTORE_STATE_KEY = "restoreState"
    const val RECEIVER_EXTRA = "com.sydera.myids.receiver_tag"
    const val THREAD_ID_EXTRA = "com.sydera.myids.threadId_tag"
    const val THREAD_TYPE_EXTRA = "com.sydera.myids.threadType"
    const val LAST_MESSAGE_EXTRA = "com.sydera.myids.last_message_tag"
    const val PARTICIPANT_SELECTION_OPTION_EXTRA =
        "com.sydera.myids.participant_selection_option_tag"
    const val SOCIAL_PARTICIPANT_SELECTION_KEY: String = "social_participant_selection"
    const val RECENT_KEY: String = "recent"
    const val MESSAGE_ID_EXTRA = "com.sydera.myids.message_id"

    /**
     * Because this is a var in a singleton, any code in the process can change it. Every later
     * reader sees that change until the process ends.
     */
    var searchQuery: String = ""
    /**
     * The unit is seconds, not milliseconds, so convert before mixing it with the millis values:
     * 300 * 1000 gives 300000 ms.
     */
    const val CACHE_TIMEOUT_SECONDS: Long = 300 // 5 minutes
    const val SPANISH_LANGUAGE = "es"
    const val PORTUGUESE_LANGUAGE = "pt"
    /**
     * These codes carry a "urn:" prefix, while the bare codes further down do not; for example,
     * URN_HNO_CODE is "urn:HNO" but HNO_CODE is "HNO".
     */
    const val URN_LOC_CODE = "urn:LOC"
    const val URN_PCN_CODE = "urn:PCN"
    const val URN_A1_CODE = "urn:A1"
    const val URN_HNO_CODE = "urn:HNO"
    const val URN_PC_CODE = "urn:PC"
    const val URN_RD_CODE = "urn:RD"
    /**
     * The tag names include the "prov:" prefix, so a lookup with a bare name such as "CBN" will
     * not match them.
     */
    const val CBN_TAG = "prov:CBN"
    const val SUBSCRIBER_NAME_TAG = "prov:SubscrName"
    const val SUBSCRIBER_ID_TAG = "prov:SubscriberID"
    const val LATITUDE_TAG = "prov:Latitude"
    const val LONGITUDE_TAG = "prov:Longitude"

    /**
     * Seven status tags share the "prov:VDB" prefix and differ only in the suffix.
     */
    const val VDB_VALID_TAG = "prov:VDBvalid"
    const val VDB_INVALID_TAG = "prov:VDBinvalid"
    const val VDB_NOT_ATTEMPTED_TAG = "prov:VDBnotattempted"
    const val VDB_TIMEOUT_TAG = "prov:VDBtimeout"
    const val VDB_ERROR_TAG = "prov:VDBerror"
    const val VDB_NOT_CONFIGURED_TAG = "prov:VDBnotconfigured"
    const val VDB_ALTERNATIVE_TAG = "prov:VDBalternative"
    const val FIFTY = 50;

    const val CALL_KEY: String = "call"
    const val SMS_KEY: String = "sms"
    const val VOICEMAIL_KEY: String = "voicemail"
    /**
     * The unit is milliseconds, the same as HALF_SECOND_MILLIS and TEN_MINUTES_MILLIS.
     */
    const val THREE_SECONDS_MILLIS: Long = 3000
    const val CALL_HANDLING_NAME: String = "CallHandling"
    const val HOME_ACTIVITY_NAME: String = "HomeActivityNew"
    const val MONTH_DAY_PATTERN = "MMM d"
    /**
     * Unlike LONG_DATE_PATTERN, this pattern has no space after the comma, so the year follows the
     * comma directly.
     */
    const val SHORT_DATE_PATTERN = "MMM d,yyyy"
    const val LONG_DATE_PATTERN = "MMMM d, yyyy"
    const val FULL_DATE_TIME_PATTERN = "EEE h:mma MMM d, yyyy"
    const val TIME_PATTERN = "h:mm a"
    const val RE_SIGN_IN_KEY: String = "Re_Sign_In"
    const val SUCCESS_KEY: String = "success"
    const val UID_KEY: String = "uId"
    const val TYPE_KEY: String = "type"
    const val NUMBER_KEY: String = "number"
    const val DISPLAY_NAME_KEY: String = "displayName"
    /**
     * The product is 600000 ms, which fits easily in an Int.
     */
    const val TEN_MINUTES_MILLIS: Int = 10 * 60 * 1000
    var isRegistered: Boolean = false
    const val SUCCESS_MESSAGE_KEY: String = "SUCCESS_MESSAGE"
    /**
     * The check is a linear scan of the five listed string resource ids, and only those five give
     * true. Resource ids are generated at build time, so compare against R.string values, never
     * against stored numbers.
     */
    fun isMessageResId(id: Int): Boolean = id in messageResIds
    private val messageResIds = arrayListOf(
        R.string.space,
        R.string.forgot_your_password,
        R.string.blocked_customer,
        R.string.password_changed_successfully,
        R.string.start_messaging_anyone,
    )
    const val PLUS_SIGN: String = "+"

    /**
     * Membership is an exact string match in a hashed set. "112" matches, but "+112", "112 " and
     * "0112" do not, so callers must strip formatting before checking.
     */
    val emergencyNumbers = setOf(
        "14", "15", "16", "17", "18", "19", "000", "001", "002", "003", "100", "101", "102", "103",
        "104", "105", "106", "108", "110", "111", "112", "113", "114", "115", "116", "117", "118",
        "119", "120", "121", "122", "123", "124", "125", "127", "128", "129", "130", "131", "132",
        "133", "140", "144", "150", "155", "158", "160", "166", "170", "175", "180", "185", "190",
        "191", "192", "193", "194", "195", "197", "198", "199", "211", "311", "511", "555", "811",
        "888", "911", "912", "913", "919", "933", "977", "988", "990", "991", "993", "995", "997",
        "998", "999", "1122", "1220", "1300", "1515", "1548", "1669", "1730", "2112", "2116",
        "4133", "4202", "4333", "8119", "8200", "9999", "10111", "10177",
        "442020", "7720373", "22514242"
    )
    /**
     * The charset name is lowercase. Java charset lookups ignore case, so it resolves the same as
     * "UTF-8".
     */
    const val UTF8_CHARSET: String = "utf-8"
    const val HALF_SECOND_MILLIS: Long = 500
    const val EDGE_BROWSER_PACKAGE: String = "com.microsoft.emmx"

    const val ONE_STRING_ALT: String = "1"
    const val TWO_STRING_ALT: String = "2"
    const val DISPLAY_PHOTO_PATH: String = "/display_photo/"
    const val CONTACT_KEY: String = "contact"
    const val PATH_KEY: String = "path"
    const val JPEG_MIME_TYPE: String = "image/jpeg"
    /**
     * The retry count starts at 4 and is a var, so any change to it is shared by all code in the
     * process.
     */
    var retryCount = 4
    const val IMAGE_ANY_MIME_TYPE: String = "image/*"
    const val SHARE_IMAGE_ACTION: String = "shareImage"
    const val RETURN_DATA_EXTRA: String = "return-data"
    const val DOUBLE_ZERO_PREFIX: String = "00"
    const val DASH_SEPARATOR: String = "-"
    const val IS_CALL_ON_GOING_KEY = "IsCallOnGoing"
    const val PROV_REQUEST_ID_TAG: String = "prov:RqstId"
    const val PROV_MESSAGE_TAG: String = "prov:Message"
    const val SHARE_CHAT_HISTORY_EXTRA: String = "com.sydera.myids.share_chat_history_tag"
    const val FILE_PATH_EXTRA: String = "com.sydera.myids.filePath"
    const val SERVER_THREAD_ID_EXTRA: String = "com.sydera.myids.server_threadId_tag"
    const val ACTION_EXTRA: String = "ACTION"
    const val DATA_USER_PATH_PREFIX: String = "/data/user/"
    const val COM_PACKAGE_PREFIX: String = "com."

    const val NAME_KEY: String = "name"
    const val PACKAGE_KEY: String = "package"
    const val RECEIVER_KEY: String = "default"
    const val COMPANY_NAME_KEY: String = "companyName"
    const val JOB_TITLE_KEY: String = "jobTitle"
    const val DEPARTMENT_KEY: String = "department"
    const val CONTACT_ID_KEY: String = "contactId"
    const val PHONE_NUMBER_KEY: String = "phoneNumber"
    const val ERROR_KEY: String = "error"
    const val ERROR_MSG_KEY: String = "error_msg"
    const val ZERO_STRING: String = "0"
    const val SIX: Int = 6
    const val SEVEN: Int = 7
    const val COUNTRY_KEY: String = "country"
    const val TEN: Int = 10
    const val HNO_CODE: String = "HNO"
    const val A1_CODE: String = "A1"
    const val PC_CODE: String = "PC"
    const val RD_CODE: String = "RD"
    const val PCN_CODE: String = "PCN"
    const val MISD_CODE: String = "MISD"
    const val ONE_STRING: String = "1"
    const val ADDRESS_KEY: String = "address"
    const val SOFT_TRANSFER_KEY: String = "soft_transfer"
    const val TWO_STRING: String = "2"
    const val GIVEN_NAME_KEY: String = "givenName"
    const val TDM_LABEL = "TDM"
    const val VOIP_LABEL = "VoIP"
    const val SURNAME_KEY: String = "surname"
    /**
     * The doubled backslash leaves the regex \s+, which matches a run of one or more whitespace
     * characters. For example, splitting "a  b" on it gives "a" and "b".
     */
    const val WHITESPACE_REGEX: String = "\\s+"
    /**
     * The pattern is anchored and needs a full match: "Ana" matches, while "1Ana" and the empty
     * string do not. By default, . does not match a line break, so text with a newline fails.
     */
    const val LETTER_START_REGEX: String = "^[A-Za-z].*"
    const val PHONES_KEY: String = "phones"
    const val FOOTER_TYPE: Int = 2
    const val THREADS_KEY: String = "threads"
    const val ONE: Int = 1
    const val TWO: Int = 2
    const val THREE: Int = 3
    const val ZERO: Int = 0
    /**
     * IN_DIRECTION and IN_DIRECTION_ALT both hold "IN", so comparing against either gives the same
     * result.
     */
    const val IN_DIRECTION = "IN"
    const val IN_DIRECTION_ALT = "IN"
    const val OUT_DIRECTION = "OUT"
    const val MISSED_CALL_TYPE = "missed"
    const val INCOMING_DATA_KEY = "incoming_data"
    const val OUTGOING_DATA_KEY = "outgoing_data"
    const val INCOMING_MINUTES_KEY = "incoming_minutes"
    const val OUTGOING_MINUTES_KEY = "outgoing_minutes"
    /**
     * The ordinals are 0, 1 and 2 in declaration order, so reordering the entries changes any
     * value stored or compared by ordinal.
     */
    enum class ContactItemType {
        CONTACT_ITEM_HEADER,
        CONTACT_ITEM_VIEW_TYPE,
        CONTACT_FOOTER_TYPE
    }

    /**
     * These flags live only in memory, so each new process starts them at false again.
     */
    var isFirstLaunch: Boolean = false
    var isLoggedIn: Boolean = false

    // Date/Time formats
    var dateTimeFormat: String = "dd/MM/yyyy HH:mm:ss.SS"
    /**
     * The date parts are vars and can be changed at runtime; every later reader in the process
     * then sees the new pattern.
     */
    var yearPattern: String = "yy"
    var monthPattern: String = "MM"
    var dayPattern: String = "dd"


    const val NEW_MESSAGE_CREATED_ACTION = "com.sydera.myids.NEW_MESSAGE_CREATED"
    const val CLICK_TO_DIAL_ACTION = "com.sydera.myids.CLICK_TO_DIAL"
    const val AUDIO_ALERT_KEY = "Audio_Alert"
    const val BLUETOOTH_ALERT_KEY = "Bluetooth_Alert"
    const val LOCATION_ALERT_KEY = "Location_Alert"
    const val NO_INTERNET_KEY = "No_Internet"
    const val TIME_PATTERN_ALT = "h:mm a"
    const val REASON_SEPARATOR = "|"
    const val INVALID_DATE_TEXT = "Invalid date"
    const val ON_CREATE_METHOD_NAME: String = "onCreate"
    const val COMMA_SEPARATOR = ", "
    /**
     * Adding a number directly after it forms a tel URI, for example "tel:" + "911" gives
     * "tel:911".
     */
    const val TEL_SCHEME = "tel:"
    const val SUPPORT_PHONE_NUMBER = "1-555-555-0100"
    const val SUPPORT_EMAIL = "support@mail.example"
    const val THEME_KEY: String = "theme"
    const val ACTION_KEY: String = "ACTION"
    /**
     * Both colors use the six-digit #RRGGBB form with no alpha byte.
     */
    const val DARK_GRAY_COLOR: String = "#212121"
    const val OFF_WHITE_COLOR: String = "#f7fbfb"
    const val HASH_SIGN: String = "#"
    const val EQUALS_SIGN: String = "="
    const val API_SUCCESS_MESSAGE: String = "API response success"
    const val TWO_INT: Int = 2
    const val ZERO_INT: Int = 0
    const val ONE_INT: Int = 1
    const val ZERO_ALT: Int = 0
    const val MINUS_ONE: Int = -1
    const val TWO_HUNDRED_TWENTY_FOUR: Int = 224
    const val ZERO_LONG: Long = 0
    const val OTHER_REASON_LABEL: String = "Other reason"
    const val ATTACHMENTS_LABEL: String = "Attachments"
    const val TO_NUMBER_KEY: String = "toNumber"
    const val HTML_MIME_TYPE: String = "text/html; charset=utf-8"
    const val HEADERS_LABEL: String = "Headers"
    const val MIME_VERSION_HEADER: String = "MIME-Version"
    const val TEXT_PLAIN_MIME_TYPE: String = "text/plain"
    /**
     * This is the starting text for a counter, showing zero characters out of 250.
     */
    const val CHAR_COUNTER_TEXT: String = "0/250"
    /**
     * "=?" is the opening marker of a MIME encoded-word in mail header text.
     */
    const val ENCODED_WORD_PREFIX: String = "=?"
    const val PLUG_SPAM = "spam"
    const val PLUG_NOT_SPAM = "not spam"
    const val TDM_CALL_STARTED_KEY: String = "TDM_CALL_STARTED"
    const val GROUP_BY_CLAUSE: String = "GROUP BY"
    const val LIMIT_CLAUSE: String = "LIMIT"
    /**
     * Joined around a term, the two LIKE pieces give " like '%term%'", which is a substring match.
     * The term sits inside the single quotes.
     */
    const val LIKE_PREFIX_CLAUSE: String = " like '%"
    const val OPEN_PAREN: String = "("
    const val AND_KEYWORD: String = "AND"
    const val AND_OPERATOR: String = "AND"
    const val LIKE_SUFFIX_CLAUSE: String = "%'"
    const val CLOSE_PAREN: String = ")"

    // Utility constants
    const val DIRECTION_INCOMING: Int = 1
}
