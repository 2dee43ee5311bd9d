/*
 * Collects shared literals in one object: SQL fragments for building query strings,
 * SimpleDateFormat patterns, tag and key names, provisioning field names, call codes and numeric
 * flags. Most members are compile-time consts. The date-format strings, the offscreen page limit
 * and isFirstTimeOnBoard are vars, so any code can change them for the whole process. Several
 * names share a value, so a comparison against one also matches the other.
 */
package com.norrizo.android.common.utils

object CommonConstants {

    /**
     * Appended to a column name it forms a selection such as "name=?", where the ? is bound to a
     * separate argument in SQLite.
     */
    const val EQUAL_SIGN_QUESTION_MARK: String = "=?"

    /**
     * The sort codes share the values "1" and "2" with the display-order codes below, so only the
     * setting they are read from tells them apart.
     */
    const val SORT_BY_FIRST_NAME = "1"

    const val SORT_BY_LAST_NAME = "2"

    const val DISPLAY_ORDER_BY_FIRST_LAST_NAME = "1"

    const val DISPLAY_ORDER_BY_LAST_FIRST_NAME = "2"

    const val QUERY_EQUAL_TO_SIGN: String = "="

    const val QUERY_PARENTHESIS_OPEN: String = "("

    const val QUERY_PARENTHESIS_CLOSE: String = ")"

    const val QUERY_AND: String = "AND"

    const val QUERY_STRING_LIMIT: String = "LIMIT"

    const val QUERY_GROUP_BY: String = "GROUP BY"

    /**
     * Written as LIKE_PERCENT_SINGLE_QUOTE + term + PERCENT_SINGLE_QUOTE, these two give " like
     * '%ann%'" for the term ann.
     */
    const val PERCENT_SINGLE_QUOTE = "%'"

    const val LIKE_PERCENT_SINGLE_QUOTE: String = " like '%"

    const val BRANDING_DEFAULT_COLOR: String = "#f7fbfb"

    const val BRANDING_DEFAULT_TEXT_COLOR: String = "#212121"

    const val INCOMING_CALL_NOTIFICATION = 6

    const val OUTGOING_CALL_SCREEN = 7

    const val ANIMATION_DURATION = 300L

    const val PLUS: String = "+"

    const val SUCCESS: String = "API response success"

    const val THEME_CONSTANT: String = "theme"

    const val IS_ON_BOARDING: String = "isOnBoardingScreen"

    const val NAME: String = "name"

    /**
     * Like HNO, RD, PCN and PC below, A1 has a bare form and a "urn:" form, unlike the
     * "prov:"-prefixed keys that follow.
     */
    const val PROV_A1: String = "A1"

    const val PROV_CBN: String = "prov:CBN"

    const val PROV_REQ_ID: String = "prov:RqstId"

    const val PROV_SUB_NAME: String = "prov:SubscrName"

    const val PROV_MESSAGE: String = "prov:Message"

    const val PROV_VDB_INVALID: String = "prov:VDBinvalid"

    const val PROV_VDB_VALID: String = "prov:VDBvalid"

    const val PROV_VDB_ERROR: String = "prov:VDBerror"

    const val PROV_VDB_TIMEOUT: String = "prov:VDBtimeout"

    const val PROV_LATITUDE: String = "prov:Latitude"

    const val PROV_LONGITUDE = "prov:Longitude"

    const val PROV_VDB_ALTERNATIVE = "prov:VDBalternative"

    const val PROV_HNO: String = "HNO"

    const val PROV_RD: String = "RD"

    const val PROV_PCN: String = "PCN"

    const val PROV_PC: String = "PC"

    const val PROV_URN_HNO: String = "urn:HNO"

    const val PROV_URN_RD: String = "urn:RD"

    const val PROV_URN_PCN: String = "urn:PCN"

    const val PROV_URN_PC: String = "urn:PC"

    const val PROV_URN_LOC: String = "urn:LOC"

    const val PROV_URN_A1: String = "urn:A1"

    const val PROV_VDB_NOT_ATTEMPTED: String = "prov:VDBnotattempted"

    const val PROV_VDB_NOT_CONFIG: String = "prov:VDBnotconfigured"

    const val PROV_VDB_SUBSCRIBER_ID: String = "prov:SubscriberID"

    const val HOME_ACTIVITY_TAG: String = "HomeActivityNew"

    const val feedbackEditTextStaticCount: String = "0/250"

    const val UID: String = "uId"

    const val TAG_GIVEN_NAME: String = "givenName"

    const val TAG_SUR_NAME: String = "surname"

    const val TAG_DISPLAY_NAME: String = "displayName"

    const val TAG_PHONE_NUMBERS: String = "phones"

    const val TAG_EMAIL_ADDRESS: String = "address"

    const val TAG_PHONE_TYPE: String = "type"

    const val TAG_PHONE_NUMBER: String = "number"

    const val TAG_COMPANY_NAME: String = "companyName"

    const val TAG_DEPARTMENT: String = "department"

    const val TAG_JOB_TITLE: String = "jobTitle"

    const val TAB_POSITION_ON_RECEIVED_INTENT: String = "tabPosition"

    const val TAG_EXTRA_IS_ONBOARDING_COMPLETE: String = "com.sydera.myids.doneOnBoarding"

    const val MICROSOFT_APP_PACKAGE: String = "com.microsoft.emmx"

    const val DASH_STRING: String = "-"

    const val MIME_TYPE = "text/html; charset=utf-8"

    const val UTF_8 = "utf-8"

    const val INTERVAL_TIME = 3000L

    const val TEL = "tel:"

    const val SMS = "sms"

    const val CALL = "call"

    const val VOICE_MAIL = "voicemail"

    const val PATH = "path"

    const val COUNTRY = "country"

    /**
     * Regex for one or more whitespace characters; splitting "Ann  Lee" on it gives ["Ann",
     * "Lee"].
     */
    const val WHITE_SPACE_MATCHER: String = "\\s+"

    const val LANGUAGE_CODE_SPANISH = "es"

    /**
     * Never, CONSTANT_VALUE_ZERO and VALUE_ZERO are all 0, so their values cannot tell them apart.
     */
    const val Never: Int = 0

    const val CONSTANT_VALUE_ZERO: Int = 0

    const val MINUS_ONE: Int = -1

    const val VALUE_ZERO: Int = 0

    const val VALUE_ONE: Int = 1

    const val VALUE_TWO: Int = 2

    const val VALUE_ZERO_LONG: Long = 0

    var OFFSCREEN_PAGE_LIMIT_DEFAULT_VALUE: Int = 4

    /**
     * Prints day/month/year with 24-hour time; SS writes milliseconds with at least two digits, so
     * 5 ms gives "05" and 123 ms gives "123".
     */
    var DATE_FORMAT: String = "dd/MM/yyyy HH:mm:ss.SS"

    var DATE_FORMAT_YY: String = "YY"

    var DATE_FORMAT_MM: String = "MM"

    var DATE_FORMAT_dd: String = "dd"

    const val STRING_CONST_TO_NUMBER: String = "toNumber"

    const val STRING_CONST_GROUP_LIST: String = "groupList"

    const val LANGUAGE_CODE_PORTUGUESE: String = "pt"

    const val DEFAULT_CUSTOMER_CARE_PHONE: String = "1-555-010-0199"

    const val DEFAULT_CUSTOMER_CARE_EMAIL: String = "support@helpdesk.example"

    const val PIPE_SYMBOL_STRING: String = "|"

    /**
     * Anchored at the start, this accepts text whose first character is an ASCII letter, so "Anna"
     * matches but "9am" and "Élan" do not.
     */
    const val STRING_ALPHABETIC_PATTERN: String = "^[A-Za-z].*"

    /**
     * Same value as QUERY_AND; likewise STRING_INCOMING_CALL and STRING_IN_OPERATOR below are both
     * "IN".
     */
    const val STRING_AND_OPERATOR: String = "AND"

    const val COMMA_WITH_SPACE = ", "

    const val STRING_TEMPLATE_ID: String = "TemplateId"

    const val STRING_TITLE: String = "Title"

    const val STRING_IDENTITY_ID: String = "IdentityId"

    const val STRING_VOIP: String = "VoIP"

    const val STRING_MISSED_CALL: String = "MISD"

    const val STRING_INCOMING_CALL: String = "IN"

    const val STRING_OUTGOING_CALL: String = "OUT"

    const val STRING_IN_OPERATOR: String = "IN"

    const val STRING_TITLE_RESOURCE_ID: String = "titleResourceID"

    const val TIME_FORMAT_12_HOUR_WITH_AM_PM: String = "hh:mm a"

    /**
     * Gives text like "Thu 02:05PM Mar 5, 2020"; DateTimeUtils both formats and parses call times
     * with it, so the two steps must share this pattern.
     */
    const val DATE_TIME_FORMAT_LONG_WEEKDAY: String = "EEE hh:mma MMM d, yyyy"

    const val INVALID_DATE: String = "Invalid date"

    /**
     * There is no space after the comma, so 5 March 2020 prints as "Mar 5,2020" in an English
     * locale.
     */
    const val DATE_FORMAT_MONTH_DAY_YEAR: String = "MMM d,yyyy"

    const val WIFI_ONLY = 1

    const val WIFI_PLUS_CELLULER = 2

    const val HASH_VALUE: String = "#"

    var isFirstTimeOnBoard = false
    /******
     *--------------------- Enum --------------------
     *******/

    /**
     * Enum for contact list view types
     */
    enum class ContactViewType {
        CONTACT_ITEM_VIEW_TYPE,
        CONTACT_FOOTER_TYPE
    }

    /**
     * Enum for Call Type
     */
    enum class CallType(val type: String) {
        /**
         * Each constant carries a lowercase string in type, e.g. CALL_TYPE_WIFI.type is "wifi",
         * which differs from the constant's name.
         */
        CALL_TYPE_MINUTES("minutes"),
        CALL_TYPE_DATA("data"),
        CALL_TYPE_WIFI("wifi")
    }
}
