/*
 * Keeps the saved filter list in a field, so it lasts only as long as this instance does.
 */
package br.com.velrerix.data.data_sources.preach

class LocalPreachDataSource : PreachLocalDataSource {
    private var filterList: List<Any> = emptyList()

    override fun saveFilterList(filterList: List<Any>) {
        this.filterList = filterList
    }

    override fun getFilterList() = filterList
}
