/*
 * Derives short hashes that tie the app's package name to each of its signing certificates.
 * Reading appSignatures fetches the installed package's signatures and hands each one to
 * computeHash. computeHash digests the text "package signature" with SHA-256, keeps a fixed prefix
 * of the digest, Base64-encodes it and trims it to a fixed length. Each hash is also passed to
 * setSmsHash on the remote-config global settings, so reading the property both returns the hashes
 * and updates that setting.
 */
package com.sydera.myids.onboarding.presentation.ui.base

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.util.Base64
import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import com.sydera.myids.coreapplication.MyIDsApplication
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays

@StabilityInferred(parameters = 0)
class AppSignatureHelper(context: Context?) : ContextWrapper(context) {
    /**
     * Recomputed on every read. It yields one entry per signing certificate, or an empty list when
     * the package cannot be found or has no signatures.
     */
    val appSignatures: ArrayList<String>
        get() {
            val appCodes: ArrayList<String> = ArrayList()
            try {
                val packageName = packageName
                val packageManager = packageManager
                val signatures = packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES
                ).signatures
                if (signatures != null) {
                    for (signature in signatures) {
                        val hash = computeHash(
                            packageName, signature.toCharsString()
                        )
                        if (hash != null) {
                            appCodes.add(String.format("%s", hash))
                        }
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(TAG, "Unable to find package to obtain hash.", e)
            }
            return appCodes
        }

    companion object {
        private const val TAG = "AppSignatureHelper"
        private const val HASH_ALGORITHM = "SHA-256"
        /**
         * Nine digest bytes encode to exactly twelve Base64 characters (9 / 3 × 4), so no padding
         * arises; HASH_CHARS then keeps eleven of them.
         */
        const val HASH_BYTES = 9
        const val HASH_CHARS = 11

        private fun computeHash(packageName: String, signed: String): String? {
            val appInfo = "$packageName $signed"
            try {
                val messageDigest: MessageDigest = MessageDigest.getInstance(HASH_ALGORITHM)
                messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
                var hashSignature: ByteArray? = messageDigest.digest()

                // truncated into HASH_BYTES
                hashSignature =
                    Arrays.copyOfRange(hashSignature, 0, HASH_BYTES)
                // encode into Base64
                var base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING.or(Base64.NO_WRAP))
                base64Hash = base64Hash.substring(0, HASH_CHARS)
                MyIDsApplication.remoteConfig?.globalSettings!!.setSmsHash(base64Hash)
                val logMsg = String.format("pkg: %s -- hash: %s", packageName, base64Hash)
                Log.d(TAG, logMsg)
                return base64Hash
            } catch (e: NoSuchAlgorithmException) {
                Log.e(TAG, "hash:NoSuchAlgorithm", e)
            }
            // Reached only when SHA-256 is unavailable; the getter skips null results.
            return null
        }
    }
}
