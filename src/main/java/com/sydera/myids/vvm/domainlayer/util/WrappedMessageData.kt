package com.sydera.myids.vvm.domainlayer.util

import android.util.Log
import com.sydera.myids.vvm.domainlayer.sms.OmtpEnumHelper
import com.sydera.myids.vvm.domainlayer.sms.SmsFieldException
import com.sydera.myids.vvm.domainlayer.sms.SmsMessage
import java.text.DateFormat
import java.text.ParseException

/**
 *  help class for wrap data inside MessageData and provide more hight level
 *  operations on top of it on request
 *
 */
class WrappedMessageData(map: Map<String, String>?, private val dateFormat: DateFormat) {
    /**
     * A private copy taken in init, so later changes to the caller's map have no effect here.
     */
    private val fields: MutableMap<String, String>

    /**
     *  get Enum field
     *
     * @param field - name of field which should be read as enum
     * @param enumClass - class of Enum to decode enum field
     * @return filed from message represented as enum
     * @throws SmsFieldException- if we can't decode filed
     */
    @Throws(SmsFieldException::class)
    fun <T> getEnumValue(field: SmsMessage.Field, enumClass: Class<T>?): T? where T : Enum<T>, T : SmsMessage.EnumField {
        // A missing key gives null. A present but unknown value throws SmsFieldException.
        val value = fields[field.key] ?: return null
        return try {
            Log.d("WrappedMessage", "Check value...$value")
            OmtpEnumHelper.fromOmtpValue(value, enumClass)
        } catch (e: IllegalArgumentException) {
            throw SmsFieldException(field, value, e)
        }
    }

    /**
     *  get integer value
     *
     * @param field - name of field which should be read as integer
     * @return field represented as integer
     * @throws SmsFieldException- if we can't decode it
     */
    @Throws(SmsFieldException::class)
    fun getInt(field: SmsMessage.Field): Int? {
        val value = fields[field.key] ?: return null
        return try {
            // Integer.decode accepts sign, hex and octal prefixes: "0x1F" gives 31, "010" gives 8.
            // Out-of-range or malformed text throws and becomes SmsFieldException.
            Integer.decode(value)
        } catch (e: RuntimeException) {
            throw SmsFieldException(field, value, e)
        }
    }

    /**
     *  get String  from origin Map
     */
    fun getString(field: SmsMessage.Field): String? {
        return fields[field.key]
    }

    /**
     *  get Long value from field
     */
    @Throws(SmsFieldException::class)
    fun getLong(field: SmsMessage.Field): Long? {
        val value = fields[field.key] ?: return null
        return try {
            // Parsed with the injected DateFormat and returned as epoch milliseconds, so the
            // format's time zone affects the result.
            dateFormat.parse(value).time
        } catch (e: ParseException) {
            throw SmsFieldException(field, value, e)
        }

    }

    override fun toString(): String {
        return "WrappedMessageData [mFields=$fields]"
    }


    /**
     * A null map throws NullPointerException here, so the nullable parameter still requires a map.
     */
    init {
        // keeps its own copy of the input map
        fields = HashMap(map!!)
    }
}
