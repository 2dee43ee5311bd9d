/*
 * Builds image cache keys from a Uri's string; android.resource URIs also get a suffix computed by
 * j_2.s from the current resources configuration.
 */
package app.image.keys

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import coil.util.j_2

class UriKeyer : Keyer<Uri> {
    override fun key(uri: Uri, options: Options): String = if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) uri.toString() + "-" + j_2.s(options.context.resources.configuration) else uri.toString()
}
