/*
 * Stores a new SIP password on the locally saved Identity record whose number matches the cached
 * user.
 */
package com.sydera.myids.network.onboardingclient.updateUserDevice;

import com.norrizo.android.common.utils.MLog;
import com.sydera.myids.coreapplication.cache.UserCache;
import com.sydera.myids.model.Identity;

public final class UpdateUserDeviceKt {
    public static final void updateIdentityPassword(String sipPassword) {
        saveIdentityPassword(sipPassword);
    }

    /**
     * Logs the cached number, which is null with no user, and then stops if no user is cached. The
     * number=? selection, filled from args, finds the saved row; only when a row is found is the
     * password set, written back by its _id and the record closed.
     */
    private static final void saveIdentityPassword(String sipPassword) {
        MLog mLog = MLog.INSTANCE;
        Identity identity = UserCache.INSTANCE.getUser();
        String number = null;
        if (identity != null) {
            number = identity.getNumber();
        }
        mLog.d("UpdateUserDeviceClient", "updateIdentityPassword Identity Number: " + number);
        Identity user = UserCache.INSTANCE.getUser();
        if (user == null) {
            return;
        }
        String[] args = {user.getNumber()};
        Identity identity1 = new Identity();
        if (identity1.get("number=?", args, null)) {
            identity1.setSipPassword(sipPassword);
            identity1.update(identity1.get_id());
            identity1.close();
        }
    }

}
