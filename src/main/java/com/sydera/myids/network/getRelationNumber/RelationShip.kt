/*
 * Maps a relationship XML element through Simple XML onto four optional string fields, with
 * getters that return each field unchanged.
 */
package com.sydera.myids.network.getRelationNumber

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * strict = false lets parsing skip unknown child elements, and required = false leaves any absent
 * element's field null instead of failing.
 */
@Root(name = "relationship",strict = false)
data class RelationShip(
    @field:Element(name = "device",required = false)
    var device:String? =null,

    @field:Element(name = "identity",required = false)
    var identity:String? =null,

    @field:Element(name = "relation",required = false)
    var relation: String? = null,

    @field:Element(name = "number",required = false)
    var number:String? =null


){
    fun getNumberName():String?{
        return  number
    }
    fun getDeviceName():String?{
        return device
    }
    fun getRelationName():String?{
        return  relation
    }
    fun getIdentityName():String?{
        return identity
    }

    /**
     * Labels the relation field as rela in the output.
     */
    override fun toString(): String {
        return "RelationShip(device=$device, identity=$identity, rela=$relation, number=$number)"
    }
}
