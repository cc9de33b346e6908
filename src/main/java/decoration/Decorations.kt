/*
 * Three RecyclerView item decorations reserve space around items, based on each item's adapter
 * position and the state's item count. One of them also paints a coloured bar in the gap it
 * reserves.
 */
package decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space below each item; below the last one only with includeLast. */
class VerticalSpacingDecoration(private val spacing: Int, private val includeLast: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With 5 items, positions 0 to 3 always get spacing, and position 4 gets it only when
        // includeLast is true.
        val last = parent.getChildAdapterPosition(view) == state.itemCount - 1
        if (!last || includeLast) outRect.bottom += spacing
    }
}

/** A line of the given height and colour between items. */
class DividerDecoration(private val height: Int, color: Int) : RecyclerView.ItemDecoration() {
    /**
     * The colour is only copied into the Paint and is not kept as a field.
     */
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The gap is reserved below every item except the last, so no divider sits after the end
        // of the list.
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) outRect.bottom += height
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // childCount counts only the views laid out now, so the loop paints the gap below each of
        // them except the lowest one.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            // Spans the child's width, from its bottom edge down by height pixels, which is the
            // space getItemOffsets reserved.
            canvas.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + height).toFloat(), paint)
        }
    }
}

/** Space before the first item and after the last, above and below when vertical. */
class EdgeSpacingDecoration(private val spacing: Int, private val vertical: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // In a horizontal list, the first item gets the spacing on its left instead of on top.
        if (position == 0) if (vertical) outRect.top += spacing else outRect.left += spacing
        // With a single item, position 0 is both first and last, so it gets spacing on both sides.
        if (position == state.itemCount - 1) if (vertical) outRect.bottom += spacing else outRect.right += spacing
    }
}
