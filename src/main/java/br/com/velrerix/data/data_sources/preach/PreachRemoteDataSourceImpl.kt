/*
 * Wraps PreachService calls for sermons, series, categories, plays and a user access token. Each
 * call turns the Retrofit Response into its body or an exception. Every read goes through
 * throwIfNotSuccessful and then unwraps the body, so callers get either the parsed value or a
 * thrown error, never a Response. Series searches are routed to one of four service endpoints by
 * flags.
 */
package br.com.velrerix.data.data_sources.preach

import br.com.velrerix.data.network.model.preach.PreachPlayRequest
import br.com.velrerix.data.network.service.PreachService
import retrofit2.HttpException
import retrofit2.Response

/**
 * Non-2xx throws HttpException, and a 2xx reply with no body throws NullPointerException at the !!.
 */
class PreachRemoteDataSourceImpl(
    private val preachService: PreachService
) : PreachDataSource {

    override suspend fun getPreachCategories(
        limit: Int,
        offset: Int,
        preachSeriesIsNull: Boolean?,
        preachSeriesPreachesIsNull: Boolean?
    ) = preachService.getPreachCategories(limit, offset, preachSeriesIsNull, preachSeriesPreachesIsNull)
        .throwIfNotSuccessful().body()!!

    override suspend fun getPreachDetail(preachId: Int) =
        preachService.getPreachDetail(preachId).throwIfNotSuccessful().body()!!

    override suspend fun getPreachSeriesDetail(preachSeriesId: Int) =
        preachService.getPreachSeriesDetail(preachSeriesId).throwIfNotSuccessful().body()!!

    override suspend fun getPreaches(
        limit: Int?,
        offset: Int?,
        preachSeriesId: Int?,
        orderBy: String?,
        isHighlighted: Boolean?
    ) = preachService.getPreaches(limit, offset, preachSeriesId, orderBy, isHighlighted).throwIfNotSuccessful().body()!!

    override suspend fun getRelatedPreaches(preachId: Int, limit: Int, offset: Int, seriesExclude: Int?) =
        preachService.getRelatedPreaches(preachId, limit, offset, seriesExclude).throwIfNotSuccessful().body()!!

    // Only the status is checked for a play; its body is never read.
    override suspend fun postPreachPlay(preachId: Int, preachPlay: PreachPlayRequest) {
        preachService.postPreachPlay(preachId, preachPlay).throwIfNotSuccessful()
    }

    /**
     * Uses the same status-only check as the post, but through the service's patch call; a non-2xx
     * reply still throws.
     */
    override suspend fun patchPreachPlay(preachId: Int, preachPlay: PreachPlayRequest) {
        preachService.patchPreachPlay(preachId, preachPlay).throwIfNotSuccessful()
    }

    override suspend fun getUserSoundcloudAccessToken() =
        preachService.getUserSoundcloudAccessToken().throwIfNotSuccessful().body()!!

    /**
     * The recently played, recently added and most popular lists take no filters but the page;
     * without one of them the series are searched with every filter.
     */
    override suspend fun searchPreachesByFilters(
        limit: Int?,
        offset: Int?,
        isHighlighted: Boolean?,
        smallGroups: String?,
        recentPlayed: Boolean?,
        recentAdded: Boolean?,
        mostPopular: Boolean?,
        search: String?,
        preachesIsNull: Boolean?,
        categories: String?,
        isAbstract: Boolean?,
        hasAudio: Boolean?,
        hasVideo: Boolean?,
        hasText: Boolean?,
        yearMonth: String?,
        day: String?,
        thisMonth: Boolean?,
        thisWeek: Boolean?
    ) = when {
        // Branches are tested in order, so the first true flag wins: with recentPlayed and
        // mostPopular both true, only the recently played endpoint is called. Both null and false
        // fall through, since only == true matches.
        recentPlayed == true -> preachService.getPreachSeriesRecentlyPlayed(limit, offset)
        recentAdded == true -> preachService.getPreachSeriesRecentlyAdded(limit, offset)
        mostPopular == true -> preachService.getPreachSeriesMostPopular(limit, offset)
        else -> preachService.getPreachSeries(
            limit, offset, isHighlighted, smallGroups, search, preachesIsNull, categories, isAbstract,
            hasAudio, hasVideo, hasText, yearMonth, day, thisMonth, thisWeek
        )
    }.throwIfNotSuccessful().body()!!
}

// Throws an HttpException for any non-2xx response, otherwise passes the response through.
private fun <T> Response<T>.throwIfNotSuccessful(): Response<T> {
    // isSuccessful means a 2xx code. For example, a 204 passes here, but Retrofit gives it a null
    // body, so the callers' !! then throws.
    if (!isSuccessful) {
        // HttpException keeps the Response, so whoever catches it can read the status code and the
        // error body.
        throw HttpException(this)
    }
    // The Response comes back unchanged, so the call can chain straight into body().
    return this
}
