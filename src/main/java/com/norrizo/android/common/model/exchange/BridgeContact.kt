/*
 * Holds one contact's fields as mutable, nullable properties that default to null, so an instance
 * can be built empty and filled field by field. Repeated details such as emails, phones, addresses
 * and websites are lists of separate types.
 */
package com.norrizo.android.common.model.exchange

/**
 * As a data class, its equals, hashCode and copy use every property, including the nested lists
 * and the three Any-typed fields.
 */
data class BridgeContact(
    var id: String? = null,
    var displayName: String? = null,
    var givenName: String? = null,
     var surname: String? = null,
     var birthday: String? = null,
     var personNotes: String? = null,
     var isFavorite: Boolean? = null,
     var jobTitle: String? = null,
     var emailOrg: String? = null,
     var companyName: String? = null,
     var yomiCompany: String? = null,
     var department: String? = null,
     var officeLocation: Any? = null,
     var profession: String? = null,
     var userPrincipalName: Any? = null,
     var imAddress: Any? = null,
     var bridgeContactScoredEmail: List<BridgeContactScoredEmail>? = null,
     var bridgePhoneList: List<BridgeContactPhone>? = null,
     var bridgeContactAddress: List<BridgeContactPostalAddress>? = null,
     var bridgeContactWebSite: List<BridgeContactWebsite>? = null,
     var bridgeContactPersonType: BridgeContactPersonType? = null,
     var photoContent: String? = null
)
