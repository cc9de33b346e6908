/*
 * Builds its whole screen as one padded TextView: a greeting with the member's first name, then
 * one bullet line per flow title. open passes the flows and the name as extras and starts the
 * screen for a result.
 */
package br.com.velrerix.presentation.profile.chat.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import br.com.velrerix.R
import br.com.velrerix.domain.model.profile.ProfileFlow
import br.com.velrerix.presentation.base.activity.BaseActivity

/** Help with the profile: greets the member and lists the flows whose changes wait for review. */
class ProfileChatActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no flows extra, only the greeting is shown.
        val flows = intent.getParcelableArrayListExtra<ProfileFlow>(EXTRA_FLOWS).orEmpty()
        val padding = resources.getDimensionPixelSize(R.dimen.padding_or_margin_small)
        setContentView(TextView(this).apply {
            setPadding(padding, padding, padding, padding)
            // With flows titled A and B, the text is the greeting, then "• A" and "• B" on their
            // own lines. A missing first name or title becomes an empty string.
            text = (listOf(getString(R.string.profile_chat_greeting, intent.getStringExtra(EXTRA_FIRST_NAME).orEmpty())) +
                flows.map { "• ${it.title.orEmpty()}" }).joinToString("\n")
        })
    }

    companion object {
        private const val EXTRA_FLOWS = "br.com.velrerix.chat"
        private const val EXTRA_FIRST_NAME = "br.com.velrerix.first_name"

        fun open(activity: Activity, list: ArrayList<ProfileFlow>, firstName: String?, requestCode: Int) {
            val intent = Intent(activity, ProfileChatActivity::class.java)
                .putParcelableArrayListExtra(EXTRA_FLOWS, list)
                .putExtra(EXTRA_FIRST_NAME, firstName)
            // Nothing here calls setResult, so the caller gets RESULT_CANCELED when this screen
            // closes.
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
