/*
 * Loads one preach by id into a loading, success or error resource that the screen observes, and
 * derives play info and a formatted description from it. Fetching starts at construction and again
 * on retry. A null id skips both fetching and play reporting, and leaves the resource unset.
 * Sharing runs on the IO dispatcher and reports through its own resource. Play progress is handed
 * to a one-time background work request.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail

import android.app.Application
import androidx.core.text.HtmlCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.preach.PreachPlayMedia
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.presentation.model.Status
import resource.Resource
import app.ui.binding.RetryClickHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import usecase.UpdatePreachPlayUseCase
import usecase.ViewPreachUseCase
import notification.NotificationRequest
import sharing.ShareUseCase

class PreachDetailViewModel(
    val preachId: Int?,
    private val viewPreachUseCase: ViewPreachUseCase,
    private val updatePreachPlayUseCase: UpdatePreachPlayUseCase,
    private val shareUseCase: ShareUseCase,
    application: Application,
) : AndroidViewModel(application), RetryClickHandler {
    private val mutableResource = MutableLiveData<Resource<Preach>>()
    val resource: LiveData<Resource<Preach>> = mutableResource

    private val mutablePlayWork = MutableLiveData<OneTimeWorkRequest>()
    /**
     * Holds a value only while the latest resource is a success; loading and error states map to
     * null through mapPreach.
     */
    val playInfo: LiveData<PreachInfo?> = resource.map {
        mapPreach(it)
    }

    private val mutableShareResult = MutableLiveData<Resource<Any>>()
    val shareResult: LiveData<Resource<Any>> = mutableShareResult

    private val shareSection = ShareSection.PREACH

    init {
        fetchData()
    }

    private fun fetchData() {
        // Without an id nothing is loaded, so the resource stays unset and retrying has no effect
        // either.
        if (preachId == null) return

        viewModelScope.launch {
            viewPreachUseCase(preachId)
                .onStart {
                    // Loading is posted before the flow emits anything. Each later emission
                    // overwrites it with a success, and a thrown exception replaces it with an
                    // error carrying that cause.
                    mutableResource.postValue(Resource.loading())
                }
                .catch {
                    mutableResource.postValue(Resource.error(it))
                }
                .collect { preach ->
                    mutableResource.postValue(Resource.success(preach))
                }
        }
    }

    private fun mapPreach(resource: Resource<Preach>): PreachInfo? {
        return if (resource.status == Status.SUCCESS) {
            PreachInfo(resource.data as Preach)
        } else {
            null
        }
    }

    fun share() {
        mutableShareResult.postValue(Resource.loading())

        viewModelScope.launch(Dispatchers.IO) {
            // Reads whatever resource was last set. If no load has succeeded yet, the title is
            // null, but the request is still sent with the id.
            val preach = resource.value?.data as? Preach

            // A success passes the use case data through. Any error is reported as a generic error
            // that drops the original cause.
            when (val result = shareUseCase(
                NotificationRequest(
                    preachId,
                    null,
                    shareSection.value,
                    null,
                    preach?.title,
                ),
            )) {
                is Result.Success -> mutableShareResult.postValue(Resource.success(result.data))
                is Result.Error -> mutableShareResult.postValue(Resource.error(Throwable("")))
            }
        }
    }

    fun updatePlayTime(
        totalTime: Int,
        currentTime: Int,
        media: PreachPlayMedia,
    ) {
        if (preachId == null) return

        viewModelScope.launch {
            val data = PreachSendPlayWorker.createInputData(
                preachId = preachId,
                totalTime = totalTime,
                currentTime = currentTime,
                media = media.name,
            )

            // Each call builds a new request and stores it here before enqueueing, replacing the
            // previous one.
            mutablePlayWork.value = OneTimeWorkRequest.Builder(
                PreachSendPlayWorker::class.java,
            )
                .setInputData(data)
                .build()

            WorkManager.getInstance(getApplication())
                .enqueue(mutablePlayWork.value!!)
        }
    }

    /**
     * Re-runs the same fetch, so observers see loading again before the new result.
     */
    override fun onRetryClick() = fetchData()

    /**
     * Starts as IDLE with no text until addToMyList posts a new state.
     */
    private val mutableAction =
        MutableLiveData(PreachDetailActionState(PreachDetailAction.IDLE, null))
    val action: LiveData<PreachDetailActionState> = mutableAction

    val description: String?
        get() = playInfo.value?.description?.let { desc ->
            // Line breaks become HTML breaks so they survive the HTML parsing
            HtmlCompat.fromHtml(desc.replace("\n", "<br />"), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        }

    fun addToMyList() {
        // The description is computed at call time, so it is null unless the current resource is a
        // success with a description.
        mutableAction.postValue(PreachDetailActionState(PreachDetailAction.ADD_TO_MY_LIST, description))
    }
}
