/*
 * Marker class whose only content is the AggregatedRoot annotation, which records MyIDsApplication
 * in com.sydera.myids.coreapplication as a Hilt root marked with HiltAndroidApp, for Hilt's
 * annotation processing to find.
 */
package dagger.hilt.internal.aggregatedroot.codegen;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.internal.aggregatedroot.AggregatedRoot;

@AggregatedRoot(
    root = "com.sydera.myids.coreapplication.MyIDsApplication",
    originatingRoot = "com.sydera.myids.coreapplication.MyIDsApplication",
    originatingRootSimpleNames = "MyIDsApplication",
    originatingRootPackage = "com.sydera.myids.coreapplication",
    rootPackage = "com.sydera.myids.coreapplication",
    rootSimpleNames = "MyIDsApplication",
    rootAnnotation = HiltAndroidApp.class
)
public class _com_sydera_myids_coreapplication_MyIDsApplication {
}
