package bindings

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

/**
 * The activity's content view, set from layoutId on first read and bound with T's static bind(View).
 */
inline fun <reified T : ViewBinding> Activity.viewBinding(@LayoutRes layoutId: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    setContentView(layoutId)
    val root = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    T::class.java.getMethod("bind", View::class.java).invoke(null, root) as T
}
