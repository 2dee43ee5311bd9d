// Stand-in for androidx.hilt:hilt-work (not served by the registry here): the marker the
// project's workers carry. Their assisted factories and the map module beside each worker are
// the project's own; HiltWorkerFactory in this folder does the lookup.
package androidx.hilt.work;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a worker that HiltWorkerFactory builds through its assisted factory. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface HiltWorker {
}
