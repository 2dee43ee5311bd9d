package com.sydera.myids.testing;

import java.lang.reflect.Field;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric runs the tests one after another in one class loader, where a device would start a new
 * process: before each test's app starts, this clears the settings store that the app keeps in a static
 * (SecurePreferences), so each test starts like a newly installed app, and drops the line the app keeps
 * cached in a static (UserCache), which a device drops with its process.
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
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
