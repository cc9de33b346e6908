/*
 * Stand-in for the PowerfulRecyclerView widget (br.com.flima.powerfulrecyclerview), which no
 * registry serves: only the members the app calls. A RecyclerView with an empty state over it:
 * showEmptyView shows the empty state instead of the list, showRecyclerView the list again.
 */
package br.com.flima.powerfulrecyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R

class PowerfulRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val recyclerView = RecyclerView(context)
    private val emptyView = TextView(context).apply {
        setText(R.string.list_empty)
        gravity = Gravity.CENTER
        visibility = View.GONE
    }

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(emptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun showEmptyView() {
        emptyView.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    fun showRecyclerView() {
        emptyView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }
}
