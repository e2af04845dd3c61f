package com.dramerio.technicalistandroid

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.rememberNavController
import com.dramerio.technicalistandroid.ui.navigation.TechnicalistNavGraph
import com.dramerio.technicalistandroid.ui.theme.TechnicalistandroidTheme

/**
 * The launcher activity. A FragmentActivity, because in-app review and BiometricPrompt need one.
 * The app's layout direction follows the chosen language, so Persian is laid out right to left.
 */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val container = (application as TechnicalistApplication).container
        setContent {
            TechnicalistandroidTheme {
                val language by container.localizationManager.current.collectAsState()
                CompositionLocalProvider(LocalLayoutDirection provides language.layoutDirection) {
                    TechnicalistNavGraph(rememberNavController(), container)
                }
            }
        }
    }
}
