package app.index

import androidx.recyclerview.widget.RecyclerView

/**
 * Allows multiple scroll listeners to be attached to a
 * single [RecyclerView]. Member must be registered
 * via [addListener], or removed via [removeListener].
 */
class ScrollListenerGroup : RecyclerView.OnScrollListener(), ScrollListenerRegistry {
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) = dispatchScrolled(rv, dx, dy)

    override fun dispatchScrolled(view: RecyclerView?, dx: Int, dy: Int) {
        // The list is iterated directly, so members must not add or remove listeners during
        // dispatch.
        for (item in listeners) {
            // A null listener can be registered but fails here.
            item!!.updateHeaders(view, dx.toFloat(), dy.toFloat())
        }
    }

    /**
     * Adds a scroll listener to the current scroll listener group.
     */
    override fun addListener(listener: FastScrollListener?) {
        // Duplicates are kept and each copy is called; remove drops one copy.
        listeners.add(listener)
    }

    /**
     * Removes the specified scroll listener from the current scroll listener group.
     */
    override fun removeListener(listener: FastScrollListener?) {
        listeners.remove(listener)
    }

    fun attachTo(rv: RecyclerView) = rv.addOnScrollListener(this)

    private val listeners = mutableListOf<FastScrollListener?>()
}
