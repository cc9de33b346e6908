/*
 * Lists the delete-account reasons as radio buttons built in code, with no layout file. Each
 * button's checked state comes only from its item's selected value when the row is bound. A tap
 * passes the item to the listener and then redraws every row.
 */
package reason

import account.DeleteReason
import android.content.Context
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import choice.ReasonChoice
import option.OptionItem

interface ReasonOptionListener {
    fun onOptionClicked(optionItem: OptionItem)
}

/** The delete-account reasons, one radio button each; a tap goes to the listener. */
class ReasonAdapter(
    private val items: ArrayList<ReasonChoice<DeleteReason>>,
    private val context: Context,
    private val listener: ReasonOptionListener,
) : RecyclerView.Adapter<ReasonAdapter.ViewHolder>() {
    class ViewHolder(val button: RadioButton) : RecyclerView.ViewHolder(button)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        RadioButton(context).apply {
            /**
             * RecyclerView.LayoutParams makes the button fill the row's width.
             */
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        },
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.button.text = item.value.name
        // A null selected value counts as unchecked.
        holder.button.isChecked = item.selected.value == true
        holder.button.setOnClickListener {
            // The listener runs before the redraw, so any change it makes to the selected values
            // is shown on every row, not only on the tapped one.
            listener.onOptionClicked(item)
            notifyDataSetChanged()
        }
    }

    fun updateItems(reasons: List<ReasonChoice<DeleteReason>>) {
        // items is the list the caller passed in, so clearing it here also empties the caller's
        // list.
        items.clear()
        items.addAll(reasons)
        notifyDataSetChanged()
    }
}
