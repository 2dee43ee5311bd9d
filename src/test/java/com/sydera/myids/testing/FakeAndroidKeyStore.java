/*
 * Stands in for the "AndroidKeyStore" JCA provider on the JVM, with keys held in memory.
 * testRunStarted registers one provider that maps the KeyStore type to Store and AES key
 * generation to AesGenerator. Both classes share the static KEYS map: AesGenerator puts each key
 * it makes under the alias read from its init spec, and Store reads it back by that alias. Keys
 * stay for the whole JVM run, across tests.
 */
package com.sydera.myids.testing;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The device's "AndroidKeyStore" for tests: the JVM has none, and the app keeps its settings in
 * EncryptedSharedPreferences under a MasterKey made there. Secret keys are made by the JVM's own
 * AES generator and kept in memory. Surefire registers it (as a RunListener) before any test.
 */
public final class FakeAndroidKeyStore extends RunListener {
    /**
     * Shared by every Store and AesGenerator instance and thread-safe; an entry stays until
     * engineDeleteEntry removes it, so a key made in one test is still found in the next.
     */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    @Override
    public void testRunStarted(Description description) {
        // Skips registering when a provider of that name is already installed, such as on a second
        // run start in the same JVM.
        if (Security.getProvider("AndroidKeyStore") == null) {
            // JCA creates the named service classes reflectively through a public no-argument
            // constructor, which is why Store and AesGenerator are public static classes.
            Security.addProvider(new Provider("AndroidKeyStore", "1.0", "in-memory key store for tests") {
                {
                    put("KeyStore.AndroidKeyStore", Store.class.getName());
                    put("KeyGenerator.AES", AesGenerator.class.getName());
                }
            });
        }
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored; a missing alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * No date is stored, so every entry reports the current time.
         */
        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        /**
         * The password and chain are dropped; the key object itself is kept.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Load and store do nothing, so the usual load(null) before use succeeds and nothing
         * outlives KEYS.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
        /** Like the device's store, hands out a secret key entry without a password. */
        @Override public java.security.KeyStore.Entry engineGetEntry(String alias, java.security.KeyStore.ProtectionParameter p) {
            // Gives null for a missing alias or a key that is not a SecretKey.
            Key key = KEYS.get(alias);
            return key instanceof SecretKey secret ? new java.security.KeyStore.SecretKeyEntry(secret) : null;
        }
    }

    /** Reads the alias and size from Android's KeyGenParameterSpec (by name: it is not on this class path). */
    public static final class AesGenerator extends KeyGeneratorSpi {
        /**
         * Stays null unless init gets a spec; without an alias the key is made but not kept in
         * KEYS.
         */
        private String alias;
        /**
         * Used when init gives no size.
         */
        private int size = 256;

        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(int keysize, SecureRandom random) { size = keysize; }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            try {
                // Called by method name because the spec's class is not on the class path; a spec
                // without these methods fails with IllegalArgumentException.
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                int s = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
                // A size of zero or less keeps the current one, for example 256.
                if (s > 0) size = s;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // Names SunJCE so that this lookup cannot resolve to this provider's own
                // KeyGenerator.AES.
                KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                aes.init(size);
                SecretKey key = aes.generateKey();
                // Stored before returning, so a later getKey or getEntry with the same alias finds
                // it.
                if (alias != null) KEYS.put(alias, key);
                return key;
            } catch (java.security.GeneralSecurityException e) {
                // engineGenerateKey declares no checked exceptions, so provider or algorithm
                // lookup failures are rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }
}
