/*
 * Builds the extras bundle for a credential request and nests inside it a display bundle holding a
 * credential-type icon. The request supplies both the outer and the inner bundle. The icon
 * resource is chosen from the request's runtime class, and the filled outer bundle is returned to
 * the caller.
 */
package credential

import android.content.Context
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo
import androidx.credentials.b_2
import androidx.credentials.f_2
import androidx.credentials.h_2
import androidx.credentials.t0_2

/**
 * Icon.createWithResource exists only from API 23, which this requirement matches.
 */
@RequiresApi(Build.VERSION_CODES.M)
internal class CredentialDisplay {
    companion object {
        /*
         * Adds the display info, with an icon chosen by request type, to the request's data bundle.
         */
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.M)
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        fun buildDisplayBundle(
            request: b_2,
            context: Context
        ): Bundle {
            // This bundle from the request is the one returned, with the display bundle stored
            // inside it.
            val extras = request.c()
            val displayBundle = request.d().f()
            displayBundle.putParcelable(
                "androidx.credentials.BUNDLE_KEY_CREDENTIAL_TYPE_ICON", Icon.createWithResource(
                context,
                when (request) {
                    is f_2 -> t0_2.a_2.c
                    is h_2 -> t0_2.a_2.b
                    else -> t0_2.a_2.a
                }))
            extras.putBundle("androidx.credentials.BUNDLE_KEY_REQUEST_DISPLAY_INFO", displayBundle)
            return extras
        }
    }
}
