/*
 * Lists three cache strategies; getDefault always returns HASH_MAP through a private constant.
 */
package app.cache

enum class CacheType {
    SPARSE_ARRAY,
    HASH_MAP,
    NO_CACHE;

    companion object {
        private val DEFAULT_STRATEGY = HASH_MAP
        fun getDefault(): CacheType = DEFAULT_STRATEGY
    }
}
