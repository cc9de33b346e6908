package dao

import com.google.gson.Gson
import session.UserSession
import table.NomenclatureTable

/**
 * The nomenclatures kept on the device, one row per type, stored as JSON in the session's
 * preferences.
 */
class NomenclatureDao {
    private val gson = Gson()

    fun getNomenclature(type: String): NomenclatureTable? =
        UserSession.getInstance().getString(KEY + type, null)?.let { gson.fromJson(it, NomenclatureTable::class.java) }

    fun insertAll(vararg nomenclatures: NomenclatureTable) {
        nomenclatures.forEach { UserSession.getInstance().putString(KEY + it.type, gson.toJson(it)) }
    }

    private companion object {
        const val KEY = "br.com.velrerix.nomenclature_"
    }
}
