/*
 * Two "items" adapters hand bound data to the view's adapter when that adapter is a
 * BindableAdapter, and data binding picks one by view type. The PowerfulRecyclerView version also
 * switches between the empty view and the list.
 */
package app.ui.binding

import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.BindingAdapter
import br.com.flima.powerfulrecyclerview.PowerfulRecyclerView

@BindingAdapter("items")
fun <T> setRecyclerViewProperties(recyclerView: RecyclerView, items: T) {
    // Null items, or an adapter of another type, do nothing; the cast to BindableAdapter<T> is
    // unchecked.
    if ((recyclerView.adapter is BindableAdapter<*>) && items != null) {
        (recyclerView.adapter as BindableAdapter<T>).setData(items)
    }
}

@BindingAdapter("items")
fun <T> setRecyclerViewProperties(powerfulRecyclerView: PowerfulRecyclerView, items: T) {
    if ((powerfulRecyclerView.recyclerView.adapter is BindableAdapter<*>) && items != null) {
        // Only an empty List counts as empty, so any non-null value of another type shows the
        // list; both branches still pass the data to the adapter.
        val isEmpty = items is List<*> && items.isEmpty()
        if (isEmpty) {
            powerfulRecyclerView.showEmptyView()
            (powerfulRecyclerView.recyclerView.adapter as BindableAdapter<T>).setData(items)
        } else {
            powerfulRecyclerView.showRecyclerView()
            (powerfulRecyclerView.recyclerView.adapter as BindableAdapter<T>).setData(items)
        }
    }
}
