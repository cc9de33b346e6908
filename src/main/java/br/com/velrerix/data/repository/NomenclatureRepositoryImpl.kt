/*
 * Keeps a local nomenclature cache filled from a remote source. refreshCache checks a stored
 * last-update timestamp, and only when it has expired does it fetch from remote, map the response
 * to entities, convert those to table rows, insert them through the DAO and record the current
 * time. Reads go only to the DAO. The timestamp is saved only after a Success result, so a failed
 * fetch leaves it unchanged and the next call tries again.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.nomenclature.NomenclatureDataSource
import br.com.velrerix.data.data_sources.nomenclature.NomenclatureLocalDataSource
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.domain.model.nomeclature.NomenclatureType
import table.NomenclatureTable
import nomenclature.NomenclatureEntity
import mapper.ListMapper
import mapper.EntityMapper
import dao.NomenclatureDao
import repository.NomenclatureRepository
import java.util.Calendar
import java.util.Date

class NomenclatureRepositoryImpl(
    private val nomenclatureRemoteDataSource: NomenclatureDataSource,
    private val nomenclatureLocalDataSource: NomenclatureLocalDataSource,
    private val nomenclatureDao: NomenclatureDao,
    private val nomenclatureResponseToEntityPagedListMapper: ListMapper,
    private val nomenclatureTableToEntityMapper: EntityMapper<NomenclatureTable, NomenclatureEntity>,
    private val nomenclatureEntityToTableMapper: ListMapper,
) : NomenclatureRepository {
    /**
     * The lookup key is the enum constant's name in lowercase. When the DAO finds no row, the
     * result is null and the mapper is skipped.
     */
    override suspend fun getNomenclatureBy(type: NomenclatureType) = nomenclatureDao
        .getNomenclature(type.name.lowercase())
        ?.let { nomenclatureTableToEntityMapper.map(it) }

    override suspend fun refreshCache() {
        if (!isCacheExpired()) return

        (getNomenclaturesFromRemote() as? Result.Success)?.let { result ->
            saveNomenclatures(result.data)
            nomenclatureLocalDataSource.saveLastUpdate(Date().time)
        }
    }

    /**
     * The response's objects list is mapped to entities. refreshCache ignores any result from
     * safeApiCall that is not a Success.
     */
    suspend fun getNomenclaturesFromRemote() = safeApiCall {
        val nomenclature = nomenclatureRemoteDataSource.getNomenclatures()

        Result.Success(nomenclatureResponseToEntityPagedListMapper.map(nomenclature.objects) as List<NomenclatureEntity>)
    }

    // The cache is considered expired when it was never filled or was last updated more than 12 hours ago.
    fun isCacheExpired() = with(nomenclatureLocalDataSource.getLastUpdate()) {
        // A stored value of zero means no update was ever saved.
        if (this == 0L) return@with true
        // Example: a last update at 08:00 gives 20:00. The cache is expired when 20:00 is not
        // after now, so exactly 20:00 already counts as expired.
        !Calendar.getInstance().apply {
            timeInMillis = this@with
            add(Calendar.HOUR_OF_DAY, 12)
        }.after(Calendar.getInstance())
    }

    suspend fun saveNomenclatures(nomenclatures: List<NomenclatureEntity>) {
        val entities = nomenclatureEntityToTableMapper.map(nomenclatures) as List<NomenclatureTable>

        // The list is spread into the vararg insertAll, so the whole batch goes in with one call.
        nomenclatureDao.insertAll(*entities.toTypedArray())
    }
}
