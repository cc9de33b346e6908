/*
 * Sets a Compose screen as the content, wrapped in MaterialTheme and Surface, with its view model
 * from Koin. start opens it with no extras.
 */
package br.com.velrerix.presentation.smallgroup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import br.com.velrerix.presentation.smallgroup.screen.SmallGroupsScreen
import br.com.velrerix.presentation.smallgroup.screen.SmallGroupsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The small-groups screen: join a group, see the requests waiting for approval, leave a group. */
class SmallGroupsActivity : ComponentActivity() {
    /**
     * The same view model instance is kept across configuration changes.
     */
    private val viewModel: SmallGroupsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                Surface { SmallGroupsScreen(viewModel) }
            }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SmallGroupsActivity::class.java))
        }
    }
}
