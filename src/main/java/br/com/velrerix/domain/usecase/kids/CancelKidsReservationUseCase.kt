/*
 * Forwards reservation ids to the kids repository and returns the repository's Flow untouched.
 */
package br.com.velrerix.domain.usecase.kids

import br.com.velrerix.data.repository.KidsRepositoryImpl
import kotlinx.coroutines.flow.Flow

class CancelKidsReservationUseCase(private val kidsRepository: KidsRepositoryImpl) {
    fun execute(reservationsId: List<Int>): Flow<Unit> = kidsRepository.cancelKidsReservation(reservationsId)
}
