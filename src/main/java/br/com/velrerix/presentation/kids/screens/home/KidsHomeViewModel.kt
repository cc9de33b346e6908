/*
 * Loads the kids home screen by merging one page of kids with the module settings into a single
 * KidsHome. The result is exposed both as Compose state and as a flow of loading, error and
 * success events. Each load runs in viewModelScope: init starts the first one, and refresh repeats
 * it with the default paging. Every combined result also writes the settings flags to the user
 * session.
 */
package br.com.velrerix.presentation.kids.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import uistate.CellIndicationUiState
import br.com.velrerix.domain.usecase.kids.GetKidsConfigUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsListUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import od.KidsHome
import session.UserSession

class KidsHomeViewModel(
    private val getKidsListUseCase: GetKidsListUseCase,
    private val getKidsConfigUseCase: GetKidsConfigUseCase,
) : ViewModel() {

    /**
     * Starts as an empty KidsHome and changes only when a result is collected, so an error leaves
     * the last loaded data in place.
     */
    var state: MutableState<KidsHome> = mutableStateOf(KidsHome())
        private set

    /**
     * Starts Idle and then moves through Loading to either Success or Error, with an empty message
     * when the error has none.
     */
    var events = MutableStateFlow<CellIndicationUiState<KidsHome>>(
        CellIndicationUiState.Idle(),
    )
        private set

    init {
        loadKidsConfig()
    }

    /**
     * limit and offset go straight to the list use case; refresh always uses 15 and 0.
     */
    fun loadKidsConfig(limit: Int = 15, offset: Int = 0) {
        viewModelScope.launch {
            // combine waits until both flows have emitted once, then emits again whenever either
            // one emits, pairing it with the other's latest value.
            getKidsListUseCase
                .invoke(limit, offset)
                .combine(
                    flow = getKidsConfigUseCase.invoke(),
                ) { kidsPage, moduleSettings ->
                    KidsHome(
                        kids = kidsPage.items,
                        moduleSettings = moduleSettings,
                    )
                }
                .onStart { events.emit(CellIndicationUiState.Loading()) }
                .catch { error -> events.emit(CellIndicationUiState.Error(error.message ?: "")) }
                .collect { uiState ->
                    state.value = uiState

                    // Success is emitted after state is set, so observers of events already see
                    // the new state.
                    events.emit(CellIndicationUiState.Success(uiState))

                    // Persist the module flags so other screens can read them from the session
                    val session = UserSession.getInstance()
                    // When moduleSettings is null, the session keeps whatever flags it held
                    // before.
                    uiState.moduleSettings?.let {
                        session.save(
                            "CHECK_IN_CHECK_OUT_AUTHORIZED_CHILDREN",
                            it.isCheckInCheckOutAuthorizedForAllChildren,
                        )
                        session.save(
                            "USE_MODULE_WITH_PRINTER",
                            it.canUseModuleWithPrinter,
                        )
                    }
                }
        }
    }

    fun refresh() {
        // Launches another collection without cancelling earlier ones.
        loadKidsConfig()
    }
}
