/*
 * Captures mono 16-bit PCM from the microphone at 48 kHz and plays it straight back through an
 * AudioTrack until the calling coroutine is cancelled. openAudioLoop sizes both endpoints from
 * their platform minimum buffer sizes and runs the read-then-write loop on the IO dispatcher. A
 * child coroutine sends each device emitted by the optional flow to both endpoints as their
 * preferred device. The finally block stops and releases both endpoints whether the loop ends by
 * cancellation or by an exception.
 */
package com.sydera.myids.wear

import android.Manifest
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioFormat.CHANNEL_IN_MONO
import android.media.AudioFormat.CHANNEL_OUT_MONO
import android.media.AudioFormat.ENCODING_PCM_16BIT
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import androidx.annotation.RequiresPermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

object AudioLoopSource {
    private const val SAMPLE_RATE = 48000

    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    suspend fun openAudioLoop(
        inputDevices: Flow<AudioDeviceInfo> = emptyFlow()
    ) {
        // The minimum recording size in bytes serves as the AudioRecord buffer size and also as
        // the size of each read chunk.
        val input = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_IN_MONO, ENCODING_PCM_16BIT)
        val output = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL_OUT_MONO, ENCODING_PCM_16BIT)

        val track = AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setAudioFormat(
                AudioFormat.Builder()
                    .setEncoding(ENCODING_PCM_16BIT)
                    .setSampleRate(SAMPLE_RATE)
                    .setChannelMask(CHANNEL_OUT_MONO)
                    .build()
            )
            .setBufferSizeInBytes(output)
            .build()

        val recorder = AudioRecord(
            MediaRecorder.AudioSource.VOICE_COMMUNICATION,
            SAMPLE_RATE, CHANNEL_IN_MONO, ENCODING_PCM_16BIT, input
        )

        // Setting the playback rate to the format's own sample rate keeps output at the captured
        // speed.
        track.playbackRate = SAMPLE_RATE
        try {
            withContext(Dispatchers.IO) {
                // Launched as a child of the withContext scope, so it is cancelled together with
                // the loop; with the default empty flow it finishes at once and the preferred
                // devices stay unset.
                launch {
                    inputDevices.collect {
                        track.preferredDevice = it
                        recorder.preferredDevice = it
                    }
                }

                // 0. Check recorder status
                if (recorder.state != AudioRecord.STATE_INITIALIZED) {
                    // This is thrown inside the try, so the finally block still releases both the
                    // track and the recorder.
                    throw IllegalStateException("Audio recorder was not properly initialized")
                }

                // 1.  Start buffers
                recorder.startRecording()
                // Each read fills at most this many bytes, so one chunk matches the recorder's
                // minimum buffer.
                val buffer = ByteArray(input)
                track.play()

                // 2. Record and playback data
                while (isActive) {
                    // - Read the data to the recorder buffer
                    val read = recorder.read(buffer, 0, buffer.size)

                    // - If we read from the recorder some data, write it to the track buffer
                    if (read > 0) {
                        // Only the bytes actually read are written; AudioRecord.read returns zero
                        // or a negative error code on failure, and those results are skipped.
                        track.write(buffer, 0, read)
                    }
                }
            }
        } finally {
            // N. Clean up
            if (track.state == AudioTrack.STATE_INITIALIZED) track.stop()
            track.release()
            // AudioRecord.stop throws IllegalStateException on an uninitialized recorder, so it is
            // guarded by this state check while release always runs.
            if (recorder.state == AudioRecord.STATE_INITIALIZED) recorder.stop()
            recorder.release()
        }
    }
}
