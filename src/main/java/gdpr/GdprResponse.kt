/*
 * Maps a root XML element whose four children are all optional.
 */
package gdpr

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * With strict set to false, elements and attributes not listed here are ignored instead of failing
 * the parse.
 */
@Root(
    name = "root",
    strict = false
)
@Suppress("SpellCheckingInspection")
data class GdprResponse(
	@field:Element(
		name = "desc",
		required = false
	)
	var desc: String? = null,

	@field:Element(
		name = "return",
		required = false
	)
	var ret: String? = null,

	@field:Element(
		name = "value",
		required = false
	)
	var value: Boolean? = false,

	@field:Element(
		name = "timeout",
		required = false
	)
	var timeout: Boolean? = false
)
