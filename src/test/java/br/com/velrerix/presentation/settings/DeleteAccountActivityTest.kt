/*
 * Opens the delete-account screen from a login activity through its start helper. It checks the
 * reason list, the selection rules, what the deletion request carries and that the success dialog
 * is shown only once. Reasons are seeded for two groups and the session person is in group 2, so
 * only that group's two reasons are listed. tap idles the main looper after each click so the list
 * and the button text are updated before the assertions.
 */
package br.com.velrerix.presentation.settings

import android.os.Looper
import android.widget.Button
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.UserGroup
import br.com.velrerix.presentation.settings.delete_account.DeleteAccountActivity
import br.com.velrerix.presentation.user.login.LoginActivity
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class DeleteAccountActivityTest {
    @get:Rule
    val stub = StubApiRule()

    @Test
    fun listsTheGroupsReasonsTakesOneDeletesWithItAndShowsSuccess() {
        stub.api.seed("v1/delete_reason", """{"name": "Não uso mais", "group": 2}""", """{"name": "Outro", "group": 2}""",
            """{"name": "De outro grupo", "group": 1}""")
        UserSession.getInstance().person = BasicUserPerson(id = 7, group = UserGroup(2))
        val host = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        DeleteAccountActivity.start(host, true)
        val controller = Robolectric.buildActivity(DeleteAccountActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val button = activity.findViewById<Button>(R.id.button)
        waitUntil { list.childCount == 2 }
        fun tap(position: Int) {
            (list.findViewHolderForAdapterPosition(position)!!.itemView as RadioButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("Não uso mais", "Outro"), (0..1).map { (list.getChildAt(it) as RadioButton).text.toString() })

        // With no reason picked, the button sends nothing.
        button.performClick()
        assertTrue(stub.api.records("v1/basic_user/user_delete").isEmpty())
        tap(0)
        tap(1)
        // Picking a second reason unchecks the first, so at most one reason is checked.
        assertEquals(listOf(false, true), (0..1).map { (list.getChildAt(it) as RadioButton).isChecked })
        assertEquals("Continuar", button.text)
        // Tapping the checked reason clears it, and the button label goes back to Pular.
        tap(1)
        assertEquals("Pular", button.text)
        // Position 0 is picked again, and the request below is expected to carry reason 1, the
        // first seeded id.
        tap(0)

        // The server answers the deletion with 204 and no body; the success shows once, not again on a restart.
        stub.api.fail("v1/basic_user/user_delete", 204, "")
        button.performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("delete_account_success_dialog") != null }
        val sent = JsonParser.parseString(stub.api.requests("v1/basic_user/user_delete").single().body.readUtf8()).asJsonObject
        assertEquals(true, sent["keep_data"].asBoolean)
        assertEquals(1, sent["reason"].asInt)
        // Stopping and restarting the activity must not add a second dialog under the same tag.
        controller.pause().stop().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it.tag == "delete_account_success_dialog" })
    }
}
