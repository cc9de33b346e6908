/*
 * Loads one page of a cell's material at the given offset, filtered by a next or previous
 * publication date, and wraps the mapped page in Result.Success.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.repository.CellManagementRepository
import date.Date
import entity.CellMaterial
import paging.Page

internal suspend fun loadCellMaterialList(
    date: Date,
    materialType: CellManagementRepository.MaterialType,
    impl: CellManagementRepositoryImpl,
    cellId: Long,
    offset: Long
): Result<Page<CellMaterial>> {
    val stringDate = date.format("yyyy-MM-dd")
    // NEXT selects next_pub; every other MaterialType falls back to previous_pub, so exactly one
    // date filter is sent.
    val parameters = when (materialType) {
        CellManagementRepository.MaterialType.NEXT -> mapOf("next_pub" to stringDate)
        else -> mapOf("previous_pub" to stringDate)
    }

    return impl.getCellRemoteDataSource()
        .getCellMaterialList(
            cellId,
            parameters,
            offset
        ).let {
            val mapper = impl.getCellMaterialPagedListResponseToEntityMapper()
            val pagedList = with(mapper) {
                it.toEntity()
            }

            Result.Success(pagedList)
        }
}
