/*
 * Returns the repository's Flow of the kids configuration; nulls are passed through, not filtered.
 */
package br.com.velrerix.domain.usecase.kids

import br.com.velrerix.data.repository.KidsRepositoryImpl
import config.KidsConfig
import kotlinx.coroutines.flow.Flow

class GetKidsConfigUseCase(private val kidsRepository: KidsRepositoryImpl) {
    operator fun invoke(): Flow<KidsConfig?> = kidsRepository.getKidsConfig()
}
