package callbacks

/** The home activity's tab registry under the package some tabs import it from. */
typealias FragmentRecreationCallback = hostcallbacks.FragmentRecreationCallback
