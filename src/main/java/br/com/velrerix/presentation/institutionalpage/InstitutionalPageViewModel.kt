/*
 * Loads the institutional page menus from the repository into a LiveData of Loading, Success or
 * Error states. Nothing here loads on creation, so refresh must be called.
 */
package br.com.velrerix.presentation.institutionalpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.service.InstitutionalPageRepository
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import kotlinx.coroutines.launch
import uistate.CellIndicationUiState

/**
 * The church's institutional pages, which the home shows as tabs after its main page.
 */
class InstitutionalPageViewModel(private val categoryService: InstitutionalPageRepository) : ViewModel() {
    private val pages = MutableLiveData<CellIndicationUiState<List<InstitutionalPageGroupMenu>>>()
    val institutionalPages: LiveData<CellIndicationUiState<List<InstitutionalPageGroupMenu>>> get() = pages

    fun refresh() {
        pages.value = CellIndicationUiState.Loading()
        viewModelScope.launch {
            // Both Result cases are matched. An error keeps its message, or "" when it is null,
            // and its code. When two refreshes overlap, whichever returns last sets the value.
            pages.value = when (val result = categoryService.retrieveMenuPages()) {
                is Result.Success -> CellIndicationUiState.Success(result.data)
                is Result.Error -> CellIndicationUiState.Error(result.errorMessage.orEmpty(), result.code)
            }
        }
    }
}
