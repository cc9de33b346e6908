/*
 * Shows the profile flows as plain text rows built in code. Each ProfileFlowItem supplies its
 * row's text, a dimmed look when the flow is blocked, and a tap action that goes through
 * item.select() to the item's listener. DiffUtil matches rows by flow type, and findItemByType
 * looks items up by that same key.
 */
package flowadapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import flowitem.ProfileFlowItem

/** The profile flows, one row each: title and answers; a tap selects the flow. */
class ProfileFlowAdapter : ListAdapter<ProfileFlowItem, ProfileFlowAdapter.ViewHolder>(Diff) {
    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context).apply {
        /**
         * 16dp converted to pixels, e.g. 32px at density 2.0.
         */
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Empty parts are dropped so no blank line shows: a flow with a title and no text answers
        // shows only the title.
        holder.text.text = listOf(item.profileFlow.title.orEmpty(), item.values).filter { it.isNotEmpty() }.joinToString("\n")
        holder.text.alpha = if (item.enabled) 1f else 0.5f
        // Dimmed rows still take taps; select() passes the enabled flag on to the listener.
        holder.text.setOnClickListener { item.select() }
    }

    fun findItemByType(type: String): ProfileFlowItem? = currentList.firstOrNull { it.profileFlow.type == type }

    private object Diff : DiffUtil.ItemCallback<ProfileFlowItem>() {
        /**
         * Rows with the same flow type count as the same row, so a new list updates them in place.
         */
        override fun areItemsTheSame(oldItem: ProfileFlowItem, newItem: ProfileFlowItem) = oldItem.profileFlow.type == newItem.profileFlow.type

        override fun areContentsTheSame(oldItem: ProfileFlowItem, newItem: ProfileFlowItem) = oldItem == newItem
    }
}
