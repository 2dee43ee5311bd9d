/*
 * Gson model for one message, where each constructor property is bound to a JSON key by
 * @SerializedName, so the Kotlin name can differ from the wire name (seqA comes from seq_a,
 * a2pSmsOptModel from sms_opt_params). Every property also carries @Expose, so it is still
 * included when Gson is built to honour only exposed fields.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default (null for nine, 0 for stype), so Kotlin also emits a no-arg
 * constructor and missing JSON keys keep these defaults; data class equality and copy cover all
 * ten properties.
 */
data class Message(@SerializedName("ts")
                                   @Expose
                                   var ts: String?=null,
                                   @SerializedName("id")
                                   @Expose
                                   var id: String?=null,
                                   @SerializedName("seq")
                                   @Expose
                                   var seq: Int?=null,
                                   @SerializedName("seq_a")
                                   @Expose
                                   var seqA: Int?=null,
                                   @SerializedName("from")
                                   @Expose
                                   var from: String?=null,
                                   @SerializedName("body")
                                   @Expose
                                   var body: String?=null,
                                   @SerializedName("stype")
                                   @Expose
                                   var stype: Int = 0,
                                   @SerializedName("multimedia_id")
                                   @Expose
                                   var multimedia_id: String?=null,
                                   @SerializedName("sms_opt_params")
                                   @Expose
                                   var a2pSmsOptModel: A2pSmsOptModel?=null,
                                   @SerializedName("multimedia_content_type")
                                   @Expose
                                   var multimedia_content_type: String?=null)
