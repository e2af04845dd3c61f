/*
 * Holds coin-search state in a StateFlow that the screen collects. Creation starts the
 * popular-list load. Each query change updates the state at once and then runs a debounced
 * repository search in a single replaceable job.
 */
package com.dramerio.technicalistandroid.ui.screens.coins

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.data.crypto.CryptoRepository
import com.dramerio.technicalistandroid.data.network.model.CoinSearchResultDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CoinSearchViewModel(private val cryptoRepository: CryptoRepository) : ViewModel() {

    private val _uiState = MutableStateFlow(CoinSearchUiState())
    val uiState: StateFlow<CoinSearchUiState> = _uiState.asStateFlow()

    private var searchJob: Job? = null

    init { loadPopular() }

    /** The popular list is the top coins by market cap, in search-result form. */
    fun loadPopular() {
        // Set before launching so the spinner shows at once; old popular entries stay in state
        // until replaced.
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // Top coins are mapped to the search-result shape so one row layout serves both lists.
            val popular = cryptoRepository.getTopCoins(20).map { CoinSearchResultDto(it.id, it.symbol, it.name, it.image) }
            _uiState.update { it.copy(isLoading = false, popular = popular) }
        }
    }

    /** Searches once typing pauses; the repository maps Persian and Russian names to coin ids. */
    fun onQueryChange(query: String) {
        // Clearing results at once hides the previous query's matches until the new ones arrive.
        _uiState.update { it.copy(query = query, results = null) }
        // Cancelling during the delay drops the older search, so typing "b", "bt", "btc" with
        // short pauses searches only "btc".
        searchJob?.cancel()
        if (query.isBlank()) return
        searchJob = viewModelScope.launch {
            delay(400)
            val results = cryptoRepository.searchCoins(query)
            _uiState.update { it.copy(results = results) }
        }
    }

    companion object {
        /**
         * The factory ignores modelClass and always builds this view model.
         */
        fun provideFactory(container: AppContainer): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    CoinSearchViewModel(cryptoRepository = container.cryptoRepository) as T
            }
    }
}
