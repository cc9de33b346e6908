package qb

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

typealias ListSpacingDecoration = decoration.VerticalSpacingDecoration

typealias EdgeDecoration = decoration.EdgeSpacingDecoration

/** Space around each tile of a two-column grid; the first row gets edge above it. */
class GridSpacingDecoration(private val horizontal: Int, private val vertical: Int, private val edge: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val top = if (parent.getChildAdapterPosition(view) < 2) edge else vertical / 2
        outRect.set(horizontal / 2, top, horizontal / 2, vertical / 2)
    }
}

/** The same space on both sides (horizontal) and above and below (vertical) each item. */
class ItemOffsetDecoration(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontal, vertical, horizontal, vertical)
    }
}
