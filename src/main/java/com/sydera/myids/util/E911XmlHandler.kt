/*
 * Parses an E911 provisioning XML string with a SAX parser and copies selected element texts into
 * CommonUtil's static E911 fields. Each element of interest has a boolean flag. startElement sets
 * the flag when the tag name matches, characters reads the next text chunk for each set flag and
 * then clears it, and endElement clears all flags. A caller sets source and then calls process.
 * Fields absent from the reply keep whatever value CommonUtil held before, because nothing is
 * reset first.
 */
package com.sydera.myids.util

import com.norrizo.android.common.utils.MLog
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

/**
 * SAX handler for the E911 provisioning response; logs the request fields and stores
 * the subscriber name and address fields in [CommonUtil].
 */
class E911XmlHandler : DefaultHandler() {
    /**
     * Each flag is true only from its matching start tag until the next text chunk or end tag,
     * whichever comes first.
     */
    var inRequestId = false
    var inMessage = false
    var inVdbValid = false
    var inSubscriberId = false
    var inSubscriberName = false
    var inCbn = false
    var inCountry = false
    var inA1 = false
    var inRd = false
    var inHouseNumber = false
    var inPostalCode = false
    var inPcn = false
    var inLatitude = false
    var inLongitude = false
    var inLoc = false

    /** The E911 provisioning XML that [process] reads (GlobalSettings.handler gives the settings' E911 address). */
    var source: String? = null

    /** Reads [source] into CommonUtil's E911 fields; without one nothing changes, and a reply that is no XML is only logged. */
    fun process() {
        if (source.isNullOrEmpty()) return
        // The default factory is not namespace aware, so qName carries any prefix as written, and
        // that is why the tag names are matched as literal strings such as prov:RqstId.
        try {
            javax.xml.parsers.SAXParserFactory.newInstance().newSAXParser()
                .parse(org.xml.sax.InputSource(java.io.StringReader(source)), this)
        } catch (e: Exception) {
            // Fields already written before the parse error stay set in CommonUtil.
            MLog.e("E911XmlHandler", "process: ${e.message}")
        }
    }

    /**
     * Matching ignores case but not the prefix, so a reply that uses a prefix other than prov sets
     * none of the prov flags.
     */
    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
        if (qName.equals("prov:RqstId", ignoreCase = true)) {
            inRequestId = true
        }
        if (qName.equals("prov:Message", ignoreCase = true)) {
            inMessage = true
        }
        if (qName.equals("prov:VDBvalid", ignoreCase = true)) {
            inVdbValid = true
        }
        if (qName.equals("prov:SubscriberID", ignoreCase = true)) {
            inSubscriberId = true
        }
        if (qName.equals("prov:SubscrName", ignoreCase = true)) {
            inSubscriberName = true
        }
        if (qName.equals("prov:CBN", ignoreCase = true)) {
            inCbn = true
        }
        if (qName.equals("country", ignoreCase = true)) {
            inCountry = true
        }
        if (qName.equals("A1", ignoreCase = true)) {
            inA1 = true
        }
        if (qName.equals("RD", ignoreCase = true)) {
            inRd = true
        }
        if (qName.equals("HNO", ignoreCase = true)) {
            inHouseNumber = true
        }
        if (qName.equals("PC", ignoreCase = true)) {
            inPostalCode = true
        }
        if (qName.equals("PCN", ignoreCase = true)) {
            inPcn = true
        }
        if (qName.equals("prov:Latitude", ignoreCase = true)) {
            inLatitude = true
        }
        if (qName.equals("prov:Longitude", ignoreCase = true)) {
            inLongitude = true
        }
        if (qName.equals("LOC", ignoreCase = true)) {
            inLoc = true
        }
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        MLog.logInfoIfAllowed("CommonUtil", "\n\n endElement : uri--$uri" + "localName--" + localName + "qName--" + qName)
        // Every flag is cleared on any end tag, so an empty element leaves none set.
        if (qName.equals("LOC", ignoreCase = true)) {
            inLoc = false
        }
        inRequestId = false
        inMessage = false
        inVdbValid = false
        inSubscriberId = false
        inSubscriberName = false
        inCbn = false
        inCountry = false
        inA1 = false
        inRd = false
        inHouseNumber = false
        inPostalCode = false
        inPcn = false
        inLatitude = false
        inLongitude = false
        inLoc = false
    }

    /**
     * Text of one element may arrive in several chunks, and because each flag clears after its
     * first chunk, only that chunk is stored or logged.
     */
    override fun characters(ch: CharArray, start: Int, length: Int) {
        if (inRequestId) {
            MLog.logInfoIfAllowed("CommonUtil", "\n\n RqstId : " + String(ch, start, length))
            inRequestId = false
        }
        if (inMessage) {
            MLog.logInfoIfAllowed("CommonUtil", "\n\n Message : " + String(ch, start, length))
            inMessage = false
        }
        if (inVdbValid) {
            val vdbValidText = String(ch, start, length).trim()
            // Trimmed text equal to true in any case, or to 1, gives true, while anything else,
            // including empty text, gives false.
            CommonUtil.isE911VdbValid = vdbValidText.equals("true", ignoreCase = true) || vdbValidText == "1"
            MLog.logInfoIfAllowed("CommonUtil", "\n\n vdbValid : " + String(ch, start, length))
            inVdbValid = false
        }
        if (inSubscriberId) {
            MLog.logInfoIfAllowed("CommonUtil", "\n\n RqstId : " + String(ch, start, length))
            inSubscriberId = false
        }
        if (inSubscriberName) {
            val subscriberName = String(ch, start, length)
            // Splitting on single spaces, "A B C" gives first name "A" and, after the first "A" is
            // removed and the rest trimmed, last name "B C". A one-word name leaves the last name
            // empty.
            val subscriberNameArray = subscriberName.split(" ")
            CommonUtil.e911FirstName = subscriberNameArray[0]
            CommonUtil.e911LastName = subscriberName.replaceFirst(CommonUtil.e911FirstName!!, "").trim { it <= ' ' }
            inSubscriberName = false
        }
        if (inHouseNumber) {
            // Address values are stored untrimmed, unlike the VDBvalid text, so whitespace around
            // them in the reply is kept.
            CommonUtil.e911HouseNumber = String(ch, start, length)
            inHouseNumber = false
        }
        if (inCbn) {
            MLog.logInfoIfAllowed("CommonUtil", "\n\n RqstId : " + String(ch, start, length))
            inCbn = false
        }
        if (inCountry) {
            MLog.logInfoIfAllowed("CommonUtil", "\n\n RqstId : " + String(ch, start, length))
            inCountry = false
        }
        if (inA1) {
            CommonUtil.e911State = String(ch, start, length)
            inA1 = false
        }
        if (inRd) {
            CommonUtil.e911Road = String(ch, start, length)
            inRd = false
        }
        if (inHouseNumber) {
            MLog.logInfoIfAllowed("CommonUtil", "\n\n RqstId : " + String(ch, start, length))
            inHouseNumber = false
        }
        if (inPostalCode) {
            CommonUtil.e911PostalCode = String(ch, start, length)
            inPostalCode = false
        }
        if (inPcn) {
            CommonUtil.e911PostalCommunity = String(ch, start, length)
            inPcn = false
        }
        if (inLoc) {
            CommonUtil.e911Location = String(ch, start, length)
            inLoc = false
        }
    }
}
