/*
 * Inflates the event transaction list layout without a parent. It holds a reference to its
 * ViewPager2, which is looked up once when the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import br.com.velrerix.R

/** The views of res/layout/fragment_event_transaction_list.xml. */
class FragmentEventTransactionListBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The pager is looked up in the constructor, so the inflated layout must contain this id.
     */
    val viewPager: ViewPager2 = rootView.findViewById(R.id.view_pager)
    var lifecycleOwner: LifecycleOwner? = null

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The parent is null and attachToRoot is false, so the root's own layout params are not
         * resolved and the returned root is not attached to anything.
         */
        fun inflate(inflater: LayoutInflater) =
            FragmentEventTransactionListBinding(inflater.inflate(R.layout.fragment_event_transaction_list, null, false))
    }
}
