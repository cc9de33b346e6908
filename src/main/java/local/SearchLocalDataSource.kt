/*
 * Keeps a search history in a private preferences file as one JSON array, with an in-memory copy
 * loaded at construction and published through LiveData. Every change goes through write, which
 * replaces the copy, saves the JSON and posts the list.
 */
package local

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.google.gson.Gson
import table.SearchTable

/**
 * The search history, newest first, kept as JSON in the app's preferences.
 */
class SearchLocalDataSource(context: Context) {
    private val preferences = context.getSharedPreferences("search_history", Context.MODE_PRIVATE)
    /**
     * A missing key reads as "[]", which gives an empty history.
     */
    private var searches = Gson().fromJson(preferences.getString(KEY, "[]"), Array<SearchTable>::class.java).toList()
    private val searchesLiveData = MutableLiveData(searches)

    fun getSearchesByType(type: String): LiveData<List<SearchTable>> =
        searchesLiveData.map { list -> list.filter { it.type == type } }

    @Synchronized
    fun saveSearch(search: SearchTable) = write(listOf(search) + searches)

    @Synchronized
    fun clearSearchHistory() = write(emptyList())

    private fun write(list: List<SearchTable>) {
        searches = list
        preferences.edit().putString(KEY, Gson().toJson(list)).apply()
        // postValue lets writes run on any thread; observers get the list later on the main
        // thread.
        searchesLiveData.postValue(list)
    }

    private companion object {
        const val KEY = "searches"
    }
}
