/*
 * Collects the app's WorkManager scheduling helpers together with checks on an Identity's contact
 * and call permissions. enqueueApiRequest maps an API name to a one-time worker that waits for a
 * connected network, while the upload and download helpers enqueue workers with no network
 * constraint. Each request is built with a short initial delay and enqueued with no unique name,
 * so repeated calls queue repeated work. pushGlobalSettings and persist hand the server addresses
 * from GlobalSettings to the application's geo-redundancy manager.
 */
package com.sydera.myids.messaging.util

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.manage.domainlayer.DownloadImageJobService
import com.sydera.myids.messaging.manage.domainlayer.UpLoadImageJobService
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.model.Identity
import com.sydera.myids.network.callFeedback.UpLoadLogsToELKJobService
import com.sydera.myids.network.client.GetIdentityWorker
import com.sydera.myids.network.e911LastCalled.GetE911LastCalledWorker
import com.sydera.myids.network.getRelationNumber.GetRelationshipNumberWorker
import com.sydera.myids.network.onboardingclient.evaluateOrgID.GetOrgWorker
import com.sydera.myids.network.onboardingclient.getrelationrange.GetRelationRangeWorker
import com.sydera.myids.network.onboardingclient.setDataChannel.SetDataChannelWorker
import com.sydera.myids.network.onboardingclient.updateUserDevice.UpdateUserDeviceWorker
import com.sydera.myids.network.whatsapp.fetch_orgusers.GetOrgUserNamesWorker
import com.sydera.myids.syncservice.worker.UpLoadCallSMSJobService
import contacts.AccountType
import java.util.concurrent.TimeUnit

/**Used to define all the various work to be scheduled*/
object WorkScheduler {

    /**
     * Only the listed names enqueue anything, and an unknown name is ignored. For a matching name
     * the context must be non-null, since it is forced with !! inside let. Every worker here waits
     * for a connected network; most start after one second, but getorgnames and setDataChannel
     * start after one millisecond.
     */
    fun enqueueApiRequest( context : Context? ,  apiName: String ){
        val constraints = Constraints.Builder().setRequiredNetworkType( NetworkType.CONNECTED )
            .build()

        when(apiName){
            "getIdentities" -> {
                context.let {
                    val myWorkRequest = OneTimeWorkRequestBuilder<GetIdentityWorker>()
                        .setInitialDelay(1, TimeUnit.SECONDS)
                        .setConstraints(constraints)
                        .build()
                    WorkManager.getInstance( it!! ).enqueue( myWorkRequest )
                }
            }

            "getorgnames" -> {
                context.let {
                    val myWorkRequest = OneTimeWorkRequestBuilder<GetOrgUserNamesWorker>()
                        .setInitialDelay(1, TimeUnit.MILLISECONDS)
                        .setConstraints(constraints)
                        .build()
                    WorkManager.getInstance( it!! ).enqueue( myWorkRequest )
                }
            }

            "getRelationRange" -> {
                context.let {
                    val myWorkRequest = OneTimeWorkRequestBuilder<GetRelationRangeWorker>()
                        .setInitialDelay(1, TimeUnit.SECONDS)
                        .setConstraints(constraints)
                        .build()
                    WorkManager.getInstance( it!! ).enqueue( myWorkRequest )
                }
            }
            "getE911LastCalled" -> {
                context.let {
                    val myWorkRequest = OneTimeWorkRequestBuilder<GetE911LastCalledWorker>()
                        .setInitialDelay(1, TimeUnit.SECONDS)
                        .setConstraints(constraints)
                        .build()
                    WorkManager.getInstance( it!! ).enqueue( myWorkRequest )
                }
            }
            "updateUserDevice" -> {
                context.let {
                    val myWorkRequest = OneTimeWorkRequestBuilder<UpdateUserDeviceWorker>()
                        .setInitialDelay(1, TimeUnit.SECONDS)
                        .setConstraints(constraints)
                        .build()
                    WorkManager.getInstance( it!! ).enqueue( myWorkRequest )
                }
            }
            "setDataChannel" -> {
                context.let {
                    val myWorkRequest = OneTimeWorkRequestBuilder<SetDataChannelWorker>()
                        .setInitialDelay(1, TimeUnit.MILLISECONDS)
                        .setConstraints(constraints)
                        .build()
                    WorkManager.getInstance( it!! ).enqueue( myWorkRequest )
                }
            }
            "getRelationshipNumbers" -> {
                context.let {
                    val myWorkRequest = OneTimeWorkRequestBuilder<GetRelationshipNumberWorker>()
                        .setInitialDelay(1, TimeUnit.SECONDS)
                        .setConstraints(constraints)
                        .build()
                    WorkManager.getInstance( it!! ).enqueue( myWorkRequest )
                }
            }
            "getOrgDetails" -> {
                context.let {
                    val myWorkRequest = OneTimeWorkRequestBuilder<GetOrgWorker>()
                        .setInitialDelay(1, TimeUnit.SECONDS)
                        .setConstraints(constraints)
                        .build()
                    WorkManager.getInstance( it!! ).enqueue( myWorkRequest )
                }
            }

        }
    }
    /**
     * True only when neither native import nor native use is allowed but Exchange use is, for
     * example with the flags false, false, true.
     */
    fun needsSyncIdentity(id: Identity): Boolean {

        return !id.contactsAllowImportNative && !id.contactsAllowUseNative && id.contactsAllowUseExchange
    }

    /**
     * Any contactsUse value other than the three account types gives false.
     */
    fun isEligibleByType(id:Identity):Boolean{

        // True when the source chosen in contactsUse is one the identity's flags do not allow. The
        // Norrizo source is checked against contactsAllowImportNative.
        return (id.contactsUse == AccountType.Native.value && !id.contactsAllowUseNative) ||
                (id.contactsUse == AccountType.Norrizo.value && !id.contactsAllowImportNative)||
                (id.contactsUse == AccountType.Exchange.value && !id.contactsAllowUseExchange)
    }

    /**
     * Pairs each inbound mechanism value with its allow flag: 0 with minutes, 1 with data and 2
     * with fallback. The result is true when the chosen mechanism's flag is off, and false for any
     * other value.
     */
    fun isPrimaryPending(id:Identity):Boolean{
        return (id.callMechanismIn == 2L && !id.inboundCallsAllowFallback) ||
                (id.callMechanismIn == 0L && !id.inboundCallsAllowMinutes)||
                (id.callMechanismIn == 1L && !id.inboundCallsAllowData)
    }

    /**
     * Runs the same check for outbound calls: 0 with minutes, 1 with data and 2 with
     * choose-on-dialer. There are no brackets, but each && binds before ||, so the clauses pair as
     * in isPrimaryPending.
     */
    fun isSecondaryPending(id:Identity):Boolean{
        return  id.callMechanismOut == 2L && !id.ouboundCallsAllowChooseOnDialer  ||
                id.callMechanismOut == 0L && !id.ouboundCallsAllowMinutes  || id.callMechanismOut == 1L && !id.ouboundCallsAllowData
    }

    /**
     * Unlike the other helpers, this one takes no context and uses the no-argument WorkManager
     * instance. NOT_REQUIRED lets the download run one second later whether or not there is a
     * connection.
     */
    fun enqueueDownloadImages(){
        val constraints = Constraints.Builder().setRequiredNetworkType( NetworkType.NOT_REQUIRED)
            .build()
        val workRequest = OneTimeWorkRequestBuilder<DownloadImageJobService>()
                .setInitialDelay(1, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .build()

        WorkManager.getInstance().enqueue(workRequest)
    }

    fun enqueueCallSmsUpload(){
        val constraints = Constraints.Builder().setRequiredNetworkType( NetworkType.NOT_REQUIRED)
            .build()
        val workRequest = OneTimeWorkRequestBuilder<UpLoadCallSMSJobService>()
            .setInitialDelay(1, TimeUnit.SECONDS)
            .setConstraints(constraints)
            .build()
        // Takes its context from MyIDsApplication.appContext instead of a parameter, and that
        // value must be non-null here because it is forced with !!.
        val context = MyIDsApplication.appContext
        WorkManager.getInstance( context!! ).enqueue( workRequest )
    }

    /**
     * The context must be non-null, and the upload is not held back for the network.
     */
    fun enqueueImageUpload(context: Context?){
        val constraints = Constraints.Builder().setRequiredNetworkType( NetworkType.NOT_REQUIRED)
                .build()
        val workRequest = OneTimeWorkRequestBuilder<UpLoadImageJobService>()
                .setInitialDelay(1, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .build()
        WorkManager.getInstance(context!!).enqueue(workRequest)
    }

    /**
     * The optional text reaches the worker as input data under the key callFeedbackData. The
     * context must be non-null.
     */
    fun enqueueFeedbackUpload(context: Context?,data:String? = null){
        val constraints = Constraints.Builder().setRequiredNetworkType( NetworkType.NOT_REQUIRED)
            .build()
        val workData = Data.Builder()
            .putString("callFeedbackData", data)
            .build()
        val workRequest = OneTimeWorkRequestBuilder<UpLoadLogsToELKJobService>()
            .setInitialDelay(1, TimeUnit.SECONDS)
            .setInputData(workData)
            .setConstraints(constraints)
            .build()
        WorkManager.getInstance( context!! ).enqueue( workRequest )
    }

    /**
     * When the application has no geo-redundancy manager, the call does nothing. Otherwise the
     * SIP, ADK, auth and STUN address lists pass straight through, and the vvm list comes from
     * getImapAddresses.
     */
    fun pushGlobalSettings(globalSettings: GlobalSettings) {

        MyIDsApplication.geoRedundancyManager?.updateGeoAddresses(
            sipAddresses = globalSettings.sipAddress,
            adkAddresses = globalSettings.adkAddress,
            authAddresses = globalSettings.authAddress,
            stunAddresses = globalSettings.stunAddress,
            vvmAddresses = globalSettings.getImapAddresses()
        )
    }

    /** Stores the settings and hands the new server addresses to the geo-redundancy manager. */
    fun persist(globalSettings: GlobalSettings) {
        // persistAll runs first, so if it throws, the addresses are not pushed.
        globalSettings.persistAll()
        pushGlobalSettings(globalSettings)
    }

    /** The identity's inbound call mechanism is one it is no longer allowed to use. */
    fun isDataCallEligible(id: Identity): Boolean = isPrimaryPending(id)
}
