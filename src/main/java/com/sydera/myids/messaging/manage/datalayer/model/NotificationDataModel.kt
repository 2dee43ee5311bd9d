/*
 * Flat row combining thread, message and contact columns for a notification, filled in one pass by
 * bindFrom from a query cursor. Instances sort chronologically through compareTo on created_on, so
 * a list of them can be ordered by message time with a plain sort.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import android.annotation.SuppressLint
import android.database.Cursor
import com.norrizo.android.common.utils.MLog

class NotificationDataModel : Comparable<NotificationDataModel> {
    private val TAG = "NotificationDataModel"
    //Thread Model
    var threadId:Long=0
    var identity_id:Long=0
    var thread_type:Int=0
    var msg_direction:Int=0
    //Message Model
    var msgId:Long=0
    var msg_body:String?=null
    var msg_system_type_value:Int=0
    var created_on:Long=0
    var msg_sender_org_display_name:String?=null
    var msg_sender_display_name:String?=null
    var msg_sender_e164_phone_number:String?=null
    //Contact Model
    var display_name:String?=null
    var e164_phone_number:String?=null
    var phone_number:String?=null
    var profile_pic:String?=null
    var rc_count:Int=0
    var type:Int=0

    /**
     * Orders by created_on only, so two different messages with the same time compare as equal.
     */
    override fun compareTo(model: NotificationDataModel): Int {
        // Starts at -1 so the less-than case needs no branch: created_on 100 against 200 keeps -1,
        // 200 against 100 sets 1, and equal values set 0.
        var ret = -1
        try {
            if (created_on == model.created_on) {
                ret = 0
            }
            if (created_on > model.created_on) {
                ret = 1
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Object of model is giving" + e.message)
        }
        return ret
    }

    /**
     * getColumnIndex may return -1, which lint flags; the suppression assumes the query always
     * supplies every column named below.
     */
    @SuppressLint("Range")
    fun bindFrom(mCursor: Cursor): Boolean {
//    thread Cursor
        threadId = mCursor.getLong(mCursor.getColumnIndex("threadId"))
        identity_id = mCursor.getLong(mCursor.getColumnIndex("identity_id"))
        thread_type = mCursor.getInt(mCursor.getColumnIndex("thread_type"))
       msg_direction = mCursor.getInt(mCursor.getColumnIndex("msg_direction"))
//    msg Cursor
        msgId= mCursor.getLong(mCursor.getColumnIndex("msgId"))
        msg_body= mCursor.getString(mCursor.getColumnIndex("msg_body"))
        msg_system_type_value= mCursor.getInt(mCursor.getColumnIndex("msg_system_type_value"))
        // This value is the only sort key used by compareTo.
        created_on= mCursor.getLong(mCursor.getColumnIndex("created_on"))
        msg_sender_org_display_name= mCursor.getString(mCursor.getColumnIndex("msg_sender_org_display_name"))
        msg_sender_display_name= mCursor.getString(mCursor.getColumnIndex("msg_sender_display_name"))
        msg_sender_e164_phone_number= mCursor.getString(mCursor.getColumnIndex("msg_sender_e164_phone_number"))
//        contact Cursor
        display_name= mCursor.getString(mCursor.getColumnIndex("display_name"))
        e164_phone_number= mCursor.getString(mCursor.getColumnIndex("e164_phone_number"))
        phone_number= mCursor.getString(mCursor.getColumnIndex("phone_number"))
        profile_pic= mCursor.getString(mCursor.getColumnIndex("profile_pic"))
        rc_count= mCursor.getInt(mCursor.getColumnIndex("rc_count"))
        type= mCursor.getInt(mCursor.getColumnIndex("type"))
        return true
    }

}
