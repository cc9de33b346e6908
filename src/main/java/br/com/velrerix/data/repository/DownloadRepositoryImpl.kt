/*
 * Serves download data to the domain layer as cold flows that make one network request each time
 * they are collected. Each method calls one DownloadDataSource endpoint inside unsafeApiCall,
 * converts the response with an injected EntityMapper or a PagedListMapper built from one, and
 * emits that single result. flowOn(dispatcher) runs the request and the mapping on the injected
 * dispatcher, whatever context the collector uses.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.data_sources.download.DownloadDataSource
import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.download.DownloadCategoryResponse
import br.com.velrerix.data.network.model.download.DownloadFolderContentResponse
import br.com.velrerix.data.network.model.download.DownloadResponse
import br.com.velrerix.data.network.util.unsafeApiCall
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.download.DownloadFolderContent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mapper.DownloadFolderResponseToEntityMapper
import mapper.EntityMapper
import pagination.Page
import paging.PagedListMapper
import app.service.DownloadRepository

class DownloadRepositoryImpl(
    private val downloadRemoteDataSource: DownloadDataSource,
    private val downloadResponseToEntityMapper: EntityMapper<DownloadResponse, Download>,
    private val downloadFolderResponseToEntityMapper: EntityMapper<*, *>,
    private val downloadCategoryResponseToEntityMapper: EntityMapper<DownloadCategoryResponse, DownloadCategory>,
    private val downloadFolderContentResponseToEntityMapper: EntityMapper<DownloadFolderContentResponse, DownloadFolderContent>,
    private val dispatcher: CoroutineDispatcher
) : DownloadRepository {
    /**
     * Reuses the single-item download mapper so getDownloadListFlow can turn a paged list response
     * into a Page<Download>.
     */
    var downloadMapper = PagedListMapper(
        downloadResponseToEntityMapper
    )
    var categoryMapper = PagedListMapper(
        downloadCategoryResponseToEntityMapper
    )

    private var lastSyncTime: Long? = 0L


    override fun postDownloadCountFlow(downloadId: Int, verifyPlans: Boolean, planId: Int?): Flow<Download> = flow {
        unsafeApiCall {
            val download = downloadResponseToEntityMapper.map(
                downloadRemoteDataSource.postDownloadCount(downloadId, verifyPlans, planId)
            )
            emit(
                if (download.isSubscriptionLimited()) {
                    Download(id = downloadId, subscriptionsList = download.subscriptionsList)
                } else {
                    download
                }
            )
        }
    }.flowOn(dispatcher)

    override fun getDownloadListFlow(
        limit: Int,
        offset: Int,
        search: String?,
        categoriesFilter: List<Int>?,
        folderPath: String?
    ): Flow<Page<Download>> = flow {
        unsafeApiCall {
            // Turns the list into the comma-separated form sent to the data source. For example,
            // [1, 2, 3] becomes "[1, 2, 3]", then "[1,2,3]", then "1,2,3". An empty list ends as
            // an empty string, and a null filter stays null.
            val categories = categoriesFilter?.toString()?.replace(" ", "")?.removeSurrounding("[", "]")
            emit(downloadMapper.map(downloadRemoteDataSource.getDownloadList(limit, offset, search, categories, folderPath)))
        }
    }.flowOn(dispatcher)

    override fun getDownloadCategoriesFlow(limit: Int?, offset: Int?): Flow<Page<DownloadCategory>> = flow {
        unsafeApiCall {
            emit(categoryMapper.map(downloadRemoteDataSource.getDownloadCategories(limit, offset)))
        }
    }.flowOn(dispatcher)

    override fun getDownloadFlow(downloadId: Int): Flow<Download?> = flow {
        unsafeApiCall {
            emit(downloadResponseToEntityMapper.map(downloadRemoteDataSource.getDownload(downloadId)))
        }
    }.flowOn(dispatcher)

    override fun getDownloadHome(
        limit: Int,
        offset: Int,
        folderId: Long?,
        categoriesFilter: List<Int>?
    ): Flow<DownloadFolderContent> = flow {
        unsafeApiCall {
            // Narrowed to match the data source's Int parameter. A Long outside the Int range
            // keeps only its low 32 bits, so 4294967297 becomes 1.
            val folderIdInt = folderId?.toInt()
            val categories = categoriesFilter?.toString()?.replace(" ", "")?.removeSurrounding("[", "]")
            emit(
                downloadFolderContentResponseToEntityMapper.map(
                    downloadRemoteDataSource.getDownloadsFromFolder(
                        limit,
                        offset,
                        folderIdInt,
                        categories
                    )
                )
            )
        }
    }.flowOn(dispatcher)

    private fun getDownloadFolderList() = flow {
        unsafeApiCall {
            // The field is declared as EntityMapper<*, *>, so it must be cast to reach mapList. If
            // any other implementation is injected, the cast throws ClassCastException when the
            // flow is collected.
            emit(
                (downloadFolderResponseToEntityMapper as DownloadFolderResponseToEntityMapper)
                    .mapList(downloadRemoteDataSource.getDownloadFolderList())
            )
        }
    }.flowOn(dispatcher)

}
