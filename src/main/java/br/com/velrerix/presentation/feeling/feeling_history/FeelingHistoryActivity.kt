package br.com.velrerix.presentation.feeling.feeling_history

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryViewModel
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.components.FeelingHistoryContent
import org.koin.androidx.compose.KoinAndroidContext
import org.koin.androidx.compose.koinViewModel

/**
 * The feeling history's home: the feeling configuration as the server sends it, or an error with
 * retry.
 */
class FeelingHistoryActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The view model comes from the Koin context the app started.
            KoinAndroidContext {
                val viewModel = koinViewModel<FeelingHistoryViewModel>()
                val feelingConfiguration by viewModel.feelingConfiguration.collectAsState()
                FeelingHistoryContent(feelingConfiguration, viewModel)
            }
        }
    }
}
