/*
 * Fetches the news for the session's email in the current language when created and on each load
 * call. It maps repository items to NewsItemUi for the screen and then records the newest
 * publishedAt in NewsSeenStore. Each step replaces the whole state object in a private
 * MutableStateFlow that the screen reads as a read-only StateFlow.
 */
package com.dramerio.technicalistandroid.ui.screens.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.data.notifications.NewsSeenStore
import com.dramerio.technicalistandroid.data.repository.AuthRepository
import com.dramerio.technicalistandroid.data.session.UserSession
import com.dramerio.technicalistandroid.localization.LocalizationManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NewsViewModel(
    private val authRepository: AuthRepository,
    private val localizationManager: LocalizationManager,
    private val newsSeenStore: NewsSeenStore,
) : ViewModel() {

    /**
     * Writes go only through this private flow; each one replaces the state rather than copying
     * it.
     */
    private val _uiState = MutableStateFlow(NewsUiState())
    val uiState: StateFlow<NewsUiState> = _uiState.asStateFlow()

    /**
     * Loading starts at construction, so the screen's first collection already sees isLoading set.
     */
    init { load() }

    /** Loads the news in the current language and marks the newest item as seen. */
    fun load() {
        // A new NewsUiState drops the previous items, so a reload shows the spinner and not stale
        // news.
        _uiState.value = NewsUiState(isLoading = true)
        viewModelScope.launch {
            // The language code is read once per call, so switching language refetches only when
            // load runs again.
            val items = authRepository.getNews(UserSession.email, localizationManager.current.value.code)
            _uiState.value = NewsUiState(
                isLoading = false,
                items = items.map { NewsItemUi(it.id, it.title, it.detail, it.simple, it.imageUrl, it.sourceUrl) },
            )
            // Clears home's unread dot, which compares the newest publishedAt with this value.
            items.mapNotNull { it.publishedAt }.maxOrNull()?.let { newsSeenStore.markSeen(UserSession.email, it) }
        }
    }

    companion object {
        /**
         * The factory ignores modelClass and always builds a NewsViewModel, so the unchecked cast
         * holds only when it is asked for that class.
         */
        fun provideFactory(container: AppContainer): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    NewsViewModel(
                        authRepository      = container.authRepository,
                        localizationManager = container.localizationManager,
                        newsSeenStore       = container.newsSeenStore,
                    ) as T
            }
    }
}
