/*
 * Pages through download home content for a folder, 15 items per request, and publishes the screen
 * state through LiveData. The first fetchData call posts a loading state and starts a fresh page
 * meta; each later call reuses the meta stored from the previous page. Each collected page sets
 * folder and footer visibility and posts success, empty or error. onRetryClick reposts loading and
 * repeats the fetch for the last folder id.
 */
package br.com.velrerix.presentation.download.fragments.download_home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.binding.RetryClickHandler
import app.usecase.DownloadHomeFlowUseCase
import br.com.velrerix.domain.model.download.DownloadFolderContent
import resource.Resource
import paging.PageMeta
import paging.hasNext
import paging.pagingOffset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class DownloadHomeViewModel(
    private val downloadHomeFlowUseCase: DownloadHomeFlowUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel(), RetryClickHandler {
    private val _resource: MutableLiveData<Resource<DownloadFolderContent>> = MutableLiveData()
    val resource: LiveData<Resource<DownloadFolderContent>>
        get() = _resource
    /**
     * Whether this is initialized tells fetchData if a first request has begun; each collected
     * page replaces it, so the next call reads the following offset.
     */
    private lateinit var meta: PageMeta
    private var selectedFolderId: Long? = null

    private val _foldersVisible: MutableLiveData<Boolean> = MutableLiveData()
    val foldersVisible: MutableLiveData<Boolean>
        get() = _foldersVisible

    private val _footerVisible: MutableLiveData<Boolean> = MutableLiveData()
    val footerVisible: MutableLiveData<Boolean>
        get() = _footerVisible

    private val _loadingMore: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Starts at -1, so hideFooterIfFirstPage has no effect until setPosition(0) is called.
     */
    private var position: Long = -1L

    private val _progressVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    val progressVisibleLiveData: LiveData<Boolean> = _progressVisible

    fun setPosition(position: Long) {
        this.position = position
    }

    fun showProgress() { _progressVisible.postValue(true) }
    fun hideProgress() { _progressVisible.postValue(false) }

    fun showFolders() { _foldersVisible.postValue(true) }
    fun hideFolders() { _foldersVisible.postValue(false) }

    fun showFooter() { _footerVisible.postValue(true) }
    fun hideFooterIfFirstPage() { if (position == 0L) _footerVisible.postValue(false) }

    fun fetchData(folderId: Int?) {
        // First request: show the loading state and start paging from the beginning
        if (this::meta.isInitialized.not()) {
            _resource.postValue(Resource.loading())
            // The first request's offset comes from pagingOffset on this starting meta.
            meta = PageMeta(0L, "next", 0L, 0L)
        } else {
            _loadingMore.postValue(true)
        }

        if (meta.hasNext()) {
            viewModelScope.launch(dispatcher) {
                // Stored as a Long so onRetryClick can repeat the request for the same folder.
                selectedFolderId = folderId?.toLong()

                downloadHomeFlowUseCase.fetchDownloadHome(
                    15,
                    meta.pagingOffset().toInt(),
                    selectedFolderId,
                    null,
                )
                    .catch { cause -> _resource.postValue(Resource.error(cause)) }
                    .collect { downloadFolderContent ->
                        meta = downloadFolderContent.meta

                        // With no files and no folders, only the empty state is posted and the
                        // visibility values keep their previous state.
                        if (downloadFolderContent.files.isEmpty() && downloadFolderContent.folders.isEmpty())
                            _resource.postValue(Resource.empty())
                        else {
                            if (downloadFolderContent.folders.isNotEmpty()) showFolders()
                            else hideFolders()

                            // An empty file list hides the footer only when position is 0; on
                            // other positions the footer keeps its current state.
                            if (downloadFolderContent.files.isEmpty()) hideFooterIfFirstPage()
                            else showFooter()

                            _resource.postValue(Resource.success(downloadFolderContent))
                        }
                    }
            }
        }

        // Runs as soon as the coroutine is launched, before any page arrives, because launch does
        // not wait for collection.
        _loadingMore.postValue(false)
    }

    override fun onRetryClick() {
        // Needed because once meta is initialized, fetchData itself no longer posts a loading
        // state.
        _resource.postValue(Resource.loading())
        fetchData(selectedFolderId?.toInt())
    }
}
