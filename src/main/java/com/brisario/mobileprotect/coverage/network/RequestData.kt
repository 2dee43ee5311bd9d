package com.brisario.mobileprotect.coverage.network

import com.brisario.mobileprotect.model.EventContext

/**
 * Represents the data of an HTTP request for coverage tracking.
 * Contains the URL, HTTP method, and content type.
 * Not part of the public API.
 *
 * @suppress
 *
 * @property url The URL of the request.
 * @property method The HTTP method (e.g., "GET", "POST").
 * @property contentType The content type of the response, if available.
 */
internal data class RequestData(val url: String, val method: String, var contentType: String = "") {

    /**
     * Converts the RequestData to an EventContext for event logging.
     * @return An EventContext containing the request parameters.
     */
    fun toParams(): EventContext = EventContext(mapOf<String, String>(
        "url" to url,
        "http_method" to method,
        "response_content_type" to contentType
    ))
}
