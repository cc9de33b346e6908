/*
 * Tests the material-list view model of a cell against the stubbed API: paging by offset, the
 * next, previous and current categories, the category cache, how failures become messages, and
 * that clearing the view model stops its loads. The view model comes from the app's Koin graph
 * through a ViewModelProvider over a local store, so store.clear() reaches it as it would on a
 * real screen. The after helper snapshots a LiveData, runs an action and waits for a new Success
 * or Error value, and the other helpers build on it. Requests are read back from the stub's log
 * and filtered to the materials path.
 */
package br.com.velrerix.presentation.cell

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import br.com.velrerix.presentation.cell.management.material.list.CellMaterialCategoryUI
import br.com.velrerix.presentation.cell.management.material.list.CellMaterialUI
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellViewModel
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import event.StatusEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uistate.CellIndicationUiState

@RunWith(RobolectricTestRunner::class)
class MaterialCellViewModelTest {
    @get:Rule
    val stub = StubApiRule()

    /**
     * Owns the view model, so loadsStopWithTheViewModel can end its scope by clearing this store.
     */
    private val store = ViewModelStore()

    // Made from the app's graph once the stub runs, in a store whose clear() clears it as a screen would.
    private val viewModel by lazy {
        ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = GlobalContext.get().get<MaterialCellViewModel>() as T
        })[MaterialCellViewModel::class.java]
    }

    /**
     * Today as yyyy-MM-dd, the form the next_pub and previous_pub filters take in the asserted
     * requests; a fixed Locale keeps the format off the device's locale.
     */
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /** What live shows once action has made it load: the material list or the error. */
    private fun after(
        live: LiveData<StatusEvent<CellIndicationUiState<List<CellMaterialUI>>>>,
        action: () -> Unit,
    ): CellIndicationUiState<List<CellMaterialUI>> {
        // Kept so the wait compares by identity: a Success left over from an earlier load is the
        // same object and does not end the wait.
        val before = live.value
        action()
        // Loading values are skipped; only a new Success or Error ends the wait.
        waitUntil { live.value !== before && live.value?.content.let { it is CellIndicationUiState.Success || it is CellIndicationUiState.Error } }
        return live.value!!.content
    }

    /**
     * Reads the current-category list, which category switches and refreshes also update, as the
     * tests below rely on.
     */
    private fun current(action: () -> Unit) = after(viewModel.currentMaterialsLiveData, action)

    private fun titles(state: CellIndicationUiState<List<CellMaterialUI>>) =
        (state as CellIndicationUiState.Success).data.map { it.title }

    /**
     * Logged request URLs that name cell_materials, in the order they were sent.
     */
    private fun materialRequests() = stub.api.requests().filter { "cell_materials" in it }

    @Test
    fun nextAndPreviousPagesLoadMoreAndTheCurrentMaterial() {
        // Twelve materials of cell 7; seed returns the stored records, and the resource_uri of one
        // of them picks the current material below.
        val seeded = stub.api.seed("v1/cell_materials", *Array(12) { """{"cell": 7, "title": "Estudo $it"}""" })
        // Twelve records against a page of ten: the first load shows Estudo 0 to 9, requested with
        // next_pub and offset 0.
        assertEquals((0..9).map { "Estudo $it" }, titles(current { viewModel.setCellInfo(7, "Vida", seeded[3]["resource_uri"].asString) }))
        assertTrue(materialRequests().last().contains("cell=7&next_pub=$today&offset=0"))

        assertTrue(viewModel.hasMorePages())
        // The second page uses offset 10 and arrives on its own LiveData with the remaining two;
        // after it no page is left.
        assertEquals(listOf("Estudo 10", "Estudo 11"), titles(after(viewModel.nextMaterialsLiveData) { viewModel.loadMoreMaterials() }))
        assertTrue(materialRequests().last().contains("next_pub=$today&offset=10"))
        assertFalse(viewModel.hasMorePages())

        // Switching category restarts at offset 0, with previous_pub in place of next_pub.
        current { viewModel.selectCategory(CellMaterialCategoryUI.PREVIOUS.ordinal.toLong()) }
        assertTrue(materialRequests().last().contains("cell=7&previous_pub=$today&offset=0"))

        // The current category shows only the material whose URI went to setCellInfo, here Estudo
        // 3, marked available.
        val material = (current { viewModel.selectCategory(CellMaterialCategoryUI.CURRENT.ordinal.toLong()) } as CellIndicationUiState.Success).data.single()
        assertEquals("Estudo 3" to true, material.title to material.available)

        // A loaded category is shown again from its cache.
        val requests = stub.api.requests().size
        // NEXT was loaded already, so neither the switch nor refreshMaterials sends a request, and
        // the list holds both pages: 10 + 2 = 12.
        current { viewModel.selectCategory(CellMaterialCategoryUI.NEXT.ordinal.toLong()) }
        assertEquals(12, titles(current { viewModel.refreshMaterials() }).size)
        assertEquals(requests, stub.api.requests().size)
    }

    @Test
    fun errorsShowTheServersMessageOrTheNetworkOrGenericText() {
        stub.api.fail("v1/cell_materials", 403, """{"error": {"message": "Material restrito"}}""")
        // A 403 whose body holds error.message shows that text.
        assertEquals("Material restrito", (current { viewModel.setCellInfo(7, "Vida", null) } as CellIndicationUiState.Error).message)

        // An empty body has no message to show, so the generic text appears.
        stub.api.fail("v1/cell_materials", 500, "")
        val generic = current { viewModel.selectCategory(CellMaterialCategoryUI.PREVIOUS.ordinal.toLong()) }
        assertEquals("Algo deu errado. Tente novamente.", (generic as CellIndicationUiState.Error).message)

        // With the stub stopped no answer comes back, which shows the connection text.
        stub.api.stop()
        val network = current { viewModel.selectCategory(CellMaterialCategoryUI.NEXT.ordinal.toLong()) }
        assertEquals("Sem conexão com a internet. Verifique sua conexão e tente novamente.", (network as CellIndicationUiState.Error).message)
    }

    @Test
    fun loadsStopWithTheViewModel() {
        // Touches the lazy property so the view model exists in the store before it is cleared;
        // otherwise clear() would find nothing and the next line would build a fresh, live view
        // model.
        viewModel
        store.clear()
        viewModel.setCellInfo(7, "Vida", null)
        // Three rounds of draining the main looper and waiting give any launched load time to run
        // before the checks.
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        // No value was posted and no materials request reached the stub.
        assertNull(viewModel.currentMaterialsLiveData.value)
        assertTrue(materialRequests().isEmpty())
    }
}
