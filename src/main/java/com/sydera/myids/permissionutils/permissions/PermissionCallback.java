/*
 * Callback interface whose single method, onComplete, takes no arguments and returns nothing.
 */
package com.sydera.myids.permissionutils.permissions;

public interface PermissionCallback {
    void onComplete();
}
