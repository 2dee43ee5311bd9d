package app.index

import androidx.recyclerview.widget.RecyclerView

/** Told each scroll of a list, to keep its index headers in step. */
interface FastScrollListener {
    fun updateHeaders(recyclerView: RecyclerView?, dX: Float, dY: Float)
}
