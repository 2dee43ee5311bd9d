package callback

/** The home activity's tab registry under the package the keypad tab imports it from. */
typealias FragmentRecreationCallback = hostcallbacks.FragmentRecreationCallback
