package com.sydera.myids.util.events

/*
 * Events the messages tab collects from FlowBus (MessagesTabFragment subscribes to each type).
 */

object VoicemailPlayCompletedEvent

object VoicemailPausedEvent

object VoicemailNotFoundEvent

object MessagesSyncCompletedEvent

object ReloadMessagesEvent

object ClearSearchEvent

object EnableFilterButtonsEvent

object DisableFilterButtonsEvent

data class ShowErrorDialogEvent(val message: String)

object SelectionModeExitedEvent

object MarkAsReadEvent

object DeleteAllMessagesEvent

object EmptyMessagesEvent

object HideDeleteMenuEvent
