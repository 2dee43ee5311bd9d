package com.sydera.myids.onboarding.presentation.ui

/**
 * Data class defining UI state for the onboarding screen
 */
data class QrCodeUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errorMessage: String = "",
    val qrCode: String = ""
)
