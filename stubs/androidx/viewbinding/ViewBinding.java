// Stand-in for androidx.viewbinding.ViewBinding (viewbinding library, not served by the registry):
// the interface every generated view binding implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The root view of the layout the binding was made from. */
    @NonNull
    View getRoot();
}
