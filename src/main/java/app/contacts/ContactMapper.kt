/*
 * Converts contact records from the Graph galcontacts model into the app's BridgeContact types.
 * Value.toBridgeContact copies scalar fields in order and passes each list field to the matching
 * List extension. Each of those extensions walks its source in order and builds a fresh ArrayList
 * of bridge items. Every list helper accepts a null receiver and then returns an empty list, so
 * these paths never give a BridgeContact a null collection. toBridgeScoredEmail maps a single
 * scored email with the same three fields that toScoredEmails copies.
 */
package app.contacts

import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.Phone
import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.PostalAddress
import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.ScoredEmailAddress
import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.Value
import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.Website
import com.norrizo.android.common.model.exchange.BridgeContact
import com.norrizo.android.common.model.exchange.BridgeContactPersonType
import com.norrizo.android.common.model.exchange.BridgeContactPhone
import com.norrizo.android.common.model.exchange.BridgeContactPostalAddress
import com.norrizo.android.common.model.exchange.BridgeContactScoredEmail
import com.norrizo.android.common.model.exchange.BridgeContactWebsite

fun Value.toBridgeContact(): BridgeContact {
    // The arguments are positional, so their order must match the BridgeContact constructor
    // exactly; swapping two fields of the same type would still compile but would exchange their
    // values silently.
    return BridgeContact(
        id,
        displayName,
        givenName,
        surname,
        birthday,
        personNotes,
        isFavorite,
        jobTitle,
        emailOrg,
        companyName,
        yomiCompany,
        department,
        officeLocation,
        profession,
        null,
        imAddress,
        scoredEmailAddresses.toScoredEmails(),
        phones.toPhones(),
        postalAddresses.toPostalAddresses(),
        websites.toWebsites(),
        BridgeContactPersonType(personType?.class_, personType?.subclass)
    )
}

fun List<ScoredEmailAddress>?.toScoredEmails(): List<BridgeContactScoredEmail> {
    val scoredEmails: MutableList<BridgeContactScoredEmail> = ArrayList()
    // apply is skipped on a null receiver, which leaves the list empty; entries keep their source
    // order, and duplicates are kept.
    this?.apply {
        for (emailObj in this) {
            scoredEmails.add(
                BridgeContactScoredEmail(
                    emailObj.address,
                    emailObj.relevanceScore,
                    emailObj.selectionLikelihood
                )
            )
        }
    }
    return scoredEmails
}

fun List<Phone>?.toPhones(): List<BridgeContactPhone> {
    val numberList: MutableList<BridgeContactPhone> = ArrayList()
    this?.apply {
        for (numObj in this) {
            numberList.add(
                BridgeContactPhone(
                    numObj.type,
                    numObj.number
                )
            )
        }
    }
    return numberList
}


fun List<PostalAddress>?.toPostalAddresses(): List<BridgeContactPostalAddress> {
    val postalAddresses: MutableList<BridgeContactPostalAddress> = ArrayList()
    this?.apply {
        for (email in this) {
            // When an entry's address is null, the five fields from street to postalCode all
            // become null, while locationUri, locationType and uniqueIdType are still copied.
            postalAddresses.add(
                BridgeContactPostalAddress(
                    email.locationUri,
                    email.locationType,
                    email.uniqueIdType,
                    email.address?.street,
                    email.address?.city,
                    email.address?.state,
                    email.address?.countryOrRegion,
                    email.address?.postalCode
                )
            )
        }
    }
    return postalAddresses
}

fun ScoredEmailAddress.toBridgeScoredEmail(): BridgeContactScoredEmail {
    return BridgeContactScoredEmail(
        this.address,
        this.relevanceScore,
        this.selectionLikelihood
    )
}

fun List<Website>?.toWebsites(): List<BridgeContactWebsite> {
    val webSiteList = ArrayList<BridgeContactWebsite>()
    this?.apply {
        for (websiteObj in this) {
            webSiteList.add(
                BridgeContactWebsite(
                    websiteObj.type,
                    websiteObj.address
                )
            )
        }
    }
    return webSiteList
}
