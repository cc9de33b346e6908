package br.com.velrerix.data.repository

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.emitCellList(
    impl: CellManagementRepositoryImpl
) {
    impl.getCellRemoteDataSource().getCellList().also {
        val mapper = impl.getCellResponseListToEntityMapper()

        // This mapper converts the whole objects list in one call.
        val list = with(mapper) {
            it.objects.toEntity()
        }

        emit(list)
    }
}
