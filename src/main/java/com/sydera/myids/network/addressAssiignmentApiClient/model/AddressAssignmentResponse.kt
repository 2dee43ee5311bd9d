/*
 * Holds the XML address-assignment reply parsed by Simple XML. Every element is optional, so
 * missing ones stay null.
 */
package com.sydera.myids.network.addressAssiignmentApiClient.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Setting strict to false makes the parser ignore unknown elements instead of failing.
 */
@Root(name = "root", strict = false)
data class AddressAssignmentResponse(

    @field:Element(name = "sip_address",required = false)
    var sipAddress: String? = null,
    @field:Element(name = "adk_address",required = false)
    var adk_address: String? = null,
    @field:Element(name = "imap_address",required = false)
    var imapAddress: String? = null,
    @field:Element(name = "stun_address",required = false)
    var stunAddress: String? = null,
    @field:Element(name = "return",required = false)
    var returnFromAPI: String? = null,
    @field:Element(name = "desc", required = false)
    var desc: String? = null


)
