package com.sydera.myids.messaging.manage.presentation.ui.fragments

/**
 * What the spam check of an A2P (business) sender tells about it: the subscriber card, the brand
 * and the campaign the chat shows for the sender.
 */
data class A2PSpamCheckResponse(val data: Data? = null) {
    data class Data(
        val subscriberData: String? = null,
        val brand: String? = null,
        val campaign: String? = null
    )
}
