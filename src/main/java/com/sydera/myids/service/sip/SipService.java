/*
 * Runs SIP start, stop, register, reregister and deregister operations as WorkManager work that is
 * fed by static request methods. Each request method builds an Intent naming an action, calls
 * ServiceUtils.prepareJob and startJob, then runs an AsyncTask whose post-execute step turns the
 * Intent into a one-time work request whose input data carries the action and an IP-change flag.
 * doWork copies that input into a Bundle and posts it to a handler on one background
 * HandlerThread, where handleSipIntent picks the operation; each private operation calls
 * SipManager and ends with ServiceUtils.completeJob. Push wake-ups share the static wakeUpCounter
 * and recursiveRequestActive fields with a delayed main-thread re-check that keeps requesting
 * registration while SIP still needs it.
 */
package com.sydera.myids.service.sip;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.network.DataAvailabilityChecker;
import com.sydera.myids.service.receivers.ActiveCallRegistry;
import com.sydera.myids.service.receivers.ConnectivityReceiver;
import com.sydera.myids.util.NotificationHelper;
import com.sydera.myids.util.ServiceUtils;

import shared.common.base.logging.Logger2;
import shared.common.data.prefs.AppPreferences;

public class SipService extends Worker {

    private static final String TAG = "SipService";
    /**
     * Despite its name, this is the Bundle key under which doWork stores the action and
     * handleSipIntent reads it back.
     */
    private static final String ACTION_PREFIX = "com.sydera.myids.service.action";
    private static final String ACTION_START_SIP = "com.sydera.myids.service.action.startSip";
    private static final String ACTION_STOP_SIP = "com.sydera.myids.service.action.stopSip";
    private static final String ACTION_SIP_REGISTER_NOW = "com.sydera.myids.service.action.sipRegisterNow";
    private static final String ACTION_SIP_DEREGISTER_NOW = "com.sydera.myids.service.action.sipDeregisterNow";
    private static final String ACTION_SIP_REREGISTER = "com.sydera.myids.service.action.sipReregister";
    /**
     * The same value is handed to prepareJob when a request is made and to completeJob when the
     * operation finishes.
     */
    private static final long JOB_TIMEOUT_SECONDS = 90;

    /**
     * Counts pushes that arrived while a wake-up was in progress; onFcmPush increments it and the
     * delayed runnable drains it one per pass.
     */
    private static int wakeUpCounter;
    /**
     * True while a delayed re-check is pending, so that onFcmPush and the runnable do not schedule
     * a second one.
     */
    private static boolean recursiveRequestActive;
    /**
     * Set through setNeedsServerUpdate and consumed by onFcmPush once SIP is registered and no
     * call is active.
     */
    private static boolean needsServerUpdate = false;

    public static final String SOURCE_KEY = "Source";
    /**
     * Static and created by the first constructor, so every worker posts to the same handler and
     * thread.
     */
    private static SipHandler handler;


    private static void logSipUnreachable() {
        Logger2.error(TAG, "CANT GET TO SIP SERVER");
    }

    /*
     * Re-checks the sip state on the main thread after a short delay and
     * requests registration again while wake-ups are still pending.
     */
    private static void scheduleRecursiveRequest() {
        // Bound to the main looper, so the runnable runs on the main thread 2000 ms after posting.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared first so the loop below may schedule a fresh re-check if registration is
                // still needed.
                recursiveRequestActive = false;
                if (wakeUpCounter <= 0)
                {
                    wakeUpCounter = 0;
                }

                // Example: entering with wakeUpCounter 3 while registration is needed, pass one
                // drops it to 2, schedules a re-check and requests registration; passes two and
                // three only decrement because the flag is now set, and the third breaks at 0.
                while (wakeUpCounter > 0) {
                    wakeUpCounter--;

                    Logger2.info(TAG, "doRecursiveRequest wakeUpCounter : " + wakeUpCounter);

                    int sipState = SipManager.getSipState();

                    Logger2.info(TAG, "doRecursiveRequest sip state : " + sipState);

                    if (SipManager.needsRegistration(sipState)) {
                        Logger2.info(TAG, "doRecursiveRequest else");
                        if (!recursiveRequestActive) {
                            recursiveRequestActive = true;
                            scheduleRecursiveRequest();
                            requestRegisterNow();
                        }

                        if (wakeUpCounter <= 0) {
                            break;
                        }
                    } else {
                        // Registration is no longer needed, so the chain of re-checks stops here.
                        recursiveRequestActive = false;
                        break;
                    }
                }
                // Zeroes the counter, so the next scheduled run sees only pushes that arrive after
                // this run.
                wakeUpCounter = 0;
            }
        }, 2000);
    }

    public SipService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        try {
            Logger2.info(TAG, "onCreate");
            // Any exception here is only logged, so construction of the worker still completes.
            ensureHandler();
        } catch (Exception ex) {
            Logger2.error(TAG, "oncreate exception: " + ex.getMessage());
        }
    }

    /**
     * Creates the thread and handler only on the first call; later calls return the same handler,
     * so queued operations run one at a time on that thread.
     */
    private SipHandler ensureHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_DEFAULT);
            // The thread must be started before getLooper, which waits until the looper exists.
            thread.start();

            Looper mServiceLooper = thread.getLooper();
            handler = new SipHandler(mServiceLooper);
        }
        return handler;
    }

    public static boolean getNeedsServerUpdate() {
        return needsServerUpdate;
    }

    public static boolean isSipStarted() {
        return SipManager.isStarted();
    }

    private void deregisterNow() {
        Logger2.debug(TAG, "pSipDeregisterNow()");
        SipManager.deregisterNow();
        ServiceUtils.completeJob(JOB_TIMEOUT_SECONDS);
    }

    /**
     * Registers only when DataAvailabilityChecker reports data; otherwise it just logs, and the
     * job is completed either way.
     */
    private void registerNow() {

        DataAvailabilityChecker availabilityChecker = new DataAvailabilityChecker();
        if (availabilityChecker.isDataAvailable())
        {
            Logger2.debug(TAG, "pSipRegisterNow()");
            SipManager.registerNow();
        }
        else
            logSipUnreachable();

        ServiceUtils.completeJob(JOB_TIMEOUT_SECONDS);
    }

    /**
     * Reregisters with the IP-change flag when SIP is running, and does a full start otherwise.
     */
    private void reregister(boolean isIpChange) {
        Logger2.debug(TAG, "SipReregister() isSipStarted: " + isSipStarted());
        DataAvailabilityChecker availabilityChecker = new DataAvailabilityChecker();
        if (availabilityChecker.isDataAvailable())
        {
            if (isSipStarted())
                SipManager.reregister(isIpChange);
            else
                startSip();
        }
        else
            logSipUnreachable();
        // When startSip ran above, completeJob is called here a second time.
        ServiceUtils.completeJob(JOB_TIMEOUT_SECONDS);
    }

    /**
     * Reads server address, user name and password from AppPreferences only when SIP is not yet
     * started; an already started stack is registered again instead.
     */
    private void startSip() {
        Logger2.debug(TAG, "StartSip");
        if (!isSipStarted()) {

            DataAvailabilityChecker availabilityChecker = new DataAvailabilityChecker();
            if (availabilityChecker.isDataAvailable())
            {
                Logger2.debug(TAG, "StartSip: Really need to start Sip! Starting...");
                AppPreferences appPreferences = MyIDsApplication.getConfiguration2().getPreferences();
                SipManager.start(appPreferences.getSipServerAddress(), appPreferences.getSipUserName(), appPreferences.getSipPassword());
            }
            else
                logSipUnreachable();
        } else {
            Logger2.debug(TAG, "StartSip: Sip already started, just re-register...");
            registerNow();
        }
        // On the already-started path registerNow has also called completeJob, so it runs twice.
        ServiceUtils.completeJob(JOB_TIMEOUT_SECONDS);
    }

    private void stopSip() {
        Logger2.debug(TAG, "pStopSip...");
        SipManager.stop();
        ServiceUtils.completeJob(JOB_TIMEOUT_SECONDS);
    }

    /**
     * Falls back to requestStart when SIP is not started; when SIP is started but not allowed,
     * nothing is queued.
     */
    public static void requestRegisterNow() {
        Logger2.debug(TAG, "saSipregisterNow()");
        if (isSipStarted()) {
            if (MyIDsApplication.getAppSettings().isSipAllowed()) {
                Context ctx = MyIDsApplication.getAppContext();
                Intent intent = new Intent(ctx, SipService.class);
                intent.setAction(ACTION_SIP_REGISTER_NOW);
                // prepareJob and startJob run before the asynchronous enqueue, and the matching
                // completeJob comes at the end of the worker operation.
                ServiceUtils.prepareJob(ctx, JOB_TIMEOUT_SECONDS);
                ServiceUtils.startJob(ctx);
                runAsyncThenEnqueue(ctx, false, false, intent);
            }
        } else {
            Logger2.debug(TAG, " saSipregisterNow - calling saStartSip");
            requestStart();
        }
    }

    /**
     * No isSipStarted check here, because the worker's reregister starts SIP itself when it is not
     * running.
     */
    public static void requestReregister(boolean ipChanged) {

        Logger2.debug(TAG, "saSipReregister()");

        if (MyIDsApplication.getAppSettings().isSipAllowed()) {
            Logger2.debug(TAG, "saSipReregister - SIP is allowed");
            Context ctx = MyIDsApplication.getAppContext();
            Intent intent = new Intent(ctx, SipService.class);
            intent.setAction(ACTION_SIP_REREGISTER);
            // The flag travels as an Intent extra and is copied into the work input data by
            // enqueueSipWork.
            intent.putExtra(IntentExtras.IP_CHANGED_KEY, ipChanged);
            Logger2.debug(TAG, "saSipReregister - starting service...");
            ServiceUtils.prepareJob(ctx, JOB_TIMEOUT_SECONDS);
            ServiceUtils.startJob(ctx);
            runAsyncThenEnqueue(ctx, false, false, intent);
        }
    }


    public static void requestStart() {
        Logger2.debug(TAG, "saStartSip()");

        Logger2.debug(TAG,
                "saStartSip() isSipStarted value :"
                        + isSipStarted() + "MyIDsApplication.getAppState().isSipAllowed() value: "
                        + MyIDsApplication.getAppSettings().isSipAllowed());

        // Both conditions must hold; a stack that is already started is left alone here.
        if (!isSipStarted() && MyIDsApplication.getAppSettings().isSipAllowed()) {
            Logger2.debug(TAG, "saStartSip() conditions for viable sip startup have been met");
            Context ctx = MyIDsApplication.getAppContext();
            Intent intent = new Intent(ctx, SipService.class);
            intent.setAction(ACTION_START_SIP);
            ServiceUtils.prepareJob(ctx, JOB_TIMEOUT_SECONDS);
            ServiceUtils.startJob(ctx);
            runAsyncThenEnqueue(ctx, false, false, intent);
        }
    }

    /**
     * Only a started stack is stopped, and unlike the other requests there is no isSipAllowed
     * check.
     */
    public static void requestStop() {
        if (isSipStarted()) {
            Logger2.debug(TAG, "if saStopSip()");
            Context ctx = MyIDsApplication.getAppContext();
            Intent intent = new Intent(ctx, SipService.class);
            intent.setAction(ACTION_STOP_SIP);
            ServiceUtils.prepareJob(ctx, JOB_TIMEOUT_SECONDS);
            ServiceUtils.startJob(ctx);
            runAsyncThenEnqueue(ctx, false, false, intent);
        } else {
            Logger2.debug(TAG, "else saStopSip()");
        }
    }

    /**
     * Runs on the handler thread; when the service is blocked, disabled or suspended it completes
     * the job without touching SIP.
     */
    private void handleSipIntent(Bundle data) {

        if (MyIDsApplication.getConfiguration2().getPreferences().isServiceBlocked() || MyIDsApplication.getConfiguration2().getPreferences().isServiceDisabled() || MyIDsApplication.getConfiguration2().getPreferences().isServiceSuspended()) {
            ServiceUtils.completeJob(JOB_TIMEOUT_SECONDS);
            return;
        }

        String action = data
                .getString(ACTION_PREFIX);
        // A switch on a null String throws NullPointerException, so a missing action is mapped to
        // "none" and reaches the default branch.
        if (action == null) {
            action = "none";
        }
        switch (action) {
            case ACTION_START_SIP:
                Logger2.info(TAG, "handleMessage pStartSip Job started!");
                startSip();
                break;
            case ACTION_SIP_REREGISTER:
                // Defaults to false when the Bundle lacks the flag.
                boolean ipChanged = false;
                try {
                    if (data != null)
                        ipChanged = data.getBoolean(IntentExtras.IP_CHANGED_KEY, false);
                } catch (Exception ex) {
                }
                Logger2.info(TAG, "handleMessage pSipRegisterNow Job started! ipChange " + ipChanged);
                reregister(ipChanged);
                break;
            case ACTION_SIP_REGISTER_NOW:
                Logger2.info(TAG, "handleMessage pSipRegisterNow Job started!");
                registerNow();
                break;
            case ACTION_SIP_DEREGISTER_NOW:
                deregisterNow();
                break;
            case ACTION_STOP_SIP:
                Logger2.info(TAG, "handleMessage pStopSip !");
                stopSip();
                break;
            // Covers "none" and unknown actions: SIP is started only when allowed, the connection
            // type is not 0 and the current state needs registration.
            default:
                Logger2.debug(TAG, "handleMessage default");
                if (MyIDsApplication.getAppSettings().isSipAllowed() && (ConnectivityReceiver.getConnectionType(MyIDsApplication.getAppContext()) != 0)) {
                    if (SipManager.needsRegistration(SipManager.getSipState())) {
                        startSip();
                    }
                }
                break;
        }
    }

    public static void setNeedsServerUpdate(boolean needsUpdate)
    {
        SipService.needsServerUpdate = needsUpdate;
    }


    /**
     * Every request method in this class passes needsOperation and startForeground as false.
     */
    public static void runAsyncThenEnqueue(final Context ctx, final boolean needsOperation, final boolean startForeground, final Intent intent) {
        AsyncTask<Void, Void, Void> job = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Logger2.debug(TAG, "startServiceOnRequest - doInBackground()");
                // Builds a NotificationHelper with id 1112 off the main thread before any work is
                // enqueued.
                new NotificationHelper(MyIDsApplication.getAppContext(), 1112);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Logger2.debug(TAG, "startServiceOnRequest - onPostExecute()");
                // The enqueue happens only after the background step has finished.
                enqueueSipWork(ctx, needsOperation, startForeground, intent);
            }
        };

        job.execute();
    }

    private static void enqueueSipWork(Context context, boolean needsOperation, boolean startForeground, Intent intent) {
        try {
            Logger2.debug(TAG, "startSipService()");

            // A null context falls back to the application context, and a null intent becomes one
            // with no action.
            if (context == null)
                context = MyIDsApplication.getAppContext();

            if (context != null) {

                if (intent == null) {
                    intent = new Intent(context, SipService.class);
                }

                // These extras go on the Intent only; the work input below sets "operation" from
                // startForeground alone, so false always yields "stopForeground".
                if (needsOperation) {
                    if (startForeground)
                        intent.putExtra("operation", "startForeground");
                    else
                        intent.putExtra("operation", "stopForeground");
                }

                // No network is required, so the work is not held back for connectivity; each
                // operation checks data availability itself.
                Constraints constraints = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                        .e(false)
                        .f(false)
                        .build();

                // Only the action, the operation string and the IP-change flag reach the worker;
                // no other Intent extras are copied.
                Data data = new Data.Builder()
                        .putString("action", intent.getAction())
                        .putString("operation", startForeground ? "startForeground" : "stopForeground")
                        .putBoolean(IntentExtras.IP_CHANGED_KEY, intent.getBooleanExtra(IntentExtras.IP_CHANGED_KEY, false))
                        .build();

                OneTimeWorkRequest sipWorkRequest = new OneTimeWorkRequest.Builder(SipService.class)
                        .setConstraints(constraints)
                        .addTag(TAG)
                        .setInputData(data)
                        .build();

                // The request is handed over under the TAG name with ExistingWorkPolicy.APPEND.
                WorkManager
                        .getInstance(context)
                        .a(TAG, ExistingWorkPolicy.APPEND, sipWorkRequest)
                        .c();
            }
        } catch (Exception ex) {
            // Failures are only logged, so callers never see an exception from enqueueing.
            Logger2.error(TAG, "startSipService exception :" + ex.getMessage());
        }
    }

    /**
     * Test pushes skip every state check and go straight to requestRegisterNow.
     */
    public static void onFcmPush(boolean isTest) {

        if (isTest)
            Logger2.info(TAG, "wakeUp_call FcmPush()");
        else {
            Logger2.info(TAG, "wakeUpSipOnFcmPush()");

            int sipState = SipManager.getSipState();
            Logger2.debug(TAG, "wakeUpSipOnFcmPush- sip state : " + sipState);

            // When SIP needs no registration, pending wake-ups are dropped and no registration is
            // requested.
            if (!SipManager.needsRegistration(sipState)) {
                recursiveRequestActive = false;
                wakeUpCounter = 0;

                if (SipService.getNeedsServerUpdate()) {
                    // With a call active the flag stays set, so a later push retries the server
                    // update.
                    if (ActiveCallRegistry.getActiveCallCount() == 0) {
                        Logger2.info(TAG, "wakeUpSipOnFcmPush - PUSH recevied but sip trasport destroyed and created - need to update the server");
                        SipManager.updateServer();
                        setNeedsServerUpdate(false);
                    }
                }
                return;
            }

            // Example: a first push sets the counter to 1 and schedules a re-check; a second push
            // within 2000 ms raises it to 2 and returns without requesting registration.
            if (recursiveRequestActive || wakeUpCounter != 0) {
                Logger2.info(TAG, "wakeUpSipOnFcmPush else may be");
                // Means that push message has arrived while in the
                // middle of a previous FCM wake-up
                wakeUpCounter++;
                return;
            } else {
                Logger2.info(TAG, "wakeUpSipOnFcmPush If not");

                int connectionType = ConnectivityReceiver.getConnectionType(MyIDsApplication.getAppContext());

                if (MyIDsApplication.loadCurrentIdentity().isWifiOnlyEnabled()
                        && (connectionType != 1)) {
                    Logger2.info(TAG, "Application is enabled Wifi-Only and not connected to Wifi ignore push");
                    return;
                }

                // Starting at 1 makes the delayed run perform one re-check pass.
                wakeUpCounter = 1;
                recursiveRequestActive = true;
                scheduleRecursiveRequest();
            }
        }
        requestRegisterNow();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        Logger2.debug(TAG, "worker onStopped...");
    }

    /**
     * Copies the action and IP-change flag from the input data into a Bundle and posts it,
     * returning without waiting for the SIP operation to run.
     */
    @Override
    @NonNull public ListenableWorker.Result doWork() {
        Logger2.debug(TAG, "onStartJob()");

        Logger2.info(TAG, "onStartCommand");
        // Relies on the static handler that ensureHandler created in the constructor.
        Message msg = handler.obtainMessage();
        getInputData();
        msg.arg1 = d().hashCode();

        final ActivityManager.RunningAppProcessInfo myProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // Fills importance so the log line below shows whether the process is not in the
        // foreground.
        ActivityManager.getMyMemoryState(myProcessInfo);

        Logger2.info("Process info: ", String.valueOf(myProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND));

        Bundle bundle = new Bundle();
        bundle.putString(ACTION_PREFIX, getInputData().getString("action"));
        bundle.putBoolean(IntentExtras.IP_CHANGED_KEY, getInputData().getBoolean(IntentExtras.IP_CHANGED_KEY, false));

        msg.setData(bundle);
        handler.sendMessage(msg);

        return ListenableWorker.Result.d();
    }

    /**
     * A non-static inner class, so every message goes to handleSipIntent on the worker instance
     * that created the handler.
     */
    private final class SipHandler extends Handler {
        public SipHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            handleSipIntent(msg.getData());
        }
    }

    interface IntentExtras {
        /**
         * One key is used for the Intent extra, the work input data and the handler Bundle, so all
         * three stay in step.
         */
        public static final String IP_CHANGED_KEY = "IP_CHANGED";
    }
}
