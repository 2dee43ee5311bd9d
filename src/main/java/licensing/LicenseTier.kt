package licensing

/**
 * Licence tier of an identity; its code is what Identity stores as the identity's icon
 * (Identity.applyDefaults gives every identity the free tier's code).
 */
enum class LicenseTier(val code: Int) {
    FREE(0)
}
