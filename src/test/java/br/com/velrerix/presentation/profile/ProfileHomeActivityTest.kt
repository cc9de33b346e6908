/*
 * Launches the profile home for member 1 through its launch helper, starting from a login
 * activity. It then walks the flow list, the pending-alteration banner, the chat and one full
 * flow. Flows are seeded along with a member whose cellphone change is pending. Started activities
 * are taken from Robolectric's queue and built by hand. The finished flow's result is then handed
 * back to the home screen to check that it starts the next flow.
 */
package br.com.velrerix.presentation.profile

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.domain.model.profile.ProfileFlow
import br.com.velrerix.presentation.profile.chat.page.ProfileChatActivity
import br.com.velrerix.presentation.profile.flow.ProfileFlowActivity
import br.com.velrerix.presentation.profile.home.page.ProfileHomeActivity
import br.com.velrerix.presentation.user.login.LoginActivity
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.seedFlows
import br.com.velrerix.testing.seedMember
import br.com.velrerix.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class ProfileHomeActivityTest {
    @get:Rule
    val stub = StubApiRule()

    @Test
    fun listsTheFlowsWithTheirAnswersOpensThemOneAfterAnotherAndTheChat() {
        stub.seedFlows()
        stub.seedMember(""""full_name": "Ana Silva", "email": "ana@exemplo.com", "cellphone": "11987654321", "pending_alteration":
            {"fields": ["cellphone"], "flows": [{"type": "contato", "title": "Contato"}], "status": "pending", "reason": "Número inválido"}""")
        // A running activity is needed as the context the launch helper starts from; the intent it
        // queues builds the home screen.
        val host = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ProfileHomeActivity.launch(host, 1)
        val home = Robolectric.buildActivity(ProfileHomeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.childCount == 2 }
        // Each row shows the flow title and then the member's current answers; the basic data row
        // joins them with a middle dot.
        assertEquals(listOf("Dados básicos\nAna Silva · ana@exemplo.com", "Contato\n11987654321"), (0..1).map { (list.getChildAt(it) as TextView).text.toString() })
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.pending_banner, R.id.pending_reason).map { home.findViewById<View>(it).visibility })
        // Loading the home also updates the session person's progress and pendencies, with
        // cellphone as the refused field.
        UserSession.getInstance().person!!.let { assertEquals(listOf(0.63f, listOf("cellphone")), listOf(it.progress, it.pendencies!!.refused_fields)) }

        // The contact flow is blocked while its alteration is pending, so tapping it only shows a
        // toast.
        list.getChildAt(1).performClick()
        assertEquals(home.getString(R.string.profile_home_toast_block), ShadowToast.getTextOfLatestToast())
        home.findViewById<Button>(R.id.chat_button).performClick()
        val chat = Robolectric.buildActivity(ProfileChatActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The chat's first view greets the member by first name and lists the titles of the
        // pending flows as bullets.
        assertEquals("Olá, Ana! Estas são as alterações do seu perfil:\n• Contato", (chat.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0).let { (it as TextView).text.toString() })

        list.getChildAt(0).performClick()
        // The flow is started for a result, which is handed back to the home screen below.
        val opened = shadowOf(home).nextStartedActivityForResult
        val flowScreen = Robolectric.buildActivity(ProfileFlowActivity::class.java, opened.intent).setup().get()
        val answer = flowScreen.findViewById<EditText>(R.id.step_answer)
        // The first step's field starts with the current full name.
        assertEquals("Ana Silva", answer.text.toString())
        answer.setText("Ana S.")
        flowScreen.findViewById<Button>(R.id.next_button).performClick()
        // After next, the same field holds the following step's current answer, the e-mail.
        assertEquals("ana@exemplo.com", answer.text.toString())
        flowScreen.findViewById<Button>(R.id.next_button).performClick()
        waitUntil { flowScreen.isFinishing }
        // The profile is sent only after the last step, once, with the edited name.
        assertEquals("Ana S.", stub.api.records("v1/member_profiles").single()["full_name"].asString)

        // Passing the flow's result back makes the home screen start the next flow, contato.
        shadowOf(home).receiveResult(opened.intent, shadowOf(flowScreen).resultCode, shadowOf(flowScreen).resultIntent)
        val next = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals("contato", next.getParcelableExtra<ProfileFlow>("br.com.velrerix.profile_flow")!!.type)
    }
}
