/*
 * Drives a screen that lists a cell's materials under three categories: current, next and
 * previous. setCellInfo stores the cell identifiers and selects NEXT, and loadMaterialsForCategory
 * then routes to the single-item current fetch or to the paged first-page fetch. Later pages come
 * from loadNextMaterialPage, which uses the stored PageMeta cursor and appends the results to that
 * category's cache. Material fetches run as children of viewModelJob, and each one cancels the
 * running children before it starts. First pages and the current item go to
 * currentMaterialsLiveData, later pages go to nextMaterialsLiveData, and isLoading checks both.
 */
package br.com.velrerix.presentation.cell.management.material.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.R
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.nomenclature.GetNomenclatureValueUseCase
import br.com.velrerix.presentation.base.components.CategoryItem
import br.com.velrerix.presentation.base.extensions.getString
import entity.CellMaterial
import event.StatusEvent
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import mapper.ModelMapper
import paging.PageMeta
import paging.Page
import paging.cursor
import pagination.hasMore
import nomenclature.cellNomenclatureType
import uistate.CellIndicationUiState
import app.cell.usecase.CellMaterialFetcher
import app.cell.usecase.NextCellMaterialFetcher
import app.cell.usecase.PreviousCellMaterialFetcher

class MaterialCellViewModel(
    private val viewCellMaterialUseCase: CellMaterialFetcher,
    private val viewCellMaterialNextListUseCase: NextCellMaterialFetcher,
    private val viewCellMaterialPreviousListUseCase: PreviousCellMaterialFetcher,
    private val toCellMaterialsUIMapper: ModelMapper<List<CellMaterial>, List<CellMaterialUI>>,
    private val getNomenclatureValueUseCase: GetNomenclatureValueUseCase,
    application: Application,
) : AndroidViewModel(application) {
    /**
     * Parent of every material-fetch coroutine. Calling cancelChildren before a fetch drops any
     * in-flight request, so a late response for a category the user has left cannot overwrite the
     * new one. The title and category-item coroutines are not attached to it.
     */
    private val viewModelJob = Job()

    private val _titleLiveData = MutableLiveData<String>()
    val titleLiveData: LiveData<String> get() = _titleLiveData

    /**
     * Set only through setCellInfo, and passed to the next and previous fetchers.
     */
    var cellId = 0L
        private set

    var cellName: String = ""
        private set

    /**
     * Passed as materialId for the current-material fetch. While it is null, no fetch runs and the
     * cached, possibly empty, list is published instead.
     */
    private var cellOwnerId: String? = null

    /**
     * Meta of the last loaded next page, and null until the first page arrives. hasMorePages
     * treats null as no more pages, while loadNextMaterialPage dereferences it with !!, so paging
     * must follow a successful first load.
     */
    private var nextMeta: PageMeta? = null

    private var previousMeta: PageMeta? = null

    /**
     * Starts as CURRENT, so selectCategory with the CURRENT index triggers no load until another
     * category has been chosen.
     */
    private var selectedCategory = CellMaterialCategoryUI.CURRENT

    /**
     * Per-category caches. loadMaterials and loadCurrentMaterials republish a non-empty cache
     * instead of fetching again.
     */
    private val currentMaterials = arrayListOf<CellMaterialUI>()

    private val nextMaterials = arrayListOf<CellMaterialUI>()

    private val previousMaterials = arrayListOf<CellMaterialUI>()

    private val _currentMaterialsLiveData = MutableLiveData<StatusEvent<CellIndicationUiState<List<CellMaterialUI>>>>()
    val currentMaterialsLiveData: LiveData<StatusEvent<CellIndicationUiState<List<CellMaterialUI>>>>
        get() = _currentMaterialsLiveData

    /**
     * Receives only pages after the first. A Success here holds just the newly fetched page, not
     * the accumulated list.
     */
    private val _nextMaterialsLiveData = MutableLiveData<StatusEvent<CellIndicationUiState<List<CellMaterialUI>>>>()
    val nextMaterialsLiveData: LiveData<StatusEvent<CellIndicationUiState<List<CellMaterialUI>>>>
        get() = _nextMaterialsLiveData

    // Holds the category filter items.
    private val _categoryItemsLiveData = MutableLiveData<List<CategoryItem>>()
    val categoryItemsLiveData: LiveData<List<CategoryItem>> get() = _categoryItemsLiveData

    /**
     * The title is requested at construction because the CURRENT category label is built from it.
     */
    init {
        loadTitle()
    }

    /**
     * Each item's id is the enum ordinal, so an id passed back to selectCategory resolves to the
     * same category. The CURRENT label reads the title at call time, so it holds the title only if
     * loadTitle has already finished.
     */
    suspend fun buildCategoryItems(): List<CategoryItem> =
        CellMaterialCategoryUI.values().mapIndexed { index, category ->
            if (category == CellMaterialCategoryUI.CURRENT) {
                CategoryItem(
                    index.toLong(),
                    name =
                        "${
                            getString(
                                R.string.material_cell_hint_filter_current_pattern,
                                _titleLiveData.value,
                            )
                        }".replaceFirstChar {
                            // Uppercases only the first character, for example "abc" becomes
                            // "Abc". A string that already starts in uppercase is left unchanged.
                            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                        },
                )
            } else {
                CategoryItem(
                    index.toLong(),
                    subtitle = category.stringRes,
                )
            }
        }

    /**
     * index must be a valid ordinal, or the array lookup throws. Selecting the category that is
     * already selected does nothing, so it is not a reload path.
     */
    fun selectCategory(index: Long) {
        val category = CellMaterialCategoryUI.values()[index.toInt()]
        if (selectedCategory != category) {
            selectedCategory = category
            loadMaterialsForCategory()
        }
    }

    /**
     * Priority is the server-supplied message, then the network text, then the generic text. A
     * message made only of whitespace counts as blank and falls through to the type check.
     */
    fun resolveErrorMessage(error: Result.Error) =
        if (error.errorMessage.isNullOrBlank().not()) {
            error.errorMessage!!
        } else if (error.type == Result.Error.Type.NETWORK) {
            getString(br.com.velrerix.R.string.error_internet_unavailable)
        } else {
            getString(br.com.velrerix.R.string.error_internet_generic)
        }

    /**
     * CURRENT is a single fetched item, so it never reports further pages.
     */
    fun hasMorePages(): Boolean =
        when (selectedCategory) {
            CellMaterialCategoryUI.CURRENT -> false
            CellMaterialCategoryUI.NEXT -> nextMeta?.hasMore() ?: false
            CellMaterialCategoryUI.PREVIOUS -> previousMeta?.hasMore() ?: false
        }

    /**
     * Stores the identifiers before selecting NEXT, because the fetch launched by that selection
     * reads cellId. If NEXT is already selected, no load is triggered.
     */
    fun setCellInfo(
        cellId: Long,
        cellName: String,
        cellOwnerId: String?,
    ) {
        this.cellId = cellId
        this.cellName = cellName
        this.cellOwnerId = cellOwnerId
        selectCategory(CellMaterialCategoryUI.NEXT.ordinal.toLong())
    }

    /**
     * Returns true while the latest content of either material stream is Loading. Empty streams
     * and Error or Success content count as not loading.
     */
    fun isLoading(): Boolean {
        _currentMaterialsLiveData.value?.content.let {
            if (it is CellIndicationUiState.Loading) {
                return true
            }
        }
        _nextMaterialsLiveData.value?.content.let {
            if (it is CellIndicationUiState.Loading) {
                return true
            }
        }
        return false
    }

    /**
     * Fetches only when nothing is cached and an owner id exists. The single result is wrapped in
     * a list so the list mapper can be reused.
     */
    fun loadCurrentMaterials() {
        if (currentMaterials.isEmpty() && cellOwnerId != null) {
            viewModelJob.cancelChildren()
            viewModelScope.launch(Dispatchers.Main + viewModelJob) {
                _currentMaterialsLiveData.value = StatusEvent(CellIndicationUiState.Loading())
                when (val result = viewCellMaterialUseCase.fetchCellMaterial(materialId = cellOwnerId!!)) {
                    is Result.Error -> {
                        _currentMaterialsLiveData.value =
                            StatusEvent(CellIndicationUiState.Error(resolveErrorMessage(result)))
                    }
                    is Result.Success -> {
                        currentMaterials.addAll(
                            toCellMaterialsUIMapper.map(listOf(result.data)),
                        )
                        _currentMaterialsLiveData.value = StatusEvent(CellIndicationUiState.Success(currentMaterials))
                    }
                }
            }
        } else {
            _currentMaterialsLiveData.value = StatusEvent(CellIndicationUiState.Success(currentMaterials))
        }
    }

    /**
     * Only checks list for emptiness and republishes it. Storing the meta and appending to the
     * cache is left to onMaterialsLoaded, so the caller decides which cache and meta change.
     */
    fun loadMaterials(
        list: MutableList<CellMaterialUI>,
        getMaterialsUseCase: suspend () -> Result<Page<CellMaterial>>,
        onMaterialsLoaded: (meta: PageMeta, materials: List<CellMaterialUI>) -> Unit,
    ) {
        if (list.isNotEmpty()) {
            _currentMaterialsLiveData.value = StatusEvent(CellIndicationUiState.Success(list))
        } else {
            viewModelJob.cancelChildren()
            viewModelScope.launch(Dispatchers.Main + viewModelJob) {
                _currentMaterialsLiveData.value = StatusEvent(CellIndicationUiState.Loading())
                when (val result = getMaterialsUseCase()) {
                    is Result.Error -> {
                        _currentMaterialsLiveData.value =
                            StatusEvent(CellIndicationUiState.Error(resolveErrorMessage(result)))
                    }
                    is Result.Success -> {
                        val materialsDTO = result.data
                        val materialsUI = toCellMaterialsUIMapper.map(materialsDTO.materials)
                        // The callback runs before publishing, so meta and cache are already
                        // updated when observers react, for example when they ask hasMorePages.
                        onMaterialsLoaded.invoke(materialsDTO.meta, materialsUI)
                        _currentMaterialsLiveData.value = StatusEvent(CellIndicationUiState.Success(materialsUI))
                    }
                }
            }
        }
    }

    /**
     * Routes to the loader for the selected category. Each paged branch binds its own cache,
     * fetcher and meta field.
     */
    fun loadMaterialsForCategory() {
        when (selectedCategory) {
            CellMaterialCategoryUI.CURRENT -> loadCurrentMaterials()
            CellMaterialCategoryUI.NEXT ->
                loadMaterials(
                    list = nextMaterials,
                    getMaterialsUseCase = { viewCellMaterialNextListUseCase.fetchNextCellMaterial(cellId) },
                ) { meta, materials ->
                    nextMeta = meta
                    nextMaterials.addAll(materials)
                }
            CellMaterialCategoryUI.PREVIOUS ->
                loadMaterials(
                    list = previousMaterials,
                    getMaterialsUseCase = { viewCellMaterialPreviousListUseCase.fetchPreviousCellMaterial(cellId) },
                ) { meta, materials ->
                    previousMeta = meta
                    previousMaterials.addAll(materials)
                }
        }
    }

    /**
     * Requests the page after the stored cursor for the selected category and appends it to that
     * category's cache. CURRENT has no pages and is ignored.
     */
    fun loadNextMaterialPage() {
        when (selectedCategory) {
            CellMaterialCategoryUI.NEXT -> {
                loadNextMaterials(
                    getMaterialsUseCase = {
                        viewCellMaterialNextListUseCase.fetchNextCellMaterial(cellId, nextMeta!!.cursor())
                    },
                ) { meta, materials ->
                    nextMeta = meta
                    nextMaterials.addAll(materials)
                }
            }
            CellMaterialCategoryUI.PREVIOUS -> {
                loadNextMaterials(
                    getMaterialsUseCase = {
                        viewCellMaterialPreviousListUseCase.fetchPreviousCellMaterial(
                            cellId,
                            previousMeta!!.cursor(),
                        )
                    },
                ) { meta, materials ->
                    previousMeta = meta
                    previousMaterials.addAll(materials)
                }
            }
            else -> {}
        }
    }

    /**
     * Unlike loadMaterials, it skips the cache check and publishes to nextMaterialsLiveData, so a
     * first-page observer keeps its state while a page is added.
     */
    fun loadNextMaterials(
        getMaterialsUseCase: suspend () -> Result<Page<CellMaterial>>,
        onMaterialsLoaded: (meta: PageMeta, materials: List<CellMaterialUI>) -> Unit,
    ) {
        viewModelJob.cancelChildren()
        viewModelScope.launch(Dispatchers.Main + viewModelJob) {
            _nextMaterialsLiveData.value = StatusEvent(CellIndicationUiState.Loading())
            when (val result = getMaterialsUseCase()) {
                is Result.Error -> {
                    _nextMaterialsLiveData.value =
                        StatusEvent(CellIndicationUiState.Error(resolveErrorMessage(result)))
                }
                is Result.Success -> {
                    val materialsDTO = result.data
                    val materialsUI = toCellMaterialsUIMapper.map(materialsDTO.materials)
                    onMaterialsLoaded.invoke(materialsDTO.meta, materialsUI)
                    _nextMaterialsLiveData.value = StatusEvent(CellIndicationUiState.Success(materialsUI))
                }
            }
        }
    }

    /**
     * Reruns the category load, which returns the cache without fetching if it is non-empty.
     */
    fun refreshMaterials() {
        loadMaterialsForCategory()
    }

    fun loadMoreMaterials() {
        loadNextMaterialPage()
    }

    /**
     * Runs in viewModelScope rather than viewModelJob, so material fetches never cancel it.
     */
    fun setupMaterialCategories() {
        viewModelScope.launch {
            _categoryItemsLiveData.value = buildCategoryItems()
        }
    }

    override fun onCleared() {
        // Cancels the manually created job. viewModelScope is cancelled separately by the
        // ViewModel framework.
        viewModelJob.cancel()
    }

    /**
     * Launched in viewModelScope, outside viewModelJob, so switching categories cannot cancel the
     * title request.
     */
    private fun loadTitle() {
        viewModelScope.launch {
            _titleLiveData.value =
                getNomenclatureValueUseCase(cellNomenclatureType())
        }
    }
}
