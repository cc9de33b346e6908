/*
 * Serves preach, preach series and category data to the app layer by calling the remote preach
 * source. Each network response is turned into a domain model or page by the injected mappers and
 * emitted from a flow. Filter lists pass straight through to and from local preach storage. For
 * the access token, the saved token time is read from user storage to choose between the stored
 * token and a fresh remote one. A fresh token is written back with the current time, so later
 * calls within the hour reuse it. Id lists and dates are flattened to strings before being sent.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.preach.PreachDataSource
import br.com.velrerix.data.data_sources.preach.PreachLocalDataSource
import br.com.velrerix.data.data_sources.user.UserLocalDataSource
import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.preach.PreachCategoryResponse
import br.com.velrerix.data.network.model.preach.PreachPlayRequest
import br.com.velrerix.data.network.model.preach.PreachResponse
import br.com.velrerix.data.network.model.preach.PreachSeriesResponse
import br.com.velrerix.data.network.model.user.SoundcloudAccessTokenResponse
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.data.network.util.unsafeApiCall
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.preach.PreachCategory
import preach.FileRequest
import br.com.velrerix.domain.model.preach.PreachSeries
import paging.PagedListMapper
import paging.Page
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.service.PreachRepository
import java.util.Calendar
import java.util.Date
import mapper.EntityMapper
import dateutil.DateFormatter

/**
 * PreachRepository backed by the remote preach source, with filters and the access token kept in local
 * storage. Reads are cold flows, so each collection makes a new remote call.
 */
class PreachRepositoryImpl(
    private val preachLocalDataSource: PreachLocalDataSource,
    private val preachRemoteDataSource: PreachDataSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val preachSeriesResponseToEntityMapper: EntityMapper<PreachSeriesResponse, PreachSeries>,
    private val preachResponseToEntityMapper: EntityMapper<PreachResponse, Preach>,
    private val preachSeriesResponseToEntityPagedListMapper: PagedListMapper<
        PreachSeriesResponse,
        PreachSeries
        >,
    private val preachResponseToEntityPagedListMapper: PagedListMapper<
        PreachResponse,
        Preach
        >,
    private val preachPlayToRequestMapper: EntityMapper<FileRequest, PreachPlayRequest>,
    private val preachCategoryResponseToEntityPagedListMapper: PagedListMapper<
        PreachCategoryResponse,
        PreachCategory
        >,
    private val dispatcher: CoroutineDispatcher,
) : PreachRepository {

    /**
     * Hands the list to local preach storage unchanged; getFilterList returns whatever that
     * storage gives back, with no mapping on either side.
     */
    override fun saveFilterList(filterList: List<Any>) {
        preachLocalDataSource.saveFilterList(filterList)
    }

    override fun getFilterList(): List<Any> {
        return preachLocalDataSource.getFilterList()
    }

    /**
     * Emits a single Preach mapped from the response, inside unsafeApiCall. flowOn moves the
     * remote call and the mapping onto the injected dispatcher, while the collector keeps its own
     * context.
     */
    override fun getPreachDetail(preachId: Int): Flow<Preach> {
        return flow {
            unsafeApiCall {
                val response: PreachResponse = preachRemoteDataSource.getPreachDetail(
                    preachId
                )
                val preach: Preach = preachResponseToEntityMapper.map(response)
                emit(preach)
            }
        }.flowOn(dispatcher)
    }

    /**
     * Converts the domain FileRequest into the network PreachPlayRequest before posting. The
     * server response is not read, and Success(Unit) is produced only after the remote call
     * returns.
     */
    override suspend fun postPreachPlay(preachId: Int, preachPlay: FileRequest) =
        safeApiCall {
            preachRemoteDataSource.postPreachPlay(
                preachId,
                preachPlayToRequestMapper.map(preachPlay)
            )
            Result.Success(Unit)
        }

    /**
     * Every filter is nullable and forwarded in the same order to the remote source; the paged
     * response is turned into one Page of Preach by the paged list mapper.
     */
    override fun getPreaches(
        limit: Int?,
        offset: Int?,
        preachSeriesId: Int?,
        orderBy: String?,
        isHighlighted: Boolean?
    ): Flow<Page<Preach>> {
        return flow {
            unsafeApiCall {
                val response: PagedListResponse<PreachResponse> = preachRemoteDataSource.getPreaches(
                    limit,
                    offset,
                    preachSeriesId,
                    orderBy,
                    isHighlighted
                )
                val cellMaterialsPage: Page<Preach> = preachResponseToEntityPagedListMapper.map(response)
                emit(cellMaterialsPage)
            }
        }.flowOn(dispatcher)
    }

    /**
     * Unlike getPreaches, limit and offset are required here, and only seriesExclude may be null;
     * the result goes through the same paged mapper as getPreaches.
     */
    override fun getRelatedPreaches(
        preachId: Int,
        limit: Int,
        offset: Int,
        seriesExclude: Int?
    ): Flow<Page<Preach>> {
        return flow {
            unsafeApiCall {
                val response: PagedListResponse<PreachResponse> = preachRemoteDataSource.getRelatedPreaches(
                    preachId,
                    limit,
                    offset,
                    seriesExclude
                )
                val cellMaterialsPage: Page<Preach> = preachResponseToEntityPagedListMapper.map(response)
                emit(cellMaterialsPage)
            }
        }.flowOn(dispatcher)
    }

    /**
     * Same single-emission pattern as getPreachDetail, using the series mapper instead of the
     * preach mapper.
     */
    override fun getPreachSeriesDetail(preachSeriesId: Int): Flow<PreachSeries> {
        return flow {
            unsafeApiCall {
                val response: PreachSeriesResponse =
                    preachRemoteDataSource.getPreachSeriesDetail(
                        preachSeriesId
                    )
                val preachSeries: PreachSeries = preachSeriesResponseToEntityMapper.map(response)
                emit(preachSeries)
            }
        }.flowOn(dispatcher)
    }

    override fun getPreachSeries(
        limit: Int?,
        offset: Int?,
        isHighlighted: Boolean?,
        smallGroups: List<Int>?,
        recentPlayed: Boolean?,
        recentAdded: Boolean?,
        mostPopular: Boolean?,
        search: String?,
        preachesIsNull: Boolean?,
        categories: List<Int>?,
        isAbstract: Boolean?,
        hasAudio: Boolean?,
        hasVideo: Boolean?,
        hasText: Boolean?,
        yearMonth: Date?,
        day: Date?,
        thisMonth: Boolean?,
        thisWeek: Boolean?
    ): Flow<Page<PreachSeries>> {
        return flow {
            unsafeApiCall {
                // Listas enviadas como texto separado por vírgulas, sem espaços nem colchetes
                val smallGroupsString: String? =
                    smallGroups?.toString()?.replace(" ", "")?.removeSurrounding("[", "]")
                // Uses the same flattening as the small group ids. A list of 4, 12 and 7 prints as
                // "[4, 12, 7]". Removing spaces gives "[4,12,7]", and removing the brackets gives
                // "4,12,7". A null list stays null.
                val categoriesString: String? =
                    categories?.toString()?.replace(" ", "")?.removeSurrounding("[", "]")
                // Only the year and month of yearMonth are sent, through the yyyy-MM pattern,
                // while day keeps year, month and day; a null Date leaves its parameter null.
                val yearMonthString: String? =
                    yearMonth?.let { DateFormatter.format(it, "yyyy-MM") }
                val dayString: String? =
                    day?.let { DateFormatter.format(it, "yyyy-MM-dd") }
                // The flattened strings take the place of the raw lists and dates, and every other
                // filter is passed through unchanged in the data source's parameter order.
                val response: PagedListResponse<PreachSeriesResponse> = preachRemoteDataSource.searchPreachesByFilters(
                    limit,
                    offset,
                    isHighlighted,
                    smallGroupsString,
                    recentPlayed,
                    recentAdded,
                    mostPopular,
                    search,
                    preachesIsNull,
                    categoriesString,
                    isAbstract,
                    hasAudio,
                    hasVideo,
                    hasText,
                    yearMonthString,
                    dayString,
                    thisMonth,
                    thisWeek
                )
                val cellMaterialsPage: Page<PreachSeries> =
                    preachSeriesResponseToEntityPagedListMapper.map(response)
                emit(cellMaterialsPage)
            }
        }.flowOn(dispatcher)
    }

    /**
     * The token source is chosen when this method is called, not when the flow is collected. Both
     * now and the saved time are read eagerly, so a flow kept and collected later keeps that
     * earlier choice.
     */
    override fun getAccessToken(): Flow<String> {
        val now: Date = Date()
        val tokenSavedDate: Date = Date(userLocalDataSource.getSavedTokenTime())
        if (tokenSavedDate.time == 0L) {
            // Nunca foi buscado o token até agora
            return getNewToken()
        }
        val calendarInstance: Calendar = Calendar.getInstance()
        calendarInstance.time = tokenSavedDate
        // The token expires one hour after saving. A token saved at 10:00 is reused at 10:59, and
        // at 11:01 it is replaced. At exactly 11:00 it is still reused, because after() requires a
        // strictly later time.
        calendarInstance.add(Calendar.HOUR_OF_DAY, 1) // 1 hora
        return if (now.after(calendarInstance.time)) {
            // Token salvo expirou
            getNewToken()
        } else {
            getSavedToken()
        }
    }

    /**
     * Unlike the other remote reads, no flowOn is applied here, so the remote call and the mapping
     * run in the collector's context.
     */
    override fun getPreachCategories(
        limit: Int,
        offset: Int,
        preachSeriesIsNull: Boolean?,
        preachSeriesPreachesIsNull: Boolean?
    ): Flow<Page<PreachCategory>> {
        return flow {
            unsafeApiCall {
                val response: PagedListResponse<PreachCategoryResponse> =
                    preachRemoteDataSource.getPreachCategories(
                        limit,
                        offset,
                        preachSeriesIsNull,
                        preachSeriesPreachesIsNull
                    )
                val cellMaterialsPage: Page<PreachCategory> = preachCategoryResponseToEntityPagedListMapper.map(response)
                emit(cellMaterialsPage)
            }
        }
    }

    /**
     * Saves the new token together with the current time before emitting it, which is what lets
     * getAccessToken hand back the stored copy for the next hour.
     */
    fun getNewToken(): Flow<String> {
        return flow {
            unsafeApiCall {
                val response: SoundcloudAccessTokenResponse =
                    preachRemoteDataSource.getUserSoundcloudAccessToken()
                userLocalDataSource.saveAccessToken(
                    token = response.accessToken,
                    tokenTime = Date().time
                )
                emit(response.accessToken)
            }
        }
    }

    /**
     * The stored token is read from user storage only when the flow is collected, and it is
     * emitted once without any remote call.
     */
    fun getSavedToken(): Flow<String> {
        return flow {
            emit(
                userLocalDataSource.getAccessToken()
            )
        }
    }

    private fun patchPreachPlay(preachId: Int, preachPlay: FileRequest): Flow<Unit> {
        return flow {
            unsafeApiCall {
                preachRemoteDataSource.patchPreachPlay(
                    preachId,
                    preachPlayToRequestMapper.map(preachPlay)
                )
                emit(Unit)
            }
        }
    }
}
