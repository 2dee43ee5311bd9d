/*
 * Decides which call-screen fragment to show and places it in the R.id.pushnotification container
 * through supportFragManager. getCallType3 reads the calls map in SipCallObserver and the ringtone
 * state to pick INCOMING, ONGOING or NEW_CALLER, and the matching getter then builds a fragment
 * and commits it. The fragment's data comes from the companion's static caller details or from the
 * observer's call list. supportFragManager and currentContact must be set before the getters run;
 * a missing manager is caught and only logged. The caller details live in the companion, so every
 * instance shares them and they outlive any single ViewModel.
 */
package com.sydera.myids.datacallscreen.presentation.viewmodel

import android.app.Application
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.AndroidViewModel
import call.FragmentListener
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.datacalls.util.AuralFeedback
import com.sydera.myids.datacallscreen.CallPermissionUtils
import com.sydera.myids.datacallscreen.presentation.fragment.CallScreenAddNewCallerFragment
import com.sydera.myids.datacallscreen.presentation.fragment.CallScreenManagementFragment
import com.sydera.myids.datacallscreen.presentation.fragment.IncomingCallScreenFragment
import com.sydera.myids.model.Identity
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.PhoneUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ManageCallScreenViewModel @Inject constructor(
    private val contextValue: Application
):AndroidViewModel(contextValue){
    /**
     * Must be assigned before any fragment getter runs. Otherwise the access throws inside the try
     * blocks, and the transaction is only logged, never committed.
     */
    lateinit  var supportFragManager: FragmentManager

    lateinit var callPermissionUtil: CallPermissionUtils

    var pendingPermissions: Pair<List<String>, Array<String>>? = null
    var callPermissionRequested: Boolean = false
    var permissionsChecked: Boolean = false

    /**
     * Passed unchanged to CallScreenAddNewCallerFragment.newInstance by getNewCallerFragment.
     */
    var screenSource: String = "default"

    var launchIntent: Intent? = null

    /**
     * Adds rather than replaces, and pushes onto the back stack under the class's simple name, so
     * pressing back pops the new-caller screen and uncovers the fragment beneath it. A null
     * fragment does nothing.
     */
    private fun replaceFragmentWithAddNewCaller(fragment: CallScreenAddNewCallerFragment?) {
        try {
            MLog.i(TAG, "replaceFragment() Called")
            if (fragment != null) {
                val ft: FragmentTransaction = supportFragManager.beginTransaction()
                val name: String = CallScreenAddNewCallerFragment::class.java.getSimpleName()
                ft.add(R.id.pushnotification, fragment, name)
                ft.addToBackStack(name)
                ft.commit()
                MyIDsApplication.getScreenTracker()
                    .trackScreen(name)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "replaceFragment() - exception: " + e.message)
        }
    }
    /**
     * Replaces whatever sits in the container and skips the back stack, so back does not return to
     * the previous call screen. The tag and the tracked screen name come from the runtime class of
     * the fragment.
     */
    private fun replaceFragment2(fragment: Fragment?) {
        try {
            MLog.i(TAG, "replaceFragment() Called")
            if (fragment != null) {
                val ft: FragmentTransaction = supportFragManager.beginTransaction()
                val name: String = fragment.javaClass.getSimpleName()
                ft.replace(R.id.pushnotification, fragment, name)
                ft.commit()
                MyIDsApplication.getScreenTracker()
                    .trackScreen(name)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "replaceFragment() - exception: " + e.message)
        }
    }
    /**
     * Builds the new-caller fragment only when currentContact has a non-null _id, then adds it and
     * returns it. With no contact or no id it returns null and no transaction happens.
     */
    fun getNewCallerFragment(): Fragment? {

        var incomingFragment: CallScreenAddNewCallerFragment? = null
        try {
            if (currentContact?._id != null) {
                incomingFragment = CallScreenAddNewCallerFragment.newInstance(screenSource)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "getIncomingFragment() - exception: " + e.message)
            return null
        }


        try {
            replaceFragmentWithAddNewCaller(incomingFragment)
            MLog.i(
                TAG,
                "Contact New Fragment " + if (incomingFragment == null) null else CallScreenAddNewCallerFragment::class.java.simpleName
            )
        } catch (e: Exception) {
            MLog.e(TAG, "getIncomingFragment() - exception: " + e.message)
        }
        return incomingFragment
    }

    /**
     * Looks only at the first entry in callsMap's key order. An empty map gives ONGOING. An
     * incoming call that is unconnected (connected == 0) or still ringing gives INCOMING. An
     * incoming connected call gives ONGOING while getCallCount() is above zero, and otherwise
     * falls through to null. A null entry gives NEW_CALLER, an outgoing call gives ONGOING, and
     * any exception gives null.
     */
    fun getCallType3(): FragmentListener.CallState? {

        try {
            val observer = SipCallObserver
            val set = observer.callsMap

            if(set.isEmpty()){
                return FragmentListener.CallState.ONGOING
            }
            val call = set.get(set.keys.iterator().next())
               if (call != null && call.incoming) {
               if (call.connected == 0L || AuralFeedback.getInstance().isRingtonePlaying()) {
                   return FragmentListener.CallState.INCOMING
                } else if (observer.getCallCount() > 0) {
                   return FragmentListener.CallState.ONGOING
                }
            } else if (call == null || call.incoming) {
                return FragmentListener.CallState.NEW_CALLER
            } else {
                return FragmentListener.CallState.ONGOING
            }
        } catch (e: Exception) {
           MLog.e(TAG, "getCallType() - exception: " + e.message)
        }
        return null
    }
    /**
     * Builds the incoming screen from currentContact's _id plus the companion's recipientName,
     * photoUri, phoneNumber and contactId, so those statics must already hold this call's details.
     * Returns null when there is no contact.
     */
    fun getIncomingFragment2(

    ): Fragment? {
        var fragment: Fragment? = null
        try {
            val contact = currentContact
            if (contact != null) {
                fragment = IncomingCallScreenFragment.newInstance(
                    contact._id,
                    recipientName, photoUri, phoneNumber, contactId
                )
            }
            replaceFragment2(fragment)
        } catch (e: Exception) {
            MLog.e(TAG, "getIncomingFragment() - exception: " + e.message)
        }
        return fragment
    }

    /**
     * Same pattern as the incoming getter, but it passes the static callActive instead of the
     * identity id, and the fragment replaces the current one without a back-stack entry.
     */
    fun getManagementFragment(): Fragment? {
        var incomingFragment: CallScreenManagementFragment? = null
        try {
            if (currentContact != null) {
                incomingFragment = CallScreenManagementFragment.newInstance(
                    recipientName, photoUri, phoneNumber, contactId, callActive
                )
            }
            replaceFragment2(incomingFragment)
        } catch (e: Exception) {
            MLog.e(TAG, "getOngoingFragment() - exception: " + e.message)
        }
        return incomingFragment
    }

    /**
     * Takes the first call from getCallList(false), passes its recipient number through
     * PhoneUtil.keepDigits and uses the result as the callsMap key. An empty list or a null result
     * throws inside the try, so the method logs the error and returns null without touching the
     * container.
     */
    fun getOngoingFragmentFromCall(): Fragment? {
        var incomingFragment: CallScreenManagementFragment? = null
        try {
            val observer = SipCallObserver
            val list : List<Calls?> = observer.getCallList(false)
            val number: String? = list.get(0)?.recipientPhoneNumber
            val loginPhnNo: String = PhoneUtil.keepDigits(number)!!
            val call: Calls? = observer.callsMap.get(loginPhnNo)
            UserCache.getInstance()
            if (call != null) {
                incomingFragment = CallScreenManagementFragment.newInstance(
                    call.recipientName,
                    call.recipientPhotoURI,
                    call.recipientPhoneNumber,
                    call._id,
                    callActive
                )
            }

             replaceFragment2(incomingFragment)
        } catch (e: Exception) {
            MLog.e(TAG, "getOngoingFragment() - exception: " + e.message)
        }
        return incomingFragment
    }

    /**
     * Sends a "call" payload for phoneNumber and contactId through AppPreferences, and does
     * nothing while phoneNumber is null.
     */
    fun sendCallEvent() {
        phoneNumber?.let { AppPreferences.sendPayload(MyIDsApplication.appContext,
            it, contactId, null, "call", false) }
    }

companion object{
    private const val TAG = "ManageCallScreenActivit"
    /**
     * Companion state is static, so every instance and every caller reads and writes the same
     * values, and they persist after the ViewModel is cleared until they are overwritten.
     */
    var phoneNumber: String? = null
    var photoUri: String? = null
    var incomingCallActive = false
    var callActive = false
    var recipientName: String? = null

    /**
     * Starts at 0 and is passed as-is to the fragments and to sendCallEvent.
     */
    var contactId: Long = 0

    /** The screen was opened by click-to-dial (held in incomingCallActive, see the activity). */
    var clickToDial: Boolean
        get() = incomingCallActive
        set(value) {
            incomingCallActive = value
        }
}
    /**
     * Unlike the companion fields, this is per instance. getNewCallerFragment,
     * getIncomingFragment2 and getManagementFragment each produce nothing while it is null.
     */
    var currentContact: Identity? = null

    /** The identity row the screen holds open, closed when the screen goes. */
    fun getContentContainer(): Identity? = currentContact
}
