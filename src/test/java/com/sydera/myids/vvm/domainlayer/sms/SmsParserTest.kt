/*
 * Feeds raw OMTP SMS bodies to SmsParser and checks the typed results. A STATUS text becomes a
 * StatusMessage carrying the IMAP account. A SYNC text becomes a SyncMessage with the new
 * message's id, sender, count and time. Text without a value or of neither kind raises
 * OmtpParseException, and null raises IllegalArgumentException.
 */
package com.sydera.myids.vvm.domainlayer.sms

import java.text.SimpleDateFormat
import java.util.Locale
import messages.StatusMessage
import messages.SyncMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The OMTP SMS the voicemail setup and sync start from (SmsMessageBody hands them to SmsParser). */
@RunWith(RobolectricTestRunner::class)
class SmsParserTest {
    /**
     * The pattern must match the layout of the dt field. Locale.US keeps parsing independent of
     * the device locale.
     */
    private val parser = SmsParser(SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.US))

    @Test
    fun aStatusSmsGivesTheMailboxAccountAfterAnyLeadingText() {
        val status = parser.parse("VVM //VVM:STATUS:st=R;rc=0;srv=127.0.0.1;ipt=1143;u=15550100000@vvm;pw=se cret;") as StatusMessage
        assertEquals(SipServiceApi.SubscriberStatus.SUBSCRIBER_READY, status.subscriberStatus)
        assertEquals(SipServiceApi.ResultStatus.SUCCESS, status.resultStatus)
        // The password keeps its inner space, so fields are split only at semicolons, never at
        // spaces.
        assertEquals(listOf("127.0.0.1", "1143", "15550100000@vvm", "se cret"),
            listOf(status.vvmAddress, status.imapPort, status.imapUser, status.imapPassword))
    }

    @Test
    fun aStatusSmsWhosePasswordHoldsAnEqualsSignGivesTheWholePassword() {
        val status = parser.parse("//VVM:STATUS:st=R;rc=0;srv=127.0.0.1;ipt=1143;u=15550100000@vvm;pw=c2VjcmV0==;") as StatusMessage
        // Both trailing equals signs survive, so each field is split at its first equals sign
        // only.
        assertEquals("c2VjcmV0==", status.imapPassword)
    }

    @Test
    fun aSyncSmsTellsOfTheNewMessageItsSenderAndTime() {
        val sync = parser.parse("//VVM:SYNC:ev=NM;id=42;c=1;t=v;s=+12025550177;dt=16/12/2026 10:00 UTC;l=30") as SyncMessage
        assertEquals(SipServiceApi.SyncType.NEW_MESSAGE, sync.syncType)
        assertEquals(listOf("42", "+12025550177"), listOf(sync.id, sync.senderNumber))
        assertEquals(1, sync.newMessageCount)
        // The epoch milliseconds that the format above gives for the dt field, read in UTC.
        assertEquals(1797415200000L, sync.newMessageDateTime)
    }

    @Test
    fun aFieldWithoutValueOrAnSmsOfNeitherKindIsRejected() {
        assertThrows(OmtpParseException::class.java) { parser.parse("//VVM:STATUS:st=R;rc") }
        assertThrows(OmtpParseException::class.java) { parser.parse("Your code is 123456") }
        assertThrows(IllegalArgumentException::class.java) { parser.parse(null) }
    }
}
