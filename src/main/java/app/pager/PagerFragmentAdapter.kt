/*
 * Supplies ViewPager2 pages from a caller-built map of position to Fragment. The page count is the
 * map's size, and each page is looked up by its position.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import java.util.HashMap

class PagerFragmentAdapter constructor(
    fragmentActivity: FragmentActivity,
    fragmentMap: HashMap<Int, Fragment>
) : FragmentStateAdapter(fragmentActivity) {

    private val fragments: HashMap<Int, Fragment> = fragmentMap

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // The !! throws if the map has no entry for a position, so the keys must run from 0 to
        // size - 1 with no gaps.
        return fragments[position]!!
    }
}
