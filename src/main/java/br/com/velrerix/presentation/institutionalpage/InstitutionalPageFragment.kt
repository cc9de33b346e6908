/*
 * Renders an institutional page menu, passed as a serializable argument, as padded text in a
 * scroll view. The base fragment shows the menu's own content, or "" when it has none. The group
 * subclass overrides text() to join each submenu's title and content.
 */
package br.com.velrerix.presentation.institutionalpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu

/**
 * An institutional page's text.
 */
open class InstitutionalPageFragment : Fragment() {
    /**
     * Read from the arguments on every access; a fragment created without arguments throws here.
     */
    protected val menu get() = requireArguments().getSerializable(ARG_MENU) as InstitutionalPageGroupMenu

    protected open fun text(): CharSequence = menu.content.orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = resources.getDimensionPixelSize(R.dimen.padding_or_margin_small)
        return ScrollView(requireContext()).apply {
            addView(TextView(context).apply {
                setPadding(padding, padding, padding, padding)
                // Inside apply, text() resolves to the fragment's overridable method, so
                // subclasses change what is shown.
                text = text()
            })
        }
    }

    companion object {
        const val ARG_MENU = "institutional_page_menu"

        /**
         * Always builds the plain page; the group subclass has its own newInstance.
         */
        fun newInstance(menu: InstitutionalPageGroupMenu): Fragment =
            InstitutionalPageFragment().apply { arguments = bundleOf(ARG_MENU to menu) }
    }
}

/**
 * A group of institutional pages: each page's title over its text.
 */
class InstitutionalPageGroupFragment : InstitutionalPageFragment() {
    /**
     * Submenus are separated by a blank line. For example, A with content x and B with none give
     * "A\nx\n\nB\n".
     */
    override fun text(): CharSequence = menu.subMenu.orEmpty().joinToString("\n\n") { "${it.title}\n${it.content.orEmpty()}" }

    companion object {
        fun newInstance(menu: InstitutionalPageGroupMenu): Fragment =
            InstitutionalPageGroupFragment().apply { arguments = bundleOf(ARG_MENU to menu) }
    }
}
