/*
 * Builds a tree of nodes where each node weakly holds a View, a Fragment or nothing, and children
 * are appended in insertion order. The typed getters check the held object's type, so they return
 * null for the wrong kind or once the referent has been garbage collected.
 */
package sdk.pendo.io.view

import android.view.View
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

internal class ViewTreeNode {
    private val weakHolder: WeakReference<Any?>
    val children: ArrayList<ViewTreeNode> = ArrayList()

    constructor() {
        weakHolder = WeakReference(null)
    }

    constructor(view: View?) {
        weakHolder = WeakReference(view)
    }

    constructor(fragment: Fragment?) {
        weakHolder = WeakReference(fragment)
    }

    fun addChild(child: ViewTreeNode) {
        children.add(child)
    }

    val fragment: Fragment?
        get() {
            val ref = weakHolder.get()
            return if (ref is Fragment) ref else null
        }

    val view: View?
        get() {
            val ref = weakHolder.get()
            return if (ref is View) ref else null
        }
}
