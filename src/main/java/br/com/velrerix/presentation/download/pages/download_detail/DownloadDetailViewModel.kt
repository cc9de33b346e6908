/*
 * Loads one download by id and exposes its loading, success and error states as LiveData for the
 * detail screen, with separate states for a count action and for sharing. Fetching starts on
 * construction and runs again on retry. Each flow posts loading when it starts, success for every
 * emitted item, and error if it throws. detailModel is derived from downloadState and builds a
 * fresh DownloadDetailModel for each success. share reads that model's current title.
 */
package br.com.velrerix.presentation.download.pages.download_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.presentation.model.Status
import resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.ui.binding.RetryClickHandler
import app.usecase.CountDownloadFlowUseCase
import app.usecase.ViewDownloadFlowUseCase
import notification.NotificationRequest
import sharing.ShareUseCase

class DownloadDetailViewModel(
    val downloadId: Int,
    private val downloadDetailModelListener: DownloadDetailModelListener,
    private val viewDownloadFlowUseCase: ViewDownloadFlowUseCase,
    private val countDownloadFlowUseCase: CountDownloadFlowUseCase,
    private val shareUseCase: ShareUseCase
) : ViewModel(),
    RetryClickHandler {
    private val _downloadState = MutableLiveData<Resource<Download>>()
    val downloadState: LiveData<Resource<Download>>
        get() = _downloadState

    private val _buttonState = MutableLiveData<Resource<Download>>()
    val buttonState: LiveData<Resource<Download>>
        get() = _buttonState

    /**
     * Non-success states map to null. The mapped value is computed only while detailModel has an
     * active observer, so detailModel.value stays null until then.
     */
    val detailModel =
        downloadState.map { downloadResource ->
            if (downloadResource.status == Status.SUCCESS) {
                createDownloadModel(downloadResource)
            } else {
                null
            }
        }

    private val _shareState = MutableLiveData<Resource<*>>()
    val shareState: LiveData<Resource<*>>
        get() = _shareState

    private val shareSection = ShareSection.DOWNLOAD

    init {
        // Every call launches a new collection in viewModelScope, so it is cancelled when the view
        // model is cleared.
        fetchData()
    }

    override fun onRetryClick() {
        fetchData()
    }

    /**
     * The data is cast to Download without a check; the method is only reached for SUCCESS states.
     */
    private fun createDownloadModel(downloadResource: Resource<Download>) =
        DownloadDetailModel(downloadResource.data as Download, downloadDetailModelListener)

    fun countDownload() {
        viewModelScope.launch {
            // Results go to _buttonState rather than _downloadState, so counting never replaces
            // the loaded detail or rebuilds detailModel.
            countDownloadFlowUseCase
                .countDownload(downloadId, true)
                .onStart {
                    _buttonState.postValue(Resource.loading())
                }
                .catch { t ->
                    _buttonState.postValue(Resource.error(t))
                }.collect { resourceDownload ->
                    _buttonState.postValue(Resource.success(resourceDownload))
                }
        }
    }

    fun fetchData() {
        viewModelScope.launch {
            viewDownloadFlowUseCase
                .fetchDownload(downloadId)
                .onStart {
                    _downloadState.postValue(Resource.loading())
                }
                .catch { t ->
                    _downloadState.postValue(Resource.error(t))
                }.collect { resourceDownload ->
                    _downloadState.postValue(Resource.success(resourceDownload))
                }
        }
    }

    fun share() {
        // Loading is posted before the IO work is launched, so observers see it even before the
        // coroutine starts.
        _shareState.postValue(Resource.loading<Any>())
        viewModelScope.launch(Dispatchers.IO) {
            // The notification body is the current model's title, or null when no successful load
            // has been mapped yet.
            val notificationRequest =
                NotificationRequest(
                    shareSectionContent = downloadId,
                    shareSectionId = null,
                    shareSection = shareSection.value,
                    notificationTitle = null,
                    notificationBody = detailModel.value?.title,
                )
            // A success forwards the response data to shareState, and any Result.Error becomes an
            // error state.
            when (val response = shareUseCase.share(notificationRequest)) {
                is Result.Success -> _shareState.postValue(Resource.success(response.data))
                is Result.Error -> _shareState.postValue(Resource.error<Any>(Throwable("")))
            }
        }
    }
}
