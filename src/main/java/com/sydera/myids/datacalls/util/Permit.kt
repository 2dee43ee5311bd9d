/*
 * Keeps a process-wide record of whether each of a fixed set of runtime permissions is granted,
 * and asks the user for the missing ones; it also checks the device location settings and the
 * draw-over-other-apps permission. initialize builds the single instance and records the current
 * state of each permission. collectMissingPermissions then moves denied ones into the pending
 * list, and requestPendingPermissions asks for them. The grant results must then be passed to
 * handlePermissionResult. Location and overlay prompts report back to the activity under
 * RESOLUTION_REQUEST_CODE and OVERLAY_REQUEST_CODE.
 */
package com.sydera.myids.datacalls.util

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.permissions.PermissionsUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments.KeypadFragment

/**
 * The constructor is private, so instances come only from initialize; the init block also stores
 * each new instance as the singleton.
 */
@Suppress("DEPRECATION")
class Permit private constructor(var activity: Activity) {
    /**
     * Maps a permission name to the last state seen, PERMISSION_GRANTED or PERMISSION_DENIED; only
     * names passed to recordPermission are ever keys.
     */
    private val permissionStates: HashMap<String, Int>
    /**
     * Permissions found missing and not yet granted; entries leave only when
     * handlePermissionResult sees them granted.
     */
    private val pendingPermissions: MutableList<String>
     /**
      * Overwrites any earlier state for the same permission with the live state for the current
      * activity.
      */
     fun recordPermission(perm: String) {
        val state = ContextCompat.checkSelfPermission(activity, perm)
        permissionStates[perm] = state
    }

     /**
      * Does nothing when context is null, because no client is built and so no check is started.
      * Once the check completes, the callback disconnects the client and hands the result to
      * LocationSettingsCallback, which starts a resolution only if activity is non-null.
      */
     fun requestLocationSettings(context: Context?, activity: Activity?) {
        var googleApiClient: GoogleApiClient? = null

        if (context != null) {
            googleApiClient = GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build()
        }
        googleApiClient?.connect()
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // Requests updates every 10000 ms and accepts them as often as every 5000 ms, both in
        // milliseconds.
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 5000
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        // Asks that the resolution dialog be shown whenever the settings need changing.
        builder.setAlwaysShow(true)
        val result = if (googleApiClient != null)
            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
        else null
        result?.setResultCallback(ResultCallback<LocationSettingsResult> { r ->
            googleApiClient?.disconnect()
            LocationSettingsCallback(activity).onResult(r)
        })
    }

     /**
      * Results under any other request code are ignored, but the pending count is still returned.
      * Denied entries stay pending and keep their old map state. Example: with CALL_PHONE and
      * RECORD_AUDIO pending and grantResults [GRANTED, DENIED], CALL_PHONE is removed and marked
      * granted, and 1 is returned.
      */
     fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Int {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.remove(permissions[i])
                    permissionStates[permissions[i]] = PackageManager.PERMISSION_GRANTED
                }
            }
        }
        return pendingPermissions.size
    }

     /**
      * Answers from the recorded map, not the live system state, and returns false for any
      * permission that was never recorded.
      */
     fun isPermissionGranted(key: String): Boolean {
        if (permissionStates.containsKey(key)) {
            val state = permissionStates[key]
            if (state != null && state == PackageManager.PERMISSION_GRANTED) {
                return true
            }
        }
        return false
    }

     /**
      * Returns how many were found missing on this call, not the total pending. The list is not
      * cleared first, and a key already pending is not added again.
      */
     fun collectMissingPermissions(): Int {
        // Example: if three recorded permissions are denied and one of them is already pending,
        // this returns 3 and the list grows by 2.
        var index = 0
        for (k in permissionStates.keys) {
            val state = permissionStates[k]
            if (state == null || state != PackageManager.PERMISSION_GRANTED) {
                MLog.v(TAG, "$k needs permission")
                if (!pendingPermissions.contains(k)) {
                    pendingPermissions.add(k)
                }
                index++
            }
        }
        return index
    }

     /**
      * Sends the whole pending list at once; the answer arrives in the activity's permission
      * callback under PERMISSION_REQUEST_CODE.
      */
     fun requestPendingPermissions() {
        ActivityCompat.requestPermissions(
            activity,
            pendingPermissions.toTypedArray(),
            PERMISSION_REQUEST_CODE
        )
    }

     /**
      * The singleton keeps the activity it was built with, so a recreated activity must be passed
      * here before recordPermission or requestPendingPermissions use it.
      */
     fun setActivityChecked(activity: Activity) {
        this.activity = activity
    }
    companion object {
         var instance: Permit? = null
             private set

        /**
         * Create an instance of Permit with the corresponding activity
         * @param activity
         */
         fun initialize(activity: Activity): Permit? {
            // Only the first call builds and records; later calls return the existing instance and
            // ignore the activity argument.
            if (instance == null) {
                instance = Permit(activity)

                instance?.recordPermission(Manifest.permission.READ_CONTACTS)
                instance?.recordPermission(Manifest.permission.WRITE_CONTACTS)
                instance?.recordPermission(Manifest.permission.CALL_PHONE)
                instance?.recordPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                instance?.recordPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                instance?.recordPermission(Manifest.permission.READ_PHONE_STATE)
                instance?.recordPermission(Manifest.permission.INTERNET)
                instance?.recordPermission(Manifest.permission.RECORD_AUDIO)
            }
            return instance
        }

         /**
          * Posts result 1118 at once when the overlay permission is not required or is already
          * granted; a null activity also takes the granted branch. Otherwise it shows a dialog
          * whose positive button opens the system overlay settings.
          */
         fun checkDrawOverlayPermission(activity: Activity?) {
            // Any exception is only logged, and then no result is posted.
            try {
                if (MyIDsApplication.isOverlayPermissionRequired()) {
                    if (activity != null && !Settings.canDrawOverlays(activity)) {
                        // send user to the device settings
                        val alertDialog:AlertDialog.Builder  =AlertDialog.Builder(activity)
                        // Because the dialog is cancelable, dismissing it without pressing the
                        // positive button posts no result.
                        alertDialog.setCancelable(true)
                        alertDialog.setTitle(R.string.overlay_setting_title)
                        alertDialog.setMessage(R.string.overlay_setting_description)
                        alertDialog.setPositiveButton(android.R.string.yes) { dialog, which ->
                            openOverlaySettings(
                                activity,
                                dialog,
                                which
                            )
                        }
                        alertDialog.create().show()
                    } else {
                        MLog.i(TAG, "ACTION_MANAGE_OVERLAY_PERMISSION has been granted")
                        PermissionsUtil.postPermissionResult(1118)
                    }
                }else{
                    PermissionsUtil.postPermissionResult(1118)
                }
            } catch (e: Exception) {
                MLog.e(TAG, "checkDrawOverlayPermission exception : " + e.message)
            }
        }

        private fun openOverlaySettings(
            activity: Activity,
            di: DialogInterface,
            i: Int
        ) {
            // The package URI opens the overlay settings page for this app.
            val myIntent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.packageName)
            )
            // The outcome returns to the activity's onActivityResult under OVERLAY_REQUEST_CODE,
            // not through PermissionsUtil.
            activity.startActivityForResult(
                myIntent, OVERLAY_REQUEST_CODE
            )
            MLog.i(
                TAG,
                "ACTION_MANAGE_OVERLAY_PERMISSION is in the process of being granted."
            )
        }

        private const val TAG = "Permit"
        /**
         * The request codes differ from one another so the activity can tell which prompt a
         * callback belongs to.
         */
        private const val PERMISSION_REQUEST_CODE = 2957
        const val RESOLUTION_REQUEST_CODE = 4
        const val OVERLAY_REQUEST_CODE = 5530
        const val SETTINGS_REQUEST_CODE = 5532
    }

    /**
     * Both collections are first assigned here, before initialize calls recordPermission on the
     * new instance.
     */
    init {
        instance = this
        permissionStates = HashMap()
        pendingPermissions = ArrayList()
    }

    /**
     * The result is cast to LocationSettingsResult, so it must only receive results from
     * checkLocationSettings.
     */
    private class LocationSettingsCallback(private val activity: Activity?) :
        ResultCallback<Result> {
        override fun onResult(data: Result) {
            handleResult(data as LocationSettingsResult)
        }

        private fun handleResult(locationSettingsResult: LocationSettingsResult) {
            val status = locationSettingsResult.status
            MLog.i(TAG, "status result: " + status.statusCode)
            // Status codes other than these three are only logged by the line above.
            when (status.statusCode) {
                LocationSettingsStatusCodes.SUCCESS -> MLog.i(
                    TAG, "All location settings are satisfied."
                )
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    MLog.i(
                        TAG,
                        "Location settings are not satisfied. Show the user a dialog to upgrade location settings "
                    )
                    try {
                        if (activity != null) {
                            // The flag is set before the resolution starts, so it is already set
                            // when the dialog's result comes back under RESOLUTION_REQUEST_CODE.
                            KeypadFragment.setResolutionPending(true)
                            status.startResolutionForResult(
                                activity,
                                RESOLUTION_REQUEST_CODE
                            )
                        }
                    } catch (e: IntentSender.SendIntentException) {
                        MLog.i(
                            TAG, "PendingIntent unable to execute request."
                        )
                    }
                }
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> MLog.i(
                    TAG,
                    "Location settings are inadequate, and cannot be fixed here. Dialog not created."
                )
            }
        }
    }
}
