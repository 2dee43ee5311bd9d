/*
 * Holds a plan's optional name, token and expires values as strings, each null when absent.
 */
package app.calling.settings

import org.simpleframework.xml.Element

data class Plan(
    @field:Element(name = "name", required = false)
    var name: String? = null,
    @field:Element(name = "token", required = false)
    var token: String? = null,
    @field:Element(name = "expires", required = false)
    var expires: String? = null)
