/*
 * Maps message kinds to codes 1 to 4; fromCode returns MESSAGE_TYPE_SOCIAL for 4 and for any other
 * unlisted code, such as 0 or 9.
 */
package contacts

enum class MessageType(val code: Int) {
    MESSAGE_TYPE_WHATSAPP(1),
    MESSAGE_TYPE_WECHAT(2),
    MESSAGE_TYPE_LINE(3),
    MESSAGE_TYPE_SOCIAL(4);
    companion object {
        fun fromCode(code: Int) : MessageType {
            when(code) {
                1 -> return MESSAGE_TYPE_WHATSAPP
                2 -> return MESSAGE_TYPE_WECHAT
                3 -> return MESSAGE_TYPE_LINE
                else -> return MESSAGE_TYPE_SOCIAL
            }
        }
    }
}
