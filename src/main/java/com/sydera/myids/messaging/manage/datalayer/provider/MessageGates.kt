package com.sydera.myids.messaging.manage.datalayer.provider

/** The message gate that sends over the device's SMS (BaseProclet.providers key 0). */
typealias ContactClickEvent = SMSMessage

/** The message gate that sends over SIP (BaseProclet.providers keys 1 and 2). */
typealias ContactCache = SipMessage
