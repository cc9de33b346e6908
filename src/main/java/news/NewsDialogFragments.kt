/*
 * Shows a list of launched features in one alert dialog. The list is stored in the fragment's
 * arguments, so the dialog can be rebuilt after the fragment is recreated. The panel subclass
 * changes only the title. Its own newInstance must be used, or the app's title is shown.
 */
package news

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import br.com.velrerix.R
import br.com.velrerix.domain.model.launched_feature.LaunchedFeature

/**
 * The news of this version of the app: each title over its text.
 */
open class AppNewsDialogFragment : DialogFragment() {
    protected open val titleId = R.string.home_app_news_title

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val news = requireArguments().getSerializable(ARG_NEWS) as List<LaunchedFeature>
        return AlertDialog.Builder(requireContext())
            .setTitle(titleId)
            .setMessage(news.joinToString("\n\n") { "${it.title.orEmpty()}\n${it.content.orEmpty()}" })
            .setPositiveButton(R.string.label_ok, null)
            .create()
    }

    companion object {
        const val ARG_NEWS = "news"

        fun newInstance(news: List<LaunchedFeature>): DialogFragment =
            AppNewsDialogFragment().apply { arguments = bundleOf(ARG_NEWS to ArrayList(news)) }
    }
}

/**
 * The news the church published in its panel.
 */
class PanelNewsDialogFragment : AppNewsDialogFragment() {
    override val titleId = R.string.home_panel_news_title

    companion object {
        fun newInstance(news: List<LaunchedFeature>): DialogFragment =
            PanelNewsDialogFragment().apply { arguments = bundleOf(ARG_NEWS to ArrayList(news)) }
    }
}
