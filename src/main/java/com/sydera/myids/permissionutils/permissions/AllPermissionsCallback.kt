package com.sydera.myids.permissionutils.permissions

/**
 * The callback AllWithoutSmsPermissions completes when the user confirms its rationale dialog:
 * the same single-method callback as PermissionCallback.
 */
typealias AllPermissionsCallback = PermissionCallback
