/*
 * Single-method callback that receives a DeviceProfile, which may be null, for each event passed
 * to it.
 */
package com.sydera.myids.emmconfig.good;

import type.annotation.Nullable;

import com.sydera.myids.networkframework.service.events.DeviceProfile;

public interface ServiceEventListener {
    void onEvent(@Nullable DeviceProfile deviceProfile);
}
