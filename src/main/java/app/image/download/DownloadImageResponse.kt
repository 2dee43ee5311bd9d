/*
 * Holds an image download reply that the Simple XML framework fills from elements, binding
 * returnValue to return and description to desc.
 */
package app.image.download

import org.simpleframework.xml.Element

/**
 * Every element is optional, so a missing one leaves its field null instead of failing the parse.
 */
data class DownloadImageResponse(
    @field:Element(name = "content_type", required = false)
    var contentType: String? = null,
    @field:Element(name = "filename", required = false)
    var filename: String? = null,
    @field:Element(name = "filepath", required = false)
    var filepath: String? = null,
    @field:Element(name = "data", required = false)
    var data: String? = null,
    @field:Element(name = "return", required = false)
    var returnValue: String? = null,
    @field:Element(name = "desc", required = false)
    var description: String? = null
){

    /**
     * Labels each value with its XML element name, with return shown as _return, so logged replies
     * match the wire format.
     */
    override fun toString(): String {
        return "DownloadImageResponse(content_type=$contentType, filename=$filename, filepath=$filepath, data=$data, _return=$returnValue, desc=$description)"
    }
}
