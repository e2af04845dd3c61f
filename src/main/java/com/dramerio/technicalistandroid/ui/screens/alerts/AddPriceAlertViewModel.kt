package com.dramerio.technicalistandroid.ui.screens.alerts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.data.repository.AuthRepository
import com.dramerio.technicalistandroid.data.session.UserSession
import com.dramerio.technicalistandroid.localization.LocalizationManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddPriceAlertViewModel(
    private val authRepository: AuthRepository,
    private val localizationManager: LocalizationManager,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AddPriceAlertUiState())
    val uiState: StateFlow<AddPriceAlertUiState> = _uiState.asStateFlow()

    fun selectCoin(id: String, symbol: String) = _uiState.update { it.copy(coinId = id, coinSymbol = symbol, error = null) }
    fun setDirection(direction: String) = _uiState.update { it.copy(direction = direction) }
    fun onTargetPriceChange(value: String) = _uiState.update { it.copy(targetPrice = value, error = null) }

    /** The server enforces the alert limit; its limitReached reply shows the limit message. */
    fun save() {
        val current = _uiState.value
        if (!current.canSave) return
        _uiState.update { it.copy(isSaving = true, error = null) }
        viewModelScope.launch {
            val result = authRepository.setPriceAlert(
                UserSession.email,
                current.coinId!!,
                current.coinSymbol.orEmpty(),
                current.direction,
                current.targetPrice.toDouble(),
            )
            _uiState.update {
                when {
                    result.success -> it.copy(isSaving = false, saved = true)
                    result.limitReached -> it.copy(isSaving = false, error = localizationManager.t("max_alerts_reached"))
                    else -> it.copy(isSaving = false, error = result.error ?: localizationManager.t("generic_load_error"))
                }
            }
        }
    }

    companion object {
        fun provideFactory(container: AppContainer): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    AddPriceAlertViewModel(
                        authRepository      = container.authRepository,
                        localizationManager = container.localizationManager,
                    ) as T
            }
    }
}
