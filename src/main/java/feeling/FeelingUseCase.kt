package feeling

import br.com.velrerix.data.data_sources.feeling.FeelingDataSource
import kotlinx.coroutines.flow.flow

/** Whether the member may tell how they feel now. */
class FeelingUseCase(private val dataSource: FeelingDataSource) {
    fun execute() = flow { emit(dataSource.getFeeling()) }

    fun getLatestFeeling() = execute()
}

/** The home's name for the same question. */
typealias GetLatestFeelingUseCase = FeelingUseCase
