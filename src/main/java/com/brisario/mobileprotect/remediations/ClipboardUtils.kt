/*
 * Reports whether the clipboard holds a primary clip, treating any thrown error as "no clip".
 */
package com.brisario.mobileprotect.remediations

import android.content.ClipboardManager
import android.content.Context

private const val CLEAR_DELAY_MS = 60_000L

/**
 * The context argument is never read.
 */
fun ClipboardManager.hasPrimaryClipSafely(@Suppress("UNUSED_PARAMETER") context: Context): Boolean =
    try { hasPrimaryClip() } catch (_: Throwable) { false }
