/*
 * Creates a kid through the kids repository; the Flow emits the kid it answers with.
 */
package br.com.velrerix.domain.usecase.kids

import br.com.velrerix.data.repository.KidsRepositoryImpl
import br.com.velrerix.domain.model.kids.Kid
import kotlinx.coroutines.flow.Flow

class CreateKidUseCase(private val kidsRepository: KidsRepositoryImpl) {
    operator fun invoke(kid: Kid): Flow<Kid> = kidsRepository.createKid(kid)
}
