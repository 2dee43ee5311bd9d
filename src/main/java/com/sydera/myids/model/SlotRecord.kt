/*
 * Holds ten slots, one Int and nine nullable strings, with an empty constructor and a copying one.
 */
package com.sydera.myids.model

class SlotRecord {
    var slotA: String? = null
    var slotB = 0
    var slotC: String? = null
    var slotD: String? = null
    var slotE: String? = null
    var slotF: String? = null
    var slotG: String? = null
    var slotH: String? = null
    var slotI: String? = null
    var slotJ: String? = null

    constructor()
    /**
     * Copies each slot from uPS. Strings are immutable, so later assigning a slot on either record
     * leaves the other unchanged.
     */
    constructor(uPS: SlotRecord) {
        this.slotA = uPS.slotA
        this.slotB = uPS.slotB
        this.slotC = uPS.slotC
        this.slotD = uPS.slotD
        this.slotE = uPS.slotE
        this.slotF = uPS.slotF
        this.slotG = uPS.slotG
        this.slotH = uPS.slotH
        this.slotI = uPS.slotI
        this.slotJ = uPS.slotJ
    }
}
