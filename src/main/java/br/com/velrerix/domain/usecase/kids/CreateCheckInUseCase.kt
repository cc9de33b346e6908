/*
 * Forwards a check-in to the kids repository and returns its Flow of the result; execute is the
 * same call as invoke.
 */
package br.com.velrerix.domain.usecase.kids

import br.com.velrerix.data.repository.KidsRepositoryImpl
import checkin.CheckIn
import checkin.CheckInResult
import kotlinx.coroutines.flow.Flow

class CreateCheckInUseCase(private val kidsRepository: KidsRepositoryImpl) {
    operator fun invoke(checkIn: CheckIn): Flow<CheckInResult> = kidsRepository.createCheckIn(checkIn)

    fun execute(checkIn: CheckIn) = invoke(checkIn)
}
