package br.com.velrerix.domain.usecase.home.menu

import app.service.HomeMenuService
import br.com.velrerix.domain.model.home.menu.Menu
import kotlinx.coroutines.flow.flow

/** One of the app's menus (the home's or the drawer's), built when it is asked for. */
class MenuUseCase(private val repository: HomeMenuService, private val menu: HomeMenuService.() -> Menu) {
    fun getMenu() = flow { emit(repository.menu()) }
}
