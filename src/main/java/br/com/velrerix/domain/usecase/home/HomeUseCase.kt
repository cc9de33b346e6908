package br.com.velrerix.domain.usecase.home

import app.service.ChurchService

/**
 * The starter home of the user in session.
 */
class HomeUseCase(private val churchService: ChurchService) {
    suspend fun getHome() = churchService.retrieveHomeStarter()
}
