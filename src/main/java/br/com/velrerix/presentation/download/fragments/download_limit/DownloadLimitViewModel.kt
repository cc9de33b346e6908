/*
 * Holds the state for choosing a download limit: setDownload must run first, since countDownload
 * and selectLimit read the lateinit download it stores. selectLimit records the limit and
 * publishes the matching plan, and countDownload passes that limit to the use case's flow,
 * reporting loading, error and success through status.
 */
package br.com.velrerix.presentation.download.fragments.download_limit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecase.CountDownloadFlowUseCase
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.subscription.SubscriptionPlan
import resource.Resource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DownloadLimitViewModel(private val countDownloadFlowUseCase: CountDownloadFlowUseCase) : ViewModel() {
    /**
     * Stays 0 until selectLimit runs, so counting before any selection passes 0.
     */
    private var limit: Int = 0
    private lateinit var download: Download

    private val mutableStatus = MutableLiveData<Resource<Download>>()
    val status: LiveData<Resource<Download>> get() = mutableStatus

    private val mutableMultiplePlans = MutableLiveData<Boolean>()
    val multiplePlans: LiveData<Boolean> get() = mutableMultiplePlans

    private val mutableSelectedPlan = MutableLiveData<SubscriptionPlan>()
    val selectedPlan: LiveData<SubscriptionPlan> get() = mutableSelectedPlan

    fun countDownload() {
        viewModelScope.launch {
            countDownloadFlowUseCase.countDownload(download.id!!, false, limit)
                .onStart {
                    mutableStatus.postValue(Resource.loading())
                }.catch {
                    mutableStatus.postValue(Resource.error(it))
                }.collect {
                    mutableStatus.postValue(Resource.success(it))
                }
        }
    }

    fun setDownload(download: Download) {
        mutableStatus.value = Resource.idle()
        this.download = download
        // True only for two or more plans, e.g. one plan gives false; a null list throws.
        mutableMultiplePlans.value = download.subscriptionsList!!.size > 1
    }

    fun selectLimit(limit: Int) {
        this.limit = limit
        // first throws if no plan id converts to this limit, e.g. limit 3 with ids 1 and 2.
        mutableSelectedPlan.postValue(download.subscriptionsList!!.first {
            it.id?.toInt() == limit
        })
    }
}
