/*
 * Returns a File for a Uri that has no scheme or the file scheme, an absolute path and passes both
 * j_2 checks; otherwise returns null.
 */
package app.map.uri

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import coil.util.j_2
import java.io.File

class FileUriMapper : Mapper<Uri, File> {

    override fun map(uri: Uri, options: Options): File? {
        if (!isSupportedFileUri(uri)) return null

        return if (uri.scheme == ContentResolver.SCHEME_FILE) {
            File(uri.path ?: return null)
        } else {
            // Reached only for scheme-less URIs, so the whole string serves as the path.
            File(uri.toString())
        }
    }

    private fun isSupportedFileUri(uri: Uri): Boolean {
        return !j_2.z(uri) &&
            (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) &&
            (uri.path.orEmpty().startsWith('/') && j_2.n(uri) != null)
    }

}
