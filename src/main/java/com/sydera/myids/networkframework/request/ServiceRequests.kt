/*
 * Holds the string keys used for request parameters and the names of server request methods, and
 * maps each data channel mode to the text value sent for it.
 */
package com.sydera.myids.networkframework.request

object ServiceRequests {

    interface RequestKeys{
        companion object RequestKeyValues {
            const val DATA_ONLY = "DataOnly"
            const val DEVICE_NUMBER = "device_number"
            const val PRIMARY_NUMBER = "primary_number"
            const val MOBILE = "mobile"
            const val IDENTITY = "identity"
            const val APP_NAME = "appname"
            const val NUMBER = "number"
            const val DATE = "date"
            const val TYPE = "type"
            const val SIP_PASSWORD = "sip_password"
            const val PARAMETERS = "parameters"
            const val SESSION_ID = "session_id"
            const val ACTIVATE = "activate"
            const val ANDROID_MYIDS_GCM = "androidmyIDsGcm"
            const val ANDROID_MYIDS = "androidmyIDs"
            const val REGISTER_AFTER_PUSH_KEY = "REGISTER_AFTER_PUSH"
            const val THREAD = "thread"
        }
        /**
         * Each mode prints as its wire value rather than its name, so VOIP.toString() gives
         * data-channel.
         */
        enum class  DataChannelMode(private val value: String){
            TDM("default"), VOIP("data-channel"), VOIP_FALLBACK("data-channel-with-fallback");

            companion object DataChannelModeCompanion{
                /**
                 * Picks by declaration order, TDM 0, VOIP 1, VOIP_FALLBACK 2, so index 2 gives
                 * data-channel-with-fallback; an index outside 0 to 2 throws
                 * ArrayIndexOutOfBoundsException.
                 */
                fun getModeName(index: Int): String {
                    return DataChannelMode.values()[index].toString()
                }
            }

            override fun toString(): String {
                return value
            }
        }
    }
    /**
     * Request method names, kept apart from the parameter keys above.
     */
    const val RELATIONSHIP_NUMBERS="getRelationshipNumbers"
    const val RELATION_RANGE="getRelationRange"
    const val ORG_DETAILS="getOrgDetails"
    const val IDENTITIES="getIdentities"
    const val E911_LAST_CALLED="getE911LastCalled"
    const val UPDATE_USER_DEVICE="updateUserDevice"
    const val ORG_NAMES = "getorgnames"
    const val SET_DATA_CHANNEL="setDataChannel"
}
