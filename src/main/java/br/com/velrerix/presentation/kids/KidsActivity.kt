/*
 * Hosts the kids section as one Compose navigation graph inside a Koin context, starting at the
 * Home route. Home lists kids from KidsHomeViewModel and navigates to the form with a kid to edit
 * or with null for a new one. The form route wraps KidFormMainScreen in a modal bottom sheet, and
 * both get the same sheet state, coroutine scope and view model. The guardians screen reads its
 * kid back from the previous back stack entry's saved state handle, the same way the form reads
 * its kid.
 */
package br.com.velrerix.presentation.kids

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.composable
import androidx.navigation.compose.rememberNavController
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.presentation.kids.screens.home.KidsHomeViewModel
import br.com.velrerix.presentation.kids.screens.new_.KidFormMainScreen
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import br.com.velrerix.presentation.kids.screens.new_.components.BottomSheetContent
import destinations.KidsDestination
import org.koin.androidx.compose.KoinAndroidContext
import org.koin.androidx.compose.koinViewModel
import theme.AppTheme

/**
 * The kids ministry: the kids home, the kid form (with its photo bottom sheet) and the kid's
 * guardians, one navigation graph.
 */
class KidsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The view models come from the Koin context the app started.
            KoinAndroidContext {
                // Remembered so that the same controller survives recomposition. It is passed to
                // every screen, so all of them navigate within this one graph.
                val navHostController = rememberNavController()
                // Home is the start destination, so pressing back from the form or the guardians
                // screen returns there.
                NavHost(navController = navHostController, startDestination = KidsDestination.Home.route) {
                    composable(KidsDestination.Home.route) { KidsHomeScreen(navHostController) }
                    composable(KidsDestination.KidForm.route) { KidFormRoute(navHostController) }
                    composable(KidsDestination.Guardians.route) { KidGuardiansScreen(navHostController) }
                }
            }
        }
    }
}

/**
 * The kids, each opening its form, and a button for a new kid.
 */
@Composable
private fun KidsHomeScreen(navHostController: NavHostController, viewModel: KidsHomeViewModel = koinViewModel()) {
    AppTheme {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(text = stringResource(R.string.kids_home_title), style = MaterialTheme.typography.h6)
            // A null kids list counts as empty, so no rows appear. Each row hands its own kid to
            // the form, which then opens in edit mode.
            viewModel.state.value.kids.orEmpty().forEach { kid ->
                Text(
                    text = kid.fullName.orEmpty(),
                    modifier = Modifier.clickable { KidsDestination.KidForm.navigate(navHostController, kid) },
                )
            }
            // Passing null means a new kid: setKid(null) then starts with a blank draft and shows
            // the terms page first.
            Button(onClick = { KidsDestination.KidForm.navigate(navHostController, null) }) {
                Text(stringResource(R.string.kids_home_new_kid_button))
            }
        }
    }
}

/**
 * The sheet content and the form share one sheet state, one scope and one view model. This lets
 * the photo button on the personal data page open the sheet, and lets a photo picked there reach
 * the draft that is later saved. The sheet starts hidden.
 */
@Composable
private fun KidFormRoute(navHostController: NavHostController, viewModel: KidsNewViewModel = koinViewModel()) {
    val scope = rememberCoroutineScope()
    val state = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    ModalBottomSheetLayout(sheetState = state, sheetContent = { BottomSheetContent(viewModel, state, scope) }) {
        KidFormMainScreen(scope, state, viewModel, navHostController)
    }
}

@Composable
private fun KidGuardiansScreen(navHostController: NavHostController) {
    // Remembered with no keys, so the kid is read once when the screen enters composition. It is
    // null when there is no previous entry or no value under the key, and then the name line stays
    // empty.
    val kid = remember {
        navHostController.previousBackStackEntry?.savedStateHandle?.get<Kid>(KidsDestination.Guardians.argumentKey)
    }
    AppTheme {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(text = stringResource(R.string.kids_guardians_title), style = MaterialTheme.typography.h6)
            Text(text = kid?.fullName.orEmpty())
        }
    }
}
