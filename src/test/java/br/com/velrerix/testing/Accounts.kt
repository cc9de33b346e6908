package br.com.velrerix.testing

import android.widget.Button
import android.widget.EditText
import br.com.velrerix.R
import br.com.velrerix.presentation.user.login.LoginActivity
import com.google.gson.JsonObject
import org.robolectric.Robolectric
import session.UserSession

/** Types e-mail and password into a new LoginActivity and taps its button. */
fun typeLogin(email: String, password: String): LoginActivity =
    Robolectric.buildActivity(LoginActivity::class.java).setup().get().apply {
        findViewById<EditText>(R.id.login_email).setText(email)
        findViewById<EditText>(R.id.login_password).setText(password)
        findViewById<Button>(R.id.login_button).performClick()
    }

/** Adds a person (with the JSON fields in extra) to the stub and logs in as that person. */
fun StubApiRule.signIn(extra: String = ""): JsonObject {
    val person = api.seed("v1/basic_user_person", """{"user": {"email": "ana@exemplo.com"}, "password": "segredo"$extra}""").single()
    typeLogin("ana@exemplo.com", "segredo")
    waitUntil { UserSession.getInstance().person != null }
    return person
}
