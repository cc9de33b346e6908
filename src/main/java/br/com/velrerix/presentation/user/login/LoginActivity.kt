/*
 * Reading the fields, calling the server and handling the reply all happen in login(), which a tap
 * on the login button starts. The call's blocking execute() runs on Dispatchers.IO inside the
 * activity's lifecycle scope, so leaving the screen cancels any pending work. A call that throws
 * and a reply without a body both go to the same branch, which tries to read the server's Message
 * from the error body.
 */
package br.com.velrerix.presentation.user.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.data.network.service.VelreRixApi
import br.com.velrerix.models.LoginRequest
import br.com.velrerix.models.Message
import br.com.velrerix.presentation.base.activity.BaseActivity
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import message.MessageUtils
import org.koin.android.ext.android.inject
import session.UserSession

/**
 * Signs the user in with e-mail and password. On success the person and the session token go to
 * UserSession and the screen closes with RESULT_OK; otherwise the server's message is shown.
 */
class LoginActivity : BaseActivity() {
    /**
     * Koin resolves the API lazily, on its first use inside login's coroutine, not when the
     * activity is created.
     */
    private val api: VelreRixApi by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        findViewById<Button>(R.id.login_button).setOnClickListener { login() }
    }

    /**
     * The fields are read on the main thread at tap time, before the coroutine starts; empty
     * fields are sent as they are.
     */
    private fun login() {
        val request = LoginRequest(
            findViewById<EditText>(R.id.login_email).text.toString(),
            findViewById<EditText>(R.id.login_password).text.toString(),
        )
        lifecycleScope.launch {
            // runCatching turns any exception from the call into a null response, so network
            // failures end in the message branch instead of crashing.
            val response = runCatching { withContext(Dispatchers.IO) { api.doLogin(request).execute() } }.getOrNull()
            val body = response?.body()
            // body is null both when the call threw and when the reply carried no body.
            if (body != null) {
                UserSession.getInstance().person = body.basicUserPerson
                UserSession.getInstance().putString(UserSession.AUTHORIZATION, body.session.orEmpty())
                setResult(RESULT_OK)
                finish()
            } else {
                // Any failure here becomes null, including a missing error body, unreadable JSON
                // or a Message without error, and null falls back to login_error.
                val error = runCatching {
                    Gson().fromJson(response?.errorBody()?.string(), Message::class.java).error?.message
                }.getOrNull()
                // this@LoginActivity is needed because inside launch, this is the coroutine scope.
                MessageUtils.showMessage(this@LoginActivity, error ?: getString(R.string.login_error))
            }
        }
    }

    companion object {
        /** With a requestCode the caller gets the result in onActivityResult. */
        fun start(activity: Activity, requestCode: Int = -1) {
            // With the default -1, Android returns no result to the caller.
            activity.startActivityForResult(Intent(activity, LoginActivity::class.java), requestCode)
        }
    }
}
