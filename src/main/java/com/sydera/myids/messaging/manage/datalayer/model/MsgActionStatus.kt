/*
 * Gson model for the two timestamps of spam and unsubscribe actions on a message, read from the
 * report_spam and unsubscribe keys.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MsgActionStatus(@field:SerializedName("report_spam")
                                 @field:Expose
                                 var spamReportedTimeStamp: String = "",
                                                @field:SerializedName("unsubscribe")
                                                @field:Expose
                                                var unsubscribeReportedTimeStamp: String = "")
