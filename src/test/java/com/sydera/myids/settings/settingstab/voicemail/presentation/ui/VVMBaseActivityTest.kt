package com.sydera.myids.settings.settingstab.voicemail.presentation.ui

import android.Manifest
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.os.Looper
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.vvm.DatabaseHelper
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.waitFor
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.VoicemailBox
import com.sydera.myids.testing.settingsItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File

/** The voicemail greeting (settings -> voicemail): a custom greeting recorded and saved is uploaded to the mailbox's Greetings folder, in place of the one before. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class, RecordingMediaRecorder::class])
class VVMBaseActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aRecordedCustomGreetingIsUploadedToTheGreetingsFolderInPlaceOfTheOneBefore() {
        onGreetingsScreen { box ->
            compose.onAllNodes(isSelectable())[2].performClick()   // custom greeting
            recordAndSave()
            val first = waitFor("the greeting in the Greetings folder") { box.folder("Greetings")?.singleOrNull() }
            // Recorded again, the custom greeting takes the place of the first (the one of its type) in the folder.
            recordAndSave()
            val greetings = waitFor("the new greeting") { box.folder("Greetings")?.takeIf { it.any { m -> m.uid != first.uid } } }
            assertEquals(1, greetings.size)
            assertEquals("normal-greeting", greetings.single().mimeMessage.getHeader("X-CNS-Greeting-Type", null))
        }
    }

    @Test
    @Config(shadows = [FourSecondAudio::class])
    fun aSavedGreetingIsStoredWithItsLengthInSeconds() {
        onGreetingsScreen {
            compose.onAllNodes(isSelectable())[1].performClick()   // spoken name
            recordAndSave()
            val greetings = DatabaseHelper(ApplicationProvider.getApplicationContext())
            val identity = UserCache.getUser().get_id()
            assertEquals(4L, greetings.getGreetingById(greetings.getExistingGreetingId(1, identity).toInt(), identity)!!.duration)
        }
    }

    /** An active line with its mailbox, on the voicemail greeting screen (settings -> voicemail), allowed to record. */
    private fun onGreetingsScreen(block: (VoicemailBox) -> Unit) {
        TestLine.activate()
        val home = TestLine.home()
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        VoicemailBox().use { box ->
            box.announce()
            TestLine.settingsItem(home, R.id.sectionEight) as VVMBaseActivity
            block(box)
        }
    }

    private fun recordAndSave() = listOf("Record", "Stop", "Save").forEach { compose.onNodeWithText(it).performClick() }
}

/** Test-only stand-in for the device's metadata reader: every file reads as 4.2 s of audio (in milliseconds, as the device gives it). */
@Implements(MediaMetadataRetriever::class)
class FourSecondAudio : ShadowMediaMetadataRetriever() {
    @Implementation
    override fun extractMetadata(keyCode: Int): String? =
        if (keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION) "4200" else super.extractMetadata(keyCode)
}

/**
 * Test-only stand-in for the device's recorder: Robolectric's MediaRecorder writes no file; this one writes a few bytes
 * of AMR audio to the output path the app set when recording starts.
 */
@Implements(MediaRecorder::class)
class RecordingMediaRecorder : ShadowMediaRecorder() {
    @Implementation
    override fun start() {
        super.start()
        File(outputPath).writeBytes("#!AMR\n".toByteArray() + ByteArray(320) { it.toByte() })
    }
}
