package com.sydera.myids.messaging.manage.presentation.ui.fragments

/**
 * Log tags shared by the chat screens.
 */
object AppLogTags {
    const val CHAT = "Chat"
}
