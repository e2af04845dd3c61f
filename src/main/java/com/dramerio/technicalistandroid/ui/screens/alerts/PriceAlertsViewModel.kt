package com.dramerio.technicalistandroid.ui.screens.alerts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.data.repository.AuthRepository
import com.dramerio.technicalistandroid.data.session.UserSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PriceAlertsViewModel(private val authRepository: AuthRepository) : ViewModel() {

    private val _uiState = MutableStateFlow(PriceAlertsUiState())
    val uiState: StateFlow<PriceAlertsUiState> = _uiState.asStateFlow()

    /** Called on every resume, so an alert added on the next screen shows on return. */
    fun load() {
        viewModelScope.launch {
            val alerts = authRepository.listPriceAlerts(UserSession.email).map {
                PriceAlertUi(it.id, it.coinId, it.coinSymbol, it.direction, it.targetPrice, it.active)
            }
            _uiState.update { it.copy(isLoading = false, alerts = alerts) }
        }
    }

    fun requestDelete(alert: PriceAlertUi) = _uiState.update { it.copy(alertToDelete = alert) }
    fun cancelDelete() = _uiState.update { it.copy(alertToDelete = null) }

    fun confirmDelete() {
        val alert = _uiState.value.alertToDelete ?: return
        _uiState.update { it.copy(alertToDelete = null) }
        viewModelScope.launch {
            authRepository.deletePriceAlert(UserSession.email, alert.id)
            load()
        }
    }

    companion object {
        fun provideFactory(container: AppContainer): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    PriceAlertsViewModel(authRepository = container.authRepository) as T
            }
    }
}
