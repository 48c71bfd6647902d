/*
 * Drives drag-to-reorder for a RecyclerView: ItemTouchHelper asks this callback which moves are
 * allowed, reports each step of a drag through onMove, which hands the two positions to the
 * adapter, and calls onSelectedChanged and clearView at the start and end of a drag so the dragged
 * row is dimmed and then restored.
 */
package com.zenvotor.smartphone.inter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Long-press drag to reorder the rows of a list; the adapter moves its data in onItemMove.
 * Dragging can be switched off; swiping is not used.
 */
public class NewItemTouchHelper extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter adapter;
    private boolean enableDrag = true;

    public NewItemTouchHelper(ItemTouchHelperAdapter adapter, Context context) {
        this.adapter = adapter;
    }

    public void setEnableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return enableDrag;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only vertical dragging; with drag off the flags are 0, so no drag starts even when one
        // is requested from a drag handle.
        int dragFlags = enableDrag ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Called once per row crossed; the adapter must move its data and notify, since returning
        // true tells ItemTouchHelper the move was done.
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Drag start only; on release the holder is null and clearView restores full opacity.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            viewHolder.itemView.setAlpha(0.7f);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1f);
    }
}
