package br.com.velrerix.data.data_sources.preach

/** The sermon filters last chosen, kept while the app runs. */
interface PreachLocalDataSource {
    fun saveFilterList(filterList: List<Any>)

    fun getFilterList(): List<Any>
}
