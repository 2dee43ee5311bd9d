package com.sydera.myids.settings.util.control.dragAndDrop

import android.graphics.Canvas
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.Callback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.sydera.myids.model.Identity
import kotlin.math.abs

class SimpleItemTouchHelperCallback(
  private val mAdapter: ItemTouchHelperAdapter,
  private val mIdentity: Identity
) : Callback() {
  /**
   * Any value other than "false", in any letter case, counts as extensions being on.
   */
  val extensionStatus: Boolean
    get() = !mIdentity.broadcastExtensions.equals("false", ignoreCase = true)

  /**
   * Grid layouts drag in all four directions with no swipe. Lists drag up and down and declare
   * start or end swipes, but only while extensions are off. Otherwise the flags stay 0 and the
   * item cannot move.
   */
  override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
    var dragFlags = 0
    if (recyclerView.layoutManager is GridLayoutManager) {
      dragFlags = makeMovementFlags(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
        0
      )
    } else {
      if (!extensionStatus) {
        dragFlags =
          makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            ItemTouchHelper.START or ItemTouchHelper.END
          )
      }
    }
    return dragFlags
  }

  override fun onMove(
    recyclerView: RecyclerView,
    source: ViewHolder,
    target: ViewHolder
  ): Boolean {
    // Items only reorder among others of the same view type. Returning false leaves both items
    // where they are.
    if (source.itemViewType != target.itemViewType) {
      return false
    }
    mAdapter.onItemMove(source.adapterPosition, target.adapterPosition)
    return true
  }

  override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
    mAdapter.onItemDismiss(viewHolder.adapterPosition)
  }

  /**
   * Called when the [ViewHolder] swiped or dragged by the ItemTouchHelper is changed.
   *
   * @param viewHolder  The new ViewHolder that is being swiped or dragged. Might be null if
   * it is cleared.
   * @param actionState One of [ItemTouchHelper.ACTION_STATE_IDLE], [ItemTouchHelper.ACTION_STATE_SWIPE]
   * or [ItemTouchHelper.ACTION_STATE_DRAG].
   * @see .clearView
   */
  override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
    // We only want the active item to change
    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
      if (viewHolder is ItemTouchHelperViewHolder) {
        // Let the view holder know that this item is being moved or dragged
        val itemViewHolder = viewHolder
        itemViewHolder.onItemSelected()
      }
    }
    super.onSelectedChanged(viewHolder, actionState)
  }

  override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
    super.clearView(recyclerView, viewHolder)
    // The swipe branch of onChildDraw lowers alpha by hand, so a recycled view would stay faded
    // without this reset.
    viewHolder.itemView.alpha = ALPHA_FULL
    viewHolder.itemView.requestLayout()
    if (viewHolder is ItemTouchHelperViewHolder) { // Tell the view holder it's time to restore the idle state
      val itemViewHolder = viewHolder
      itemViewHolder.onItemClear()
    }
  }

  override fun onChildDraw(
    c: Canvas,
    recyclerView: RecyclerView,
    viewHolder: ViewHolder,
    dX: Float,
    dY: Float,
    actionState: Int,
    isCurrentlyActive: Boolean
  ) {
    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) { // Fade out the view as it is swiped out of the parent's bounds
      // The item fades as it is swiped. For example, a 400 px wide item swiped 100 px has alpha 1
      // - 100/400 = 0.75.
      val alpha = ALPHA_FULL - abs(dX) / viewHolder.itemView.width
      viewHolder.itemView.alpha = alpha
      // The default drawing is skipped for swipes, so the translation has to be applied here.
      viewHolder.itemView.translationX = dX
    } else {
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
  }

  /**
   * A long press starts a drag without any explicit startDrag call.
   */
  override fun isLongPressDragEnabled(): Boolean {
    return true
  }

  override fun isItemViewSwipeEnabled(): Boolean {
    return false
  }

  companion object {
    const val ALPHA_FULL = 1.0f
  }
}
