// Stand-in for androidx.paging:paging-runtime (not served by the registry here): the LiveData
// form of a Pager and cachedIn, which the project's use cases and view models call.
package androidx.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope

/** A LiveData that holds one PagingData, made from the Pager when first observed. */
val <Key : Any, Value : Any> Pager<Key, Value>.liveData: LiveData<PagingData<Value>>
    get() = object : LiveData<PagingData<Value>>() {
        override fun onActive() {
            if (value == null) value = newPagingData()
        }
    }

/**
 * Keeps each PagingData's loads in scope: the pages it has loaded stay with it and are shown
 * again to the next observer (a recreated view), and loading goes on while scope is active.
 */
fun <T : Any> LiveData<PagingData<T>>.cachedIn(scope: CoroutineScope): LiveData<PagingData<T>> {
    val result = MediatorLiveData<PagingData<T>>()
    result.addSource(this) { data ->
        data.loader.cacheScope = scope
        result.value = data
    }
    return result
}
