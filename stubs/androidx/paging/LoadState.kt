// Stand-in for androidx.paging (not served by the registry here): the state of the first load
// (refresh) and of the next-page loads (append), as the adapters' loadStateFlow reports them.
package androidx.paging

sealed class LoadState(val endOfPaginationReached: Boolean) {
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached) {
        override fun toString() = "NotLoading(endOfPaginationReached=$endOfPaginationReached)"
    }

    object Loading : LoadState(false) {
        override fun toString() = "Loading"
    }

    class Error(val error: Throwable) : LoadState(false) {
        override fun toString() = "Error($error)"
    }
}

data class CombinedLoadStates(
    val refresh: LoadState,
    val append: LoadState
)
