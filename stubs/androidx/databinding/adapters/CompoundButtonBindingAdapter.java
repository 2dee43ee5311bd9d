// Stand-in for androidx.databinding.adapters.CompoundButtonBindingAdapter (data-binding
// adapters, not served by the registry): the android:checked setter the bindings call.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    /** Changes the state only when it differs, so no needless change listener call. */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
