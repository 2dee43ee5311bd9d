/*
 * Shared literal values for the app: keys, separators, numbers, sizes, timeouts, error codes,
 * labels and query fragments, all held as constants in one companion object. Nothing here has
 * behavior or state, and callers read each value as AppConstants.NAME. Some values exist in both
 * String and number form, and some names share one value, so pick a constant by the type and text
 * it is compared against.
 */
package app.common

class AppConstants {

    /**
     * Every member is a const val, so each one is a compile-time constant that can be used in
     * annotation arguments and in when branches, and only primitive and String types can be held
     * here.
     */
    companion object {

        const val IS_FROM_WEAR_KEY: String = "isFromWear"

        const val DISABLED_FLAG: Boolean = false
        const val ENABLED_FLAG: Boolean = true

        const val POSITION_KEY: String = "position"
        const val SUCCESS_KEY: String = "success"

        const val PLUS: String = "+"
        const val QUESTION_MARK: String = "?"
        const val ASTERISK: String = "*"
        const val HASH_SYMBOL: String = "#"
        const val SPACE: String = " "
        const val COMMA: String = ","
        const val DASH: String = "-"
        const val OPEN_PARENTHESIS: String = "("
        const val CLOSE_PARENTHESIS: String = ")"

        /**
         * These are Char values, unlike the String constants above; Kotlin does not allow ==
         * between a Char and a String, so use SPACE_CHAR when scanning characters and SPACE when
         * joining or splitting text.
         */
        const val NINE_CHAR: Char = '9'
        const val ONE_CHAR: Char = '1'
        const val SPACE_CHAR: Char = ' '

        const val TRUE_STRING: String = "true"
        const val FALSE_STRING: String = "false"

        const val MISSING_USER_NAME_MESSAGE: String = "Parameter missing: 'User Name'"

        const val TYPE_KEY: String = "type"
        const val CONTENT_KEY: String = "content"

        const val ZERO: Int = 0
        const val ONE: Int = 1
        const val TWO: Int = 2
        const val FIVE: Int = 5
        const val SIXTEEN: Int = 16

        const val SIZE_ZERO: Int = 0
        const val SIZE_ONE: Int = 1
        const val SIZE_TWO: Int = 2
        const val SIZE_THREE: Int = 3
        const val SIZE_FOUR: Int = 4
        const val SIZE_FIVE: Int = 5
        const val SIZE_TEN: Int = 10
        const val SIZE_ELEVEN: Int = 11
        const val SIZE_TWELVE: Int = 12
        const val SIZE_THIRTEEN: Int = 13
        const val EDGE_PACKAGE_NAME: String = "com.microsoft.emmx"

        /**
         * ONE_STRING, ONE_VALUE_STRING, ONE_KEY, STATUS_ONE and FLAG_ONE_STRING all hold the same
         * text "1", so a check against any of them matches the same input.
         */
        const val ONE_STRING: String = "1"
        const val ONE_VALUE_STRING: String = "1"

        /**
         * Durations in milliseconds: ONE_SECOND_MS is 1000, HALF_SECOND_MS is half of that at 500,
         * and HUNDRED_MS is a tenth.
         */
        const val ONE_SECOND_MS: Long = 1000
        const val HALF_SECOND_MS: Long = 500
        const val HUNDRED_MS: Long = 100

        const val HALF_SCALE: Float = 0.5f
        const val FULL_SCALE: Float = 1.0f
        const val INDEX_ZERO: Int = 0
        const val INDEX_ONE: Int = 1
        const val INDEX_TWO: Int = 2

        /**
         * Minus one is kept in three types because Kotlin rejects == between a String and a number
         * and between an Int and a Long, so use the one whose type matches the value checked.
         */
        const val MINUS_ONE_STRING: String = "-1"
        const val MINUS_ONE: Int = -1
        const val MINUS_TWO: Int = -2
        const val MINUS_ONE_LONG: Long = -1
        const val ZERO_LONG: Long = 0

        const val LIMIT_150: Int = 150
        const val LIMIT_160: Int = 160
        const val LIMIT_400: Int = 400
        /**
         * HTTP status 404 as an Int for numeric response codes; HTTP_NOT_FOUND_CODE further down
         * holds the same status as the String "404".
         */
        const val HTTP_NOT_FOUND: Int = 404

        const val UNIT_KB: String = "KB"
        const val UNIT_MB: String = "MB"
        const val UNIT_GB: String = "GB"

        const val ZERO_STRING = "0"
        const val NULL_STRING = "null"

        const val EMPTY_STRING: String = ""
        const val SLASH: String = "/"
        const val DOT: String = "."

        const val INBOX_FOLDER: String = "INBOX"
        /**
         * Both separators end in a space, so joining "a" and "b" with COMMA_SPACE gives "a, b",
         * and key + COLON_SPACE + value gives "key: value".
         */
        const val COMMA_SPACE: String = ", "
        const val COLON_SPACE: String = ": "

        /**
         * In this date-time pattern H is the 0-23 hour with no leading zero and mm is the
         * two-digit minute, so 09:05 formats as 9:05 and 21:30 stays 21:30.
         */
        const val TIME_FORMAT_HM: String = "H:mm"
        const val API_RESPONSE_FAILED_MESSAGE: String = "API response Fails"
        const val API_RESPONSE_SUCCESS_MESSAGE: String = "API response success"

        const val BULLET_CHAR: String = "•"

        const val PIPE: String = "|"

        const val ONE_KEY: String = "1"
        const val TWO_KEY: String = "2"
        const val THREE_KEY: String = "3"
        const val ELEVEN_KEY: String = "11"
        const val ZERO_KEY: String = "0"

        const val LOOKUP_E911_SUBSCRIBER: String = "LookupE911Subscriber"
        const val ADD_SUBSCRIBER_E911: String = "AddSubscriberE911"
        const val ACTIVATED_STATUS: String = "ACTIVATED"
        const val DISABLED_STATUS: String = "DISABLED"
        const val GET_OTP_ACTION: String = "getotp"
        const val REGISTER_AFTER_PUSH_ACTION: String = "REGISTER_AFTER_PUSH"
        const val RUN_DIAGNOSTIC_ACTION: String = "RunDiagnostic"

        const val ANSWER_ACTION: String = "ANSWER"

        const val HTTP_SCHEME: String = "http"
        const val HTTPS_SCHEME: String = "https"
        const val HTTPS_PREFIX = "https://"
        const val HTTP_PREFIX = "http://"

        /**
         * Feature URI for an XML parser factory: setting it true makes a parser that supports it
         * reject any document with a DOCTYPE declaration. Setting the next three false stops the
         * parser from resolving external general entities, external parameter entities and
         * external DTDs.
         */
        const val XML_FEATURE_DISALLOW_DOCTYPE: String = "http://apache.org/xml/features/disallow-doctype-decl"

        const val XML_FEATURE_EXTERNAL_GENERAL_ENTITIES: String = "http://xml.org/sax/features/external-general-entities"

        const val XML_FEATURE_EXTERNAL_PARAMETER_ENTITIES: String = "http://xml.org/sax/features/external-parameter-entities"

        const val XML_FEATURE_LOAD_EXTERNAL_DTD: String = "http://apache.org/xml/features/nonvalidating/load-external-dtd"

        const val TIMER_REMAINING_KEY: String = "timerRemaining"
        const val OTP_API_CALLED_KEY: String = "otpApiCalled"
        const val TIMER_COMPLETED_KEY: String = "timerCompleted"

        /**
         * Some codes exist as both String and Int, such as ERROR_CODE_13000 and
         * ERROR_CODE_13000_INT, because a String code never compares equal to an Int code.
         */
        const val ERROR_CODE_13000 = "13000"
        const val ERROR_CODE_13000_INT = 13000
        const val ERROR_CODE_13001 = 13001
        const val ERROR_CODE_11002: Int = 11002
        const val ERROR_CODE_15001: String = "15001"
        const val ERROR_CODE_20026 = "20026"

        const val ERROR_CODE_7004: String = "7004"

        const val ERROR_CODE_21002_ALT: String = "21002"
        const val ERROR_CODE_23013: String = "23013"
        const val ERROR_CODE_23014: String = "23014"
        const val ERROR_CODE_21002: String = "21002"
        const val ERROR_CODE_23012: String = "23012"
        const val ERROR_CODE_22003: String = "22003"
        const val ERROR_CODE_23006: String = "23006"
        const val ERROR_CODE_23007: String = "23007"
        const val ERROR_CODE_23008: String = "23008"
        const val ERROR_CODE_23009: String = "23009"
        const val ERROR_CODE_23011: String = "23011"

        const val ERROR_CODE_24001 = "24001"
        const val ERROR_CODE_24002: String = "24002"

        const val ERROR_CODE_29099 = 29099

        const val ERROR_CODE_25001: String = "25001"
        const val ERROR_CODE_25001_INT: Int = 25001
        const val ERROR_CODE_25004: Int = 25004
        const val ERROR_CODE_25014: String = "25014"
        const val ERROR_CODE_25016: String = "25016"
        const val ERROR_CODE_25029: Int = 25029
        const val ERROR_CODE_26010: String = "26010"

        const val ANDROID_PLATFORM: String = "android"
        const val IOS_PLATFORM: String = "ios"

        const val MOBILE_APP_LABEL: String = "Mobile App"
        const val EXTERNAL_APP_LABEL: String = "External App"
        const val EMPTY_VIEW_LABEL: String = "Empty View"
        const val MULTI_LINE_LABEL: String = "MultiLine"
        const val CONNECTION_LABEL: String = "Connection"
        const val UNKNOWN_LABEL: String = "Unknown"
        const val CONNECTED_LABEL: String = "Connected"
        const val WHATSAPP_KEY: String = "whatsApp"
        const val WECHAT_KEY: String = "weChat"
        const val CALL_KEY: String = "call"
        const val MESSAGE_KEY: String = "message"
        const val PACKAGE_KEY: String = "package"
        const val LINE_KEY: String = "line"
        const val CONTACT_NAME_KEY: String = "contactname"
        const val CONTACT_LABEL_KEY: String = "contactlabel"
        const val PHONE_LABEL: String = "Phone"
        const val NATIVE_LABEL: String = "Native"
        const val LOCAL_LABEL: String = "Local"
        const val EXCHANGE_LABEL: String = "Exchange"
        const val ADDRESS_LABEL: String = "Address"
        const val EMAIL_LABEL: String = "Email"
        const val BUSINESS_LABEL: String = "business"
        const val BUSINESS_2_LABEL: String = "business2"
        const val HOME_LABEL: String = "home"
        const val HOME_2_LABEL: String = "home2"
        const val MOBILE_LABEL: String = "mobile"
        const val MINUTE_LABEL: String = "minute"
        const val DATA_LABEL: String = "data"
        const val WIFI_LABEL: String = "wifi"
        const val ITEAM_KEY: String = "iteam"
        const val PT_KEY: String = "pt"
        const val STATE_KEY: String = "state"
        const val SML_KEY: String = "sml"
        const val COUNTRY_AR = "AR"
        const val COUNTRY_MX = "MX"

        const val STATUS_ONE: String = "1"
        const val STATUS_TWO: String = "2"
        const val STATUS_ZERO: String = "0"
        /**
         * These are SQL selection fragments whose ? placeholders are filled from separate
         * selection arguments. For example, "name" + EQUALS_PLACEHOLDER gives "name = ?", and two
         * such clauses joined by AND_SEPARATOR give "a = ? AND b = ?", which needs two arguments
         * in that order.
         */
        const val NUMBER_QUERY_SELECTION: String = "number=?"
        const val EQUALS_PLACEHOLDER: String = " = ?"
        const val PIPE_SEPARATOR: String = " | "
        const val AND_SEPARATOR: String = " AND "
        /**
         * BEARER_SCHEME is the bare scheme word, while BEARER_PREFIX adds the separating space, so
         * BEARER_PREFIX + token yields a header value of the form "Bearer <token>".
         */
        const val BEARER_SCHEME: String = "Bearer"
        const val BEARER_PREFIX: String = "Bearer "

        /**
         * Timeouts in milliseconds: 30000, 16000 and 10000 are 30, 16 and 10 seconds.
         */
        const val TIMEOUT_30S: Long = 30000L
        const val TIMEOUT_16S: Long = 16000L
        const val TIMEOUT_10S: Long = 10000L

        const val UNABLE_TO_PROCESS_MESSAGE: String = "unable to process request"
        const val SETTING_SCREEN_ROUTE: String = "setting_screen"
        const val FLAG_ONE_STRING: String = "1"

        const val CONSTANT_19920: Long = 19920L
        const val CONSTANT_20060: Long = 20060L

        const val HTTP_NOT_FOUND_CODE: String = "404"
        const val HTTP_OK_CODE: Int = 200
        const val PLUS_STRING: String = "+"
        const val UNEXPECTED_ERROR_MESSAGE: String = "Unexpected error"
        const val NO_CONTACT_FOUND_MESSAGE: String = "No contact found"
    }
}
