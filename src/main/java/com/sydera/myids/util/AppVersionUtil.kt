/*
 * Reads the installed package's version name and long version code through PackageManager and
 * returns them as an AppVersion pair, or null when the lookup throws.
 */
package com.sydera.myids.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.pm.PackageInfoCompat
import com.norrizo.android.common.utils.MLog

@StabilityInferred(parameters = 1)
object AppVersionUtil {

    private const val TAG = "AppVersionUtil"

    fun readAppVersion(context: Context): AppVersion? {

        try {
            // Any exception from getPackageInfo, such as the package name not being found, is
            // caught below and logged.
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.PackageInfoFlags.of(0)
            )

            MLog.logInfo(
                TAG, "AppVersion "
                        + packageInfo.versionName
            )

            // A null versionName is replaced by a fixed fallback string, and getLongVersionCode
            // merges the major and minor version code parts into one Long.
            return AppVersion(
                packageInfo.versionName ?: "4.12.02",
                PackageInfoCompat.getLongVersionCode(packageInfo)
            )

        } catch (ex: Exception) {
            MLog.logInfo(TAG, "AppVersion util Exception" + ex.message)
        }

        // Reached only after an exception, so callers must handle null.
        return null
    }


    data class AppVersion(val versionName: String, val versionNumber: Long)
}
