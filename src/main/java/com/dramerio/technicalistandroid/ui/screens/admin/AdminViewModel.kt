package com.dramerio.technicalistandroid.ui.screens.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.data.repository.AuthRepository
import com.dramerio.technicalistandroid.data.session.AdminSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive

/**
 * Tab 0 searches users, tab 1 broadcasts a message; both use the token from the admin code step.
 */
class AdminViewModel(private val authRepository: AuthRepository) : ViewModel() {

    private val _uiState = MutableStateFlow(AdminUiState())
    val uiState: StateFlow<AdminUiState> = _uiState.asStateFlow()

    fun setTab(tab: Int) = _uiState.update { it.copy(tab = tab) }
    fun onQueryChange(value: String) = _uiState.update { it.copy(query = value) }
    fun onMessageChange(value: String) = _uiState.update { it.copy(message = value) }

    fun search() {
        val token = AdminSession.adminToken ?: return
        val query = _uiState.value.query.trim()
        _uiState.update { it.copy(isSearching = true) }
        viewModelScope.launch {
            // Values that are not plain strings (numbers, objects) are shown as their JSON text.
            val users = authRepository.adminSearchUsers(token, query).map { user ->
                user.mapValues { (_, v) -> (v as? JsonPrimitive)?.content ?: v.toString() }
            }
            _uiState.update { it.copy(isSearching = false, searched = true, users = users) }
        }
    }

    fun broadcast() {
        val token = AdminSession.adminToken ?: return
        val message = _uiState.value.message.trim()
        if (message.isEmpty() || _uiState.value.isSending) return
        _uiState.update { it.copy(isSending = true, resultText = null) }
        viewModelScope.launch {
            val (ok, error) = authRepository.adminBroadcast(token, message)
            _uiState.update {
                it.copy(
                    isSending = false,
                    message = if (ok) "" else it.message,
                    resultText = if (ok) "Sent" else "Failed: ${error ?: "unknown error"}",
                )
            }
        }
    }

    companion object {
        fun provideFactory(container: AppContainer): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    AdminViewModel(container.authRepository) as T
            }
    }
}
