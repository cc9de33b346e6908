/*
 * Shows the banner and news lines of the activity-scoped HomeStarterViewModel. Each list is joined
 * into one text view, one item per line.
 */
package br.com.velrerix.presentation.home.starter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The home's main page: the banners and the latest news of the home the activity's view model
 * loaded.
 */
class HomeMainFragment : Fragment() {
    /**
     * activityViewModel shares one instance with the activity and its other fragments, so values
     * set there show here.
     */
    private val viewModel: HomeStarterViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.home_main_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val banners = view.findViewById<TextView>(R.id.home_main_banners)
        val news = view.findViewById<TextView>(R.id.home_main_news)
        // Observers are tied to the view's lifecycle. They stop when the view is destroyed and get
        // the latest value again when it is recreated.
        viewModel.launchedFeatures.observe(viewLifecycleOwner) { banners.text = it.joinToString("\n") }
        viewModel.panelNews.observe(viewLifecycleOwner) { news.text = it.joinToString("\n") }
    }

    companion object {
        fun newInstance(): Fragment = HomeMainFragment()
    }
}
