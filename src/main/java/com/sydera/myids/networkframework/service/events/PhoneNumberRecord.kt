/*
 * Mutable record tying a phone number string to an id string and a Long timestamp.
 */
package com.sydera.myids.networkframework.service.events

class PhoneNumberRecord(var number: String, var id: String, var timestamp: Long)
