/*
 * Maps an XML root element's optional status child to a nullable string.
 */
package com.sydera.myids.network

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "root", strict = false)
data class StatusResponse(@field:Element(name = "status", required = false) var status: String? = null)
