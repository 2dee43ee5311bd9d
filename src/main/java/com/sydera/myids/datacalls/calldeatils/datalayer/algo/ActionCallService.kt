/*
 * Places an outgoing call for a user identity, choosing between a TDM mechanism and a SIP
 * mechanism, and for non-emergency numbers runs a call algorithm that turns the dialed number into
 * the label actually dialed. startActionCall is the entry point: it rebuilds the mechanism map,
 * resolves a contact id and passes control to startCall. startCall stops on an invalid
 * certificate, a duplicate SIP call or a pending transfer, and sends minutes users elsewhere; the
 * rest reach makeCall. makeCall loads the Identity, checks location, and sends emergency numbers
 * through the E911 routing chain and all others through dispatchValidCall and startAlgorithmCall.
 * All state lives in the companion object, and user-facing failures are published as an
 * EventDescriptor by handleFailedCall.
 */
package com.sydera.myids.datacalls.calldeatils.datalayer.algo

import android.content.Context
import android.telephony.PhoneNumberUtils
import call.CallHandler
import call.CallStateListener
import call.ModelListener
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.datacalls.calldeatils.datalayer.model.SIPCall
import com.sydera.myids.datacalls.calldeatils.datalayer.model.SipCallAlgorithm
import com.sydera.myids.datacalls.calldeatils.datalayer.model.TDMCall
import com.sydera.myids.datacalls.util.ConferenceDialHelper
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.model.ConditionedNumber
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.events.EventDescriptor
import com.sydera.myids.networkframework.service.proclets.MakeCallProclet
import com.sydera.myids.networkframework.service.receivers.TdmCallReceiver
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.FlowBusWithReplay
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.TypeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Has no instance members; everything is reached through the companion, so its maps and last
 * number are shared by every caller.
 */
class ActionCallService {
    companion object {
        private const val TAG = "ActionCallService"
        private const val FAILED_CALL_LABEL = "FailedCall"

        /**
         * Primary number of the most recent non-emergency call, set in makeCall. For conference
         * strings, startAlgorithmCall reads it back as the number to condition and compare labels
         * against.
         */
        private var lastCallNumber: String? = null
        /**
         * Keyed by mechanism id as used by resolvedCallMechanismOut: 0 and 2 hold a TDMCall and 1
         * a SIPCall. It stays null until startActionCall fills it, so startAlgorithmCall's !!
         * throws if makeCall runs first; makeCall's catch then only logs it.
         */
        private var callMechanisms: HashMap<Long, CallHandler>? = null

        /**
         * Shared conference-dial helper returned by getCallState and used to detect separators,
         * split off the primary number and get extension digits.
         */
        private val callState = ConferenceDialHelper()
        /**
         * Keyed by Identity.algorithm. Only 0 and 1 are registered, so any other algorithm value
         * makes startAlgorithmCall log a warning and place no call.
         */
        private var callAlgorithms = HashMap<Long, CallStateListener>()

        init {
            callAlgorithms[0L] = NativeCallAlgorithm()
            callAlgorithms[1L] = RelationshipCallAlgorithm()
        }

        /**
         * Failure without an Identity, so the Wi-Fi-only override in handleFailedCall never
         * applies on this path.
         */
        private fun showFailedCall(number: String, message: String?){
            handleFailedCall(number, message, null)
        }

        /**
         * Gatekeeper before makeCall. Each early exit only logs and publishes no failure event: an
         * invalid certificate, an existing SIP call to the same number, or a transfer waiting for
         * a number.
         */
        private fun startCall(id: String, callNumber: String, contactId: Long) {
            if (!MyIDsApplication.remoteConfig?.globalSettings?.isCertificateNotValid!!) {
                // Duplicate guard: a call SipCallObserver already tracks for this exact number
                // stops a second one.
                val activeCall = SipCallObserver.findCallByNumber(callNumber)
                if (activeCall == null) {
                    MyIDsApplication.remoteConfig?.globalSettings?.let { globalSettings ->
                        globalSettings.isSecurityPassSet
                        globalSettings.isPasswordLocked
                        globalSettings.saveContactEmail(callNumber)
                    }
                    // Clears prefs on a new ConferenceDialHelper, not on the shared callState
                    // instance returned by getCallState.
                    ConferenceDialHelper().clearConferencePrefs()

                    MLog.logDebug(
                            TAG,
                            "callNumber number :: $callNumber")
                    val number = normalizeNumber(callNumber)
                    // While the transfer manager is collecting a number, the dialed number becomes
                    // the transfer target. The raw callNumber is used, not the normalized one. It
                    // runs on an IO coroutine, and the early return means no call is placed.
                    if (MyIDsApplication.callTransferManager != null
                            && MyIDsApplication.callTransferManager?.isGettingNumber() == true) {
                        CoroutineScope(Dispatchers.IO).launch {
                            MyIDsApplication.callTransferManager?.beginTransfer(
                                    callNumber, id)
                            MLog.logInfoIfAllowed(TAG, "callNumber calling getCallTransferManager().startTransfer("
                                    + callNumber + ");")
                        }
                        return
                    }

                    // Minutes users go straight to MakeCallProclet and skip the identity,
                    // algorithm and E911 handling in makeCall. If normalization yields null, the
                    // raw number is used.
                    if (UserCache.getInstance().isMinutesUser) {
                        startMinutesCall(id, number ?: callNumber, contactId)
                    } else {
                        retryCallNumber(id, number, contactId)
                    }
                } else {
                    MLog.logInfo(TAG, "with same number already call in progress($callNumber)")
                }
            } else {
                MLog.logInfo(TAG, "certificate is not valid not making the call")
            }
        }

        private fun startMinutesCall(id: String, callNumber: String, contactId: Long) {
            MakeCallProclet.startCall(MyIDsApplication.getContext(), id, callNumber, contactId)
            MLog.logInfo(TAG, "starts minutes call number :$callNumber")
        }

        /**
         * Null passes through unchanged. A number is normalized unless it is an emergency number
         * of at most 7 characters. For example, a 3-character number that PhoneUtil reports as
         * emergency is kept as is, while an 8-character one is normalized even if it is an
         * emergency number.
         */
        private fun normalizeNumber(callNumber: String?): String? {
            var number = callNumber
            if (number != null) {
                if (!PhoneUtil.isEmergencyNumber(number) || number.length > 7) {
                    number = E164NumberRules.removeLeadingExitCodeZeros(number)
                }
            }
            return number
        }

        /**
         * Chooses the final mechanism from the identity's resolved setting and the calls already
         * in progress. An id that failed to load only logs a warning.
         */
        private fun dispatchValidCall(
                userSettings: Identity,
                longId: Long,
                isValidID: Boolean,
                number: String,
                id: String,
                contactId: Long
        ) {
            if (isValidID) {
                MLog.logVerbose(TAG, "isValidId : ${userSettings.name}")
                // Starting mechanism. It is overridden below so a new call uses the same kind of
                // channel as calls already running.
                var BEST_MECHANISM_FOR_CALL = userSettings.resolvedCallMechanismOut

                // recall sip if already active else default
                if (SipCallObserver.getCallCount() > 0L) {
                    BEST_MECHANISM_FOR_CALL = 1L
                } else {
                    // With a TDM or native call running, the new call is forced to mechanism 0.
                    // The exception is when findIdentity for the TDM call's own number is
                    // non-empty and SIP was chosen: then the user is warned and nothing is dialed.
                    // Example: resolved 1, no SIP calls, one TDM call, non-empty identity leads to
                    // a warning. The same case with an empty identity dials via TDM.
                    if (TdmCallReceiver.ongoingCallCount() > 0L || TdmCallReceiver.nativeCallInProgress) {
                        if (!Identity.findIdentity(TdmCallReceiver.myIdNumber, tag = "ActionCallService from else").isEmpty()
                                && BEST_MECHANISM_FOR_CALL == 1L) {
                            handleFailedCall(number, MyIDsApplication.getContext()?.getString(R.string.str_alert_outgoing_call_warning), null)
                            return
                        }
                        BEST_MECHANISM_FOR_CALL = 0L
                    }
                }

                startAlgorithmCall(BEST_MECHANISM_FOR_CALL, userSettings, number, longId, id, contactId)
                userSettings.close()
            } else {
                MLog.logWarning(TAG, "Cant find Id: $longId")
            }
        }

        /**
         * The mechanism is looked up before the algorithm, so an unknown mechanism id never
         * reaches the algorithm check. The listener is registered before condition() is called, so
         * it is in place whatever condition does with it.
         */
        private fun startAlgorithmCall(
                BEST_MECHANISM_FOR_CALL: Long,
                userSettings: Identity,
                number: String,
                longId: Long,
                id: String,
                contactId: Long
        ) {
            if (callMechanisms!!.containsKey(BEST_MECHANISM_FOR_CALL)) {
                val callMechanism = callMechanisms!![BEST_MECHANISM_FOR_CALL]
                if (callAlgorithms.containsKey(userSettings.algorithm)) {
                    var callAlgorithm: CallStateListener? = null
                    callAlgorithm = callAlgorithms[userSettings.algorithm]
                    // SIP calls always use a fresh SipCallAlgorithm, whatever
                    // userSettings.algorithm says. The registered algorithm still has to exist,
                    // though, for the containsKey check above to pass.
                    if (BEST_MECHANISM_FOR_CALL == 1L) {
                        callAlgorithm = SipCallAlgorithm() as CallStateListener
                    }

                    // Captured into a local so a later makeCall changing lastCallNumber cannot
                    // alter what this callback compares against.
                    val previousDialNumber = lastCallNumber
                    callAlgorithm!!.setRequestForCall(object : ModelListener {
                        override fun onModelReceived(
                            cnum: ConditionedNumber
                        ) {
                            MLog.logInfoIfAllowed(TAG, "onRelationShipNumberAvailable Calling: ${cnum.formattedLabel} via ${cnum.formattedNumber}")
                            if (cnum.formattedLabel != null) {
                                var cnumLabel = cnum.formattedLabel
                                // For a conference string, the extension digits from the helper
                                // are appended to the conditioned label. The label is dialed
                                // first, then the extensions, all in one string.
                                if (getCallState().containsSeparator(number)) {
                                    getCallState().clearConferencePrefs()
                                    val extensionNumbers = getCallState().getExtensionNumbers(number)
                                    if (extensionNumbers != null) {
                                        cnumLabel = cnumLabel + extensionNumbers
                                    }
                                }

                                // A false result publishes a failure with the mechanism's own
                                // error text. userSettings is passed, so a Wi-Fi-only identity
                                // gets the replacement texts.
                                if (!callMechanism!!.makeCall(id, cnumLabel, longId, contactId)) {
                                    handleFailedCall(number, callMechanism.getError(), userSettings)
                                }

                                // The native relationship label is updated whether or not makeCall
                                // succeeded. Conference calls compare against the captured primary
                                // number. Plain calls compare against the dialed number, and only
                                // when contact sync is enabled.
                                if (getCallState().containsSeparator(number)) {
                                    if (!PhoneNumberUtils.compare(previousDialNumber, cnum.formattedLabel))
                                        ContactsUtil.updateNativeRelationshipLabel(cnum.formattedLabel!!,
                                                previousDialNumber!!)
                                } else {
                                    if (MyIDsApplication.isContactSyncEnabled)
                                        if (!PhoneNumberUtils.compare(number, cnum.formattedLabel))
                                            ContactsUtil.updateNativeRelationshipLabel(cnum.formattedLabel!!,
                                                    number)

                                }

                            } else {
                                // relationship number is empty
                                showFailedCall(number, MyIDsApplication.getContext()?.getString(R.string.no_relationship_number))
                            }
                        }
                    })

                    // Conference strings are conditioned with the stored primary number and a true
                    // flag. Plain numbers use the dialed number and false.
                    if (getCallState().containsSeparator(number)) {
                        callAlgorithm.condition(previousDialNumber, longId, true)
                    } else {
                        callAlgorithm.condition(number, longId, false)
                    }
                } else {
                    MLog.logWarning(TAG, "Cant find call algorithm: " + userSettings.algorithm)
                }
            } else {
                MLog.logWarning(TAG, "Cant find call mechanism: $BEST_MECHANISM_FOR_CALL")
            }
        }

        /**
         * A null number is dropped silently: no call and no failure event.
         */
        private fun retryCallNumber(id: String, number: String?, contactId: Long) {
            if (number != null) {
                makeCall(id, number, contactId)
            }
        }

        /**
         * Public entry that can also be called without startCall. The Identity is closed in
         * finally on every path, including the early returns.
         */
        fun makeCall(id: String, number: String, contactId: Long) {
            MLog.logInfoIfAllowed(TAG, "Running callNumberBackground($id, $number, $contactId)")
            val userSettings = Identity()

            // A non-numeric id becomes -1. The location check and emergency routing below still
            // run, because the validity flag is only read in dispatchValidCall.
            val longId = TypeUtils.parseLongOrMinusOne(id)
            MLog.logInfo(TAG, "parsedLongId :: $longId")
            val isValidID = userSettings[longId]
            MLog.logInfo(TAG, "isValidId :: $isValidID")
            try {
                MLog.logInfo(TAG, "ActionCall callMechanismOut :: ${userSettings.callMechanismOut}")
                MLog.logInfo(TAG, "ActionCall dialerMinutesOn :: ${userSettings.dialerMinutesOn}")
                MLog.logInfo(TAG, "Testing ActionCall isLocationOnAlertNeeded(it) :: ${MyIDsApplication.getContext()?.let { AlertUtil.shouldShowLocationAlert(it) }}")
                // Checks the raw callMechanismOut, not the resolved one. The location prompt
                // therefore blocks only identities with a non-zero outgoing mechanism that do not
                // have dialer minutes on.
                if (userSettings.callMechanismOut != 0L
                    && !userSettings.dialerMinutesOn
                    && AlertUtil.shouldShowLocationAlert(MyIDsApplication.getContext()!!)
                ) {
                    handleFailedCall(number,
                            MyIDsApplication.getContext()?.getString(R.string.str_please_enable_location), null)
                    return
                }
                // Emergency numbers skip the identity lookup and the call algorithms.
                // lastCallNumber is left unchanged for them.
                if (PhoneUtil.isEmergencyNumber(number)) {
                    routeByE911Support(id, number, contactId, userSettings)
                } else {
                    // A conference string is reduced to its primary number here. The stored value
                    // is what later conference callbacks compare against.
                    lastCallNumber = lookupNumber(number)

                    if (Identity.findIdentity(
                                    lastCallNumber,
                                    tag = "ActionCallService"
                            ).isEmpty()
                    ) {
                        reportEmptyNumber(number)
                    } else {
                        dispatchValidCall(userSettings, longId, isValidID, number, id, contactId)
                    }
                }
            } catch (e: Exception) {
                // Exceptions are only logged, so nothing is published to the call screen from
                // here.
                MLog.logError(TAG, "exception : " + e.message)
            } finally {
                userSettings.close()
            }
        }

        /**
         * Trims only when a separator is present; a plain number is returned untrimmed.
         */
        private fun lookupNumber(number: String): String? {
            return if (getCallState().containsSeparator(number)) {
                getCallState().getPrimaryNumber(number.trim())
            } else {
                number
            }
        }

        private fun reportEmptyNumber(number: String) {
            handleFailedCall(number,
                MyIDsApplication.getContext()?.getString(R.string.str_unable_make_call_no_number),
                null
            )
        }

        /**
         * Only an explicit false goes to the default call. A null remote config or setting makes
         * the ?. chain null, which is not false, so it falls through to routeByE911Status.
         */
        private fun routeByE911Support(id: String, number: String, contactId: Long, userSettings: Identity) {
            if (MyIDsApplication.remoteConfig?.globalSettings?.isE911Support == false) {
                placeDefaultCall(id, number, contactId)
                MLog.logInfo(TAG, "e911Support is disabled from server ")
            } else {
                routeByE911Status(id, number, contactId, userSettings)
                MLog.logInfo(TAG, "e911Support is enabled from server")
            }
        }

        private fun placeDefaultCall(id: String, number: String, contactId: Long) {
            makeDefaultCall(id, number, contactId)
        }

        /**
         * Always uses mechanism 0 (TDM) and re-parses the id to a long. If startActionCall never
         * ran, the map is null and no call is made.
         */
        private fun makeDefaultCall(id: String, number: String, contactId: Long) {
            val callMechanismTdm = callMechanisms?.get(0L)
            callMechanismTdm?.makeCall(id, number, TypeUtils.parseLongOrMinusOne(id), contactId)
            MLog.logInfo(TAG, "If callMechanisms is not null, initiate the call  $number")
        }

        /**
         * Only status 1 counts as accepted; any other value, including unset ones, takes the
         * declined path.
         */
        private fun routeByE911Status(id: String, number: String, contactId: Long, userSettings: Identity) {
            if (userSettings.e911Status != 1) {
                routeWhenDeclined(id, number, contactId, userSettings)
                MLog.logInfo(TAG, "if e911 status is declined or not initiated ")
            } else {
                routeWhenAccepted(id, number, contactId, userSettings)
                MLog.logInfo(TAG, " if e911 status is accepted ")
            }
        }

        /**
         * Without accepted E911 terms, only identities whose resolved mechanism is 0 may still
         * dial, over TDM. All others get the terms message instead of a call.
         */
        private fun routeWhenDeclined(id: String, number: String, contactId: Long, userSettings: Identity) {
            if (userSettings.resolvedCallMechanismOut == 0L) {
                makeDefaultCall(id, number, contactId)
            } else {
                showFailedCall(number, MyIDsApplication.getContext()?.getString(R.string.str_call_without_accepting_tandC))
                MLog.logInfo(TAG, "E911 T&C is accepted make the data call")
            }
        }

        private fun routeWhenAccepted(id: String, number: String, contactId: Long, userSettings: Identity) {
            // True when the identity allows calls only over Wi-Fi and there is currently no
            // network connection.
            val cmVoipIfNetConn = userSettings.wifiOnly && !NetworkChangeCallback.isNetworkConnected()
            // SIP is used only with a non-zero resolved mechanism, a registration state equal to
            // 3, and no Wi-Fi-only block. Otherwise the emergency call goes out over TDM.
            if (userSettings.resolvedCallMechanismOut != 0L
                && SipAppCreator.getRegistrationState() == 3
                && !cmVoipIfNetConn) {
                SipHelper.makeCall(number, userSettings.number, 0);
            } else {
                makeDefaultCall(id, number, contactId)

            }
        }

        /**
         * Looks up the contactId of the given number for the given id.
         *
         * @return the contactId, or 0 if it cannot be read
         */
        private fun getContactId(id: String, number: String): Long {
            val getContactRecipient = ContactsUtil.getRecipientContact(
                    number, id.toInt())
            var contactId: Long = 0
            try {
                contactId = getContactRecipient.contact_id
            } catch (e: Exception) {
                MLog.logError(TAG, "getContactId exception: " + e.message)
            } finally {
                // The recipient is closed whether or not reading contact_id threw, so a failed
                // read still returns 0 without leaving it open.
                getContactRecipient.close()
            }
            return contactId
        }

        /**
         * A null message falls back to the generic connection-failed text. With Wi-Fi only set,
         * both the description and the label are replaced. The event is published asynchronously
         * and kept for the call screen (FlowBusWithReplay).
         */
        private fun handleFailedCall(number: String? = null, message: String? = null, userSettings: Identity? = null) {
            // The event's name carries the dialed number and may be null.
            val eventDescriptor = EventDescriptor()
            eventDescriptor.name = number
            eventDescriptor.description = message
                    ?: MyIDsApplication.getContext()?.getString(R.string.str_call_connection_failed)
            // Only startAlgorithmCall passes an Identity; every other caller in this class passes
            // null. So the Wi-Fi-only replacement texts can only appear after a mechanism's
            // makeCall returns false.
            if (userSettings?.wifiOnly == true) {
                eventDescriptor.description = MyIDsApplication.getContext()?.getString(R.string.str_outgoing_call_failed)
                eventDescriptor.label = MyIDsApplication.getContext()?.getString(R.string.str_outgoing_call_failed_desc)
            }
            AppUtils.applicationScope.launch {
                FlowBusWithReplay.publish(eventDescriptor)   // kept: the call screen that placed the call listens only once it is up
                MLog.logDebug(TAG, "ActionCallService FailedCall with number: ${number?:"No number passed"} and description: ${eventDescriptor.description}")
            }
            // Runs immediately, while the publish above is launched on applicationScope. This line
            // can therefore be logged before the event is actually published.
            MLog.logInfo(TAG, "Call connection failed due to: ${eventDescriptor.description} && Wi-Fi Only status: ${userSettings?.wifiOnly ?: false}")
        }


        /**
         * Exposes the same helper instance that startAlgorithmCall and lookupNumber use for
         * separator handling.
         */
        fun getCallState(): ConferenceDialHelper {
            return callState
        }

        fun startActionCall(context: Context?, id: String, number: String, number4PrimaryLink: Long) {
            MLog.logInfoIfAllowed(TAG, "startActionCallNumber($id,$number,$number4PrimaryLink)")
            // The mechanism map is rebuilt with new instances on every call. Mechanism id 2 is
            // served by a TDMCall just like id 0.
            callMechanisms = HashMap()
            callMechanisms!![0L] = TDMCall()
            callMechanisms!![1L] = SIPCall()
            callMechanisms!![2L] = TDMCall()

            /*
            when the contactId is already known it is used as is,
            else the contactId is looked up with the given number and id
            */
            startCall(id, number, if (number4PrimaryLink == 0L) getContactId(id, number) else number4PrimaryLink
            )
        }
    }
}
