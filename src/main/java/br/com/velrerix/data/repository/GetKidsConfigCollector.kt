/*
 * Reads the kids configuration from the repository's data source and emits it after
 * kidsConfigMapper converts it.
 */
package br.com.velrerix.data.repository

import config.KidsConfig
import kotlinx.coroutines.flow.FlowCollector

class GetKidsConfigCollector(
    private val kidsRepository: KidsRepositoryImpl,
    private val flow: FlowCollector<KidsConfig?>
) {
    suspend operator fun invoke() {
        flow.emit(kidsRepository.kidsConfigMapper.map(kidsRepository.kidsDataSource.getKidsConfig()))
    }
}
