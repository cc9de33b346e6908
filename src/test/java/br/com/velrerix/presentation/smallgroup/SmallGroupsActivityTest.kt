/*
 * Launches the small groups Compose screen against the stubbed API. It checks the available,
 * pending and approved lists, paging of the available list, joining, leaving and failure states. A
 * card is matched by a node holding both the group name and its action label, which shows which
 * list the group is in. memberships reads the server's stored memberships, so each action is
 * checked against the data as well as the screen. The h1000dp qualifier gives the lazy lists a
 * 1000dp tall screen to lay out in.
 */
package br.com.velrerix.presentation.smallgroup

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToKey
import androidx.test.core.app.ActivityScenario
import br.com.velrerix.presentation.smallgroup.screen.SmallGroupsViewModel
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.signIn
import br.com.velrerix.testing.waitUntil
import com.google.gson.JsonObject
import smallgroups.SmallGroupsEvent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class SmallGroupsActivityTest {
    @get:Rule
    val stub = StubApiRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * onNode needs exactly one match, so this fails if a card with both texts is missing or
     * duplicated; it is used only to click.
     */
    private fun card(name: String, action: String) = compose.onNode(hasText(name) and hasText(action))

    /**
     * True when at least one node holds both texts.
     */
    private fun shown(name: String, action: String) =
        compose.onAllNodes(hasText(name) and hasText(action)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Counts the nodes showing the text, so a test can check that a message or a group appears
     * exactly once.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    /** The small group (by name) and approval of each membership of the person on the server. */
    private fun memberships(person: JsonObject) = stub.api.records("v1/small_group_membership").filter {
        // Compares JSON elements, so a membership counts only when its basic_user equals the
        // person's resource_uri element.
        it["basic_user"] == person["resource_uri"]
    }.associate { membership ->
        val group = stub.api.records("v1/small_group").single { it["resource_uri"] == membership["small_group"] }
        group["name"].asString to membership["approved"].asBoolean
    }

    @Test
    fun listsAvailablePendingAndApprovedGroupsPagesJoinsAndLeaves() {
        val person = stub.signIn()
        // Alfa and Beta are kept from the returned records for their resource_uri and id.
        val (alfa, beta) = stub.api.seed("v1/small_group", """{"name": "Alfa", "description": "Jovens"}""", """{"name": "Beta"}""")
        // Only Grupo 1 auto-approves, so joining it approves at once while Grupo 2 stays pending.
        stub.api.seed("v1/small_group", *(1..11).map { """{"name": "Grupo $it", "auto_approve": ${it == 1}}""" }.toTypedArray())
        // The person has a pending request for Alfa and is approved in Beta. Another user's
        // approved membership in Alfa must not change how Alfa shows for this person.
        stub.api.seed("v1/small_group_membership",
            """{"basic_user": ${person["resource_uri"]}, "small_group": ${alfa["resource_uri"]}, "approved": false}""",
            """{"basic_user": ${person["resource_uri"]}, "small_group": ${beta["resource_uri"]}, "approved": true}""",
            """{"basic_user": "/api/v1/basic_user_person/9/", "small_group": ${alfa["resource_uri"]}, "approved": true}""")
        ActivityScenario.launch(SmallGroupsActivity::class.java)
        waitUntil { shown("Grupo 1", "Participar") && shown("Alfa", "Cancelar solicitação") && shown("Beta", "Sair do grupo") }
        // Each of the person's groups appears in one list only.
        assertEquals(listOf(1, 1), listOf(shown("Alfa"), shown("Beta")))

        // The first page holds ten groups; reaching its end loads the eleventh.
        val available = compose.onAllNodes(hasScrollToIndexAction())[0]
        available.performScrollToIndex(9)
        // Index 10 exists only once the next page has arrived, so the scroll is retried until it
        // stops throwing.
        waitUntil { runCatching { available.performScrollToIndex(10) }.isSuccess }
        assertEquals(true, shown("Grupo 11", "Participar"))
        available.performScrollToIndex(0)

        card("Grupo 1", "Participar").performClick()
        waitUntil { shown("Grupo 1", "Sair do grupo") }
        // The request notice is shown once after the join.
        assertEquals(1, shown("Pedido de participação enviado."))
        card("Grupo 2", "Participar").performClick()
        waitUntil { shown("Grupo 2", "Cancelar solicitação") }
        // The server data matches the screen: the auto-approve group is approved and the other is
        // pending.
        assertEquals(mapOf("Alfa" to false, "Beta" to true, "Grupo 1" to true, "Grupo 2" to false), memberships(person))

        card("Beta", "Sair do grupo").performClick()
        waitUntil { shown("Você saiu do grupo.") == 1 }
        // After leaving, Beta is back in the available list, scrolled to by its id as the key.
        available.performScrollToKey(beta["id"].asLong)
        assertEquals(true, shown("Beta", "Participar"))
        assertEquals(false, shown("Beta", "Sair do grupo"))
        assertEquals(setOf("Alfa", "Grupo 1", "Grupo 2"), memberships(person).keys)

        // Two requests for one group (a double tap, say): the second answer, for a group no longer offered, changes nothing.
        val viewModel = GlobalContext.get().get<SmallGroupsViewModel>()
        waitUntil { viewModel.uiState.value.availableGroups.any { it.name == "Grupo 3" } }
        val group = viewModel.uiState.value.availableGroups.first { it.name == "Grupo 3" }
        // Two Associate events for one group stand for a repeated request.
        repeat(2) { viewModel.onEvent(SmallGroupsEvent.Associate(person["resource_uri"].asString, group.resourceUri.orEmpty())) }
        // Both requests reach the server, so two pending entries exist for the group.
        waitUntil { viewModel.uiState.value.pendingGroups.count { it.smallGroup.id == group.id } == 2 }
        // The group must not come back into the available list after the second answer.
        assertEquals(false, group in viewModel.uiState.value.availableGroups)
    }

    @Test
    fun listsThatFailShowTheErrorStateAndAFailedJoinKeepsTheGroup() {
        stub.signIn()
        stub.api.seed("v1/small_group", """{"name": "Alfa"}""")
        // Membership loading fails with 500, so the error text is expected twice, while the
        // available list still shows Alfa.
        stub.api.fail("v1/small_group_membership", 500, "{}")
        ActivityScenario.launch(SmallGroupsActivity::class.java)
        waitUntil { shown("Alfa", "Participar") && shown("Não foi possível carregar. Tente novamente mais tarde.") == 2 }

        card("Alfa", "Participar").performClick()
        waitUntil { shown("Não foi possível entrar no grupo. Tente novamente.") == 1 }
        // After a failed join, Alfa stays available with its join action.
        assertEquals(true, shown("Alfa", "Participar"))
    }
}
