package com.sydera.myids.home.util.tooltip

/**
 * A tooltip shown next to a view. Whoever shows one can be told when it is dismissed, for
 * example to reset the anchor view it highlighted.
 */
class Tooltip {

    interface DismissListener {
        fun onDismissed(tooltip: Tooltip)
    }
}
