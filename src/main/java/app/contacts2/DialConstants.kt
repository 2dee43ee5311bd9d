package app.contacts2

/**
 * Shared keypad constants: dial characters, their percent-encoded forms, bundle keys, defaults and
 * service codes.
 */
class DialConstants {
    companion object {

        //
        // General strings
        //
        const val DIGIT_9: String = "9"

        /** String that represents the user entered character "*".  */
        const val STAR = "*"

        /** String that represents the user entered character "#".  */
        const val POUND = "#"


        /** String that represents the user entered character ",".  */
        const val COMMA = ","

        /** String that represents the user entered character "+".  */
        const val PLUS = "+"

        /** String that represents the user entered character ";".  */
        const val SEMICOLON = ";"

        /** String that represents the user entered character "-".  */
        const val DASH = "-"

        /** String that represents the user entered character "(".  */
        const val OPEN_PAREN = "("

        /** String that represents the user entered character ")".  */
        const val CLOSE_PAREN = ")"

        /** String that represents the user entered string "##".  */
        const val DOUBLE_POUND = "##"

        /** Encoded character "+".  */
        const val ENCODED_PLUS = "%2B"

        /** Encoded character space.  */
        const val ENCODED_SPACE = "%20"

        /** String that represents the user entered string "//".  */
        const val DOUBLE_SLASH = "//"

        /** Encoded character ";".  */
        const val ENCODED_SEMICOLON = "%3B"

        /** Encoded character ",".  */
        const val ENCODED_COMMA = "%2C"

        /** Encoded character "#".  */
        const val ENCODED_POUND = "%23"

        /**
         * These keys must match exactly, including case, wherever the same values are read back.
         */
        const val CALLBACK_NUMBER_KEY = "callbacknumber"
        const val PHONE_NUM_KEY = "phoneNum"
        const val APP_NAME_KEY = "app_name"
        const val ACTION_FROM_OTHER_APP_KEY = "actionFromOtherApp"
        const val IS_CHECKED_KEY = "ischecked"
        const val BACK_ACTION_KEY = "backaction"

        const val BATCH_SIZE = 8

        /**
         * Zero defaults. The Long variant lets Long fields take a default without conversion.
         */
        const val DEFAULT_ID = 0
        const val DEFAULT_LONG_ID = 0L
        const val DEFAULT_TYPE = 0

        // Keypad service codes
        const val SERVICE_CODE_3282 = "##3282##"
        /**
         * Each service code is framed by DOUBLE_POUND on both sides, so only the full framed
         * string matches.
         */
        const val SERVICE_CODE_78278 = "##78278##"
        const val SERVICE_CODE_7867 = "##7867##"
        const val SERVICE_CODE_377 = "##377##"
        const val SERVICE_CODE_3352 = "##3352##"
        const val SERVICE_CODE_436 = "##436##"
        const val SERVICE_CODE_527 = "##527##"

        const val PHONE_NUMBER_KEY = "phoneNumber"

        /**
         * These are named by their value. If a different value is needed, add a new constant
         * rather than editing one, which would make its name wrong.
         */
        const val ONE = 1
        const val TWO = 2
        const val THREE = 3
        const val TEN = 10
        const val ELEVEN = 11
        const val TWELVE = 12
        const val THIRTEEN = 13

        /**
         * Together with DIGIT_9 these are single-character Strings, not Chars, so they compare
         * directly against string input.
         */
        const val DIGIT_0: String = "0"
        const val DIGIT_1: String = "1"
        const val DIGIT_2: String = "2"
        const val DIGIT_3: String = "3"
        const val DIGIT_4: String = "4"
        const val DIGIT_5: String = "5"
        const val DIGIT_6: String = "6"
        const val DIGIT_7: String = "7"
        const val DIGIT_8: String = "8"
    }
}
