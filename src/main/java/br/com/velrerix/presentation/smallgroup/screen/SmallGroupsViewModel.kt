/*
 * Drives a screen that lists small groups as available, pending and approved. Each list is fetched
 * page by page through its own use case into one Compose state, and status flows report loading,
 * success or error for first pages, later pages, joins and leaves. Joining or leaving a group
 * calls a use case and, on success, moves the group between the lists in place instead of
 * reloading them. The screen reads uiState and the public flows and sends user actions through
 * onEvent.
 */
package br.com.velrerix.presentation.smallgroup.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import extensions.update
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import membership.SmallGroupMembership
import pagination.hasMore
import smallgroups.SmallGroupsEvent
import smallgroups.SmallGroupsState
import uistate.CellIndicationUiState
import usecase.AssociateSmallGroupUseCase
import usecase.DisassociateSmallGroupUseCase
import usecase.GetApprovedSmallGroupsUseCase
import usecase.GetAvailableSmallGroupsUseCase
import usecase.GetPendingSmallGroupsUseCase

class SmallGroupsViewModel(
    private val getAvailableSmallGroupsUseCase: GetAvailableSmallGroupsUseCase,
    private val getPendingSmallGroupsUseCase: GetPendingSmallGroupsUseCase,
    private val getApprovedSmallGroupsUseCase: GetApprovedSmallGroupsUseCase,
    private val associateSmallGroupUseCase: AssociateSmallGroupUseCase,
    private val disassociateSmallGroupUseCase: DisassociateSmallGroupUseCase,
) : ViewModel() {
    /**
     * Holds the three lists, their hasMore flags and the message; the loaders append pages here,
     * and joins and leaves move entries between the lists.
     */
    val uiState: MutableState<SmallGroupsState> = mutableStateOf(SmallGroupsState())

    val availableState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    /**
     * Later pages report into this private flow, so availableState keeps the first page's outcome
     * while more pages load; the pending and approved pairs below work the same way.
     */
    private val availableNextPageState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    val pendingState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    private val pendingNextPageState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    val approvedState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    private val approvedNextPageState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())

    /**
     * Status of the latest join or leave; on success each carries the use case's result.
     */
    val associateEvents = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    val disassociateEvents = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())

    /**
     * Starts all three first-page loads at offset 0 in separate coroutines, so they can finish in
     * any order.
     */
    init {
        loadAvailableGroups(availableState, 0)
        loadPendingGroups(pendingState, 0)
        loadApprovedGroups(approvedState, 0)
    }

    /**
     * Emits Loading when collection starts and Error with the message, or an empty string, if the
     * use case fails. For each page it appends the items, stores whether more remain, and only
     * then emits Success, so observers see the lists already updated.
     */
    private fun loadAvailableGroups(
        state: MutableStateFlow<CellIndicationUiState<*>>,
        offset: Int,
        limit: Int = 10,
    ) {
        viewModelScope.launch {
            getAvailableSmallGroupsUseCase.execute(limit, offset)
                .onStart { state.emit(CellIndicationUiState.Loading()) }
                .catch {
                    state.emit(CellIndicationUiState.Error(it.message ?: ""))
                }
                .collect { success ->
                    uiState.update {
                        // distinct drops items equal to ones already held: [A, B] plus a page of
                        // [B, C] gives [A, B, C], so a page fetched twice shows no duplicates.
                        it.copy(
                            availableGroups = (uiState.value.availableGroups + success.items).distinct(),
                            hasMoreAvailable = success.meta.hasMore()
                        )
                    }

                    state.emit(CellIndicationUiState.Success(success))
                }
        }
    }

    /**
     * Same flow as loadAvailableGroups, writing pendingGroups and hasMorePending.
     */
    private fun loadPendingGroups(
        state: MutableStateFlow<CellIndicationUiState<*>>,
        offset: Int,
        limit: Int = 10,
    ) {
        viewModelScope.launch {
            getPendingSmallGroupsUseCase.execute(limit, offset)
                .onStart { state.emit(CellIndicationUiState.Loading()) }
                .catch {
                    state.emit(CellIndicationUiState.Error(it.message ?: ""))
                }
                .collect { success ->
                    uiState.update {
                        it.copy(
                            pendingGroups = (uiState.value.pendingGroups + success.items).distinct(),
                            hasMorePending = success.meta.hasMore()
                        )
                    }

                    state.emit(CellIndicationUiState.Success(success))
                }
        }
    }

    /**
     * Same flow as loadAvailableGroups, writing approvedGroups and hasMoreApproved.
     */
    private fun loadApprovedGroups(
        state: MutableStateFlow<CellIndicationUiState<*>>,
        offset: Int,
        limit: Int = 10,
    ) {
        viewModelScope.launch {
            getApprovedSmallGroupsUseCase.execute(limit, offset)
                .onStart { state.emit(CellIndicationUiState.Loading()) }
                .catch {
                    state.emit(CellIndicationUiState.Error(it.message ?: ""))
                }
                .collect { success ->
                    uiState.update {
                        it.copy(
                            approvedGroups = (uiState.value.approvedGroups + success.items).distinct(),
                            hasMoreApproved = success.meta.hasMore()
                        )
                    }

                    state.emit(CellIndicationUiState.Success(success))
                }
        }
    }

    // The next page starts right after the groups already loaded.
    fun loadMoreAvailableGroups() {
        if (uiState.value.hasMoreAvailable) {
            val currentSize = uiState.value.availableGroups.size
            // With 10 groups loaded, the next request uses offset 10. Two calls made before the
            // list grows both use that offset, and distinct keeps the repeated items from
            // appearing twice.
            loadAvailableGroups(availableNextPageState, currentSize)
        }
    }

    fun loadMorePendingGroups() {
        if (uiState.value.hasMorePending) {
            val currentSize = uiState.value.pendingGroups.size
            loadPendingGroups(pendingNextPageState, currentSize)
        }
    }

    fun loadMoreApprovedGroups() {
        if (uiState.value.hasMoreApproved) {
            val currentSize = uiState.value.approvedGroups.size
            loadApprovedGroups(approvedNextPageState, currentSize)
        }
    }

    /**
     * A GroupClicked event leaves the clicked group, and Update replaces only the message.
     */
    fun onEvent(event: SmallGroupsEvent) {
        when (event) {
            is SmallGroupsEvent.Associate -> associateSmallGroup(
                event.basicUserResourceUri,
                event.smallGroupResourceUri,
            )

            is SmallGroupsEvent.GroupClicked -> disassociateSmallGroup(
                event.membership,
            )

            is SmallGroupsEvent.Update -> uiState.update {
                it.copy(message = event.message)
            }
        }
    }

    /**
     * Sends the user and group resource URIs, and on success moves the returned membership out of
     * the available list.
     */
    private fun associateSmallGroup(
        basicUserResourceUri: String,
        smallGroupResourceUri: String,
    ) {
        viewModelScope.launch {
            associateSmallGroupUseCase.execute(
                basicUserResourceUri,
                smallGroupResourceUri,
            )
                .onStart { associateEvents.emit(CellIndicationUiState.Loading()) }
                .catch { associateEvents.emit(CellIndicationUiState.Error(it.message ?: "")) }
                .collect {
                    // Updates the lists before emitting Success, so screens that react to the
                    // event already see the new lists.
                    moveGroupToApproved(it)

                    associateEvents.emit(CellIndicationUiState.Success(it))
                }
        }
    }

    /**
     * Leaves the group by membership id, then restores the group from the membership passed in
     * rather than from the use case result.
     */
    private fun disassociateSmallGroup(
        membership: SmallGroupMembership,
    ) {
        viewModelScope.launch {
            disassociateSmallGroupUseCase.execute(
                membership.id,
            )
                .onStart { disassociateEvents.emit(CellIndicationUiState.Loading()) }
                .catch { disassociateEvents.emit(CellIndicationUiState.Error(it.message ?: "")) }
                .collect {
                    moveGroupToAvailable(membership)

                    disassociateEvents.emit(CellIndicationUiState.Success(it))
                }
        }
    }

    private fun moveGroupToApproved(membership: SmallGroupMembership) {
        // A joined group no longer in availableGroups (e.g. a second association of the same group)
        // leaves that list as it is.
        val groupToBeRemoved = uiState.value.availableGroups.firstOrNull { it.id == membership.smallGroup.id }
        // listOfNotNull turns a missing group into an empty list, so the minus changes nothing.
        // Minus removes every entry equal to the group.
        uiState.update { it.copy(availableGroups = uiState.value.availableGroups - listOfNotNull(groupToBeRemoved)) }
        // isApproved picks the target list. The membership is appended without distinct, so a
        // repeated association adds it twice.
        if (membership.isApproved) {
            uiState.update { it.copy(approvedGroups = uiState.value.approvedGroups + membership) }
        } else {
            uiState.update { it.copy(pendingGroups = uiState.value.pendingGroups + membership) }
        }
    }

    /**
     * Reverses moveGroupToApproved using the membership the screen passed in: the group goes back
     * to available, and the membership is removed by equality from the list its isApproved flag
     * names.
     */
    private fun moveGroupToAvailable(membership: SmallGroupMembership) {
        // The group is added at the end, not at its first position. Each leave grows the list by
        // one, which raises the offset that the next loadMoreAvailableGroups sends.
        uiState.update { it.copy(availableGroups = uiState.value.availableGroups + membership.smallGroup) }
        if (membership.isApproved) {
            // Removes only entries equal to this membership, so a copy that differs in any field
            // stays in the list.
            uiState.update { it.copy(approvedGroups = uiState.value.approvedGroups - membership) }
        } else {
            uiState.update { it.copy(pendingGroups = uiState.value.pendingGroups - membership) }
        }
    }
}
