/*
 * Checks, under Robolectric and a stubbed API rule, two pieces of data the home flow reads from
 * view models and services taken from the Koin container. The splash test answers the debt-status
 * endpoint, waits for a Success state and a later intercession config request, then makes the same
 * endpoint fail and reloads to reach Error. The flags test reads the first emission of the flags
 * flow and checks that one GET produced it.
 */
package br.com.velrerix.presentation.home

import app.service.ConfigService
import br.com.velrerix.presentation.base.activity.BaseSplashViewModel
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import payment.PendingPaymentEntity
import uistate.CellIndicationUiState

@RunWith(RobolectricTestRunner::class)
class HomeDataTest {
    @get:Rule val stub = StubApiRule()

    @Test
    fun splashLoadsThePendingPaymentStatusAndTheFeelingConfiguration() {
        stub.api.put("v1/client_debt/status", """{"has_debt": false}""")
        val splash = GlobalContext.get().get<BaseSplashViewModel> { parametersOf(true) }
        waitUntil { splash.pendingPaymentStateFlow.value is CellIndicationUiState.Success }
        assertEquals(PendingPaymentEntity(false), (splash.pendingPaymentStateFlow.value as CellIndicationUiState.Success).data)
        // The config request follows the payment status asynchronously, so the test waits for it
        // instead of asserting at once.
        waitUntil { stub.api.requests().any { it.startsWith("GET /api/v1/config/intercession/") } }

        stub.api.fail("v1/client_debt/status", 500, """{"error": {"message": "fora do ar"}}""")
        splash.loadPendingPaymentStatus()
        waitUntil { splash.pendingPaymentStateFlow.value is CellIndicationUiState.Error }
    }

    @Test
    fun featureFlagsComeFromTheServer() = runBlocking {
        stub.api.put("v1/feature_flag/status", """{"flags": {"kids": true, "live": false}}""")
        val flags = GlobalContext.get().get<ConfigService>().getFeatureFlags().first()
        assertEquals(mapOf("kids" to true, "live" to false), flags)
        // single() throws if any other request went out, so this also pins the flags to exactly
        // one call.
        assertTrue(stub.api.requests().single().startsWith("GET /api/v1/feature_flag/status/"))
    }
}
