// Stand-in for androidx.databinding.BindingBuildInfo (data-binding runtime, not served by the
// registry): the marker annotation the data-binding compiler puts on one class of the app.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
public @interface BindingBuildInfo {
}
