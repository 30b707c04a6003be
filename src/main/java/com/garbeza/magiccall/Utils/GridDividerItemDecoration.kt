package com.garbeza.magiccall.Utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces grid items and paints dividerColor bars under items and between columns. Offsets and bars
 * are only applied with a GridLayoutManager.
 */
class GridDividerItemDecoration(private val dividerHeight: Int, private val dividerColor: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Requires an adapter to be attached to the RecyclerView.
        val itemCount = parent.adapter!!.itemCount
        val isLastItem = position == itemCount - 1
        val isSecondLastItem = position == itemCount - 2
        val layoutManager = parent.layoutManager
        var gridLayoutManager: GridLayoutManager? = null
        if (layoutManager is GridLayoutManager) {
            gridLayoutManager = layoutManager
        }
        val adapterPosition = parent.getChildAdapterPosition(view)
        // The last two adapter positions get no space. For example, with 10 items, positions 8 and
        // 9 get an empty rect.
        if (isLastItem || isSecondLastItem) {
            outRect.setEmpty() // No extra space for the last or second last item
        } else {
            gridLayoutManager?.spanCount?.let { gridLayoutManager.spanSizeLookup.getSpanIndex(adapterPosition, it) }?.let { spanIndex ->
                val spanCount =
                    gridLayoutManager.spanCount
                // Integer half: dividerHeight 10 gives 5, and 7 gives 3. With 10, the first column
                // gets left 5 and right 10, the last column left 10 and right 5, and middle
                // columns 5 and 5. A single column has span index 0, so it takes the first-column
                // values.
                val halfDivider = (dividerHeight / 2)

                // Apply equal space on the left and right sides
                outRect.left = halfDivider// Add half of the divider width
                outRect.right = halfDivider

                // Apply divider space at the bottom
                outRect.bottom = dividerHeight


                if (spanIndex == 0) {
                    // Add full divider space for the divider between first and second items
                    outRect.right += halfDivider // Add more space to the right of the first item
                } else if (spanIndex == spanCount - 1) {
                    // Add full divider space for the divider between second last and last item in each row
                    outRect.left += halfDivider
                }
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val layoutManager = parent.layoutManager
        var gridLayoutManager: GridLayoutManager? = null
        if (layoutManager is GridLayoutManager) {
            gridLayoutManager = layoutManager
        }

        if (gridLayoutManager != null) {
            val childCount = parent.childCount
            val spanCount = gridLayoutManager.spanCount
            val paint = Paint()
            paint.color = dividerColor

            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                val spanIndex = gridLayoutManager.spanSizeLookup.getSpanIndex(position, spanCount)

                // Adding the translation lets the bars follow items while they animate.
                val left = child.left + child.translationX.toInt()
                val top = child.bottom + child.translationY.toInt()
                val right = child.right + child.translationX.toInt()
                val bottom = top + dividerHeight

                // Draw horizontal divider below the item
                c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)

                // Draw vertical divider between columns except for the last column
                if (spanIndex < spanCount - 1 && i + 1 < childCount) {
                    val nextChild = parent.getChildAt(i + 1)
                    val verticalLeft = child.right + child.translationX.toInt()
                    val verticalRight = nextChild.left + nextChild.translationX.toInt()

                    // Vertical divider centered between items
                    c.drawRect(
                        verticalLeft.toFloat(),
                        child.top + child.translationY,
                        verticalRight.toFloat(),
                        child.bottom + child.translationY,
                        paint
                    )
                }
            }
        }
    }
}
