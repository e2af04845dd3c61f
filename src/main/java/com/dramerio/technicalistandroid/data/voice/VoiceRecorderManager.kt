/*
 * Records microphone audio into one cache file and returns it as Base64. Call start, then either
 * stopAndGetBase64 or cancel. Each start releases any earlier recorder and writes to the same file
 * path, so one instance records one clip at a time.
 */
package com.dramerio.technicalistandroid.data.voice

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.util.Base64
import java.io.File

class VoiceRecorderManager(private val context: Context) {

    private var recorder: MediaRecorder? = null
    /**
     * The path is rebuilt on each read but always points to the same file, so every recording
     * overwrites the last one.
     */
    private val outputFile: File
        get() = File(context.cacheDir, "voice_input.m4a")

    // Start recording — returns true on success
    fun start(): Boolean {
        return runCatching {
            // Releases a recorder left by an earlier start so repeated calls do not hold two
            // recorders.
            recorder?.release()
            @Suppress("DEPRECATION")
            val mr = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                MediaRecorder(context) else MediaRecorder()
            recorder = mr
            mr.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioSamplingRate(16000)
                setAudioEncodingBitRate(32000)
                setOutputFile(outputFile.absolutePath)
                // MediaRecorder needs the source, format, encoder and file set before prepare. Any
                // exception here makes start return false.
                prepare()
                start()
            }
        }.isSuccess
    }

    // Stop and return base64 audio, or null on failure
    fun stopAndGetBase64(): String? = runCatching {
        // release runs even if stop throws, for example after a very short recording. That
        // exception then makes the call return null.
        recorder?.apply { try { stop() } finally { release() } }
        recorder = null
        val file = outputFile
        // Files under 500 bytes are treated as empty. Because runCatching is inline, this return
        // exits the whole method.
        if (!file.exists() || file.length() < 500) return null
        Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
    }.getOrNull().also { recorder = null }

    fun cancel() {
        // Each call is wrapped separately, so release still runs when stop throws.
        runCatching { recorder?.stop() }
        runCatching { recorder?.release() }
        recorder = null
    }
}
