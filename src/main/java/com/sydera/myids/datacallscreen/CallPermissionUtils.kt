/*
 * Wraps the Android runtime-permission flow for one activity. requestPermissions stores the
 * caller's PermissionCallback and asks the system only for permissions not yet held. The activity
 * must forward its onRequestPermissionsResult here, where results for request code 101 are
 * reported back through the stored callback. The callback is the only shared state, and each new
 * request or setPermissionCallback replaces it. A separate path publishes a PermissionEvent naming
 * an alert type on FlowBus.
 */
package com.sydera.myids.datacallscreen

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import kotlinx.coroutines.launch

class CallPermissionUtils(private val activity: Activity) {

    private var permissionCallback: PermissionCallback? = null

    companion object {
        private const val TAG = "CallPermissionUtils"
        private const val PERMISSION_REQUEST_CODE = 101
    }

    /**
     * Results for other request codes are ignored. Grants are matched to permissions by index. If
     * any entry is not granted, only onPermissionsDenied fires, with just the denied names: for
     * example, [CAMERA granted, RECORD_AUDIO denied] reports only RECORD_AUDIO. Empty results
     * leave allGranted true, so onPermissionsGranted receives whatever permissions array was
     * passed in.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            val deniedPermissions = mutableListOf<String>()
            var allGranted = true

            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i])
                    allGranted = false
                }
            }

            val grantedPermissions = permissions.filterNot { it in deniedPermissions }
            if (allGranted) {
                permissionCallback?.onPermissionsGranted(grantedPermissions.toTypedArray())
            } else {
                permissionCallback?.onPermissionsDenied(deniedPermissions.toTypedArray())
            }
        }
    }


    fun requestPermissions(permissions: Array<String>, callback: PermissionCallback) {
        permissionCallback = callback


        // Only permissions still missing go to the system dialog. When all are already held, no
        // dialog appears and the callback fires at once with the full requested array.
        val permissionsToRequest = permissions.filterNot { permission ->
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        }.toTypedArray()

        if (permissionsToRequest.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, permissionsToRequest, PERMISSION_REQUEST_CODE)
        } else {

            permissionCallback?.onPermissionsGranted(permissions)
        }
    }

    /**
     * Code 102 publishes an audio alert event, 103 a location alert, and any other code a
     * Bluetooth alert. Nothing is published when activity is null. Publishing runs in a coroutine
     * on the AppPreferences scope, so it can finish after this method returns.
     */
    fun requestPermissionsAfterDenied(
        activity: Activity?,
        code: Int
    ){
        activity?.let {
            AppPreferences.getCoroutineScope().launch {
                when (code) {
                    102 ->{
                        FlowBus.publish(PermissionEvent("Audio_Alert"), "CallPermissionUtils")
                    }
                    103 ->{
                        FlowBus.publish(PermissionEvent("Location_Alert"), "CallPermissionUtils")
                    }
                    else -> {
                        FlowBus.publish(PermissionEvent("Bluetooth_Alert"), "CallPermissionUtils")
                    }
                }
            }
        }
    }
    interface PermissionCallback {
        fun onPermissionsGranted(permissions: Array<String>)
        fun onPermissionsDenied(permissions: Array<String>)
        fun onDismissed()
    }

    fun setPermissionCallback(callback: PermissionCallback?) {
        this.permissionCallback = callback
    }

    fun getPermissionCallback(): PermissionCallback? {
        return permissionCallback
    }
}
