package diagnosticmodel

/**
 * What the run-diagnostics screen shows of the inbound call and push checks.
 */
data class RunDiagnosticUiState(
    val isConnected: Boolean = false,
    val isInboundCallReceived: Boolean = false,
    val isPushNotificationReceived: Boolean = false
)
