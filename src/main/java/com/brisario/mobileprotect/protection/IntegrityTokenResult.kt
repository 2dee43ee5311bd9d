/*
 * Holds a raw integrity token and, optionally, its decrypted, verified payload.
 */
package com.brisario.mobileprotect.protection

data class IntegrityTokenResult(val integrityToken: String, val decodedIntegrityToken: String = "")
