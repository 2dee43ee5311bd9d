/*
 * Estimates whether the device is rooted by running five independent probes and returns true if
 * any one of them finds a sign of root. The probes are joined with ||, so evaluation stops at the
 * first hit, and the later ones, including both that start processes, run only when the earlier
 * ones found nothing. Each probe catches its own exceptions and returns false, so a probe that
 * cannot run counts as no sign rather than as an error. No state is kept between calls.
 */
package app.common

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.norrizo.android.common.utils.MLog
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.Arrays
import java.util.NoSuchElementException
import java.util.Scanner

object RootUtil {

    private const val TAG: String = "RootUtil"

    fun isDeviceRooted(context: Context): Boolean {
        return checkTestKeys() ||
                checkSuBinaryFiles() ||
                checkSuBinaryWhich() ||
                checkSuperuserPackages(context) ||
                checkWritableSystemMounts()
    }

    /**
     * A null Build.TAGS counts as false, and only tags containing test-keys count as a sign of
     * root.
     */
    private fun checkTestKeys(): Boolean {
        return try {
            val tags: String? = Build.TAGS
            tags != null && tags.contains("test-keys")
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Runs which with the argument su and treats any line of output as a sign that su is on the
     * search path; the process is destroyed in finally whether or not reading succeeded.
     */
    private fun checkSuBinaryWhich(): Boolean {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            val input = BufferedReader(InputStreamReader(process.inputStream))
            input.readLine() != null
        } catch (e: Throwable) {
            false
        } finally {
            process?.destroy()
        }
    }

    private fun checkSuBinaryFiles(): Boolean {
        return try {
            val paths = arrayOf(
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"
            )
            for (path in paths) {
                if (File(path).exists()) {
                    return true
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Checks every name without stopping at the first match. getPackageInfo throws
     * NameNotFoundException for an absent package, which is logged and skipped, so the result is
     * true if at least one lookup succeeds.
     */
    private fun checkPackagesInstalled(list: List<String>, context: Context): Boolean {
        return try {
            var isInstalled = false
            val packageManager: PackageManager = context.packageManager
            for (packageName in list) {
                try {
                    packageManager.getPackageInfo(packageName, 0)
                    MLog.d(TAG, packageName)
                    isInstalled = true
                } catch (e: PackageManager.NameNotFoundException) {
                    MLog.d(TAG, e.toString())
                }
            }
            isInstalled
        } catch (e: Exception) {
            false
        }
    }

    private fun checkSuperuserPackages(context: Context): Boolean {
        return try {
            val paths = arrayOf(
                "com.thirdparty.superuser",
                "eu.chainfire.supersu",
                "com.noshufou.android.su",
                "com.koushikdutta.superuser",
                "com.zachspong.temprootremovejb",
                "com.ramdroid.appquarantine",
                "com.topjohnwu.magisk"
            )
            checkPackagesInstalled(ArrayList(Arrays.asList(*paths)), context)
        } catch (e: Exception) {
            false
        }
    }

    private fun getMountLines(): Array<String>? {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec("mount")
            val inputStream = process.inputStream ?: return null
            // The \A delimiter matches only the start of input, so next() returns the whole output
            // as one token. Empty output makes next() throw NoSuchElementException, which yields
            // null, as an IOException also does.
            val scanner = Scanner(inputStream).useDelimiter("\\A")
            val data = scanner.use { it.next() }
            data.split("\n".toRegex()).toTypedArray()
        } catch (e: IOException) {
            null
        } catch (e: NoSuchElementException) {
            null
        } finally {
            process?.destroy()
        }
    }

    private fun checkWritableSystemMounts(): Boolean {
        return try {
            val paths = arrayOf(
                "/system",
                "/system/bin",
                "/system/sbin",
                "/system/xbin",
                "/vendor/bin",
                "/sbin",
                "/etc"
            )
            val mountLines = getMountLines() ?: return false
            var isRoot = false
            for (line in mountLines) {
                // Splits on single spaces, so "/dev/block/dm-0 on /system type ext4 (rw,relatime)"
                // gives the mount point "/system" at index 2 and the options "(rw,relatime)" at
                // index 5; lines with fewer than six fields are skipped.
                val args = line.split(" ".toRegex()).toTypedArray()
                if (args.size < 6) {
                    continue
                }
                val mountPoint = args[2]
                var mountOptions = args[5]
                // The range 0..6 covers all seven entries of paths, and the match ignores case.
                // Once an rw option is found, isRoot stays true while the remaining lines are
                // still scanned.
                for (p in 0..6) {
                    if (mountPoint.equals(paths[p], true)) {
                        // Stripping the parentheses turns "(rw,relatime)" into "rw,relatime",
                        // which splits into rw and relatime, and rw then sets isRoot.
                        mountOptions = mountOptions.replace("(", "").replace(")", "")
                        val options = mountOptions.split(",".toRegex()).toTypedArray()
                        for (opt in options) {
                            if (opt.equals("rw", true)) {
                                isRoot = true
                                break
                            }
                        }
                    }
                }
            }
            isRoot
        } catch (e: Exception) {
            false
        }
    }
}
