package repository

import br.com.velrerix.domain.model.nomeclature.NomenclatureType
import nomenclature.NomenclatureEntity

/**
 * The church's nomenclatures, cached on the device and refreshed from the server when old.
 */
interface NomenclatureRepository {
    suspend fun getNomenclatureBy(type: NomenclatureType): NomenclatureEntity?

    suspend fun refreshCache()

    /** Refreshes the cache when it has expired (RefreshNomenclaturesUseCase's name for it). */
    suspend fun refreshNomenclatures() = refreshCache()

    /**
     * The use cases' lookup: refreshes the cache when it has expired, then reads it.
     */
    suspend fun getNomenclature(type: NomenclatureType): NomenclatureEntity? {
        refreshCache()
        return getNomenclatureBy(type)
    }
}

typealias NomenclatureService = NomenclatureRepository
