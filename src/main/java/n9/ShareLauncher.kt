package n9

import android.content.Context
import android.content.Intent
import br.com.velrerix.R
import br.com.velrerix.domain.model.share.ShareContent

/** Opens the system's share sheet with the app's invitation, once the server took the share. */
class ShareLauncher(private val context: Context, private val content: ShareContent) {
    fun share() {
        val text = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text))
        context.startActivity(Intent.createChooser(text, null))
    }
}
