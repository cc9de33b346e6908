/*
 * Passes the nomenclature refresh straight to the repository, adding no arguments, result or error
 * handling.
 */
package br.com.velrerix.domain.usecase.nomenclature

import repository.NomenclatureService

/**
 * Refresh all nomenclatures.
 */
internal class RefreshNomenclaturesUseCase(
    private val repository: NomenclatureService
) {
    suspend operator fun invoke() {
        repository.refreshNomenclatures()
    }
}
