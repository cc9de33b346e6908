package br.com.velrerix.domain.usecase.home

import app.service.HomeRepository

/**
 * The starter home of the user in session.
 */
class HomeUseCase(private val churchService: HomeRepository) {
    suspend fun getHome() = churchService.retrieveHomeStarter()
}
