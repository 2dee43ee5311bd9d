/*
 * Requests a Play Integrity token bound to a fresh random nonce and reports the outcome through a
 * TaskCompletionSource whose task carries the caller's listener. When both base64 keys are given,
 * the token is decrypted and its signature checked on the device before delivery; otherwise the
 * raw token is passed on alone. Failures thrown while building the request, failures reported by
 * the Play task and decoding failures all end as an exception on that same task.
 */
package com.brisario.mobileprotect.protection

import android.content.Context
import android.util.Base64
import android.util.Log
import com.brisario.mobileprotect.retry
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import org.jose4j.jwe.JsonWebEncryption
import org.jose4j.jws.JsonWebSignature
import org.jose4j.jwx.JsonWebStructure

internal object MPPlayIntegrity {
    /**
     * Public so callers can read the nonce the last request was bound to; shared by all calls, so
     * overlapping requests overwrite it.
     */
    var nonce: String = ""

    private fun decryptAndVerify(
        base64OfEncodedDecryptionKey: String,
        base64OfEncodedVerificationKey: String,
        token: String
    ): String {
        val secret = Base64.decode(base64OfEncodedDecryptionKey, Base64.DEFAULT)
        val secretKey = SecretKeySpec(secret, 0, secret.size, "AES")
        val pk = Base64.decode(base64OfEncodedVerificationKey, Base64.DEFAULT)
        val publicKey =
            KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(pk))
        // The token is nested: an outer JWE decrypted with the AES key, whose payload is a compact
        // JWS signed with the EC key; reading jws.payload is where jose4j checks that signature,
        // and a mismatch or a failed cast throws back to onIntegrityResponse.
        val jwe = JsonWebStructure.fromCompactSerialization(token) as JsonWebEncryption
        jwe.key = secretKey
        val jws = JsonWebStructure.fromCompactSerialization(jwe.payload) as JsonWebSignature
        jws.key = publicKey
        return jws.payload
    }

    private fun generateNonce(): String {
        // Fifty characters, each drawn independently from the 62-character alphanumeric alphabet.
        nonce = (1..50)
            .map { "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".random() }
            .joinToString("")
        return nonce
    }

    private fun onIntegrityResponse(
        base64OfEncodedDecryptionKey: String,
        base64OfEncodedVerificationKey: String,
        result: TaskCompletionSource<IntegrityTokenResult>,
        response: Task<IntegrityTokenResponse>,
    ) {
        if (response.isSuccessful) {
            val token = response.result.token()
            // With either key blank, no local decoding happens and decodedIntegrityToken stays at
            // its empty default.
            if (base64OfEncodedDecryptionKey.isBlank() || base64OfEncodedVerificationKey.isBlank()) {
                result.setResult(IntegrityTokenResult(token))
            } else {
                try {
                    val decodedToken =
                        decryptAndVerify(base64OfEncodedDecryptionKey, base64OfEncodedVerificationKey, token)
                    result.setResult(IntegrityTokenResult(token, decodedToken))
                } catch (exception: Exception) {
                    result.setException(exception)
                }
            }
        } else result.setException(
            response.exception ?: IllegalStateException("unknown exception occured")
        )
    }

    fun getIntegrityToken(
        context: Context,
        onCompleteListener: OnCompleteListener<IntegrityTokenResult>,
        base64OfEncodedDecryptionKey: String,
        base64OfEncodedVerificationKey: String,
    ) {
        val result = TaskCompletionSource<IntegrityTokenResult>()
        // Attached before the request starts, so failures set in the catch below still reach the
        // listener.
        result.task.addOnCompleteListener(onCompleteListener)
        try {
            val integrityManager = IntegrityManagerFactory.create(context)
            // runBlocking holds the calling thread until the retry helper returns the built
            // request.
            val integrityTokenRequest = runBlocking { retry { IntegrityTokenRequest.builder().setNonce(generateNonce()).build() } }
            val integrityTokenResponse: Task<IntegrityTokenResponse> =
                integrityManager.requestIntegrityToken(
                    integrityTokenRequest
                )
            integrityTokenResponse.addOnCompleteListener { response ->
                onIntegrityResponse(base64OfEncodedDecryptionKey,base64OfEncodedVerificationKey,result,response)
            }
        } catch (exception: Exception) {
            Log.e("MP_ANDROID", exception.message.toString())
            exception.printStackTrace()
            result.setException(exception)
        }
    }
}
