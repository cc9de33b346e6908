package preachseries

import app.service.PreachRepository
import br.com.velrerix.domain.model.preach.PreachSeries
import kotlinx.coroutines.flow.Flow
import paging.Page
import seriesfilter.SeriesFilter

/**
 * A page of preach series. A filter the user did not pick, and featured when false, are left out
 * of the query rather than sent as false. published lists only series that hold preaches; the
 * series endpoint has no active or open filter, so those are not sent.
 */
class ListPreachSeriesUseCase(private val fileService: PreachRepository) {
    fun execute(
        limit: Int,
        offset: Int,
        categoryIds: List<Int>?,
        smallGroupIds: List<Int>?,
        active: Boolean?,
        open: Boolean?,
        published: Boolean?,
        searchTerm: String?,
        featured: Boolean,
        filters: List<SeriesFilter>,
    ): Flow<Page<PreachSeries>> {
        fun picked(filter: SeriesFilter) = if (filter in filters) true else null
        return fileService.getPreachSeries(
            limit, offset, if (featured) true else null, smallGroupIds,
            picked(SeriesFilter.RECENTLY_PLAYED), picked(SeriesFilter.RECENTLY_ADDED), picked(SeriesFilter.MOST_POPULAR),
            searchTerm, published?.let { !it }, categoryIds, picked(SeriesFilter.ABSTRACT),
            picked(SeriesFilter.AUDIO), picked(SeriesFilter.VIDEO), picked(SeriesFilter.TEXT), null, null,
            picked(SeriesFilter.THIS_MONTH), picked(SeriesFilter.THIS_WEEK),
        )
    }
}
