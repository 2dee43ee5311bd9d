/*
 * Centralises runtime permission handling. The has* checks test a fixed permission set, taken from
 * a permissions holder object, against the app's granted state, and buildMissingPermissionsMessage
 * turns the failed checks into one localised sentence. Requests go out with one of the request
 * codes declared here, for example from requestLocationAndAudioIfNeeded. The activity then
 * forwards the system's answer to onRequestPermissionsResult, which picks a handler by code. Each
 * handler treats the request as granted only when every result is granted, then posts a
 * PermissionResultEvent with the code on the default EventBus; otherwise it shows a denial dialog
 * owned by the matching holder object. Callers therefore learn about a grant by subscribing to
 * that event, not from a return value.
 */
package app.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.permissionutils.permissions.AllWithoutSmsPermissions
import com.sydera.myids.permissionutils.permissions.ContactsPermissions
import com.sydera.myids.permissionutils.permissions.FilePermissions
import com.sydera.myids.permissionutils.permissions.GenericPermissions
import com.sydera.myids.permissionutils.permissions.HomeStartupPermissions
import com.sydera.myids.permissionutils.permissions.IdentityPermissions
import com.sydera.myids.permissionutils.permissions.LocationAudioPermissions
import com.sydera.myids.permissionutils.permissions.LocationPermissions
import com.sydera.myids.permissionutils.permissions.PhoneStatePermissions
import com.sydera.myids.permissionutils.permissions.RecordAudioPermissions
import com.sydera.myids.permissionutils.permissions.SmsPermissions
import com.sydera.myids.permissionutils.permissions.StoragePermissions
import events.PermissionResultEvent
import org.greenrobot.eventbus.EventBus

object PermissionsUtil {

    const val TAG = "PermissionsUtil"

    /**
     * Request codes tie an outgoing permission request to its answer, so each value must stay
     * unique. onRequestPermissionsResult routes 1111 to 1117, 1127 to 1131, 1135 and 1136. A
     * result carrying 1110, 1118, 1121, 1122, 1134 or 1137 matches no branch and is dropped with
     * no event or dialog.
     */
    const val REQUEST_CODE_RESERVED_1110 = 1110
    const val REQUEST_CODE_CONTACTS = 1111
    const val REQUEST_CODE_RECORD_AUDIO = 1112
    const val REQUEST_CODE_SMS = 1113
    const val REQUEST_CODE_LOCATION = 1114
    const val REQUEST_CODE_STORAGE = 1115
    const val REQUEST_CODE_PHONE_STATE = 1116
    const val REQUEST_CODE_ALL_WITHOUT_SMS = 1117
    const val REQUEST_CODE_RESERVED_1118 = 1118
    const val REQUEST_CODE_RESERVED_1121 = 1121
    const val REQUEST_CODE_RESERVED_1122 = 1122
    const val REQUEST_CODE_RESERVED_1127 = 1127
    const val REQUEST_CODE_RESERVED_1128 = 1128
    const val REQUEST_CODE_RESERVED_1129 = 1129
    const val REQUEST_CODE_RESERVED_1130 = 1130
    const val REQUEST_CODE_RESERVED_1131 = 1131
    const val REQUEST_CODE_RESERVED_1134 = 1134
    const val REQUEST_CODE_LOCATION_AND_AUDIO = 1135
    const val REQUEST_CODE_STORAGE_ALT = 1136
    const val REQUEST_CODE_RESERVED_1137 = 1137

    /**
     * Build a list of string that represent the relevant permissions that are missing.
     *
     * @param activity the activity.
     * @param stringId the string resource that takes one argument.
     */
    fun buildMissingPermissionsMessage(activity: Activity, stringId: Int): String {
        // Collects the display name of each permission group that is not fully granted, in a fixed
        // order: contacts, phone state, SMS, location, record audio. When nothing is missing the
        // list stays empty and the format argument is blank.
        val missingAllPermissions = ArrayList<String>()

        if (!hasContactsPermissions(activity)) {
            val permissionName = activity.resources.getString(R.string.permission_contacts)
            missingAllPermissions.add(permissionName)
        }

        if (!hasPhoneStatePermissions(activity)) {
            val permissionName = activity.resources.getString(R.string.permission_phone_state)
            missingAllPermissions.add(permissionName)
        }

        if (!hasSmsPermissions(activity)) {
            val permissionName = activity.resources.getString(R.string.permission_sms)
            missingAllPermissions.add(permissionName)
        }

        // The location label depends on the hasLocationAndAudioPermissions check, which tests the
        // LocationPermissions set.
        if (!hasLocationAndAudioPermissions(activity)) {
            val permissionName = activity.resources.getString(R.string.permission_location)
            missingAllPermissions.add(permissionName)
        }

        if (!hasRecordAudioPermissions(activity)) {
            val permissionName = activity.resources.getString(R.string.permission_record_audio)
            missingAllPermissions.add(permissionName)
        }

        // stringId must name a format string with one placeholder for the joined names. For
        // example, missing contacts and SMS fills it with those two labels joined by a comma and a
        // space. String.format uses the default locale.
        return String.format(activity.resources.getString(stringId), missingAllPermissions.joinToString(", "))
    }

    fun isPermissionCheckNotRequired(): Boolean {
        return true
    }

    /**
     * Requests the LocationAudioPermissions set only when hasLocationPermissions fails and one of
     * two conditions holds: E911 support is on in the remote global settings and the
     * hasLocationAndAudioPermissions check also fails, or record audio is missing. The answer
     * arrives later through onRequestPermissionsResult under REQUEST_CODE_LOCATION_AND_AUDIO. If
     * hasLocationPermissions already passes, nothing is requested, even when record audio is
     * missing.
     */
    fun requestLocationAndAudioIfNeeded(context: Context) {
        if (!hasLocationPermissions(context)) {
            // The remote config and its global settings are both force-unwrapped, so this path
            // throws if either is null.
            val remoteConfig = MyIDsApplication.getRemoteConfig()!!
            val globalSettings = remoteConfig.getGlobalSettings()!!

            val isLocationPermissionRequired = globalSettings.isE911Support &&
                !hasLocationAndAudioPermissions(context)
            val isRecordAudioNotPermitted = !hasRecordAudioPermissions(context)

            if(isLocationPermissionRequired || isRecordAudioNotPermitted) {
                // context must be an Activity here, because the cast throws ClassCastException
                // otherwise.
                LocationAudioPermissions.requestPermissions(context as Activity, REQUEST_CODE_LOCATION_AND_AUDIO)
            }
        } else {
            MLog.i(TAG, "locationAndAudioForDataOutbound not required")
        }
    }

    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // There is no else branch, so an unknown code is ignored. Some codes share a handler (1112
        // with 1127, and 1128 with 1129), and those handlers receive requestCode so the event and
        // the denial dialog keep the original code. Handlers that take no requestCode post their
        // own fixed constant, which equals the code routed to them.
        when(requestCode) {
            REQUEST_CODE_CONTACTS -> handlerOfContactsPermissions2(activity, grantResults)
            REQUEST_CODE_STORAGE -> handlerOfStorageMediaPermissions(activity, grantResults)
            REQUEST_CODE_STORAGE_ALT -> handlerOfStoragePermissions2(activity, grantResults)
            REQUEST_CODE_RECORD_AUDIO -> handlerOfRecordAudioPermissions2(activity, grantResults, requestCode)
            REQUEST_CODE_RESERVED_1127 -> handlerOfRecordAudioPermissions2(activity, grantResults, requestCode)
            REQUEST_CODE_SMS -> handlerOfSmsPermissions(activity, grantResults, requestCode)
            REQUEST_CODE_LOCATION -> handlerOfLocationPermissions2(activity, grantResults)
            REQUEST_CODE_PHONE_STATE -> handlerOfPhoneStatePermissions2(activity, grantResults)
            REQUEST_CODE_ALL_WITHOUT_SMS -> handlerOfAllPermissionsWithOutSms2(activity, grantResults)
            REQUEST_CODE_LOCATION_AND_AUDIO -> handlerOfLocationAndAudioPermissions2(activity, grantResults, requestCode)
            REQUEST_CODE_RESERVED_1128 -> handlerOfLocationAndRecordAudioPermissions2(activity, grantResults, permissions, requestCode)
            REQUEST_CODE_RESERVED_1129 -> handlerOfLocationAndRecordAudioPermissions2(activity, grantResults, permissions, requestCode)
            REQUEST_CODE_RESERVED_1130 -> handlerOfHomeStartupPermissions2(activity, grantResults, permissions, requestCode)
            REQUEST_CODE_RESERVED_1131 -> handlerOfGenericPermissions(activity, grantResults, permissions, requestCode)
        }
    }

    /**
     * Reached for code 1130. On denial the requested permissions array goes to
     * HomeStartupPermissions for its dialog; on grant the event carries the incoming requestCode.
     */
    private fun handlerOfHomeStartupPermissions2(activity: Activity, grantResults: IntArray, permissions: Array<String>, requestCode: Int) {
        MLog.i(TAG, "Received response for permissions request.")

        if (allGranted(grantResults)) {
            // permission is granted (specific permission)
            postPermissionResult(requestCode)
        } else {
            MLog.w(TAG, "handlerOfHomeStartupPermissions() - Permissions were NOT granted.")
            HomeStartupPermissions.showStartupPermissionDialog(activity, permissions)
        }
    }

    /**
     * Posts the fixed REQUEST_CODE_LOCATION_AND_AUDIO constant, the only code routed here, and
     * passes the received requestCode to the denial dialog.
     */
    private fun handlerOfLocationAndAudioPermissions2(activity: Activity, grantResults: IntArray, requestCode: Int) {
        MLog.i(TAG, "handlerOfLocationAndAudioPermissions() - Received response for permissions request.")

        if (allGranted(grantResults)) {
            // permission is granted (specific permission)
            postPermissionResult(REQUEST_CODE_LOCATION_AND_AUDIO)
        } else {
            MLog.i(TAG, "handlerOfLocationPermissions() - Permissions were NOT granted.")
            LocationAudioPermissions.showDeniedDialog(activity, requestCode)
        }
    }


    /**
     * Shared by codes 1128 and 1129. Both outcomes echo requestCode, so subscribers and the dialog
     * can tell the two requests apart.
     */
    private fun handlerOfLocationAndRecordAudioPermissions2(activity: Activity, grantResults: IntArray, permissions: Array<String>?, requestCode: Int) {
        MLog.i(TAG, "handlerOfLocationAndRecordAudioPermissions() - Received response for permissions request.")

        if (allGranted(grantResults)) {
            // permission is granted (specific permission)
            postPermissionResult(requestCode)
        } else {
            LocationAudioPermissions.showDeniedDialog(activity, requestCode)
        }
    }

    /**
     * Reached only for code 1131. A grant posts that code, and a denial hands it to the
     * GenericPermissions dialog.
     */
    private fun handlerOfGenericPermissions(activity: Activity, grantResults: IntArray, permissions: Array<String>?, requestCode: Int) {
        MLog.i(TAG, "Received response for permissions request.")

        if (allGranted(grantResults)) {
            // Permission is granted (specific permission)
            postPermissionResult(requestCode)
        } else {
            GenericPermissions.showDeniedDialog(activity, requestCode)
        }
    }

    /**
     * Every grant in this object ends here, so PermissionResultEvent is the only success signal.
     * Subscribers on the default EventBus must compare its request code to know which request
     * succeeded.
     */
    fun postPermissionResult(requestCode: Int) {
        EventBus.getDefault().post(PermissionResultEvent(requestCode))
    }

    /**
     * True only when all three groups are granted. The && chain stops at the first missing group,
     * and a null activity fails through hasPermissions.
     */
    fun hasContactsSmsAndPhoneState(context: Activity?): Boolean {
        return (hasContactsPermissions(context) &&
            hasSmsPermissions(context) &&
            hasPhoneStatePermissions(context))
    }

    fun hasContactsAndPhoneState(context: Activity?): Boolean {
        return (hasContactsPermissions(context) &&
            hasPhoneStatePermissions(context))
    }

    fun hasContactsPermissions(context: Context?): Boolean {
        return hasPermissions(context, ContactsPermissions.permissions)
    }

    fun hasSmsPermissions(context: Context?): Boolean {
        return hasPermissions(context, SmsPermissions.permissions)
    }

    fun hasPhoneStatePermissions(context: Context?): Boolean {
        return hasPermissions(context, PhoneStatePermissions.permissions)
    }

    fun hasIdentityPermissions(context: Context?): Boolean {
        return hasPermissions(context, IdentityPermissions.permissions)
    }

    fun hasLocationPermissions(context: Context?): Boolean {
        return hasPermissions(context, LocationAudioPermissions.permissions)
    }

    fun hasLocationAndAudioPermissions(context: Context?): Boolean {
        return hasPermissions(context, LocationPermissions.permissions)
    }

    fun hasRecordAudioPermissions(context: Context?): Boolean {
        return hasPermissions(context, RecordAudioPermissions.permissions)
    }

    fun hasStoragePermissions(context: Context?): Boolean {
        return hasPermissions(context, StoragePermissions.permissions)
    }

    fun hasFilePermissions(context: Context?): Boolean {
        return hasPermissions(context, FilePermissions.permissions)
    }

    /**
     * An empty permissions array counts as granted, even with a null context. Otherwise a null
     * context fails on the first pass. The check stops at the first permission not granted, so
     * [granted, denied, granted] returns false after the second check.
     */
    fun hasPermissions(context: Context?, permissions: Array<String>): Boolean {
        if (permissions.size <= 0) {
            return true
        }

        for (permission in permissions) {
            if (context == null) {
                return false
            }

            val result = ContextCompat.checkSelfPermission(context, permission)

            val permissionGranted = result == PackageManager.PERMISSION_GRANTED
            if (!permissionGranted) {
                return false
            }
        }

        return true
    }

    /**
     * Uses the opposite default to hasPermissions: an empty array or a null activity gives false.
     * It returns true as soon as any one permission needs a rationale, so [no rationale,
     * rationale] gives true.
     */
    fun shouldShowRationale(activity: Activity?, permissions: Array<String>): Boolean {
        if (permissions.size <= 0) {
            return false
        }

        for (permission in permissions) {
            if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true
            }
        }

        return false
    }

    /**
     * Unlike hasPermissions, this calls Context.checkSelfPermission directly and force-unwraps
     * permission. A null name therefore throws NullPointerException instead of returning false.
     */
    fun isPermissionGranted(context: Context, permission: String?): Boolean {
        return context.checkSelfPermission(permission!!) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Wraps POST_NOTIFICATIONS in a one-element array so the null-context rule of hasPermissions
     * applies. isPermissionCheckRequired separately reports whether the device runs API 33 or
     * later.
     */
    fun hasNotificationPermission(context: Context?): Boolean {
        return hasPermissions(context, arrayOf(Manifest.permission.POST_NOTIFICATIONS))
    }

    /**
     * An empty grantResults array, as delivered when a request is interrupted, counts as not
     * granted, so it never posts a success event. Any single non-granted entry fails the whole
     * request: [PERMISSION_GRANTED, PERMISSION_DENIED] returns false.
     */
    fun allGranted(grantResults: IntArray): Boolean {
        if (grantResults.size < 1) {
            return false
        }

        for (result in grantResults) {
            val permissionNotGranted = (result != PackageManager.PERMISSION_GRANTED)
            if(permissionNotGranted) return false
        }

        return true
    }

    /**
     * Posts the fixed REQUEST_CODE_SMS and passes the incoming requestCode to the SMS denial
     * dialog. Only code 1113 is routed here, so both are the same value.
     */
    private fun handlerOfSmsPermissions(activity: Activity, grantResults: IntArray, requestCode: Int) {
        MLog.i(TAG, "handlerOfSMSPermissions() - Received response for permissions request.")

        // Check if all requests are granted.
        if (allGranted(grantResults)) {
            // Permission is granted (specific permission)
            postPermissionResult(REQUEST_CODE_SMS)
        } else {
            MLog.i(TAG, "handlerOfSMSPermissions() - Permissions were NOT granted.")
            SmsPermissions.showPermissionDeniedDialog(activity, requestCode)
        }
    }

    /**
     * Handles code 1114. The LocationPermissions denial dialog receives no request code.
     */
    private fun handlerOfLocationPermissions2(activity: Activity, grantResults: IntArray) {
        MLog.i(TAG, "handlerOfLocationPermissions() - Received response for permissions request.")

        // Check if all requests are granted.
        if (allGranted(grantResults)) {
            postPermissionResult(REQUEST_CODE_LOCATION)
        } else {
            MLog.i(TAG, "handlerOfLocationPermissions() - Permissions were NOT granted.")
            LocationPermissions.showDeniedDialog(activity)
        }
    }

    /**
     * Handles code 1117. Denial reopens the combined AllWithoutSmsPermissions dialog instead of a
     * per-group one, with no request code.
     */
    private fun handlerOfAllPermissionsWithOutSms2(activity: Activity, grantResults: IntArray) {
        MLog.i(TAG, "handlerOfAllPermissionsWithOutSms() - Received response for permissions request.")

        // Check if all requests are granted.
        if (allGranted(grantResults)) {
            // Permission is granted (specific permission)
            postPermissionResult(REQUEST_CODE_ALL_WITHOUT_SMS)
        } else {
            MLog.w(TAG, "handlerOfAllPermissionsWithOutSms() - Permissions were NOT granted.")
            AllWithoutSmsPermissions.showPermissionDialog(activity)
        }
    }

    /**
     * Handles code 1115 and shows the StoragePermissions dialog on denial.
     */
    private fun handlerOfStorageMediaPermissions(activity: Activity, grantResults: IntArray) {
        MLog.i(TAG, "handlerOfStoragePermissions() - Received response for permissions request.")

        if (allGranted(grantResults)) {
            postPermissionResult(REQUEST_CODE_STORAGE)
        } else {
            MLog.w(TAG, "handlerOfStoragePermissions() - Permissions were NOT granted.")
            StoragePermissions.showStoragePermissionDialog(activity)
        }
    }

    /**
     * Handles code 1136. Denial shows the FilePermissions dialog, the set that hasFilePermissions
     * checks.
     */
    private fun handlerOfStoragePermissions2(activity: Activity, grantResults: IntArray) {
        MLog.i(TAG, "handlerOfStoragePermissions() - Received response for permissions request.")

        // Check if all requests are granted.
        if (allGranted(grantResults)) {
            // Permission is granted (specific permission)
            postPermissionResult(REQUEST_CODE_STORAGE_ALT)
        } else {
            MLog.w(TAG, "handlerOfStoragePermissions() - Permissions were NOT granted.")
            FilePermissions.showDeniedDialog(activity)
        }
    }

    /**
     * Handles code 1111. Denial shows the ContactsPermissions dialog without a request code.
     */
    private fun handlerOfContactsPermissions2(activity: Activity, grantResults: IntArray) {
        MLog.i(TAG, "handlerOfContactsPermissions() - Received response for permissions request.")

        if (allGranted(grantResults)) {
            postPermissionResult(REQUEST_CODE_CONTACTS)
        } else {
            MLog.w(TAG, "handlerOfContactsPermissions() - Permissions were NOT granted.")
            ContactsPermissions.showDeniedDialog(activity)
        }
    }

    /**
     * Shared by codes 1112 and 1127, so requestCode is passed to both the event and
     * showDeniedDialogForResult to keep the two callers apart.
     */
    private fun handlerOfRecordAudioPermissions2(activity: Activity, grantResults: IntArray, requestCode: Int) {
        MLog.i(TAG, "handlerOfRecordAudioPermissions() -Received response for permissions request.")

        if (allGranted(grantResults)) {
            // Permission is granted (specific permission)
            postPermissionResult(requestCode)
        } else {
            MLog.w(TAG, "handlerOfRecordAudioPermissions() - Permissions were NOT granted.")

            RecordAudioPermissions.showDeniedDialogForResult(activity, requestCode)
        }
    }

    /**
     * Handles code 1116 and passes the same constant to the denial dialog that it posts on
     * success.
     */
    private fun handlerOfPhoneStatePermissions2(activity: Activity, grantResults: IntArray) {
        MLog.i(TAG, "handlerOfPhoneStatePermissions() - Received response for permissions request.")

        // Check if all requests are granted.
        if (allGranted(grantResults)) {
            // Permission is granted (specific permission)
            postPermissionResult(REQUEST_CODE_PHONE_STATE)
        } else {
            MLog.i(TAG, "handlerOfPhoneStatePermissions() - Permissions were NOT granted.")
            PhoneStatePermissions.showPermissionDeniedDialog(activity, REQUEST_CODE_PHONE_STATE)
        }
    }

    /** Posting notifications needs a runtime permission (Android 13 and later). */
    fun isPermissionCheckRequired(): Boolean =
        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
}
