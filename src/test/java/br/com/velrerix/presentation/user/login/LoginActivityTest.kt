/*
 * Drives the login screen against the stub API: a seeded person is refused with a wrong password,
 * let in with the right one, then logged out, with the session checked after each step.
 */
package br.com.velrerix.presentation.user.login

import br.com.velrerix.VelreRixApp
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.typeLogin
import br.com.velrerix.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule
    val stub = StubApiRule()

    @Test
    fun logsInWithTheRightPasswordShowsTheServersMessageOtherwiseAndLogsOut() {
        // The stub's login matches user.email and password against these records and answers the
        // person without its password.
        stub.api.seed("v1/basic_user_person", """{"user": {"email": "ana@exemplo.com"}, "password": "segredo", "full_name": "Ana"}""")

        val wrong = typeLogin("ana@exemplo.com", "errada")
        // The toast comes only after the network call returns, so the main looper is idled until
        // it shows.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("E-mail ou senha incorretos.", ShadowToast.getTextOfLatestToast())
        assertNull(UserSession.getInstance().person)
        assertFalse(wrong.isFinishing)

        val right = typeLogin("ana@exemplo.com", "segredo")
        waitUntil { right.isFinishing }
        assertEquals("Ana", UserSession.getInstance().person!!.fullName)
        // Non-empty because the stub answers each successful login with a new session token.
        assertFalse(UserSession.getInstance().getString(UserSession.AUTHORIZATION).isEmpty())

        VelreRixApp.logout()
        assertNull(UserSession.getInstance().person)
        assertEquals("", UserSession.getInstance().getString(UserSession.AUTHORIZATION))
    }
}
