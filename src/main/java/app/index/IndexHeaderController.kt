/*
 * The controller moves a floating section letter over a list as it scrolls. Each updateHeaders
 * call reads the section text of the first two visible rows and compares their first characters.
 * It then shows either the floating headerView or the rows' own headers. setRecyclerView must be
 * called first; until then updates return at once. currentHeader and nextHeader persist between
 * calls and are replaced only when the matching row exists.
 */
package app.index

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydera.myids.R
import java.util.Locale

/**
 * Keeps a floating index letter above a list in step with the section
 * headers of the rows that are currently shown.
 */
class IndexHeaderController(rl: RelativeLayout) : FastScrollListener {
    /**
     * Section views of the first and second visible rows, kept from the latest update.
     */
    private var currentHeader: TextView? = null
    private var nextHeader: TextView? = null

    private var recyclerView: RecyclerView? = null

    private var sectionLayout: LinearLayout? = null

    /**
     * Returns the NUL character when the view or its text is null.
     */
    private fun firstChar(view: TextView?): Char = view?.text?.get(0) ?: 0.toChar()

    override fun updateHeaders(recyclerView: RecyclerView?, dX: Float, dY: Float) {
        if (null == this@IndexHeaderController.recyclerView) return

        // Re-pins the list at its first visible row and that row's current top offset. This needs
        // a LinearLayoutManager on the stored list, or the cast fails.
        recyclerView!!.alignToFirstChild()

        // Uses the adapter and the list to determine positioning
        // of the index views
        val firstChildView = this@IndexHeaderController.recyclerView!!.getChildAt(0)
        val secondChildView = this@IndexHeaderController.recyclerView!!.getChildAt(1)

        var childCount = 0
        var firstChildPosition = 0
        var lastChildPosition = 0

        if (firstChildView != null) {
            currentHeader = firstChildView.findViewById<View>(R.id.individual_content) as TextView

            childCount = this@IndexHeaderController.recyclerView!!.childCount
            // Positions are one-based. For example, adapter position 4 with 6 children gives first
            // 5 and last 10. With no children both stay 0, so the later checks still pass.
            firstChildPosition = this@IndexHeaderController.recyclerView!!.getChildAdapterPosition(firstChildView) + 1
            lastChildPosition = firstChildPosition + childCount - 1

            if (currentHeader != null) {
                // The floating letter is the top row's first character, uppercased in the default
                // locale.
                headerView!!.text = firstChar(currentHeader).toString().uppercase(Locale.getDefault())
                headerView.visibility = View.VISIBLE
                currentHeader!!.alpha = 1f
            }
        }

        if (secondChildView != null) {
            nextHeader = secondChildView.findViewById<View>(R.id.individual_content) as TextView
        }

        if (dY > 0) { // Scrolled toward the end of the list
            if (firstChildPosition <= lastChildPosition && nextHeader != null && currentHeader != null) {
                if (!headersDiffer(currentHeader!!, nextHeader!!)) {
                    // Same section: the floating header already shows this letter
                    currentHeader!!.visibility = View.INVISIBLE
                    headerView!!.visibility = View.VISIBLE
                } else {
                    // Sections differ: show the row headers instead of the floating one
                    headerView!!.visibility = View.INVISIBLE
                    currentHeader!!.visibility = View.VISIBLE

                    if (firstChildView != null) {
                        val top = Math.abs(firstChildView.y)
                        // The top header fades as its row leaves. For example, height 40 and y of
                        // -10 give alpha 0.75.
                        currentHeader!!.alpha = 1 - top / currentHeader!!.height
                    }
                    nextHeader!!.visibility = View.VISIBLE // Show the next header
                }
            }
        } else if (firstChildPosition <= lastChildPosition && currentHeader != null) { // Scrolled toward the start, or not at all
            currentHeader!!.visibility = View.INVISIBLE

            if (nextHeader != null) {
                // The second test is case-sensitive. Rows starting with 'a' and 'A' enter here but
                // take the else branch below.
                if (headersDiffer(currentHeader!!, nextHeader!!) ||
                    firstChar(currentHeader) != firstChar(nextHeader)
                ) {
                    if (headersDiffer(currentHeader!!, nextHeader!!)) {
                        headerView!!.visibility = View.INVISIBLE
                        currentHeader!!.visibility = View.VISIBLE

                        if (firstChildView != null) {
                            val top = Math.abs(firstChildView.y)
                            currentHeader!!.alpha = 1 - top / currentHeader!!.height
                        }

                        nextHeader!!.visibility = View.VISIBLE
                    } else {
                        nextHeader!!.visibility = View.INVISIBLE
                    }
                } else {
                    nextHeader!!.visibility = View.INVISIBLE
                }
            }
        }

        // When the floating letter shows, the top row's own header is hidden so the letter never
        // appears twice.
        if (headerView?.visibility == View.VISIBLE && currentHeader != null) currentHeader!!.visibility = View.INVISIBLE
    }

    /**
     * Compares first characters ignoring case, so "apple" and "Avocado" share a section. Empty
     * text throws.
     */
    private fun headersDiffer(topMost: TextView, other: TextView): Boolean = !sameLetter(topMost.text[0], other.text[0])

    private fun sameLetter(first: Char, second: Char): Boolean = first.lowercaseChar() == second.lowercaseChar()

    private fun RecyclerView.alignToFirstChild() {
        val child = getChildAt(0)?: return
        val firstPosition = getChildAdapterPosition(child)
        (recyclerView!!.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(firstPosition, child.top)
    }

    // Non-editable floating view overlaying first visible section
    val headerView: TextView? = rl.findViewById<View>(R.id.list_header) as TextView

    /**
     * Passing null stops all later updates at the first check.
     */
    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    companion object {
        private const val TAG = "IndexAdapter"
    }
}
