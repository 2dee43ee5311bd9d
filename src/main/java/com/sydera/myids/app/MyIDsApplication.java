/*
 * Sets up the whole app process and holds its shared state, mostly in static fields that the rest
 * of the app reads through static getters. The static block loads the native library and
 * configures the encrypted database. onCreate then runs initApplication, which loads
 * configuration, migrates the database, starts the SDK clients and calls finalInit2; for a
 * registered user, finalInit2 registers receivers, notifications, Exchange alarms and a delayed
 * SIP start. Because the static getters only return what init stored, getConfiguration2 and
 * getAppContext stay null until initApplication has run. EventBus subscribers react to identity,
 * GDPR, popup and failed-call events, and getIdentityResponse either blocks the client or syncs
 * each server identity. The inner lifecycle listener keeps activity counters that
 * hasActiveActivities and hasLocationAccess read.
 */
package com.sydera.myids.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sydera.myids.messaging.proclet.ProcletLauncher;
import com.sydera.myids.provider.CallerSchema;
import com.sydera.myids.provider.ContactSchema;
import com.sydera.myids.provider.DatabaseMigrator;
import com.sydera.myids.provider.IdentitiesContentProvider;
import com.sydera.myids.provider.SchemaManager;
import com.sydera.myids.service.BackProcessorService;
import com.sydera.myids.service.policy.NetworkPolicy;
import com.sydera.myids.service.requests.BlockedNumberRegistrar;
import com.sydera.myids.service.requests.CallForwardHelper;
import com.sydera.myids.service.requests.CallSettingsSync;
import com.sydera.myids.service.requests.ContactsActionLauncher;
import com.sydera.myids.service.requests.E911StatusChecker;
import com.sydera.myids.service.requests.IdentityUpdater;
import com.sydera.myids.service.requests.ServiceHelper;
import com.sydera.myids.service.requests.VvmRegistrar;
import com.sydera.myids.service.receivers.BatteryReceiver;
import com.sydera.myids.service.receivers.CallHistoryManager;
import com.sydera.myids.service.receivers.CallStateMonitor;
import com.sydera.myids.service.receivers.ConnectivityReceiver;
import com.sydera.myids.service.receivers.ExchangeQueueReceiver;
import com.sydera.myids.service.receivers.ExchangeSyncReceiver;
import com.sydera.myids.service.receivers.MessageWaitingManager;
import com.sydera.myids.service.receivers.ScreenStateReceiver;
import com.sydera.myids.service.receivers.StateReceiver;
import com.sydera.myids.service.receivers.TdmCallReceiver;
import com.sydera.myids.service.sip.SipManager;
import com.sydera.myids.service.sip.SipService;
import com.sydera.myids.ui.main.HomeActivity;
import com.sydera.myids.ui.new_onboarding.OnboardingController;
import com.sydera.myids.ui.setting.PrivacySettingsActivity;
import com.sydera.myids.ui.setting.RunDiagnosticsActivity;
import com.sydera.myids.ui.util.IntuneHelper;
import com.sydera.myids.util.ActivityTracker;
import com.sydera.myids.util.AdkEventListener;
import com.sydera.myids.util.AppCache;
import com.sydera.myids.util.AppConfig;
import com.sydera.myids.util.AppInitializer;
import com.sydera.myids.util.AppStartup;
import com.sydera.myids.util.AppUtils;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.ConfigLoader;
import com.sydera.myids.util.ContactsHelper;
import com.sydera.myids.util.EmmProxy;
import com.sydera.myids.util.IdentityStore;
import com.sydera.myids.util.NotificationCleaner;
import com.sydera.myids.util.NotificationHelper;
import com.sydera.myids.util.NumberUtils;
import com.sydera.myids.util.OnboardingConfig;
import com.sydera.myids.util.ThemeUtils;
import com.sydera.myids.util.TimestampProvider;
import com.sydera.myids.util.TransparentScreenActivity;
import com.sydera.myids.util.startup.StartupTasks;
import com.sydera.myids_vvm.receivers.VvmReceiver;
import com.sprint.multiline.R;

import sdk.app.lib.registry.AppRegistrar;
import sdk.data.helper.crypto.keys.DatabaseKeyHelper;
import sdk.main.adk.AdkClient;
import sdk.main.adk.log.Logger;
import sdk.main.adk.storage.PreferenceStore;
import sdk.main.core.data.AccountSettings;
import sdk.main.core.data.AppPreferences;
import sdk.main.core.data.AppSettings;
import sdk.main.core.data.IdentityDao;
import sdk.main.core.data.IdentityRecord;
import sdk.main.core.data.SessionState;
import sdk.main.core.events.FailedCallEvent;
import sdk.main.core.events.GdprStatusEvent;
import sdk.main.core.events.IdentityChangedEvent;
import sdk.main.core.events.IdentityResponseEvent;
import sdk.main.core.events.PopupStatusEvent;
import sdk.main.core.sip.SipConfig;
import sdk.main.core.sip.SipState;
import sdk.main.core.types.ContactSource;
import sdk.main.core.ui.permissions.AudioPermissionCodes;
import sdk.main.core.ui.permissions.LocationPermissions;
import sdk.main.extras.SdkInitializer;
import sdk.main.extras.listeners.SdkListener;
import sdk.net.security.config.NetworkSecurity;
import sdk.push.registrar.PushRegistrar;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import l.w;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyIDsApplication extends Application {


    private static final String LOG_TAG = "MyIDsApplication";

    /**
     * Created when the class loads, so getAppSettings never returns null, even before onCreate.
     */
    private static AppSettings appSettings = new AppSettings();

    /**
     * Stays null until initApplication calls createIdentityStore with the application context.
     */
    private static IdentityStore identityStore = null;
    private static final boolean debugEnabled = false;

    private StateReceiver stateReceiver;

    private CallStateMonitor monitorReceiver;

    private static Context appContext;

    private static CallHistoryManager callHistoryManager;

    private static MessageWaitingManager messageWaitingManager;
    /**
     * Replaced with an empty set on every initApplication run, so a reinit triggered from
     * onActivityStarted drops any numbers collected before it.
     */
    public static HashSet<String> pendingNumbers;

    private static OnboardingConfig onboarding;
    private static AppConfig configuration;
    private static ExecutorService threadPool;
    /**
     * Null until initApplication registers a listener. hasActiveActivities and hasLocationAccess
     * check for null before reading its counters.
     */
    public static ActivityLifecycleListener activityTracker;
    private static ArrayList<IdentityRecord> identities;
    private static IdentityRecord currentIdentity;

    /**
     * Caches one sync PendingIntent per identity id. cancelExchangeSync can only cancel an alarm
     * whose intent is still in this map, so entries must be added before an alarm is set.
     */
    private static HashMap<Long, PendingIntent> syncIntents = new HashMap<Long, PendingIntent>();

    /**
     * Queue-flush PendingIntents, keyed by identity id the same way, so repeated
     * scheduleExchangeQueue calls reuse one intent per identity instead of creating new ones.
     */
    private static HashMap<Long, PendingIntent> queueIntents = new HashMap<Long, PendingIntent>();

    /**
     * volatile so a value written on one thread (for example by initApplication when an upgrade is
     * pending) is seen by readers on other threads without locking.
     */
    private static volatile boolean vvmActive = false;

    private static volatile boolean vvmRegistered = false;

    /**
     * A single shared AccountSettings that loadCurrentIdentity and setCurrentIdentity2 both reload
     * in place. Every caller gets the same object, and each later load overwrites what earlier
     * callers hold.
     */
    private static AccountSettings identityCursor;

    private static SipConfig sipConfig;
    private static SipState sipState;

    private static AppInitializer appInitializer;

    private static ContactsHelper contactsHelper;

    private static BatteryReceiver batteryReceiver;


    private ConnectivityReceiver connectivityReceiver;

    private ScreenStateReceiver screenReceiver;

    private static boolean notificationsSuppressed = false;

    private static boolean inCall = false;

    private static boolean exchangeEnabled = false;

    private static boolean onboardingDone = false;

    private TdmCallReceiver tdmCallReceiver;

    private static AppCache appCache;


    private static boolean audioPermissionGranted = false;

    private static boolean callFlag = false;
    /**
     * Written by the lifecycle callbacks below. Only onActivityDestroyed with a non-null activity
     * sets it to false; every other callback sets it to true.
     */
    private static boolean appInForeground;

    /**
     * Set true at the end of a successful getIdentityResponse pass and false when the response
     * code is negative. Early-return branches leave it unchanged.
     */
    public static boolean identityResponseOk = false;

    /**
     * Reset to false at the start of every initApplication run.
     */
    public static boolean initialized;
    private static MyIDsApplication instance;

    private static int retryCount = 0;
    SessionState sessionState;
    public static int contactsUseCount;

    public static VvmReceiver vvmReceiver;

    static RunDiagnosticsActivity diagnosticsActivity;

    @Inject
    protected String baseUrl;
    @Inject
    protected l.l0.a.a_2 interceptor;
    @Inject
    protected w client;

    /**
     * Tracks activity lifecycle counts for the whole process. It is registered once per
     * initApplication run, and activityTracker always points to the most recently created
     * listener.
     */
    public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

        /**
         * Incremented on every resume and decremented on every pause, so with balanced callbacks
         * it equals the number of currently resumed activities. hasLocationAccess treats any value
         * above 0 as foreground.
         */
        public int activeCounter = 0;
        /**
         * Snapshot of activeCounter taken when an activity stops. Activities whose simple name
         * contains PasswordActivity don't update it, so hasActiveActivities keeps the count from
         * before that screen.
         */
        public int lastActiveCounter = 0;

        ActivityLifecycleListener() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            Logger.debug(LOG_TAG, " onActivityCreated: " + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity != null) {
                Logger.debug(LOG_TAG, " onActivityDestroyed() - " + activity.getClass().getSimpleName());
                // Only logs; the class-name comparison does not change any state.
                if (activity.getClass().getSimpleName().equalsIgnoreCase("GDInternalActivity")) {
                    Logger.debug(LOG_TAG, "onActivityDestroyed() - GDInternalActivity is destroyed, check app is configured or not");
                }
                appInForeground = false;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            appInForeground = true;
            activeCounter--;
            // Computed after the decrement, so it is true only when at least two activities remain
            // resumed. For example, 3 becomes 2 and gives true, while 2 becomes 1 and gives false.
            boolean hasMore = activeCounter > 1;
            if (activity != null) {
                ActivityTracker.onPaused(activity.getClass().getSimpleName(), hasMore);
                Logger.trace(LOG_TAG, "onActivityPaused() -  Active counter: " + activeCounter);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            appInForeground = true;
            activeCounter++;
            if (activity != null) {
                ActivityTracker.onResumed(activity.getClass().getSimpleName());
                Logger.trace(LOG_TAG, "onActivityResumed() - " + activity.getComponentName().getClassName() + " count: " + activeCounter);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            Logger.debug(LOG_TAG, " onActivitySaveInstanceState()");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            appInForeground = true;
            Logger.trace(LOG_TAG, "onActivityStarted() -  Last active counter: " + lastActiveCounter);
            // A preference flag asks for a full re-run of initApplication the next time any
            // activity starts. The flag is cleared only after the call returns. Since
            // initApplication catches its own exceptions, the flag is cleared even if that re-run
            // fails partway.
            if (getConfiguration2().getPreferences().isReinitRequired()) {
                MyIDsApplication.this.initApplication();
                getConfiguration2().getPreferences().setReinitRequired(false);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            appInForeground = true;
            if (activity != null) {
                // The name is checked for emptiness because anonymous activity classes have an
                // empty simple name; those don't update lastActiveCounter.
                String actName = activity.getClass().getSimpleName();
                if (!TextUtils.isEmpty(actName)) {
                    if (!actName.contains("PasswordActivity")) {
                        lastActiveCounter = activeCounter;
                    }
                    Logger.trace(LOG_TAG, "onActivityStopped() - Last active: " + lastActiveCounter);
                }
            }
        }

    }


    /**
     * Default theme. finalInit2 replaces it with ThemeUtils.getThemeId() for registered users and
     * applies it to appContext.
     */
    protected int themeId = R.style.Theme_NoActionBarTheme;

    static {
        // Runs once when the class is loaded, before attachBaseContext and onCreate. It loads
        // native-lib, which getThatOnDemand needs, and points AdkClient at the multiIdentities
        // database and the SchemaManager key before any init code touches the database.
        System.loadLibrary("native-lib");
        Logger.info(LOG_TAG, "MyIDHelper Initialization");

        appCache = new AppCache();
        // The database name and key here must match those passed to
        // SchemaManager.migrateToEncrypted and DatabaseMigrator.migrate in initApplication, or
        // migration and the AdkClient would work on different files.
        AdkClient.configureDatabase("multiIdentities", 71, SchemaManager.getDatabaseKey());
        AdkClient.setCache(appCache);
    }

    public static boolean isNotificationsSuppressed() {
        return notificationsSuppressed;
    }


    public static void setExchangeEnabled(boolean flag) {
        exchangeEnabled = flag;
    }


    public static int getContactsUseCount() {
        return contactsUseCount;
    }

    public static void setSipConfig(SipConfig config) {
        sipConfig = config;
    }

    public static AppInitializer getAppInitializer() {
        return appInitializer;
    }


    public static void setSipState(SipState state) {
        sipState = state;
    }

    /**
     * Uses a fresh AccountSettings with no selection or arguments, so the count covers every local
     * identity row rather than only the current one.
     */
    public static int getIdentityCount() {
        AccountSettings identity = new AccountSettings();
        return identity.count(null, null);
    }

    /**
     * Only acts for identities whose contacts source is Exchange. Each call sets a one-shot wakeup
     * alarm about 2 s (1000 * 2 ms) ahead that fires ExchangeQueueReceiver with the identity id in
     * the _id extra.
     */
    private void scheduleExchangeQueue(Context context, AccountSettings identity) {
        if ((identity != null)) {
            AlarmManager mgr = (AlarmManager) context.getSystemService(ALARM_SERVICE);

            if (identity.getContactsUse() == ContactSource.Exchange.getValue()) {
                Intent i = new Intent(context, ExchangeQueueReceiver.class);
                i.putExtra("_id", identity.getId());

                PendingIntent pi = queueIntents.get(identity.getId());
                if (pi == null) {
                    // Using the identity id as the request code gives each identity its own
                    // broadcast PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras if an
                    // equal intent already exists. For example, ids 4 and 9 get separate alarms.
                    pi = PendingIntent.getBroadcast(context, (int) identity.getId(), i, PendingIntent.FLAG_UPDATE_CURRENT);
                    queueIntents.put(identity.getId(), pi);
                }

                // ELAPSED_REALTIME_WAKEUP counts from boot, including deep sleep, and wakes the
                // device, so the flush still happens while the screen is off.
                AppUtils2.setAlarm(mgr, AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + (1000 * 2), pi);
            }
        }
    }


    public static boolean isVvmActive() {
        return vvmActive;
    }


    /**
     * Walks every local identity row with get()/next() and handles each Exchange identity in one
     * of three ways. A non-zero interval gets a repeating alarm. A zero interval while the first
     * contacts sync is still pending gets a one-time contacts launch plus an alarm. Any other
     * Exchange identity has its old alarm cancelled.
     */
    public static void scheduleExchangeSyncs(Context context) {
        // Get the list of all local Exchange identities.
        AccountSettings identity = new AccountSettings();
        try {
            if (identity.get()) {

                AlarmManager mgr = (AlarmManager) context.getSystemService(ALARM_SERVICE);


                do {
                    if (identity.getContactsUse() == ContactSource.Exchange.getValue()) {
                        Intent i = new Intent(context, ExchangeSyncReceiver.class);
                        i.putExtra("_id", identity.getId());

                        PendingIntent pi = syncIntents.get(identity.getId());
                        if (pi == null) {
                            pi = PendingIntent.getBroadcast(context, (int) identity.getId(), i, PendingIntent.FLAG_UPDATE_CURRENT);
                            syncIntents.put(identity.getId(), pi);
                        }

                        long interval = identity.getSyncInterval();

                        // Example: an interval of 3600000 ms gives a first ExchangeSyncReceiver
                        // broadcast about 15000 ms from now, then one roughly every hour. Because
                        // setInexactRepeating is used, the system may shift each delivery to batch
                        // it with other alarms.
                        if (interval != 0) {

                            computeNextSyncTime(context, identity);

                            mgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                    SystemClock.elapsedRealtime() + (1000 * 15), interval, pi);
                        } else if (ContactSchema.initialSyncPending) {

                            // The static flag is cleared before launching, so only the first
                            // zero-interval Exchange identity reached in this walk takes this
                            // branch. Later ones fall through to cancelling their alarm.
                            ContactSchema.initialSyncPending = false;
                            // The contacts action is launched only when both managed-mode feature
                            // flags are off; in managed mode the flag is still cleared.
                            if (!MyIDsApplication.getConfiguration2().getFeatures().isGoodDynamicsEnabled() && !MyIDsApplication.getConfiguration2().getFeatures().isEmmEnabled()) {
                                ContactsActionLauncher.launch(appContext, String.valueOf(identity.getId()));
                            }

                            mgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                    SystemClock.elapsedRealtime() + interval, interval, pi);
                        } else {
                            // Clean up any prior alarm
                            MyIDsApplication.cancelExchangeSync(context, identity.getId());
                        }
                    }

                } while (identity.next());
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "MyIDsApplicationexception : " + e.getMessage());
        } finally {
            // Runs even after an exception was logged, so the identity cursor is always released
            // whichever branch failed.
            identity.close();
        }

    }


    /**
     * Returns 0 when the identity has no sync interval. Otherwise the earliest allowed time is now
     * + interval. A stored per-identity time is reused if it is non-zero and earlier than that,
     * and it is raised to now if it has already passed. Example: now 100000 and interval 60000
     * give a minimum of 160000; stored 90000 returns 100000, stored 200000 returns 160000.
     */
    public static long computeNextSyncTime(Context context, AccountSettings identity) {
        long nextTime = 0;

        long freq = identity.getSyncInterval();
        if (freq != 0) {
            long minTime = SystemClock.elapsedRealtime() + freq;

            Logger.info(LOG_TAG, "Setting next sync time: " + minTime);

            PreferenceStore data = MyIDsApplication.getConfiguration2().getPreferences().getPreferenceStore();

            String key = "nextSyncTime" + identity.getId();
            // The assignment inside the condition runs only when the key exists, thanks to
            // short-circuit evaluation. A missing key or a stored 0 both send control to the else
            // branch and yield now + interval.
            if (data.contains(key) && ((nextTime = data.getLong(key, 0)) != 0) && (nextTime < minTime)) {
                if (nextTime < SystemClock.elapsedRealtime()) {
                    nextTime = SystemClock.elapsedRealtime();
                }
            } else {
                nextTime = minTime;
            }

            data.putLong("nextSyncTime", nextTime);
        }

        return nextTime;
    }


    /**
     * Returns whatever the native getThatOnDemand produces. It is callable only because the static
     * block has already loaded native-lib.
     */
    public static String getOnDemandValue(){
        return getThatOnDemand();
    }

    public static boolean hasActiveActivities() {
        return activityTracker != null && activityTracker.lastActiveCounter > 0;
    }


    /**
     * Null until initApplication reaches ConfigLoader.load. Most static helpers here dereference
     * it without checking, so they must not run before that point.
     */
    public static AppConfig getConfiguration2() {
        return configuration;
    }

    /**
     * Loads the onboarding configuration on first use. Whether the load succeeded is only logged,
     * so a non-null object is returned even when loading failed.
     */
    public static OnboardingConfig getOnboarding() {
        if (onboarding == null)
            loadOnboarding2();

        return onboarding;
    }

    public static boolean isOnboardingDone() {
        return onboardingDone;
    }

    public static ArrayList<IdentityRecord> getIdentities() {
        return identities;
    }

    /**
     * Lazily recreates the pool when it is missing or has been shut down, so callers can submit
     * work without checking pool state. The cached pool starts threads on demand and reuses idle
     * ones.
     */
    public static ExecutorService getThreadPool() {
        if (threadPool != null) {
            if (threadPool.isShutdown()) {
                Logger.warn(LOG_TAG, "getPool() - POOL SHUTDOWN! Re-creating...");
                createThreadPool();
            }
        } else {
            createThreadPool();
        }

        return threadPool;
    }

    private ScreenStateReceiver getScreenReceiver () {
        if (screenReceiver == null)
            screenReceiver = new ScreenStateReceiver();

        return screenReceiver;
    }

    public static IdentityRecord getCurrentIdentity() {
        return currentIdentity;
    }

    public static boolean isExchangeEnabled() {
        return exchangeEnabled;
    }

    public static SipConfig getSipConfig() {
        return sipConfig;
    }

    public static SipState getSipState() {
        return sipState;
    }

    private TdmCallReceiver getTdmReceiver () {
        if (tdmCallReceiver == null) {
            tdmCallReceiver = new TdmCallReceiver();
        }

        return tdmCallReceiver;
    }

    public static VvmReceiver getVvmReceiver() {
        return vvmReceiver;
    }

    /**
     * Push registration runs first and the FirebaseMessaging call second. Any exception from
     * either is logged and swallowed, so a push setup failure doesn't stop onCreate from
     * continuing to initApplication.
     */
    private void initFcm() {

        Logger.info(LOG_TAG, "Intializing FCM");
        try {
            PushRegistrar.init(this);
            FirebaseMessaging.getInstance().i(true);
        } catch (Exception e) {
            Logger.error(LOG_TAG, "" + e.getMessage());
        }
    }

    public static boolean isAppInForeground() {
        return appInForeground;
    }

    public static boolean isCallFlag() {
        return callFlag;
    }


    /**
     * True when AppUtils2 reports the app in the foreground or when the lifecycle listener counts
     * at least one resumed activity. Either signal alone is enough.
     */
    public static boolean hasLocationAccess() {
        if (AppUtils2.isAppInForeground() || (activityTracker != null && activityTracker.activeCounter > 0))
            return true;

        return false;
    }

    public static boolean isVvmRegistered() {
        return vvmRegistered;
    }


    /**
     * Can cancel only alarms whose PendingIntent is still cached in syncIntents. With no cached
     * entry for the id, the method does nothing.
     */
    public static void cancelExchangeSync(Context context, long identityId) {
        AlarmManager mgr = (AlarmManager) context.getSystemService(ALARM_SERVICE);

        PendingIntent pi = syncIntents.get(identityId);
        if (pi != null) {
            // Cancel the ExchangeSyncReceiver alarm.
            mgr.cancel(pi);

            // Remove from the cache of sync intents.
            syncIntents.remove(identityId);
        }
    }

    private static void createIdentityStore() {
        identityStore = new IdentityStore(appContext);
    }

    /**
     * Caps the font scale at 1.15 and recomputes scaledDensity from it. Example: a user scale of
     * 1.3 on a density-2.0 screen becomes 1.15, with scaledDensity 2.3. Scales of 1.15 or less are
     * left untouched.
     */
    private void limitFontScale(Configuration configuration) {
        if (configuration.fontScale > 1.15) {
            configuration.fontScale = 1.15f;

            if (getAppContext() != null) {
                DisplayMetrics metrics = getAppContext().getResources().getDisplayMetrics();
                WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metrics);
                metrics.scaledDensity = configuration.fontScale * metrics.density;
                getAppContext().getResources().updateConfiguration(configuration, metrics);
            }

        }
    }

    /**
     * Always replaces any existing onboarding object, so calling it again discards earlier state.
     * It needs appContext to be set before it runs.
     */
    private static void loadOnboarding2() {
        MyIDsApplication.onboarding = new OnboardingConfig();
        boolean isOnboard = MyIDsApplication.onboarding.load(appContext);
        Logger.verbose(LOG_TAG, "loadOnboarding() - Onboarding configuration has " + (isOnboard ? "" : "NOT ") + "been loaded.");
    }

    public static void cancelExchangeSyncUnused() {
    }

    /**
     * Both connectivity and Wi-Fi state actions go to a single receiver instance from
     * getConnectivityReceiver, so a later unregisterReceiver call targets the same object.
     * Registration errors are only logged.
     */
    private void registerConnectivityReceiver() {
        try {
            IntentFilter intent = new IntentFilter();
            intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intent.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            registerReceiver(getConnectivityReceiver(), intent);
        } catch (Exception x) {
            Logger.error(LOG_TAG, x.getMessage());
        }
    }

    /**
     * Screen on/off broadcasts are delivered only to receivers registered at runtime, which is why
     * this is done in code from onCreate rather than declared statically.
     */
    private void registerScreenReceiver () {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);

        registerReceiver(getScreenReceiver(), intentFilter);
    }

    /**
     * True only when the app is not SMS-only and both READ_PHONE_STATE and RECORD_AUDIO are
     * denied. If either permission is granted, the result is false.
     */
    public static boolean arePhoneAudioPermissionsDenied() {
        return !getConfiguration2().getPreferences().isSmsOnly()
                && ContextCompat.checkSelfPermission(getAppContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED
                && ContextCompat.checkSelfPermission(getAppContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * True only when the app is not SMS-only, E911 is enabled and coarse location is denied. With
     * E911 off, location is never reported as missing.
     */
    public static boolean isCoarseLocationPermissionDenied() {
        return !getConfiguration2().getPreferences().isSmsOnly() && MyIDsApplication.getConfiguration2().getPreferences().isE911Enabled()
                && ContextCompat.checkSelfPermission(getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED;
    }


    /**
     * From API 23, phone-state access is a runtime permission, so the call receiver is registered
     * only if READ_PHONE_STATE has been granted; otherwise registration is skipped without a
     * retry. On older releases the permission is granted at install, so it always registers.
     */
    private void registerTdmCallReceiver() {
        try {
            // Marshmallow and above
            IntentFilter filter1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Logger.debug(LOG_TAG, "Application is running in Marshmallow and Above device");
                int hasPhoneAccessPermission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE);
                Logger.debug(LOG_TAG, "Phone Permission status: " + hasPhoneAccessPermission);
                if (hasPhoneAccessPermission == PackageManager.PERMISSION_GRANTED) {
                    Logger.debug(LOG_TAG, "registerTDMCallReceiver");
                    filter1 = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                    registerReceiver(getTdmReceiver(), filter1);
                }

            } else {
                Logger.debug(LOG_TAG, "Application is running in Marshmallow below devices");
                Logger.debug(LOG_TAG, "registerTDMCallReceiver");
                filter1 = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                registerReceiver(getTdmReceiver(), filter1);
            }


        } catch (Exception x) {
            Logger.error(LOG_TAG, x.getMessage());
        }
    }

    private static void createThreadPool() {
        threadPool = Executors.newCachedThreadPool();
    }


    /**
     * Registers only when the identity both allows and enables VVM, and never for SMS-only
     * clients. The first argument is the global account user name, not the identity's own number.
     */
    private static void registerVvm( AccountSettings identity) {
        // Should the account use VVM?
        if ((identity.isVvmAllowed() == true) && (identity.isVvmEnabled() == true)) {

            String number = getAppSettings().getUserName();
            if (!getConfiguration2().getPreferences().isSmsOnly()) {

                VvmRegistrar.register(getAppContext(), number, identity.getIdentityName(), identity.getNumber());

            } else {
                Logger.debug(LOG_TAG, "registerVVM() - Don't call RegisterVVM adk for SMS only client");
            }

        } else {
            Logger.debug(LOG_TAG, "registerVVM() - Identity doesn't allow VVM");
        }
    }

    private static native String getThatOnDemand();


    /**
     * Asks for the location and audio permissions that are still missing; does nothing if none are.
     */
    public static void requestPermissions(boolean isFallback) {

        // Collects only the missing permissions. For example, with E911 on, not SMS-only, coarse
        // location denied and audio granted, only the location permissions are sent. Nothing
        // launches when neither group is missing.
        List<String> permList = new ArrayList<String>();

        Context context = getAppContext();

        boolean hasLocation = MyIDsApplication.getConfiguration2().getPreferences().isE911Enabled();

        // Despite its name, true means coarse location still needs to be requested. It also
        // requires E911 to be on and the app not to be SMS-only.
        boolean hasCoarse = (hasLocation && !MyIDsApplication.getConfiguration2().getPreferences().isSmsOnly() && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED);
        boolean needsAudioPermission = (!MyIDsApplication.getConfiguration2().getPreferences().isSmsOnly() && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED);

        if (hasCoarse || needsAudioPermission) {

            if (hasCoarse) {
                permList.addAll(Arrays.asList(LocationPermissions.PERMISSIONS));
            }

            if (needsAudioPermission) {
                permList.addAll(Arrays.asList(AudioPermissionCodes.PERMISSIONS));
            }

            // isFallback selects which permission flow TransparentScreenActivity runs. The list of
            // permissions itself is the same for both values.
            String type = (isFallback == true? "AudioFallback" : "AudioLocation");
            Intent i = new Intent();
            i.setClass(MyIDsApplication.getApplicationInstance().getApplicationContext(), TransparentScreenActivity.class);
            // Started from the application context rather than an activity, so
            // FLAG_ACTIVITY_NEW_TASK is required or startActivity throws.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            i.putExtra("Permission", type);
            i.putExtra("PermList", (String[]) permList.toArray(new String[0]));
            MyIDsApplication.getApplicationInstance().startActivity(i);

        }
    }

    /**
     * Does nothing unless VVM is enabled in preferences. Otherwise every local identity row is
     * passed to registerVvm, which applies its own per-identity and SMS-only checks, and the
     * cursor is closed in finally.
     */
    public static void forceVvmRegistration() {
        if (MyIDsApplication.getConfiguration2().getPreferences().isVvmEnabled()) {
            getAppSettings().getUserName();
            AccountSettings identity = new AccountSettings();
            try {
                if (identity.query(null, null, null) != false) {
                    do {
                        registerVvm(identity);
                    } while (identity.next());
                }
            } catch (Exception e) {
                Logger.error(LOG_TAG, "forceVVMRegistraction() - Exception : " + e.getMessage());
            } finally {
                identity.close();
            }
        }
    }

    public static void launchAudioPhonePermission() {
        Intent i = new Intent();
        i.setClass(MyIDsApplication.getApplicationInstance().getApplicationContext(),TransparentScreenActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("Permission","AudioPhone");
        getApplicationInstance().startActivity(i);

    }

    /**
     * Reads the framework's internal ActivityThread.mActivities map by reflection and returns the
     * first record whose paused field is false. With several unpaused records, which one comes
     * back depends on the map's iteration order. Any of the caught reflection failures prints a
     * stack trace and gives null, so every caller must handle null.
     */
    public static Activity getCurrentActivity() {
        Class activityThreadClass;
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");

            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);

            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);

            Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
            if (activities == null)
                return null;

            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * requestAll sends the combined AudioE911 flow type; otherwise the raw RECORD_AUDIO permission
     * string itself is sent as the Permission extra.
     */
    public static void launchAudioE911Permission(boolean requestAll) {
        String permission = (requestAll == true? "AudioE911" : Manifest.permission.RECORD_AUDIO);
        Intent i = new Intent();
        i.setClass(MyIDsApplication.getApplicationInstance().getApplicationContext(),TransparentScreenActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("Permission", permission);
        getApplicationInstance().startActivity(i);
    }

    /**
     * Reads every identity row from the content provider but copies only _id, number and
     * sip_password into new AccountSettings objects. Each object is closed right after being added
     * to the list. A null cursor gives an empty list.
     */
    public static ArrayList<AccountSettings> loadIdentities(Context context) {

        ArrayList<AccountSettings> identities = new ArrayList<AccountSettings>();

        Uri mUri = IdentitiesContentProvider.IdentitiesUris.CONTENT_URI;

        String[] mProjection =
                {
                        "_id",
                        "icon",
                        "name",
                        "number",
                        "name",
                        "active",
                        "sip_password"
                };
        String mSelectionClause = null;
        String[] mSelectionArgs = null;
        String mSortOrder = null;


        Cursor cursor = context.getContentResolver().query(mUri, mProjection, mSelectionClause, mSelectionArgs, mSortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {

                int index = cursor.getColumnIndex("_id");
                int identityId = cursor.getInt(index);

                index = cursor.getColumnIndex("number");
                String number = cursor.getString(index);

                index = cursor.getColumnIndex("sip_password");
                String password = cursor.getString(index);


                AccountSettings l_identity = new AccountSettings();
                l_identity.setId(identityId);
                l_identity.setNumber(number);
                l_identity.setSipPassword(password);

                identities.add(l_identity);
                l_identity.close();

            }
            cursor.close();
        }

        return identities;

    }

    public static void launchTdmOverlay() {
        // getOnboarding loads the onboarding config lazily, so this check works even before
        // anything else has loaded it.
        if (MyIDsApplication.getOnboarding().needsOverlayPermission()) {
            Intent i = new Intent();
            i.setClass(MyIDsApplication.getApplicationInstance().getApplicationContext(), TransparentScreenActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("Permission", "TDMOverlay");
            getApplicationInstance().startActivity(i);
        }
    }


    public static MyIDsApplication getInstance() {
        return instance;
    }

    public static void launchTdmPhonePermission() {
        Intent i = new Intent();
        i.setClass(MyIDsApplication.getApplicationInstance().getApplicationContext(), TransparentScreenActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("Permission", "TDMPhone");
        getApplicationInstance().startActivity(i);
    }

    public static MyIDsApplication getApplicationInstance() {
        return MyIDsApplication.instance;
    }
    public static void setCallFlag(boolean b) {
        callFlag = b;
    }


    public static AppSettings getAppSettings() {
        return appSettings;
    }



    /**
     * The order matters. appContext and instance are set first because later steps call
     * getAppContext. SQLCipher libraries load before the key helper and migration, configuration
     * loads before any preference read, and migration runs before CallerSchema setup. The whole
     * body sits in one try, so any uncaught exception skips every later step, including
     * finalInit2.
     */
    public void initApplication() {
        try {
            Logger.info(LOG_TAG, "appInstance init()");

            appContext = MyIDsApplication.this.getApplicationContext();
            instance = this;

            pendingNumbers = new HashSet<String>();

            initialized = false;


            StartupTasks.run();

            // Every run registers a new listener with the platform and repoints activityTracker at
            // it.
            activityTracker = new ActivityLifecycleListener();
            registerActivityLifecycleCallbacks(activityTracker);

            // Creates the shared cursor object that loadCurrentIdentity and setCurrentIdentity2
            // rely on. Those methods dereference it without a null check, so they need this step
            // to have run.
            identityCursor = new AccountSettings();

            identities = new ArrayList<IdentityRecord>();


            createIdentityStore();


            // SQLCipher's native libraries must be loaded before any encrypted database is opened,
            // which is why this comes ahead of the key helper and the migration.
            SQLiteDatabase.loadLibs(MyIDsApplication.getAppContext());

            DatabaseKeyHelper.init(MyIDsApplication.getAppContext());


            configuration = ConfigLoader.load(appContext);
            // Whether loading succeeded is judged only by the server URL being non-empty.
            Logger.debug(LOG_TAG, "init() - Main configuration has " + (MyIDsApplication.getConfiguration2().getServerConfig().getUrl().length() == 0 ? "NOT " : "") + "been loaded.");

            AppPreferences pref = configuration.getPreferences();
            // A pending upgrade marks VVM active before the preferences are reloaded. The pending
            // flag itself is cleared later in finalInit2, after ServiceHelper.migrate has run.
            if (pref.isUpgradePending()) {
                setVvmActive(true);
            }
            pref.reload();


            try {
                Logger.debug(LOG_TAG, "Sqlcipher encrypt");
                // Encryption runs before the schema migration, both with the same name and key as
                // the static block. Failures are logged and initialisation continues on whatever
                // database state is left.
                SchemaManager.migrateToEncrypted(this, "multiIdentities", SchemaManager.getDatabaseKey());

                DatabaseMigrator.migrate(MyIDsApplication.getAppContext(), "multiIdentities", SchemaManager.getDatabaseKey());

            } catch (IOException e) {
                Logger.error(LOG_TAG, "Sqlcipher encrypt/migrate IOException : "+ e);
            } catch (Exception e1) {
                Logger.error(LOG_TAG, "Sqlcipher encrypt/migrate exception : " + e1);
            }


            // Caller schema setup runs only for a logged-in user. The identity count is read here
            // only for logging, and its failures are swallowed.
            if (pref.isLoggedIn()) {
                try {
                    if(identityCursor != null) {
                        int num = identityCursor.getCount();
                        Logger.debug(LOG_TAG, "init() - ALL IDENTITY COUNT " + num);
                    }
                } catch (Exception e) {
                    Logger.debug(LOG_TAG, "init() - ALL IDENTITY COUNT " + e.getCause());
                }
                CallerSchema cs = CallerSchema.getInstance(this);
                cs.setup();
            }


            // AdkClient is initialised before SdkInitializer and AppRegistrar. The SDK receives
            // its own new AppCache, separate from the static appCache given to AdkClient in the
            // static block.
            AdkClient.getInstance().initialize(appContext, new AdkEventListener());
            if (getConfiguration2().getFeatures().isIntuneEnabled()) {
                Logger.debug(LOG_TAG, "Intune lib got initialized.");
                IntuneHelper.init(appContext);
            }

            SdkInitializer.init(appContext, new AppCache());
            AppRegistrar.register(appContext, new SdkListener());

            try {
                // A failure to start the background service is logged here, so the remaining init
                // steps still run.
                BackProcessorService.start();
            }catch (Exception e) {
                Logger.error(LOG_TAG , "init() - Exception: " +e.getMessage() );
            }

            AppStartup.run();

            try {

                // The EMM proxy is set up only when one of the two managed-mode flags is on. Its
                // initialize, setApplication and addPolicyListener calls run in that order.
                if (MyIDsApplication.getConfiguration2().getFeatures().isGoodDynamicsEnabled() || MyIDsApplication.getConfiguration2().getFeatures().isEmmEnabled()) {
                    EmmProxy.getInstance().initialize();
                    EmmProxy.getInstance().setApplication(this);
                    EmmProxy.getInstance().addPolicyListener();
                }

            } catch (Exception e) {
                Logger.error(LOG_TAG, "init() - GoodEmmSdkProxy exception: " + e.getMessage());
            }
            appInitializer = new AppInitializer();
            // Replaces the pool reference with a fresh cached pool on every init run.
            createThreadPool();

            new OnboardingController(this).start();

            // Upgrades the stored configuration when the installed version code is newer than the
            // saved one. Example: installed 120 and stored 110 run the upgrade, and only if it
            // saves does the stored value become 120; otherwise the upgrade is retried next
            // launch.
            try {
                final String packageName = getPackageName();
                final int versionCode = appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                int pvers = pref.getVersionCode();
                if (versionCode > pvers) {
                    boolean saved = ConfigLoader.upgrade(appContext, pref);
                    if (saved) {
                        pref.setVersionCode(versionCode);
                        pref.save();
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Reached only when every step above finished without an uncaught exception.
            finalInit2();
        }catch (Exception e){
            Logger.error(LOG_TAG , "Init exception : " + e.getMessage());
        }
    }


    /**
     * Delivered on the main thread, so toasts and activity calls are safe here. Success means
     * status "0" with failed false. Opting out marks the state suspended, finishes the current
     * task's activities and notifies HomeActivity; opting in stores "false".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gdprStatusResponse(GdprStatusEvent gdprTypes) {
        Logger.info(LOG_TAG, "gdprStatusResponse() - GDPR Status response " + gdprTypes.statusCode);
        // The pending flag is cleared before any branch, so a later GDPR request can start
        // whatever the outcome.
        AppUtils.setGdprPending(false);
        if (gdprTypes != null && TextUtils.equals(gdprTypes.statusCode, "0") && !gdprTypes.failed) {
            AppUtils.hideProgress();
            if (gdprTypes.optOut) {
                getConfiguration2().getPreferences().setGdprSuspendedState("true");
                Logger.info(LOG_TAG, "gdprStatusResponse() - Setting GDPR suspended state  to true");
                if (MyIDsApplication.getCurrentActivity() != null) {
                    MyIDsApplication.getCurrentActivity().finishAffinity();
                }
                HomeActivity.onGdprSuspended();
            } else {
                getConfiguration2().getPreferences().setGdprSuspendedState("false");
                Logger.info(LOG_TAG, "gdprStatusResponse() - Setting GDPR suspended state  to false");
            }

        } else {
            // A non-null status other than "-1" shows the generic failure toast. A null or "-1"
            // status counts as a network failure; for an opt-out attempt it also hides progress
            // and resets the switch before the network toast.
            if (gdprTypes.statusCode != null && !TextUtils.equals(gdprTypes.statusCode, "-1")) {
                boolean failed = gdprTypes.failed;
                Toast.makeText(MyIDsApplication.getAppContext(), getString(R.string.block_unblock_number_fail), Toast.LENGTH_SHORT).show();
            } else {
                Logger.info(LOG_TAG, "gdprStatusResponse() - Going to else of GDPR status response, adk response failed.");
                if (!gdprTypes.optOut) {
                    Logger.info(LOG_TAG, "gdprStatusResponse() - User trying to opt in GDPR, failed.");
                } else {
                    Logger.info(LOG_TAG, "gdprStatusResponse() - User trying to opt out GDPR, failed.");
                    AppUtils.hideProgress();
                    PrivacySettingsActivity.setGdprSwitchChecked();
                }

                Toast.makeText(MyIDsApplication.getAppContext(), getString(R.string.network_unreachable), Toast.LENGTH_SHORT).show();
            }
        }

        // Runs on every path, so the privacy switch is re-synced with stored state after success
        // and failure alike.
        PrivacySettingsActivity.setGdprSwitchChecked();
    }


    /**
     * Without a threadMode, EventBus calls this on the posting thread. That is why every UI action
     * below is posted through a main-looper Handler instead of being run directly.
     */
    @Subscribe
    public void getIdentityResponse(IdentityResponseEvent getIdentityResponseResult) {
        // Non-negative codes enter the main branch and negative codes go to the SSL handling at
        // the end. Codes 24001, 21002 or 25004 (the latter two only when logged in) and 25001 each
        // return early. An early return also skips the skipIdentitySync reset at the end of the
        // method.
        long responseCode = NumberUtils.parseLong(getIdentityResponseResult.responseCode);
        String version = MyIDsApplication.configuration.getPreferences().getMinimumVersion();
        AppPreferences pref = MyIDsApplication.getConfiguration2().getPreferences();
        String[] supportedApps = AppUtils2.splitList(pref.getAllowedApplications());
        if (responseCode >= 0) {
            if (responseCode == 24001) {
                Logger.debug(LOG_TAG, "Get Identities response code: " + responseCode);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (MyIDsApplication.getCurrentActivity() != null) {
                            AppUtils.showMessage(MyIDsApplication.getCurrentActivity().getResources().getString(R.string.connection_failed), MyIDsApplication.getCurrentActivity());
                        }
                    }
                });
                return;
            }
            if ((responseCode == 21002 || responseCode == 25004) && MyIDsApplication.getConfiguration2().getPreferences().isLoggedIn()) {
                Logger.debug(LOG_TAG, "Get Identities response code: " + responseCode);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug(LOG_TAG, "Identity is not active");
                        MyIDsApplication.getConfiguration2().getPreferences().setIdentityInactive(true);
                        if (MyIDsApplication.getCurrentActivity() != null) {
                            AppUtils.showAlert(MyIDsApplication.getCurrentActivity(), MyIDsApplication.getCurrentActivity().getResources().getString(R.string.call_declined));
                        }
                        SipManager.stopService();
                    }
                });
                return;
            }
            if (responseCode == 25001) {
                if (MyIDsApplication.getCurrentActivity() != null) {
                    Logger.debug(LOG_TAG, "Getidentities : got 25001-" + MyIDsApplication.getCurrentActivity().getResources().getString(R.string.getpwd_org_notfound));

                }
                return;
            }
            // A non-empty minimum version that this build doesn't meet blocks the client. The
            // alert is skipped while the home screen is showing, but the block flag is set either
            // way.
            if (!TextUtils.isEmpty(version) && !AppUtils2.isVersionSupported(version)) {

                Logger.debug(LOG_TAG, "Get Identities response code: " + responseCode + " Check version");
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug(LOG_TAG, "This is an older build version . need to upgrade to latest");
                        if (MyIDsApplication.getConfiguration2().getPreferences().isOnHomeScreen()) {
                            Logger.debug(LOG_TAG, "Display alert dialog at Home screen");
                        } else {
                            if (MyIDsApplication.getCurrentActivity() != null) {
                                AppUtils.showAlert(MyIDsApplication.getCurrentActivity(), MyIDsApplication.getCurrentActivity().getResources().getString(R.string.minimum_client_version_error));
                            }
                        }
                        MyIDsApplication.getConfiguration2().getPreferences().setClientBlocked(true);
                    }
                });
                return;
            }

            // Suspension is checked before the allowed-apps list. A suspended account stops SIP
            // and processes none of the identity sync below.
            if (MyIDsApplication.getConfiguration2().getPreferences().isAccountSuspended()) {
                Logger.debug(LOG_TAG, "Account is suspended");
                if (MyIDsApplication.getCurrentActivity() != null) {
                    Logger.debug(LOG_TAG, "getActivity is not null");
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (MyIDsApplication.getCurrentActivity() != null) {
                                AppUtils.showAlert(MyIDsApplication.getCurrentActivity(), MyIDsApplication.getCurrentActivity().getResources().getString(R.string.orbic_suspended));
                            }
                        }
                    });
                }

                SipManager.stopService();
            } else if (!(TextUtils.isEmpty(MyIDsApplication.getConfiguration2().getPreferences().getAllowedApplications()) || supportedApps == null || Arrays.asList(supportedApps).contains(AppUtils2.getAppName().toLowerCase()))) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug(LOG_TAG, "This App is not supporting");
                        if (MyIDsApplication.getCurrentActivity() != null) {
                            AppUtils.showAlert(MyIDsApplication.getCurrentActivity(), MyIDsApplication.getCurrentActivity().getResources().getString(R.string.allowed_application_name_error));
                        }
                        MyIDsApplication.getConfiguration2().getPreferences().setClientBlocked(true);
                    }
                });
            } else if (!MyIDsApplication.getConfiguration2().getPreferences().isAccountSuspended()) {
                // GDPR state "true" means the user rejected GDPR and "false" means accepted, which
                // calls onGdprAccepted. An empty string means GDPR was enabled for the first time.
                // The posted runnables only log, and any other value takes no action.
                if (pref.isGdprEnabled()) {
                    if (pref.getGdprSuspendedState().equals("true")) {
                        Logger.debug(LOG_TAG, "GDPR suspended state is true, user has rejected GDPR");
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Logger.debug(LOG_TAG, AppUtils2.isAppInForeground() ? "GDPR ALERT SHOWN 3" : "Application is not in foreground, don't display gdpr dialog 3");
                            }
                        });

                    } else if (!pref.getGdprSuspendedState().equals("")) {
                        if (pref.getGdprSuspendedState().equals("false")) {
                            Logger.info(LOG_TAG, "GDPR is not suspended, GDPR is accepted by the user.");
                            AppUtils.onGdprAccepted();
                        }
                    } else {
                        Logger.debug(LOG_TAG, "GDPR suspended state is empty, admin has enabled GDPR for first time");
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Logger.debug(LOG_TAG, AppUtils2.isAppInForeground() ? "GDPR ALERT SHOWN 1" : "Application is not in foreground, don't display gdpr dialog 1");
                            }
                        });
                    }

                }

                Logger.debug(LOG_TAG, "Previous value of SSL certification: " + getConfiguration2().getPreferences().isSslCertificateError());
                // A valid response proves the TLS connection and identity are working, so the
                // stored SSL error and inactive flags are cleared before per-identity processing.
                getConfiguration2().getPreferences().setSslCertificateError(false);

                getConfiguration2().getPreferences().setIdentityInactive(false);


                String userName = MyIDsApplication.getAppSettings().getUserName();

                if (MyIDsApplication.getConfiguration2().getPreferences().isVvmEnabled()) {

                    // Each server identity is marked active and saved under its own id before VVM
                    // registration. registerVvm is skipped while HomeActivity.skipIdentitySync is
                    // set.
                    for (int i = 0; i < getIdentityResponseResult.identities.size(); i++) {
                        AccountSettings identity = null;

                        try {
                            identity = getIdentityResponseResult.identities.get(i);
                            identity.setActive(true);
                            identity.save(identity.getId());

                            if (!HomeActivity.skipIdentitySync) {
                                registerVvm(identity);
                            }
                        } catch (Exception e) {
                            Logger.error(LOG_TAG, "MyIDsApplicationexception : " + e.getMessage());
                        } finally {
                            if (identity != null) {
                                identity.close();
                            }
                        }
                    }


                    // Local rows are pruned only when there are more of them than server
                    // identities. Example: local A, B, C against server A, B deletes C through
                    // both AccountSettings and IdentityDao. If the counts are equal but the
                    // numbers differ, nothing is deleted.
                    int localIdsCount = MyIDsApplication.getIdentityCount();
                    ArrayList<AccountSettings> localIds = MyIDsApplication.loadIdentities(appContext);

                    Set<String> unique = new HashSet<String>();
                    for (int count = 0; count < getIdentityResponseResult.identities.size(); count++) {
                        unique.add(getIdentityResponseResult.identities.get(count).getNumber());
                    }

                    // Remove local identities the server no longer returns
                    if (localIdsCount > getIdentityResponseResult.identities.size()) {
                        Logger.verbose(LOG_TAG, "local:" + localIdsCount + " server:" + getIdentityResponseResult.identities.size());

                        for (int i = 0; i < localIds.size(); i++) {
                            Logger.verbose(LOG_TAG, "local num:" + localIds.get(i).getNumber());
                            if (!unique.contains(localIds.get(i).getNumber())) {
                                Logger.verbose(LOG_TAG, "deleting local id number:" + localIds.get(i).getNumber());
                                Logger.verbose(LOG_TAG, "deleting local id:" + localIds.get(i).getId());

                                localIds.get(i).delete(localIds.get(i).getId());
                                IdentityDao d = new IdentityDao();
                                d.deleteIdentity(localIds.get(i).getId());

                            }
                        }
                    }

                    // A new VvmReceiver replaces the static one on each VVM-enabled response.
                    vvmReceiver = new VvmReceiver();
                }

                // Blocked-number data is requested for every identity only on the first onboarding
                // response.
                boolean blockNumberDialog = getIdentityResponseResult.firstOnboarding;
                if (blockNumberDialog) {
                    for (int i = 0; i < getIdentityResponseResult.identities.size(); i++) {
                        AccountSettings identity = null;

                        try {

                            identity = getIdentityResponseResult.identities.get(i);

                            Logger.debug(LOG_TAG, "Call blocked number ADK here, this is first time on boarding ");
                            BlockedNumberRegistrar.request(identity.getId(), identity.getNumber(), identity.getIdentityName(), MyIDsApplication.getAppSettings().getUserName());

                        } catch (Exception e) {
                            Logger.error(LOG_TAG, "MyIDsApplicationexception : " + e.getMessage());
                        } finally {
                            if (identity != null) {
                                identity.close();
                            }
                        }
                    }
                }

                if (MyIDsApplication.getConfiguration2().getPreferences().isSmsOnly()) {
                    for (int i = 0; i < getIdentityResponseResult.identities.size(); i++) {
                        AccountSettings identity = null;

                        try {

                            identity = getIdentityResponseResult.identities.get(i);
                            Logger.debug(LOG_TAG, "Identity value for calling getSLSCF " + identity.getId());
                            // The stored forwarding number is cleared and saved right after the
                            // first identity uses it. Later identities in the same loop therefore
                            // see an empty value and take the else branch.
                            String num = MyIDsApplication.getConfiguration2().getPreferences().getCallForwardNumber();

                            if (num != null && !num.isEmpty()) {
                                CallForwardHelper.setForwarding(getAppContext(), MyIDsApplication.getAppSettings().getUserName(), identity.getIdentityName(), identity.getNumber(), num == null ? "" : num);
                                MyIDsApplication.getConfiguration2().getPreferences().setCallForwardNumber("");
                                MyIDsApplication.getConfiguration2().getPreferences().save();

                            } else {
                                Logger.debug(LOG_TAG, "Locally saved number is alredy set for CF ");
                            }

                        } catch (Exception e) {
                            Logger.error(LOG_TAG, "MyIDsApplicationexception : " + e.getMessage());
                        } finally {
                            if (identity != null) {
                                identity.close();
                            }
                        }
                    }
                }

                if (MyIDsApplication.getConfiguration2().getPreferences().isE911Enabled()) {
                    for (int i = 0; i < getIdentityResponseResult.identities.size(); i++) {
                        AccountSettings identity = null;

                        try {

                            identity = getIdentityResponseResult.identities.get(i);

                            Logger.debug(LOG_TAG, "Idntity value is with id: " + identity.getId());
                            // The E911 status check runs per identity only when the app is not
                            // SMS-only and skipIdentitySync is off.
                            if (!MyIDsApplication.getConfiguration2().getPreferences().isSmsOnly()) {
                                if (!HomeActivity.skipIdentitySync) {
                                    E911StatusChecker.check(identity.getId(), identity.getIdentityName(), userName);
                                }

                            } else {
                                Logger.debug(LOG_TAG, "Don't call GetE911Status adk for SMS only client");
                            }

                        } catch (Exception e) {
                            Logger.error(LOG_TAG, "MyIDsApplicationexception : " + e.getMessage());
                        } finally {
                            if (identity != null) {
                                identity.close();
                            }
                        }
                    }
                }


                for (int i = 0; i < getIdentityResponseResult.identities.size(); i++) {
                    AccountSettings identity = null;
                    try {
                        identity = getIdentityResponseResult.identities.get(i);
                        Logger.debug(LOG_TAG, "getIdentityResponse() - Identity getBCCallingStatus: " + identity.getId());
                        Logger.debug(LOG_TAG, "getIdentityResponse() - Identity BroadcastExtension: " + identity.isBroadcastExtension());
                        // The broadcast-extension check only logs. CallSettingsSync.sync still
                        // runs for every identity, including for SMS-only clients.
                        if (identity.isBroadcastExtension() && MyIDsApplication.getConfiguration2().getPreferences().isSmsOnly()) {
                            Logger.debug(LOG_TAG, "getIdentityResponse() - Don't call Listnativeuserdevice && read (Call Handling) adk for SMS only client");
                        }
                        CallSettingsSync.sync(identity);
                        // A suspended identity sets the account-wide suspended flag on the main
                        // thread. startSipIfNeeded then refuses to start SIP.
                        if (identity.isSuspended()) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.debug(LOG_TAG, "Orbic account got suspended");
                                    getConfiguration2().getPreferences().setAccountSuspended(true);
                                    if (MyIDsApplication.getCurrentActivity() != null) {
                                        AppUtils.showAlert(MyIDsApplication.getCurrentActivity(), MyIDsApplication.getCurrentActivity().getResources().getString(R.string.orbic_suspended));
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        Logger.error(LOG_TAG, "getIdentityResponse() - Exception : " + e.getMessage());
                    } finally {
                        if (identity != null) {
                            identity.close();
                        }

                    }

                }

                if (!HomeActivity.skipIdentitySync) {
                    updateIdentitySettings(getIdentityResponseResult.identities);
                }

                identityResponseOk = true;
                // A SessionState is created lazily only while HomeActivity is the foreground
                // activity, as found by the reflection lookup.
                if (MyIDsApplication.getCurrentActivity() instanceof HomeActivity) {

                    if (sessionState == null) {
                        sessionState = new SessionState();
                    }

                    if (MyIDsApplication.getConfiguration2().getFeatures().isGoodDynamicsEnabled() || MyIDsApplication.getConfiguration2().getFeatures().isEmmEnabled()) {
                        boolean authorized = EmmProxy.authorized;
                    }

                }

            } else {
                identityResponseOk = false;
                String certMsg = getIdentityResponseResult.errorMessage;
                // Only an error message that AppUtils2 recognises as an SSL handshake failure
                // raises the alert and sets the SSL error flag. Other negative responses just
                // clear identityResponseOk.
                if (certMsg != null && AppUtils2.isSslHandshakeError(certMsg)) {
                    Handler handler1 = new Handler(Looper.getMainLooper());
                    handler1.post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.debug(LOG_TAG, "getIdentityResponse() - We got SSL Handshake certificate exception...displaying the alert message");
                            Logger.debug(LOG_TAG, "getIdentityResponse() - Previous value of SSL certification: " + getConfiguration2().getPreferences().isSslCertificateError());
                            if (appContext != null) {
                                AppUtils.showAlert(appContext, appContext.getResources().getString(R.string.ssl_handshake_exception));
                            }
                            getConfiguration2().getPreferences().setSslCertificateError(true);
                        }

                    });
                }
            }

        }
        // Resetting the flag here makes skipIdentitySync apply to a single processed response.
        HomeActivity.skipIdentitySync = false;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Push setup and crash reporting come first, then the network security config, so both are
        // in place before initApplication starts network-using SDKs.
        initFcm();

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        NetworkSecurity.init(this, R.xml.netwrok_security_config);
        initApplication();
        registerConnectivityReceiver();
        registerScreenReceiver();
        // instance was already set inside initApplication; assigning it again here keeps it set
        // even if init failed before that line.
        instance = this;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFailedCall(FailedCallEvent failedcall) {
        // Nothing is shown when no activity is resumed. An empty message falls back to the
        // usage-threshold string, while the event details are passed through unchanged.
        if (getCurrentActivity() != null) {
            if (TextUtils.isEmpty(failedcall.message)) {
                AppUtils.showFailedCallAlert(getCurrentActivity(), getString(R.string.settings_identity_usage_threshold), failedcall.details);
            } else {
                AppUtils.showFailedCallAlert(getCurrentActivity(), failedcall.message, failedcall.details);
            }
        }
    }

    /**
     * Does almost everything only for registered users. The alternate onboarding resource at the
     * end is set either way. Any exception is logged and stops the remaining steps.
     */
    public void finalInit2() {
        try {

            AppPreferences pref = MyIDsApplication.configuration.getPreferences();


            if (getAppSettings().isRegistered()) {

                Logger.info(LOG_TAG, "finalInit()");

                if (pref.isUpgradePending()) {
                    // Runs the service migration once per pending upgrade and then clears the flag
                    // that initApplication left set.
                    ServiceHelper.migrate(SchemaManager.getVersion(), 31);
                    pref.setUpgradePending(false);
                }

                ServiceHelper.initialize();

                registerTdmCallReceiver();

                if (!MyIDsApplication.getConfiguration2().getFeatures().isGoodDynamicsEnabled() && !MyIDsApplication.getConfiguration2().getFeatures().isEmmEnabled()) {
                    // The network policy is applied only when both managed-mode feature flags are
                    // off.
                    NetworkPolicy policy = new NetworkPolicy();
                    policy.apply(this, 2);
                }

                ServiceHelper.refresh(SchemaManager.getVersion());

                this.monitorReceiver = new CallStateMonitor();

                this.stateReceiver = new StateReceiver();


                // SMS-only clients get no call history manager, so getCallHistoryManager can
                // return null. refreshNotifications guards with the same SMS-only check.
                if (!getConfiguration2().getPreferences().isSmsOnly()) {
                    callHistoryManager = new CallHistoryManager();
                    callHistoryManager.register(this, getCurrentIdentityId());
                }
                messageWaitingManager = new MessageWaitingManager();
                messageWaitingManager.register(this, getCurrentIdentityId());
                // Both managers and the proclet are bound to the current identity id.
                // getCurrentIdentityId may pick and store the first identity if none is stored
                // yet.
                ProcletLauncher.create(getCurrentIdentityId()).execute();
                refreshNotifications();


                // EventBus throws when an object registers twice. finalInit2 can run again after a
                // reinit, hence the isRegistered guard.
                if (!EventBus.getDefault().isRegistered(MyIDsApplication.this)) {
                    EventBus.getDefault().register(MyIDsApplication.this);
                }


                contactsHelper = new ContactsHelper(appContext);


                Configuration configuration = getAppContext().getResources().getConfiguration();
                if (configuration != null) {

                    // Small screens are forced to a font scale of 1.0 before the cap, so they
                    // never enlarge text. Other sizes keep the user scale up to 1.15.
                    int screenSize = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

                    // Font scale for small screens
                    if (screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                        configuration.fontScale = 1.0f;
                    }
                    //Limit font scale
                    limitFontScale(configuration);
                }


                new NotificationHelper(getAppContext()).setup();


                if (pref.shouldClearNotifications()) {
                    NotificationCleaner.clear(this);
                }

                // Exchange sync alarms are scheduled only when the current identity uses Exchange
                // contacts. Within that call, each Exchange identity is still handled separately.
                if (getCurrentContactsUse() == ContactSource.Exchange.getValue()) {
                    MyIDsApplication.scheduleExchangeSyncs(getAppContext());
                }

                batteryReceiver = new BatteryReceiver();

                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                // ACTION_BATTERY_CHANGED is a sticky broadcast that can only be received by a
                // receiver registered at runtime. The same receiver also gets
                // background-restriction changes.
                IntentFilter filter2 = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

                filter2.addAction(ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED);

                MyIDsApplication.getConfiguration2().getPreferences().setReceiversRegistered(true);
                registerReceiver(batteryReceiver, filter2);

                themeId = ThemeUtils.getThemeId();
                appContext.setTheme(themeId);


                // Queue flush alarms go to every Exchange identity, but only when both
                // managed-mode flags are off.
                if (!getConfiguration2().getFeatures().isGoodDynamicsEnabled() && !getConfiguration2().getFeatures().isEmmEnabled()) {
                    // Register for Exchange sync queue flushes.
                    AccountSettings identity = new AccountSettings();

                    try {
                        if (identity.get()) {
                            do {
                                if (identity.getContactsUse() == ContactSource.Exchange.getValue()) {
                                    scheduleExchangeQueue(getAppContext(), identity);
                                }
                            } while (identity.next());
                        }
                    } catch (Exception e) {
                        Logger.error(LOG_TAG, "MyIDsApplicationexception : " + e.getMessage());
                    } finally {
                        identity.close();
                    }
                }

                // The Handler binds to the calling thread's looper, which is the main thread when
                // reached from onCreate. SIP start is delayed 2000 ms, after the rest of init has
                // run.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startSipIfNeeded();
                    }
                }, 2000);

                AccountSettings identity = loadCurrentIdentity();
                // loadCurrentIdentity returns the shared cursor, which is non-null after
                // initApplication. Its number goes to Crashlytics and the user name is added as a
                // custom key.
                FirebaseCrashlytics.getInstance().p(identity.getNumber());
                FirebaseCrashlytics.getInstance().setCustomKey("User Name", MyIDsApplication.getConfiguration2().getPreferences().getUserName());
            }



            if (getConfiguration2().getFeatures().isAlternateOnboardingEnabled()) {
                getAppSettings().setOnboardingResource(R.raw.orbic_onboarding);
            }

        }catch (Exception e){
            Logger.error(LOG_TAG, "final InIt Exception : " + e.getMessage());
        }
    }

    /**
     * Starts the SIP service when the user is logged in, active and not suspended; stops it otherwise.
     **/
    public static void startSipIfNeeded() {
        AppPreferences prefs = MyIDsApplication.getConfiguration2().getPreferences();

        // Any failed check among logged in, active and not suspended stops SIP. When all pass, SIP
        // starts only if auto-login is on and SipManager approves the current state; otherwise
        // nothing is changed.
        if (prefs.isLoggedIn() && !prefs.isIdentityInactive() && !prefs.isAccountSuspended()) {
            if (getAppSettings().isAutoLoginEnabled() && SipManager.shouldStart(SipManager.getServiceState())) {
                Logger.debug(LOG_TAG, "MyIDApplication StartSip");
                SipService.start();
            }
        } else {
            SipManager.stopService();
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the extra dex files before onCreate, so classes outside the primary dex can
        // load during init.
        MultiDex.install(this);

    }


    public static void setNotificationsSuppressed(boolean suppressed) {
        notificationsSuppressed = suppressed;
    }


    /**
     * Returns -1 while configuration or preferences are missing. A stored -1 triggers
     * resolveCurrentIdentityId. Example: stored -1 with a first row of id 5 returns 5 and stores 5
     * as current.
     */
    public static long getCurrentIdentityId() {
        long identityId = -1;

        AppConfig conf = MyIDsApplication.getConfiguration2();
        if (conf != null) {
            AppPreferences data = conf.getPreferences();
            if (data != null) {
                identityId = data.getCurrentIdentityId();
                if (identityId == -1)
                    identityId = resolveCurrentIdentityId();
            }
        }

        return identityId;
    }


    /**
     * Picks the first identity row returned by an unfiltered query. With no rows the id stays -1,
     * and -1 is still passed to setCurrentIdentity2, which stores it and skips the load.
     */
    public static long resolveCurrentIdentityId() {
        long identityId = -1;
        AccountSettings ident = new AccountSettings();
        if (ident.query(null, null, null)) {
            identityId = ident.getId();
            ident.close();
        }

        MyIDsApplication.setCurrentIdentity2(identityId);

        return identityId;
    }

    public static void refreshNotifications() {
        try {
            long id = getCurrentIdentityId();

            // Muted identities get no refresh at all. Failures, including a null manager, are
            // caught and logged rather than thrown to callers.
            if (!getAppSettings().isMuted(id)) {

                if (!MyIDsApplication.getConfiguration2().getPreferences().isSmsOnly())
                    getCallHistoryManager().refresh(id);

                getMessageWaitingManager().refresh(id);
            }
        } catch (Exception e) {

            Logger.error(LOG_TAG, "showNotification exception: " + e.getMessage());
        }
    }


    /**
     * Returns -1 when loading throws. Otherwise it reads the contacts source from the shared
     * identity object and closes it.
     */
    public static int getCurrentContactsUse() {
        AccountSettings ident = null;

        int contactsUse = -1;
        try {

            ident = loadCurrentIdentity();
            if (ident != null) {
                contactsUse = ident.getContactsUse();
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "getContactsUse(): Exception : " + e.getMessage());
        } finally {
            if (ident != null) {
                ident.close();
            }
        }

        return contactsUse;
    }

    public static void setCurrentIdentity2(long identityId) {
        AppConfig conf = MyIDsApplication.getConfiguration2();
        if (conf != null) {
            AppPreferences data = conf.getPreferences();
            if (data != null) {
                data.setCurrentIdentityId(identityId);
                try {
                    // Only positive ids load the shared cursor and post IdentityChangedEvent. The
                    // event carries the shared object itself, and each non-null manager is
                    // refreshed. The cursor is closed in finally on every path.
                    if (identityId > 0) {
                        if (identityCursor.load(identityId)) {
                            IdentityChangedEvent ev = new IdentityChangedEvent();
                            ev.changed = true;
                            ev.identity = identityCursor;
                            EventBus.getDefault().post(ev);

                            if (callHistoryManager != null)
                                callHistoryManager.refresh(identityId);

                            if (messageWaitingManager != null)
                                messageWaitingManager.refresh(identityId);
                        }
                    }
                } catch (Exception e) {
                    Logger.error(LOG_TAG, "setCurrentIdentity() - Exception : " + e.getMessage());
                } finally {
                    if (identityCursor != null) {
                        identityCursor.close();
                    }
                }
            }
        }
    }


    /**
     * Uses its own AccountSettings rather than the shared cursor, so it doesn't disturb the
     * current identity. The result is -1 when the id doesn't load.
     */
    public static int getContactsUseFor(long identityId) {
        int contactsUseFor = -1;
        AccountSettings identity = new AccountSettings();
        try {
            if (identity.load(identityId)) {
                contactsUseFor = identity.getContactsUse();
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "getContactsUse(): Exception : " + e.getMessage());
        } finally {
            identity.close();
        }

        return contactsUseFor;
    }


    public static AppCache getAppCache() {
        return appCache;
    }


    public static void setContactsUseCount(int useCount) {
        contactsUseCount = useCount;
    }

    /**
     * A stored positive id that loads is returned as is. One that no longer loads falls back to
     * the first row, and that row's id is stored. Example: stored 7 deleted with first row 3
     * stores 3. A non-positive id also reads the first row but stores nothing.
     */
    public static AccountSettings loadCurrentIdentity() {
        long identityId = -1;

        AppConfig conf = MyIDsApplication.getConfiguration2();
        if (conf != null) {
            AppPreferences data = conf.getPreferences();
            if (data != null) {
                identityId = data.getCurrentIdentityId();
                if (identityId > 0) {
                    if (!identityCursor.load(identityId)) {
                        identityCursor.get();
                        identityCursor.close();
                        data.setCurrentIdentityId(identityCursor.getId());
                    }
                } else {
                    identityCursor.get();
                    identityCursor.close();
                }
            }
        }

        return identityCursor;
    }

    public static MessageWaitingManager getMessageWaitingManager() {
        return messageWaitingManager;
    }

    public static CallHistoryManager getCallHistoryManager() {
        return callHistoryManager;
    }

    public static IdentityStore getIdentityStore() {
        return identityStore;
    }


    /**
     * Sends one update per identity, with the global user name and the shared audio-call flag.
     */
    private static void updateIdentitySettings(ArrayList<AccountSettings> identities) {
        String userName = MyIDsApplication.getAppSettings().getUserName();
        boolean isAudioCallEnabled = MyIDsApplication.getConfiguration2().getPreferences().isAudioCallEnabled();

        for (int i = 0; i < identities.size(); i++) {

            AccountSettings identity = identities.get(i);
            IdentityUpdater.update(userName, identity.getIdentityName(), identity.getNumber(), isAudioCallEnabled);
        }


    }

    private void unregisterConnectivityReceiver() {
        try {
            unregisterReceiver(getConnectivityReceiver());
        } catch (Exception x) {
            Logger.error(LOG_TAG, x.getMessage());
        }
    }

    /**
     * Lazily created once, so registration and unregistration always use the same receiver object.
     */
    private ConnectivityReceiver getConnectivityReceiver() {
        if (connectivityReceiver == null)
            connectivityReceiver = new ConnectivityReceiver();

        return connectivityReceiver;
    }

    public static void setCurrentIdentityRecord(IdentityRecord record) {
        currentIdentity = record;
    }

    /**
     * Created lazily here when needed before finalInit2 assigns it. It needs appContext to be set.
     */
    public static ContactsHelper getContactsHelper() {
        if (contactsHelper == null)
            contactsHelper = new ContactsHelper(appContext);

        return contactsHelper;
    }


    public static void setInCall(boolean inCall) {
        MyIDsApplication.inCall = inCall;
    }

    public static boolean isInCall() {
        return inCall;
    }

    public static void setVvmRegistered(boolean _vvmReg) {
        MyIDsApplication.vvmRegistered = _vvmReg;
    }

    public static void setVvmActive(boolean _vvmActive) {
        MyIDsApplication.vvmActive = _vvmActive;
    }

    public static void setIdentities(ArrayList<IdentityRecord> _identities) {
        MyIDsApplication.identities = _identities;
    }


    public static void setOnboardingDone(boolean _onboardingDone) {
        MyIDsApplication.onboardingDone = _onboardingDone;
    }

    public static RunDiagnosticsActivity getDiagnosticsActivity() {
        return diagnosticsActivity;
    }

    public static void setDiagnosticsActivity(RunDiagnosticsActivity diagnosticsActivity) {
        MyIDsApplication.diagnosticsActivity = diagnosticsActivity;
    }

    public static void setAudioPermissionGranted(boolean permGranted) {
        audioPermissionGranted = permGranted;
    }

    public static boolean isAudioPermissionGranted() {
        return audioPermissionGranted;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void popupStatusResponse(PopupStatusEvent response) {
        // Status "0" stores the current timestamp. A null response or any other status sets the
        // popup-failed flag and shows the network toast.
        if (response != null && TextUtils.equals(response.statusCode, "0")) {

            getConfiguration2().getPreferences().setPopupTimestamp(TimestampProvider.now());

        } else {
            AppUtils.popupFailed = true;
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.network_unreachable), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lets other code replace the process-wide context that every getAppContext caller then uses.
     */
    public static void setAppContext(Context _appContext) {
        MyIDsApplication.appContext = _appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

}
