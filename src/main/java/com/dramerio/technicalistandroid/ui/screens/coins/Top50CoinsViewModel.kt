/*
 * Loads the top 50 coins into a StateFlow that Top50CoinsScreen reads. Creation runs load once,
 * and the retry button runs it again. Each run replaces the whole state, first with a loading
 * state and then with the result.
 */
package com.dramerio.technicalistandroid.ui.screens.coins

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.data.crypto.CryptoRepository
import com.dramerio.technicalistandroid.localization.LocalizationManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class Top50CoinsViewModel(
    private val cryptoRepository: CryptoRepository,
    private val localizationManager: LocalizationManager,
) : ViewModel() {

    private val _uiState = MutableStateFlow(Top50CoinsUiState())
    val uiState: StateFlow<Top50CoinsUiState> = _uiState.asStateFlow()

    init { load() }

    /** The repository turns every failure into an empty list, so an empty reply counts as a failed load. */
    fun load() {
        // Replacing the state instead of copying it clears the previous coins and error, so a
        // reload shows only the spinner.
        _uiState.value = Top50CoinsUiState(isLoading = true)
        viewModelScope.launch {
            val coins = cryptoRepository.getTopCoins(50)
            // The error text is looked up in the current language when the load ends and does not
            // change if the language changes later.
            _uiState.value = Top50CoinsUiState(
                isLoading = false,
                coins = coins,
                error = if (coins.isEmpty()) localizationManager.t("generic_load_error") else null,
            )
        }
    }

    companion object {
        /**
         * Builds the view model from the container's repository and localization manager, whatever
         * modelClass is asked for.
         */
        fun provideFactory(container: AppContainer): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    Top50CoinsViewModel(
                        cryptoRepository    = container.cryptoRepository,
                        localizationManager = container.localizationManager,
                    ) as T
            }
    }
}
