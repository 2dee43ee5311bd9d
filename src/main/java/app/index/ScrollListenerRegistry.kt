package app.index

import androidx.recyclerview.widget.RecyclerView

/** Hands one list's scrolls on to several FastScrollListeners. */
interface ScrollListenerRegistry {
    fun dispatchScrolled(view: RecyclerView?, dx: Int, dy: Int)

    fun addListener(listener: FastScrollListener?)

    fun removeListener(listener: FastScrollListener?)
}
