package hostcallbacks

import androidx.fragment.app.Fragment

/**
 * The home activity keeps the instance of each tab's fragment by its FragmentScreen ordinal; a tab
 * reports itself whenever it is (re)created. The other names are the ones the tabs call it by.
 */
interface FragmentRecreationCallback {
    fun onFragmentCreated(screen: Int, fragment: Fragment)

    fun registerFragment(screen: Int, fragment: Fragment) = onFragmentCreated(screen, fragment)

    fun register(screen: Int, fragment: Fragment) = onFragmentCreated(screen, fragment)

    fun onRecreate(screen: Int, fragment: Fragment) = onFragmentCreated(screen, fragment)
}
