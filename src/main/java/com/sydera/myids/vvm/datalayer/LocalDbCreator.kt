/*
 * Stores voicemail greetings in the local database through DatabaseHelper and reports each outcome
 * twice: as the boolean return value and through the optional SmsSyncListener. activateGreeting
 * inserts type 1 greetings directly. For type 2, once 10 already exist for the identity, it first
 * deletes one existing greeting's audio file and its row through the content provider, then
 * inserts. updateGreeting rewrites an existing record.
 */
package com.sydera.myids.vvm.datalayer

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.vvm.DatabaseHelper
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.vvm.datalayer.provider.VVMContentProvider
import com.sydera.myids.vvm.datalayer.provider.VoicemailContainer
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils

class LocalDbCreator {
    interface SmsSyncListener {
        fun onResult(success: Boolean)
    }

    private var listener: SmsSyncListener? = null
    private var activity: FragmentActivity? = null
    /**
     * When the listener is itself a FragmentActivity it also becomes the activity; any other
     * listener, or null, leaves activity null.
     */
    constructor(listener: SmsSyncListener?){
        this.listener = listener
        if (listener != null){
            if (listener is FragmentActivity){
                this.activity = listener as FragmentActivity
            } else {
                MLog.d(TAG, "LocalDbCreatorunable to set activity.")
            }
        } else {
            MLog.d(TAG, "LocalDbCreatorcaller is null")
        }
    }
    constructor(activity: FragmentActivity?, listener: SmsSyncListener?) {
        this.listener = listener
        this.activity = activity
    }

    private fun notifyListener(success: Boolean) {
        listener?.onResult(success)
    }


    fun activateGreeting(mGreeting: VoicemailContainer): Boolean {
        MLog.d(TAG, "The amr path is : " + mGreeting.attachment)
        var success = false
        try {
            // A new DatabaseHelper is built on every call. With no app context, dbAdapter and
            // greetingCount stay null, nothing is written, and the call still reports success.
            val context: Context? = MyIDsApplication.getAppContext()
            val dbAdapter : DatabaseHelper? = if (context != null) DatabaseHelper(context) else null
            val greetingCount  = dbAdapter?.countGreetings(2,mGreeting.identity.toLong())
            // Type 1 greetings are inserted with no count check; types other than 1 and 2 write
            // nothing but still succeed.
            if (mGreeting.type == 1){
                dbAdapter?.insertGreeting(mGreeting)
            }else if (mGreeting.type == 2 && greetingCount!=null){

                // At most 10 greetings of type 2 are kept; beyond that the oldest one is replaced
                if (greetingCount < 10) {
                    dbAdapter?.insertGreeting(mGreeting)
                } else {
                    val arg = arrayOfNulls<String>(2)
                    // dbAdapter is used without ?. from here on; it cannot be null on this path
                    // because greetingCount came from a safe call on it.
                    val greetingId : Long = dbAdapter.getExistingGreetingId(2, mGreeting.identity.toLong())
                    val deleteGreeting = dbAdapter.getOldGreetingAttachment(mGreeting.identity.toLong(), greetingId)
                    VoiceMailUtils.deleteFile(deleteGreeting)
                    // The argument order must match the placeholders: identity first, then _id.
                    arg[0] = mGreeting.identity.toString()
                    arg[1] = greetingId.toString()
                    val rows: Int = MyIDsApplication.getAppContext()!!.contentResolver.delete(VVMContentProvider.ContentUris2.greetingUri, "identity=? AND _id=?", arg)

                    // Both branches insert the new greeting; only the log line depends on whether
                    // a row was removed.
                    if (rows != 0) {
                        dbAdapter.insertGreeting(mGreeting)
                        MLog.i(TAG, "Actived greeting id added in database")
                    } else {

                        dbAdapter.insertGreeting(mGreeting)
                        MLog.i(TAG, "Actived greeting is not added"+"in database list")

                    }


                }
            }
            success = true
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        } finally {
            // Runs on success and on exception alike, so the listener hears once per call with the
            // same value that is returned.
            notifyListener(success)
        }
        return success
    }

    fun updateGreeting(mGreeting: VoicemailContainer): Boolean {
        MLog.d(TAG, "The amr path to be updated is : " + mGreeting.attachment)
        var success = false
        try {
            val context: Context? = MyIDsApplication.getAppContext()
            val dbAdapter : DatabaseHelper? = if (context != null) DatabaseHelper(context) else null
            dbAdapter?.updateGreeting(mGreeting)
            success = true
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        } finally {
            notifyListener(success)
        }
        return success
    }

    companion object {
        private const val TAG = "LocalDbCreator"
    }
}
