/*
 * Collects repeated plan elements that sit inline under plans, with the list starting empty.
 */
package app.orgid

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "plans")
class Plans(
    @field:ElementList(entry = "plan", inline = true, required = false)
    var planList: ArrayList<Plan>? = ArrayList()
)
