package com.sydera.myids.vvm.services

import android.content.ContentValues
import androidx.test.core.app.ApplicationProvider
import com.norrizo.android.common.utils.BrandingLibrary
import com.sydera.myids.testing.AppWork
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.VoicemailBox
import com.sydera.myids.testing.waitFor
import com.sydera.myids.vvm.datalayer.provider.VVMContentProvider
import com.sydera.myids.vvm.domainlayer.util.EncryptUtil
import jakarta.mail.Multipart
import java.io.File
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The voicemail migration the home screen starts: a voicemail an earlier version kept (NorrizoVVMINBOX, AES-CBC) moves to the current folder. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class])
class VoicemailEncryptionMigrationTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun aVoicemailKeptByAnEarlierVersionMovesToTheCurrentFolderAndStillPlaysItsAudio() {
        TestLine.activate()
        AppWork.install()
        val audio = VoicemailBox().use { box ->
            box.announce()
            box.leave("+12025550177", "Call me back")
            VoicemailBox.push("//VVM:SYNC:ev=NM;id=1;c=1;t=v;s=+12025550177;dt=16/12/2026 10:00 UTC;l=5")
            waitFor("the voicemail") { attachment() }
            (box.folder("INBOX")!!.single().mimeMessage.content as Multipart).getBodyPart(1).inputStream.readBytes()
        }
        // As the earlier version left it: its own folder, AES-CBC under the app's key.
        val old = File(File(attachment()!!).parentFile!!.parentFile, "NorrizoVVMINBOX/Voicemail_old.AMR")
        old.parentFile!!.mkdirs()
        val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(BrandingLibrary.getKey()!!.toByteArray()), "AES")
        old.writeBytes(Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(ByteArray(16))) }.doFinal(audio))
        app.contentResolver.update(VVMContentProvider.ContentUris2.messageUri, ContentValues().apply { put("attachment", old.path) }, null, null)

        TestLine.home()
        val moved = waitFor("the voicemail in the current folder") {
            AppWork.run(VoicemailEncryptionMigration::class.java)   // the migration the home screen enqueued
            attachment()?.takeIf { "NorrizoVoiceMailINBOX" in it }
        }
        assertArrayEquals(audio, EncryptUtil.decryptFile(moved, true).decryptedData)
    }

    private fun attachment(): String? =
        app.contentResolver.query(VVMContentProvider.ContentUris2.messageUri, arrayOf("attachment"), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
}
