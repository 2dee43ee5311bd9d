package com.norrizo.android.common.datastore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.compose.runtime.internal.StabilityInferred
import java.nio.charset.Charset
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

@StabilityInferred(parameters = 0)
class SecurityUtil {
    private val provider = "AndroidKeyStore"

    private val cipher: Cipher by lazy {
        Cipher.getInstance("AES/GCM/NoPadding")
    }

    private val charset: Charset by lazy {
        Charset.forName("UTF-8")
    }

    private val keyStore: KeyStore by lazy {
        KeyStore.getInstance(provider).apply {
            // The AndroidKeyStore must be loaded, with no input stream, before any entry can be
            // read.
            load(null)
        }
    }

    private val keyGenerator: KeyGenerator by lazy {
        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, provider)
    }

    @Synchronized
    /**
     * Securely generates or retrieves a secret key from the Android Keystore for the
     * specified [alias].
     *
     * This function ensures thread-safety using [Synchronized]. It first attempts to
     * retrieve an existing key. If no key is found, a new AES/GCM/NoPadding key is
     * generated in the `AndroidKeyStore` provider.
     *
     * @param alias The unique identifier for the key entry in the Keystore.
     * @return The [SecretKey] associated with the alias.
     * @throws java.security.KeyStoreException if the keystore cannot be accessed.
     */
    private fun generateSecretKey(alias: String): SecretKey {
        // An existing key is reused so that data already encrypted under this alias can still be
        // decrypted. Generating a new key would replace it.
        val entry = keyStore.getEntry(alias, null) as? KeyStore.SecretKeyEntry
        entry?.secretKey?.let {
            return it
        }

        keyGenerator.run {
            init(
                KeyGenParameterSpec
                    .Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build()
            )
            return generateKey()
        }
    }

    private fun getSecretKey(alias: String): SecretKey {
        // The cast fails when the alias has no secret key entry, so encryptData must have run for
        // this alias first.
        val entry = keyStore.getEntry(alias, null) as KeyStore.SecretKeyEntry
        return entry.secretKey
    }

    /**
     * One Cipher instance is shared and holds state between init and doFinal, so calls must not
     * overlap.
     */
    @Synchronized
    fun decryptData(keyAlias: String, iv: ByteArray, encryptedData: ByteArray): String {
        val key = getSecretKey(keyAlias)
        // The tag length is 128 bits, the GCM default used when encrypting. The IV must be the
        // first value of the pair returned by encryptData.
        val spec = GCMParameterSpec(128, iv)
        cipher.run {
            init(Cipher.DECRYPT_MODE, key, spec)
            // doFinal checks the GCM tag and throws if the IV, key or ciphertext does not match.
            return String(doFinal(encryptedData), charset)
        }
    }

    /**
     * Encrypts the provided [text] string using the secret key identified by [keyAlias].
     *
     * This function is synchronized to prevent multiple threads from interfering during
     * the cryptographic operation.
     *
     * @param keyAlias The alias of the key in the Android Keystore.
     * @param text The plain-text string to be encrypted.
     * @return A [Pair] containing the initialization vector (IV) and the resulting [ByteArray] of encrypted data.
     */
    @Synchronized
    fun encryptData(keyAlias: String, text: String): Pair<ByteArray, ByteArray> {
        val key = generateSecretKey(keyAlias)
        cipher.run {
            // No IV is passed, so the provider creates a fresh random one for each call. Keystore
            // keys require this by default.
            init(Cipher.ENCRYPT_MODE, key)
            val encryptedBytes = doFinal(text.toByteArray(charset))
            val iv = this.iv
            return Pair(iv, encryptedBytes)
        }
    }
}
