/*
 * Runs the contact-support fragment in a bare AppCompatActivity against the stubbed API: checking
 * the fields, asking a logged-out user to log in, sending, starting over, and failures. openForm
 * adds the fragment with commitNow so its binding exists before the fields are filled. Sending
 * depends on UserSession's person, so the tests set one or sign in through the stub before any
 * send that should reach the server.
 */
package br.com.velrerix.presentation.contact_support

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.user.login.LoginActivity
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.signIn
import br.com.velrerix.testing.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class ContactUsFragmentTest {
    @get:Rule
    val stub = StubApiRule()

    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    private fun openForm(subject: String, message: String) = ContactUsFragment.newInstance().also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        it.binding.subjectInput.setText(subject)
        it.binding.messageInput.setText(message)
    }.binding

    @Test
    fun checksTheFieldsAsksALoggedOutUserToLogInSendsAndStartsAgain() {
        val form = openForm("", "")
        form.sendButton.performClick()
        // Both empty fields get the same error, and nothing is sent.
        assertEquals("Preencha este campo.", form.subjectInput.error)
        assertEquals("Preencha este campo.", form.messageInput.error)

        form.subjectInput.setText("Horários")
        form.messageInput.setText("Quando são os cultos?")
        form.sendButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the dialog's button, so the login start is recorded.
        shadowOf(Looper.getMainLooper()).idle()
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        // The login screen is started for a result with request code 1000, and nothing has been
        // sent.
        assertEquals(1000, login.requestCode)
        assertTrue(stub.api.records("v1/contact_support").isEmpty())

        // Any person in the session counts as logged in; the same form is sent again without
        // retyping.
        UserSession.getInstance().person = BasicUserPerson(id = 1)
        form.sendButton.performClick()
        // Sending has succeeded once the success view shows; the stored record holds both fields.
        waitUntil { form.successContainer.visibility == View.VISIBLE }
        val sent = stub.api.records("v1/contact_support").single()
        assertEquals("Horários", sent["subject"].asString)
        assertEquals("Quando são os cultos?", sent["message"].asString)
        // The form is cleared after success, and the send-another button brings it back.
        assertEquals("", form.subjectInput.text.toString())
        form.sendAnotherButton.performClick()
        assertEquals(View.VISIBLE, form.formContainer.visibility)
    }

    @Test
    fun aServerErrorShowsTheErrorTextAndKeepsTheForm() {
        // Every send answers 500, with no message in the body.
        stub.api.fail("v1/contact_support", 500, "{}")
        UserSession.getInstance().person = BasicUserPerson(id = 1)
        val form = openForm("Horários", "Quando são os cultos?")
        form.sendButton.performClick()
        // The client retries a failed request three times, waiting longer each time: move the clock on.
        waitUntil {
            // Each round moves the main-looper clock five seconds, so the waits between retries
            // pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            ShadowToast.getTextOfLatestToast() != null
        }
        assertEquals("Não foi possível enviar sua mensagem. Tente novamente.", ShadowToast.getTextOfLatestToast())
        // The form stays visible and keeps the typed text for another try.
        assertEquals(View.VISIBLE, form.formContainer.visibility)
        assertEquals("Horários", form.subjectInput.text.toString())
    }

    @Test
    fun aClientErrorAfterTheFormIsRebuiltIsSentOnceShownOnceAndKeepsTheTokenAndTextOutOfTheLog() {
        // Signs in through the stub, so requests carry an Authorization token.
        stub.signIn()
        stub.api.fail("v1/contact_support", 400, "{}")
        val fragment = ContactUsFragment.newInstance()
        val fragments = activity.supportFragmentManager
        fragments.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Detaching and attaching rebuilds the view, so the old view's observers and listeners
        // must not fire as well.
        fragments.beginTransaction().detach(fragment).commitNow()
        fragments.beginTransaction().attach(fragment).commitNow()
        fragment.binding.subjectInput.setText("Horários")
        fragment.binding.messageInput.setText("Quando são os cultos?")
        fragment.binding.sendButton.performClick()
        waitUntil { ShadowToast.shownToastCount() > 0 }
        // Drains the looper so that a second toast, if any, would be counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ShadowToast.shownToastCount())
        // The request must carry a non-blank token, which is then searched for in the log.
        val token = stub.api.requests("v1/contact_support").single().getHeader("Authorization").orEmpty()
        assertTrue(token.isNotBlank())
        // Neither the token nor the message text may appear in any log line.
        assertTrue(ShadowLog.getLogs().none { token in it.msg || "Quando são os cultos?" in it.msg })
    }
}
