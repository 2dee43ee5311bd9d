/*
 * Loads the FAQ list once when the view model is created and exposes it through a StateFlow that
 * starts in Loading and then moves to Success or Error.
 */
package com.sydera.myids.settings.settingstab.help.faq.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import dagger.hilt.android.lifecycle.HiltViewModel
import faq.FaqModel
import faqdata.FaqRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class FaqViewModel @Inject constructor(application: Application) :
    AndroidViewModel(application) {
    companion object {
        private const val TAG = "FaqViewModel"
    }

    // Single source of truth for the UI
    private val _uiState = MutableStateFlow<FaqUiState<List<FaqModel>>>(FaqUiState.Loading)
    val uiState: StateFlow<FaqUiState<List<FaqModel>>> = _uiState.asStateFlow()

    init {
        loadFaqData(application)
    }

    private fun loadFaqData(application: Application) {
        // Runs on the IO dispatcher; MutableStateFlow accepts value updates from any thread, so no
        // switch back to the main thread is needed.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Each repository entry becomes a FaqModel built from its question and answer,
                // with false as the third argument; an empty list still yields Success with no
                // items.
                val faqs = FaqRepository.getFaqList(application).map {
                    FaqModel(it.question, it.answer, false)
                }
                _uiState.value = FaqUiState.Success(faqs)
            } catch (e: Exception) {
                _uiState.value =
                    FaqUiState.Error(application.getString(R.string.unknown_error))
                MLog.e(TAG, "Exception  ${e.message}")
            }
        }
    }
}
