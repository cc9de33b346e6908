/*
 * Backs a screen that searches church members for a cell meeting report and adds the chosen one to
 * the cell. Creation runs an immediate search with no query. Later searches wait 500 ms, and each
 * new search or loadMore cancels the job before it. Results reach searchResults as loading,
 * success, empty or error resources. Each item carries a click callback that calls the adder use
 * case and reports progress through navigationEvents, after which buildCellMemberUI turns the
 * stored added member into a UI model.
 */
package br.com.velrerix.presentation.cell.management.report.register.searchmember

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.cell.management.report.register.models.SearchMemberCellMembershipUI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paging.PageMeta
import paging.Page
import resource.Resource
import session.UserSession
import app.cell.usecase.CellMemberProfilesFetcher
import app.cell.usecase.CellMemberAdder

class ReportCellMeetingRegisterSearchMemberViewModel(
    val memberStatus: ReportCellMeetingRegisterMemberStatus?,
    val cellMeetingUI: ReportCellMeetingUI?,
    private val searchMemberUseCase: CellMemberProfilesFetcher,
    private val addExistingMemberToCellUseCase: CellMemberAdder,
) : ViewModel() {
    /**
     * Starts as empty so observers have a state before the first search posts loading.
     */
    private val _searchResults =
        MutableLiveData<Resource<Page<SearchMemberCellMembershipUI>>>(Resource.empty())
    val searchResults: LiveData<Resource<Page<SearchMemberCellMembershipUI>>>
        get() = _searchResults
    private val _navigationEvents = MutableLiveData<ReportCellMeetingRegisterSearchMemberNavigationOption>()
    val navigationEvents: LiveData<ReportCellMeetingRegisterSearchMemberNavigationOption>
        get() = _navigationEvents
    /**
     * Public and mutable; on a failed add it gets the use case's message just before REQUEST_ERROR
     * is posted.
     */
    val errorMessage = MutableLiveData<String>()
    private val searchDelayMillis: Long = 500L
    private var searchJob: Job? = null
    var searchQuery: String? = null
        private set
    /**
     * Replaced by the meta of every successful response, so loadMore always continues from the
     * last page received.
     */
    var pagination = PageMeta(15L, null, 0L, 0L)
        private set
    private val pageSize = 15L
    /**
     * Never reassigned here, so every searchMember call asks for the first page at offset 0.
     */
    private var offsetLimit = 0L
    /**
     * Read once at construction from the session's last role and sent with every fetch.
     */
    private val churchId = UserSession.getInstance().getLastRole().id
    /**
     * Set only after a successful add; until then buildCellMemberUI returns null.
     */
    private var addedCellMember: CellMember? = null

    init {
        searchMember(null, false)
    }

    // Cancels any running search and starts a new one, debounced unless hasDelay is false
    fun searchMember(query: String?, hasDelay: Boolean = true) {
        // Cancelling also ends a pending delay, so while the user keeps typing within 500 ms only
        // the last query is fetched and an older, slower one cannot post over it.
        searchJob?.cancel()
        searchJob =
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    if (hasDelay) delay(searchDelayMillis)
                    // postValue is required because this runs on the IO dispatcher, not the main
                    // thread.
                    _searchResults.postValue(Resource.loading())
                    search(query, pageSize, offsetLimit)
                }
            }
    }

    private suspend fun search(
        query: String?,
        limit: Long,
        offset: Long,
    ) {
        // Stored so loadMore repeats the same query.
        searchQuery = query
        when (val result = searchMemberUseCase.fetchCellMemberProfiles(query, limit, offset, churchId)) {
            is Result.Success -> {
                pagination = result.data.meta
                val dataList = result.data.items
                // A page with no items posts empty instead of success; this also holds for
                // loadMore, where it replaces the shown results.
                if (dataList.isNotEmpty()) {
                    val data =
                        Page(
                            result.data.meta,
                            dataList.map { SearchMemberCellMembershipUI(it, ::onMemberClick) },
                        )
                    _searchResults.postValue(Resource.success(data))
                } else {
                    _searchResults.postValue(Resource.empty())
                }
            }
            is Result.Error -> _searchResults.postValue(Resource.error(Throwable(result.errorMessage)))
        }
    }

    // Requests the page that follows the last loaded one
    fun loadMore() {
        searchJob?.cancel()
        searchJob =
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    // Unlike searchMember it posts no loading state and has no delay. With limit
                    // 15 and offset 0 the next request uses offset 15.
                    search(
                        query = searchQuery,
                        limit = pagination.limit,
                        offset = pagination.offset + pagination.limit,
                    )
                }
            }
    }

    fun navigateToAddMember() {
        _navigationEvents.postValue(ReportCellMeetingRegisterSearchMemberNavigationOption.ADD_MEMBER)
    }

    private fun onMemberClick(member: SearchMemberCellMembershipUI) {
        // Posted before the checks so the screen shows progress at once.
        _navigationEvents.postValue(ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_PROCESSING)
        viewModelScope.launch {
            // Without a meeting or a status the use case is never called, and no errorMessage is
            // posted.
            if (cellMeetingUI == null || memberStatus == null) {
                _navigationEvents.postValue(ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_ERROR)
                return@launch
            }
            when (
                val result =
                    addExistingMemberToCellUseCase.addCellMember(
                        cellId = cellMeetingUI.cellId,
                        memberStatus = memberStatus.realName,
                        churchMemberId = member.profile.id,
                    )
            ) {
                is Result.Success -> {
                    addedCellMember = result.data
                    _navigationEvents.postValue(ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_PROCESSED)
                }
                is Result.Error -> {
                    errorMessage.postValue(result.errorMessage)
                    _navigationEvents.postValue(ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_ERROR)
                }
            }
        }
    }

    fun getMemberRealName(): String? = memberStatus?.realName

    fun buildCellMemberUI(): ReportCellMeetingRegisterCellMemberUI? {
        val member = addedCellMember ?: return null
        val status = memberStatus ?: return null

        // Presence always starts false for a newly added member.
        return ReportCellMeetingRegisterCellMemberUI(
            member = member,
            presence = false,
            memberStatus = status,
        )
    }
}
