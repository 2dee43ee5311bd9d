package com.sydera.myids.testing;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric runs the tests one after another in one class loader, where a device would start a new
 * process: before each test's app starts, this clears the settings store that the app keeps in a static
 * (SecurePreferences), so each test starts like a newly installed app, and drops the line the app keeps
 * cached in a static (UserCache), which a device drops with its process. So it does with the network
 * callback the app keeps (MyIDsApplication: made with the first test's app as its context),
 * JobIntentService's enqueuers (each holds the job scheduler of the app that first queued its service's
 * work), GetRelationshipNumberWorker's guard (set while its work is queued: what an earlier test's app
 * left queued never runs in this one) and the messages tab's selected threads (MessagesTabFragment's companion:
 * a selection that an earlier test's app had not yet cleared would turn this one's long press on the same
 * thread id into a deselection), and the call feedback uploads the app queues in memory (UpLoadLogsToELKJobService's
 * companion: a call record an earlier test's app left there stood at the head of the queue, where this app's one
 * upload run took it in place of this app's own call), and the messages sent over SIP awaiting their answer
 * (SipAppCreator's companion: an earlier test's message with the same row id kept this app's reply out of the list).
 */
public final class FreshProcessState implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field prefs = Class.forName("com.sydera.myids.util.SecurePreferences", true,
                    Thread.currentThread().getContextClassLoader()).getDeclaredField("prefs");
            prefs.setAccessible(true);
            prefs.set(null, null);
            Class<?> userCache = Class.forName("com.sydera.myids.coreapplication.cache.UserCache", true,
                    Thread.currentThread().getContextClassLoader());
            userCache.getMethod("clearUser").invoke(userCache.getField("INSTANCE").get(null));
            Field networkCallback = Class.forName("com.sydera.myids.coreapplication.MyIDsApplication", true,
                    Thread.currentThread().getContextClassLoader()).getDeclaredField("networkCallback");
            networkCallback.setAccessible(true);
            networkCallback.set(null, null);
            Field enqueuers = Class.forName("androidx.core.app.JobIntentService", true,
                    Thread.currentThread().getContextClassLoader()).getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
            Field relationTask = Class.forName("com.sydera.myids.network.getRelationNumber.GetRelationshipNumberWorker", true,
                    Thread.currentThread().getContextClassLoader()).getDeclaredField("taskInProgress");
            relationTask.setAccessible(true);
            relationTask.setBoolean(null, false);
            Field selectedThreads = Class.forName("com.sydera.myids.messaging.messagestab.presentation.ui.MessagesTabFragment", true,
                    Thread.currentThread().getContextClassLoader()).getDeclaredField("selectedMessages");
            selectedThreads.setAccessible(true);
            ((List<?>) selectedThreads.get(null)).clear();
            Field pendingUploads = Class.forName("com.sydera.myids.network.callFeedback.UpLoadLogsToELKJobService", true,
                    Thread.currentThread().getContextClassLoader()).getDeclaredField("pendingUploads");
            pendingUploads.setAccessible(true);
            ((List<?>) pendingUploads.get(null)).clear();
            Field pendingMessages = Class.forName("com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator", true,
                    Thread.currentThread().getContextClassLoader()).getDeclaredField("pending");
            pendingMessages.setAccessible(true);
            pendingMessages.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
