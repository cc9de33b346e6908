/*
 * Binds menu entries into RecyclerView rows made of plain TextViews built in code. The two
 * subclasses differ only in layout: MenuGridAdapter centres the text, and MenuListAdapter leaves
 * it at the start. Each bind sets the entry's title, appends a dot when both the adapter's
 * pendency flag and the entry's own flag are on, and sends taps to the entry's onClick.
 */
package uc

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import vc.MenuItemViewModel

/** A menu's entries; with a pendency, the entries marked for it show a dot. */
abstract class MenuAdapter(private val items: List<MenuItemViewModel>) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {
    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Shared by every row; false until setPendency is called.
     */
    private var pendency = false

    fun setPendency(pending: Boolean) {
        pendency = pending
        // Rebinds every row, because the flag can change the text of any of them.
        notifyDataSetChanged()
    }

    protected fun entry(parent: ViewGroup) = TextView(parent.context).apply {
        // 16 dp in pixels: at a density of 2.0 this gives 32.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Needs both flags; if either is false, only the title is shown.
        holder.text.text = if (pendency && item.item.pendency) "${item.title} ●" else item.title
        holder.text.setOnClickListener { item.onClick() }
    }
}

class MenuGridAdapter(lifecycleOwner: LifecycleOwner, items: List<MenuItemViewModel>) : MenuAdapter(items) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(entry(parent).apply { gravity = Gravity.CENTER })
}

class MenuListAdapter(context: Context, lifecycleOwner: LifecycleOwner, items: List<MenuItemViewModel>) : MenuAdapter(items) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(entry(parent))
}
