package domain

import android.content.Context
import com.google.gson.GsonBuilder
import model.FeelingHistory

/**
 * The feeling history, kept as JSON in the app's preferences. A record saved again under its id
 * (a work whose state changed) replaces the earlier one.
 */
class FeelingHistoryRepository(context: Context) {
    private val preferences = context.getSharedPreferences("feeling_history", Context.MODE_PRIVATE)
    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create()

    fun getAll(): List<FeelingHistory> =
        gson.fromJson(preferences.getString(KEY, "[]"), Array<FeelingHistory>::class.java).toList()

    suspend fun save(list: List<FeelingHistory>) = write(list)

    @Synchronized
    private fun write(list: List<FeelingHistory>) {
        val ids = list.map { it.id }
        preferences.edit().putString(KEY, gson.toJson(getAll().filterNot { it.id in ids } + list)).commit()
    }

    private companion object {
        const val KEY = "records"
    }
}
