/*
 * Builds every app-scoped object once, eagerly, when the container is constructed, and exposes
 * them as properties for the rest of the app. Initializers run top to bottom, so an object can
 * only receive dependencies declared above it. One Cloud Functions client is shared by the auth
 * and crypto repositories. After all fields exist, the init block loads the saved language on the
 * calling thread and then starts billing in the background.
 */
package com.dramerio.technicalistandroid

import android.app.Application
import android.content.Context
import com.dramerio.technicalistandroid.auth.google.GoogleAuthManager
import com.dramerio.technicalistandroid.data.announcement.AnnouncementManager
import com.dramerio.technicalistandroid.data.billing.BillingManager
import com.dramerio.technicalistandroid.data.biometric.BiometricStore
import com.dramerio.technicalistandroid.data.chat.ChatStore
import com.dramerio.technicalistandroid.data.consent.AIConsentStore
import com.dramerio.technicalistandroid.data.crypto.CryptoRepository
import com.dramerio.technicalistandroid.data.forceupdate.ForceUpdateManager
import com.dramerio.technicalistandroid.data.network.CloudFunctionsApi
import com.dramerio.technicalistandroid.data.network.ConnectivityObserver
import com.dramerio.technicalistandroid.data.network.NetworkModule
import com.dramerio.technicalistandroid.data.notes.NoteStore
import com.dramerio.technicalistandroid.data.notifications.LocalNotificationManager
import com.dramerio.technicalistandroid.data.notifications.NewsSeenStore
import com.dramerio.technicalistandroid.data.notifications.NotificationStore
import com.dramerio.technicalistandroid.data.repository.AuthRepository
import com.dramerio.technicalistandroid.data.session.SessionStore
import com.dramerio.technicalistandroid.data.tone.ToneManager
import com.dramerio.technicalistandroid.data.voice.VoiceRecorderManager
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.widget.WidgetPriceCache
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking

/**
 * Hand-rolled dependency container. Holds app-scoped singletons.
 */
class AppContainer(application: Application) {
    val appContext: Context = application.applicationContext

    val localizationManager: LocalizationManager = LocalizationManager(application)
    val sessionStore: SessionStore = SessionStore(application)
    /**
     * The same client instance is passed to both AuthRepository and CryptoRepository below, so
     * they share its configuration.
     */
    private val cloudFunctionsApi: CloudFunctionsApi = NetworkModule.createCloudFunctionsApi()
    private val slowCloudFunctionsApi: CloudFunctionsApi = NetworkModule.createSlowCloudFunctionsApi()
    /**
     * The slow client goes only to AuthRepository, as its third argument.
     */
    val authRepository: AuthRepository = AuthRepository(cloudFunctionsApi, localizationManager, slowCloudFunctionsApi)
    val aiConsentStore: AIConsentStore = AIConsentStore(application)
    val googleAuthManager: GoogleAuthManager = GoogleAuthManager(application)
    val chatStore: ChatStore = ChatStore(application)
    /**
     * Resolves the folder under the app's private files directory and creates it, with any
     * parents, when it is absent; the boolean from mkdirs is ignored.
     */
    val chatImagesDir: File = application.filesDir.resolve("chat_images").also { it.mkdirs() }
    val noteStore: NoteStore = NoteStore(application)
    val toneManager: ToneManager = ToneManager(application, authRepository)
    val cryptoRepository: CryptoRepository = CryptoRepository(
        NetworkModule.createCoinGeckoApi(),
        cloudFunctionsApi
    )
    val billingManager: BillingManager = BillingManager(application)
    val voiceRecorderManager: VoiceRecorderManager = VoiceRecorderManager(application)
    val biometricStore: BiometricStore = BiometricStore(application)
    val notificationStore: NotificationStore = NotificationStore(application)
    val localNotificationManager: LocalNotificationManager = LocalNotificationManager(application)
    val newsSeenStore: NewsSeenStore = NewsSeenStore(application)
    val connectivityObserver: ConnectivityObserver = ConnectivityObserver(application)
    val widgetPriceCache: WidgetPriceCache = WidgetPriceCache(application)

    val forceUpdateManager: ForceUpdateManager = ForceUpdateManager()
    val announcementManager: AnnouncementManager = AnnouncementManager(application)

    /**
     * Runs after every property initializer above, because Kotlin executes initializers and init
     * blocks in textual order.
     */
    init {
        // Synchronously load the saved language.
        runBlocking { localizationManager.loadSavedLanguage() }

        // Connect billing and load product pricing
        billingManager.connectAndLoadPrices(MainScope())
    }
}
