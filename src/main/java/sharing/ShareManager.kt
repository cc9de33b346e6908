package sharing

import android.app.Activity
import android.content.Intent
import androidx.annotation.StringRes
import br.com.velrerix.R
import br.com.velrerix.domain.model.share.ShareContent

/**
 * Opens the system's share sheet with the invitation to the app or to donate, once the server
 * has registered the share (content).
 */
class ShareManager(private val activity: Activity, content: ShareContent) {
    fun showApp() = show(R.string.share_app_text)

    fun showDonation() = show(R.string.share_donation_text)

    private fun show(@StringRes textId: Int) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, activity.getString(textId))
        activity.startActivity(Intent.createChooser(send, null))
    }
}
