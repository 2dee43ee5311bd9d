/*
 * Holds one plan's name and countries text, each left null when its element is absent.
 */
package app.orgid

import org.simpleframework.xml.Element

class Plan(
    @field:Element(name = "name", required = false)
    var name: String? = null,

    @field:Element(name = "countries", required = false)
    var countries: String? = null
)
