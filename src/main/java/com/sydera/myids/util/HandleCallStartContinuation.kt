/*
 * Routes an outgoing call for a number. While the call transfer manager is collecting a number,
 * the number starts a transfer instead of a call. Otherwise, an invalid certificate stops the
 * call. In every other case the function switches to the main dispatcher and chooses between a
 * regular call through AppPreferences.placeCall and opening ManageCallScreenActivity for a data
 * call.
 */
package com.sydera.myids.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacallscreen.presentation.activity.ManageCallScreenActivity
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.CallSipPublicRepository
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.model.Identity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Helper top-level suspend function to handle call starting logic
suspend fun handleCallStart(
    number: String, 
    identity: Identity, 
    context: Context, 
    contact: RecipientContact, 
    isChecked: Boolean, 
    fromClickToDialer: Boolean
) {
    // Check the call transfer manager first
    val transferManager = MyIDsApplication.getCallTransferManager()
    // The comparison with true lets a null manager fall through to the normal call path.
    if (transferManager?.isGettingNumber() == true) {
        // The transfer takes the dialed number and the cached user's id as a string.
        MyIDsApplication.getCallTransferManager()
            ?.beginTransfer(number, UserCache.getUser()._id.toString())
        MLog.logInfoIfAllowed("CommonUtil", "callNumber calling getCallTransferManager().startTransfer($number);")
    } else {
        // Check if certificate is valid
        if (AppPreferences.getGlobalSettings().isCertificateNotValid()) {
            MLog.logInfo("CommonUtil", "startCall: certificate is not valid not making the call")
            // The caller returns normally, but no call or transfer has been made.
            return
        } else {
            MLog.logInfo("CommonUtil", "startCall: Call dialerMinutesOn " + identity.dialerMinutesOn)
            // Both placeCall and startActivity below run on the main dispatcher, and the function
            // suspends until this block finishes.
            withContext(Dispatchers.Main){
                // Dialer minutes on: place the call as a regular cellular call
                if (identity.dialerMinutesOn) {
                    MLog.logInfo("CommonUtil", "startCall: TDM call engaged")
                    // dialerMinutesOn wins over isChecked, so a checked data-call option is
                    // ignored here.
                    AppPreferences.placeCall(context, number, contact.contact_id, null, "call", false)
                } else {
                    // If data call is disabled, use traditional call
                    if (!isChecked) {
                        AppPreferences.placeCall(context, number, contact.contact_id, null, "call", false)
                    } else { // If data call is enabled:
                        MLog.logInfo("CommonUtil", "startCall: Data call engaged")
                        // A data call needs isChecked, no dialer minutes, and
                        // outboundCallsAllowData; without that permission nothing is placed.
                        if (identity.outboundCallsAllowData) {             // Inner if- check for Outbound Calls Allow Data :
                            // A data call screen opens only when no data call is active; otherwise
                            // the call goes out as a regular call.
                            if (CallSipPublicRepository.getActiveCalls().size == 0){   //check for no active data calls
                                MLog.logInfo("CommonUtil", "startCall: calls.size 0")
                                // start data call
                                val intn = Intent(context, ManageCallScreenActivity::class.java)
                                // This flag lets startActivity work when the context is not an
                                // Activity.
                                intn.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                val bundle = Bundle()
                                bundle.putString("PhoneNumber", number)
                                MLog.logInfoIfAllowed("CommonUtil", "startCall: clickToDial: $fromClickToDialer")
                                // ContactID and the click-to-dial flag go straight onto the
                                // intent, while PhoneNumber, ContactName and PhotoURI travel in
                                // the bundle merged at putExtras. All of them end up as extras of
                                // the same intent.
                                intn.putExtra(
                                    "com.sydera.myids.CLICK_TO_DIAL", fromClickToDialer
                                )
                                intn.putExtra("ContactID", contact.contact_id)
                                bundle.putString("ContactName", contact.display_name)
                                bundle.putString("PhotoURI", contact.profile_pic)
                                intn.putExtras(bundle)
                                context.startActivity(intn)
                            } else {
                                MLog.logInfo("CommonUtil", "startCall: call size > 0")
                                AppPreferences.placeCall(context, number, contact.contact_id, null, "call", false)
                            }
                        } else {
                            // The call is dropped with only a log entry.
                            MLog.logInfo("CommonUtil", "startCall: Call can not be processed.")
                        }
                    }
                }
            }
        }
    }
}
