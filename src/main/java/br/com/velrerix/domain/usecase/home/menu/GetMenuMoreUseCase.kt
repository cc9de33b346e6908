/*
 * Wraps the more-menu fetch in a cold flow; each collection fetches the menu once more.
 */
package br.com.velrerix.domain.usecase.home.menu

import app.service.HomeMenuService
import kotlinx.coroutines.flow.flow

/** The "more" menu. */
class GetMenuMoreUseCase(private val repository: HomeMenuService) {
    fun execute() = flow { emit(repository.getMoreMenu()) }
}
