/*
 * Shows the confirm-profile dialog fragment on a bare AppCompatActivity. It checks what the dialog
 * renders for the seeded member, which endpoint each button calls, and whether another activity is
 * started. The texts helper waits until the name is filled before reading, since the member loads
 * asynchronously. One test runs confirm, cancel and confirm again on the same host, so the
 * started-activity queue shows whether a confirm after a cancel navigates. The other test checks
 * that a profile which fails to load dismisses the dialog.
 */
package br.com.velrerix.presentation.profile

import android.widget.Button
import android.widget.TextView
import br.com.velrerix.R
import br.com.velrerix.presentation.profile.confirm_profile.ConfirmProfileFragment
import br.com.velrerix.presentation.profile.home.page.ProfileHomeActivity
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.seedMember
import br.com.velrerix.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class ConfirmProfileFragmentTest {
    @get:Rule
    val stub = StubApiRule()

    /**
     * Built lazily so the activity is created inside the test method, after the rule has set up
     * the stub API.
     */
    private val screen: AppCompatActivity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    /**
     * Shows a new dialog under the same tag on each call; the test waits for each one to be
     * removed before opening the next.
     */
    private fun open() = ConfirmProfileFragment().apply { show(screen.supportFragmentManager, "confirm") }

    private fun ConfirmProfileFragment.texts(): List<String> {
        // A non-empty full name is taken as the sign that the profile has been bound to the view.
        waitUntil { view?.findViewById<TextView>(R.id.full_name_text)?.text?.isNotEmpty() == true }
        // Returns the name, the contact label and the contact value, in that order.
        return listOf(R.id.full_name_text, R.id.contact_title_text, R.id.contact_value_text).map { requireView().findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun showsTheMemberWithAMaskedContactThenConfirmsOrUnlinks() {
        stub.seedMember(""""full_name": "João Silva", "email": "joao.silva@exemplo.com", "cpf": "12345678901"""")
        val confirming = open()
        // When an e-mail exists it is the contact shown. The first three characters of the local
        // part are kept, other characters before the @ become stars except the dot, and the domain
        // stays whole.
        assertEquals(listOf("João Silva", "E-mail", "joa*.*****@exemplo.com"), confirming.texts())
        confirming.requireView().findViewById<Button>(R.id.confirm_button).performClick()
        waitUntil { !confirming.isAdded }
        // Confirm posts once to validate_user_link for member 1 and marks the session person as
        // validated, without starting an activity.
        assertEquals(1, stub.api.records("v1/member_profiles/1/validate_user_link").size)
        assertEquals(true, UserSession.getInstance().person!!.userValidated)
        assertNull(shadowOf(screen).nextStartedActivity)

        stub.seedMember(""""full_name": "Ana", "cpf": "12345678901"""")
        val cancelling = open()
        // With no e-mail the CPF is shown instead, keeping only its first three digits in the
        // dotted layout.
        assertEquals(listOf("Ana", "CPF", "123.***.***-**"), cancelling.texts())
        cancelling.requireView().findViewById<Button>(R.id.cancel_button).performClick()
        waitUntil { !cancelling.isAdded }
        // Cancel posts one unlink for basic user 3 and opens the profile home.
        assertEquals(1, stub.api.records("v1/basic_user/3/unlink_member").size)
        assertEquals(ProfileHomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        // After a cancel, a later confirm again only closes its dialog.
        stub.seedMember(""""full_name": "Ana", "cpf": "12345678901"""")
        val confirmingAgain = open()
        confirmingAgain.texts()
        confirmingAgain.requireView().findViewById<Button>(R.id.confirm_button).performClick()
        waitUntil { !confirmingAgain.isAdded }
        // The earlier started activity was already taken from the queue above, so null here means
        // this confirm started nothing.
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun aProfileThatCannotBeLoadedClosesTheDialog() {
        stub.seedMember(""""full_name": "Ana"""")
        stub.api.fail("v1/member_profiles/1", 404, "{}")
        val dialog = open()
        // Executing pending transactions makes the show take effect at once, so isAdded is true
        // before the failed load closes the dialog.
        screen.supportFragmentManager.executePendingTransactions()
        assertTrue(dialog.isAdded)
        waitUntil { !dialog.isAdded }
    }
}
