/*
 * Converts any string to a Uri with androidx toUri.
 */
package app.map.uri

import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

class StringUriMapper : Mapper<String, Uri> {

    override fun map(data: String, options: Options): Uri = data.toUri()

}
