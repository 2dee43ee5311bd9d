/*
 * Turns touches on a vertical strip of letter tabs ('#' then A to Z) into tab events for the
 * registered listeners, and shows a floating bubble with the touched letter. onCreate fills
 * alphaTabs in the same order as the strip's children, so a child index found by findTouchedIndex
 * is also an index into alphaTabs. onTouch drives each gesture: it hit-tests the touch, moves the
 * bubble, turns off any attached swipe-refresh, and reports down, up or cancel to listeners.
 * selectedIndex carries the last hit across touches that miss every tab, and onResume makes every
 * tab visible again.
 */
package com.sydera.myids.home.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callbacks.TabButtonListener
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.presentation.ui.customviews.ContactAlphaTab.AlphaTab
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.model.Identity

class TabButtonsFragment : Fragment(), View.OnTouchListener {

    /**
     * Listeners get onTabButtonDown, onTabButtonUp and onTabButtonTouched in list order, and
     * addListener keeps the list free of duplicates.
     */
    private val listeners: MutableList<TabButtonListener> = ArrayList()
    /**
     * Last index a touch landed on. It is -1 until the first hit; after that, findTouchedIndex
     * returns it for touches between or outside the tabs.
     */
    private var selectedIndex = -1
    private var bubbleLayout: RelativeLayout? = null
    private var letterLabel: TextView? = null
    private var rootView: View? = null
    private var tabContainer: LinearLayout? = null
    /**
     * Filled in onCreate with 27 entries. Their order must match the children of tab_container,
     * because lookups use the same index for both.
     */
    private var alphaTabs: MutableList<AlphaTab> = ArrayList()


    /**
     * When set, onTouch turns this layout's refresh off on every touch, so a letter drag isn't
     * taken as a pull-to-refresh; nothing here turns it back on.
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var identity: Identity? = null
    fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return swipeRefreshLayout
    }

    /**
     * Returns the view kept from onCreateView, so it is null until onCreateView has run.
     */
    override fun getView(): View? {
        return rootView
    }

    //=============== Start Tab Button Listener =============//
    fun removeListener(listener: TabButtonListener) {
        listeners.remove(listener)
    }

    fun setSwipeRefreshLayout(swipeContainer: SwipeRefreshLayout) {
        swipeRefreshLayout = swipeContainer
    }

    fun setNullableSwipeRefreshLayout(swipeContainer: SwipeRefreshLayout?) {
        swipeRefreshLayout = swipeContainer
    }

    fun addListener(listener: TabButtonListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun disableSwipeRefresh(swipeContainer: SwipeRefreshLayout) {
        swipeContainer.isEnabled = false
    }


    //============= End Tab Button Listener ==================//

    private fun populateAlphaTabs() {
        alphaTabs.add(AlphaTab(R.id.tab_number, "#"))
        alphaTabs.add(AlphaTab(R.id.tab_a, "A"))
        alphaTabs.add(AlphaTab(R.id.tab_b, "B"))
        alphaTabs.add(AlphaTab(R.id.tab_c, "C"))
        alphaTabs.add(AlphaTab(R.id.tab_d, "D"))
        alphaTabs.add(AlphaTab(R.id.tab_e, "E"))
        alphaTabs.add(AlphaTab(R.id.tab_f, "F"))
        alphaTabs.add(AlphaTab(R.id.tab_g, "G"))
        alphaTabs.add(AlphaTab(R.id.tab_h, "H"))
        alphaTabs.add(AlphaTab(R.id.tab_i, "I"))
        alphaTabs.add(AlphaTab(R.id.tab_j, "J"))
        alphaTabs.add(AlphaTab(R.id.tab_k, "K"))
        alphaTabs.add(AlphaTab(R.id.tab_l, "L"))
        alphaTabs.add(AlphaTab(R.id.tab_m, "M"))
        alphaTabs.add(AlphaTab(R.id.tab_n, "N"))
        alphaTabs.add(AlphaTab(R.id.tab_o, "O"))
        alphaTabs.add(AlphaTab(R.id.tab_p, "P"))
        alphaTabs.add(AlphaTab(R.id.tab_q, "Q"))
        alphaTabs.add(AlphaTab(R.id.tab_r, "R"))
        alphaTabs.add(AlphaTab(R.id.tab_s, "S"))
        alphaTabs.add(AlphaTab(R.id.tab_t, "T"))
        alphaTabs.add(AlphaTab(R.id.tab_u, "U"))
        alphaTabs.add(AlphaTab(R.id.tab_v, "V"))
        alphaTabs.add(AlphaTab(R.id.tab_w, "W"))
        alphaTabs.add(AlphaTab(R.id.tab_x, "X"))
        alphaTabs.add(AlphaTab(R.id.tab_y, "Y"))
        alphaTabs.add(AlphaTab(R.id.tab_z, "Z"))
    }

    /**
     * Returns null instead of throwing for any index outside 0..26, and logs the error. This
     * includes the -1 that findTouchedIndex gives before any tab has been hit.
     */
    private fun getAlphaTab(index: Int): AlphaTab? {
        var tab: AlphaTab? = null
        try {
            tab = alphaTabs[index]
        } catch (e: Exception) {
            MLog.e(TAG, "error : " + e.message)
        }
        return tab
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept so that onDestroy can close it when it is a ContentContainer.
        identity = UserCache.user
        // Built before onCreateView, so the tabs exist by the time touches or onResume use them.
        populateAlphaTabs()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        MLog.i(TAG, "onCreateView()")

        val args = arguments
        if (args != null) {
            MLog.i(TAG, "onCreateView -args $args")
        }


        setHasOptionsMenu(true)

        rootView = inflater.inflate(R.layout.fragment_tab_buttons, container, false)

        bubbleLayout = rootView?.findViewById<View>(R.id.bubble_layout) as RelativeLayout
        // The bubble shows only while a finger is down: ACTION_DOWN shows it and
        // finishTabSelection hides it.
        bubbleLayout?.visibility = View.GONE
        tabContainer = rootView?.findViewById<View>(R.id.tab_container) as LinearLayout

        // The container receives the touches, not each tab, so a drag across letters is one
        // gesture, and onTouch finds the tab from the coordinates.
        tabContainer?.setOnTouchListener(this)

        tabContainer?.setOnClickListener {
            // Catches clicks on the tab container that aren't on a tab
        }

        letterLabel = rootView?.findViewById<View>(R.id.letter_label) as TextView

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only an identity that implements ContentContainer is closed; any other identity is left
        // alone.
        val container: ContentContainer? = identity as? ContentContainer

        if (container != null)
            container.close()
    }


    override fun onResume() {
        super.onResume()

        showAllTabs()
    }





    override fun onTouch(v: View, event: MotionEvent): Boolean {

        val action = event.action
        // This cast holds because this listener is attached only to tab_container.
        val ll = v as LinearLayout

        // Get the index of the target view
        val index = findTouchedIndex(ll, event.x, event.y)

        swipeRefreshLayout?.let { disableSwipeRefresh(it) }

        // work out from the index of the touch where the bubble
        // should be positioned and the letter to display
        if (index != -1) {
            updateBubble(ll, index)
        }

        // Handle touch types
        when (action) {
            // Up and cancel both end the gesture. ACTION_MOVE and any other action fall to else
            // and return false, but the bubble has already been moved above.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> finishTabSelection(v, index)
            MotionEvent.ACTION_DOWN -> {
                for (callback in listeners) {
                    // Before any tab has been hit, index is -1 and getAlphaTab passes null to the
                    // listeners.
                    callback.onTabButtonDown(getAlphaTab(index))
                }
                bubbleLayout?.setVisibility(View.VISIBLE)
            }
            else -> return false
        }
        return true
    }

    /**
     * Hit-tests the point against each child's bounds, with edges inclusive; tab.x and tab.y are
     * relative to the container, the same frame as the touch. Example: with 20px children stacked
     * from y=0, a touch at y=45 falls in [40,60], child 2, which is 'B'. A point on a shared edge
     * such as y=20 matches the earlier child, 0. Every child must be a TextView or the cast
     * throws.
     */
    private fun findTouchedIndex(tabContainer: LinearLayout, x: Float, y: Float): Int {
        val itemCount = tabContainer.childCount
        for (index in 0 until itemCount) {
            val tab = tabContainer.getChildAt(index) as TextView
            val startX = tab.x
            val startY = tab.y
            val endX = startX + tab.width
            val endY = startY + tab.height
            // Check if the given coords fall into any of the tab areas
            if (x >= startX && x <= endX && y >= startY && y <= endY) {
                // Cache the last known index (in case we're out of bounds)
                selectedIndex = index
                return index
            }
        }
        return selectedIndex
    }

    private fun finishTabSelection(view: View, index: Int) {
        // Looked up before listeners are told, so onTabButtonUp gets null when no tab has ever
        // been hit.
        val tab = getAlphaTab(index)

        // Notify listeners button lifted
        for (callback in listeners) {
            callback.onTabButtonUp(tab)
        }

        // Hide the bubble
        bubbleLayout?.setVisibility(View.GONE)

        // Up is always reported and the bubble always hidden; the touched event fires only for a
        // real tab.
        if (index == -1 || tab == null) {
            return
        }

        // Notify listeners button touched
        for (callback in listeners) {
            callback.onTabButtonTouched(view, tab)
        }
    }

    /**
     * Moves the bubble to the top edge of the first visible child that is either the touched one
     * or past position 21, then shows the touched tab's letter. Example: with all tabs visible and
     * index 3, children 0 to 2 fail the test, so child 3's top is used and the label shows 'C'.
     */
    private fun updateBubble(tabContainer: LinearLayout, index: Int) {
        if (index == -1) return
        var top = 0
        var written = false
        var i = 0
        while (i < tabContainer.childCount && !written) {
            val tab = tabContainer.getChildAt(i) as TextView
            if (tab.visibility == View.VISIBLE && (i == index || i > 21)) {
                top = tab.top
                written = true
            }
            i++
        }
        if (written) {
            if (bubbleLayout != null) {
                bubbleLayout?.setTop(top)
                // Indexes the list directly, unlike getAlphaTab, so index must be below its 27
                // entries.
                val tab = alphaTabs[index]
                val letter = if (tab != null) tab.letter else "A"
                letterLabel?.setText(letter)
            }
        }

    }

    /**
     * Looks each tab up by view id in rootView, so it needs onCreateView to have run first; each
     * id must resolve to a TextView.
     */
    private fun showAllTabs() {
        for (tab in alphaTabs) {
            val button = tab?.let { rootView?.findViewById<View>(it.id) } as TextView
            button.visibility = View.VISIBLE
        }
    }


    companion object {
        const val TAG = "TabButtonsFragment"
    }
}
