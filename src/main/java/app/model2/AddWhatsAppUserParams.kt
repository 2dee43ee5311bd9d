/*
 * Plain request-parameter holder; format defaults to "json" and ver to 1 unless overridden.
 */
package app.model2

data class AddWhatsAppUserParams(
    val identity:String,
    val device_number:String,
    val sip_password:String,
    val receiver: String,
    val thread:String,
    val new_participants:String,
    val share_chat_history:Boolean,
    val last_message:Long,
    val format : String = "json",
    val ver : Int = 1,
)
